/*
 * Binds the toolbar by id into ModifyProportionFragment's toolbar field on inject and nulls it on
 * reset; findRequiredView fails if the layout has no R.id.toolbar.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class ModifyProportionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lornetor.rwmbusiness.module.tengyun.ModifyProportionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(com.lornetor.rwmbusiness.module.tengyun.ModifyProportionFragment target) {
    target.toolbar = null;
  }
}
