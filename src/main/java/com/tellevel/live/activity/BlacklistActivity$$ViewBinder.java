/*
 * Wires BlacklistActivity's widgets to its fields and click handler using ButterKnife's Finder.
 * bind looks up sixteen required views in source, casts each to its field's type and stores it on
 * target. Six of them (back, the four reason rows and more) also get a DebouncingOnClickListener
 * that forwards to target.onClick, so all their taps meet in one switch. unbind nulls the same
 * sixteen fields. bind has to run after the layout holding these ids is set, because every lookup
 * is required and one missing id fails the whole bind.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class BlacklistActivity$$ViewBinder<T extends BlacklistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where ids are looked up and target is where fields are written; for an activity
   * bound with ButterKnife.bind(this) both are the same object. The single view local is reused
   * for each lookup that also needs a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and the method, so if R.id.back is absent from the
    // layout, the thrown error says what needed it.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView converts to the declared field type (ImageView here); a layout whose back view has
    // another type fails at this cast rather than later.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing wrapper keeps a fast double tap from calling onClick twice; p0 is the clicked
    // view, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reason rows 1 to 4 follow the same find, cast and listen pattern as back; in onClick each of
    // their taps toggles the selected state of the matching image view.
    view = finder.findRequiredView(source, R.id.layout_black_list_reason_1, "field 'layout_black_list_reason_1' and method 'onClick'");
    target.layout_black_list_reason_1 = finder.castView(view, R.id.layout_black_list_reason_1, "field 'layout_black_list_reason_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black_list_reason_2, "field 'layout_black_list_reason_2' and method 'onClick'");
    target.layout_black_list_reason_2 = finder.castView(view, R.id.layout_black_list_reason_2, "field 'layout_black_list_reason_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black_list_reason_3, "field 'layout_black_list_reason_3' and method 'onClick'");
    target.layout_black_list_reason_3 = finder.castView(view, R.id.layout_black_list_reason_3, "field 'layout_black_list_reason_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black_list_reason_4, "field 'layout_black_list_reason_4' and method 'onClick'");
    target.layout_black_list_reason_4 = finder.castView(view, R.id.layout_black_list_reason_4, "field 'layout_black_list_reason_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image views, text views, edit text and title are bound without listeners; the activity
    // only reads or sets their values.
    target.layout_black_list_iv_reason_1 = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_iv_reason_1, "field 'layout_black_list_iv_reason_1'"), R.id.layout_black_list_iv_reason_1, "field 'layout_black_list_iv_reason_1'");
    target.layout_black_list_iv_reason_2 = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_iv_reason_2, "field 'layout_black_list_iv_reason_2'"), R.id.layout_black_list_iv_reason_2, "field 'layout_black_list_iv_reason_2'");
    target.layout_black_list_iv_reason_3 = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_iv_reason_3, "field 'layout_black_list_iv_reason_3'"), R.id.layout_black_list_iv_reason_3, "field 'layout_black_list_iv_reason_3'");
    target.layout_black_list_iv_reason_4 = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_iv_reason_4, "field 'layout_black_list_iv_reason_4'"), R.id.layout_black_list_iv_reason_4, "field 'layout_black_list_iv_reason_4'");
    target.layout_black_list_tv_reason_1 = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_tv_reason_1, "field 'layout_black_list_tv_reason_1'"), R.id.layout_black_list_tv_reason_1, "field 'layout_black_list_tv_reason_1'");
    target.layout_black_list_tv_reason_2 = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_tv_reason_2, "field 'layout_black_list_tv_reason_2'"), R.id.layout_black_list_tv_reason_2, "field 'layout_black_list_tv_reason_2'");
    target.layout_black_list_tv_reason_3 = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_tv_reason_3, "field 'layout_black_list_tv_reason_3'"), R.id.layout_black_list_tv_reason_3, "field 'layout_black_list_tv_reason_3'");
    target.layout_black_list_tv_reason_4 = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_tv_reason_4, "field 'layout_black_list_tv_reason_4'"), R.id.layout_black_list_tv_reason_4, "field 'layout_black_list_tv_reason_4'");
    target.layout_black_list_ev = finder.castView((View) finder.findRequiredView(source, R.id.layout_black_list_ev, "field 'layout_black_list_ev'"), R.id.layout_black_list_ev, "field 'layout_black_list_ev'");
    target.title_name = finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    // more is the last view to get a listener; its tap reaches the submit branch of onClick.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity stops holding the views; the click listeners
   * attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.layout_black_list_reason_1 = null;
    target.layout_black_list_reason_2 = null;
    target.layout_black_list_reason_3 = null;
    target.layout_black_list_reason_4 = null;
    target.layout_black_list_iv_reason_1 = null;
    target.layout_black_list_iv_reason_2 = null;
    target.layout_black_list_iv_reason_3 = null;
    target.layout_black_list_iv_reason_4 = null;
    target.layout_black_list_tv_reason_1 = null;
    target.layout_black_list_tv_reason_2 = null;
    target.layout_black_list_tv_reason_3 = null;
    target.layout_black_list_tv_reason_4 = null;
    target.layout_black_list_ev = null;
    target.title_name = null;
    target.more = null;
  }
}
