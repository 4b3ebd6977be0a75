/*
 * Wires the views of a RechargeActivity layout into its fields and click handling, following
 * ButterKnife's ViewBinder contract. bind runs against the inflated source. It finds each required
 * view by id, casts it into the matching target field, and attaches click listeners that forward
 * to target.onClick. unbind later clears the same fields.
 */
package com.tellevel.live.activity;

import android.view.View;

import com.tellevel.live.R;

public class RechargeActivity$$ViewBinder<T extends com.tellevel.live.activity.RechargeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent, so every view listed here must exist in the layout the activity uses.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // handled, so one burst of taps on back reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_list, "field 'recharge_list'");
    target.recharge_list = finder.castView(view, R.id.recharge_list, "field 'recharge_list'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.et_other_money, "field 'et_other_money'");
    target.et_other_money = finder.castView(view, R.id.et_other_money, "field 'et_other_money'");
    view = finder.findRequiredView(source, R.id.activity_recharge_wx_rl, "field 'activity_recharge_wx_rl'");
    target.activity_recharge_wx_rl = finder.castView(view, R.id.activity_recharge_wx_rl, "field 'activity_recharge_wx_rl'");
    view = finder.findRequiredView(source, R.id.activity_recharge_zfb_rl, "field 'activity_recharge_zfb_rl'");
    target.activity_recharge_zfb_rl = finder.castView(view, R.id.activity_recharge_zfb_rl, "field 'activity_recharge_zfb_rl'");
    view = finder.findRequiredView(source, R.id.tv_wxpwd, "field 'tv_wxpwd'");
    target.tv_wxpwd = finder.castView(view, R.id.tv_wxpwd, "field 'tv_wxpwd'");
    // tv_confirm is looked up only to attach its click listener and is not stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.recharge_list = null;
    target.tv_balance = null;
    target.et_other_money = null;
    target.activity_recharge_wx_rl = null;
    target.activity_recharge_zfb_rl = null;
    target.tv_wxpwd = null;
  }
}
