package com.easemob.redpacketui.utils;

import android.os.SystemClock;

/**
 * @desc 防止连续点击
 */
public class ClickGuard {

    private static final long INTERVAL = 500;
    /**
     * Shared by all callers, so a fast click on one button also blocks clicks on another.
     */
    private static long lastClickTime;

    /**
     * True when this click comes within 500ms after the last accepted one (a clock that was
     * reset behind it, as a new test run's, accepts the click).
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
