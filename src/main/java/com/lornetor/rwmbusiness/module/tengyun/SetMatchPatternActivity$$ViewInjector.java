/*
 * Binds the six check-mark image views of SetMatchPatternActivity to its fields and routes clicks
 * on six option rows to the activity's single onClick handler. inject looks up each view in the
 * given source and fails on any missing id, so the layout must contain all twelve ids. reset
 * clears only the image fields.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class SetMatchPatternActivity$$ViewInjector {
    /**
     * Runs field binding first, then listener wiring, each through findRequiredView; the quoted
     * string only names the field or method in the error ButterKnife raises when an id is absent.
     */
    public static void inject(ButterKnife.Finder finder, final SetMatchPatternActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_jingquepipei, "field 'ivJingquepipei'");
        target.ivJingquepipei = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_tongyi, "field 'ivTongyi'");
        target.ivTongyi = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_jingquebaohan, "field 'ivJingquebaohan'");
        target.ivJingquebaohan = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_hexinbaohan, "field 'ivHexinbaohan'");
        target.ivHexinbaohan = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_guangfanpipei, "field 'ivGuangfanpipei'");
        target.ivGuangfanpipei = (android.widget.ImageView) view;
        // Unlike the other five, this field keeps its underscore name, so the activity must
        // declare exactly iv_cizupipei.
        view = finder.findRequiredView(source, R.id.iv_cizupipei, "field 'iv_cizupipei'");
        target.iv_cizupipei = (android.widget.ImageView) view;
        // Clicks go to the option rows (ids without the iv_ prefix), not to the check-mark images
        // bound above.
        view = finder.findRequiredView(source, R.id.jingquepipei, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // Every row passes its own view, so the activity's onClick tells the six
                        // options apart by view id.
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tongyi, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.jingquebaohan, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.hexinbaohan, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.guangfanpipei, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.cizupipei, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Nulls the six image fields; the click listeners set on the rows stay attached.
     */
    public static void reset(SetMatchPatternActivity target) {
        target.ivJingquepipei = null;
        target.ivTongyi = null;
        target.ivJingquebaohan = null;
        target.ivHexinbaohan = null;
        target.ivGuangfanpipei = null;
        target.iv_cizupipei = null;
    }
}
