/*
 * Wraps the library's HttpUtil.post for the app's screens. A request can have the stored token
 * added, and the progress dialog opens on start when asked and closes on finish or error. Each of
 * the four callback events is then passed on to the caller's callback. Token and uid come from the
 * UserORM that RWMApplication holds, and getToken also sends a signed-out user to login. setTitle
 * and setRightText fill views from the title bar layout and do nothing when it is absent.
 */
package com.lornetor.rwmbusiness.base;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.app.UserORM;
import com.lornetor.rwmbusiness.module.login.LoginActivity;
import com.lornetor.rwmbusiness.net.HttpUtil;

import java.util.HashMap;

/**
 * Base for app activities: login-aware requests and title bar helpers on top of the library
 * activity, as base/BaseFragment does for fragments.
 */
public abstract class BaseActivity extends com.base.gaom.baselib.ui.BaseActivity {

    /**
     * For requests that need no login: nothing is added to hm and no login check runs.
     */
    public <T> void post(String url, HashMap<String, String> hm, Class<T> clazz, boolean isShowDialog, final INetCallBack<T> callBack) {
        post(false, url, hm, clazz, isShowDialog, callBack);
    }

    /**
     * With haveToken, adds token and sign_uni to the caller's map; with no token the request is
     * dropped (getToken() has opened the login screen).
     */
    public <T> void post(boolean haveToken, String url, HashMap<String, String> hm, Class<T> clazz, final boolean isShowDialog, final INetCallBack<T> callBack) {
        if (haveToken) {
            // getToken is read twice, here and for the put below; only the empty case has a side
            // effect, so a present token is simply read again.
            if (TextUtils.isEmpty(getToken())) {
                Log.e("gaom ", "isEmpty(getToken()) return;");
                return;
            }
            // The caller's map is changed in place, so a map reused for a later request already
            // carries token and sign_uni.
            hm.put("token", getToken());
            hm.put("sign_uni", "1");
        }
        HttpUtil.post(this, url, hm, clazz, true, new INetCallBack<T>() {
            @Override
            public void onStart() {
                // With isShowDialog false no dialog opens, but onAfter and onError still call
                // dismissDialog.
                if (isShowDialog)
                    showProgressDialog1();
                // callBack is used with no null check, so every caller must pass one.
                callBack.onStart();
            }

            @Override
            public void onSuccess(T obj) {
                callBack.onSuccess(obj);
            }

            @Override
            public void onAfter(Object obj) {
                // Closed before forwarding, so the caller's onAfter runs with the dialog already
                // gone.
                dismissDialog();
                callBack.onAfter(obj);
            }

            @Override
            public void onError(int errcode, Exception e) {
                dismissDialog();
                callBack.onError(errcode, e);
            }
        });
    }

    public String getUid() {
        UserORM user = RWMApplication.getInstance().getUserORM();
        // Unlike getToken, a missing user or uid just yields "" and no login screen opens.
        return user == null || TextUtils.isEmpty(user.getUid()) ? "" : user.getUid();
    }

    /**
     * Side effect: with no token the user is sent to the login screen and "" is returned.
     */
    public String getToken() {
        UserORM user = RWMApplication.getInstance().getUserORM();
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            LoginActivity.goLoginActivity(this);
            return "";
        }
        return user.getToken();
    }

    /**
     * 设置标题text 可传null(使用界面标题)
     */
    public void setTitle(String title) {
        // Does nothing when the layout has no head_title; a null title falls back to the
        // activity's own title.
        TextView mHeadTitle = (TextView) findViewById(R.id.head_title);
        if (mHeadTitle != null)
            mHeadTitle.setText(title == null ? getTitle() : title);
    }

    /**
     * 显示标题栏右侧文字并设置点击
     */
    public View setRightText(String text, View.OnClickListener listener) {
        // Returns null when the layout has no image_sure_tv, so callers that use the result must
        // check it.
        TextView imageSureTV = (TextView) findViewById(R.id.image_sure_tv);
        if (imageSureTV != null) {
            imageSureTV.setText(text);
            imageSureTV.setVisibility(View.VISIBLE);
            imageSureTV.setOnClickListener(listener);
        }
        return imageSureTV;
    }

    /**
     * 标题栏返回键(布局中android:onClick="onBack")
     */
    public void onBack(View view) {
        finish();
    }
}
