/*
 * Reads the screen's pixel size from an Activity's default display and converts between dp and px
 * using the resource density.
 */
package com.base.gaom.baselib.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenProperty {
	private DisplayMetrics dm;
	private Context context;
	private float scale;
	public ScreenProperty(Context context) {
		this.context = context;
		dm = new DisplayMetrics();
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		scale = this.context.getResources().getDisplayMetrics().density;
	}

	public int getHeight() {
		return dm.heightPixels;
	}

	public int getWidth() {
		return dm.widthPixels;
	}

	public int dip2px(float dips) {
		// Adding 0.5 before truncating rounds positive results to the nearest integer. Example: 3
		// dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dips * scale + 0.5f);
	}

	public int px2dp(float pxs) {
		return (int) (pxs / scale + 0.5f);
	}
}
