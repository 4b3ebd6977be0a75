/*
 * Shows one video with its owner's profile and a paged comment list, and lets the user post a
 * comment after masking sensitive words. onCreate reads the video id, loads the word list from a
 * local database into the filter, then requests the video details and the first page of comments.
 * Every reply arrives in urlRequestEnd or urlRequestException, which branch on the request action
 * code. The scroll listener, the reply handlers and handleComments share pageNum, isLoading,
 * hasMore and count to page through comments one request at a time. A successful post resets
 * paging and reloads page one.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.adapter.VideoCommentsAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.VideoComment;
import com.tellevel.live.bean.VideoCommentAll;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.BottomScrollView;
import com.tellevel.live.view.MyListView;
import com.hyphenate.easeui.utils.SensitivewordFilter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayVideoActivity extends BaseActivity {
   @Bind(R.id.layout_play_video_player)
   JCVideoPlayerStandard jcVideoPlayerStandard;
   @Bind(R.id.commentlist)
   MyListView listView;
   @Bind(R.id.back)
   ImageView back;
   @Bind(R.id.title_name)
   TextView titleName;
   @Bind(R.id.send)
   ImageView send;
   @Bind(R.id.comment_edit)
   EditText commentEdit;
   @Bind(R.id.tv_nick)
   TextView tvNick;
   @Bind(R.id.icon)
   ImageView topIcon;
   @Bind(R.id.tv_top_sex)
   TextView tvSex;
   @Bind(R.id.tv_location)
   TextView tvLocation;
   @Bind(R.id.tv_comment_count)
   TextView tvCommentCount;
   @Bind(R.id.bottom_self_icon)
   ImageView bottomSelfIcon;
   @Bind(R.id.scroll_view)
   BottomScrollView bottomScroll;
   @Bind(R.id.load_more)
   TextView loadMore;
   @Bind(R.id.tv_no_comment)
   TextView tvNoComment;
   @Bind(R.id.describe)
   TextView describe;
   private VideoCommentsAdapter mVideoCommentsAdapter;

   /**
    * Last page requested. addComments raises it and a successful post sets it back to 1, which
    * makes handleComments replace rather than append.
    */
   private int pageNum = 1;
   /**
    * Set before a scroll-triggered page request and cleared when that page arrives or fails, so a
    * second bottom scroll cannot start another request meanwhile.
    */
   private boolean isLoading = false;
   /**
    * Cleared once the shown list reaches count; a successful post sets it back to true.
    */
   private boolean hasMore = true;
   private List<VideoComment> mCommentList =  new ArrayList<VideoComment>();
   /**
    * Total comments reported with each page reply; stays 0 until the first reply, which keeps the
    * load-more hint hidden.
    */
   private int count;

   /**
    * Starts as the intent extra and is replaced by the id in the details reply.
    */
   String videoID;
   public Map<String, Integer> seekPosition;

   /**
    * Overwritten by the details reply before the player is set up.
    */
   private String url = "http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4";
   SensitivewordFilter sensitivewordFilter;

   /**
    * Order matters: views are bound before initView uses them, and initIntent runs before both
    * requests because they send videoID.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.play_video_container);
      ButterKnife.bind(this);
      initIntent();
      inivMg();
      initUrlInfo(0);
      initView();
      getVideoCommentList(pageNum);
   }

   /**
    * Adds each value of the "sensitive" column of the "words" table to a set. If the database
    * fails, the exception is printed and the filter is still initialised with whatever was read,
    * so sending comments keeps working.
    */
   private void inivMg() {
      Set<String> words = new HashSet<String>() {};
      try {
         SQLiteDatabase db = KeyWordsOpenHelper.getInstance(this).getReadableDatabase();
         Cursor cursor = db.query("words", new String[]{"sensitive"},
            null, null, null, null, null, null);
         while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
         }
         cursor.close();
      } catch (SQLiteCantOpenDatabaseException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }
      sensitivewordFilter = SensitivewordFilter.getInstance();
      sensitivewordFilter.initSensitiveWordInit(words);
   }

   /**
    * Requests the video details under action 10046; the argument is passed through as the last
    * request parameter (onCreate passes 0).
    */
   private void initUrlInfo(int _REQUEST_ACTION) {
      Map<String, String> mValue = HttpUtil.getVideoWePayMap(videoID, "");
      HttpDispath.getInstance().doHttpUtil(PlayVideoActivity.this, mValue,PlayVideoActivity.this, 10046, 2, _REQUEST_ACTION);
   }

   /**
    * Without an intent or the extra, videoID stays null for both startup requests.
    */
   private void initIntent(){
      Intent intent = getIntent();
      if (intent != null){
         videoID=intent.getStringExtra("host_play_url");
      }
   }

    /**
     * Fills the header from the details reply and overwrites videoID, so later comment requests
     * use the id the reply supplied.
     */
    private void initView(SPBean spBean){
       url = spBean.getVideoUrl();
       videoID = spBean.getVideoId();
       GlideImageUtil.setPhotoFast(PlayVideoActivity.this,new GlideCircleTransform(PlayVideoActivity.this),spBean.getFace(),topIcon, R.drawable.ic_defualt);
       Mlog.e("playActivity","url = " + url);
       // Hides these parts of the player's standard controls.
       jcVideoPlayerStandard.backButton.setVisibility(View.GONE);
       jcVideoPlayerStandard.battery_level.setVisibility(View.GONE);
       jcVideoPlayerStandard.tinyBackImageView.setVisibility(View.GONE);
       jcVideoPlayerStandard.batteryTimeLayout.setVisibility(View.GONE);
       tvNick.setText(spBean.getNick() );
       describe.setText(spBean.getDescription());
       tvSex.setText(spBean.getAge()+"" );
       // Sex 1 selects the male drawable; any other value, including 0, selects the female one.
       if (spBean.getSex() == 1){
          Drawable drawable= getResources().getDrawable(R.drawable.text_sex_male_bg);
          // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
          // size first.
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          tvSex.setCompoundDrawables(drawable,null,null,null);
          tvSex.setCompoundDrawablePadding(2);

       }else {
          Drawable drawable= getResources().getDrawable(R.drawable.text_sex_female_bg);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          tvSex.setCompoundDrawables(drawable,null,null,null);
          tvSex.setCompoundDrawablePadding(2);
       }
       tvLocation.setText(spBean.getAddress());
       // The player is only set up when the reply gave a non-empty url.
       if (url != null && !url.equals("")) {
          jcVideoPlayerStandard.setUp(url, 1);
       }
    }
   /**
    * The adapter wraps mCommentList itself, so later changes to that list show after
    * notifyDataSetChanged.
    */
   private void initView(){
      titleName.setText("私拍详情");
      GlideImageUtil.setPhotoFast(PlayVideoActivity.this,new GlideCircleTransform(PlayVideoActivity.this),
         getUser_2().getFace(),bottomSelfIcon, R.drawable.ic_defualt);
      mVideoCommentsAdapter = new VideoCommentsAdapter(this,mCommentList);
      listView.setAdapter(mVideoCommentsAdapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the profile of the commenter at the tapped position.
            Intent intent = new Intent();
            intent.setClass(PlayVideoActivity.this, HostActivity.class);
            intent.putExtra("host_user_id",mCommentList.get(position).getUid());
            startActivity(intent);
         }
      });
      bottomScroll.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
         @Override
         public void onScrollBottomListener(boolean isBottom, boolean scrollState) {
            // Example: count 25 with 20 shown shows the hint and, when scrollState is true,
            // requests the next page; with 25 shown, hasMore turns false and no further request is
            // made. While count is still 0 the hint stays hidden but a page can still be
            // requested.
            if (isBottom && !isLoading && hasMore) {
               if (count > 0){
                  loadMore.setVisibility(View.VISIBLE);
               }
               if ((mCommentList.size() >= count)&&(count >0)){
                  hasMore = false;
                  loadMore.setText("已显示全部");
               }else{
                  if (scrollState) {
                     isLoading = true;
                     addComments();
                  }
               }
            }
         }
      });
      // Starts the page scrolled to the top.
      bottomScroll.smoothScrollTo(0,0);
   }
   private void addComments(){
      // Raised before the request, so the page handled in handleComments is already the new
      // number.
      pageNum ++;
      getVideoCommentList(pageNum);
   }

   /**
    * Back closes the screen. Send rejects empty text with a toast; otherwise it clears the field,
    * replaces sensitive words with "*" using the filter's longest-match mode, and posts.
    */
   @OnClick({R.id.back,R.id.send})
   public void onClick(View view){
      int id = view.getId();
      if (id == R.id.back){
         finish();
      }else if (id == R.id.send){
         String comment = commentEdit.getText().toString();
         if (comment == null || comment.equals("")){
            showToast(getResources().getString(R.string.layout_my_no_comment));
         }else{
            commentEdit.setText("");
            String s = sensitivewordFilter.replaceSensitiveWord(comment,sensitivewordFilter.maxMatchType,"*");
            doComment(s);
         }
      }
   }

   private void doComment(String s){
      // The dialog stays up until the post's reply or failure dismisses it.
      showProgressDialog(this);
      Map<String, String>map = HttpUtil.getVideoCommentMap(videoID,s);
      HttpDispath.getInstance().doHttpUtil(PlayVideoActivity.this, map,PlayVideoActivity.this, 10043, 2, 0);
   }

   @Override
   public void urlRequestEnd(CallBackResult result) {
      super.urlRequestEnd(result);
      // Comment-page reply: count and the shown total are refreshed with every page.
      if (result.request_action == 10042) {//获取评论列表
         if (result.code) {
            VideoCommentAll videoCommentAll = (VideoCommentAll) result.obj;
            count = videoCommentAll.getCommentCount();
            tvCommentCount.setText("("+videoCommentAll.getCommentCount()+")");
            handleComments(videoCommentAll.getCommentList());
         } else {
            isLoading = false;
         }
      }else if (result.request_action == 10043){
         dismissProgressDialog();
         if (result.code) {
            // After a successful post, page one is requested again with hasMore restored, so the
            // list is rebuilt and includes the new comment.
            pageNum = 1;
            hasMore = true;
            getVideoCommentList(pageNum);
         }else{
            showToast(getResources().getString(R.string.fail_to_handle_2));
         }

      }else if (result.request_action ==10046){
         if (result.code) {
            // Details reply: the result object is cast to SPBean and fills the header and player.
            SPBean videoBoby = (SPBean)result.obj;
            initView(videoBoby);
         } else {
            showToast(getResources().getString(R.string.faild_load));
         }
      }
   }

   /**
    * 处理评论信息
    * @param list
    */
   private void handleComments(List<VideoComment> list){
      // Page 1 replaces the shown comments; later pages are appended to them. A null or empty
      // page leaves the current list untouched.
      if (list != null && list.size() > 0){
         if (pageNum == 1) {
            mCommentList.clear();
         }
         mCommentList.addAll(list);
         mVideoCommentsAdapter.setData(mCommentList);
         mVideoCommentsAdapter.notifyDataSetChanged();
      }
      // Once any comment is shown the empty-state text is hidden; this code never shows it again.
      if (mCommentList.size()>0){
         if (tvNoComment.getVisibility() != View.GONE) {
            tvNoComment.setVisibility(View.GONE);
         }
      }
      // Runs even for an empty page, so the hint disappears and scrolling can request again.
      loadMore.setVisibility(View.GONE);
      isLoading = false;
   }

   @Override
   public void urlRequestException(CallBackResult result) {
      // List failures clear isLoading so a later scroll can retry; post failures close the dialog
      // and show a toast. A failed details request has no branch here.
      super.urlRequestException(result);
      if (result.request_action == 10042) {//获取评论列表
         isLoading = false;
      } else if ( result.request_action == 10043)  {//发表评论
         dismissProgressDialog();
         showToast(getResources().getString(R.string.fail_to_handle_2));
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   public void onBackPressed() {
      // If the player handles the back press itself, the activity stays open.
      if (JCVideoPlayer.backPress()) {
         return;
      }
      super.onBackPressed();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Stops and releases the player's video when the screen is destroyed.
      JCVideoPlayer.releaseAllVideos();
   }
   @Override
   protected void onResume() {
      super.onResume();
   }



   /**
    * 获取评论列表
    * @param pageNum 页码
    */
   private void getVideoCommentList(int pageNum) {
      // Requests page pageNum with 10 comments per page under action 10042; replies go to
      // handleComments through urlRequestEnd.
      Map<String, String>mv1 = HttpUtil.getVideoCommentsMap(videoID, pageNum,10);
      HttpDispath.getInstance().doHttpUtil(PlayVideoActivity.this, mv1,PlayVideoActivity.this, 10042, 2, 1);
   }

}
