/*
 * Counts down on a TextView, showing whole seconds left and keeping it disabled on every tick.
 * When the timer ends it sets resend text and enables the view again.
 */
package com.lornetor.rwmbusiness.function;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

public class SendTime extends CountDownTimer {
    private TextView sendButton;
    private FragmentActivity activity;

    public SendTime(long millisInFuture, long countDownInterval, TextView sendButton, FragmentActivity activity) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division truncates: 4,999 ms left shows "4s".
        sendButton.setText(millisUntilFinished / 1000 + "s");

        // 在tick期间不能点击按钮
        sendButton.setEnabled(false);

    }

    @Override
    public void onFinish() {

        sendButton.setText("重新发送");
        sendButton.setEnabled(true);
    }
}
