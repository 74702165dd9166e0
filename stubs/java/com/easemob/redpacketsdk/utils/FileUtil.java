// Plain stand-in for the Easemob red-packet SDK (an ad and identity service): where camera
// pictures go. The red-packet UI's base fragment calls init with its context.
package com.easemob.redpacketsdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();
    private Context appContext;
    private long lastTime;

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The app's external pictures dir, its cache dir when no external storage is mounted, or
     * null before init.
     */
    public File getImagePath() {
        if (appContext == null) {
            return null;
        }
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : new File(appContext.getCacheDir(), "images");
    }

    public synchronized String createImageName() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return "IMG_" + lastTime + ".jpg";
    }
}
