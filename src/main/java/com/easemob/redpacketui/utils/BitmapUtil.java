package com.easemob.redpacketui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.easemob.redpacketsdk.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @desc 图片缩放读取与保存
 */
public class BitmapUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the file scaled down by powers of two until both sides fit 1280px; null if unreadable.
     */
    public static Bitmap loadImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size; no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // 3000x2000 needs sample 4 to give 750x500. Powers of two are used because the decoder
        // rounds inSampleSize down to one. An unreadable file ends the loop at 1.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as a JPEG in the picture dir (the app's cache dir as fallback); returns
     * its path, or "" when there is nothing to save or writing fails.
     */
    public static String saveBitmapToSDcard(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = FileUtil.getInstance().getImagePath();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The result of mkdirs is ignored; a missing folder shows up as an IOException when
        // opening the stream.
        dir.mkdirs();
        File file = new File(dir, FileUtil.getInstance().createImageName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closed on both paths; a close failure is only logged and does not change the
            // returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
