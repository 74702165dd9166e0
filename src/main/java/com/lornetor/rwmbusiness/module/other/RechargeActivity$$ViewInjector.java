/*
 * Binds the recharge screen. inject finds each required view in source by its resource id, casts
 * it and stores it on target. It also makes the three payment rows and the recharge button forward
 * their clicks to target.onClick. reset nulls the stored fields again.
 */
package com.lornetor.rwmbusiness.module.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class RechargeActivity$$ViewInjector {
  /**
   * The quoted text passed with each id names what is being bound, so the error raised for a
   * missing view says which binding failed.
   */
  public static void inject(ButterKnife.Finder finder, final com.lornetor.rwmbusiness.module.other.RechargeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'et_des'");
    target.et_des = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
    target.alipay = (RelativeLayout) view;
    // All four listeners call the same onClick, which tells the views apart by their id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = (ImageView) view;
    view = finder.findRequiredView(source, R.id.yue, "field 'yue' and method 'onClick'");
    target.yue = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_yue, "field 'cbyue'");
    target.cbyue = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onClick'");
    target.wechat = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The recharge button gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The click listeners set in inject stay on their views.
   */
  public static void reset(com.lornetor.rwmbusiness.module.other.RechargeActivity target) {
    target.balance = null;
    target.et_des = null;
    target.cbAlipay = null;
    target.alipay = null;
    target.cbWechat = null;
    target.yue = null;
    target.cbyue = null;
    target.wechat = null;
  }
}
