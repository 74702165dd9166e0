// Plain stand-in for the Easemob red-packet SDK (an ad and identity service): receives an ad
// packet locally from what the packet carries; answers are posted to the main thread.
package com.easemob.redpacketsdk.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.contract.ADPacketContract;

public class ADPacketPresenter implements ADPacketContract.Presenter<ADPacketContract.View> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADPacketContract.View view;

    @Override
    public void attach(ADPacketContract.View view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void receiveADPacket(final RedPacketInfo packetInfo) {
        final int status = packetInfo.status;
        if (status == 0) {
            packetInfo.status = 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (status == 0) {
                    view.onReceivePacketSuccess(packetInfo.redPacketGreeting, packetInfo.myAmount, packetInfo.landingPage);
                } else if (status == 1) {
                    view.onReceiveError("1", "你已领取过该红包");
                } else {
                    view.onReceiveError(String.valueOf(status), "来晚了，红包已被领完");
                }
            }
        });
    }

    @Override
    public void sendADStatistics(String event, String redPacketId) {
        Log.i("ADPacketPresenter", event + " " + redPacketId);
    }
}
