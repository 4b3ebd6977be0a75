/*
 * Attaches ChargeSettingActivity's title and list fields to its layout through ButterKnife, and
 * routes clicks on the back and confirm views to its onClick through debouncing listeners. Those
 * two views are looked up only to attach listeners, so unbind nulls just the two fields and leaves
 * the listeners in place.
 */
package com.tellevel.live.activity;

import android.view.View;

import com.tellevel.live.R;

public class ChargeSettingActivity$$ViewBinder<T extends com.tellevel.live.activity.ChargeSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    // The "method" description marks a view that is needed only for its click handler and is not
    // stored in a field.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.rv_list = null;
  }
}
