/*
 * Reports and clears Glide's image caches through one shared instance. getCacheSize walks Glide's
 * photo cache directory recursively and sums the file lengths, and getFormatSize turns that byte
 * count into megabytes. clearImageAllCache empties the memory cache on the calling thread and
 * starts a background thread for the disk cache.
 */
package com.base.gaom.baselib.baseutil;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide缓存大小与清除
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil sInstance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return sInstance;
    }

    /**
     * Glide磁盘缓存的字节数
     */
    public long getCacheSize(Context context) {
        return getFolderSize(Glide.getPhotoCacheDir(context.getApplicationContext()));
    }

    /**
     * 字节数换算成MB
     */
    public double getFormatSize(long size) {
        // Example: 5,242,880 bytes / 1024 / 1024 = 5.0.
        return size / 1024d / 1024d;
    }

    /**
     * 在主线程调用:清除内存缓存,磁盘缓存在子线程清除
     */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context.getApplicationContext());
        glide.clearMemory();
        // Clearing the disk cache does file I/O, so it runs on a new thread, and the method
        // returns before that work finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
