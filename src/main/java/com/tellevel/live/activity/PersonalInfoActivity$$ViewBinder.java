/*
 * Connects PersonalInfoActivity's view fields and clicks to its layout. bind finds each required
 * view by resource id in source through the finder, casts it into the matching field of target,
 * and gives the clickable views debounced listeners that all forward to the same target.onClick.
 * unbind nulls the same fields. bind has to run before the activity reads any of these fields, and
 * unbind leaves the listeners attached to the views.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class PersonalInfoActivity$$ViewBinder<T extends com.tellevel.live.activity.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here. The quoted
   * description names the field or method that needed the view, for the error message. The local
   * view is reused for every lookup, so each cast or listener step must stay right after its own
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The back view is both a field and a click target, so the same view is cast into target.back
    // and then receives the listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The ButterKnife DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every listener calls the same onClick, and the activity tells the rows apart by
          // switching on the clicked view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth = finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.tv_praiseRate, "field 'tv_praiseRate'");
    target.tv_praiseRate = finder.castView(view, R.id.tv_praiseRate, "field 'tv_praiseRate'");
    view = finder.findRequiredView(source, R.id.tv_wxId, "field 'tv_wxId'");
    target.tv_wxId = finder.castView(view, R.id.tv_wxId, "field 'tv_wxId'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_wxpwd, "field 'tv_wxpwd'");
    target.tv_wxpwd = finder.castView(view, R.id.tv_wxpwd, "field 'tv_wxpwd'");
    // The rl_ rows have no field in the activity, only a click handler, so here the found view is
    // used only for setOnClickListener.
    view = finder.findRequiredView(source, R.id.rl_face, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_nick, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_birth, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_height, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sign, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_praiseRate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_wxId, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the twelve fields that bind assigned, so the activity holds no view references
   * after unbinding; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.tv_nick = null;
    target.tv_sex = null;
    target.tv_birth = null;
    target.tv_height = null;
    target.tv_type = null;
    target.tv_sign = null;
    target.tv_praiseRate = null;
    target.tv_wxId = null;
    target.iv_face = null;
    target.tv_wxpwd = null;
  }
}
