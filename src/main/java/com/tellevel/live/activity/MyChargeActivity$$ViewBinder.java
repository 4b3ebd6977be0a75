/*
 * Binds nine views of the charge screen by id into the activity's fields and sends taps on three
 * of them to the activity's onClick. bind has to run after the layout is set, because each lookup
 * is required and ButterKnife fails with an error naming the field when an id is missing. unbind
 * nulls the same nine fields, so the activity must not touch them afterwards. The views for back,
 * recharge and cash each get a debouncing listener, which drops a repeat tap that arrives before
 * the first one has been handled.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class MyChargeActivity$$ViewBinder<T extends MyChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each listener is attached right after its
    // cast, while the variable still holds that view.
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The description string is only used in the error message when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_cashable, "field 'tv_cashable'");
    target.tv_cashable = finder.castView(view, R.id.tv_cashable, "field 'tv_cashable'");
    // All clickable views share the activity's single onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_reCharge, "field 'rl_reCharge' and method 'onClick'");
    target.rl_reCharge = finder.castView(view, R.id.rl_reCharge, "field 'rl_reCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cash, "field 'rl_cash' and method 'onClick'");
    target.rl_cash = finder.castView(view, R.id.rl_cash, "field 'rl_cash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler are only found and cast. A cast to the wrong widget type
    // fails here, at bind time.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_wxpwd, "field 'tv_wxpwd'");
    target.tv_wxpwd = finder.castView(view, R.id.tv_wxpwd, "field 'tv_wxpwd'");
  }

  /**
   * Only the fields are cleared. Listeners stay on the views, which still point back to the target
   * through the anonymous classes.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.tv_balance = null;
    target.tv_cashable = null;
    target.rl_reCharge = null;
    target.rl_cash = null;
    target.rv_list = null;
    target.tv_time = null;
    target.tv_wxpwd = null;
  }
}
