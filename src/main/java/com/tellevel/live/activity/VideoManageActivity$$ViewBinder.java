/*
 * Connects VideoManageActivity's annotated view fields to the views in its layout and sends clicks
 * on the upload and back views to its onClick. bind looks up each id with findRequiredView, which
 * throws if the id is absent from the source. It then casts the view into the target's field and,
 * for the two clickable views, installs a DebouncingOnClickListener. unbind nulls all six fields
 * so the target stops holding the views.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class VideoManageActivity$$ViewBinder<T extends com.tellevel.live.activity.VideoManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reView_video, "field 'reViewVideo'");
    target.reViewVideo = finder.castView(view, R.id.reView_video, "field 'reViewVideo'");
    view = finder.findRequiredView(source, R.id.upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = finder.castView(view, R.id.upload, "field 'ivUpload'");
    // Both listeners forward to the same onClick, which tells the two views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
    target.title = finder.castView(view, R.id.title_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
  }

  /**
   * Should be called when the target's views go away; after this the fields are null and any use
   * of them fails.
   */
  @Override public void unbind(T target) {
    target.reViewVideo = null;
    target.ivUpload = null;
    target.layoutRefresh = null;
    target.title = null;
    target.back = null;
    target.notice = null;
  }
}
