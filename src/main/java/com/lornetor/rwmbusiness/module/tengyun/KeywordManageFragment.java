/*
 * Shows one plan's keywords as a paged list below a header that holds the plan's bid ratio.
 * selectServiceRequest fetches the page numbered by the inherited nextPage and hands it to the
 * inherited handView, and getPriceRatioRequest fills the header. Pull-to-refresh, the empty view
 * and a return to the screen all restart at page 1, while the adapter's load-more moves on to the
 * next page. Tapping a row, the toolbar button or the header button opens another screen, and
 * onActivityResult applies what those screens send back to the header or the list.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.KeywordListData;
import com.lornetor.rwmbusiness.data.PriceRatioData;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class KeywordManageFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private BaseQuickAdapter pullToRefreshAdapter;
    private SpringView springView;
    private View notDataView;
    private View fl_loading;
    private View sure_add;
    private TextView tvRateName;
    private TextView tvRate;
    /**
     * Holds the latest list response, replaced on each successful request. The add button does
     * nothing until one has arrived.
     */
    KeywordListData keywordListData;
    String plan_id;

    public static KeywordManageFragment newInstance(String plan_id) {
        KeywordManageFragment f = new KeywordManageFragment();
        Bundle args = new Bundle();
        args.putString("plan_id", plan_id);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 309 comes from the ratio editor. Its "i" extra replaces the shown
            // ratio, whatever the result code is.
            if (requestCode == 309) {
                tvRate.setText(data.getStringExtra("i"));
            } else if (requestCode == 109 && resultCode == 209) {
                if (data.getStringExtra("id") != null) {
                    String keywordId = data.getStringExtra("id");
                    ArrayList<KeywordListData.DataBean> dataBeanArrayList = (ArrayList<KeywordListData.DataBean>) pullToRefreshAdapter.getData();
                    for (int i = 0; i < dataBeanArrayList.size(); i++) {
                        if (keywordId.equals(dataBeanArrayList.get(i).getKeywordId())) {
                            // keywordListData holds only the last page loaded, so the row is
                            // removed from it by object, not by the adapter's index.
                            keywordListData.getData().remove(dataBeanArrayList.get(i));
                            dataBeanArrayList.remove(i);
                            pullToRefreshAdapter.notifyDataSetChanged();
                            return;
                        }

                    }

                }

            }
        }
    }

    @Override
    protected void findView(View view) {
        plan_id = getArguments().getString("plan_id");
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        fl_loading = view.findViewById(R.id.fl_loading);
        // An empty click listener makes the overlay clickable, so it takes the taps meant for the
        // list beneath it.
        fl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setTitle("关键词管理");
        // Adding needs the latest list response, which goes to NewAddKeywordActivity together with
        // plan_id under the "id" key. Its answer comes back under request code 109.
        setRightText("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keywordListData != null) {
                    Intent intent = new Intent(getActivity(), NewAddKeywordActivity.class);
                    intent.putExtra("id", plan_id);

                    intent.putExtra("data", keywordListData);
                    startActivityForResult(intent, 109);
                }
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view_service);
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view reloads page 1 and the ratio header, just as pull-to-refresh
        // does.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
                getPriceRatioRequest();
            }
        });
        springView = (SpringView) view.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            // SpringView's load-more does nothing; pages after the first come from the adapter's
            // onLoadMoreRequested.
            @Override
            public void onLoadmore() {

            }

            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
                getPriceRatioRequest();
            }
        });
        springView.setEnable(false);

        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_service, null);
    }

    @Override
    protected void initData() {
        // Starts both requests. Each callback updates only its own views: the list, or the header.
        selectServiceRequest();
        getPriceRatioRequest();
    }

    private void initAdapter() {

        // Row binder. The name shows the keyword with its state in brackets; for example, keyword
        // "shoes" with state "on" gives "shoes(on)". The cost, impression and click lines are set
        // only when their value is non-empty.
        pullToRefreshAdapter = new BaseQuickAdapter<KeywordListData.DataBean, BaseViewHolder>(R.layout.item_keyword_manage, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, final KeywordListData.DataBean item) {
                helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row passes the header's current ratio label and value along with the
                        // keyword. A detail screen that returns result 209 under code 109 removes
                        // this row in onActivityResult.
                        Intent intent = new Intent(getActivity(), KeywordDetailActivity.class);
                        intent.putExtra("name", tvRateName.getText().toString());
                        intent.putExtra("rate", tvRate.getText().toString());
                        intent.putExtra("plan_id", plan_id);
                        intent.putExtra("keywordId", item.getKeywordId());
                        intent.putExtra("item", item);

                        startActivityForResult(intent, 109);
                    }
                });
                helper.setText(R.id.name, item.getKeyword() + "(" + item.getState() + ")");
                if (!TextUtils.isEmpty(item.getCost())) {
                    helper.setText(R.id.left, "消费（￥）" + item.getCost());
                }
                if (!TextUtils.isEmpty(item.getImpression())) {
                    helper.setText(R.id.center, "展现：" + item.getImpression());
                }
                if (!TextUtils.isEmpty(item.getClick())) {
                    helper.setText(R.id.right, "点击：" + item.getClick());
                }

            }
        };

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The header is added before the adapter is attached. addHeadView also sets tvRate and
        // tvRateName, which the row and result handlers read.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);

    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more keeps the earlier rows (isRefresh is false) and asks for the following page. A
        // load with no answer is reported in onAfter.
        isRefresh = false;
        nextPage++;
        selectServiceRequest();
    }

    private void addHeadView() {

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_keyword_manage_header, (ViewGroup) mRecyclerView.getParent(), false);
        sure_add = headView.findViewById(R.id.sure_add);
        // Stays hidden until the ratio request answers with status 100, so the editor cannot open
        // before a ratio has loaded.
        sure_add.setVisibility(View.GONE);
        sure_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ModifyProportionActivity.class);
                intent.putExtra("plan_id", plan_id);
                intent.putExtra("name", tvRateName.getText().toString());
                intent.putExtra("rateStr", tvRate.getText().toString());
                startActivityForResult(intent, 309);
            }
        });
        tvRate = (TextView) headView.findViewById(R.id.tv_rate);
        tvRateName = (TextView) headView.findViewById(R.id.name);

        pullToRefreshAdapter.addHeaderView(headView);

    }

    private void selectServiceRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("plan_id", plan_id);
        // Sends the page number as decimal text; for example, nextPage 2 becomes "2".
        params.put("pagination", nextPage + "");
        post(true, HttpService.getKeywordList, params, KeywordListData.class, false,
                new INetCallBack<KeywordListData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(KeywordListData bean) {
                        // Stored before any check, so a null answer also clears it, and the add
                        // button then does nothing until the next load.
                        keywordListData = bean;
                        // Exceptions are swallowed so that a malformed response or a destroyed
                        // view cannot crash the callback; the loading overlay goes either way.
                        try {
                            // handView receives the adapter, the refresh view, the status and the
                            // page rows. If the bean is null the call throws, and only the overlay
                            // is hidden.
                            handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);

                            showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                            fl_loading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            fl_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAfter(Object object) {
                        // Runs after each list request to end the refresh or load animation and to
                        // re-enable the adapter's load-more.
                        springView.onFinishFreshAndLoad();
                        // A load-more that brought no answer fails, and its page is asked for
                        // again on the retry.
                        if (object == null && !isRefresh) {
                            loadMoreFailed(pullToRefreshAdapter);
                        }
                        pullToRefreshAdapter.setEnableLoadMore(true);

                    }

                    @Override
                    public void onError(int status, Exception e) {
                        try {
                            fl_loading.setVisibility(View.GONE);
                        } catch (Exception e1) {

                        }
                        dismissDialog();
                    }
                });

    }


    /**
     * Returning to this screen reloads the list from page 1. The overlay is shown until the
     * response arrives.
     */
    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        try {
            fl_loading.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        // Only the list reloads here; the ratio header keeps its value.
        nextPage = 1;
        isRefresh = true;
        selectServiceRequest();
    }


    /**
     * Asks for the plan's price ratio to fill the header. Only an answer with status 100 changes
     * the header.
     */
    private void getPriceRatioRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("uid", getUid());
        post(true, HttpService.getPriceRatio, params, PriceRatioData.class, false,
                new INetCallBack<PriceRatioData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PriceRatioData bean) {
                        if (bean != null) {
                            if (bean.getStatus() == 100) {
                                sure_add.setVisibility(View.VISIBLE);
                                // The double is shown in Java's default text form; for example,
                                // 1.5 shows as "1.5" and 2 as "2.0".
                                double rate = bean.getData().getPriceRatio();
                                tvRate.setText(rate + "");
                                // A bidprefer of "1" labels the ratio as the mobile one, and any
                                // other value labels it as the computer one.
                                if (bean.getData().getBidprefer().equals("1")) {
                                    tvRateName.setText("移动出价比例");
                                } else {
                                    tvRateName.setText("计算机出价比例");
                                }
                            }

                        }

                    }

                    @Override
                    public void onAfter(Object object) {

                    }

                    @Override
                    public void onError(int status, Exception e) {
                        // A failed ratio request closes the dialog and leaves the header as it
                        // was.
                        dismissDialog();
                    }

                });
    }
}
