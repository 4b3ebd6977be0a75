/*
 * Attaches the views of a HostActivity layout to the activity's fields, and detaches them later.
 * bind looks up each view by id through the supplied finder, casts it to the field's declared type
 * and stores it on the target. For eight of those views it also installs a click listener that
 * forwards to the activity's single onClick method. unbind clears the same 36 fields that bind
 * sets, so the activity stops holding references to views once they are released.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.view.MyScrollView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on T so that subclasses of HostActivity can reuse the same binder; all field writes go
 * through the target reference.
 */
public class HostActivity$$ViewBinder<T extends HostActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id makes the finder fail with the quoted description
   * instead of leaving a field null, so the layout must contain all 36 ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the click listeners below are attached to whatever
    // view it holds at that moment, so each setOnClickListener must come right after its own
    // lookup.
    View view;
    // The third argument only labels the error message if the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    // The description names both the field and the method because this view is also wired to
    // onClick below.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // fast double tap produces one onClick; target is final so the anonymous listener can capture
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All eight listeners share one handler, so HostActivity.onClick must tell views apart by
        // id.
        target.onClick(p0);
      }
    });
    // Same pattern as the back button: bind the field, then route clicks to onClick.
    view = finder.findRequiredView(source, R.id.iv_jubao, "field 'iv_jubao' and method 'onClick'");
    target.iv_jubao = (ImageView) finder.castView(view, R.id.iv_jubao, "field 'iv_jubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lahei, "field 'iv_lahei' and method 'onClick'");
    target.iv_lahei = (ImageView) finder.castView(view, R.id.iv_lahei, "field 'iv_lahei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = (TextView) finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = (TextView) finder.castView(view, R.id.tv_id, "field 'tvId'");
    // The attention and fans counters get listeners here too, but whether a click does anything
    // depends on HostActivity.onClick having a case for their ids.
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = (TextView) finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
    target.tvFans = (TextView) finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = (TextView) finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
    // The comment list is bound as a RecyclerView; the activity sets its layout manager and
    // adapter itself.
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
    target.lvComments = (RecyclerView) finder.castView(view, R.id.lv_comments, "field 'lvComments'");
    view = finder.findRequiredView(source, R.id.tv_appraise, "field 'tv_appraise'");
    target.tv_appraise = (TextView) finder.castView(view, R.id.tv_appraise, "field 'tv_appraise'");
    // The cast targets the project's own scroll view type, so the layout must declare that class
    // for this id or castView fails.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (MyScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.iv_video_vertify, "field 'iv_video_vertify'");
    target.iv_video_vertify = (ImageView) finder.castView(view, R.id.iv_video_vertify, "field 'iv_video_vertify'");
    view = finder.findRequiredView(source, R.id.tv_callrate, "field 'tv_callrate'");
    target.tv_callrate = (TextView) finder.castView(view, R.id.tv_callrate, "field 'tv_callrate'");
    view = finder.findRequiredView(source, R.id.iv_playvideo, "field 'iv_playvideo' and method 'onClick'");
    target.iv_playvideo = (ImageView) finder.castView(view, R.id.iv_playvideo, "field 'iv_playvideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Photo and video sections each bind a refresh container plus an inner list, four fields in
    // total, which HostActivity configures separately.
    view = finder.findRequiredView(source, R.id.layout_host_photo_view, "field 'photoLayout'");
    target.photoLayout = (BGARefreshLayout) finder.castView(view, R.id.layout_host_photo_view, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.layout_host_photo_view_list, "field 'photolist'");
    target.photolist = (RecyclerView) finder.castView(view, R.id.layout_host_photo_view_list, "field 'photolist'");
    view = finder.findRequiredView(source, R.id.layout_host_video_view, "field 'videoLayout'");
    target.videoLayout = (BGARefreshLayout) finder.castView(view, R.id.layout_host_video_view, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.layout_host_video_view_list, "field 'videoList'");
    target.videoList = (RecyclerView) finder.castView(view, R.id.layout_host_video_view_list, "field 'videoList'");
    // These two wrappers are what HostActivity shows or hides depending on whether photos or
    // videos were returned.
    view = finder.findRequiredView(source, R.id.layout_host_photo_view_rl, "field 'layout_host_photo_view_rl'");
    target.layout_host_photo_view_rl = (RelativeLayout) finder.castView(view, R.id.layout_host_photo_view_rl, "field 'layout_host_photo_view_rl'");
    view = finder.findRequiredView(source, R.id.layout_host_video_view_rl, "field 'layout_host_video_view_rl'");
    target.layout_host_video_view_rl = (RelativeLayout) finder.castView(view, R.id.layout_host_video_view_rl, "field 'layout_host_video_view_rl'");
    view = finder.findRequiredView(source, R.id.activity_host_gz_iv, "field 'activity_host_gz_iv'");
    target.activity_host_gz_iv = (ImageView) finder.castView(view, R.id.activity_host_gz_iv, "field 'activity_host_gz_iv'");
    view = finder.findRequiredView(source, R.id.activity_host_gz_tv, "field 'activity_host_gz_tv'");
    target.activity_host_gz_tv = (TextView) finder.castView(view, R.id.activity_host_gz_tv, "field 'activity_host_gz_tv'");
    // A percent-based layout, so the declared field type has to match that library class rather
    // than a plain RelativeLayout.
    view = finder.findRequiredView(source, R.id.activity_host_gz_rl, "field 'activity_host_gz_rl' and method 'onClick'");
    target.activity_host_gz_rl = (PercentRelativeLayout) finder.castView(view, R.id.activity_host_gz_rl, "field 'activity_host_gz_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last view in this file whose clicks go to onClick.
    view = finder.findRequiredView(source, R.id.ly_gowechat, "field 'ly_gowechat' and method 'onClick'");
    target.ly_gowechat = (PercentRelativeLayout) finder.castView(view, R.id.ly_gowechat, "field 'ly_gowechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached here; HostActivity sets this view's click handler itself after
    // loading the profile.
    view = finder.findRequiredView(source, R.id.img_hostcall, "field 'img_hostcall'");
    target.img_hostcall = (ImageView) finder.castView(view, R.id.img_hostcall, "field 'img_hostcall'");
    view = finder.findRequiredView(source, R.id.iv_blur, "field 'iv_blur'");
    target.iv_blur = (ImageView) finder.castView(view, R.id.iv_blur, "field 'iv_blur'");
    view = finder.findRequiredView(source, R.id.tv_comments_count, "field 'tvCommentCount'");
    target.tvCommentCount = (TextView) finder.castView(view, R.id.tv_comments_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.activity_host_scroll_tag, "field 'activity_host_scroll_tag'");
    target.activity_host_scroll_tag = (TextView) finder.castView(view, R.id.activity_host_scroll_tag, "field 'activity_host_scroll_tag'");
    view = finder.findRequiredView(source, R.id.activity_host_scroll_pice, "field 'activity_host_scroll_pice'");
    target.activity_host_scroll_pice = (TextView) finder.castView(view, R.id.activity_host_scroll_pice, "field 'activity_host_scroll_pice'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = (RelativeLayout) finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    // The final field bound; its type comes from the circle image view library, so the layout must
    // use that widget.
    view = finder.findRequiredView(source, R.id.img_user_avatar, "field 'img_user_avatar'");
    target.img_user_avatar = (CircleImageView) finder.castView(view, R.id.img_user_avatar, "field 'img_user_avatar'");
  }

  /**
   * Clears the fields in the same order bind set them; listeners already attached stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.tvNick = null;
    target.ivBack = null;
    target.iv_jubao = null;
    target.iv_lahei = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.ivSex = null;
    target.tvLocation = null;
    target.tvId = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvNoComment = null;
    target.lvComments = null;
    target.tv_appraise = null;
    target.scrollView = null;
    target.tv_sign = null;
    target.iv_video_vertify = null;
    target.tv_callrate = null;
    target.iv_playvideo = null;
    target.photoLayout = null;
    target.photolist = null;
    target.videoLayout = null;
    target.videoList = null;
    target.layout_host_photo_view_rl = null;
    target.layout_host_video_view_rl = null;
    target.activity_host_gz_iv = null;
    target.activity_host_gz_tv = null;
    target.activity_host_gz_rl = null;
    target.ly_gowechat = null;
    target.img_hostcall = null;
    target.iv_blur = null;
    target.tvCommentCount = null;
    target.activity_host_scroll_tag = null;
    target.activity_host_scroll_pice = null;
    target.layout_bottom = null;
    target.img_user_avatar = null;
  }
}
