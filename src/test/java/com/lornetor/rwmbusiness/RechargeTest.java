/*
 * Walks the recharge screen from sign-in through the person page's entry and the service list's
 * header button. It then drives each way to pay against the merchant stub. Amount checks and
 * wallet payment assert toasts, the stub's wallet and cloud sums, and whether the screen finished.
 * Alipay and WeChat runs check that an unpaid order was created, then feed each scripted or
 * simulated answer back. Tests that change the shared stub state put it back in finally blocks so
 * later tests see the original merchant.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.lornetor.rwmbusiness.function.wechatutil.WxPayUtils;
import com.lornetor.rwmbusiness.module.other.RechargeActivity;
import com.lornetor.rwmbusiness.view.CustomsDialog;
import com.lornetor.rwmbusiness.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import stubserver.MerchantServer;
import stubserver.MerchantState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTest {

    private static final MerchantState S = MerchantServer.state();
    private RechargeActivity r;

    /** Signs in, opens 腾云 from the home page, then 充值 in the service list header. */
    private void open() throws Exception {
        final Activity home = signIn();
        // The home page builds its content asynchronously, so the entry view is polled for before
        // it is clicked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.fragment_person_tengyun) != null;
            }
        });
        home.findViewById(R.id.fragment_person_tengyun).performClick();
        final Activity list = follow(home);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.add_bond) != null;
            }
        });
        list.findViewById(R.id.add_bond).performClick();
        r = (RechargeActivity) follow(list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The balance label is filled from the server; waiting for its prefix means the
                // screen's data has arrived.
                return text(r, R.id.balance).startsWith("余额(");
            }
        });
    }

    /** Types the amount, taps 立即充值 and waits for the next toast. */
    private String pay(String amount) throws Exception {
        ((EditText) r.findViewById(R.id.et_des)).setText(amount);
        // The toast count is taken before the tap, so an older toast cannot satisfy the wait; only
        // a new one does.
        final int toasts = ShadowToast.shownToastCount();
        r.findViewById(R.id.chongzhi).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps 立即充值 for the amount, types the pay password into the dialog it opens, waits for the toast. */
    private String payWithPassword(String amount, String pwd) throws Exception {
        ((EditText) r.findViewById(R.id.et_des)).setText(amount);
        r.findViewById(R.id.chongzhi).performClick();
        // Wallet payment opens the password dialog synchronously; idling lets it show.
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustomsDialog && d.isShowing());
        final int toasts = ShadowToast.shownToastCount();
        ((EditText) d.findViewById(R.id.func_pwd_input)).setText(pwd);
        // Entering the whole password closes the dialog straight away, before the server answers.
        assertFalse(d.isShowing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counts unpaid 500.00 orders of one pay type ("1" after choosing alipay, "2" after wechat),
     * so a test can tell whether a tap created an order.
     */
    private int orders(String payType) {
        int n = 0;
        synchronized (S) {
            for (MerchantState.Order o : S.orders.values()) {
                if (o.pay_type.equals(payType) && o.money.equals("500.00") && !o.paid) n++;
            }
        }
        return n;
    }

    @Test
    public void showsTheWalletBalanceAndChecksTheAmount() throws Exception {
        open();
        assertEquals("余额(" + S.walletBalance() + ")", text(r, R.id.balance));
        r.findViewById(R.id.alipay).performClick();
        int before = orders("1");
        // Empty input and a lone "." are both rejected as missing; 499.99 is under the 500
        // minimum. None of them reaches the server, as the unchanged order count shows.
        assertEquals("请输入充值金额!", pay(""));
        assertEquals("请输入充值金额!", pay("."));
        assertEquals("充值金额最低500元!", pay("499.99"));
        assertEquals(before, orders("1"));
        r.findViewById(R.id.delete).performClick();
        assertEquals("", text(r, R.id.et_des));
    }

    @Test
    public void walletPaymentChecksThePayPasswordAndMovesTheMoney() throws Exception {
        open();
        String balance = S.walletBalance(), cloud = S.cloudSum();
        // A wrong password and an amount above the wallet balance are both refused, and the wallet
        // is unchanged.
        assertEquals("支付密码错误", payWithPassword("500", "000000"));
        assertEquals("钱包余额不足", payWithPassword("99999", S.merchant.pay_password));
        assertEquals(balance, S.walletBalance());
        assertFalse(r.isFinishing());
        try {
            assertEquals("充值成功", payWithPassword("500", S.merchant.pay_password));
            assertTrue(r.isFinishing());
            // Success moves exactly 500 from the wallet to the cloud sum, e.g. wallet 1200 and
            // cloud 300 become 700 and 800.
            assertEquals(new BigDecimal(balance).subtract(new BigDecimal(500)).toPlainString(), S.walletBalance());
            assertEquals(new BigDecimal(cloud).add(new BigDecimal(500)).toPlainString(), S.cloudSum());
        } finally {
            synchronized (S) {
                // Restored from the strings read at the start, whatever the assertions above did.
                S.merchant.balance = new BigDecimal(balance);
                S.merchant.cloud_sum = new BigDecimal(cloud);
            }
        }
    }

    @Test
    public void walletPaymentNeedsAPayPassword() throws Exception {
        String pwd = S.merchant.pay_password;
        synchronized (S) {
            S.merchant.pay_password = "";
        }
        try {
            open();
            Dialog before = ShadowDialog.getLatestDialog();
            // With an empty pay password the screen only toasts: the latest dialog is still the
            // same object, so no password dialog opened.
            assertEquals("您还未设置支付密码!", pay("500"));
            assertTrue(ShadowDialog.getLatestDialog() == before);
        } finally {
            synchronized (S) {
                S.merchant.pay_password = pwd;
            }
        }
    }

    @Test
    public void alipayOrderIsUnpaidAndTheHandlerReadsEachResult() throws Exception {
        open();
        r.findViewById(R.id.alipay).performClick();
        int before = orders("1");
        // With nothing scripted, the first pay is treated as cancelled, yet it still leaves one
        // more unpaid alipay order.
        assertEquals("已取消支付!", pay("500"));
        assertEquals(before + 1, orders("1"));
        assertFalse(r.isFinishing());
        // Pairs of a scripted Alipay result status and the toast it must produce; 8000 and 6004
        // share a message, and any other code gets the generic failure.
        String[][] answers = {{"8000", "正在处理中!"}, {"6004", "正在处理中!"}, {"5000", "重复请求!"},
                {"4000", "订单支付失败!"}, {"6002", "网络连接出错!"}, {"1234", "支付失败!"}, {"9000", "支付成功!"}};
        for (String[] a : answers) {
            assertFalse(r.isFinishing());
            // Scripts the status the next PayTask run reports; only the final 9000 may finish the
            // screen, which the loop checks before each pay.
            PayTask.setNextResultForTest(a[0]);
            assertEquals(a[1], pay("500"));
        }
        assertTrue(r.isFinishing());
    }

    @Test
    public void wechatPayAnswerClosesTheScreenOnlyOnSuccess() throws Exception {
        open();
        r.findViewById(R.id.wechat).performClick();
        // Cleared so the wait below can tell when the pay request has registered an app id.
        WxPayUtils.appId = null;
        final int before = orders("2");
        ((EditText) r.findViewById(R.id.et_des)).setText("500");
        r.findViewById(R.id.chongzhi).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WxPayUtils.appId != null;
            }
        });
        assertEquals(S.pay.wx_appid, WxPayUtils.appId);
        assertEquals(before + 1, orders("2"));
        // The request goes to the WeChat SDK rather than starting an activity of its own.
        assertNull(shadowOf(r).getNextStartedActivity());
        // A second recharge screen is created, loaded and destroyed, so the success answer below
        // can be shown not to act on it.
        ActivityController<RechargeActivity> closed = Robolectric.buildActivity(RechargeActivity.class).setup();
        waitFor(() -> text(closed.get(), R.id.balance).startsWith("余额("));
        closed.pause().stop().destroy();

        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(r.isFinishing());
        // Only ERR_OK finishes the screen; a cancel leaves it open, and the destroyed second
        // screen is not marked finishing.
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(r.isFinishing());
        assertFalse(closed.get().isFinishing());
    }

    /** Sends a pay response to WXPayEntryActivity through the SDK's channel, as WeChat does. */
    private void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // The response is carried as bundle extras, which is how the SDK channel passes it on.
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = r.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send() starts the target activity through the application context, so the intent is
        // taken from the application's started-activity queue.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // WeChat marks its answers with this token; MMessageActV2 (app to WeChat) does not.
        sent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The entry activity handles the response and must finish at once, without showing
        // anything.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, sent);
        assertTrue(entry.isFinishing());
    }
}
