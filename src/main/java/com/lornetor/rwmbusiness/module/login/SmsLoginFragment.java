/*
 * Drives login by SMS code: the fragment checks the phone number, asks the server for a code, then
 * logs in with the phone and the code. All three clickable views go to onClick, which checks the
 * input before calling sendCodeRequest or codeLoginRequest. Both of these post form parameters and
 * handle the reply in INetCallBack callbacks. A successful login replaces the locally stored user
 * with the returned one, sets it on the application and moves on to HomeActivity.
 */
package com.lornetor.rwmbusiness.module.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.app.UserORM;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.CheckPhoneExistsBean;
import com.lornetor.rwmbusiness.data.LoginBean;
import com.lornetor.rwmbusiness.function.SendTime;
import com.lornetor.rwmbusiness.function.db.UserDao;
import com.lornetor.rwmbusiness.module.main.HomeActivity;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.HashMap;
import java.util.List;

public class SmsLoginFragment extends BaseFragment {
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * Not injected; findView looks it up by id instead.
     */
    Toolbar mToolbar;
    @InjectView(R.id.account)
    MaterialEditText account;
    @InjectView(R.id.code)
    MaterialEditText code;
    /**
     * Copied from the arguments that newInstance set, when initListener runs.
     */
    private String type;

    /**
     * Keeping type in the arguments bundle rather than only in a field lets it survive the system
     * recreating the fragment.
     */
    public static SmsLoginFragment newInstance(String type) {
        SmsLoginFragment fragment = new SmsLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {
        type = getArguments().getString("type");


        // Nothing is loaded for this screen (initData is empty), so the page goes straight to its
        // success state.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }


    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with a null root, so the caller receives a detached view.
        return inflater.inflate(R.layout.fragment_sms_login, null);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.account, R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account:
                ((LoginActivity) getActivity()).setHeadBg("");
                break;
            case R.id.login:
                // The phone checks run before the code check, so an empty or malformed phone is
                // reported even when the code is also empty.
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!BaseActivity.checkPhoneNum(phone)) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    // The code only has to be non-empty; its format is left to the server.
                    if (TextUtils.isEmpty(code.getText().toString())) {
                        showToast("请输入短信验证码!");
                        return;
                    }
                    codeLoginRequest();
                }
                break;
            case R.id.tv_get_code_reg:
                String phone1 = account.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!BaseActivity.checkPhoneNum(phone1)) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    // Same phone checks as login; a number that passes goes on to request an SMS
                    // code.
                    sendCodeRequest(account.getText().toString());
                }
                break;
        }
    }

    /**
     * 请求短信验证码
     */
    private void sendCodeRequest(String phone) {

        // Posts the phone as the only form field to the send-code endpoint and parses the reply as
        // CheckPhoneExistsBean.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        post(HttpService.sendCode, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CheckPhoneExistsBean checkPhoneExistsBean) {
                dismissDialog();
                if (checkPhoneExistsBean != null) {
                    // Only status 100 counts as sent; any other status shows the server's info
                    // text, and a null reply shows nothing.
                    if (checkPhoneExistsBean.getStatus() == 100) {

                        // SendTime is given a 60000 ms span, a 1000 ms step and the get-code view;
                        // it starts only after the server has accepted the request.
                        SendTime sendTime = new SendTime(60000L, 1000L, tv_get_code_reg, getActivity());
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(checkPhoneExistsBean.getInfo());
                    }

                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failure only closes the dialog; no message is shown.
                dismissDialog();
            }
        });
    }


    /**
     * 验证码登陆
     */
    private void codeLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        // Phone and code are read from the fields again here, after onClick has checked them.
        params.put("phone", account.getText().toString());
        params.put("code", code.getText().toString());
        post(HttpService.codeLogin, params, LoginBean.class, false, new INetCallBack<LoginBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                if (loginBean != null) {
                    // Status 100 is the only success, and a success reply must carry data, because
                    // getData() is read for every user field.
                    if (loginBean.getStatus() == 100) {
                        UserDao userDao = new UserDao(mContext);
                        List<UserORM> query = userDao.queryForAll();
                        if (query != null)
                            Log.e("gaom query1 size1 = ", "" + query.size());
                        // Every stored user is deleted before the new one is added, so after login
                        // the table holds just this user; the queryForAll calls around it only log
                        // counts.
                        userDao.deleteAll();
                        List<UserORM> query1 = userDao.queryForAll();
                        if (query1 != null)
                            Log.e("gaom query1 size1 = ", "" + query1.size());
                        // Copies each field of the login data into the local user record, in the
                        // constructor's positional order.
                        UserORM userORM = new UserORM(
                                loginBean.getData().getUid(),
                                loginBean.getData().getPhone(),
                                loginBean.getData().getUsername(),
                                loginBean.getData().getType(),
                                loginBean.getData().getReg_status(),
                                loginBean.getData().getToken(),
                                loginBean.getData().getStatus(),
                                loginBean.getData().getHead_pic(),
                                loginBean.getData().getNick_name(),
                                loginBean.getData().getSex(),
                                loginBean.getData().getSignature(),
                                loginBean.getData().getBg_pic(),
                                loginBean.getData().getBirthday(),
                                loginBean.getData().getIs_sxxz(),
                                loginBean.getData().getIs_safe(),
                                loginBean.getData().getIs_real_name(),
                                loginBean.getData().getIs_business(),
                                loginBean.getData().getIs_zhima(),
                                loginBean.getData().getIs_alipay(),
                                loginBean.getData().getIs_head(),
                                loginBean.getData().getIs_weixin(),
                                loginBean.getData().getIs_qq(),
                                loginBean.getData().getIs_weibo());
                        userDao.add(userORM);
                        List<UserORM> query2 = userDao.queryForAll();
                        if (query2 != null)
                            Log.e("gaom query1 size1 = ", "" + query2.size());
                        // The same object that was just stored is also set as the application's
                        // current user.
                        RWMApplication.getInstance().setUserORM(userORM);
                        showToastShort("登录成功!");
                        // readyGoThenKill comes last, after the user has been saved and set.
                        readyGoThenKill(HomeActivity.class);

                    } else {
                        // A reply with any other status shows the server's info message.
                        showToast(loginBean.getInfo());
                    }
                } else {
                    // A null reply closes the dialog and reports a generic login failure, as
                    // onError also does.
                    dismissDialog();
                    showToast("登录失败!");
                }

            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                showToast("登录失败!");
            }
        });
    }

}
