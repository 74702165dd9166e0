/*
 * Switches a FrameLayout among four stacked child views (loading, error, empty and success) so
 * that only the one matching the current load state is visible. The constructor stores the
 * context, builds all four children at once, and starts in the unloaded state, which shows the
 * loading view. loadData moves the page into the loading state and calls the subclass's onLoad.
 * The outcome is shown by calling showRightPage with a ResultState, and the error view's retry
 * button calls loadData again.
 */
package com.base.gaom.baselib.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.base.gaom.baselib.R;

/**
 * 加载页面
 */
public abstract class BaseLoadingPage extends FrameLayout {

    // 未加载
    private static final int STATE_UNLOAD = 0;

    //正在加载的状态
    private static final int STATE_LOADING = 1;

    //空的状态
    private static final int STATE_LOAD_EMPTY = 2;

    //加载出问题
    private static final int STATE_LOAD_ERROR = 3;

    //加载成功
    private static final int STATE_LOAD_SUCCESS = 4;

    /**
     * Only showRightPage and loadData write this field. It holds one of the five STATE_ values
     * above and starts at STATE_UNLOAD.
     */
    private int mCurrentState = STATE_UNLOAD; // 当前加载状态

    /**
     * Runs from the constructor, so the abstract onCreateSuccessView is called before any subclass
     * constructor body or field initializer has run. Each view is built and added only while its
     * field is still null. Only the success view may come back null, and it is then skipped.
     */
    private void initView() {

        // 加载视图
        if (mLoadingView == null) {
            mLoadingView = onCreateLoadingView();
            addView(mLoadingView);
        }

        // 错误视图,点击重试按钮重新加载
        if (mErrorView == null) {
            mErrorView = onCreateErrorView();
            // The error layout must contain a view with id btn_retry; otherwise findViewById
            // returns null and the next line throws.
            View button = mErrorView.findViewById(R.id.btn_retry);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            addView(mErrorView);
        }

        //空视图
        if (mEmptyView == null) {
            mEmptyView = onCreateEmptyView();
            addView(mEmptyView);
        }

        //加载成功视图
        if (mSuccessView == null) {
            mSuccessView = onCreateSuccessView();
            if (mSuccessView != null) {
                addView(mSuccessView);
            }
        }


        //显示正确的页面
        showRightPage(ResultState.STATE_BEFORE);
    }

    /**
     * 显示正确的页面
     */
    public void showRightPage(ResultState state) {
        //状态切换
        mCurrentState = state.getState();

        Log.d("state---->", String.valueOf(mCurrentState));
        if (mLoadingView != null) {
            // Both the unloaded and the loading state show the loading view, so the page looks the
            // same before the first load and during a load.
            mLoadingView
                    .setVisibility((mCurrentState == STATE_LOADING || mCurrentState == STATE_UNLOAD) ? View.VISIBLE
                            : View.GONE);
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility((mCurrentState == STATE_LOAD_EMPTY) ? View.VISIBLE
                    : View.GONE);
        }

        if (mErrorView != null) {
            mErrorView.setVisibility((mCurrentState == STATE_LOAD_ERROR) ? View.VISIBLE
                    : View.GONE);
        }

        if (mSuccessView != null) {
            mSuccessView
                    .setVisibility((mCurrentState == STATE_LOAD_SUCCESS) ? View.VISIBLE
                            : View.GONE);
        }

    }

    /**
     * 创建加载成功视图的方法,此方法由子类去实现
     *
     * @return 返回加载成功视图的对象
     */
    public abstract View onCreateSuccessView();

    /**
     * 创建加载的视图
     */
    private View onCreateLoadingView() {
        return View.inflate(mContext, R.layout.layout_loading, null);
    }

    /**
     * 创建错误的视图
     */
    private View onCreateErrorView() {
        return View.inflate(mContext, R.layout.layout_error, null);
    }

    /**
     * 创建空的视图
     */
    private View onCreateEmptyView() {
        return View.inflate(mContext, R.layout.layout_empty, null);
    }

    /**
     * onLoad runs only from the unloaded state, and shows the loading page first; while the state
     * is loading, repeated calls do nothing, so a load is not started twice.
     */
    public void loadData() {
        // Any finished state (empty, error or success) is first reset to unloaded, so a retry or
        // reload starts a new load. Example: from error (3) the state becomes 0, then 1 below, and
        // onLoad runs. From loading (1) neither branch matches and the call does nothing.
        if (mCurrentState == STATE_LOAD_EMPTY
                || mCurrentState == STATE_LOAD_ERROR
                || mCurrentState == STATE_LOAD_SUCCESS) {
            mCurrentState = STATE_UNLOAD;
        }
        if (mCurrentState == STATE_UNLOAD) {
            // The state is set to loading before onLoad runs, so a loadData call made from inside
            // onLoad is ignored.
            showRightPage(ResultState.STATE_LOAD);
            onLoad();
        }
    }

    // 执行加载操作的方法,由子类实现
    public abstract void onLoad();

    private View mSuccessView;
    private View mEmptyView;
    private View mLoadingView;
    private View mErrorView;

    public BaseLoadingPage(Context context) {
        super(context);
        // mContext must be set before initView, because the three inflate helpers read it.
        mContext = context;
        initView();
    }

    private Context mContext;

    /**
     * Public face of the private state constants: each constant carries the int that showRightPage
     * stores into mCurrentState.
     */
    public enum ResultState {
        STATE_SUCCESS(STATE_LOAD_SUCCESS), STATE_EMPTY(STATE_LOAD_EMPTY), STATE_ERROR(
                STATE_LOAD_ERROR), STATE_LOAD(STATE_LOADING), STATE_BEFORE(
                STATE_UNLOAD),;

        private int state;

        ResultState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }


}
