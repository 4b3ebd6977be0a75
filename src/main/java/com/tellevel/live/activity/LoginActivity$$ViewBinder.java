/*
 * Wires LoginActivity's annotated view fields and click handlers to the inflated layout, one ID at
 * a time. bind looks each ID up in source through the ButterKnife Finder, casts the view to the
 * field's declared type and stores it on the target. For IDs listed in an @OnClick, bind also
 * attaches a listener that forwards the click to either onClick or onOtherLoginClick. unbind only
 * nulls the fields again, so it must run after bind, and the target must not touch its views
 * afterwards.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Generic over LoginActivity and its subclasses, so one binder serves them all; ButterKnife finds
 * it by the target class name plus the $$ViewBinder suffix.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws if an ID is absent from source, and the
   * description string names the field and method in that error. A layout missing any of these 24
   * IDs therefore fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below is attached right after its
    // lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    // castView turns the View into the field's type; a layout element of another class makes this
    // call fail, with the field name in the message.
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'iv_del_phone' and method 'onClick'");
    target.iv_del_phone = finder.castView(view, R.id.iv_del_phone, "field 'iv_del_phone'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled in the same frame, so a fast double tap reaches onClick once; p0 is the clicked
    // view, which onClick switches on by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del_pwd, "field 'iv_del_pwd' and method 'onClick'");
    target.iv_del_pwd = finder.castView(view, R.id.iv_del_pwd, "field 'iv_del_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on bt_getcode reach onClick, whose switch has no case for this ID, so they change
    // nothing.
    view = finder.findRequiredView(source, R.id.bt_getcode, "field 'bt_getcode' and method 'onClick'");
    target.bt_getcode = finder.castView(view, R.id.bt_getcode, "field 'bt_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_reg, "field 'bt_reg' and method 'onClick'");
    target.bt_reg = finder.castView(view, R.id.bt_reg, "field 'bt_reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pwd, "field 'rl_pwd'");
    target.rl_pwd = finder.castView(view, R.id.rl_pwd, "field 'rl_pwd'");
    view = finder.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
    target.rl_code = finder.castView(view, R.id.rl_code, "field 'rl_code'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four third-party login buttons here and the three tv_new* ones below go to
    // onOtherLoginClick instead of onClick; that method maps each ID to a platform and a login
    // type.
    view = finder.findRequiredView(source, R.id.tv_wechat_login, "field 'tvWechatLogin' and method 'onOtherLoginClick'");
    target.tvWechatLogin = finder.castView(view, R.id.tv_wechat_login, "field 'tvWechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq_login, "field 'tvQqLogin' and method 'onOtherLoginClick'");
    target.tvQqLogin = finder.castView(view, R.id.tv_qq_login, "field 'tvQqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weibo_login, "field 'tvWeiboLogin' and method 'onOtherLoginClick'");
    target.tvWeiboLogin = finder.castView(view, R.id.tv_weibo_login, "field 'tvWeiboLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alipay_login, "field 'tvAlipayLogin' and method 'onOtherLoginClick'");
    target.tvAlipayLogin = finder.castView(view, R.id.tv_alipay_login, "field 'tvAlipayLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    // These three layouts get no listener; LoginActivity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.rl_invite_code, "field 'rl_invite_code'");
    target.rl_invite_code = finder.castView(view, R.id.rl_invite_code, "field 'rl_invite_code'");
    view = finder.findRequiredView(source, R.id.ll_phone_login, "field 'll_phone_login'");
    target.ll_phone_login = finder.castView(view, R.id.ll_phone_login, "field 'll_phone_login'");
    view = finder.findRequiredView(source, R.id.ll_select_login, "field 'll_select_login'");
    target.ll_select_login = finder.castView(view, R.id.ll_select_login, "field 'll_select_login'");
    view = finder.findRequiredView(source, R.id.tv_newagreement, "field 'tv_newagreement' and method 'onClick'");
    target.tv_newagreement = finder.castView(view, R.id.tv_newagreement, "field 'tv_newagreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_newwechat_login, "field 'tv_newwechat_login' and method 'onOtherLoginClick'");
    target.tv_newwechat_login = finder.castView(view, R.id.tv_newwechat_login, "field 'tv_newwechat_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_newqq_login, "field 'tv_newqq_login' and method 'onOtherLoginClick'");
    target.tv_newqq_login = finder.castView(view, R.id.tv_newqq_login, "field 'tv_newqq_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_newweibo_login, "field 'tv_newweibo_login' and method 'onOtherLoginClick'");
    target.tv_newweibo_login = finder.castView(view, R.id.tv_newweibo_login, "field 'tv_newweibo_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    // tv_phone_login goes to onClick, which hides ll_select_login and shows ll_phone_login.
    view = finder.findRequiredView(source, R.id.tv_phone_login, "field 'tv_phone_login' and method 'onClick'");
    target.tv_phone_login = finder.castView(view, R.id.tv_phone_login, "field 'tv_phone_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same 24 fields that bind set. The click listeners are not detached and keep a
   * reference to target through the final parameter.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.iv_del_phone = null;
    target.iv_del_pwd = null;
    target.bt_getcode = null;
    target.bt_reg = null;
    target.rl_pwd = null;
    target.rl_code = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_agreement = null;
    target.tvWechatLogin = null;
    target.tvQqLogin = null;
    target.tvWeiboLogin = null;
    target.tvAlipayLogin = null;
    target.rl_invite_code = null;
    target.ll_phone_login = null;
    target.ll_select_login = null;
    target.tv_newagreement = null;
    target.tv_newwechat_login = null;
    target.tv_newqq_login = null;
    target.tv_newweibo_login = null;
    target.tv_phone_login = null;
  }
}
