/*
 * Hooks the view with id more in the source to the target's onClick through ButterKnife's
 * debouncing listener, so repeated taps are filtered; findRequiredView fails when that view is
 * missing, and unbind releases nothing.
 */
package com.tellevel.live.fragment.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class SipaiSubFragment$$ViewBinder<T extends SipaiSubFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
