/*
 * Shows one announcement. It reads the announcement id from the launching intent, requests its
 * details from the server, and fills the three text views. The views are bound by annotation
 * before initData runs, since the success callback writes into them. The progress dialog opened
 * before the request is closed by the callbacks.
 */
package com.lornetor.rwmbusiness.module.other;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.OrderMsgData;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.HashMap;

public class MsgDetailActivity extends BaseActivity {

    /**
     * Filled by the view injector before initData runs, so the callbacks can write to them.
     */
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;

    String id;
    Toolbar toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initViews() {
        setTitle("公告详情");

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The id comes from the launching intent's id extra; if absent it is null and is sent
        // as-is.
        id = getIntent().getStringExtra("id");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Sent after the toolbar setup, so the bar is styled while the request runs.
        getNewsDetailsRequest();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 公告信息
     */
    private void getNewsDetailsRequest() {
        // Opens the progress dialog; the onError callback closes it, and onSuccess closes it when
        // the bean is null.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        post(HttpService.getNewsDetails, params, OrderMsgData.class, false, new INetCallBack<OrderMsgData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderMsgData bean) {
                if (null != bean) {
                    // Only status 100 fills the views; any other status leaves them as laid out.
                    if (bean.getStatus()==100) {
                        content.setText(bean.getData().getContent());
                        time.setText(bean.getData().getTime());
                        title.setText(bean.getData().getTitle());
                    }
                } else {
                    // A null response body closes the dialog and leaves the views unchanged.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                // Network or parse failures close the dialog without touching the views.
                dismissDialog();
            }
        });
    }
}
