/*
 * Hosts KeywordManageFragment for one plan. initData reads the plan_id extra, and init then
 * replaces id_content with a fragment made for that plan. The id field is not read or written in
 * this class.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;

public class KeywordManageActivity extends BaseActivity {
    private String id;
    private String plan_id;
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {

    }

    private void init() {

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // plan_id is null if the intent has no such extra, and the fragment then receives that
        // null.
        KeywordManageFragment fragment = KeywordManageFragment.newInstance(plan_id);
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        plan_id = getIntent().getStringExtra("plan_id");
        init();
    }
}
