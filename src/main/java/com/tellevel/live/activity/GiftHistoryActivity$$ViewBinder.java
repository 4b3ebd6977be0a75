/*
 * Binds seven views of GiftHistoryActivity to its package-visible fields by id and casts each one
 * to the field's type. The back button and the month selector also get debouncing click listeners
 * that forward to target.onClick. unbind() nulls the same seven fields, so the activity stops
 * referencing them, while the views keep their listeners.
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

public class GiftHistoryActivity$$ViewBinder<T extends GiftHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the id is absent
    // from the layout, so each field's view must exist.
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one finishes
    // dispatching, so a double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = (TextView) finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
    // The description names both the field and the onClick method because this view is stored and
    // also gets a listener.
    view = (View) finder.findRequiredView(source, R.id.btn_select_mounth, "field 'btn_select_mounth' and method 'onClick'");
    target.btn_select_mounth = (ImageView) finder.castView(view, R.id.btn_select_mounth, "field 'btn_select_mounth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_my_taken_view, "field 'layout_my_taken_view'");
    target.layout_my_taken_view = (BGARefreshLayout) finder.castView(view, R.id.layout_my_taken_view, "field 'layout_my_taken_view'");
    view = (View) finder.findRequiredView(source, R.id.layout_my_taken_view_list, "field 'layout_my_taken_view_list'");
    target.layout_my_taken_view_list = (RecyclerView) finder.castView(view, R.id.layout_my_taken_view_list, "field 'layout_my_taken_view_list'");
  }

  @Override
  public void unbind(T target) {
    // Only references are cleared here; the listeners set in bind() stay attached to the views.
    target.title_name = null;
    target.back = null;
    target.tv_month = null;
    target.tv_count = null;
    target.btn_select_mounth = null;
    target.layout_my_taken_view = null;
    target.layout_my_taken_view_list = null;
  }
}
