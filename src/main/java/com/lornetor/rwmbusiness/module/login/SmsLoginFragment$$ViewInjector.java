/*
 * Binds the SMS login fragment's views from a layout source into its fields, and sends clicks on
 * the account field, the get-code text and the login button to the fragment's single onClick
 * handler; reset clears the bound fields again.
 */
package com.lornetor.rwmbusiness.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.lornetor.rwmbusiness.R;

public class SmsLoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SmsLoginFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and its error message quotes
    // this description string.
    view = finder.findRequiredView(source, R.id.account, "field 'account' and method 'onClick'");
    target.account = (MaterialEditText) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.code = (MaterialEditText) finder.findRequiredView(source, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public static void reset(SmsLoginFragment target) {
    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
  }
}
