/*
 * Binds the views of a WaitingActivity layout to the activity's fields and click handler through
 * ButterKnife. bind looks up each required view in source by resource id through the Finder, casts
 * it to the field's type and stores it on the target. Four of the views also get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind sets every field that bind
 * filled back to null, so after unbind the activity holds no views from this layout.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class WaitingActivity$$ViewBinder<T extends WaitingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted description names the
   * field in that error. castView converts to the field's declared type, so a layout view whose
   * type differs from the field fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each click listener is attached to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.layout_waiting_activity_iv, "field 'layout_waiting_activity_iv'");
    target.layout_waiting_activity_iv = finder.castView(view, R.id.layout_waiting_activity_iv, "field 'layout_waiting_activity_iv'");
    view = finder.findRequiredView(source, R.id.layout_waiting_activity_tv_name, "field 'layout_waiting_activity_tv_name'");
    target.layout_waiting_activity_tv_name = finder.castView(view, R.id.layout_waiting_activity_tv_name, "field 'layout_waiting_activity_tv_name'");
    view = finder.findRequiredView(source, R.id.layout_waiting_activity_tv_msg, "field 'layout_waiting_activity_tv_msg'");
    target.layout_waiting_activity_tv_msg = finder.castView(view, R.id.layout_waiting_activity_tv_msg, "field 'layout_waiting_activity_tv_msg'");
    view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_rl_iv_on, "field 'layout_waiting_activity_jt_rl_iv_on' and method 'onClick'");
    target.layout_waiting_activity_jt_rl_iv_on = finder.castView(view, R.id.layout_waiting_activity_jt_rl_iv_on, "field 'layout_waiting_activity_jt_rl_iv_on'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // p0 is the clicked view, and onClick switches on its id, so one handler serves all four
        // buttons.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_rl_iv_off, "field 'layout_waiting_activity_jt_rl_iv_off' and method 'onClick'");
    target.layout_waiting_activity_jt_rl_iv_off = finder.castView(view, R.id.layout_waiting_activity_jt_rl_iv_off, "field 'layout_waiting_activity_jt_rl_iv_off'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_iv, "field 'layout_waiting_activity_jt_iv' and method 'onClick'");
    target.layout_waiting_activity_jt_iv = finder.castView(view, R.id.layout_waiting_activity_jt_iv, "field 'layout_waiting_activity_jt_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_rl, "field 'layout_waiting_activity_jt_rl'");
    target.layout_waiting_activity_jt_rl = finder.castView(view, R.id.layout_waiting_activity_jt_rl, "field 'layout_waiting_activity_jt_rl'");
    view = finder.findRequiredView(source, R.id.layout_calling, "field 'layout_calling'");
    target.layout_calling = finder.castView(view, R.id.layout_calling, "field 'layout_calling'");
    view = finder.findRequiredView(source, R.id.layout_moremm, "field 'layout_moremm'");
    target.layout_moremm = finder.castView(view, R.id.layout_moremm, "field 'layout_moremm'");
    view = finder.findRequiredView(source, R.id.waiting_cancle, "field 'waiting_cancle' and method 'onClick'");
    target.waiting_cancle = finder.castView(view, R.id.waiting_cancle, "field 'waiting_cancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.waiting_recyclerview, "field 'waiting_recyclerview'");
    target.waiting_recyclerview = finder.castView(view, R.id.waiting_recyclerview, "field 'waiting_recyclerview'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
  }

  /**
   * Clears the same twelve fields that bind set. It does not remove the click listeners that bind
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.layout_waiting_activity_iv = null;
    target.layout_waiting_activity_tv_name = null;
    target.layout_waiting_activity_tv_msg = null;
    target.layout_waiting_activity_jt_rl_iv_on = null;
    target.layout_waiting_activity_jt_rl_iv_off = null;
    target.layout_waiting_activity_jt_iv = null;
    target.layout_waiting_activity_jt_rl = null;
    target.layout_calling = null;
    target.layout_moremm = null;
    target.waiting_cancle = null;
    target.waiting_recyclerview = null;
    target.layout_main = null;
  }
}
