// Plain stand-in for the Easemob red-packet SDK (an ad and identity service): an ad red packet.
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketInfo implements Parcelable {

    public String redPacketId;
    public String ownerName;
    public String moneyMessage;
    public String redPacketGreeting;
    public String myAmount;
    public String logoURL;
    public String adBgColor;
    public String bannerURL1st;
    public String bannerURL2nd;
    public String bannerURL3rd;
    public String landingPage;
    public String shareMsg;
    public String shareUrl;
    public String campaignCode;
    /**
     * 0 not yet received, 1 received, -1 all gone.
     */
    public int status;

    public RedPacketInfo() {
    }

    protected RedPacketInfo(Parcel in) {
        redPacketId = in.readString();
        ownerName = in.readString();
        moneyMessage = in.readString();
        redPacketGreeting = in.readString();
        myAmount = in.readString();
        logoURL = in.readString();
        adBgColor = in.readString();
        bannerURL1st = in.readString();
        bannerURL2nd = in.readString();
        bannerURL3rd = in.readString();
        landingPage = in.readString();
        shareMsg = in.readString();
        shareUrl = in.readString();
        campaignCode = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redPacketId);
        dest.writeString(ownerName);
        dest.writeString(moneyMessage);
        dest.writeString(redPacketGreeting);
        dest.writeString(myAmount);
        dest.writeString(logoURL);
        dest.writeString(adBgColor);
        dest.writeString(bannerURL1st);
        dest.writeString(bannerURL2nd);
        dest.writeString(bannerURL3rd);
        dest.writeString(landingPage);
        dest.writeString(shareMsg);
        dest.writeString(shareUrl);
        dest.writeString(campaignCode);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
