/*
 * Connects CallLogActivity's @Bind fields and its onClick handler to the views of its layout
 * through ButterKnife. bind looks up each id in source and casts it into the matching field. On
 * the make-call tab, answer-call tab and back views it also installs a listener that forwards the
 * clicked view to target.onClick, which switches on the view's id. unbind nulls the same eight
 * fields so the activity stops holding them, but it leaves the listeners on the views.
 */
package com.tellevel.live.activity;

import android.view.View;

import com.tellevel.live.R;

public class CallLogActivity$$ViewBinder<T extends com.tellevel.live.activity.CallLogActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from
    // source, so a renamed layout id breaks binding in onCreate rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.layout_call_log_viewpage, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.layout_call_log_viewpage, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.layout_call_log_makecall, "field 'layout_call_log_makecall' and method 'onClick'");
    target.layout_call_log_makecall = finder.castView(view, R.id.layout_call_log_makecall, "field 'layout_call_log_makecall'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on a
    // tab runs onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_call_log_makecall_tv, "field 'layout_call_log_makecall_tv'");
    target.layout_call_log_makecall_tv = finder.castView(view, R.id.layout_call_log_makecall_tv, "field 'layout_call_log_makecall_tv'");
    view = finder.findRequiredView(source, R.id.layout_call_log_anscall, "field 'layout_call_log_anscall' and method 'onClick'");
    target.layout_call_log_anscall = finder.castView(view, R.id.layout_call_log_anscall, "field 'layout_call_log_anscall'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_call_log_anscall_tv, "field 'layout_call_log_anscall_tv'");
    target.layout_call_log_anscall_tv = finder.castView(view, R.id.layout_call_log_anscall_tv, "field 'layout_call_log_anscall_tv'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.layout_call_log_makecall = null;
    target.layout_call_log_makecall_tv = null;
    target.layout_call_log_anscall = null;
    target.layout_call_log_anscall_tv = null;
    target.title_name = null;
    target.more = null;
    target.back = null;
  }
}
