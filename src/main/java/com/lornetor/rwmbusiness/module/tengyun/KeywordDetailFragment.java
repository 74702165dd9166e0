/*
 * Shows one keyword of an ad plan and edits it on the server. newInstance packs the ids, an
 * optional rate label and the list's copy of the keyword into the arguments. findView shows that
 * copy at once, and initData asks for the full details, which replace item and fill matchType,
 * phraseType and creatives. Taps go through onClick: price changes, pause toggles and deletes all
 * use changeRequest, which reloads the details after a change. The match mode and creative editors
 * report back through onActivityResult, which patches the shown state locally without a reload.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.KeywordDetailData;
import com.lornetor.rwmbusiness.data.KeywordListData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One keyword of a plan: price, state, match mode and creatives; sets the price, pauses or
 * resumes, deletes (result 209 with "id") and opens the match mode and creative editors.
 */
public class KeywordDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Found in findView and handed to ImmersionBar as the title bar in immersionInit.
     */
    Toolbar mToolbar;
    private TextView tvKeyword;
    private TextView tvState;
    private TextView tvPrice;
    private TextView tvMatch;
    private TextView tvPause;
    private TextView tvCreativeEmpty;
    private LinearLayout llCreatives;
    /**
     * plan_id and keywordId come from the arguments. They go with every request and are also
     * passed to SetMatchPatternActivity.
     */
    String plan_id;
    String keywordId;
    /**
     * Replaced by the server's copy after each load, so SetMatchPatternActivity sends the current
     * price and pause.
     */
    KeywordListData.DataBean item;
    /**
     * Zero until the details load. After that they are set from the details or from the match
     * editor's result 101, and showMatch reads them.
     */
    int matchType;
    int phraseType;
    /**
     * Null until the details have loaded; the match mode cannot be edited before that.
     */
    ArrayList<KeywordDetailData.CreativesBean> creatives;
    /**
     * Position of the creative opened in EditPromotionActivity.
     */
    int editing = -1;

    /**
     * item is shown before any request returns, and showItem and isPaused dereference it, so it
     * must not be null. rate and name only feed one label.
     */
    public static KeywordDetailFragment newInstance(String plan_id, String keywordId, String rate, String name, KeywordListData.DataBean item) {
        KeywordDetailFragment f = new KeywordDetailFragment();
        Bundle args = new Bundle();
        args.putString("plan_id", plan_id);
        args.putString("keywordId", keywordId);
        args.putString("rate", rate);
        args.putString("name", name);
        args.putSerializable("item", item);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_keyword_detail, null);
    }

    @Override
    protected void findView(View view) {
        plan_id = getArguments().getString("plan_id");
        keywordId = getArguments().getString("keywordId");
        // The list's copy is shown straight away, so the screen has content while
        // getKeywordDetails is still on its way.
        item = (KeywordListData.DataBean) getArguments().getSerializable("item");
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        setTitle("关键词详情");
        tvKeyword = (TextView) view.findViewById(R.id.tv_keyword);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvMatch = (TextView) view.findViewById(R.id.tv_match);
        tvPause = (TextView) view.findViewById(R.id.tv_pause);
        tvCreativeEmpty = (TextView) view.findViewById(R.id.tv_creative_empty);
        llCreatives = (LinearLayout) view.findViewById(R.id.ll_creatives);
        String rate = getArguments().getString("rate");
        TextView tvRate = (TextView) view.findViewById(R.id.tv_rate);
        // A null or empty rate leaves tv_rate as the layout has it. For example, name "A" and rate
        // "5" show "A：5".
        if (!TextUtils.isEmpty(rate)) {
            tvRate.setText(getArguments().getString("name") + "：" + rate);
        }
        showItem();
    }

    @Override
    protected void initListener() {
        // The page is marked loaded at once, because its content already comes from item.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        mView.findViewById(R.id.row_price).setOnClickListener(this);
        mView.findViewById(R.id.row_match).setOnClickListener(this);
        tvPause.setOnClickListener(this);
        mView.findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getDetailsRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.row_price:
                showPriceDialog();
                break;
            case R.id.row_match:
                // creatives doubles as a loaded flag. Before the details arrive, matchType and
                // phraseType are still 0, so a tap retries the load instead of opening the editor
                // with wrong values.
                if (creatives == null) {
                    getDetailsRequest();
                    break;
                }
                Intent intent = new Intent(getActivity(), SetMatchPatternActivity.class);
                intent.putExtra("plan_id", plan_id);
                intent.putExtra("keywordId", keywordId);
                // Both values travel as strings. The editor answers with strings too, which
                // onActivityResult parses back to ints.
                intent.putExtra("matchType", matchType + "");
                intent.putExtra("phraseType", phraseType + "");
                intent.putExtra("item", item);
                // onActivityResult matches the answer by its result code 101, not by this request
                // code.
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_pause:
                // The request carries the opposite of the current state: a paused keyword (pause
                // "1") sends "0". The change becomes visible once the reload in changeRequest
                // replaces item.
                changeRequest(HttpService.pauseKeyword, "pause", isPaused() ? "0" : "1");
                break;
            case R.id.tv_delete:
                new AlertDialog.Builder(getActivity()).setMessage("确定删除该关键词？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Delete sends only uid, plan_id and keywordId, because key is
                                // null.
                                changeRequest(HttpService.deleteKeyword, null, null);
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An editor that closes without an intent brings nothing to apply.
        if (data == null) {
            return;
        }
        // Results are told apart by resultCode alone: 101 from the match editor, 301 from the
        // creative editor.
        if (resultCode == 101) {
            matchType = Integer.parseInt(data.getStringExtra("matchType"));
            phraseType = Integer.parseInt(data.getStringExtra("phraseType"));
            showMatch();
        } else if (resultCode == 301 && creatives != null && editing >= 0 && editing < creatives.size()) {
            // Only the local copy is updated. The server change belongs to EditPromotionActivity,
            // and no reload follows.
            creatives.get(editing).setTitle(data.getStringExtra("title"));
            creatives.get(editing).setContent(data.getStringExtra("content"));
            showCreatives();
        }
    }

    /**
     * pause "1" means paused.
     */
    private boolean isPaused() {
        // Calling equals on the literal makes a null pause count as not paused.
        return "1".equals(item.getPause());
    }

    private void showItem() {
        tvKeyword.setText(item.getKeyword());
        // The state text gets a paused suffix only when pause is "1".
        tvState.setText("状态：" + item.getState() + (isPaused() ? "（已暂停）" : ""));
        tvPrice.setText(item.getPrice() + "");
        // The button names the action a tap would take: resume when paused, pause otherwise.
        tvPause.setText(isPaused() ? "启用" : "暂停");
    }

    /**
     * Names follow SetMatchPatternActivity: type "1" uses 1/2/3 (2 split by phraseType 1/2/3),
     * the other platform 0/1/2.
     */
    private void showMatch() {
        // A matchType outside the known codes leaves the row blank.
        String text = "";
        if ("1".equals(RWMApplication.getInstance().getTengyun_type())) {
            if (matchType == 1) {
                text = "精确匹配";
            } else if (matchType == 2) {
                // Any phraseType other than 1 or 2 gives the third label. For example, 0 and 3
                // both show "短语匹配-核心包含".
                text = "短语匹配-" + (phraseType == 1 ? "同义包含" : phraseType == 2 ? "精确包含" : "核心包含");
            } else if (matchType == 3) {
                text = "广泛匹配";
            }
        } else if (matchType >= 0 && matchType <= 2) {
            // The code indexes the array directly, so matchType 1 shows the second label, "广泛匹配".
            // The range check keeps the index within the three entries.
            text = new String[]{"精确匹配", "广泛匹配", "短语匹配"}[matchType];
        }
        tvMatch.setText(text);
    }

    private void showCreatives() {
        // The rows are rebuilt from scratch, so repeated calls after a load or an edit do not
        // stack duplicates.
        llCreatives.removeAllViews();
        // creatives must be non-null here. Both callers only reach this point after a load has set
        // it or after checking it.
        tvCreativeEmpty.setVisibility(creatives.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < creatives.size(); i++) {
            final int position = i;
            final KeywordDetailData.CreativesBean creative = creatives.get(i);
            // Inflating against llCreatives without attaching gives the row its layout params
            // before addView.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.ty_item_creative, llCreatives, false);
            ((TextView) row.findViewById(R.id.tv_creative_title)).setText(creative.getTitle());
            ((TextView) row.findViewById(R.id.tv_creative_content)).setText(creative.getContent());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is recorded for onActivityResult, which writes the edited title
                    // and content back to this entry.
                    editing = position;
                    Intent intent = new Intent(getActivity(), EditPromotionActivity.class);
                    intent.putExtra("id", creative.getId());
                    intent.putExtra("title", creative.getTitle());
                    intent.putExtra("content", creative.getContent());
                    startActivityForResult(intent, 301);
                }
            });
            llCreatives.addView(row);
        }
    }

    private void showPriceDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_out_price, null);
        final EditText etMoney = (EditText) view.findViewById(R.id.dialog_et_money);
        ((TextView) view.findViewById(R.id.dialog_tv_keyword)).setText(item.getKeyword());
        // The dialog starts from the price as shown, with the cursor placed at the end.
        etMoney.setText(tvPrice.getText());
        etMoney.setSelection(etMoney.getText().length());
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // The keyboard is closed however the dialog goes away: cancel, confirm or back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                KeyBoardUtils.closeKeybord(getActivity());
            }
        });
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String money = etMoney.getText().toString();
                double d;
                // Empty or non-numeric input fails to parse and becomes -1, which lies outside the
                // range and leads to the toast. "NaN" parses but fails both comparisons, so it is
                // refused too. "0.6" passes and "0.59" does not.
                try {
                    d = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    d = -1;
                }
                // Same bounds as when a keyword is added.
                if (0.6 <= d && d <= 999) {
                    // The typed text is sent, not the parsed double, so "1.50" goes out as "1.50".
                    changeRequest(HttpService.setKeyWordPrice, "price", money);
                } else {
                    showToast("关键词出价不能小于0.6且不能大于999!");
                }
            }
        });
        dialog.show();
    }

    /**
     * Loads the keyword's details. Status 100 with data refreshes every part of the screen.
     * Another status shows the server's info, while a null answer or an error changes nothing.
     */
    private void getDetailsRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("plan_id", plan_id);
        params.put("keywordId", keywordId);
        post(true, HttpService.getKeywordDetails, params, KeywordDetailData.class, true, new INetCallBack<KeywordDetailData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(KeywordDetailData bean) {
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 100 && bean.getData() != null) {
                    KeywordDetailData.DataBean data = bean.getData();
                    // If the server omits item, the current copy stays in place.
                    if (data.getItem() != null) {
                        item = data.getItem();
                        showItem();
                    }
                    matchType = data.getMatchType();
                    phraseType = data.getPhraseType();
                    // A missing list becomes an empty one, so creatives still marks the details as
                    // loaded and showCreatives shows the empty text.
                    creatives = data.getCreatives() == null ? new ArrayList<KeywordDetailData.CreativesBean>() : data.getCreatives();
                    showMatch();
                    showCreatives();
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    /**
     * Price, pause and delete share the keyword's ids; delete closes the screen with result 209,
     * the others show the new price at once and reload the keyword.
     */
    private void changeRequest(final String url, final String key, final String value) {
        // Every change carries the same three ids. Only the setting being changed is added on top.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("plan_id", plan_id);
        params.put("keywordId", keywordId);
        if (key != null) {
            params.put(key, value);
        }
        post(true, url, params, StatusInfoBean.class, true, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 100) {
                    // The url decides the outcome: a delete closes the screen, and any other
                    // change reloads the details.
                    if (url.equals(HttpService.deleteKeyword)) {
                        Intent intent = new Intent();
                        intent.putExtra("id", keywordId);
                        // The keyword's id goes back under "id" with result 209 to whoever opened
                        // this screen.
                        getActivity().setResult(209, intent);
                        getActivity().finish();
                    } else {
                        if ("price".equals(key)) {
                            // The new price appears before the reload returns. A pause toggle
                            // waits for the reload's item instead.
                            tvPrice.setText(value);
                        }
                        getDetailsRequest();
                    }
                }
                // The server's info is shown after success and refusal alike, including just after
                // a delete closes the screen.
                showToast(bean.getInfo());
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }
}
