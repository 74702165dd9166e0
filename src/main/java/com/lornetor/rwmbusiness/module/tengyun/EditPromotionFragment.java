/*
 * Lets the user edit a promotion's title and content, check them with the server, and then save
 * them. The arguments from newInstance fill the two fields in findView. Any edit sets isChange.
 * The check button runs checkoutCreativeRequest, and a status-100 answer to it clears isChange.
 * The toolbar's save button only calls setCreativeRequest while isChange is false. A successful
 * save hands the texts back to the hosting activity as its result and finishes it. ButterKnife
 * binds the views in onCreateView and resets them in onDestroyView, so the callbacks test the view
 * fields for null.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.HashMap;

public class EditPromotionFragment extends BaseFragment {
    @InjectView(R.id.et_title)
    EditText etTitle;
    @InjectView(R.id.et_content)
    EditText etContent;

    Toolbar mToolbar;
    @InjectView(R.id.shenhe_zhuangtai)
    TextView shenheZhuangtai;
    String title;
    String content;
    /**
     * Becomes true once either field's text changes after the watchers are attached. Saving is
     * refused while it is true, and only a check answered with status 100 clears it.
     */
    boolean isChange = false;
    String id;

    /**
     * Packs id, title and content into the arguments bundle, under the same keys that findView
     * reads them back from.
     */
    public static EditPromotionFragment newInstance(String id, String title, String content) {
        EditPromotionFragment f = new EditPromotionFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("id", id);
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
    protected void findView(View view) {
        // The arguments bundle is read without a null check, so the fragment must be created
        // through newInstance.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        id=  getArguments().getString("id");
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        setTitle("修改推广内容");
        // Save needs both fields non-empty and isChange false. For example, after a check returns
        // status 100, typing one more letter sets isChange again, and save then shows the "check
        // first" toast instead of posting.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etTitle.getText().toString())
                        || TextUtils.isEmpty(etContent.getText().toString())) {
                    showToast("请填写内容和标题!");
                } else {
                    if ( !isChange){
                        setCreativeRequest();
                    }else {
                        showToast("请先检测内容是否可用!");
                    }
                }
            }
        });
        // The watchers are attached before the fields are filled, so the two setText calls below
        // also fire onTextChanged and leave isChange true. Opening the screen and saving at once
        // is therefore refused until a check passes.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etContent.setText(content);
        etTitle.setText(title);
    }

    @Override
    protected void initListener() {
        // This screen loads nothing up front, so the page goes straight to its success state.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_edit_promotion, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // The base class builds the view first, and inject needs that view to find et_title,
        // et_content, shenhe_zhuangtai and check_keyword.
        View contentView = super.onCreateView(inflater, parent, savedInstanceState);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so callbacks that answer after this point skip their view
        // updates.
        ButterKnife.reset(this);
    }

    /**
     * Applies the same emptiness test as save and then starts the server check. isChange is only
     * cleared later, by a status-100 answer.
     */
    @OnClick(R.id.check_keyword)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_keyword:
                if (TextUtils.isEmpty(etTitle.getText().toString())
                        || TextUtils.isEmpty(etContent.getText().toString())) {
                    showToast("请填写内容和标题!");
                } else {
                    checkoutCreativeRequest();
                }
                break;
        }
    }

    /**
     * Posts the current title, content and uid to checkoutCreative. The answer's status decides
     * whether saving is unlocked.
     */
    private void checkoutCreativeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("title", etTitle.getText().toString());
        params.put("content", etContent.getText().toString());
        params.put("uid", getUid());
        post(true, HttpService.checkoutCreative, params, StatusInfoBean.class, false,
                new INetCallBack<StatusInfoBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(StatusInfoBean bean) {
                        // Status 100 is treated as success. Any other status shows the server's
                        // info text in the review-status label, unless the view was reset while
                        // the check was on its way.
                        if (bean != null && shenheZhuangtai != null) {
                            if (bean.getStatus() == 100){
                                isChange = false;
                                shenheZhuangtai.setText("审核通过");
                            }else {
                                shenheZhuangtai.setText(bean.getInfo());
                            }

                        }

                    }

                    @Override
                    public void onAfter(Object object) {

                    }

                    @Override
                    public void onError(int status, Exception e) {
                        // A failed check closes the progress dialog and blanks the status label,
                        // and it leaves isChange as it was.
                        dismissDialog();
                        if (shenheZhuangtai != null) {
                            shenheZhuangtai.setText("");
                        }
                    }

                });
    }

    /**
     * Posts the id argument as creative_id, together with the edited title, content and uid, to
     * setCreative.
     */
    private void setCreativeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("creative_id", id);
        params.put("title", etTitle.getText().toString());
        params.put("content", etContent.getText().toString());
        params.put("uid", getUid());
        post(true, HttpService.setCreative, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    // On status 100, and only while the views are still bound, the edited texts go
                    // back to the hosting activity with result code 301, and the activity closes.
                    if (bean.getStatus() == 100){
                        if (etTitle != null) {
                            Intent i = new Intent();
                            i.putExtra("title", etTitle.getText().toString());
                            i.putExtra("content", etContent.getText().toString());
                            getActivity().setResult(301, i);
                            getActivity().finish();
                        }
                    }


                    // The server's info text is toasted for every non-null answer, whether it
                    // succeeded or not.
                    showToast(bean.getInfo());
                }

            }

            @Override
            public void onAfter(Object object) {

            }

            @Override
            public void onError(int status, Exception e) {
                // A failed save only closes the dialog, so the screen stays open with the edits
                // kept.
                dismissDialog();
            }

        });
    }
}
