/*
 * Carries one int result, stored in success and starting at 0.
 */
package com.lornetor.rwmbusiness.event;

/**微信支付回调*/
public class WxPayCallbackEvent {

    public int success = 0;

    public WxPayCallbackEvent(int result) {
        success = result;
    }
}
