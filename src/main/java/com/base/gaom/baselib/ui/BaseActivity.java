/*
 * Base for activities. onCreate registers the activity in a shared static list and sets the
 * layout. It then injects views and calls initViews, initListener and initData in that order.
 * onDestroy closes the dialog and unregisters the activity, so finishAll and finishActivity act
 * only on activities between those two callbacks. It also offers toasts, a reusable loading
 * dialog, navigation helpers and input checks.
 */
package com.base.gaom.baselib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.base.gaom.baselib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import butterknife.ButterKnife;

/**
 * Activity基类:布局、注入、初始化顺序,以及打开中的Activity栈
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final List<Activity> sActivities = new ArrayList<>();
    protected Context mContext;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sActivities.add(this);
        setContentView(getLayoutId());
        // Injection needs the content view set first, and the init methods run after it, so the
        // injected fields are already bound.
        ButterKnife.inject(this);
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        sActivities.remove(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 关闭所有打开中的Activity
     */
    public void finishAll() {
        // Iterates a copy, so entries removed from the list while activities finish don't disturb
        // the loop.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    /**
     * 关闭指定类的Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(sActivities)) {
            // Requires an exact class match, so a subclass of cls is not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog1() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage(getString(R.string.loading_msg));
            mDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is created once and reused, and it is not shown while the activity is
        // finishing.
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void readyGo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void readyGoThenKill(Class<?> cls) {
        readyGo(cls);
        finish();
    }

    public String getStrings(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 11位大陆手机号
     */
    public static boolean checkPhoneNum(String phone) {
        // Example: 13812345678 matches, but 12812345678 fails because the second digit must be
        // 3-9.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 6-20位字母和数字的组合
     */
    public static boolean checkPw(String pw) {
        // The lookaheads reject strings of only digits or only letters: abc123 passes, 123456 and
        // abcdef fail, and any symbol fails.
        return pw != null && Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}$", pw);
    }
}
