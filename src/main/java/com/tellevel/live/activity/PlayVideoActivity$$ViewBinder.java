/*
 * Connects PlayVideoActivity's view fields to the views found in a source through ButterKnife's
 * Finder, and later lets go of them. bind looks up each view by resource id, casts it to the
 * field's type and stores it on the target. The back and send views also get a click listener that
 * forwards to the target's onClick. unbind sets the same sixteen fields back to null, so the
 * target no longer refers to those views.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;
import com.tellevel.live.view.BottomScrollView;
import com.tellevel.live.view.MyListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * T is bounded by PlayVideoActivity so the fields can be assigned directly on the target, which
 * requires them to be non-private.
 */
public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is missing from source. The
   * quoted description names the field (and method) in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the found View into the field's declared type, here the video player, and
    // reports the same field name if the cast fails.
    view = finder.findRequiredView(source, R.id.layout_play_video_player, "field 'jcVideoPlayerStandard'");
    target.jcVideoPlayerStandard = finder.castView(view, R.id.layout_play_video_player, "field 'jcVideoPlayerStandard'");
    view = finder.findRequiredView(source, R.id.commentlist, "field 'listView'");
    target.listView = finder.castView(view, R.id.commentlist, "field 'listView'");
    // The description names both the field and onClick because this view is stored and also wired
    // for clicks.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is captured as a final parameter, so the listener calls the instance that was
        // bound.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.comment_edit, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.icon, "field 'topIcon'");
    target.topIcon = finder.castView(view, R.id.icon, "field 'topIcon'");
    view = finder.findRequiredView(source, R.id.tv_top_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_top_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.bottom_self_icon, "field 'bottomSelfIcon'");
    target.bottomSelfIcon = finder.castView(view, R.id.bottom_self_icon, "field 'bottomSelfIcon'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'bottomScroll'");
    target.bottomScroll = finder.castView(view, R.id.scroll_view, "field 'bottomScroll'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMore = finder.castView(view, R.id.load_more, "field 'loadMore'");
    view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.describe, "field 'describe'");
  }

  /**
   * Nulls exactly the fields bind assigned; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.jcVideoPlayerStandard = null;
    target.listView = null;
    target.back = null;
    target.titleName = null;
    target.send = null;
    target.commentEdit = null;
    target.tvNick = null;
    target.topIcon = null;
    target.tvSex = null;
    target.tvLocation = null;
    target.tvCommentCount = null;
    target.bottomSelfIcon = null;
    target.bottomScroll = null;
    target.loadMore = null;
    target.tvNoComment = null;
    target.describe = null;
  }
}
