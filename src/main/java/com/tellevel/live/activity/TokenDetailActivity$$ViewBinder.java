/*
 * Connects TokenDetailActivity's fields to views in its own content layout and sends back-button
 * clicks to its onClick. bind finds each required id, casts it to the field type and adds a
 * debounced click listener to the back button. unbind sets the same seven fields back to null.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class TokenDetailActivity$$ViewBinder<T extends com.tellevel.live.activity.TokenDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The only view with a click listener in this binder.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv1, "field 'layout_call_log_item_head_tv1'");
    target.layout_call_log_item_head_tv1 = finder.castView(view, R.id.layout_call_log_item_head_tv1, "field 'layout_call_log_item_head_tv1'");
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv2, "field 'layout_call_log_item_head_tv2'");
    target.layout_call_log_item_head_tv2 = finder.castView(view, R.id.layout_call_log_item_head_tv2, "field 'layout_call_log_item_head_tv2'");
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv3, "field 'layout_call_log_item_head_tv3'");
    target.layout_call_log_item_head_tv3 = finder.castView(view, R.id.layout_call_log_item_head_tv3, "field 'layout_call_log_item_head_tv3'");
    // Unlike TakenLogActivity, the refresh layout and list belong to the activity's own layout, so
    // they are bound here rather than looked up in inflated pages.
    view = finder.findRequiredView(source, R.id.layout_my_taken_view, "field 'playRefreshLayout'");
    target.playRefreshLayout = finder.castView(view, R.id.layout_my_taken_view, "field 'playRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_my_taken_view_list, "field 'payRecyclerview'");
    target.payRecyclerview = finder.castView(view, R.id.layout_my_taken_view_list, "field 'payRecyclerview'");
  }

  /**
   * Clears only the fields; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.layout_call_log_item_head_tv1 = null;
    target.layout_call_log_item_head_tv2 = null;
    target.layout_call_log_item_head_tv3 = null;
    target.playRefreshLayout = null;
    target.payRecyclerview = null;
  }
}
