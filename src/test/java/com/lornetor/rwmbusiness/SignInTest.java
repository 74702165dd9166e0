/*
 * Checks password sign-in on the login screen. A good account reaches Home, shows the nickname the
 * server holds and stores the server's token. Each bad field shows its own toast before any
 * request is made. A wrong password shows the server's message while the screen stays open with no
 * user set.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.content.Intent;

import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.function.db.UserDao;
import com.lornetor.rwmbusiness.module.login.LoginActivity;
import com.lornetor.rwmbusiness.module.main.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MerchantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {

    @Test
    public void passwordSignInOpensHomeWithTheNickNameAndStoresTheUser() throws Exception {
        Activity home = signIn();
        assertTrue(home instanceof HomeActivity);
        waitFor(() -> home.findViewById(R.id.fragment_person_name) != null);
        // The name shown is the server's nick_name for the merchant.
        assertEquals(MerchantServer.state().merchant.user.get("nick_name"), text(home, R.id.fragment_person_name));
        assertEquals(MerchantServer.state().merchant.token,
                new UserDao(RuntimeEnvironment.getApplication()).queryOne().getToken());
    }

    @Test
    public void fieldChecksToastAndSendNothing() {
        // Each case is an account, a password and the expected toast: an empty account, four
        // digits, an eleven-digit number the check rejects, an empty password, ab123 at five
        // characters, and abcdefgh with no digit.
        String[][] cases = {{"", PASSWORD, "请输入手机号或盟号!"}, {"1380", PASSWORD, "手机号或盟号格式不正确!"},
                {"12345678901", PASSWORD, "手机号或盟号格式不正确!"}, {PHONE, "", "请输入密码!"},
                {PHONE, "ab123", "密码格式应为6-20位字母和数字的组合!"}, {PHONE, "abcdefgh", "密码格式应为6-20位字母和数字的组合!"}};
        LoginActivity login = start(LoginActivity.class, new Intent());
        for (String[] c : cases) {
            // All cases run on the same screen, and each is judged by the latest toast.
            type(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // the request would open its progress dialog first
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordToastsTheServersInfoAndStays() throws Exception {
        LoginActivity login = type(start(LoginActivity.class, new Intent()), PHONE, "abc99999");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password leaves the login screen open and no user held by the application.
        assertFalse(login.isFinishing());
        assertNull(RWMApplication.getInstance().getUserORM());
    }
}
