/*
 * Binds MessageFragment's annotated fields and click handler to views in a layout. `bind` looks up
 * each required id in `source` through the ButterKnife Finder, casts the view to the field's type
 * and stores it on `target`. For five ids it also attaches a listener that forwards the click to
 * `target.onClick`. `unbind` sets the seven fields back to null, so `bind` must run before the
 * fragment reads any of them.
 */
package com.tellevel.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails when the id is not in the layout, and the quoted text names the
        // field in that error. A layout missing any of these ids therefore fails at bind time
        // instead of leaving a null field to be hit later.
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view = (View) finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
        target.more = (TextView) finder.castView(view, R.id.more, "field 'more'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a quick double tap calls `onClick` only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_customer, "field 'tv_customer' and method 'onClick'");
        target.tv_customer = (TextView) finder.castView(view, R.id.tv_customer, "field 'tv_customer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fragment_message_iv_no_msg, "field 'fragment_message_iv_no_msg'");
        target.fragment_message_iv_no_msg = (ImageView) finder.castView(view, R.id.fragment_message_iv_no_msg, "field 'fragment_message_iv_no_msg'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.fragment_message_gift_rl, "field 'fragment_message_gift_rl' and method 'onClick'");
        target.fragment_message_gift_rl = (PercentRelativeLayout) finder.castView(view, R.id.fragment_message_gift_rl, "field 'fragment_message_gift_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id and the next one get a click listener but no field, which is why `unbind` has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.fragment_message_sp_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fragment_message_th_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners attached in `bind` stay on their views.
     */
    @Override public void unbind(T target) {
        target.title_name = null;
        target.back = null;
        target.more = null;
        target.tv_customer = null;
        target.fragment_message_iv_no_msg = null;
        target.refreshLayout = null;
        target.fragment_message_gift_rl = null;
    }
}
