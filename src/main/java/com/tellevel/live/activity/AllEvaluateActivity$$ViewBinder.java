/*
 * Connects AllEvaluateActivity's three bound fields to views found by id in the given source, and
 * sends clicks on the back view to the activity's onClick. unbind clears those same three fields.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class AllEvaluateActivity$$ViewBinder<T extends com.tellevel.live.activity.AllEvaluateActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.rv_list = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'"), R.id.rv_list, "field 'rv_list'");
    target.rv_list_refresh = finder.castView(finder.findRequiredView(source, R.id.rv_list_refresh, "field 'rv_list_refresh'"), R.id.rv_list_refresh, "field 'rv_list_refresh'");
    // The back view gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener passes each accepted click to doClick, which hands the clicked
    // view on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_name = null;
    target.rv_list = null;
    target.rv_list_refresh = null;
  }
}
