/*
 * Shows the about screen: a tinted toolbar, the app's version label, and an agreement row that
 * opens a web page. The base activity calls getLayoutId and then the init hooks, and initData does
 * the real setup. ButterKnife routes the agreement-row tap to onClick.
 */
package com.lornetor.rwmbusiness.module.other;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.function.h5.WebActivity;
import com.lornetor.rwmbusiness.net.HttpService;

public class AboutActivity extends BaseActivity {

    /**
     * Looked up in initData rather than bound, so the status-bar library can pad it under the bar.
     */
    Toolbar toolbar;    //透明布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_rwm;
    }

    @Override
    protected void initViews() {
        setTitle("关于商家版");

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the status bar dark-fonted above the toolbar; onDestroy must release this with
        // destroy.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        TextView versionLabel = (TextView) findViewById(R.id.activity_about_target_iv);
        // getVersionName throws if the package lookup fails; the label then falls back to a fixed
        // text. A versionName of 2.0 is shown as V 2.0.
        try {
            versionLabel.setText(String.format("V %s",getVersionName()));
        }catch (Exception e){
            versionLabel.setText("V 1.0");
        }

    }
    /**
     * 获取当前程序的版本名形式2.0
     */
    private String getVersionName() throws Exception {
        // 包管理者对象packageManager
        PackageManager packageManager = getPackageManager();
        // Flag 0 asks for the basic package record only, which is enough to read versionName.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the init call in initData so the bar state held for this activity is dropped.
        ImmersionBar.with(this).destroy();
    }
    @OnClick({R.id.rl_xieyi})
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the view id because the same handler could serve more ids; currently only
        // the agreement row is wired.
        switch (view.getId()) {
            case R.id.rl_xieyi://用户协议
                intent = new Intent(AboutActivity.this, WebActivity.class);
                // WebActivity is handed the page address under the key url and the heading under
                // title.
                intent.putExtra("url", HttpService.xieyi);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
