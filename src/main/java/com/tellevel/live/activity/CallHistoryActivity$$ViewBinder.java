/*
 * Connects the call-history screen's views to the activity's fields and sends clicks on the back
 * button and the month-selector button to the activity's onClick. bind finds each view in source
 * by resource id, casts it to the field's type and assigns it. unbind clears the same seven
 * fields. bind has to run before the activity touches any of these fields, and after unbind they
 * are all null again.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;

public class CallHistoryActivity$$ViewBinder<T extends com.tellevel.live.activity.CallHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and uses the description
    // string to name the missing field in that error.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat clicks, then forwards the accepted click
    // through doClick to the activity's own handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    // This button and back both go to the single onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_select_mounth, "field 'btn_select_mounth' and method 'onClick'");
    target.btn_select_mounth = finder.castView(view, R.id.btn_select_mounth, "field 'btn_select_mounth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_my_taken_view, "field 'layout_my_taken_view'");
    target.layout_my_taken_view = finder.castView(view, R.id.layout_my_taken_view, "field 'layout_my_taken_view'");
    view = finder.findRequiredView(source, R.id.layout_my_taken_view_list, "field 'layout_my_taken_view_list'");
    target.layout_my_taken_view_list = finder.castView(view, R.id.layout_my_taken_view_list, "field 'layout_my_taken_view_list'");
  }

  /**
   * Clears exactly the fields bind set, so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.tv_month = null;
    target.tv_count = null;
    target.btn_select_mounth = null;
    target.layout_my_taken_view = null;
    target.layout_my_taken_view_list = null;
  }
}
