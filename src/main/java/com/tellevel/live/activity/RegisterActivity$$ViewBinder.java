/*
 * Wires each view of a RegisterActivity layout into the matching field of the activity and sends
 * clicks on eight of those views to the activity's single onClick method. bind looks every view up
 * by resource id through the given Finder, casts it to the field's type and stores it. unbind sets
 * the same eighteen fields back to null. The activity calls bind right after setContentView, so
 * every id must already be in the inflated layout.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * T is bounded to RegisterActivity so the binder can assign the activity's fields directly, which
 * is why those fields are not private.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches (the activity itself here). Views resolve in field
   * order, so the first missing id aborts binding and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, quoting this description in the message, so a
    // removed or renamed view fails at bind time instead of as a later null dereference.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    // castView converts to the declared field type. A layout element of an incompatible class
    // fails here with the same description.
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'et_invite_code'");
    target.et_invite_code = finder.castView(view, R.id.et_invite_code, "field 'et_invite_code'");
    // The description names both the field and the handler, so an error points at both uses of
    // this view.
    view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'iv_del_phone' and method 'onClick'");
    target.iv_del_phone = finder.castView(view, R.id.iv_del_phone, "field 'iv_del_phone'");
    // The view passed through lets onClick switch on its id. DebouncingOnClickListener drops a
    // second click that arrives before the first has been dispatched, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_del_pwd, "field 'iv_del_pwd' and method 'onClick'");
    target.iv_del_pwd = finder.castView(view, R.id.iv_del_pwd, "field 'iv_del_pwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_getcode, "field 'bt_getcode' and method 'onClick'");
    target.bt_getcode = finder.castView(view, R.id.bt_getcode, "field 'bt_getcode'");
    // The same debounced path for the get-code button keeps a rapid double tap from starting two
    // phone checks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_reg, "field 'bt_reg' and method 'onClick'");
    target.bt_reg = finder.castView(view, R.id.bt_reg, "field 'bt_reg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // rl_pwd gets no listener and is bound only as a field.
    view = finder.findRequiredView(source, R.id.rl_pwd, "field 'rl_pwd'");
    target.rl_pwd = finder.castView(view, R.id.rl_pwd, "field 'rl_pwd'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_other_login, "field 'll_other_login'");
    target.ll_other_login = finder.castView(view, R.id.ll_other_login, "field 'll_other_login'");
    view = finder.findRequiredView(source, R.id.tv_xy, "field 'tv_xy'");
    target.tv_xy = finder.castView(view, R.id.tv_xy, "field 'tv_xy'");
    view = finder.findRequiredView(source, R.id.ll_other_enter, "field 'll_other_enter'");
    target.ll_other_enter = finder.castView(view, R.id.ll_other_enter, "field 'll_other_enter'");
    view = finder.findRequiredView(source, R.id.rl_invite_code, "field 'rl_invite_code'");
    target.rl_invite_code = finder.castView(view, R.id.rl_invite_code, "field 'rl_invite_code'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title_txt'");
    target.title_txt = finder.castView(view, R.id.title_txt, "field 'title_txt'");
  }

  /**
   * This only clears references so the activity stops holding its views. The listeners attached in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_invite_code = null;
    target.iv_del_phone = null;
    target.iv_del_pwd = null;
    target.bt_getcode = null;
    target.bt_reg = null;
    target.rl_pwd = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_agreement = null;
    target.ll_other_login = null;
    target.tv_xy = null;
    target.ll_other_enter = null;
    target.rl_invite_code = null;
    target.title_back = null;
    target.title_txt = null;
  }
}
