package com.lornetor.rwmbusiness.function.wechatutil;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment; the answer comes back in wxapi.WXPayEntryActivity.
 */
public class WxPayUtils {

    /**
     * The app id of the last payment, which WXPayEntryActivity registers with to read the answer.
     */
    public static String appId;

    public static void pay(Activity activity, String timestamp, String sign, String appid, String partnerid,
                           String prepayid, String noncestr, String packageValue) {
        // Stored before the request is sent, because WXPayEntryActivity builds its own api from
        // this id when WeChat answers.
        appId = appid;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
        // The app id is registered before the request goes out on the same api.
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        api.sendReq(req);
    }
}
