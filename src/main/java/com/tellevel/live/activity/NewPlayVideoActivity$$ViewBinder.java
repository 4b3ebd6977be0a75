/*
 * Connects the activity's annotated view fields and its one click handler to the views of the
 * inflated layout. bind resolves each id against source through the finder, casts the view to the
 * field's declared type and stores it on target. Six views get a click listener that forwards to
 * target.onClick, which tells them apart by view id. unbind clears the stored fields again. bind
 * must run after the layout has been set, because every lookup here is required.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class NewPlayVideoActivity$$ViewBinder<T extends NewPlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes bind throw
   * rather than leave a null field. The quoted string names the field or method in that error
   * message. target is final because the listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_surfaceview, "field 'll_surfaceview'");
    target.ll_surfaceview = finder.castView(view, R.id.ll_surfaceview, "field 'll_surfaceview'");
    view = finder.findRequiredView(source, R.id.commentlist, "field 'listView'");
    target.listView = finder.castView(view, R.id.commentlist, "field 'listView'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one. This stops a burst of taps within the same frame from calling onClick
    // repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.comment_edit, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon'");
    target.head_icon = finder.castView(view, R.id.head_icon, "field 'head_icon'");
    view = finder.findRequiredView(source, R.id.img_gift, "field 'img_gift' and method 'onClick'");
    target.img_gift = finder.castView(view, R.id.img_gift, "field 'img_gift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_gift_layout, "field 'call_gift_layout'");
    target.call_gift_layout = finder.castView(view, R.id.call_gift_layout, "field 'call_gift_layout'");
    view = finder.findRequiredView(source, R.id.gift_list, "field 'giftGridPager'");
    target.giftGridPager = finder.castView(view, R.id.gift_list, "field 'giftGridPager'");
    view = finder.findRequiredView(source, R.id.tv_give, "field 'tv_give' and method 'onClick'");
    target.tv_give = finder.castView(view, R.id.tv_give, "field 'tv_give'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_playvideo_root, "field 'll_playvideo_root'");
    target.ll_playvideo_root = finder.castView(view, R.id.ll_playvideo_root, "field 'll_playvideo_root'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.input_root, "field 'input_root' and method 'onClick'");
    target.input_root = finder.castView(view, R.id.input_root, "field 'input_root'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_imageview, "field 'll_imageview'");
    target.ll_imageview = finder.castView(view, R.id.ll_imageview, "field 'll_imageview'");
    // img_exit and icon have no field on the activity; they are looked up only to attach the click
    // forwarder.
    view = finder.findRequiredView(source, R.id.img_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fourteen fields are cleared; the click listeners stay on their views and still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.ll_surfaceview = null;
    target.listView = null;
    target.send = null;
    target.commentEdit = null;
    target.tvNick = null;
    target.head_icon = null;
    target.img_gift = null;
    target.call_gift_layout = null;
    target.giftGridPager = null;
    target.tv_give = null;
    target.ll_playvideo_root = null;
    target.bottom_layout = null;
    target.input_root = null;
    target.ll_imageview = null;
  }
}
