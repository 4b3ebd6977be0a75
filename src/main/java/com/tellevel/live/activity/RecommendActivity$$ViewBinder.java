/*
 * Binds RecommendActivity's four views by id into its fields through ButterKnife's ViewBinder
 * contract, and clears them again in unbind.
 */
package com.tellevel.live.activity;

import android.view.View;

import com.tellevel.live.R;

public class RecommendActivity$$ViewBinder<T extends com.tellevel.live.activity.RecommendActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain all four ids or bind fails with an error
    // naming the field. No click listeners are attached here.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_recommend, "field 'titleRecommend'");
    target.titleRecommend = finder.castView(view, R.id.title_recommend, "field 'titleRecommend'");
    view = finder.findRequiredView(source, R.id.recommend_list, "field 'recommendList'");
    target.recommendList = finder.castView(view, R.id.recommend_list, "field 'recommendList'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * Clears the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.titleRecommend = null;
    target.recommendList = null;
    target.ivClose = null;
  }
}
