/*
 * Hosts the area picker: initData reads the "area" list and "plan_id" from the starting intent,
 * then places a CheckCityFragment built from them into id_content.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;

import java.util.ArrayList;

public class EditCityActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String id;
    private String title;

    ArrayList<String> areas;
    private String plan_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {

    }

    /**
     * replace leaves a single picker in the container.
     */
    private void init() {
        fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CheckCityFragment fragment = CheckCityFragment
                .newInstance(areas,plan_id);
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The "area" extra becomes the fragment's "id" argument, holding the codes that start out
        // selected.
        areas = getIntent().getStringArrayListExtra("area");
        plan_id = getIntent().getStringExtra("plan_id");

        init();


    }


}
