/*
 * Drives a settings screen that shows the installed version name and the Glide image cache size,
 * and reacts to four tapped views. initViews writes the version into status_zhima and initData
 * writes the cache size into status_realname. onClick dispatches by view id to logout, cache
 * clearing, an update check or the about screen. Logout posts the uid to the server and then wipes
 * the locally stored user. The update check hands a custom parser to UpdateManager that turns the
 * server's JSON into an UpdateInfo.
 */
package com.lornetor.rwmbusiness.module.other;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.GlideCacheUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.data.UpDateData;
import com.lornetor.rwmbusiness.function.db.UserDao;
import com.lornetor.rwmbusiness.module.login.LoginActivity;
import com.lornetor.rwmbusiness.module.main.HomeActivity;
import com.lornetor.rwmbusiness.net.HttpService;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {

    /**
     * Assigned by SettingActivity$$ViewInjector.inject; status_realname ends up showing the image
     * cache size and status_zhima the version name.
     */
    @InjectView(R.id.btn_exit)
    TextView btn_exit;
    @InjectView(R.id.status_realname)
    TextView status_realname;
    @InjectView(R.id.status_zhima)
    TextView status_zhima;
    TextView title;
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // titleBar adjusts the toolbar view so it does not sit under the status bar; the matching
        // destroy call is in onDestroy.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        setTitle("设置");
        // getVersionName can throw if the package lookup fails, in which case the label falls back
        // to "V 1.0"; a versionName of "2.3.1" shows as "V 2.3.1".
        try {
            status_zhima.setText(String.format("V %s", getVersionName()));
        } catch (Exception e) {
            status_zhima.setText("V 1.0");
        }
    }

    /**
     * 当前应用的版本名称
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        // A package with no versionName yields null here, which String.format renders as "V null".
        return packInfo.versionName;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        GlideCacheUtil mGlideCacheUtil = GlideCacheUtil.getInstance();
        // The cache size comes from GlideCacheUtil and is formatted by getFormatSize into a double
        // that the label shows with an "M" suffix.
        double size = mGlideCacheUtil.getFormatSize(mGlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
        // An exact zero shows "0M" rather than "0.00M"; any other value keeps two decimals, for
        // example 3.14159 becomes "3.14M".
        if (size == 0) {
            status_realname.setText("0M");
        } else {
            status_realname.setText(String.format("%.2f", size) + "M");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity after the base class has been torn
        // down.
        ImmersionBar.with(this).destroy();
    }

    @OnClick({R.id.btn_exit, R.id.rl_realname, R.id.rl_zhima, R.id.rl_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                loginOutRequest();
                break;
            case R.id.rl_realname:
                // The label is reset to "0M" directly after clearing rather than recomputed
                // through getCacheSize.
                GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                status_realname.setText("0M");
                break;
            case R.id.rl_zhima:
                // Requests a manual check with notification id 998; only the isSilent and
                // isIgnorable values (both false here) reach the UpdateInfo, the rest is decided
                // by the parser.
                check(true, true, false, false, false, 998);
                break;
            case R.id.rl_wx:
                readyGo(AboutActivity.class);
                break;
        }
    }

    /**
     * 退出登陆接口
     */
    private void loginOutRequest() {
        // The progress dialog is dismissed again in onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.loginOut, params, StatusInfoBean.class, true, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean data) {
                dismissDialog();
                // A status of 100 counts as success: the local user rows and the application's
                // current user are cleared, then this screen and HomeActivity are finished.
                if (data != null && data.getStatus() == 100) {

                    UserDao userDao = new UserDao(mContext);
                    userDao.deleteAll();
                    RWMApplication.getInstance().setUserORM(null);
                    finish();
                    finishActivity(HomeActivity.class);
                }
            }

            @Override
            public void onAfter(Object data) {
                // Repeats the local sign-out without looking at data and also opens LoginActivity
                // before closing this screen and HomeActivity.
                UserDao userDao = new UserDao(mContext);
                userDao.deleteAll();
                RWMApplication.getInstance().setUserORM(null);
                LoginActivity.goLoginActivity(SettingActivity.this);
                finish();
                finishActivity(HomeActivity.class);
            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only hides the dialog and leaves the stored user untouched.
                dismissDialog();
            }
        });
    }

    /**
     * 开始检测
     *
     * @param isManual
     * @param hasUpdate
     * @param isForce
     * @param isSilent
     * @param isIgnorable
     * @param notifyId
     */
    private void check(boolean isManual, boolean hasUpdate, boolean isForce, boolean isSilent, boolean isIgnorable, int notifyId) {
        //初始化UpdateManager
        UpdateManager.create(SettingActivity.this)
                .setOnFailure(new UpdateAgent.OnFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        // "已经是最新版了", or why the check failed
                        showToast(error.getMessage());
                    }
                })
                .setUrl(HttpService.AppUpload)
                .setManual(true)//设置是否是手动下载
                .setNotifyId(notifyId)
                .setWifiOnly(false)
                .setParser(new UpdateAgent.InfoParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        Log.e("parse", "parse");
                        // The parser assumes getData() is non-null; a response without a data
                        // object makes parse throw NullPointerException.
                        UpDateData upDateData = new Gson().fromJson(source, UpDateData.class);
                        UpdateInfo info = new UpdateInfo();
                        //设置是否有更新
                        if (upDateData.getData().getAppup_code() > UpdateUtil.getVersionCode(SettingActivity.this)) {
                            info.hasUpdate = true;
                        } else {
                            info.hasUpdate = false;
                        }
                        //设置更新的内容
                        info.updateContent = upDateData.getData().getAppup_discript();
                        //设置更新的版本号
                        info.versionCode = upDateData.getData().getAppup_code();
                        //设置版本的名字
                        info.versionName = upDateData.getData().getAppup_edition();
                        //设置下载的地址
                        info.url = "http://" + upDateData.getData().getAppup_upload_url();
                        //设置App的大小
                        info.size = upDateData.getData().getAppup_size();
                        //没有md5时视为无更新
                        if (TextUtils.isEmpty(upDateData.getData().getMd5())) {
                            info.hasUpdate = false;
                        } else {
                            info.md5 = upDateData.getData().getMd5();
                        }
                        //设置是否强制跟新
                        if (upDateData.getData().getAppup_status().equals("1")) {//1 不强制
                            info.isForce = false;
                        } else {
                            info.isForce = true;
                        }

                        // These two caller flags are the only check parameters copied into the
                        // returned info.
                        info.isIgnorable = isIgnorable;
                        info.isSilent = isSilent;
                        KLog.e("gaom md5 info :" + info.toString());
                        return info;
                    }
                })
                .check();

    }

}
