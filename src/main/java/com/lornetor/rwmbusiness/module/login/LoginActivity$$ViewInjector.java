/*
 * Binds LoginActivity's views. inject finds each id in source through the ButterKnife Finder and
 * stores six views in the activity's fields. It also sends clicks on service_ll and task_ll to the
 * activity's onClick. reset sets those six fields back to null.
 */
package com.lornetor.rwmbusiness.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.lornetor.rwmbusiness.module.login.LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.service, "field 'service'");
        target.service = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.task, "field 'task'");
        target.task = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
        // ll_bg, fl_head and fl are stored as plain View, so no cast is needed.
        target.ll_bg = view;
        view = finder.findRequiredView(source, R.id.fl_head, "field 'fl_head'");
        target.fl_head = view;
        view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
        target.fl = view;
        view = finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = (de.hdodenhof.circleimageview.CircleImageView) view;
        // The two tab containers get click listeners but no fields.
        view = finder.findRequiredView(source, R.id.service_ll, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.task_ll, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * The click listeners on service_ll and task_ll are not removed here.
     */
    public static void reset(com.lornetor.rwmbusiness.module.login.LoginActivity target) {
        target.service = null;
        target.task = null;
        target.ll_bg = null;
        target.fl_head = null;
        target.fl = null;
        target.head = null;
    }
}
