/*
 * Hosts the home screen: initData reads an id from the launching intent, puts a PersonFragment
 * built from it into the content container, starts an update check and subscribes to logout events
 * on RxBus. A LoginOutEvent shows an expiry toast and closes the activities through finishAll, and
 * the subscription is disposed in onDestroy. Back must be pressed twice within 2000 ms to leave.
 * The update parser compares the server's version code with the installed one.
 */
package com.lornetor.rwmbusiness.module.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.base.gaom.baselib.eventutil.RxBus;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.UpDateData;
import com.lornetor.rwmbusiness.event.LoginOutEvent;
import com.lornetor.rwmbusiness.net.HttpService;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomeActivity extends BaseActivity {
    private String id;
    private String title;
    private FragmentManager fragmentManager;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    private Disposable loginOutDisposable;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Disposing here stops logout events from reaching an activity that is already destroyed.
        if (loginOutDisposable != null) loginOutDisposable.dispose();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        PersonFragment fragment = PersonFragment.newInstance(id);
        fTransaction.replace(R.id.id_content, fragment);
        fTransaction.commit();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // id must be read before init(), which passes it to PersonFragment.newInstance.
        id = getIntent().getStringExtra("id");
        init();
        // notifyId 998 and isIgnorable false are the values that check passes on to the update
        // request.
        check(true, true, false, false, false,998);

        // Events are observed on the main thread, so the toast and finishAll run there.
        loginOutDisposable = RxBus.getDefault().toObservable(LoginOutEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginOutEvent>() {
            @Override
            public void accept(LoginOutEvent loginOutEvent) throws Exception {
                // Catching here keeps an exception from reaching RxJava, where it would end this
                // subscription and later logout events would be missed.
                try {
                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeActivity.this, "登录失效，请重新登录！", Toast.LENGTH_SHORT).show();
                        }
                    });
                    finishAll();
                } catch (Exception e) {

                }

            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //按返回键
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms with exitTime 0 differs by 10000, which is over 2000,
            // so it shows the hint and records 10000; a press at 11500 then differs by 1500 and
            // exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToastShort("再按一次退出" + getResources().getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
            } else {
                finishAll();
                finish();
            }
            // Returning true in both branches keeps the default back handling from also running.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    private void check(boolean isManual, boolean hasUpdate, boolean isForce, boolean isSilent, final boolean isIgnorable, int notifyId) {
        UpdateManager.create(this).setUrl(HttpService.AppUpload).setManual(false).setNotifyId(notifyId).setWifiOnly(false).setParser(new UpdateAgent.InfoParser() {
            @Override
            public UpdateInfo parse(String source) throws Exception {
                Log.e("parse", "parse");
                UpDateData upDateData = new Gson().fromJson(source, UpDateData.class);
                UpdateInfo info = new UpdateInfo();
                // The server's version code must be greater than the installed one; for example,
                // 12 against 11 offers an update, while 11 against 11 does not.
                if (upDateData.getData().getAppup_code() > UpdateUtil.getVersionCode(HomeActivity.this)) {
                    info.hasUpdate = true;
                } else {
                    info.hasUpdate = false;
                }
                info.updateContent = upDateData.getData().getAppup_discript();
                info.versionCode = upDateData.getData().getAppup_code();
                info.versionName = upDateData.getData().getAppup_edition();
                info.url = "http://" + upDateData.getData().getAppup_upload_url();
                info.size = upDateData.getData().getAppup_size();
                // A missing MD5 cancels the update even when the version is newer.
                if (TextUtils.isEmpty(upDateData.getData().getMd5())) {
                    info.hasUpdate = false;
                } else {
                    info.md5 = upDateData.getData().getMd5();
                }

                // Status "1" marks an optional update and any other value forces it; a null status
                // throws here.
                if (upDateData.getData().getAppup_status().equals("1")) {
                    info.isForce = false;
                } else {
                    info.isForce = true;
                }
                info.isIgnorable = isIgnorable;
                info.isSilent = false;
                return info;
            }
        }).check();
    }


}
