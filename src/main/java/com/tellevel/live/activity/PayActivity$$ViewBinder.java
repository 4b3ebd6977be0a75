/*
 * Looks up each view of the pay screen by resource id, casts it into the matching activity field,
 * sends clicks on the back view to the activity's onClick through a debouncing listener, and
 * clears every field again on unbind.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class PayActivity$$ViewBinder<T extends com.tellevel.live.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.visit, "field 'visit'");
    target.visit = finder.castView(view, R.id.visit, "field 'visit'");
    // The back view fills a field and also carries the click handler, so its lookup message names
    // both uses to identify it if the view is missing.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
    target.title = finder.castView(view, R.id.title_name, "field 'title'");
  }

  /**
   * Nulls each field that bind assigned, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.mWebView = null;
    target.visit = null;
    target.back = null;
    target.title = null;
  }
}
