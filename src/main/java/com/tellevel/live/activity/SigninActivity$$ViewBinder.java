/*
 * Wires SigninActivity's views after its layout is set. bind finds each of seven required views by
 * id and casts it into its field. rl_zhouka, rl_yueka and do_sign_in also get debouncing listeners
 * that forward taps to the activity's onClick, which branches on the view id. unbind nulls the
 * same seven fields.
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

public class SigninActivity$$ViewBinder<T extends SigninActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.rl_zhouka, "field 'rl_zhouka' and method 'onClick'");
    target.rl_zhouka = finder.castView(view, R.id.rl_zhouka, "field 'rl_zhouka'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_yueka, "field 'rl_yueka' and method 'onClick'");
    target.rl_yueka = finder.castView(view, R.id.rl_yueka, "field 'rl_yueka'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // kt_zhouka and kt_yueka are bound without listeners; the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.kt_zhouka, "field 'kt_zhouka'");
    target.kt_zhouka = finder.castView(view, R.id.kt_zhouka, "field 'kt_zhouka'");
    view = finder.findRequiredView(source, R.id.kt_yueka, "field 'kt_yueka'");
    target.kt_yueka = finder.castView(view, R.id.kt_yueka, "field 'kt_yueka'");
    view = finder.findRequiredView(source, R.id.do_sign_in, "field 'do_sign_in' and method 'onClick'");
    target.do_sign_in = finder.castView(view, R.id.do_sign_in, "field 'do_sign_in'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.signin_day_count, "field 'signin_day_count'");
    target.signin_day_count = finder.castView(view, R.id.signin_day_count, "field 'signin_day_count'");
    // castView fails if the view at signin_list is not of the field's RecyclerView type.
    view = finder.findRequiredView(source, R.id.signin_list, "field 'signin_list'");
    target.signin_list = finder.castView(view, R.id.signin_list, "field 'signin_list'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.rl_zhouka = null;
    target.rl_yueka = null;
    target.kt_zhouka = null;
    target.kt_yueka = null;
    target.do_sign_in = null;
    target.signin_day_count = null;
    target.signin_list = null;
  }
}
