/*
 * Shows an advertising red packet passed in through the fragment arguments and drives its receive,
 * landing-page and share actions through an ADPacketContract presenter. initViews reads the
 * packet, sends an open statistic, finds the views and calls setupContent. setupContent picks a
 * banner URL by screen density, loads the banner and logo with Glide, and renders the state that
 * matches the packet status. onResume sizes the banner from the screen height. A successful
 * receive copies the server's amount, greeting and landing page into the packet, re-renders it as
 * received and, one second later, opens a share dialog through a Handler message that onDestroy
 * cancels.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.contract.ADPacketContract;
import com.easemob.redpacketsdk.presenter.IBasePresenter;
import com.easemob.redpacketsdk.presenter.impl.ADPacketPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.BitmapTransform;
import com.easemob.redpacketui.widget.RPTextView;

import java.lang.reflect.Method;

/**
 * @desc 广告红包fragment
 */
public class AdvertFragment extends BaseFragment2 implements
        View.OnClickListener, ADPacketContract.View, HintDialog.HintDialogListener {

    //ui
    private ImageView bgImage, iconImage;
    private TextView sponsorName, receiveGreeting, greeting, hint;
    private RPTextView checkLandButton;
    private RelativeLayout bottomLayout;
    private View extraLayout;
    private Button receiveButton;

    /**
     * Created in setupContent. Message 0 on it opens the share dialog through MessageHandler, and
     * onDestroy removes any pending message 0.
     */
    private Handler handler;

    //Data
    private RedPacketInfo packetInfo;
    /**
     * Stays "none" when every banner URL in the packet is empty.
     */
    private String bannerUrl = "none";


    /**
     * The packet travels in the arguments under the key "red_packet_info", and initViews reads it
     * back under the same key.
     */
    public static AdvertFragment newInstance(RedPacketInfo packetInfo) {
        AdvertFragment fragment = new AdvertFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("red_packet_info", packetInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs packetInfo and every view field already set, which is why initViews calls it last.
     */
    private void setupContent() {
        chooseBannerUrl();
        handler = new MessageHandler();
        Glide.with(context).load(bannerUrl)
                .into(new GlideDrawableImageViewTarget(bgImage) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // The view_ad statistic is sent only once Glide reports the banner ready,
                        // so a failed banner load records nothing.
                        super.onResourceReady(resource, animation);
                        ((ADPacketContract.Presenter) presenter).sendADStatistics(
                                "rp.hb.ad.view_ad",
                                packetInfo.redPacketId
                        );
                    }
                });
        Glide.with(context).load(packetInfo.logoURL).transform(new BitmapTransform(context)).into(iconImage);
        // Color.parseColor throws IllegalArgumentException when adBgColor is not a color string it
        // accepts.
        bottomLayout.setBackgroundColor(Color.parseColor(packetInfo.adBgColor));
        sponsorName.setText(String.format(getString(
                R.string.money_sponsor_username_format), packetInfo.ownerName));
        // Status 0 shows the packet's message and leaves the receive button in place. Status 1
        // shows the received layout and -1 the sold-out layout. Any other value leaves the
        // greeting text unset.
        if (packetInfo.status == 0) {
            greeting.setText(packetInfo.moneyMessage);
        } else if (packetInfo.status == 1) {
            showReceivedState();
        } else if (packetInfo.status == -1) {
            showPacketOut();
        }
    }

    /**
     * 选择合适的url加载图片
     */
    private void chooseBannerUrl() {
        // The first pass takes the highest-numbered banner URL that is non-empty.
        if (!TextUtils.isEmpty(packetInfo.bannerURL3rd)) {
            bannerUrl = packetInfo.bannerURL3rd;
        } else if (!TextUtils.isEmpty(packetInfo.bannerURL2nd)) {
            bannerUrl = packetInfo.bannerURL2nd;
        } else if (!TextUtils.isEmpty(packetInfo.bannerURL1st)) {
            bannerUrl = packetInfo.bannerURL1st;
        }
        // Density then overrides that choice. Between 1 and 3 (exclusive) the 2nd URL wins if set,
        // and at exactly 1 the 1st URL wins if set; any other density keeps the first pass.
        // Example: with all three URLs set, density 2 gives bannerURL2nd and density 3 keeps
        // bannerURL3rd. Density 1 with only bannerURL3rd set keeps bannerURL3rd.
        if (1 < density && density < 3) {
            bannerUrl = TextUtils.isEmpty(packetInfo.bannerURL2nd) ? bannerUrl : packetInfo.bannerURL2nd;
        } else if (density == 1) {
            bannerUrl = TextUtils.isEmpty(packetInfo.bannerURL1st) ? bannerUrl : packetInfo.bannerURL1st;
        }
    }

    /**
     * Sold-out layout: the land button is disabled, its drawables are removed and its text is
     * replaced by the sold-out message.
     */
    private void showPacketOut() {
        receiveButton.setVisibility(View.GONE);
        greeting.setText(packetInfo.moneyMessage);
        extraLayout.setVisibility(View.VISIBLE);
        checkLandButton.setEnabled(false);
        checkLandButton.setGravity(Gravity.CENTER);
        checkLandButton.setCompoundDrawables(null, null, null, null);
        checkLandButton.setText(getString(R.string.ad_packet_out));
    }

    /**
     * Used both at setup for status 1 and after a successful receive. In the second case,
     * onReceivePacketSuccess first copies the new amount, landing page and greeting into
     * packetInfo.
     */
    private void showReceivedState() {
        receiveGreeting.setVisibility(View.VISIBLE);
        // The greeting the receipt answered with, else the packet's own message.
        receiveGreeting.setText(TextUtils.isEmpty(packetInfo.redPacketGreeting) ? packetInfo.moneyMessage : packetInfo.redPacketGreeting);
        greeting.setSingleLine(true);
        greeting.setText(String.format(getString(R.string.detail_money_sign), packetInfo.myAmount));
        greeting.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
        receiveButton.setVisibility(View.GONE);
        extraLayout.setVisibility(View.VISIBLE);
        // With a landing page, the button is given the check-landing-page text and its enabled
        // state is left as it is. Without one, the button is disabled.
        if (!TextUtils.isEmpty(packetInfo.landingPage)) {
            checkLandButton.setGravity(Gravity.CENTER);
            checkLandButton.setCompoundDrawables(null, null, null, null);
            checkLandButton.setText(getString(R.string.ad_check_land_page));
        } else {
            checkLandButton.setEnabled(false);
            checkLandButton.setText(getString(R.string.ad_receive));
        }
        hint.setText(getString(R.string.money_detail_use));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_advert;
    }

    private int getStatusBarHeight() {
        // Falls back to 45 px when the system status_bar_height dimen is not found, since
        // getIdentifier then returns 0.
        int result = 45;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getRealScreenHeight() {
        int realScreenHeight = 0;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        // getRealMetrics is looked up by reflection. On any failure the exception is printed and
        // the method returns 0.
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realMetrics);
            realScreenHeight = realMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realScreenHeight;
    }

    private int computeContentHeight() {
        int contentHeight;
        // 48 dp converted to pixels with rounding, for example 144 px at density 3.
        int actionBarHeight = (int) (48 * density + 0.5f);
        if (hasNavigationBar()) {
            contentHeight = screenHeight - getStatusBarHeight() - actionBarHeight - getNavigationBarHeight(context);
        } else {
            contentHeight = screenHeight - getStatusBarHeight() - actionBarHeight;
        }
        // Example: screenHeight 1920, status bar 72, action bar 144 and navigation bar 144 leave
        // 1560 px. Then 1560 × 0.48 = 748.8, truncated to 748.
        return (int) (contentHeight * 0.48);
    }

    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Stays 0 when the system navigation_bar_height dimen is not found, so a missing resource
        // subtracts nothing.
        int height = 0;
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The new params carry only width and height, so margins or rules
        // set on bgImage in the layout are replaced.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                computeContentHeight()
        );
        bgImage.setLayoutParams(layoutParams);
    }

    @Override
    protected View createTargetView() {
        // Uses getView(), so it only works once the fragment's view exists.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The open_hb statistic is sent as soon as the packet is read, before any view is set up.
        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("red_packet_info");
            assert packetInfo != null;
            ((ADPacketContract.Presenter) presenter).sendADStatistics(
                    "rp.hb.ad.open_hb",
                    packetInfo.redPacketId
            );
        }
        bgImage = (ImageView) rootView.findViewById(R.id.iv_advert_bg);
        iconImage = (ImageView) rootView.findViewById(R.id.iv_advert_icon);
        sponsorName = (TextView) rootView.findViewById(R.id.tv_ad_sponsor_name);
        receiveGreeting = (TextView) rootView.findViewById(R.id.tv_ad_receive_greeting);
        greeting = (TextView) rootView.findViewById(R.id.tv_ad_greeting);
        hint = (TextView) rootView.findViewById(R.id.tv_ad_hint);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.layout_ad_bottom);
        receiveButton = (Button) rootView.findViewById(R.id.btn_click_received);
        checkLandButton = (RPTextView) rootView.findViewById(R.id.tv_check_land);
        RPTextView checkShareButton = (RPTextView) rootView.findViewById(R.id.tv_check_share);
        extraLayout = rootView.findViewById(R.id.ad_ll_extra);
        // All three buttons route to onClick, which tells them apart by id.
        receiveButton.setOnClickListener(this);
        checkLandButton.setOnClickListener(this);
        checkShareButton.setOnClickListener(this);
        // Must come after every findViewById above, since setupContent writes to these fields.
        setupContent();
    }

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    public ADPacketContract.Presenter<ADPacketContract.View> newPresenter() {
        return new ADPacketPresenter();
    }

    public boolean hasNavigationBar() {
        // If reflection failed, getRealScreenHeight returns 0, which differs from any non-zero
        // screenHeight. A navigation bar is then assumed and its height subtracted in
        // computeContentHeight.
        return getRealScreenHeight() != screenHeight;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_click_received) {
            ((ADPacketContract.Presenter) presenter).receiveADPacket(packetInfo);
            // The loading indicator stays until the presenter answers with onReceivePacketSuccess
            // or onReceiveError, and both of them hide it.
            showLoading();
        }
        if (v.getId() == R.id.tv_check_land) {
            ((ADPacketContract.Presenter) presenter).sendADStatistics(
                    "rp.hb.ad.click_ad",
                    packetInfo.redPacketId
            );
            // finish only asks the activity to close, so packetInfo can still be read for the
            // callback on the next line.
            getActivity().finish();
            RedPacket.getInstance().getRPADPacketCallback().loadLandingPage(packetInfo.landingPage, packetInfo.ownerName);
        }
        if (v.getId() == R.id.tv_check_share) {
            // Shown only while attached to an activity. Confirming it reaches onHintConfirmed.
            HintDialog hintDialog = HintDialog.newInstance(packetInfo.shareMsg, 103);
            hintDialog.setListener(this);
            if (getActivity() != null) {
                hintDialog.show(obtainFragmentManager(getActivity()), "HintMessageDialog");
            }
        }
    }

    @Override
    public void onHintConfirmed() {
        // Reached from both share dialogs: the one from the share button and the one posted after
        // a successful receive.
        RedPacket.getInstance().getRPADPacketCallback().shareToFriends(
                getActivity(), packetInfo.shareMsg, packetInfo.shareUrl, packetInfo.campaignCode);
    }

    @Override
    public void onHintDismissed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the banner request bound to bgImage. Removing message 0 keeps the delayed share
        // dialog from opening after destruction.
        Glide.clear(bgImage);
        handler.removeMessages(0);
    }

    @Override
    public void showADPacketDetail(RedPacketInfo packetInfo) {
        // Packet detail results are not used by this fragment, so this callback does nothing.
        return;
    }

    @Override
    public void onReceivePacketSuccess(String redPacketGreeting, String myAmount, String landingPage) {
        hideLoading();
        // packetInfo is updated before showReceivedState, which reads these three fields.
        packetInfo.myAmount = myAmount;
        packetInfo.landingPage = landingPage;
        packetInfo.redPacketGreeting = redPacketGreeting;
        showReceivedState();
        // One second later MessageHandler opens the share dialog, unless onDestroy has removed the
        // message first.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onReceiveError(String error, String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onDetailError(String error, String message) {
        // Detail errors are not shown by this fragment.
        return;
    }

    /**
     * Built without a Looper argument, so it uses the looper of the creating thread. That is the
     * main thread, since setupContent runs from initViews in the fragment lifecycle.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    HintDialog dialog = HintDialog.newInstance(packetInfo.shareMsg, 103);
                    dialog.setListener(AdvertFragment.this);
                    if (getActivity() != null) {
                        dialog.show(obtainFragmentManager(getActivity()), "HintMessageDialog");
                    }
                    break;
            }
        }
    }

}
