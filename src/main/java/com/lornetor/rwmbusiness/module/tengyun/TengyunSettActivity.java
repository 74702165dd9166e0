/*
 * Loads one plan by service_id and fills the settings rows from it. cloudData, areaCodes and link
 * are the state that the editors receive. Each row opens its editor with the plan's plan_id.
 * onActivityResult picks the row to update by result code, except for the schedule, where the
 * whole plan is reloaded. The switch sends its new state at once and snaps back if the request
 * fails.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.GetCloudData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.function.popularize.DemoActivity;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Settings hub of one plan (opened with "service_id"): promotion switch, budget, regions, link
 * page, time slots and keywords; each row opens its editor and shows what it returns.
 */
public class TengyunSettActivity extends BaseActivity implements View.OnClickListener {
    private SwitchButton switchStatus;
    private TextView tvBudget;
    private TextView tvRegion;
    private TextView tvLink;
    private TextView tvSchedule;
    private String serviceId;
    /**
     * Last plan loaded; null until getCloud succeeds, and the rows do nothing before that.
     */
    private GetCloudData cloudData;
    /**
     * Region codes, in the same order as the names shown. They go to EditCityActivity as "area"
     * and are replaced by its "citycode" answer.
     */
    private ArrayList<String> areaCodes = new ArrayList<>();
    /**
     * Holds only "1" or "2" once showLink has run. It is "1" before the plan loads and is passed
     * to ModifyLinkActivity as "gender".
     */
    private String link = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tengyun_sett;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        setTitle("推广设置");
        serviceId = getIntent().getStringExtra("service_id");
        switchStatus = (SwitchButton) findViewById(R.id.switch_status);
        tvBudget = (TextView) findViewById(R.id.tv_budget);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvLink = (TextView) findViewById(R.id.tv_link);
        tvSchedule = (TextView) findViewById(R.id.tv_schedule);
        // Off until the plan is loaded, so no status can be sent without a plan_id.
        switchStatus.setEnabled(false);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.row_budget).setOnClickListener(this);
        findViewById(R.id.row_region).setOnClickListener(this);
        findViewById(R.id.row_link).setOnClickListener(this);
        findViewById(R.id.row_schedule).setOnClickListener(this);
        findViewById(R.id.row_keyword).setOnClickListener(this);
        // Only a user toggle reaches this listener. Loading and reverting use the NoEvent setter,
        // so they do not send another request.
        switchStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCloudStatusRequest(isChecked);
            }
        });
    }

    @Override
    protected void initData() {
        getCloudRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Each editor is started with the result code it answers with as its request code.
     */
    @Override
    public void onClick(View v) {
        if (cloudData == null) {
            return;
        }
        Intent intent;
        // A code of 0 marks the keyword manager, whose result is not needed.
        int code = 0;
        switch (v.getId()) {
            case R.id.row_budget:
                intent = new Intent(this, TengyunBudgetSetActivity.class);
                code = 303;
                break;
            case R.id.row_region:
                intent = new Intent(this, EditCityActivity.class);
                intent.putStringArrayListExtra("area", areaCodes);
                code = 100;
                break;
            case R.id.row_link:
                intent = new Intent(this, ModifyLinkActivity.class);
                intent.putExtra("gender", link);
                code = 205;
                break;
            case R.id.row_schedule:
                intent = new Intent(this, DemoActivity.class);
                intent.putExtra("schedule", cloudData);
                code = 909;
                break;
            // row_keyword is the only clickable row left, since the switch has its own listener.
            default:
                intent = new Intent(this, KeywordManageActivity.class);
                break;
        }
        // Every editor receives the plan's plan_id. cloudData is non-null past the check above.
        intent.putExtra("plan_id", cloudData.getData().getPlan_id());
        if (code == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is checked before data, because a reload needs nothing from the answer.
        if (resultCode == 909) {
            // The schedule is shown as a summary, so the plan is reloaded to rebuild it.
            getCloudRequest();
        } else if (data != null) {
            if (resultCode == 303) {
                tvBudget.setText(data.getStringExtra("budget"));
            } else if (resultCode == 100) {
                areaCodes = data.getStringArrayListExtra("citycode");
                showRegions(data.getStringArrayListExtra("city"));
            } else if (resultCode == 205) {
                showLink(data.getStringExtra("gender"));
            }
        }
    }

    private void showRegions(List<String> names) {
        // A null or empty list shows "未设置". Otherwise the names are joined, so ["A", "B"] shows
        // "A、B".
        tvRegion.setText(names == null || names.isEmpty() ? "未设置" : TextUtils.join("、", names));
    }

    private void showLink(String page) {
        // ModifyLinkFragment parses this as an int, so anything but "2" is kept as "1".
        link = "2".equals(page) ? "2" : "1";
        // "2" shows "详情", and anything else shows "首页".
        tvLink.setText("2".equals(link) ? "详情" : "首页");
    }

    private void showCloud(GetCloudData bean) {
        cloudData = bean;
        GetCloudData.DataBean d = bean.getData();
        // tengyun 1 means on, the same value setCloudStatusRequest sends for on.
        switchStatus.setCheckedImmediatelyNoEvent(d.getTengyun() == 1);
        // Enabled only now, once cloudData holds the plan_id that setCloudStatusRequest needs.
        switchStatus.setEnabled(true);
        tvBudget.setText(d.getBudget());
        // Codes and names are built in one pass and in the same order, so entry i of each
        // describes the same region.
        areaCodes = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (d.getRegion() != null) {
            for (GetCloudData.DataBean.RegionBean r : d.getRegion()) {
                areaCodes.add(r.getCode());
                names.add(r.getArea_name());
            }
        }
        showRegions(names);
        showLink(d.getCloudsPage());
        // The schedule lists the hours switched off, out of 7 x 24 in a week.
        int off = 0;
        if (d.getSchedule() != null) {
            for (GetCloudData.DataBean.ScheduleBean s : d.getSchedule()) {
                // Each slot adds its length in hours. Slots 0–8 and 22–24 add 8 + 2 = 10, so the
                // row shows 168 − 10 = 158 hours.
                off += s.getEndHour() - s.getStartHour();
            }
        }
        tvSchedule.setText(off == 0 ? "全时段推广" : "每周推广" + (7 * 24 - off) + "小时");
    }

    private void getCloudRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("service_id", serviceId);
        post(true, HttpService.getCloud, params, GetCloudData.class, true, new INetCallBack<GetCloudData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetCloudData bean) {
                // A null answer or a network error leaves the rows and cloudData as they were.
                if (bean != null) {
                    if (bean.getStatus() == 100 && bean.getData() != null) {
                        showCloud(bean);
                    } else {
                        showToast(bean.getInfo());
                    }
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
     * Sends tengyun "1" (on) or "2" (off); a refusal (its message shown) or a failure
     * puts the switch back.
     */
    private void setCloudStatusRequest(final boolean on) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // cloudData is set here, because the switch only becomes enabled in showCloud.
        params.put("plan_id", cloudData.getData().getPlan_id());
        params.put("tengyun", on ? "1" : "2");
        post(true, HttpService.setCloudStatus, params, StatusInfoBean.class, true, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean == null || bean.getStatus() != 100) {
                    // The switch returns to the state before the tap without calling the listener
                    // again.
                    switchStatus.setCheckedImmediatelyNoEvent(!on);
                }
                if (bean != null) {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                // A network error reverts the switch without showing a message.
                switchStatus.setCheckedImmediatelyNoEvent(!on);
            }
        });
    }
}
