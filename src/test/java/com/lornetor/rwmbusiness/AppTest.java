package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.lzy.okgo.OkGo;
import com.lornetor.rwmbusiness.module.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: start screens, follow the screens they open, and wait for the
 * stand-in server's answers on the paused main looper.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    /** The stand-in server's seed merchant (stubs/server/stubserver/seed.json). */
    protected static final String PHONE = "13800138000";
    /**
     * The seed merchant's password, typed with PHONE by signIn.
     */
    protected static final String PASSWORD = "abc12345";

    /**
     * Robolectric keeps Glide's singletons from test to test, each test with a new cache dir (the
     * old one deleted, so loads fail): drop them, as a new process starts without them.
     */
    @Before
    public void freshGlide() throws Exception {
        // Static fields get null as their owner, and the singleton retriever gets its own
        // instance.
        drop(Glide.class, "glide", null);
        drop(RequestManagerRetriever.class, "applicationManager", RequestManagerRetriever.get());
        drop(DiskLruCacheWrapper.class, "wrapper", null);
    }

    /** Lets the answers still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // No OkGo call may still be running; the idle after it then delivers their
                // callbacks.
                return OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        idle();
    }

    private static void drop(Class<?> c, String name, Object in) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(in, null);
    }

    protected static void idle() {
        // Runs every task due now on the paused main looper; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock by millis and runs the tasks that fall due, for example a
        // splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, at most twenty seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is on wall time, since answers arrive on network threads and not on looper
        // time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles before each check, so answers that have already arrived are handled first.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // A short sleep gives the network threads time to finish.
            Thread.sleep(20);
        }
    }

    /** The live threads whose classes are nested in the given class. */
    protected static List<Thread> threadsOf(Class<?> outer) {
        List<Thread> live = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads whose class is nested in outer count, and ended threads are left out.
            if (t.getClass().getEnclosingClass() == outer && t.isAlive()) {
                live.add(t);
            }
        }
        return live;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, resume and makes the window visible before the looper is
        // idled.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Screens started through the application context are recorded on the application, not on
        // the activity.
        if (next == null) {
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        }
        // The intent must name its class explicitly; it is loaded by that name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Draws the activity's window into a PNG file. */
    protected static void savePng(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1 by 1, since a bitmap cannot have a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the account and password into the login screen and taps 登录. */
    protected static LoginActivity type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        idle();
        return login;
    }

    /** Signs the seed merchant in on the login screen, as a user does; returns the screen it opened. */
    protected static Activity signIn() throws Exception {
        final LoginActivity login = type(start(LoginActivity.class, new Intent()), PHONE, PASSWORD);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until login has opened a screen, from itself or through the application.
                return shadowOf(login).peekNextStartedActivity() != null
                        || shadowOf(login.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return follow(login);
    }
}
