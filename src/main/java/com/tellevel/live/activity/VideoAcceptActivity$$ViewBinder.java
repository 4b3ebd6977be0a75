/*
 * Connects VideoAcceptActivity's layout to its fields through ButterKnife. bind looks up each view
 * by resource id in source, casts it to the field's type and stores it on target. Six views
 * (attention, tv_give, menu, videocall_lookWechat_iv, iv_close_look_wechat, video) get debounced
 * click listeners that all forward to target.onClick, and four of those keep no field. unbind
 * clears the same 28 fields that bind fills, so the two methods must be kept in step when a view
 * is added or removed.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lanratra.ui.TiControlView;

import com.tellevel.live.R;
import com.tellevel.live.view.SurperRadioGroup;
import com.hyphenate.easeui.widget.GridPager;
import com.hyphenate.media.EMCallSurfaceView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The binder is generic on T so a subclass of VideoAcceptActivity can be bound too; every field it
 * writes must be non-private so it can be reached from this package.
 */
public class VideoAcceptActivity$$ViewBinder<T extends VideoAcceptActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and findRequiredView fails with an error that includes the
   * description string when an id is absent. A layout missing any one id therefore stops binding
   * at that point and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ here (menus feeds surperRadioGroup); the quoted description
    // is used only in error messages, not for the lookup.
    view = finder.findRequiredView(source, R.id.menus, "field 'surperRadioGroup'");
    target.surperRadioGroup = finder.castView(view, R.id.menus, "field 'surperRadioGroup'");
    view = finder.findRequiredView(source, R.id.call_gift_layout, "field 'callGiftLayout'");
    target.callGiftLayout = finder.castView(view, R.id.call_gift_layout, "field 'callGiftLayout'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tv_duration'");
    target.tv_duration = finder.castView(view, R.id.tv_duration, "field 'tv_duration'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_zhibo_price, "field 'tv_zhibo_price'");
    target.tv_zhibo_price = finder.castView(view, R.id.tv_zhibo_price, "field 'tv_zhibo_price'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon'");
    target.head_icon = finder.castView(view, R.id.head_icon, "field 'head_icon'");
    // The description names both the field and the click method, so a missing id is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.attention, "field 'attention' and method 'onClick'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    // The listener goes on the same view just stored in attention; the debouncing listener ignores
    // further taps until it re-enables itself on the main thread, so a quick double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed through, which is how the one shared onClick handler receives
        // the view that triggered it.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gift_list, "field 'giftGridPager'");
    target.giftGridPager = finder.castView(view, R.id.gift_list, "field 'giftGridPager'");
    view = finder.findRequiredView(source, R.id.sv_others, "field 'sv_others'");
    target.sv_others = finder.castView(view, R.id.sv_others, "field 'sv_others'");
    view = finder.findRequiredView(source, R.id.sv_me, "field 'sv_me'");
    target.sv_me = finder.castView(view, R.id.sv_me, "field 'sv_me'");
    view = finder.findRequiredView(source, R.id.rl_lookWechat, "field 'rl_lookWechat'");
    target.rl_lookWechat = finder.castView(view, R.id.rl_lookWechat, "field 'rl_lookWechat'");
    view = finder.findRequiredView(source, R.id.rl_wechat_name, "field 'rl_wechat_name'");
    target.rl_wechat_name = finder.castView(view, R.id.rl_wechat_name, "field 'rl_wechat_name'");
    view = finder.findRequiredView(source, R.id.receive_gift_layout, "field 'receive_gift_layout'");
    target.receive_gift_layout = finder.castView(view, R.id.receive_gift_layout, "field 'receive_gift_layout'");
    view = finder.findRequiredView(source, R.id.receive_gift_list, "field 'receive_gift_list'");
    target.receive_gift_list = finder.castView(view, R.id.receive_gift_list, "field 'receive_gift_list'");
    view = finder.findRequiredView(source, R.id.send_gift_layout, "field 'send_gift_layout'");
    target.send_gift_layout = finder.castView(view, R.id.send_gift_layout, "field 'send_gift_layout'");
    view = finder.findRequiredView(source, R.id.send_gift_list, "field 'send_gift_list'");
    target.send_gift_list = finder.castView(view, R.id.send_gift_list, "field 'send_gift_list'");
    // The id tv_give feeds the field named give, so searching the layout for either name alone
    // will not find the other.
    view = finder.findRequiredView(source, R.id.tv_give, "field 'give' and method 'onClick'");
    target.give = finder.castView(view, R.id.tv_give, "field 'give'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // No castView call is made here, so no type check runs; the field takes whatever view the id
    // resolves to.
    view = finder.findRequiredView(source, R.id.blur, "field 'blurView'");
    target.blurView = view;
    // Like blurView, small_blur is stored uncast.
    view = finder.findRequiredView(source, R.id.small_blur, "field 'small_blur'");
    target.small_blur = view;
    view = finder.findRequiredView(source, R.id.iv_me_camera, "field 'iv_me_camera'");
    target.iv_me_camera = finder.castView(view, R.id.iv_me_camera, "field 'iv_me_camera'");
    view = finder.findRequiredView(source, R.id.ll_jifen, "field 'll_jifen'");
    target.ll_jifen = finder.castView(view, R.id.ll_jifen, "field 'll_jifen'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
    target.tv_jifen = finder.castView(view, R.id.tv_jifen, "field 'tv_jifen'");
    view = finder.findRequiredView(source, R.id.ll_blance, "field 'll_blance'");
    target.ll_blance = finder.castView(view, R.id.ll_blance, "field 'll_blance'");
    view = finder.findRequiredView(source, R.id.tv_addgold, "field 'tv_addgold'");
    target.tv_addgold = finder.castView(view, R.id.tv_addgold, "field 'tv_addgold'");
    view = finder.findRequiredView(source, R.id.controlView, "field 'tiControlView'");
    target.tiControlView = finder.castView(view, R.id.controlView, "field 'tiControlView'");
    view = finder.findRequiredView(source, R.id.anim_view, "field 'animView'");
    target.animView = finder.castView(view, R.id.anim_view, "field 'animView'");
    view = finder.findRequiredView(source, R.id.recive_anim_view, "field 'reciveAnimView'");
    target.reciveAnimView = finder.castView(view, R.id.recive_anim_view, "field 'reciveAnimView'");
    // No field is kept for menu; the view is looked up only to attach a listener, yet it is still
    // required, so removing it from the layout breaks binding.
    view = finder.findRequiredView(source, R.id.menu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The same lookup-and-listen pattern applies here, again with no field kept.
    view = finder.findRequiredView(source, R.id.videocall_lookWechat_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Also listener-only; the tap reaches target.onClick with this view as its argument.
    view = finder.findRequiredView(source, R.id.iv_close_look_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last lookup, so every earlier id must resolve before this listener is attached.
    view = finder.findRequiredView(source, R.id.video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * This clears exactly the 28 fields assigned in bind; the click listeners stay on their views
   * and still hold target, since only the fields are reset.
   */
  @Override public void unbind(T target) {
    target.surperRadioGroup = null;
    target.callGiftLayout = null;
    target.tv_duration = null;
    target.tv_nick = null;
    target.tv_zhibo_price = null;
    target.tv_balance = null;
    target.head_icon = null;
    target.attention = null;
    target.giftGridPager = null;
    target.sv_others = null;
    target.sv_me = null;
    target.rl_lookWechat = null;
    target.rl_wechat_name = null;
    target.receive_gift_layout = null;
    target.receive_gift_list = null;
    target.send_gift_layout = null;
    target.send_gift_list = null;
    target.give = null;
    target.blurView = null;
    target.small_blur = null;
    target.iv_me_camera = null;
    target.ll_jifen = null;
    target.tv_jifen = null;
    target.ll_blance = null;
    target.tv_addgold = null;
    target.tiControlView = null;
    target.animView = null;
    target.reciveAnimView = null;
  }
}
