/*
 * Wraps Glide image loading behind one lazily created shared instance. Most loaders prepend the
 * static IP_Host to the given path, load through BaseApp's application context, show the
 * placeholder drawable on error, and chain optional settings before into(): cross fade, priority,
 * full disk caching, a thumbnail, a size override or bitmap transforms. The local loaders pass
 * their model unchanged. The remaining methods pause, resume or clear Glide's requests and caches.
 */
package com.base.gaom.baselib.glidutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.R;
import com.base.gaom.baselib.log.KLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * 类描述:Glide工具类
 * 单例模式
 */
public class GlideUtil {
    /**
     * Holds the single instance, created on the first getInstance call and kept from then on.
     */
    private static GlideUtil mInstance;
    /**
     * Joined to imgUrl by plain concatenation in the network loaders, so it must carry any
     * separator itself: "h/" plus "a.png" gives "h/a.png". Because it is public and static,
     * setting it changes every later load.
     */
    public static String IP_Host = "";

    /**
     * 常量
     */
    static class Contants {
        public static final int CORNER_RADIUS = 20;//圆角度数
        public static final int BLUR_VALUE = 20;//模糊数值
        /**
         * Given to thumbnail(), which first shows the same image at half size while the full one
         * loads.
         */
        public static final float THUMB_SIZE = 0.5f;//缩略数值
    }

    /**
     * Drawable that error() shows when a load fails; loadBitmapSync and loadLocalVideo do not set
     * it.
     */
    private int placeholder = R.drawable.demo_error;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private GlideUtil() {
    }

    /** 双重检查锁单例 */
    public static GlideUtil getInstance() {
        // The outer check skips locking once the instance exists. The inner check runs under the
        // class lock and stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (GlideUtil.class) {
                if (mInstance == null) {
                    mInstance = new GlideUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 方法描述:加载图片
     *
     * @param imageView
     * @param imgUrl
     */
    public void loadImage(ImageView imageView, String imgUrl) {
        // A null imageView makes the call a no-op instead of passing null to into().
        if (imageView != null) {
            // A request made with the application context follows the application lifecycle, not
            // any Activity's lifecycle.
            Glide.with(BaseApp.getInstance().getApplicationContext())
                    .load(IP_Host + imgUrl).error(placeholder).crossFade()
                    .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * 方法描述:加载图片
     *
     * @param imageView
     * @param imgUrl
     * @param isFade    添加过渡动画
     */
    public void loadImage(Context context, ImageView imageView, String imgUrl, boolean isFade) {
        if (imageView != null) {
            // Removes every backslash; the Java literal "\\\\" is the regex for a single
            // backslash, so "img\/a.png" becomes "img/a.png". imgUrl must not be null, because
            // contains() is called on it.
            if (imgUrl.contains("\\")) {
                imgUrl = imgUrl.replaceAll("\\\\", "");
            }
            // Logs the full URL at error level before each load.
            KLog.e(IP_Host + imgUrl);
            // With isFade, the request adds cross fade, normal priority and full disk caching.
            // Otherwise only the error drawable is set, and Glide's defaults apply.
            if (isFade) {
                Glide.with(BaseApp.getInstance().getApplicationContext())
                        .load(IP_Host + imgUrl).error(placeholder).crossFade()
                        .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            } else {
                Glide.with(BaseApp.getInstance().getApplicationContext())
                        .load(IP_Host + imgUrl).error(placeholder)
                        .into(imageView);
            }
        }
    }

    /**
     * 加载本地图片
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadLocalImage(Context context, ImageView imageView, String imgUrl) {
        if (imageView != null) {
            // The string is loaded exactly as given, without IP_Host.
            Glide.with(BaseApp.getInstance().getApplicationContext())
                    .load(imgUrl).error(placeholder).crossFade()
                    .into(imageView);
        }
    }

    /**
     * 方法描述:加载本地图片-方法重载
     *
     * @param imageView
     * @param resId     图片地址
     */
    public void loadLocalImage(ImageView imageView, int resId) {
        if (imageView != null) {
            Glide.with(BaseApp.getInstance().getApplicationContext())
                    .load(resId).error(placeholder).crossFade()
                    .into(imageView);
        }
    }

    /**
     * 方法描述:加载本地图片-方法重载
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadLocalImageUri(Context context, ImageView imageView, Uri imgUrl) {
        // imageView must not be null here, because it goes straight to into().
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(imgUrl).error(placeholder).crossFade()
                .into(imageView);
    }

    /**
     * 方法描述:加载本地视频
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadLocalVideo(Context context, ImageView imageView, String imgUrl) {
        // Turns the file path into a file Uri and, unlike the other loaders, scopes the request to
        // the caller's context.
        Glide.with(context).load(Uri.fromFile(new File(imgUrl))).into(imageView);
    }

    /**
     * 方法描述:加载缩略图
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadThumbnailImage(Context context, ImageView imageView, String imgUrl) {
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl).error(placeholder).crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(Contants.THUMB_SIZE)
                .into(imageView);
    }

    /**
     * 方法描述:修改长宽
     *
     * @param imageView
     * @param imgUrl    图片地址
     * @param withSize
     * @param heightSize
     */
    public void loadOverrideImage(Context context, ImageView imageView, String imgUrl, int withSize, int heightSize) {
        // override() decodes to exactly withSize by heightSize pixels instead of the view's
        // measured size.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl).error(placeholder).crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(withSize, heightSize)
                .into(imageView);
    }

    /**
     * 方法描述:加载圆形
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadCircleImage(Context context, ImageView imageView, String imgUrl) {
        // bitmapTransform replaces Glide's default fit transformation with GlideCircleTransform.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl).error(placeholder).crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new GlideCircleTransform(BaseApp.getInstance().getApplicationContext())).into(imageView);
    }

    /**
     * 方法描述:加载圆形,模糊
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadBlurCircleImage(Context context, ImageView imageView, String imgUrl) {
        // The transforms run in the order given: the blur with BLUR_VALUE comes first, and the
        // circle is then applied to the blurred bitmap.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .error(placeholder).crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new BlurTransformation(BaseApp.getInstance().getApplicationContext(), Contants.BLUR_VALUE), new GlideCircleTransform(BaseApp.getInstance().getApplicationContext()))
                .into(imageView);
    }

    /**
     * 方法描述:加载圆角
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadCornerImage(Context context, ImageView imageView, String imgUrl) {
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl).error(placeholder).crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new GlideRoundTransform(BaseApp.getInstance().getApplicationContext(), 8)).into(imageView);
    }

    /**
     * 方法描述:加载圆角，模糊
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadBlurCornerImage(Context context, ImageView imageView, Object imgUrl) {
        // A String is a path on IP_Host; any other model (resource id, File, Uri) is loaded as it is.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(imgUrl instanceof String ? IP_Host + imgUrl : imgUrl)
                .error(placeholder).crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new BlurTransformation(BaseApp.getInstance().getApplicationContext(), Contants.BLUR_VALUE), new GlideRoundTransform(BaseApp.getInstance().getApplicationContext(), 8))
                .into(imageView);
    }

    /**
     * 方法描述:同步加载图片
     *
     * @param target
     * @param imgUrl 图片地址
     */
    public void loadBitmapSync(Context context, String imgUrl, SimpleTarget<Bitmap> target) {
        // asBitmap() decodes to a Bitmap and hands it to the target's callback. into(target)
        // returns at once and the result arrives later, so the caller cannot read it on return.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .asBitmap()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * 方法描述:加载GIF
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadGifImage(Context context, ImageView imageView, String imgUrl) {
        // asGif() accepts only GIF data; anything else fails and shows the error drawable.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .asGif()
                .crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 方法描述:加载Thumb GIF
     *
     * @param imageView
     * @param imgUrl    图片地址
     */
    public void loadGifThumbnailImage(Context context, ImageView imageView, String imgUrl) {
        // Loads an animated GIF and shows a half-size thumbnail first.
        Glide.with(BaseApp.getInstance().getApplicationContext())
                .load(IP_Host + imgUrl)
                .asGif()
                .crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder)
                .thumbnail(Contants.THUMB_SIZE)
                .into(imageView);
    }

    /**************************************************
     * 其他操作
     ************************************************/

    /**
     * 方法描述:恢复加载图片请求
     */
    public void resumeRequests(Context context) {
        // Restarts requests stopped by pauseRequests on the application-context request manager,
        // which every loader here uses except loadLocalVideo.
        Glide.with(BaseApp.getInstance().getApplicationContext()).resumeRequests();
    }

    /**
     * 方法描述:暂停加载图片请求
     */
    public void pauseRequests(Context context) {
        // Paused requests stay stopped until resumeRequests is called.
        Glide.with(BaseApp.getInstance().getApplicationContext()).pauseRequests();
    }

    /**
     * 方法描述:清除磁盘缓存 需要在子线程中执行
     */
    public void clearDiskCache(Context context) {
        // Glide's disk cache must be cleared off the main thread, so each call starts a new
        // thread; the call gives no signal when clearing is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(BaseApp.getInstance().getApplicationContext()).clearDiskCache();
            }
        }).start();
    }

    /**
     * 方法描述:清除内存缓存 需要在主线程中执行
     */
    public void clearMemory(Context context) {
        // Glide requires memory clearing on the main thread, so call this from there.
        Glide.get(BaseApp.getInstance().getApplicationContext()).clearMemory();
    }


}
