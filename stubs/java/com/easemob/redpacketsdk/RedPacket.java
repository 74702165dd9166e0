// Plain stand-in for the Easemob red-packet SDK (an ad and identity service): holds the callback
// the host app registers for ad packets.
package com.easemob.redpacketsdk;

import android.support.v4.app.FragmentActivity;

public class RedPacket {

    public interface RPADPacketCallback {
        void loadLandingPage(String url, String ownerName);

        void shareToFriends(FragmentActivity activity, String shareMsg, String shareUrl, String campaignCode);
    }

    private static final RedPacket INSTANCE = new RedPacket();
    private RPADPacketCallback adPacketCallback;

    public static RedPacket getInstance() {
        return INSTANCE;
    }

    public void setRPADPacketCallback(RPADPacketCallback callback) {
        adPacketCallback = callback;
    }

    public RPADPacketCallback getRPADPacketCallback() {
        return adPacketCallback;
    }
}
