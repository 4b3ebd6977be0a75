package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;

public class MyTokenActivity$$ViewBinder<T extends MyTokenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Back and more share the activity's single onClick, which switches on the view id. The
    // debouncing wrapper drops repeated taps that arrive together.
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
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_taken_view, "field 'playRefreshLayout'");
    target.playRefreshLayout = finder.castView(view, R.id.layout_my_taken_view, "field 'playRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_my_taken_view_list, "field 'payRecyclerview'");
    target.payRecyclerview = finder.castView(view, R.id.layout_my_taken_view_list, "field 'payRecyclerview'");
  }

  /**
   * Clears only the fields. Keep this list in step with bind when a view is added or removed.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.layout_call_log_item_head_tv1 = null;
    target.layout_call_log_item_head_tv2 = null;
    target.layout_call_log_item_head_tv3 = null;
    target.more = null;
    target.playRefreshLayout = null;
    target.payRecyclerview = null;
  }
}
