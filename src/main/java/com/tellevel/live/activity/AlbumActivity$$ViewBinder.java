/*
 * Binds AlbumActivity's views into its fields and clears them again. bind looks up each required
 * view by id, casts it to the field's type and assigns it. It also wires the upload and back views
 * to the activity's onClick. unbind nulls the same six fields, so the activity no longer holds the
 * views.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and castView fails on a type
   * mismatch, so the layout and the field types must stay in step; the quoted description only
   * names the field in that failure.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reView_album, "field 'reViewAlbum'");
    target.reViewAlbum = (RecyclerView) finder.castView(view, R.id.reView_album, "field 'reViewAlbum'");
    view = finder.findRequiredView(source, R.id.upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = (ImageView) finder.castView(view, R.id.upload, "field 'ivUpload'");
    // The debouncing listener drops further clicks on bound views until the current one has been
    // posted, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = (BGARefreshLayout) finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = (LinearLayout) finder.castView(view, R.id.notice, "field 'notice'");
  }

  /**
   * Nulls exactly the fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.reViewAlbum = null;
    target.ivUpload = null;
    target.layoutRefresh = null;
    target.title = null;
    target.back = null;
    target.notice = null;
  }
}
