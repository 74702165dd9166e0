/*
 * Drives a send button from a countdown: while it runs the button is disabled and shows the
 * remaining whole seconds on one background color, and on finish it is re-enabled with a resend
 * label and a different color.
 */
package com.base.gaom.baselib.baseutil;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

public class SendTime extends CountDownTimer {
    private Button sendButton;
    private FragmentActivity activity;

    public SendTime(long millisInFuture, long countDownInterval, Button sendButton, FragmentActivity activity) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) { //计时过程显示
        sendButton.setBackgroundColor(Color.parseColor("#FFE68687"));
        // Integer division truncates, so 4999 ms left shows as 4s.
        sendButton.setText(millisUntilFinished / 1000 + "s");
        sendButton.setEnabled(false);
    }

    @Override
    public void onFinish() {//计时完毕时触发
        sendButton.setBackgroundColor(Color.parseColor("#ff3300"));
        sendButton.setText("重新发送");
        sendButton.setEnabled(true);
    }
}
