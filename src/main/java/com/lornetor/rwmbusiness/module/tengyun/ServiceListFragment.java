/*
 * Lists the user's services one page at a time under a header that shows a balance and a recharge
 * button. Each row shows the service's name, platform, description and on/off state, and has a
 * settings button. initData and onResumeButFirst both load the balance and the first page, and the
 * adapter's load-more callback fetches the following pages. The nextPage and isRefresh fields from
 * BaseFragment are shared between the request methods and their callbacks: isRefresh tells a fresh
 * first page from an appended one.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.content.ContextCompat;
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
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.GetMoneyData;
import com.lornetor.rwmbusiness.data.MyServiceData;
import com.lornetor.rwmbusiness.module.other.RechargeActivity;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private BaseQuickAdapter pullToRefreshAdapter;
    private SpringView springView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private View notDataView;
    Toolbar mToolbar;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(mToolbar, false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        setTitle("腾云");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view_service);
        // Tapping the empty view resets paging to page 1 and asks for the list again.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }
        });
        springView = (SpringView) view.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads both the first page and the balance, since they come from
                // separate requests.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
                getCloudSumRequest();
            }

            @Override
            public void onLoadmore() {
            }
        });
        // Pull gestures are turned off here, so in practice the list reloads through initData,
        // onResumeButFirst, the empty view and load-more.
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
        // The first page and the balance are requested independently, and each shows its own
        // progress dialog.
        selectServiceRequest();
        getCloudSumRequest();
    }


    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<MyServiceData.DataBean, BaseViewHolder>(R.layout.item_my_service_order_accept, new ArrayList<MyServiceData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, final MyServiceData.DataBean item) {
                holder.getView(R.id.set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The service's platform type is stored on the application object before
                        // the settings screen opens, and the service id is passed as the
                        // "service_id" extra.
                        RWMApplication.getInstance().setTengyun_type(item.getTengyun_type());
                        readyGoWithValue(TengyunSettActivity.class, "service_id", item.getId());
                    }
                });
                holder.setText(R.id.name, item.getThr_name());
                // A tengyun_type of "1" shows 百度 (Baidu); any other value shows 搜狗 (Sogou).
                holder.setText(R.id.platform, item.getTengyun_type().equals("1") ? "百度" : "搜狗");
                holder.setText(R.id.des, item.getContent());
                // Only a value of exactly 1 counts as on. Any other value is shown as off, in the
                // older primary colour.
                if (item.getTengyun() == 1) {
                    //开启
                    holder.setText(R.id.status, "开启");
                    holder.setTextColor(R.id.status, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                } else {
                    holder.setText(R.id.status, "关闭");
                    holder.setTextColor(R.id.status, ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                }
            }
        };
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * Set in addHeadView; getCloudSumRequest checks it for null before writing the balance.
     */
    TextView tvBalance;

    @Override
    public void onLoadMoreRequested() {
        // Marks the request as an append and moves to the next page; after page 1 has been shown,
        // the next call asks for pagination "2". onAfter reads isRefresh to decide whether a
        // missing reply counts as a failed load-more.
        isRefresh = false;
        nextPage++;
        selectServiceRequest();
    }

    private void addHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_service_header, (ViewGroup) mRecyclerView.getParent(), false);
        tvBalance = (TextView) headView.findViewById(R.id.tv_bzj);
        headView.findViewById(R.id.add_bond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge button in the header opens RechargeActivity; the balance is read
                // again in onResumeButFirst after the user returns.
                readyGo(RechargeActivity.class);
            }
        });
        pullToRefreshAdapter.addHeaderView(headView);
    }

    private void selectServiceRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // nextPage goes out as text, together with a fixed sign_uni value of "1".
        params.put("pagination", nextPage + "");
        params.put("sign_uni", "1");
        post(HttpService.getService, params, MyServiceData.class, false, new INetCallBack<MyServiceData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyServiceData bean) {

                try {
                    // showRightPage runs only if handView returns normally, so an exception here
                    // leaves the loading page in its current state.
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                } catch (Exception e) {
                    //list数据异常
                }
            }

            @Override
            public void onAfter(Object bean) {
                springView.onFinishFreshAndLoad();
                // A load-more that brought no answer fails, and its page is asked for again on
                // the retry.
                if (bean == null && !isRefresh) {
                    loadMoreFailed(pullToRefreshAdapter);
                }
                // Load-more is enabled again after every reply so that the next scroll to the end
                // can trigger it.
                pullToRefreshAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Fetches the balance for the header. The text changes only when the status is 100 and
     * cloud_sum is non-empty; otherwise the previous value stays.
     */
    private void getCloudSumRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.getCloudSum, params, GetMoneyData.class, false, new INetCallBack<GetMoneyData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetMoneyData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (tvBalance != null && !TextUtils.isEmpty(bean.getData().getCloud_sum())) {
                            tvBalance.setText(bean.getData().getCloud_sum() + "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(Object bean) {
            }

            @Override
            public void onError(int code, Exception e) {
                // A failed balance request only closes the progress dialog; the header keeps
                // whatever it showed before.
                dismissDialog();
            }
        });
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        // On every resume after the first, the balance is read again and the list restarts from
        // page 1, so returning from the settings or recharge screen shows fresh data.
        getCloudSumRequest();
        nextPage = 1;
        isRefresh = true;
        selectServiceRequest();
    }


}
