/*
 * Binds six views of InviteFriendsActivity to its package-visible fields and casts each one to the
 * field's type. Debouncing click listeners go on back, more and five share buttons, and every
 * listener forwards to target.onClick, which tells them apart by view id. The share buttons are
 * looked up only to receive a listener and are not stored in fields. unbind() therefore clears
 * just the six bound fields.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description when the id is missing,
    // so each of these views must be in the layout.
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a repeat click that arrives before the first one finishes
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = (TextView) finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward'");
    target.tv_reward = (TextView) finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
    view = (View) finder.findRequiredView(source, R.id.tv_invite_count, "field 'tv_invite_count'");
    target.tv_invite_count = (TextView) finder.castView(view, R.id.tv_invite_count, "field 'tv_invite_count'");
    view = (View) finder.findRequiredView(source, R.id.tv_invite_code, "field 'tv_invite_code'");
    target.tv_invite_code = (TextView) finder.castView(view, R.id.tv_invite_code, "field 'tv_invite_code'");
    // The description names only the method: the view gets a listener but no field, so unbind()
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_qqzone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The five share buttons have no fields, so they do not appear here; their listeners stay on
    // the views.
    target.title_name = null;
    target.back = null;
    target.more = null;
    target.tv_reward = null;
    target.tv_invite_count = null;
    target.tv_invite_code = null;
  }
}
