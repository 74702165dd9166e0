/*
 * Exercises base-library pieces under Robolectric: permission requests that go through
 * AndPermission's PermissionActivity, the retry button of BaseLoadingPage, screen-size conversions
 * at hdpi, and the SendTime countdown on a button. The answer helper plays both the permission
 * screen and the user's reply, so each request grants exactly the permissions the test names.
 * Grants are added to the application and stay there, so later requests in the same test see the
 * earlier ones.
 */
package com.lornetor.rwmbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.base.gaom.baselib.baseutil.ScreenUtil;
import com.base.gaom.baselib.baseutil.SendTime;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.ScreenProperty;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseLibTest extends AppTest {

    /** Plays AndPermission's screen and the system's prompt on it: the user allows only these. */
    private static void answer(Activity host, String... allow) {
        // The host has started two PermissionActivity intents in turn. The first is set up and
        // then left alone; the second screen's last permission request is the one that gets
        // answered.
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen).getNextStartedActivity(); // the system's prompt
        // Grant before reading the results, so checkSelfPermission reports the allow list plus any
        // grants made earlier in the test.
        shadowOf(host.getApplication()).grantPermissions(allow);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Each result comes from the real grant state. For the SMS request with only READ_SMS
            // allowed, one entry is PERMISSION_DENIED.
            results[i] = screen.checkSelfPermission(asked.requestedPermissions[i]);
        }
        // Hand the results to the screen the way the system would, then idle so the library's
        // callback or dialog runs.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
    }

    @Test
    public void permissionRequestsCallBackOrOfferTheSettings() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array so the anonymous callback can count successes.
        final int[] granted = {0};
        PermissionRequest.PermissionCallback callback = new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                granted[0]++;
            }

            @Override
            public void onFailure() {
            }
        };
        PermissionRequest.requestPermissionACCESS_FINE_LOCATION(a, callback);
        answer(a, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(1, granted[0]);

        // One of the two SMS permissions refused: no callback, the settings dialog instead.
        PermissionRequest.requestPermissionSMS(a, callback);
        answer(a, Manifest.permission.READ_SMS);
        // Still 1, because the partly refused SMS request must not call onSuccessful.
        assertEquals(1, granted[0]);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        // The positive button must open this app's details page in the system settings, as the
        // next two assertions check.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:com.lornetor.rwmbusiness", opened.getDataString());

        PermissionRequest.requestPermissionHome(a, callback);
        // The location and READ_SMS grants from earlier are still held, so granting these three is
        // enough for the third request to succeed and bring the count to 2.
        answer(a, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        assertEquals(2, granted[0]);
    }

    @Test
    public void loadingPageRetryShowsTheSpinnerAndLoadsOnce() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] loads = {0};
        BaseLoadingPage page = new BaseLoadingPage(a) {
            @Override
            public View onCreateSuccessView() {
                return new View(getContext());
            }

            @Override
            public void onLoad() {
                loads[0]++;
            }
        };
        // The error state is shown first so the retry button is on screen.
        page.showRightPage(BaseLoadingPage.ResultState.STATE_ERROR);
        View retry = page.findViewById(com.base.gaom.baselib.R.id.btn_retry);
        retry.performClick();
        retry.performClick();
        // Two clicks give one load, and afterwards the loading view is visible while the error
        // view is gone.
        assertEquals(1, loads[0]);
        // children: loading, error, empty, success
        assertEquals(View.VISIBLE, page.getChildAt(0).getVisibility());
        assertEquals(View.GONE, page.getChildAt(1).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void screenSizesAndRoundingAtOneAndAHalf() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenUtil util = new ScreenUtil(a);
        ScreenProperty property = new ScreenProperty(a);
        // The hdpi qualifier gives density 1.5, so 360dp is 540px wide and 640dp is 960px high.
        assertEquals(540, util.getWidth());
        assertEquals(960, property.getHeight());
        // 3dp × 1.5 = 4.5, which rounds up to 5. 16px ÷ 1.5 ≈ 10.67, which rounds to 11 on the
        // next line.
        assertEquals(5, util.dip2px(3));
        assertEquals(11, property.px2dp(16));
    }

    @Test
    public void sendTimeCountsDownThenOffersResend() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Button send = new Button(a);
        // A 3000 ms countdown with a tick every 1000 ms, driven on the send button.
        new SendTime(3000, 1000, send, a).start();
        idle();
        assertEquals("3s", send.getText().toString());
        assertFalse(send.isEnabled());
        idleFor(1000);
        // Turning the button back on mid-count shows that the next tick disables it again.
        send.setEnabled(true);
        idleFor(1000);
        assertEquals("1s", send.getText().toString());
        assertFalse(send.isEnabled());
        idleFor(1000);
        // After the last tick the button shows the resend text and can be tapped again.
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
    }
}
