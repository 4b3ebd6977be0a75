/*
 * Connects MeFragment's layout to the fragment's fields and click handler. bind looks up each view
 * by resource id in the given source and stores it in the matching field of the target. For each
 * clickable view it also attaches a debounced listener that forwards to target.onClick, where the
 * fragment's switch on the view id decides what happens. unbind clears the same view fields
 * afterwards but leaves the listeners on the views. bind must run before the fragment touches any
 * of these fields, which is why MeFragment calls ButterKnife.bind right after inflating its
 * layout.
 */
package com.tellevel.live.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * Typed on T so one binder serves MeFragment or any subclass of it; ButterKnife.bind finds it by
 * the target's class name plus the $$ViewBinder suffix.
 */
public class MeFragment$$ViewBinder<T extends com.tellevel.live.fragment.MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view, and finder does the lookups in it. The string passed with
   * each id only feeds the error message. findRequiredView throws if the id is absent from the
   * layout, and castView throws if the view's type does not match the field. So a renamed or
   * retyped view in fragment_me_02 fails here at bind time rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view object serves both the field and the listener. All fourteen listeners call the
    // single onClick, so adding a clickable view means adding its id to both the @OnClick list and
    // the switch in MeFragment.
    view = finder.findRequiredView(source, R.id.iv_blur, "field 'iv_blur' and method 'onClick'");
    target.iv_blur = finder.castView(view, R.id.iv_blur, "field 'iv_blur'");
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a quick double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.face, "field 'face' and method 'onClick'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_ID, "field 'tv_ID'");
    target.tv_ID = finder.castView(view, R.id.tv_ID, "field 'tv_ID'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tv_focus' and method 'onClick'");
    target.tv_focus = finder.castView(view, R.id.tv_focus, "field 'tv_focus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans' and method 'onClick'");
    target.tv_fans = finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tv_praise'");
    target.tv_praise = finder.castView(view, R.id.tv_praise, "field 'tv_praise'");
    view = finder.findRequiredView(source, R.id.rl_auth, "field 'rl_auth' and method 'onClick'");
    target.rl_auth = finder.castView(view, R.id.rl_auth, "field 'rl_auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_myCharge, "field 'rl_myCharge' and method 'onClick'");
    target.rl_myCharge = finder.castView(view, R.id.rl_myCharge, "field 'rl_myCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_album, "field 'rl_album' and method 'onClick'");
    target.rl_album = finder.castView(view, R.id.rl_album, "field 'rl_album'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sipai, "field 'rl_sipai' and method 'onClick'");
    target.rl_sipai = finder.castView(view, R.id.rl_sipai, "field 'rl_sipai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_charge, "field 'rl_charge' and method 'onClick'");
    target.rl_charge = finder.castView(view, R.id.rl_charge, "field 'rl_charge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // refreshLayout gets no listener here; MeFragment.setFreash installs its delegate after
    // binding.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // These five views (rl_reCharge, rl_setting, rl_invite, attention, fans) are looked up only to
    // attach a click listener and have no field, so nothing on the fragment keeps a reference to
    // them.
    view = finder.findRequiredView(source, R.id.rl_reCharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields that bind assigned, so the fragment drops its references to
   * the old view hierarchy. The listeners stay attached to the views themselves, and the
   * listener-only views need no clearing.
   */
  @Override public void unbind(T target) {
    target.iv_blur = null;
    target.face = null;
    target.tv_nick = null;
    target.tv_age = null;
    target.tv_ID = null;
    target.tv_address = null;
    target.tv_focus = null;
    target.tv_fans = null;
    target.tv_praise = null;
    target.rl_auth = null;
    target.rl_myCharge = null;
    target.rl_album = null;
    target.rl_sipai = null;
    target.rl_charge = null;
    target.refreshLayout = null;
  }
}
