/*
 * Binds the three widgets and the check click handler of EditPromotionFragment to views found by
 * id, and clears the widget fields again. The fragment calls inject once its view is built and
 * calls reset when that view is torn down.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class EditPromotionFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EditPromotionFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.shenhe_zhuangtai, "field 'shenheZhuangtai'");
        target.shenheZhuangtai = (TextView) view;
        // Only check_keyword gets a listener, and that listener forwards to the fragment's
        // onClick, which switches on the clicked view's id.
        view = finder.findRequiredView(source, R.id.check_keyword, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Only the fields are nulled here, and the fragment's network callbacks test them for null
     * before writing to them.
     */
    public static void reset(EditPromotionFragment target) {
        target.etTitle = null;
        target.etContent = null;
        target.shenheZhuangtai = null;
    }
}
