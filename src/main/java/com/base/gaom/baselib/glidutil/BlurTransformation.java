/*
 * Glide transformation that blurs an image cheaply. It shrinks the bitmap to a quarter of each
 * side, box-blurs the pixel array along rows and then along columns, and writes the result into a
 * mutable bitmap of the reduced size.
 */
package com.base.gaom.baselib.glidutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 模糊图片:先缩小再做横竖两遍盒式模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        // The radius shrinks with the image but is kept at least 1: radius 10 gives r = 2, a
        // window of up to 5 pixels.
        int r = Math.max(1, radius / SAMPLING);
        int[] tmp = new int[w * h];
        blur(px, tmp, w, h, r, 1, w);
        // The second pass swaps roles: each column is a line of h points spaced w apart, and the
        // columns are one index apart.
        blur(tmp, px, h, w, r, w, 1);
        // createScaledBitmap can return the source itself when the size is unchanged, so the
        // source, like any immutable bitmap, is copied before pixels are written.
        Bitmap result = small.isMutable() && small != toTransform ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * 沿一个方向的盒式模糊:lines条线,每条len个点,step为点间距,lineStep为线间距
     */
    private static void blur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges: with r = 2, point 0 averages points 0 to 2,
                // so n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged on its own; the unsigned shift keeps alpha from turning
                // negative.
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String getId() {
        return getClass().getName() + radius;
    }
}
