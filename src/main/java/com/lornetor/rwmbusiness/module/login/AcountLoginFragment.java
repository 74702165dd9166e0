/*
 * Account-and-password login page hosted by LoginActivity. findView shows the history arrow only
 * while the account field is empty, and initData loads saved HistoryORM accounts into historyORMs.
 * The arrow opens a HintPopupWindow over that list: a pick fills the form, and a delete removes
 * the entry from both the database and the list. The login button validates both fields and calls
 * pwdLoginRequest. On status 100 that request replaces the stored UserORM rows with the returned
 * user, records the account in history if it is new, sets the application user and moves to
 * HomeActivity.
 */
package com.lornetor.rwmbusiness.module.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.app.UserORM;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.HistoryORM;
import com.lornetor.rwmbusiness.data.LoginBean;
import com.lornetor.rwmbusiness.function.HintPopupWindow;
import com.lornetor.rwmbusiness.function.db.HistoryDao;
import com.lornetor.rwmbusiness.function.db.UserDao;
import com.lornetor.rwmbusiness.module.main.HomeActivity;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.HashMap;
import java.util.List;

public class AcountLoginFragment extends BaseFragment{

    /**
     * Read from the "type" argument in initListener; LoginActivity passes "1" for this page.
     */
    private String type;

    @InjectView(R.id.account)
    MaterialEditText account;
    @InjectView(R.id.password)
    MaterialEditText password;
    @InjectView(R.id.eye)
    ImageView eye;
    @InjectView(R.id.iv_arrow)
    ImageView iv_arrow;
    /**
     * A new popup is created on each arrow tap; the item and delete handlers reach the current one
     * through this field.
     */
    HintPopupWindow hintPopupWindow;
    /**
     * History store behind historyORMs: read in initData, deleted from by the popup, added to
     * after a successful login.
     */
    HistoryDao searchHistoryDao = new HistoryDao(mContext);
    /**
     * Whether the password is shown as typed; it starts masked and flips on each eye_fl tap.
     */
    private boolean passwordVisible = false;
    /**
     * Saved accounts from initData, shared by the popup, its delete handler and the duplicate
     * check after login; initData and the login check both allow for null.
     */
    List<HistoryORM> historyORMs;
    Toolbar mToolbar;

    /**
     * Passes type through the argument Bundle, where initListener reads it back; a fragment made
     * with the bare constructor has no arguments, so getArguments() would be null there.
     */
    public static AcountLoginFragment newInstance(String type) {
        AcountLoginFragment acountLoginFragment = new AcountLoginFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        acountLoginFragment.setArguments(args);
        return acountLoginFragment;
    }

    @Override
    protected void initListener() {
        type = getArguments().getString("type");



        // Puts the base page into its success state right after reading the argument; nothing here
        // waits on a network result.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);


        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The arrow is offered only while the account field is empty: typing one character
                // hides it and clearing the field shows it again, whether or not any history
                // exists.
                if (s.toString().length() == 0) {
                    iv_arrow.setVisibility(View.VISIBLE);
                } else {
                    iv_arrow.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_account_login, null);
    }

    @Override
    protected void initData() {


        historyORMs = searchHistoryDao.queryForAll();
        if (historyORMs != null && historyORMs.size() == 0) {
            iv_arrow.setVisibility(View.GONE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);

        }
        // This check decides the arrow's starting state: hidden when the history is null or empty,
        // shown when at least one account is saved.
        if(historyORMs == null || historyORMs.size() == 0){
            iv_arrow.setVisibility(View.GONE);
        }else{
            iv_arrow.setVisibility(View.VISIBLE);
        }

    }





    /**
     * A single handler serves all four bound views, which it tells apart by id; the view injector
     * wires its listeners to this same method.
     */
    @OnClick({R.id.account, R.id.iv_arrow, R.id.eye_fl, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            // An empty URL makes LoginActivity.setHeadBg set the default avatar, show fl and hide
            // the round head.
            case R.id.account:
                ((LoginActivity)getActivity()).setHeadBg("");
                break;
            case R.id.eye_fl:
                // The flag is flipped first, then the matching icon and transformation are
                // applied: true shows the text as typed, false masks it.
                passwordVisible = !passwordVisible;

                if (passwordVisible) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }

                // Puts the cursor at the end of the password after the transformation change, so
                // typing continues after the last character; the instanceof check guards the cast
                // to Spannable.
                CharSequence text = password.getText();

                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.iv_arrow:
                // Hides the keyboard, then builds the popup 500 ms later; the Handler posts to the
                // thread running onClick, which is the UI thread.
                KeyBoardUtils.closeKeybord(getActivity());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been left during the delay.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The arrow points up while the popup is open; onDismiss turns it
                                // back down.
                                iv_arrow.setImageResource(R.drawable.service_arrow_up);
                                hintPopupWindow = new HintPopupWindow(getActivity(), historyORMs, new HintPopupWindow.OnRecyclerViewListener() {
                                    @Override
                                    public void onItemClick(int position, Object item) {


                                        // A pick fills both fields from the saved entry, closes
                                        // the popup and loads that entry's avatar from
                                        // HttpService.IP_Host plus its stored url.
                                        account.setText(((HistoryORM) item).getAccount());
                                        password.setText(((HistoryORM) item).getPw());
                                        hintPopupWindow.dismissPopupWindow();
                                        ((LoginActivity)getActivity()).setHeadBg(HttpService.IP_Host+((HistoryORM) item).getUrl());
                                    }

                                    @Override
                                    public void onItemDeleteClick(int position, Object obj) {
                                        // The row is read by position before it is removed;
                                        // removing it first would make get(position) return the
                                        // next entry, or fail for the last one.
                                        searchHistoryDao.deleteOne(historyORMs.get(position));
                                        historyORMs.remove(position);
                                        hintPopupWindow.notifyAdapter();
                                    }
                                }, new HintPopupWindow.IDismiss() {
                                    @Override
                                    public void onDismiss() {
                                        iv_arrow.setImageResource(R.drawable.service_arrow_down);
                                    }
                                });
                                // view here is the tapped iv_arrow, so the popup is anchored to
                                // the arrow.
                                hintPopupWindow.showPopupWindow(view, false);
                            }
                        });

                    }
                }, 500);

                break;
            case R.id.login:

                // Each failed check shows a toast and breaks out of the switch, so pwdLoginRequest
                // runs only when every check passes.
                String username = account.getText().toString();
                String userpwd = password.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(getActivity(), "请输入手机号或盟号!", Toast.LENGTH_LONG).show();
                    break;
                } else if (username.length() < 5 || (username.length() == 11 && !BaseActivity.checkPhoneNum(username))) {
                    Toast.makeText(getActivity(), "手机号或盟号格式不正确!", Toast.LENGTH_LONG).show();
                    break;
                }
                if (TextUtils.isEmpty(userpwd)) {
                    Toast.makeText(getActivity(), "请输入密码!", Toast.LENGTH_LONG).show();
                    break;
                } else if (!BaseActivity.checkPw(password.getText().toString())) {
                    Toast.makeText(getActivity(), "密码格式应为6-20位字母和数字的组合!", Toast.LENGTH_LONG).show();
                    break;
                }

                pwdLoginRequest();
                break;
        }
    }

    /**
     * Posts the current field values to HttpService.pwdLogin and handles the LoginBean reply; the
     * progress dialog opened here is closed in both onSuccess and onError.
     */
    private void pwdLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", account.getText().toString());
        params.put("password", password.getText().toString());


        post(HttpService.pwdLogin, params, LoginBean.class, false, new INetCallBack<LoginBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                dismissDialog();
                // A null bean gives a generic failure toast; status 100 is the only value treated
                // as success, and any other status shows the server's info text.
                if (loginBean != null) {
                    if (loginBean.getStatus() == 100) {
                        UserDao userDao = new UserDao(mContext);
                        List<UserORM> userORMs = userDao.queryForAll();
                        if (userORMs != null) {
                            Log.e("gaom query1 size1 = ", userORMs.size() + "");
                        }
                        // The table is cleared before the add, so the new user is the only stored
                        // UserORM; the size logs record the row count before, in between and
                        // after.
                        userDao.deleteAll();
                        List<UserORM> userORMs1 = userDao.queryForAll();
                        if (userORMs1 != null) {
                            Log.e("gaom query1 size1 = ", userORMs1.size() + "");
                        }
                        // Every user field is copied from loginBean.getData(), which must be
                        // non-null when status is 100.
                        UserORM userORM = new UserORM(loginBean.getData().getUid(), loginBean.getData().getPhone(), loginBean.getData().getUsername(), loginBean.getData().getType(), loginBean.getData().getReg_status(), loginBean.getData().getToken(), loginBean.getData().getStatus(), loginBean.getData().getHead_pic(), loginBean.getData().getNick_name(), loginBean.getData().getSex(), loginBean.getData().getSignature(), loginBean.getData().getBg_pic(), loginBean.getData().getBirthday(), loginBean.getData().getIs_sxxz(), loginBean.getData().getIs_safe(), loginBean.getData().getIs_real_name(), loginBean.getData().getIs_business(), loginBean.getData().getIs_zhima(), loginBean.getData().getIs_alipay(), loginBean.getData().getIs_head(), loginBean.getData().getIs_weixin(), loginBean.getData().getIs_qq(), loginBean.getData().getIs_weibo());
                        userDao.add(userORM);

                        // An account already present in historyORMs is not added again; the match
                        // is exact string equality. historyORMs holds the initData load minus any
                        // popup deletions, and not entries added since.
                        boolean isExist = false;
                        if (historyORMs != null && historyORMs.size() > 0) {
                            for (int i = 0; i < historyORMs.size(); i++) {
                                if (historyORMs.get(i).getAccount().equals(account.getText().toString())) {
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                        if (!isExist) {
                            // The password is not kept: a saved account fills in the account alone.
                            HistoryORM historyORM = new HistoryORM(account.getText().toString(), null, loginBean.getData().getHead_pic());
                            searchHistoryDao.add(historyORM);
                        }
                        List<UserORM> userORMs2 = userDao.queryForAll();
                        if (userORMs2 != null) {
                            Log.e("gaom query1 size1 = ", userORMs2.size() + "");
                        }

                        // Makes the new user available app-wide before the screen moves to
                        // HomeActivity.
                        RWMApplication.getInstance().setUserORM(userORM);

                        showToastShort("登录成功!");

                        KeyBoardUtils.closeKeybord(getActivity());

                        readyGoThenKill(HomeActivity.class);

                    } else {
                        showToast(loginBean.getInfo());
                    }
                } else {
                    showToast("登录失败!");
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int statusCode, Exception e) {
                // Network errors close the dialog and show the same failure message as a null
                // reply.
                dismissDialog();
                showToast("登录失败!");
            }
        });

    }

}
