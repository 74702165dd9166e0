/*
 * Drives the app's cold start under Robolectric: launch() opens StartActivity, lets 600 ms of
 * scheduled work run, checks that the splash has finished, and returns the screen the splash
 * started. With nothing stored, that screen must be LoginActivity. With a user first written
 * through UserDao, it must be HomeActivity, and the application must hold that user.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.content.Intent;

import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.app.UserORM;
import com.lornetor.rwmbusiness.function.db.UserDao;
import com.lornetor.rwmbusiness.module.login.LoginActivity;
import com.lornetor.rwmbusiness.module.main.HomeActivity;
import com.lornetor.rwmbusiness.module.other.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    private Activity launch() throws Exception {
        Activity splash = start(StartActivity.class, new Intent());
        // The splash has to finish within these 600 ms, or the isFinishing assertion below fails.
        idleFor(600);
        assertTrue(splash.isFinishing());
        return follow(splash);
    }

    @Test
    public void withoutStoredUserTheSplashOpensLogin() throws Exception {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void storedUserIsRestoredAndOpensHome() throws Exception {
        UserORM user = new UserORM("7", "13800000000", "shop", "1", "1", "t", "1", "", "小店", "1", "",
                "", "", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
        // Only the uid "7" is checked afterwards; the other constructor arguments just fill a full
        // user row.
        new UserDao(RuntimeEnvironment.getApplication()).add(user);

        assertTrue(launch() instanceof HomeActivity);
        assertEquals("7", RWMApplication.getInstance().getUserORM().getUid());
    }
}
