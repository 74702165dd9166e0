/*
 * Binds ModifyLinkFragment's views: inject looks up each view in the source by id, stores it in
 * the fragment's matching field and sends clicks on fl_shouye and fl_xiangqing to the fragment's
 * onClick; reset nulls the same six fields. Each description string is the text findRequiredView
 * reports when its id is missing from the layout.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class ModifyLinkFragment$$ViewInjector {
  /**
   * Every lookup is required, so the layout passed as source must contain all six ids; the
   * fragment calls this from onCreateView.
   */
  public static void inject(ButterKnife.Finder finder, final com.lornetor.rwmbusiness.module.tengyun.ModifyLinkFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shouye, "field 'tv_shouye'");
    target.tv_shouye = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_xiangqing, "field 'tv_xiangqing'");
    target.tv_xiangqing = (TextView) view;
    // Both panels forward to one method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.fl_shouye, "field 'fl_shouye' and method 'onClick'");
    target.fl_shouye = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_xiangqing, "field 'fl_xiangqing' and method 'onClick'");
    target.fl_xiangqing = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_loading, "field 'fl_loading'");
    target.fl_loading = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Clears every field inject set, so the fragment keeps no views after onDestroyView.
   */
  public static void reset(com.lornetor.rwmbusiness.module.tengyun.ModifyLinkFragment target) {
    target.tv_shouye = null;
    target.tv_xiangqing = null;
    target.fl_shouye = null;
    target.fl_xiangqing = null;
    target.fl_loading = null;
    target.toolbar = null;
  }
}
