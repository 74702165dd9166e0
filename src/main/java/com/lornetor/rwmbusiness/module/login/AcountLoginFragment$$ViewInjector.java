/*
 * Binds an AcountLoginFragment's views. inject finds each id in source through the ButterKnife
 * Finder, casts the view and stores it in the fragment's field, and gives four views click
 * listeners that all forward to the fragment's single onClick, which tells them apart by id. reset
 * sets the four stored fields back to null.
 */
package com.lornetor.rwmbusiness.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class AcountLoginFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.lornetor.rwmbusiness.module.login.AcountLoginFragment target, Object source) {
        View view;
        // The description string names the field and method being bound; findRequiredView uses it
        // in the error it reports when the id is missing.
        view = finder.findRequiredView(source, R.id.account, "field 'account' and method 'onClick'");
        target.account = (com.rengwuxian.materialedittext.MaterialEditText) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = (com.rengwuxian.materialedittext.MaterialEditText) view;
        view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
        target.eye = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow' and method 'onClick'");
        target.iv_arrow = (android.widget.ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
        // eye_fl and login are click targets only; no field keeps them.
        view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views.
     */
    public static void reset(com.lornetor.rwmbusiness.module.login.AcountLoginFragment target) {
        target.account = null;
        target.password = null;
        target.eye = null;
        target.iv_arrow = null;
    }
}
