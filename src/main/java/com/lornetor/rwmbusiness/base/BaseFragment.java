/*
 * Gives the app's fragments shared helpers. These are a network check, a POST that can attach the
 * login token and run a loading dialog around the caller's callback, null-safe reads of the
 * current user from the RWMApplication singleton, title-bar setup on the inflated view, and paging
 * for a pull-to-refresh adapter. A token request with no token stops before sending and opens the
 * login screen. handView reads the base class's isRefresh when it runs, so that field decides
 * whether results replace the list or extend it.
 */
package com.lornetor.rwmbusiness.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.MeituanHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.app.UserORM;
import com.lornetor.rwmbusiness.module.login.LoginActivity;
import com.lornetor.rwmbusiness.net.HttpUtil;

import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends com.base.gaom.baselib.ui.BaseFragment {
    /**
     * Needs the fragment attached, since it calls getActivity(); with no active network the info
     * is null and the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
    /**
     * Shorthand for a request that sends no token.
     */
    public <T> void post(String url, HashMap<String,String> hm, Class<T> clazz, boolean isShowDialog, final INetCallBack<T> callBack){
        post(false,url,hm,clazz,isShowDialog,callBack);
    }
    /**
     * With haveToken set, token and sign_uni are written into the caller's own map, so a reused
     * map keeps them. An empty token ends the call before any request, after getToken has already
     * opened the login screen. The wrapper shows the dialog on start only when asked, dismisses it
     * on the after and error paths, and then hands each event on to the caller's callback.
     */
    public <T> void post(boolean haveToken,String url, HashMap<String,String> hm, Class<T> clazz, final boolean isShowDialog, final INetCallBack<T> callBack){
        if(haveToken){
            if(TextUtils.isEmpty(getToken())){
                Log.e("gaom ","isEmpty(getToken()) return;");
                return;
            }
            hm.put("token", getToken());
            hm.put("sign_uni", "1");
        }
        HttpUtil.post(getActivity(), url, hm, clazz,true,new INetCallBack<T>() {
            @Override
            public void onStart() {
                if(isShowDialog)
                showProgressDialog1(R.string.loading_msg);
                callBack.onStart();
            }

            @Override
            public void onSuccess(T obj) {
                // Results pass straight through; closing the dialog is left to onAfter and
                // onError.
                callBack.onSuccess(obj);
            }

            @Override
            public void onAfter(Object obj) {
                // Runs whether or not the dialog was shown.
                dismissDialog();
                callBack.onAfter(obj);
            }

            @Override
            public void onError(int errcode, Exception e) {
                dismissDialog();
                callBack.onError(errcode,e);
            }
        });
    }

    /**
     * May be null when no user is stored; the getters below check for that.
     */
    public UserORM getUserORM(){
        return RWMApplication.getInstance().getUserORM();
    }
    /**
     * Returns "" for no user or an empty name, not null, and unlike getToken it does not open the
     * login screen.
     */
    public String getUsername(){
        return RWMApplication.getInstance().getUserORM() == null ? "" :
                TextUtils.isEmpty( RWMApplication.getInstance().getUserORM().getUsername()) ? "" :
                        RWMApplication.getInstance().getUserORM().getUsername();
    }


    /**
     * The given listener runs on pull, and a MeituanHeader is used as the top indicator.
     */
    public void initSpringView(final SpringView springView, SpringView.OnFreshListener onFreshListener) {
        springView.setGive(SpringView.Give.TOP);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(onFreshListener);
        springView.setHeader(new MeituanHeader(getActivity()));
    }
    /**
     * Same null-to-empty rule as getUsername.
     */
    public String getUid(){
        return RWMApplication.getInstance().getUserORM() == null ? "" :
                TextUtils.isEmpty( RWMApplication.getInstance().getUserORM().getUid()) ? "" :
                        RWMApplication.getInstance().getUserORM().getUid();
    }
    /**
     * Side effect: with no user or an empty token this opens the login screen and returns "", so
     * calling it only to test for a token can still navigate away.
     */
    public String getToken(){

        if(RWMApplication.getInstance().getUserORM() == null){
            LoginActivity.goLoginActivity(getActivity());
            return "";
        }
        else if(TextUtils.isEmpty( RWMApplication.getInstance().getUserORM().getToken())){
            LoginActivity.goLoginActivity(getActivity());
            return "";
        }
        return  RWMApplication.getInstance().getUserORM().getToken();
    }
    /**
     * Finishes the whole hosting activity, not just this fragment.
     */
    public void onBack(View view){
        getActivity().finish();
    }
    /** 设置标题text 可传null
     * @param title
     */
    public void setTitle(String title) {
        // mView is the inflated root from the base class; a layout without head_title skips the
        // update with no error.
        TextView mHeadTitle = mView.findViewById(R.id.head_title);
        if (mHeadTitle != null)
            mHeadTitle.setText(title == null ? getActivity().getTitle() : title);
    }

    /**
     * 设置标题text 传0时使用界面标题
     */
    public void setTitle(int text) {
        TextView mHeadTitle = mView.findViewById(R.id.head_title);
        if (mHeadTitle != null)
            mHeadTitle.setText(text == 0 ? getActivity().getTitle() : getString(text));
    }

    /**
     * @param text     txt
     * @param listener 监听
     * @return TextView
     */
    public View setRightText(String text, View.OnClickListener listener) {
        // Returns null when the layout has no image_sure_tv, so callers must check before using
        // the result.
        TextView imageSureTV = mView.findViewById(R.id.image_sure_tv);
        if (imageSureTV != null) {
            imageSureTV.setText(text);
            imageSureTV.setVisibility(View.VISIBLE);
            imageSureTV.setOnClickListener(listener);
        }
        return imageSureTV;
    }
    /**
     * @param text     txt
     * @param listener 监听
     * @return TextView
     */
    public View setRightText(int text, View.OnClickListener listener) {
        TextView imageSureTV = mView.findViewById(R.id.image_sure_tv);
        if (imageSureTV != null) {
            // As in setTitle(int), 0 falls back to the activity title.
            imageSureTV.setText(text == 0 ? getActivity().getTitle() : getString(text));
            imageSureTV.setVisibility(View.VISIBLE);
            imageSureTV.setOnClickListener(listener);
        }
        return imageSureTV;
    }
    /**
     * @param res      图片res
     * @param listener 监听
     */
    public void setRightImg(int res, View.OnClickListener listener) {
        // Does nothing when the layout lacks image_sure.
        ImageView mImageSure = mView.findViewById(R.id.image_sure);
        if (mImageSure != null) {
            mImageSure.setImageResource(res);
            mImageSure.setVisibility(View.VISIBLE);
            mImageSure.setOnClickListener(listener);
        }
    }
    /**
     * flag 100 marks a successful load; any other flag clears the list on refresh, or marks the
     * load-more failed, and leaves load-more on for a retry.
     */
    public void handView(BaseQuickAdapter mAdapter, SpringView springView, int flag, List<?> items, View notDataView){
        if (springView != null) {
            // Stops the refresh or load animation first, whatever the flag.
            springView.onFinishFreshAndLoad();
        }
        if (flag == 100) {
            if (isRefresh) {
                // A refresh replaces the list: old rows are cleared and load-more is held off
                // until the new page's size is known.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.setEnableLoadMore(false);
                // Example: 7 items, fewer than pageNum (10), are added and loadMoreEnd marks the
                // last page; 10 items leave load-more on so the next page can be asked for. A null
                // or empty list shows notDataView if one is given, and load-more stays off.
                if (items!= null&&  items.size() > 0) {
                    mAdapter.addData(items);
                    if (items.size() < pageNum) {
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreEnd();
                        Log.e("gaom ", "< 10");
                    } else {
                        Log.e("gaom ", "= 10");
                        mAdapter.setEnableLoadMore(true);
                    }
                }else if (notDataView != null) {
                    mAdapter.setEmptyView(notDataView);
                }
            } else {
                // A load-more page is appended. Its size is compared with the literal 10: 10 or
                // more calls loadMoreComplete, and fewer calls loadMoreEnd.
                mAdapter.addData(items);
                if (items.size() < 10) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            if (isRefresh) {
                // A failed refresh leaves an empty list with no empty view set.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            } else {
                loadMoreFailed(mAdapter);
            }
            mAdapter.setEnableLoadMore(true);
        }

    }

    /**
     * A load-more page that did not come: the adapter is told, and the retry asks for the same
     * page again.
     */
    public void loadMoreFailed(BaseQuickAdapter mAdapter) {
        nextPage--;
        mAdapter.loadMoreFail();
    }

    /**
     * Page size for the refresh check; it is static, so every subclass shares it and a change
     * affects them all.
     */
    static int pageNum = 10;
}
