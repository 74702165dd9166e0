/*
 * Hosts a single EditPromotionFragment in the id_content container. The fragment is built from the
 * id, title and content string extras of the launching Intent. initData reads those extras before
 * calling init, so newInstance receives them.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;

public class EditPromotionActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String id;
    private String title;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {

    }

    /**
     * replace rather than add, so only one fragment is ever in the content container; a fragment
     * restored with the activity keeps the user's edits.
     */
    private void init() {
        fragmentManager = getSupportFragmentManager();
        // When the container already holds a fragment, no new one is created, and the extras read
        // in initData go unused.
        if (fragmentManager.findFragmentById(R.id.id_content) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        EditPromotionFragment fragment =  EditPromotionFragment.newInstance(id,title,content);
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A missing extra reads as null and is passed on to newInstance as null.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        init();
    }
}
