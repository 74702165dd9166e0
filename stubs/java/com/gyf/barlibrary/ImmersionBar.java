// Stand-in for ImmersionBar (com.gyf.barlibrary, not served): the builder calls this app makes,
// applied straight to the window: a transparent status bar with the content drawn under it, and
// the title bar (or a spacer view) grown by the status bar height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImmersionBar {
    /** One bar per activity or fragment, kept until destroy() so repeated with() calls share settings. */
    private static final Map<Object, ImmersionBar> BARS = new HashMap<>();
    private final Activity activity;
    private final Fragment fragment;
    private View titleBar;
    private int titleBarId, statusBarViewId;
    private boolean titleBarColour, darkFont, fullScreen;
    private float darkAlpha;
    private Integer navColor;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return get(fragment, fragment.getActivity(), fragment);
    }

    private static ImmersionBar get(Object owner, Activity activity, Fragment fragment) {
        ImmersionBar bar = BARS.get(owner);
        if (bar == null) {
            bar = new ImmersionBar(activity, fragment);
            BARS.put(owner, bar);
        }
        return bar;
    }

    /** Both bars transparent, the content running under them. */
    public ImmersionBar transparentBar() {
        navColor = Color.TRANSPARENT;
        fullScreen = true;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        return titleBar(view, true);
    }

    /** statusBarFlag: also paint the status bar with the title bar's background colour. */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        titleBar = view;
        titleBarColour = statusBarFlag;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        titleBarColour = true;
        return this;
    }

    /** A spacer view in the layout that gets the height of the status bar. */
    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** Dark status bar icons; where the system cannot draw them, the bar is darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkAlpha = alpha;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Lets the content run under the navigation bar too. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return this;
    }

    /** Settings saved under a tag are only recalled by getTag, which this app never calls: nothing is kept. */
    public ImmersionBar addTag(String tag) {
        return this;
    }

    public void init() {
        if (fragment != null && fragment.getView() == null) {
            // Called from onCreateView: the fragment's views are not reachable yet.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) apply();
                }
            });
        } else if (activity != null) {
            apply();
        }
    }

    public void destroy() {
        Iterator<ImmersionBar> it = BARS.values().iterator();
        while (it.hasNext()) {
            ImmersionBar bar = it.next();
            // An activity's bar takes its fragments' bars with it.
            if (bar == this || fragment == null && bar.activity == activity) it.remove();
        }
    }

    private void apply() {
        Window window = activity.getWindow();
        int height = statusBarHeight();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            int color = statusColor();
            if (darkFont && Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (darkFont) {
                color = ColorUtils.blendARGB(color, Color.BLACK, darkAlpha);
            }
            window.setStatusBarColor(color);
            if (navColor != null) window.setNavigationBarColor(navColor);
            window.getDecorView().setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 this stub only makes the bar translucent, unlike ImmersionBar, which also
            // adds a coloured view behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            height = 0;
        }
        View bar = titleBar != null ? titleBar : find(titleBarId);
        if (bar != null && height > 0) {
            ViewGroup.LayoutParams lp = bar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                bar.setLayoutParams(lp);
            }
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(), bar.getPaddingBottom());
        }
        View spacer = find(statusBarViewId);
        if (spacer != null && spacer.getLayoutParams() != null) {
            spacer.getLayoutParams().height = height;
            spacer.requestLayout();
        }
    }

    private int statusColor() {
        View bar = titleBar != null ? titleBar : find(titleBarId);
        if (titleBarColour && bar != null && bar.getBackground() instanceof ColorDrawable) {
            return ((ColorDrawable) bar.getBackground()).getColor();
        }
        return Color.TRANSPARENT;
    }

    private View find(int id) {
        if (id == 0) return null;
        View root = fragment != null ? fragment.getView() : null;
        View view = root != null ? root.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    private int statusBarHeight() {
        int res = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return res > 0 ? activity.getResources().getDimensionPixelSize(res)
                : (int) (24 * activity.getResources().getDisplayMetrics().density);
    }
}
