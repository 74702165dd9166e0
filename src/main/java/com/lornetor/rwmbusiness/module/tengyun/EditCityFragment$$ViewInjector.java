/*
 * Puts the view with id toolbar into EditCityFragment's toolbar field when inject runs, and clears
 * that field in reset.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

/**
 * Class containing static methods used to perform field injection.
 */
public class EditCityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditCityFragment target, Object source) {
    View view;
    // The description string names the field in the error raised when the layout has no such view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(EditCityFragment target) {
    target.toolbar = null;
  }
}
