/*
 * Hosts a ServiceListFragment in R.id.id_content. initData reads the "id" extra and then builds
 * and commits the fragment transaction; the fragment receives no arguments.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;

public class ServiceListActivity extends BaseActivity{

    private FragmentManager fm;
    private String id;
    private String title;

    private void init() {
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ServiceListFragment fragment = new ServiceListFragment();
        // replace swaps out any fragment already in the container instead of stacking a second one
        // on it.
        ft.replace(R.id.id_content, fragment);
        ft.commit();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        init();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }
}
