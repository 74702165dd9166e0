/*
 * Builds the personal tab. It shows the signed-in user's avatar, nickname and a horizontal strip
 * of badge icons taken from the user's flags. It also shows a scrolling marquee of news titles, an
 * advert image, and rows that open other screens. onCreateView lets the base class build the root
 * view and then injects the annotated fields. findView fills the user details, using the
 * application's cached user or, failing that, the first stored record. initData starts two
 * independent POST requests whose callbacks fill the marquee and the advert image. The type passed
 * to newInstance travels in the fragment arguments and is read back in initListener.
 */
package com.lornetor.rwmbusiness.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.adapter.MengCateAdapter;
import com.lornetor.rwmbusiness.adapter.VerticalBannerAdapter;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.app.UserORM;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.HomeAdData;
import com.lornetor.rwmbusiness.data.HomeVerticalData;
import com.lornetor.rwmbusiness.function.db.UserDao;
import com.lornetor.rwmbusiness.function.h5.WebActivity;
import com.lornetor.rwmbusiness.module.other.AboutActivity;
import com.lornetor.rwmbusiness.module.other.HelpActivity;
import com.lornetor.rwmbusiness.module.other.MsgDetailActivity;
import com.lornetor.rwmbusiness.module.other.SettingActivity;
import com.lornetor.rwmbusiness.module.tengyun.ServiceListActivity;
import com.lornetor.rwmbusiness.net.HttpService;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonFragment extends BaseFragment {
    /**
     * Uses top_view as the status bar spacer, draws the screen full-screen, colours the navigation
     * bar with colorPrimary and tags this configuration as "PicAndColor".
     */
    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).statusBarView(R.id.top_view)
                .navigationBarColor(R.color.colorPrimary)
                .fullScreen(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * @param type 类型
     * @return PersonFragment
     */
    public static PersonFragment newInstance(String type) {
        // The type is stored in the arguments Bundle rather than in a field, so it survives the
        // platform recreating the fragment. initListener reads it back under the same "type" key.
        PersonFragment f = new PersonFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    /**
     * Injected fields are valid from ButterKnife.inject in onCreateView until ButterKnife.reset in
     * onDestroyView, which sets them back to null.
     */
    @InjectView(R.id.fragment_person_tengyun)
    LinearLayout fragmentPersonTengyun;
    @InjectView(R.id.fragment_person_tyy)
    LinearLayout fragmentPersonTyy;
    @InjectView(R.id.fragment_person_renzheng)
    LinearLayout fragmentPersonRenzheng;
    @InjectView(R.id.fragment_person_renwu1)
    LinearLayout fragmentPersonRenwu1;
    @InjectView(R.id.fragment_person_fuwu1)
    LinearLayout fragmentPersonFuwu1;
    @InjectView(R.id.fragment_person_renzheng1)
    LinearLayout fragmentPersonRenzheng1;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragment_person_name;
    @InjectView(R.id.recycler_view)
    RecyclerView recycler_rz;

    @InjectView(R.id.my_scroll_view)
    View my_scroll_view;

    private String type;
    @InjectView(R.id.imageView)
    ImageView imageView;

    @Override
    protected void initListener() {

        // Expects the fragment to have been created through newInstance; with no arguments Bundle,
        // getArguments returns null and this call throws.
        type = getArguments().getString("type");

        // Marks the loading page as succeeded straight away, so the content shows without waiting
        // for the two requests.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    /**
     * Looked up by hand in findView rather than injected, so ButterKnife.reset does not clear it.
     */
    MarqueeView marqueeView;

    @Override
    protected void findView(View view) {
        changeUserInfo();
        // The right title-bar icon opens the settings screen.
        setRightImg(R.drawable.icon_setting_w, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(SettingActivity.class);

            }
        });

        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);

    }

    /**
     * Prefers the user held in memory by the application and falls back to the first record
     * UserDao returns. If both are null it only logs, and the views keep their layout defaults.
     */
    private void changeUserInfo() {
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(getActivity()).queryOne();
            Log.e("applog ", "PersonFragment userORM==null 1");
        }

        if (userORM != null) {
            if (fragmentPersonHead != null) {
                if (!TextUtils.isEmpty(userORM.getHead_pic())) {
                    // The stored avatar is a path relative to HttpService.IMG. An empty or null
                    // path shows the bundled default head instead.
                    GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
                } else {
                    fragmentPersonHead.setImageResource(R.drawable.defalt_head);
                }

            }
            // An empty nickname leaves whatever text the name view already has.
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragment_person_name.setText(userORM.getNick_name());
            }

            // A fresh horizontal adapter is created on every call and starts with an empty list;
            // the badges are appended afterwards through addData.
            LinearLayoutManager mgr_rz = new LinearLayoutManager(getActivity());
            mgr_rz.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_rz.setLayoutManager(mgr_rz);
            MengCateAdapter mAdapter = new MengCateAdapter(getActivity(), new ArrayList<>());
            recycler_rz.setAdapter(mAdapter);


            // Each flag is compared as the string "1"; a null flag counts as not set.
            try {

                // Badges are added in the fixed order of the checks below, not in server order.
                // For example, if only is_real_name and is_qq are "1", the list holds the
                // real-name icon and then the QQ icon, and the strip is shown.
                ArrayList<Integer> datas = new ArrayList<>();

                if ("1".equals(userORM.getIs_sxxz()))
                    datas.add(R.drawable.i_shouxi);


                if ("1".equals(userORM.getIs_safe()))
                    datas.add(R.drawable.i_baozhengjin);

                if ("1".equals(userORM.getIs_real_name())) {
                    datas.add(R.drawable.i_shimingrenzheng);
                }
                if ("1".equals(userORM.getIs_business())) {
                    datas.add(R.drawable.i_yingyezhizhao);
                }
                if ("1".equals(userORM.getIs_zhima())) {
                    datas.add(R.drawable.i_zhimaxinyong);
                }
                if ("1".equals(userORM.getIs_alipay())) {
                    datas.add(R.drawable.i_zhifubao);
                }
                // This check reads the user's type field, not an is_ flag, and still compares it
                // with "1".
                if ("1".equals(userORM.getType())) {
                    datas.add(R.drawable.i_shangjia);
                }
                if ("1".equals(userORM.getIs_head())) {
                    datas.add(R.drawable.i_touxiang);
                }
                if ("1".equals(userORM.getIs_weixin())) {
                    datas.add(R.drawable.i_weixin);
                }
                if ("1".equals(userORM.getIs_qq())) {
                    datas.add(R.drawable.i_qq);
                }
                if ("1".equals(userORM.getIs_weibo())) {
                    datas.add(R.drawable.i_weibo);
                }

                mAdapter.addData(datas);
                // With no flag set the list is empty, so the strip is removed from the layout
                // instead of leaving an empty row.
                if (datas.size() == 0) {
                    recycler_rz.setVisibility(View.GONE);
                } else {
                    recycler_rz.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }

        } else {
            Log.e("applog ", "PersonFragment userORM==null 2");

        }
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent, so the root element's layout_ attributes are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    protected void initData() {
        // The two requests run independently, and their callbacks may arrive in either order.
        getNewsListRequest();
        getHomeAdvertRequest();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields after the view is destroyed. marqueeView was not injected, so
        // it is not cleared here.
        ButterKnife.reset(this);
    }

    /**
     * Six row ids are bound, but the switch opens a screen for three of them: the service list,
     * help and about. Clicks on the other three rows fall to default.
     */
    @OnClick({R.id.fragment_person_tengyun, R.id.fragment_person_tyy, R.id.fragment_person_renzheng,
            R.id.fragment_person_renwu1, R.id.fragment_person_fuwu1, R.id.fragment_person_renzheng1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_person_tengyun:
                readyGo(ServiceListActivity.class);

                break;
            case R.id.fragment_person_renwu1:

                readyGo(HelpActivity.class);

                break;
            case R.id.fragment_person_fuwu1:

                readyGo(AboutActivity.class);

                break;
            default:
                break;

        }
    }


    /**
     * The latest news response is kept so the marquee's click listener can turn a tapped position
     * back into an item id.
     */
    HomeVerticalData homeVerticalData;
    List<HomeVerticalData.DataBean> homeVerticalDataList = new ArrayList<>();

    private void getNewsListRequest() {
        // The progress dialog is dismissed in onError and when the response object is null.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the response is parsed into HomeVerticalData.
        post(HttpService.getNewsList, params, HomeVerticalData.class, false, new INetCallBack<HomeVerticalData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HomeVerticalData homeVerticalData) {
                if (homeVerticalData != null) {
                    // Only status 100 fills the marquee; any other status leaves it as it was.
                    if (homeVerticalData.getStatus() == 100) {
                        try {
                            PersonFragment.this.homeVerticalData = homeVerticalData;
                            List<String> info = new ArrayList<>();
                            // Titles are added in data order, so a marquee position is also an
                            // index into getData(). For example, with items A, B and C, tapping
                            // the second title gives position 1, which opens B's id.
                            for (int i = 0; i < homeVerticalData.getData().size(); i++) {
                                info.add(homeVerticalData.getData().get(i).getTitle());
                            }
                            marqueeView.startWithList(info);

                            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, TextView view) {

                                    try {
                                        Intent i = new Intent(getActivity(), MsgDetailActivity.class);
                                        // Reads the cached field rather than the response captured
                                        // by this callback, so a later response replaces what a
                                        // tap resolves to. An out-of-range position is caught
                                        // below and only logged.
                                        i.putExtra("id", PersonFragment.this.homeVerticalData.getData().get(position).getId());
                                        startActivity(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }

                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object rawData) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }


    /**
     * Loads the single advert picture with no progress dialog; an error is ignored and the image
     * view is left unchanged.
     */
    private void getHomeAdvertRequest() {
        HashMap<String, String> params = new HashMap<>();

        post(HttpService.getAdvert, params, HomeAdData.class, false, new INetCallBack<HomeAdData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HomeAdData data) {
                if (data != null) {

                    if (data.getStatus() == 100) {
                        try {

                            // The advert picture path is joined to HttpService.IP_Host, while the
                            // avatar path uses HttpService.IMG.
                            String url = HttpService.IP_Host + data.getData().getPic();
                            GlideUtil.getInstance().loadImage(getActivity(), imageView, url, true);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener keeps this response's data. A tap opens the web
                                    // page only when is_url is exactly "1"; any other value makes
                                    // the image inert.
                                    if (data.getData() != null && !TextUtils.isEmpty(data.getData().getIs_url()) && data.getData().getIs_url().equals("1")) {
                                        Intent intent = new Intent(getActivity(), WebActivity.class);
                                        intent.putExtra("url", data.getData().getUrl());
                                        // The web screen receives a title of one space rather than
                                        // a real title.
                                        intent.putExtra("title", " ");
                                        startActivity(intent);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onAfter(Object rawData) {

            }

            @Override
            public void onError(int code, Exception e) {

            }

        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view first; fields can only be bound once that root
        // exists, so injection must follow it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    private VerticalBannerAdapter verticalBannerAdapter;
}
