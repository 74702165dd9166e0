package com.lornetor.rwmbusiness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.gaom.baselib.eventutil.RxBus;
import com.lornetor.rwmbusiness.event.WxPayCallbackEvent;
import com.lornetor.rwmbusiness.function.wechatutil.WxPayUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls back here after a payment: posts WxPayCallbackEvent with 1 for success, the error
 * code otherwise, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app id stored by WxPayUtils.pay for this payment.
        api = WXAPIFactory.createWXAPI(this, WxPayUtils.appId);
        // An intent that does not come from WeChat carries no answer: nothing to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the newest answer when this screen is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only payment answers are handled here.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // ERR_OK is posted as 1; every other code is passed on unchanged, so listeners treat 1 as
        // paid.
        RxBus.getDefault().post(new WxPayCallbackEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : resp.errCode));
        // Closes right after posting, so no empty screen is left behind the app.
        finish();
    }
}
