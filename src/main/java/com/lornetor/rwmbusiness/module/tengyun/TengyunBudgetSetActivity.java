/*
 * Shows and edits a plan's budget. On start getBudgetRequest loads the plan budget, cloud balance,
 * auto-money flag and today's budget into the views. sure_add posts an amount to add and save
 * posts the daily budget with the switch state; each returns status 100 on success, which triggers
 * a reload. Leaving through the toolbar back or the back key returns the last loaded budget with
 * result code 0X12f when one has been loaded.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.BuggetSetData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.HashMap;

public class TengyunBudgetSetActivity extends BaseActivity {
    /**
     * Looked up by hand in initViews rather than injected; getBudgetRequest's response handler and
     * setTheBudgetRequest both read or set it.
     */
    private SwitchButton switchBtn;
    @InjectView(R.id.budget_et_money)
    EditText budgetEtMoney;
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.save)
    Button save;
    @InjectView(R.id.sure_add)
    Button sure_add;
    private String plan_id;
    @InjectView(R.id.day_et_money)
    EditText dayEtMoney;
    /**
     * Last budget loaded from the server, as a string; stays null until the first status-100
     * response, so leaving earlier sets no result.
     */
    String budget;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tengyun_budget_set;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        setTitle("预算设置");
        plan_id = getIntent().getStringExtra("plan_id");
        switchBtn = (SwitchButton) findViewById(R.id.switch_btn1);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getBudgetRequest();
        // Moves the cursor to the end of the field's current text; the fetch has only been sent at
        // this point, so the text is what the field held before the response.
        budgetEtMoney.setSelection((budgetEtMoney.getText().toString()).length());
    }

    /**
     * Puts the loaded budget in the result only when one exists, then always finishes.
     */
    @Override
    public void onBack(View v) {
        if (!TextUtils.isEmpty(budget)) {
            Intent intent = new Intent();
            intent.putExtra("budget", budget);
            setResult(0X12f, intent);
        }
        finish();
    }

    //这里重写返回键
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(budget)) {
                Intent intent = new Intent();
                intent.putExtra("budget", budget);
                setResult(0X12f, intent);
            }
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.sure_add, R.id.save})
    public void onClick(View view) {
        // Closes the keyboard before validating, so it is gone even when the input is rejected.
        KeyBoardUtils.closeKeybord(this);
        switch (view.getId()) {
            case R.id.sure_add:
                // Only emptiness is checked here; a non-empty amount is sent as typed.
                if (TextUtils.isEmpty(budgetEtMoney.getText().toString())) {
                    showToast("请输入金额！");
                    break;
                }
                addBudgetRequest(budgetEtMoney.getText().toString());
                break;
            case R.id.save:
                if (TextUtils.isEmpty(dayEtMoney.getText().toString())) {
                    showToast("请输入金额！");
                    break;
                }
                setTheBudgetRequest();
                break;

        }
    }

    private void getBudgetRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("uid", getUid());
        post(true, HttpService.getBudget, params, BuggetSetData.class, false, new INetCallBack<BuggetSetData>() {
            public void onStart() {
            }

            @Override
            public void onSuccess(BuggetSetData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Kept as text so onBack can pass it straight into the result intent.
                        budget = bean.getData().getBudget() + "";
                        balance.setText("腾云币余额：" + bean.getData().getCloud_sum());
                        // Flag "1" turns the switch off and fills the daily field with "100"; any
                        // other value turns it on and shows budget_today. setTheBudgetRequest
                        // sends the reverse mapping, unchecked as "1" and checked as "2".
                        if(bean.getData().getIs_auto_money().equals("1")){
                            switchBtn.setChecked(false);
                            dayEtMoney.setText("100");
                        }else{
                            switchBtn.setChecked(true);
                            dayEtMoney.setText(bean.getData().getBudget_today());
                        }

                    }
                }
            }

            public void onAfter(Object cacheResult) {
            }

            public void onError(int statusCode, Exception error) {
                dismissDialog();
            }
        });
    }

    private void addBudgetRequest(String money) {
        // Disabled until a response or error arrives to block repeat taps; both callbacks
        // re-enable it, and onSuccess does so before checking the bean.
        sure_add.setEnabled(false);
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("money", money);
        params.put("uid", getUid());
        post(true, HttpService.addBudget, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                sure_add.setEnabled(true);
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Reloads so the balance and budget views show the server's values after
                        // the change.
                        getBudgetRequest();
                    }
                    showToast(bean.getInfo());
                }
            }

            public void onAfter(Object cacheResult) {
            }

            public void onError(int statusCode, Exception error) {
                dismissDialog();
                sure_add.setEnabled(true);
            }
        });
    }

    private void setTheBudgetRequest() {
        // Same guard as sure_add: disabled while the request is in flight and re-enabled in both
        // callbacks.
        save.setEnabled(false);
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("budget_today", dayEtMoney.getText().toString());
        // Example: switch on sends is_auto_money "2", and a reload that returns "2" turns the
        // switch back on.
        if(switchBtn.isChecked()){
            params.put("is_auto_money", "2");
        }else{
            params.put("is_auto_money", "1");
        }
        params.put("uid", getUid());
        post(true, HttpService.setTheBudget, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                save.setEnabled(true);
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        getBudgetRequest();
                    }
                    showToast(bean.getInfo());
                }
            }

            public void onAfter(Object cacheResult) {
            }

            public void onError(int statusCode, Exception error) {
                dismissDialog();
                save.setEnabled(true);
            }
        });
    }

}
