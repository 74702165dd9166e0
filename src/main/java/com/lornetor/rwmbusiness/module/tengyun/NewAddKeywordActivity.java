/*
 * Hosts a NewAddKeywordFragment in the id_content container of the activity_custom layout. The
 * fragment is built from the intent's "id" string and its Serializable "data" extra cast to
 * KeywordListData. initData reads both before calling init. The cast throws ClassCastException if
 * "data" holds another type, and a missing extra reaches the fragment as null.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.KeywordListData;

public class NewAddKeywordActivity extends BaseActivity {

    private String id;

    private FragmentManager fragmentManager;
    private String title;
    KeywordListData keywordListData;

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
        NewAddKeywordFragment fragment = NewAddKeywordFragment.newInstance(id, keywordListData);
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        keywordListData = (KeywordListData) getIntent().getSerializableExtra("data");
        init();
    }
}
