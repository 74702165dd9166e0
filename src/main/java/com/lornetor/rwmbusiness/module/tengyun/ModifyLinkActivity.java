package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;

import java.util.ArrayList;

/**
 * Hosts ModifyLinkFragment, built from the gender and plan_id extras.
 */
public class ModifyLinkActivity extends BaseActivity {

    private String plan_id;
    ArrayList<String> areas;
    private FragmentManager fragmentManager;
    private String id;
    private String linkPage;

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
        // linkPage and plan_id are passed in that order, and each is null when its extra is absent.
        // The areas and id fields are not used here.
        ModifyLinkFragment fragment = ModifyLinkFragment.newInstance(linkPage, plan_id);
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        linkPage = getIntent().getStringExtra("gender");
        plan_id = getIntent().getStringExtra("plan_id");

        init();

    }

}
