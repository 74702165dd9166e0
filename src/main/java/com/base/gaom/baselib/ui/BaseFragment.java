/*
 * Base for fragments whose view is a BaseLoadingPage. The page's success view comes from
 * initCustomView, and its onLoad callback calls initData. onCreateView builds that page, injects
 * views into it and runs the subclass steps. It also tracks the first resume, so onResumeButFirst
 * fires only on later resumes. It offers a reusable progress dialog, toasts and activity
 * navigation too.
 */
package com.base.gaom.baselib.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.base.gaom.baselib.R;
import com.base.gaom.baselib.view.BaseLoadingPage;

import butterknife.ButterKnife;

/**
 * Fragment基类:内容放在BaseLoadingPage里,顺序为 findView → immersionInit → initListener → initData
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    /**
     * 页面根布局(BaseLoadingPage),包含内容布局
     */
    protected View mView;
    protected boolean isRefresh = true;
    protected int nextPage = 1;
    private BaseLoadingPage mLoadingPage;
    private ProgressDialog mDialog;
    private boolean mResumedOnce;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoadingPage = new BaseLoadingPage(getActivity()) {
            @Override
            public View onCreateSuccessView() {
                return initCustomView(inflater);
            }

            @Override
            public void onLoad() {
                initData();
            }
        };
        mView = mLoadingPage;
        // Binding searches the loading page, so only views already inside it at this point can be
        // bound.
        ButterKnife.inject(this, mView);
        findView(mView);
        immersionInit();
        initListener();
        // initData runs once directly here and again each time the page calls onLoad, so it must
        // cope with repeated calls.
        initData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives on the fragment, not on its view, so it survives view recreation: the
        // first resume makes no call and every later resume does.
        if (mResumedOnce) {
            onResumeButFirst();
        }
        mResumedOnce = true;
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    protected abstract View initCustomView(LayoutInflater inflater);

    protected abstract void findView(View view);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 沉浸式状态栏,需要的子类重写
     */
    protected void immersionInit() {
    }

    /**
     * 除第一次外每次onResume时调用,需要的子类重写
     */
    public void onResumeButFirst() {
    }

    public void showRightPage(BaseLoadingPage.ResultState state) {
        if (mLoadingPage != null) {
            mLoadingPage.showRightPage(state);
        }
    }

    public void showProgressDialog1() {
        showProgressDialog1(R.string.loading_msg);
    }

    public void showProgressDialog1(int res) {
        // Returns without a dialog when the fragment is detached or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setCanceledOnTouchOutside(false);
        }
        // The message is set on every call, so one dialog instance can show different texts in
        // turn.
        mDialog.setMessage(getString(res));
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // mContext is set in onAttach, so toasts need the fragment to have been attached.
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public void showToastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void readyGo(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void readyGoThenKill(Class<?> cls) {
        readyGo(cls);
        getActivity().finish();
    }

    public void readyGoWithValue(Class<?> cls, String key, String value) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
