/*
 * Glide transformation identical to GlideCircleTransform: a centred square clipped to a circle.
 */
package com.easemob.redpacketui.utils;

import android.content.Context;

import com.base.gaom.baselib.glidutil.GlideCircleTransform;

/**
 * @desc Glide变换：裁成圆形（广告主logo）
 */
public class BitmapTransform extends GlideCircleTransform {

    public BitmapTransform(Context context) {
        super(context);
    }
}
