/*
 * Lets the user pick a keyword's match mode, marks the chosen option with a check image and saves
 * it to the server. initViews reads the plan, keyword, current matchType and phraseType and the
 * keyword item from the launching intent, then reveals one of two option groups based on the
 * application's tengyun type. initData turns the stored codes into a visible check mark, and
 * onClick rewrites both codes for the tapped option. The toolbar's save text posts the codes with
 * the item's fields; on status 100 it returns them as result code 101 and finishes.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.KeywordListData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.HashMap;

public class SetMatchPatternActivity extends BaseActivity {
    @InjectView(R.id.iv_jingquepipei)
    ImageView ivJingquepipei;
    @InjectView(R.id.iv_tongyi)
    ImageView ivTongyi;
    @InjectView(R.id.iv_jingquebaohan)
    ImageView ivJingquebaohan;
    @InjectView(R.id.iv_hexinbaohan)
    ImageView ivHexinbaohan;
    @InjectView(R.id.iv_guangfanpipei)
    ImageView ivGuangfanpipei;
    /**
     * Current selection codes; both are rewritten on each option tap and sent as-is on save.
     */
    private String plan_id;
    private String keywordId;
    private KeywordListData.DataBean item;
    int matchType;
    int phraseType;
    @InjectView(R.id.iv_cizupipei)
    ImageView iv_cizupipei;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_match;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        plan_id = getIntent().getStringExtra("plan_id");
        keywordId = getIntent().getStringExtra("keywordId");
        // Integer.parseInt throws NumberFormatException if either extra is absent or not numeric,
        // so the caller must always pass both as digit strings.
        matchType = Integer.parseInt(getIntent().getStringExtra("matchType"));
        phraseType = Integer.parseInt(getIntent().getStringExtra("phraseType"));
        // updateMatchModeRequest reads state, pause, price and keyword from this item, so saving
        // needs it present.
        item = (KeywordListData.DataBean) getIntent().getSerializableExtra("item");
        setTitle("匹配模式");
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMatchModeRequest();
            }
        });
        // Tengyun type "1" reveals the ll_baidu group; any other type reveals the cizupipei row
        // instead, and the code meanings in initData and onClick change to match.
        if(RWMApplication.getInstance().getTengyun_type().equals("1")){
            findViewById(R.id.ll_baidu).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.cizupipei).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // index of the option to mark as selected, -1 for none
        int index = -1;
        // Hides every mark first so that at most one is visible after the switch below.
        resetView();
        if(RWMApplication.getInstance().getTengyun_type().equals("1")) {
            // For type "1": matchType 1 is exact, 2 is the phrase group, 3 is broad; any other
            // value leaves index at -1 and shows no mark.
            switch ("" + matchType) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
            }
            switch (index) {
                case 0:
                    ivJingquepipei.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Within the phrase group phraseType picks the sub-option: 1 and 2 have their
                    // own marks and every other value, e.g. 0 or 3, falls to hexinbaohan. Example:
                    // matchType 2, phraseType 2 gives index 1 and shows ivJingquebaohan.
                    if (("" + phraseType).equals("1")) {
                        ivTongyi.setVisibility(View.VISIBLE);
                    } else if (("" + phraseType).equals("2")) {
                        ivJingquebaohan.setVisibility(View.VISIBLE);
                    } else {
                        ivHexinbaohan.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    ivGuangfanpipei.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            // For other types the codes shift down: 0 is exact, 1 is broad, 2 is cizupipei.
            // Example: matchType 1 gives index 1 and shows ivGuangfanpipei.
            switch ("" + matchType) {
                case "0":
                    index = 0;
                    break;
                case "1":
                    index = 1;
                    break;
                case "2":
                    index = 2;
                    break;
            }
            switch (index) {
                case 0:
                    ivJingquepipei.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ivGuangfanpipei.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_cizupipei.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers through the generated injector.
        ButterKnife.inject(this);
    }

    /**
     * Every branch sets both codes so a value left by an earlier pick can't leak into the save.
     * Exact and broad depend on the tengyun type (1 and 3 for type "1", 0 and 1 otherwise); the
     * three phrase options share matchType 2 with phraseType 1, 2 and 3, and cizupipei is
     * matchType 2 with phraseType 0.
     */
    @OnClick({R.id.jingquepipei, R.id.tongyi, R.id.jingquebaohan, R.id.hexinbaohan, R.id.guangfanpipei,R.id.cizupipei})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jingquepipei:
                if(RWMApplication.getInstance().getTengyun_type().equals("1")) {
                    matchType = 1;
                }else{
                    matchType = 0;
                }
                phraseType = 0;
                resetView();
                ivJingquepipei.setVisibility(View.VISIBLE);
                break;
            case R.id.tongyi:
                phraseType = 1;
                matchType = 2;
                resetView();
                ivTongyi.setVisibility(View.VISIBLE);
                break;
            case R.id.jingquebaohan:
                phraseType = 2;
                matchType = 2;
                resetView();
                ivJingquebaohan.setVisibility(View.VISIBLE);
                break;
            case R.id.hexinbaohan:
                phraseType = 3;
                matchType = 2;
                resetView();
                ivHexinbaohan.setVisibility(View.VISIBLE);
                break;
            case R.id.guangfanpipei:
                if(RWMApplication.getInstance().getTengyun_type().equals("1")) {
                    matchType = 3;
                }else{
                    matchType = 1;
                }
                phraseType = 0;
                resetView();
                ivGuangfanpipei.setVisibility(View.VISIBLE);
                break;
            case R.id.cizupipei:
                matchType = 2;
                phraseType = 0;
                resetView();
                iv_cizupipei.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Hides all six marks; callers then show the one for the current choice.
     */
    private void resetView() {
        ivJingquepipei.setVisibility(View.GONE);
        ivTongyi.setVisibility(View.GONE);
        ivJingquebaohan.setVisibility(View.GONE);
        ivHexinbaohan.setVisibility(View.GONE);
        ivGuangfanpipei.setVisibility(View.GONE);
        iv_cizupipei.setVisibility(View.GONE);
    }

    /**
     * Sends the in-memory selection together with the item's state, pause, price and keyword; the
     * item fields are string-concatenated, so a null getter result is sent as the text "null".
     */
    private void updateMatchModeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("keywordId", keywordId);
        params.put("matchType", matchType + "");
        params.put("phraseType", phraseType + "");
        params.put("state", item.getState()+"");
        params.put("status", item.getPause()+"");
        params.put("price", item.getPrice()+"");
        params.put("keyword", item.getKeyword()+"");
        params.put("uid", getUid());
        post(true, HttpService.updateMatchMode, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    // Status 100 counts as saved: the codes go back as strings, the same form the
                    // launcher supplied them in, under result code 101, and the screen closes. The
                    // server's info message is toasted for any non-null response.
                    if (bean.getStatus() == 100) {
                       Intent intent = new Intent();
                        intent.putExtra("matchType",matchType+"");
                        intent.putExtra("phraseType",phraseType+"");
                        setResult(101,intent);
                        finish();
                    }
                    showToast(bean.getInfo());
                }
            }

            public void onAfter(Object cacheResult) {
            }

            public void onError(int statusCode, Exception error) {
                dismissDialog();
            }
        });
    }
}
