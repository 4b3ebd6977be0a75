/*
 * Binds a FindMainFragment's views and click handlers with ButterKnife. bind looks up each view by
 * id in source, casts it and stores it in the matching target field. findRequiredView fails with
 * the given description if the id is missing. The search button and the category dropdown also get
 * debouncing click listeners that forward to target.onClick. unbind clears the same five fields.
 */
package com.tellevel.live.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tellevel.live.R;

public class FindMainFragment$$ViewBinder<T extends com.tellevel.live.fragment.FindMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.find_viewPager, "field 'viewPager'");
    // Both clickable views route to the single target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.main_serach_btn, "field 'main_serach_btn' and method 'onClick'");
    target.main_serach_btn = finder.castView(view, R.id.main_serach_btn, "field 'main_serach_btn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_view, "field 'select_view' and method 'onClick'");
    target.select_view = finder.castView(view, R.id.select_view, "field 'select_view'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'sliding_tabs'");
    target.sliding_tabs = finder.castView(view, R.id.sliding_tabs, "field 'sliding_tabs'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
    target.status_bar = finder.castView(view, R.id.status_bar, "field 'status_bar'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on their
    // views.
    target.viewPager = null;
    target.main_serach_btn = null;
    target.select_view = null;
    target.sliding_tabs = null;
    target.status_bar = null;
  }
}
