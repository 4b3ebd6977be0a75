/*
 * Looks up the views of an AboutUsActivity layout through ButterKnife's Finder, assigns them to
 * the activity's fields and attaches click listeners, while unbind clears those field references
 * again. Bind must run before the activity touches its view fields. Both the icon and the back
 * button forward taps to the target's onClick. Each is wrapped in a DebouncingOnClickListener, so
 * a burst of repeated taps triggers only one call.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tv_version_code'");
    target.tv_version_code = finder.castView(view, R.id.tv_version_code, "field 'tv_version_code'");
    view = finder.findRequiredView(source, R.id.tv_qq_num, "field 'tv_qq_num'");
    target.tv_qq_num = finder.castView(view, R.id.tv_qq_num, "field 'tv_qq_num'");
    // The icon is both a bound field and a click target, so the same view is cast into the field
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'img_icon' and method 'onClick'");
    target.img_icon = finder.castView(view, R.id.img_icon, "field 'img_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field on the target and only gets a listener. That is why unbind does
    // not clear it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views. Code that runs after this,
   * such as the delayed text update in urlRequestEnd, must check for null.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.tv_version_code = null;
    target.tv_qq_num = null;
    target.img_icon = null;
  }
}
