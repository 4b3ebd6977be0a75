/*
 * Connects EvaluateActivity's nine annotated fields to their views in the given source. It sends
 * clicks on the confirm and back views to the activity's onClick through
 * DebouncingOnClickListener, which ignores taps in quick succession. Back gets a listener but no
 * field, so unbind clears only the nine stored fields. Each lookup uses findRequiredView, which
 * throws when an id is absent, so every one of these ids must exist in the bound layout.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;
import com.tellevel.live.view.SearchTipsGroupView;
import com.tellevel.live.view.StarBar;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.starBar, "field 'starBar'");
    target.starBar = finder.castView(view, R.id.starBar, "field 'starBar'");
    view = finder.findRequiredView(source, R.id.good_comment_label_list, "field 'good_comment_label_list'");
    target.good_comment_label_list = finder.castView(view, R.id.good_comment_label_list, "field 'good_comment_label_list'");
    view = finder.findRequiredView(source, R.id.bad_comment_label_list, "field 'bad_comment_label_list'");
    target.bad_comment_label_list = finder.castView(view, R.id.bad_comment_label_list, "field 'bad_comment_label_list'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = finder.findRequiredView(source, R.id.comment_text_count, "field 'comment_text_count'");
    target.comment_text_count = finder.castView(view, R.id.comment_text_count, "field 'comment_text_count'");
    // The view with id tv_confirm is stored in the field named bt_confirm, and the listener is
    // attached to that same view.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'bt_confirm' and method 'onClick'");
    target.bt_confirm = finder.castView(view, R.id.tv_confirm, "field 'bt_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is looked up only to attach the click listener; the view itself is not kept.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same fields that bind assigned and leaves the click listeners on the views.
   */
  @Override
  public void unbind(T target) {
    target.title_name = null;
    target.iv_face = null;
    target.tv_nick = null;
    target.starBar = null;
    target.good_comment_label_list = null;
    target.bad_comment_label_list = null;
    target.et_desc = null;
    target.comment_text_count = null;
    target.bt_confirm = null;
  }
}
