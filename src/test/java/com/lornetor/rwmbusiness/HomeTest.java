/*
 * Drives the signed-in home screen and the screens it links to against the MerchantState S held by
 * MerchantServer: profile badges, the news ticker, the advert, settings with cache clearing and
 * update checks, About and Help. Every test that edits S does so inside synchronized (S) and puts
 * the saved values back in a finally block, because the same state object serves all tests. home()
 * signs in and waits until the advert view exists. opens() taps a view and returns the class name
 * of the activity that tap started.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lornetor.rwmbusiness.function.h5.WebActivity;
import com.lornetor.rwmbusiness.module.main.HomeActivity;
import com.lornetor.rwmbusiness.module.other.AboutActivity;
import com.lornetor.rwmbusiness.module.other.HelpActivity;
import com.lornetor.rwmbusiness.module.other.MsgDetailActivity;
import com.lornetor.rwmbusiness.net.HttpService;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubserver.MerchantServer;
import stubserver.MerchantState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    /**
     * Static, so every test reads and edits the one state object the server answers from.
     */
    private static final MerchantState S = MerchantServer.state();
    /**
     * User fields that each add one badge when set to "1". A "type" of "1" also adds one.
     */
    private static final String[] FLAGS = {"is_sxxz", "is_safe", "is_real_name", "is_business", "is_zhima", "is_alipay",
            "is_head", "is_weixin", "is_qq", "is_weibo"};

    /** Taps the view and names the screen it asked for. */
    private static String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // Consumes the started intent, so each call reports only the screen its own tap asked for.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String version(Activity a) throws Exception {
        // Built the same way the screens show it: "V " followed by the package versionName.
        return "V " + a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
    }

    private static Activity home() throws Exception {
        final Activity home = signIn();
        // The advert view appears only once the home layout is in place, so callers can look up
        // views right away.
        waitFor(() -> home.findViewById(R.id.imageView) != null);
        return home;
    }

    @Test
    public void profileShowsTheUserAndBadgesAndItsMenuOpensScreens() throws Exception {
        Map<String, String> user = S.merchant.user;
        Activity home = home();
        assertEquals(user.get("nick_name"), text(home, R.id.fragment_person_name));
        ImageView head = home.findViewById(R.id.fragment_person_head);
        // Glide shows a square picture in the square head view through a SquaringDrawable once it is laid out.
        waitFor(() -> head.getDrawable() instanceof GlideDrawable);
        // The expected badge count, traced: with type "1" and three flags set to "1", the list
        // must hold 4 items.
        int on = user.get("type").equals("1") ? 1 : 0;
        for (String f : FLAGS) {
            on += user.get(f).equals("1") ? 1 : 0;
        }
        RecyclerView badges = home.findViewById(R.id.recycler_view);
        assertEquals(on, badges.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, badges.getVisibility());
        assertEquals(HelpActivity.class.getName(), opens(home, R.id.fragment_person_renwu1));
        assertEquals(AboutActivity.class.getName(), opens(home, R.id.fragment_person_fuwu1));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast; the second one finishes the activity.
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出商户通", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());

        // A copy taken before the flags are zeroed, so the finally block can restore every field.
        Map<String, String> saved = new HashMap<>(user);
        synchronized (S) {
            for (String f : FLAGS) {
                user.put(f, "0");
            }
        }
        try {
            // A fresh home() reloads the user with every flag at "0", and the badge list must then
            // be gone.
            assertEquals(View.GONE, home().findViewById(R.id.recycler_view).getVisibility());
        } finally {
            synchronized (S) {
                user.putAll(saved);
            }
        }
    }

    @Test
    public void newsTickerOpensTheItemsDetail() throws Exception {
        Activity home = home();
        MarqueeView ticker = home.findViewById(R.id.marqueeView);
        waitFor(() -> ticker.getChildCount() > 0);
        assertEquals(S.news.size(), ticker.getChildCount());
        for (int i = 0; i < S.news.size(); i++) {
            assertEquals(S.news.get(i).title, ((TextView) ticker.getChildAt(i)).getText().toString());
        }
        // Opens the second item, so the detail must match S.news.get(1) and not simply the first
        // entry.
        ticker.getChildAt(1).performClick();
        Activity detail = follow(home);
        waitFor(() -> text(detail, R.id.title).length() > 0);
        MerchantState.News n = S.news.get(1);
        assertEquals(n.title + n.time + n.content, text(detail, R.id.title) + text(detail, R.id.time) + text(detail, R.id.content));

        // With id "0" the detail is expected to close its loading dialog and leave the title
        // empty.
        Activity none = start(MsgDetailActivity.class, new Intent().putExtra("id", "0"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(none, R.id.title));
    }

    @Test
    public void advertLoadsAndOpensItsPageWhenLinked() throws Exception {
        Activity home = home();
        ImageView ad = home.findViewById(R.id.imageView);
        waitFor(() -> ad.getDrawable() instanceof GlideBitmapDrawable);
        ad.performClick();
        Activity web = follow(home);
        // startOnce is already running, and its return value is used here as the prefix to which
        // the advert's url is appended.
        assertEquals(MerchantServer.startOnce() + S.advert.url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        String linked = S.advert.is_url;
        synchronized (S) {
            // With is_url "0" the same tap must start no activity at all.
            S.advert.is_url = "0";
        }
        try {
            Activity again = start(HomeActivity.class, new Intent());
            ImageView still = again.findViewById(R.id.imageView);
            waitFor(() -> still.getDrawable() instanceof GlideBitmapDrawable);
            still.performClick();
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            synchronized (S) {
                S.advert.is_url = linked;
            }
        }
    }

    @Test
    public void settingsShowTheVersionAndClearTheImageCache() throws Exception {
        Activity home = home();
        File cache = Glide.getPhotoCacheDir(home);
        // Wait until Glide has written something to its cache; otherwise clearing it proves
        // nothing.
        waitFor(() -> size(cache) > 0);
        home.findViewById(R.id.image_sure).performClick();
        Activity set = follow(home);
        assertEquals(version(set), text(set, R.id.status_zhima));
        // The cache size in MB to two decimals. For example, 524288 bytes shows as "0.50M".
        assertEquals(String.format("%.2f", size(cache) / 1048576d) + "M", text(set, R.id.status_realname));
        set.findViewById(R.id.rl_realname).performClick();
        // The label reads "0M" straight after the tap, while the files are deleted afterwards,
        // hence the waitFor.
        assertEquals("0M", text(set, R.id.status_realname));
        waitFor(() -> size(cache) == 0);
    }

    private static long size(File f) {
        // Sums the lengths of files in the whole tree. listFiles returns null for a plain file,
        // and the loop condition guards against that.
        long n = f.isFile() ? f.length() : 0;
        File[] in = f.listFiles();
        for (int i = 0; in != null && i < in.length; i++) {
            n += size(in[i]);
        }
        return n;
    }

    /** The prompt that is not `old`, once one shows. */
    private static AlertDialog prompt(AlertDialog old) throws Exception {
        // Passing the previous dialog skips a prompt that is still the latest one. null accepts
        // the first prompt that shows.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != old
                && "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateChecksPromptForANewerVersionOnly() throws Exception {
        MerchantState.Version v = S.version;
        int code = v.appup_code;
        String name = v.appup_edition;
        String status = v.appup_status;
        synchronized (S) {
            // One more than the current code makes the server's version newer. Status "0" gives
            // the forced prompt: no negative button and not cancelable.
            v.appup_code = code + 1;
            v.appup_edition = "9.9";
            v.appup_status = "0";
        }
        try {
            Activity home = home();
            AlertDialog forced = prompt(null);
            assertEquals("版本：9.9\n\n" + v.appup_discript, shadowOf(forced).getMessage().toString());
            assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(forced).isCancelable());
            // Dismissed so the next prompt(forced) waits for a new dialog and doesn't match this
            // one.
            forced.dismiss();
            home.findViewById(R.id.image_sure).performClick();
            Activity set = follow(home);
            synchronized (S) {
                // Status "1" makes the manual check from settings offer the dismissible prompt
                // with a "later" button.
                v.appup_status = "1";
            }
            set.findViewById(R.id.rl_zhima).performClick();
            AlertDialog later = prompt(forced);
            assertEquals("以后再说", later.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

            synchronized (S) {
                // With the code back at the current version, the check must answer with the
                // up-to-date toast and no prompt.
                v.appup_code = code;
            }
            set.findViewById(R.id.rl_zhima).performClick();
            waitFor(() -> "已经是最新版了".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (S) {
                v.appup_code = code;
                v.appup_edition = name;
                v.appup_status = status;
            }
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() throws Exception {
        Activity about = start(AboutActivity.class, new Intent());
        assertEquals(version(about), text(about, R.id.activity_about_target_iv));
        about.findViewById(R.id.rl_xieyi).performClick();
        Activity web = follow(about);
        assertTrue(web instanceof WebActivity);
        assertEquals("用户协议", text(web, R.id.head_title));
        // The agreement page loads HttpService.xieyi as given, with no server prefix.
        assertEquals(HttpService.xieyi, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The list row whose view `id` shows a text starting with `start`, or null. */
    private static View row(ExpandableListView list, int id, String start) {
        // Only scans rows that are attached now, so an answer row counts as present only while its
        // group is expanded.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().startsWith(start)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void helpQuestionsExpandAndCollapseAndThePhoneRowCalls() throws Exception {
        Activity help = start(HelpActivity.class, new Intent());
        ExpandableListView list = help.findViewById(R.id.exlistview);
        String[] questions = {"1.添加关键词的规范？", "2.撰写创意时的要点？", "3.影响推广排名的因素？"};
        String[] answers = {"一个总的原则是", "创意内容必须", "百度不断升级"};
        for (int g = 0; g < 3; g++) {
            for (boolean open : new boolean[]{true, false}) {
                View q = row(list, R.id.id_group_text, questions[g]);
                // Each group is clicked twice: the first click must expand it and show its answer,
                // the second must collapse it.
                list.performItemClick(q, list.getPositionForView(q), g);
                idleFor(100);
                assertEquals(open, list.isGroupExpanded(g));
                assertEquals(open, row(list, R.id.id_text, answers[g]) != null);
            }
        }
        help.findViewById(R.id.tel).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone row dials straight away with ACTION_CALL to the number in the kefu_tel string.
        assertEquals("tel:" + help.getString(R.string.kefu_tel), call.getDataString());
    }
}
