/*
 * Hosts KeywordDetailFragment for one keyword. initData copies the name, rate, plan_id, keywordId
 * and serialized item extras from the starting intent into fields, and then init puts a fragment
 * built from them into id_content. init must run after those reads, because newInstance takes the
 * values as they are at that moment. Any absent extra is passed on as null.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.KeywordListData;

public class KeywordDetailActivity extends BaseActivity {
    private String plan_id;
    private String keywordId;
    private FragmentManager fragmentManager;
    private String rate;
    private String name;
    private KeywordListData.DataBean item;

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
        KeywordDetailFragment fragment = KeywordDetailFragment.newInstance(plan_id,keywordId,rate,name,item);
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        rate = getIntent().getStringExtra("rate");
        plan_id = getIntent().getStringExtra("plan_id");
        keywordId = getIntent().getStringExtra("keywordId");
        // The item extra is deserialized and cast to KeywordListData.DataBean; the rows of
        // KeywordManageFragment put it there.
        item = (KeywordListData.DataBean) getIntent().getSerializableExtra("item");

        init();
    }
}
