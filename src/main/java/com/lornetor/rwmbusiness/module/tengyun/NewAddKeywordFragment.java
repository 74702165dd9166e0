/*
 * Searches keywords by the text typed in the list header, shows the results as a checkable list
 * whose prices can be edited one row at a time in a dialog, and posts the checked rows to add them
 * to a plan. findView reads the plan id and the plan's current keyword list from the arguments,
 * then builds the toolbar, empty view and adapter. The header's search button calls
 * selectServiceRequest with the text kept in the keyword field. The toolbar's save action calls
 * addKeyWord. Selection and edited prices are stored on the row beans themselves, so addKeyWord
 * reads them straight from the adapter's data.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.KeyWordsData;
import com.lornetor.rwmbusiness.data.KeywordListData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewAddKeywordFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private BaseQuickAdapter pullToRefreshAdapter;
    private SpringView springView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private View notDataView;
    Toolbar mToolbar;
    String keyword, plan_id;
    boolean checkAll = true;
    AlertDialog alertDialog;
    KeywordListData keywordListData;

    /**
     * Packs the plan id and the plan's existing keywords into the arguments. findView reads both
     * keys back with no null check, so the fragment has to be built through this method.
     */
    public static NewAddKeywordFragment newInstance(String plan_id, KeywordListData keywordListData) {
        NewAddKeywordFragment fragment = new NewAddKeywordFragment();
        Bundle args = new Bundle();
        args.putString("plan_id", plan_id);
        args.putSerializable("data", keywordListData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(mToolbar, false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void findView(View view) {
        plan_id = getArguments().getString("plan_id");
        // These are the keywords the plan already has; addKeyWord refuses to save any checked row
        // whose keyword matches one of them.
        keywordListData = (KeywordListData) getArguments().getSerializable("data");
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        setTitle("新增关键词");
        // The toolbar's right-hand text action validates the checked rows and sends them.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addKeyWord();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view_service);
        // The empty view is inflated against the RecyclerView's parent with attach set to false,
        // so it gets that parent's layout params without being added to it.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view resets paging and runs the search again with the current
                // keyword.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }
        });
        springView = (SpringView) view.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }

            @Override
            public void onLoadmore() {
            }
        });
        // Turns off the SpringView's pull gestures, so the list changes only through the header's
        // search button and the empty view.
        springView.setEnable(false);
        initAdapter();
    }

    @Override
    protected void initListener() {
        // The page is marked loaded at once because initData fetches nothing; the list stays empty
        // until the first search.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_service, null);
    }

    @Override
    protected void initData() {

    }


    private void initAdapter() {
        // The adapter starts with an empty list. Each row's checked state lives on its DataBean,
        // so it survives view recycling and is what addKeyWord and the select-all button read.
        pullToRefreshAdapter = new BaseQuickAdapter<KeyWordsData.DataBean, BaseViewHolder>(R.layout.item_add_keyword, new ArrayList<KeyWordsData.DataBean>()) {
            @Override
            protected void convert(final BaseViewHolder holder, final KeyWordsData.DataBean item) {
                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the row's own flag and rebinds every row, which redraws this row's
                        // check icon from the bean.
                        item.setChecked(!item.isChecked());
                        notifyDataSetChanged();
                    }
                });
                holder.setText(R.id.name, item.getKeyword());
                // The price cell both shows the current price and, through the listener below,
                // opens the edit dialog for this row.
                holder.setText(R.id.et_money, item.getPrice());
                if (item.isChecked()) {
                    holder.setImageResource(R.id.iv, R.drawable.icon_c_true);
                } else {
                    holder.setImageResource(R.id.iv, R.drawable.icon_c_false);
                }
                TextView et_money = holder.getView(R.id.et_money);
                et_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last opened dialog is kept in a field because the buttons built in
                        // getPriceView dismiss it through that field; it must be assigned before
                        // those buttons can be tapped.
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setView(getPriceView(item, holder.getLayoutPosition())).create();
                        alertDialog.show();
                        // Set after show; on any dismissal, whether from a dialog button or a tap
                        // outside, the soft keyboard opened by the price field is closed.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                KeyBoardUtils.closeKeybord(getActivity());
                            }
                        });
                    }
                });

            }
        };
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The header is added to the adapter before it is attached, so it sits above the first
        // result row.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onLoadMoreRequested() {
    }


    private void addHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_keyword_header, (ViewGroup) mRecyclerView.getParent(), false);
        // Searches with the text last captured by the header's watcher, then hides the keyboard.
        headView.findViewById(R.id.sure_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索
                selectServiceRequest();
                KeyBoardUtils.closeKeybord(getActivity());
            }
        });
        headView.findViewById(R.id.all_checked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全选
                List<KeyWordsData.DataBean> data = pullToRefreshAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(checkAll);
                }
                pullToRefreshAdapter.notifyDataSetChanged();
                checkAll = !checkAll;
            }
        });
        EditText et_keyword = (EditText) headView.findViewById(R.id.budget_et_money);
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest header text in the keyword field; selectServiceRequest sends
                // this field, not the EditText.
                keyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        pullToRefreshAdapter.addHeaderView(headView);
    }

    /**
     * Sends the current keyword with the user id and hands the returned status and list to
     * handView, with notDataView as the view shown for no results. The page counters are reset by
     * the callers, but no page number is sent. Any exception thrown while filling the list is
     * swallowed.
     */
    private void selectServiceRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("uid", getUid());
        post(true, HttpService.searchKeyWords, params, KeyWordsData.class, false, new INetCallBack<KeyWordsData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(KeyWordsData bean) {

                try {
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {
                    //list数据异常
                }
            }

            @Override
            public void onAfter(Object bean) {
                // Ends any SpringView animation and enables load-more again once the request
                // finishes.
                springView.onFinishFreshAndLoad();
                pullToRefreshAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(int code, Exception e) {
                // On a network error only the progress dialog is closed; the list keeps its
                // previous rows.
                dismissDialog();
            }
        });
    }

    private void addKeyWord() {
        // Two checks run before anything is sent. The first loop stops at the first checked row,
        // so number ends as 0 or 1 and serves only as a flag. Then any checked row whose keyword
        // equals one already in the plan aborts the whole save. For example, with {"a","b"} in the
        // plan and rows "b" and "c" checked, the "already exists" toast is shown and nothing is
        // posted.
        List<KeyWordsData.DataBean> data = pullToRefreshAdapter.getData();
        int number = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                number++;
                break;
            }
        }
        if (number != 0) {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < keywordListData.getData().size(); j++) {
                    if (data.get(i).isChecked() && data.get(i).getKeyword().equals(keywordListData.getData().get(j).getKeyword())) {
                        showToast("关键词已存在!");
                        return;
                    }
                }
            }
        } else {
            showToast("请选择关键词!");
            return;
        }

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The request carries plan_id, uid and keyword. keyword is a JSON array string holding one
        // object per checked row, for example
        // [{"keyword":"shoes","price":"1.5","matchType":"2","phraseType":"1"}]. Every object gets
        // the same matchType and phraseType values.
        params.put("plan_id", plan_id);
        try {
            JSONArray itemArray;
            itemArray = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked()) {
                    JSONObject jb = new JSONObject();
                    jb.put("keyword", data.get(i).getKeyword());
                    // The price is sent as the string stored on the bean, which is either the
                    // value from the search or text accepted by the price dialog.
                    jb.put("price", data.get(i).getPrice());
                    jb.put("matchType", "2");
                    jb.put("phraseType", "1");
                    itemArray.put(jb);
                }
            }
            params.put("keyword", itemArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }
        params.put("uid", getUid());
        post(true, HttpService.addKeyword, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    // On status 100 the host activity is finished with result code 209 so that its
                    // caller can react. The server's info message is toasted for every non-null
                    // reply, success or not.
                    if (bean.getStatus() == 100) {
                        getActivity().setResult(209, new Intent());
                        getActivity().finish();
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object bean) {
                springView.onFinishFreshAndLoad();
                pullToRefreshAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
    }


    /**
     * Builds the body of the price dialog for one row. The cursor is placed after the current
     * price so that typing appends to it. Both buttons close the dialog through the alertDialog
     * field.
     */
    private View getPriceView(KeyWordsData.DataBean item, int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_out_price, null);
        final TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        final EditText dialog_et_money = (EditText) view.findViewById(R.id.dialog_et_money);
        dialog_et_money.setText(item.getPrice());
        dialog_et_money.setSelection(item.getPrice().length());
        dialog_tv_keyword.setText(item.getKeyword());
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes the dialog without changing the row.
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the input is checked. Only values from 0.6 to 999,
                // ends included, are accepted: "1.2" and "999" pass, while "0.5", an empty field
                // or "abc" (parsed as -1) give the range toast. An accepted value is stored as the
                // typed text, so "1.20" keeps its trailing zero.
                alertDialog.dismiss();
                final String money = dialog_et_money.getText().toString();
                double d;
                try {
                    d = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    // empty or non-numeric input counts as out of range
                    d = -1;
                }
                if (0.6 <= d && d <= 999) {
                    item.setPrice(money);
                    pullToRefreshAdapter.notifyDataSetChanged();
                } else {
                    showToast("关键词出价不能小于0.6且不能大于999!");
                }
            }
        });
        return view;
    }

}
