/*
 * Runs a recharge screen that first loads the balance and a payment-password flag, then lets the
 * user pick balance, Alipay or WeChat and checks the typed amount. It then either verifies a
 * payment password and charges the balance, or creates a server order and passes it to the chosen
 * SDK. Server calls go through the base class's post: a progress dialog is shown before each call,
 * most callbacks dismiss it on reply or error, and status 100 counts as success. Alipay results
 * return through mHandler and WeChat results through an RxBus event, and a success finishes the
 * activity. money, pay_type and Is_pwd carry state from clicks into the request callbacks.
 */
package com.lornetor.rwmbusiness.module.other;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.GetBalanceData;
import com.lornetor.rwmbusiness.data.PayData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.data.WXData;
import com.lornetor.rwmbusiness.event.WxPayCallbackEvent;
import com.lornetor.rwmbusiness.function.alipay.PayResult;
import com.lornetor.rwmbusiness.function.wechatutil.WxPayUtils;
import com.lornetor.rwmbusiness.net.HttpService;
import com.lornetor.rwmbusiness.view.CustomsDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {

    /**
     * The generated injector assigns these fields directly from the layout, so they must stay
     * non-private for that code to compile.
     */
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.et_des)
    EditText et_des;
    @InjectView(R.id.cb_alipay)
    ImageView cbAlipay;
    @InjectView(R.id.alipay)
    RelativeLayout alipay;
    @InjectView(R.id.cb_wechat)
    ImageView cbWechat;
    @InjectView(R.id.yue)
    RelativeLayout yue;
    @InjectView(R.id.cb_yue)
    ImageView cbyue;
    @InjectView(R.id.wechat)
    RelativeLayout wechat;

    /**
     * A new dialog is built each time balance payment asks for the password.
     */
    private CustomsDialog customDialog;
    /**
     * This subscription to WeChat pay results is created in initData and disposed in onDestroy, so
     * events stop reaching a destroyed screen.
     */
    private Disposable wxPayDisposable;
    private CustomsDialog.InputDialogListener inputDialogListener;
    /**
     * Holds the amount text exactly as typed; the recharge click stores it and the order and
     * balance requests send it unchanged. The parsed double is used only for the minimum check.
     */
    private String money;
    /**
     * Tags the Alipay result message so handleMessage can pick it out.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 0余额，1支付宝，2微信
     */
    private int pay_type = 0;
    /**
     * Payment-password flag from the balance response. It stays 0 until that response arrives with
     * a non-empty balance, and while it is 0 balance payment is refused.
     */
    int Is_pwd;
    Toolbar toolbar;
    TextView title;

    /**
     * The handler is created along with the activity, so handleMessage runs on the activity's
     * thread. That lets it show toasts and call finish after the background Alipay call.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in payV2; the cast relies on
                    // that method being the one that sends SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    KLog.e("gaom ","resultInfo  "+resultInfo);
                    KLog.e("gaom ","resultStatus  "+resultStatus);

                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        // Only "9000" finishes the screen. Every other code, including unknown
                        // ones through default, shows a toast and leaves the screen open.
                        case "9000":
                            showToast("支付成功!");
                            finish();
                            break;
                        case "8000":
                            showToast("正在处理中!");
                            break;
                        case "5000":
                            showToast("重复请求!");
                            break;
                        case "4000":
                            showToast("订单支付失败!");
                            break;
                        case "6001":
                            showToast("已取消支付!");
                            break;
                        case "6004":
                            showToast("正在处理中!");
                            break;
                        case "6002":
                            showToast("网络连接出错!");
                            break;
                        default:
                            showToast("支付失败!");
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        // This is paired with the destroy call in onDestroy.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        setTitle("充值");
    }

    @Override
    protected void initListener() {
        // The delete control empties the amount field.
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_des.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the balance and Is_pwd first; until that reply arrives, a balance payment is
        // refused as having no password.
        getBalanceRequest();
        // The WeChat outcome arrives here as a WxPayCallbackEvent, not in doWeixinPayOrderRequest,
        // and is handled on the main thread. Only success == 1 closes the screen; any other value
        // is ignored.
        wxPayDisposable = RxBus.getDefault().
                toObservable(WxPayCallbackEvent.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayCallbackEvent>() {
                    @Override
                    public void accept(WxPayCallbackEvent wxPayCallbackEvent) throws Exception {
                        try {
                            if (wxPayCallbackEvent.success == 1)
                                finish();
                        } catch (Exception e) {
                        }
                    }
                });
        // Puts the cursor after any text already in the amount field.
        et_des.setSelection(et_des.getText().toString().length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // The null check covers destruction before initData has run.
        if (wxPayDisposable != null) wxPayDisposable.dispose();
    }

    @OnClick({R.id.yue, R.id.alipay, R.id.wechat, R.id.chongzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yue:
                cbyue.setVisibility(View.VISIBLE);
                cbWechat.setVisibility(View.INVISIBLE);
                cbAlipay.setVisibility(View.INVISIBLE);
                pay_type = 0;
                break;
            case R.id.alipay:
                cbWechat.setVisibility(View.INVISIBLE);
                cbyue.setVisibility(View.INVISIBLE);
                cbAlipay.setVisibility(View.VISIBLE);
                pay_type = 1;
                break;
            case R.id.wechat:
                cbWechat.setVisibility(View.VISIBLE);
                cbAlipay.setVisibility(View.INVISIBLE);
                cbyue.setVisibility(View.INVISIBLE);
                pay_type = 2;
                break;
            case R.id.chongzhi:
                // Example: "600" parses to 600.0 and passes the minimum, and with pay_type 1 it
                // reaches pay_numRequest. Empty text or "." is stopped with the enter-amount
                // toast.
                money = et_des.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入充值金额!");
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    // Not a number, such as a lone decimal point.
                    showToast("请输入充值金额!");
                    return;
                }

                // The limit is inclusive, so "500" passes and "499.99" is rejected.
                if (amount < 500) {
                    showToast("充值金额最低500元!");
                    return;
                }

                // Balance payment needs Is_pwd to be non-zero and then opens the password dialog.
                // Alipay and WeChat skip the password and go straight to creating an order.
                if (pay_type == 0) {
                    if (Is_pwd == 0) {
                        showToast("您还未设置支付密码!");
                    } else {
                        initDialog();
                    }
                } else {
                    pay_numRequest();
                }

                break;
        }
    }

    /**
     * The dialog's onOK passes the entered password to checkPayPwd, which calls
     * balancePaymentRequest on success; nothing here dismisses the dialog.
     */
    private void initDialog() {

        customDialog = new CustomsDialog(this, R.style.mystyle, R.layout.customdialog);

//        回调监听
        inputDialogListener = new CustomsDialog.InputDialogListener() {
            @Override
            public void onOK(String pw) {
                checkPayPwd(pw);
            }
        };

        customDialog.setListener(inputDialogListener);
        customDialog.show();

    }


    /**
     * 统计某个字符串出现的次数
     */
    public static int countStr(String text, String sub) {
        // Counts non-overlapping matches by recursing on the text after each match. For
        // countStr("aaaa", "aa"): a match at index 0 leads to recursion on "aa", which matches
        // once more, then "" gives 0, so the total is 2.
        if (text.indexOf(sub) == -1) {
            return 0;
        } else {
            return 1 + countStr(text.substring(text.indexOf(sub) + sub.length()), sub);
        }
    }

    /**
     * 充值下单
     */
    public void pay_numRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Both values go as strings, for example "600" and "1".
        params.put("money", money);
        params.put("pay_type", pay_type + "");
        params.put("uid", getUid());
        post(true, HttpService.doPayOrder, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayData data) {
                dismissDialog();
                if (data != null) {
                    PayData flagBean = data;
                    if (flagBean.getStatus() == 100) {
                        // Only pay_type 1 or 2 leads on to a provider order, and the order id
                        // returned here becomes pay_order_no in the next request. An empty id ends
                        // the flow without a message.
                        if (!TextUtils.isEmpty(flagBean.getData().getPay_order_id())){
                            if (pay_type == 1){
                                doAlipayOrderRequest(flagBean.getData().getPay_order_id());
                            }else if (pay_type == 2){
                                doWeixinPayOrderRequest(flagBean.getData().getPay_order_id());
                            }
                        }
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 支付宝下单
     */
    public void doAlipayOrderRequest(String pay_order_no) {
        // This is the second step for Alipay: it exchanges the order number for the order string
        // that payV2 hands to PayTask.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("pay_order_no", pay_order_no);
        post(true, HttpService.doAlipayOrder, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayData data) {
                dismissDialog();
                if (data != null) {
                    PayData flagBean = data;
                    if (flagBean.getStatus() == 100) {
                        if (!TextUtils.isEmpty(flagBean.getData().getOrder()))
                            payV2(flagBean.getData().getOrder());
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 微信下单
     */
    public void doWeixinPayOrderRequest(String pay_order_no) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("pay_order_no", pay_order_no);
        post(true, HttpService.doWeixinPayOrder, params, WXData.class, false, new INetCallBack<WXData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(WXData data) {
                dismissDialog();
                if (data != null) {
                    WXData flagBean = data;
                    if (flagBean.getStatus() == 100) {
                        // The nested str object carries every argument WxPayUtils.pay takes. If it
                        // is null, nothing follows once the progress dialog closes.
                        if (flagBean.getData().getStr() != null) {
                            WxPayUtils.pay(RechargeActivity.this,
                                    flagBean.getData().getStr().getTimestamp(),
                                    flagBean.getData().getStr().getSign(),
                                    flagBean.getData().getStr().getAppid(),
                                    flagBean.getData().getStr().getPartnerid(),
                                    flagBean.getData().getStr().getPrepayid(),
                                    flagBean.getData().getStr().getNoncestr(),
                                    flagBean.getData().getStr().getPackageX());
                        }
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 验证余额支付的支付密码
     */
    private void checkPayPwd(String paypwd) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("payPwd", paypwd);

        // Only status 100 continues to balancePaymentRequest; any other status shows the server's
        // info text.
        post(true, HttpService.checkPayPwd, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean data) {
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {
                        balancePaymentRequest();
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 余额充值
     */
    public void balancePaymentRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("money", money);

        post(true, HttpService.balancePay, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean data) {
                dismissDialog();
                if (data != null) {
                    // On status 100, finish is called and the info toast is still shown
                    // afterwards. Any other status shows the toast and keeps the screen.
                    if (data.getStatus() == 100) {
                        finish();
                    }
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 调起支付宝支付，结果交给 mHandler 处理
     */
    public void payV2(String orderInfo) {
        // The Alipay call runs on a new thread, and its result is posted to mHandler instead of
        // being used here, so toasts and finish happen on the handler's thread.
        final String finalOrderInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask payTask = new PayTask(RechargeActivity.this);
                Map<String, String> result = payTask.payV2(finalOrderInfo, true);
                KLog.e("orderInfo b ", finalOrderInfo);
                Message msg = new Message();
                // SDK_PAY_FLAG lets handleMessage recognise this message and cast obj back to the
                // result map.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void getBalanceRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());

        post(true, HttpService.getBalance, params, GetBalanceData.class, false, new INetCallBack<GetBalanceData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetBalanceData bean) {
                // Is_pwd is updated only when the balance text is non-empty and the balance view
                // is still bound; otherwise it keeps its previous value.
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (balance != null && !TextUtils.isEmpty(bean.getData().getBalance())) {
                            balance.setText("余额" + "(" + bean.getData().getBalance() + ")");
                            Is_pwd = bean.getData().getIs_pwd();
                        }
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

}
