/*
 * Connects the registration profile activity to its layout: bind() looks up six views, stores them
 * in the activity's fields, and sends clicks on seven views to the activity's onClick, while
 * unbind() clears those six fields. bind() must run before the activity reads any of these fields.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class RegBaseActivity$$ViewBinder<T extends RegBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing from the layout; the quoted text
    // names the member in that error.
    view = finder.findRequiredView(source, R.id.et_nick, "field 'et_nick'");
    target.et_nick = finder.castView(view, R.id.et_nick, "field 'et_nick'");
    view = finder.findRequiredView(source, R.id.et_sex, "field 'et_sex' and method 'onClick'");
    target.et_sex = finder.castView(view, R.id.et_sex, "field 'et_sex'");
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_birth, "field 'et_birth' and method 'onClick'");
    target.et_birth = finder.castView(view, R.id.et_birth, "field 'et_birth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del_nick, "field 'iv_del_nick' and method 'onClick'");
    target.iv_del_nick = finder.castView(view, R.id.iv_del_nick, "field 'iv_del_nick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_up_face, "field 'iv_up_face' and method 'onClick'");
    target.iv_up_face = finder.castView(view, R.id.iv_up_face, "field 'iv_up_face'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.b_title_back, "field 'b_title_back' and method 'onClick'");
    target.b_title_back = finder.castView(view, R.id.b_title_back, "field 'b_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bt_reg and b_tv_agreement only get a click listener; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.bt_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.b_tv_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six bound fields are nulled; the click listeners set in bind stay on the views.
    target.et_nick = null;
    target.et_sex = null;
    target.et_birth = null;
    target.iv_del_nick = null;
    target.iv_up_face = null;
    target.b_title_back = null;
  }
}
