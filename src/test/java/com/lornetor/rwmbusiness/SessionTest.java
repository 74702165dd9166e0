/*
 * Covers the session around sign-in: the saved-account list under the login form, and SMS-code
 * sign-in with its resend countdown. It also covers what ends a session. An expired token and a
 * logout must each clear the stored user and open exactly one login screen, which loginsOpened
 * counts. A home screen that was destroyed must stop showing a toast when the session is cleared.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.function.db.HistoryDao;
import com.lornetor.rwmbusiness.function.db.UserDao;
import com.lornetor.rwmbusiness.module.login.LoginActivity;
import com.lornetor.rwmbusiness.module.login.SmsLoginFragment;
import com.lornetor.rwmbusiness.module.main.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.MerchantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTest {

    /** Takes every screen started so far; how many of them are login screens. */
    private static int loginsOpened() {
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue. A
        // second call only counts screens started since the first.
        int n = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            n += i.getComponent().getClassName().equals(LoginActivity.class.getName()) ? 1 : 0;
        }
        return n;
    }

    /** Opens the saved-account list under the account field; its first row. */
    private static View firstSavedAccount(LoginActivity login) {
        ((EditText) login.findViewById(R.id.account)).setText("");
        login.findViewById(R.id.iv_arrow).performClick();
        // The list opens half a second after the tap, so 600 ms are run before looking for it.
        idleFor(600);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Row 0 of the popup's list is the one account saved by the earlier sign-in.
        return ((RecyclerView) popup.getContentView().findViewById(R.id.func_hint_list)).getChildAt(0);
    }

    @Test
    public void savedAccountFillsTheFormAndCanBeDeleted() throws Exception {
        signIn();
        HistoryDao history = new HistoryDao(RuntimeEnvironment.getApplication());
        // The one successful sign-in leaves a single history entry, with no password kept.
        assertEquals(1, history.queryForAll().size());
        assertNull(history.queryForAll().get(0).getPw());

        LoginActivity login = start(LoginActivity.class, new Intent());
        // Choosing the row fills the account with PHONE, leaves the password empty and closes the
        // popup.
        firstSavedAccount(login).performClick();
        idle();
        EditText password = (EditText) login.findViewById(R.id.password);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.account)).getText().toString());
        assertEquals("", password.getText().toString());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // The row's delete button removes the entry from the database and also closes the popup.
        firstSavedAccount(login).findViewById(R.id.func_hint_delete).performClick();
        idle();
        assertTrue(history.queryForAll().isEmpty());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Each tap on the eye flips the password field between shown and masked.
        login.findViewById(R.id.eye_fl).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.eye_fl).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // the list opens half a second after the tap: a screen left before then stays quiet
        ActivityController<LoginActivity> left = Robolectric.buildActivity(LoginActivity.class).setup();
        left.get().findViewById(R.id.iv_arrow).performClick();
        left.pause().stop().destroy();
        // Nothing is asserted here: the step fails only if the delayed opening throws on the
        // destroyed screen.
        idleFor(600);
    }

    @Test
    public void smsCodeCountsDownAndSignsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Switches the form to SMS sign-in. The loop keeps the view of the last SmsLoginFragment
        // found, and sms stays null if there is none.
        login.findViewById(R.id.task_ll).performClick();
        View sms = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            sms = f instanceof SmsLoginFragment ? f.getView() : sms;
        }
        EditText phone = (EditText) sms.findViewById(R.id.account);
        EditText code = (EditText) sms.findViewById(R.id.code);
        TextView send = (TextView) sms.findViewById(R.id.tv_get_code_reg);
        // Ten digits fail the format check, so the toast shows without a code being sent.
        phone.setText("1380013800");
        send.performClick();
        assertEquals("手机号码格式不正确!", toast());

        phone.setText(PHONE);
        send.performClick();
        waitFor(() -> "验证码发送成功!".equals(toast()));
        // One second into the countdown, the button shows a time from 50s to 59s and stays
        // disabled.
        idleFor(1000);
        assertTrue(send.getText().toString().matches("5\\ds") && !send.isEnabled());
        String sent = MerchantServer.lastSmsCode(PHONE);

        // Picks a code that surely differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.login).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        // A full minute more ends the countdown, so the button offers a resend and is enabled
        // again.
        idleFor(60000);
        assertTrue(send.getText().toString().equals("重新发送") && send.isEnabled());

        code.setText(sent);
        sms.findViewById(R.id.login).performClick();
        // The right code signs in: the user is set, Home opens, and the stored token matches the
        // server's.
        waitFor(() -> RWMApplication.getInstance().getUserORM() != null);
        assertTrue(follow(login) instanceof HomeActivity);
        assertEquals(MerchantServer.state().merchant.token, new UserDao(login).queryOne().getToken());
    }

    @Test
    public void expiredTokenLeavesOneLoginScreen() throws Exception {
        Activity home = signIn();
        // Once the server's token is changed, the app's token no longer matches, and the service
        // list's request ends the session.
        synchronized (MerchantServer.state()) {
            MerchantServer.state().merchant.token = "ended";
        }
        home.findViewById(R.id.fragment_person_tengyun).performClick();
        Activity services = follow(home);
        waitFor(home::isFinishing);
        assertNull(RWMApplication.getInstance().getUserORM());
        assertNull(new UserDao(home).queryOne());
        assertEquals("登录失效，请重新登录！", toast());
        // Both the home screen and the service list close, and loginsOpened checks that only one
        // login screen was opened for them.
        assertTrue(services.isFinishing());
        assertEquals(1, loginsOpened());
    }

    @Test
    public void logoutEndsTheTokenAndLeavesOneLoginScreen() throws Exception {
        Activity home = signIn();
        // image_sure opens the settings screen, whose exit button logs out and leaves the server's
        // token null.
        home.findViewById(R.id.image_sure).performClick();
        Activity settings = follow(home);
        settings.findViewById(R.id.btn_exit).performClick();
        waitFor(settings::isFinishing);
        assertNull(MerchantServer.state().merchant.token);
        assertNull(RWMApplication.getInstance().getUserORM());
        assertNull(new UserDao(home).queryOne());
        assertTrue(home.isFinishing());
        assertEquals(1, loginsOpened());
    }

    @Test
    public void aClosedHomeNoLongerAnswersTheLogoutEvent() throws Exception {
        signIn();
        // A second HomeActivity, so two home screens listen for the session ending while it lives.
        ActivityController<HomeActivity> closed = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> closed.get().findViewById(R.id.fragment_person_name) != null);
        int answering = loggedOutToasts();
        // Destroying it must drop its listener, so the same clearing then shows a toast from one
        // screen fewer.
        closed.pause().stop().destroy();
        assertEquals(answering - 1, loggedOutToasts());
    }

    /** Ends the session as a 101 answer does; how many screens toast that it ended. */
    private static int loggedOutToasts() {
        // The toast count before and after clearUserInfo gives how many screens answered.
        int before = ShadowToast.shownToastCount();
        RWMApplication.getInstance().clearUserInfo();
        idle();
        assertEquals("登录失效，请重新登录！", toast());
        return ShadowToast.shownToastCount() - before;
    }
}
