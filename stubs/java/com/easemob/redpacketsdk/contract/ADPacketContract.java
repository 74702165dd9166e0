// Plain stand-in for the Easemob red-packet SDK (an ad and identity service): ad packet contract.
package com.easemob.redpacketsdk.contract;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.IBasePresenter;

public interface ADPacketContract {

    interface View {
        void showADPacketDetail(RedPacketInfo packetInfo);

        void onReceivePacketSuccess(String redPacketGreeting, String myAmount, String landingPage);

        void onReceiveError(String error, String message);

        void onDetailError(String error, String message);
    }

    interface Presenter<V extends View> extends IBasePresenter<V> {
        void receiveADPacket(RedPacketInfo packetInfo);

        void sendADStatistics(String event, String redPacketId);
    }
}
