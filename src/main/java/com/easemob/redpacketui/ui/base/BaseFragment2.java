/*
 * Base for fragments that pair a layout with a presenter. onAttach stores the context and
 * initialises FileUtil, and onCreate caches display metrics and creates and attaches the
 * presenter. onCreateView inflates getLayoutId, and onViewCreated lays a hidden progress bar over
 * the target view before handing the root to initViews. showLoading and hideLoading toggle that
 * bar, and onDestroy detaches the presenter.
 */
package com.easemob.redpacketui.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.redpacketsdk.presenter.IBasePresenter;
import com.easemob.redpacketsdk.utils.FileUtil;

/**
 * @desc 红包模块fragment基类：布局、presenter、加载状态与提示
 */
public abstract class BaseFragment2 extends Fragment {

    protected Context context;
    protected IBasePresenter presenter;
    protected float density;
    protected int screenHeight;
    private View loadingView;

    protected abstract int getLayoutId();

    /**
     * The ViewGroup the loading indicator is laid over.
     */
    protected abstract View createTargetView();

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    public abstract IBasePresenter createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        FileUtil.getInstance().init(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Density and screen height are read once, from the fragment's resources, for subclasses
        // to size views with.
        density = metrics.density;
        screenHeight = metrics.heightPixels;
        presenter = createPresenter();
        // The presenter exists from here until onDestroy detaches it, so views and callbacks set
        // up later can use it.
        presenter.attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the container adds the root itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View target = createTargetView();
        // Only a ViewGroup target gets the bar. Otherwise loadingView stays null, and showLoading
        // and hideLoading do nothing.
        if (target instanceof ViewGroup) {
            loadingView = new ProgressBar(context);
            loadingView.setVisibility(View.GONE);
            ((ViewGroup) target).addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Runs after the bar is added, so initViews can already call showLoading.
        initViews(view, savedInstanceState);
    }

    protected void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // Raises the bar above siblings added after it, which would otherwise draw over it.
            loadingView.bringToFront();
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    protected void showToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected FragmentManager obtainFragmentManager(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
