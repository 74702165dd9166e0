/*
 * Lets the user choose one of two link pages for a plan and save that choice to the server. The
 * page arrives as the string argument "id", is parsed into linkPage in initListener, drawn as the
 * selected tab in initData, and changed by taps on fl_shouye or fl_xiangqing through onClick.
 * Saving posts plan_id, the page as cloudsPage and the user id to updateCloudUrl while the
 * fl_loading overlay is shown. On status 100 it returns the page to the host activity with result
 * code 205 and finishes it.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.function.draggird.DragRecyclerView;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改推广链接
 */
public class ModifyLinkFragment extends BaseFragment {
    ArrayList<String> areas;

    private DragRecyclerView dragRecyclerView;
    /**
     * Selected page: 1 for the fl_shouye tab, 2 for fl_xiangqing; sent as cloudsPage and returned
     * as the "gender" extra.
     */
    private int linkPage = 1;

    @InjectView(R.id.tv_shouye)
    TextView tv_shouye;
    @InjectView(R.id.tv_xiangqing)
    TextView tv_xiangqing;
    @InjectView(R.id.fl_shouye)
    View fl_shouye;
    @InjectView(R.id.fl_xiangqing)
    View fl_xiangqing;
    @InjectView(R.id.fl_loading)
    View fl_loading;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Plan being edited, read from the "plan_id" argument and sent unchanged with the save
     * request.
     */
    String plan_id;

    @Override
    protected void immersionInit() {
        // Applies ImmersionBar to the toolbar; onDestroy releases it with destroy.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }


    /**
     * The page goes in as a string under the key "id" and must parse as an int, because
     * initListener runs Integer.parseInt on it; a null or non-numeric value throws
     * NumberFormatException there.
     */
    public static ModifyLinkFragment newInstance(String linkPage, String plan_id) {
        ModifyLinkFragment fragment = new ModifyLinkFragment();
        Bundle args = new Bundle();
        args.putString("plan_id", plan_id);
        args.putString("id", linkPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {
        linkPage = Integer.parseInt(getArguments().getString("id"));
        plan_id = getArguments().getString("plan_id");
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        // The empty listener makes the overlay clickable, so while it is visible it takes the taps
        // instead of the tabs underneath.
        fl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void findView(View view) {
        setTitle("修改推广链接");


        // The 保存 action is the only place the save request is sent from.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyCateRequest();
            }
        });
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_modify_link, null);
    }

    @Override
    protected void initData() {
        // Any value other than 2 falls back to page 1, e.g. an argument of "3" is drawn and later
        // saved as 1. The chosen tab gets shape_bg_blue and common_text_color, the other gets
        // shape_bg_blue_solid and text_color_nine, the same styling onClick applies.
        if (linkPage == 2) {
            linkPage = 2;
            fl_shouye.setBackgroundResource(R.drawable.shape_bg_blue_solid);
            fl_xiangqing.setBackgroundResource(R.drawable.shape_bg_blue);
            tv_shouye.setTextColor(getResources().getColor(R.color.text_color_nine));
            tv_xiangqing.setTextColor(getResources().getColor(R.color.common_text_color));
        } else {
            linkPage = 1;
            fl_shouye.setBackgroundResource(R.drawable.shape_bg_blue);
            fl_xiangqing.setBackgroundResource(R.drawable.shape_bg_blue_solid);
            tv_shouye.setTextColor(getResources().getColor(R.color.common_text_color));
            tv_xiangqing.setTextColor(getResources().getColor(R.color.text_color_nine));
        }
    }

    /**
     * The overlay is hidden again on a failing status, on a null bean and in onError, as well as
     * on status 100.
     */
    private void setMyCateRequest() {//修改云推广
        fl_loading.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("cloudsPage", linkPage + "");
        params.put("uid", getUid());
        post(true, HttpService.updateCloudUrl, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                try {
                    if (bean != null) {
                        // Status 100 counts as saved: the page goes back under "gender" with
                        // result code 205 and the activity closes. For any non-null bean the
                        // server's info text is shown as a toast.
                        if (bean.getStatus() == 100) {
                            fl_loading.setVisibility(View.GONE);
                            Intent i = new Intent();
                            i.putExtra("gender", linkPage + "");
                            getActivity().setResult(205, i);
                            getActivity().finish();
                        } else {
                            fl_loading.setVisibility(View.GONE);
                        }
                        showToast(bean.getInfo());
                    } else {
                        fl_loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                fl_loading.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound only after the base class has built the root view.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views so the fragment holds no reference to a destroyed view hierarchy.
        ButterKnife.reset(this);
    }

    /**
     * A tap only changes linkPage and the tab styling; nothing reaches the server until 保存 is
     * pressed.
     */
    @OnClick({R.id.fl_shouye, R.id.fl_xiangqing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_shouye:
                linkPage = 1;
                fl_shouye.setBackgroundResource(R.drawable.shape_bg_blue);
                fl_xiangqing.setBackgroundResource(R.drawable.shape_bg_blue_solid);
                tv_shouye.setTextColor(getResources().getColor(R.color.common_text_color));
                tv_xiangqing.setTextColor(getResources().getColor(R.color.text_color_nine));
                break;
            case R.id.fl_xiangqing:
                linkPage = 2;
                fl_shouye.setBackgroundResource(R.drawable.shape_bg_blue_solid);
                fl_xiangqing.setBackgroundResource(R.drawable.shape_bg_blue);
                tv_shouye.setTextColor(getResources().getColor(R.color.text_color_nine));
                tv_xiangqing.setTextColor(getResources().getColor(R.color.common_text_color));
                break;
            default:
                break;
        }
    }
}
