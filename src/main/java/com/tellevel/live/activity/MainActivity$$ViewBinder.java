/*
 * Connects MainActivity's layout to its fields. bind looks up each required view by id in source,
 * casts it into the matching target field, and gives the sign-in icon and its close button a click
 * listener that forwards to target.onClick. unbind clears the same eight fields so the activity
 * stops holding those views.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails with the quoted description
        // when the id is absent from source, so every listed view must exist in the layout.
        View view;
        view = finder.findRequiredView(source, R.id.unread_service_number, "field 'unread_service_number'");
        target.unread_service_number = finder.castView(view, R.id.unread_service_number, "field 'unread_service_number'");
        view = finder.findRequiredView(source, R.id.iv_sign, "field 'iv_sign' and method 'onClick'");
        target.iv_sign = finder.castView(view, R.id.iv_sign, "field 'iv_sign'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // processed, so a double tap on the sign icon reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_close_sign, "field 'btn_close_sign' and method 'onClick'");
        target.btn_close_sign = finder.castView(view, R.id.btn_close_sign, "field 'btn_close_sign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sign, "field 'll_sign'");
        target.ll_sign = finder.castView(view, R.id.ll_sign, "field 'll_sign'");
        view = finder.findRequiredView(source, R.id.re_find, "field 're_find'");
        target.re_find = finder.castView(view, R.id.re_find, "field 're_find'");
        view = finder.findRequiredView(source, R.id.re_sipai, "field 're_sipai'");
        target.re_sipai = finder.castView(view, R.id.re_sipai, "field 're_sipai'");
        view = finder.findRequiredView(source, R.id.re_message, "field 're_message'");
        target.re_message = finder.castView(view, R.id.re_message, "field 're_message'");
        view = finder.findRequiredView(source, R.id.re_me, "field 're_me'");
        target.re_me = finder.castView(view, R.id.re_me, "field 're_me'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, including the two with click listeners; the listeners
        // stay attached to the views themselves.
        target.unread_service_number = null;
        target.iv_sign = null;
        target.btn_close_sign = null;
        target.ll_sign = null;
        target.re_find = null;
        target.re_sipai = null;
        target.re_message = null;
        target.re_me = null;
    }
}
