/*
 * Copies the two views a SipaiFragment needs out of its inflated layout into its fields. bind
 * looks up each id with findRequiredView, which throws if the view is missing, then casts it to
 * the field's type. unbind nulls both fields so the fragment stops holding the views.
 */
package com.tellevel.live.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevel.live.R;

public class SipaiFragment$$ViewBinder<T extends com.tellevel.live.fragment.SipaiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.find_viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.find_viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'sliding_tabs'");
    target.sliding_tabs = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs, "field 'sliding_tabs'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.sliding_tabs = null;
  }
}
