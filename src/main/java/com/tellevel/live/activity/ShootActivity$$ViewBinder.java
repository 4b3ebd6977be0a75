/*
 * Wires ShootActivity's views once its layout is set. bind looks up each required view by id,
 * casts it into the matching field, and gives the back button and the upload image a listener that
 * forwards taps to the activity's onClick. unbind clears the same three fields.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class ShootActivity$$ViewBinder<T extends ShootActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so a
    // renamed id fails here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Both clickable views share target.onClick, which tells them apart by view id; the debouncing
    // listener filters rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_shoot_upload_box_iv, "field 'layout_shoot_upload_box_iv' and method 'onClick'");
    target.layout_shoot_upload_box_iv = finder.castView(view, R.id.layout_shoot_upload_box_iv, "field 'layout_shoot_upload_box_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.layout_shoot_upload_box_iv = null;
  }
}
