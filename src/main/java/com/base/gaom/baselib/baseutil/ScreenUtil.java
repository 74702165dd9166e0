/*
 * Reads an Activity's screen size in pixels once, at construction, and converts between dp and px
 * using the display density, rounding to the nearest integer.
 */
package com.base.gaom.baselib.baseutil;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private Context context;
    private DisplayMetrics dm;
    private float scale;

    public ScreenUtil(Context context) {
        this.context = context;
        dm = new DisplayMetrics();
        // The cast requires an Activity; any other Context throws ClassCastException here.
        Activity activity = ((Activity) context);
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        scale = context.getResources().getDisplayMetrics().density;
    }

    public int getHeight() {
        return dm.heightPixels;
    }

    public int getWidth() {
        return dm.widthPixels;
    }

    public int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds non-negative values: 11dp at density 1.5 gives 16.5
        // + 0.5 = 17px.
        return (int) (dipValue * scale + 0.5f);
    }

    public int px2dp(float pxValue) {
        return (int) (pxValue / scale + 0.5f);
    }
}
