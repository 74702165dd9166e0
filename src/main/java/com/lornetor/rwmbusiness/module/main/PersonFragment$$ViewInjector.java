/*
 * Binds the person screen's view fields on a PersonFragment to views found by id in a source
 * object, and routes clicks on six of them to the fragment's single onClick handler. inject must
 * run before the fragment reads any of these fields, and reset reverses it by clearing the same
 * eleven fields. The fragment calls ButterKnife.inject from onCreateView and ButterKnife.reset
 * from onDestroyView, and ButterKnife reaches this class through those calls.
 */
package com.lornetor.rwmbusiness.module.main;

import android.view.View;

import com.lornetor.rwmbusiness.R;

public class PersonFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error that carries the quoted description when the
   * source has no view with that id. Each cast fails if the layout declares a different view type
   * for the id.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final com.lornetor.rwmbusiness.module.main.PersonFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_person_tengyun, "field 'fragmentPersonTengyun' and method 'onClick'");
    target.fragmentPersonTengyun = (android.widget.LinearLayout) view;
    // All six listeners forward to the same target.onClick, which picks the action by switching on
    // the clicked view's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_tyy, "field 'fragmentPersonTyy' and method 'onClick'");
    target.fragmentPersonTyy = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_renzheng, "field 'fragmentPersonRenzheng' and method 'onClick'");
    target.fragmentPersonRenzheng = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_renwu1, "field 'fragmentPersonRenwu1' and method 'onClick'");
    target.fragmentPersonRenwu1 = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_fuwu1, "field 'fragmentPersonFuwu1' and method 'onClick'");
    target.fragmentPersonFuwu1 = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_renzheng1, "field 'fragmentPersonRenzheng1' and method 'onClick'");
    target.fragmentPersonRenzheng1 = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining five views are bound as fields only and get no click listener here.
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    target.fragmentPersonHead = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragment_person_name'");
    target.fragment_person_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_rz'");
    target.recycler_rz = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.my_scroll_view, "field 'my_scroll_view'");
    // my_scroll_view is declared as a plain View, so it is stored without a cast.
    target.my_scroll_view = view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (android.widget.ImageView) view;
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no references to views once its view
   * hierarchy is gone. The click listeners are left on the views themselves.
   */
  public static void reset(com.lornetor.rwmbusiness.module.main.PersonFragment target) {
    target.fragmentPersonTengyun = null;
    target.fragmentPersonTyy = null;
    target.fragmentPersonRenzheng = null;
    target.fragmentPersonRenwu1 = null;
    target.fragmentPersonFuwu1 = null;
    target.fragmentPersonRenzheng1 = null;
    target.fragmentPersonHead = null;
    target.fragment_person_name = null;
    target.recycler_rz = null;
    target.my_scroll_view = null;
    target.imageView = null;
  }
}
