/*
 * Hosts a ModifyProportionFragment in the id_content container of the activity_custom layout.
 * initData reads plan_id, rateStr and name from the launching intent and then calls init, which
 * builds the fragment from them. init has to run after those reads; called earlier, it would pass
 * null fields to the fragment.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;

public class ModifyProportionActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String plan_id;
    private String rateStr;
    private String name;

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
        ModifyProportionFragment fragment = ModifyProportionFragment.newInstance(plan_id, name, rateStr);
        // replace leaves a single fragment in id_content even if init runs again.
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        plan_id = getIntent().getStringExtra("plan_id");
        rateStr = getIntent().getStringExtra("rateStr");
        name = getIntent().getStringExtra("name");
        init();
    }
}
