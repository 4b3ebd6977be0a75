/*
 * Plays a video chosen elsewhere on a SurfaceView in an endless loop, with a comment list, a
 * comment input and a gift panel beneath it. The video id is read from PropertiesUtil. onStart
 * asks the server for the video's info, and the reply arrives in urlRequestEnd, keyed by request
 * code, where it is stored in spinfo and passed to initView(SPBean), which starts the MediaPlayer.
 * Loading comments, loading gifts, posting a comment and buying a gift follow the same
 * request-and-callback path through HttpDispath. A bought gift is then sent as a Hyphenate image
 * message to the IM id held in spinfo. resetViewSate switches the bottom area among its input,
 * gift-panel and send states.
 */
package com.tellevel.live.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tellevel.live.R;
import com.tellevel.live.adapter.CallGiftGridPagerAdapter;
import com.tellevel.live.adapter.PlayVideoCommentAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.VideoComment;
import com.tellevel.live.bean.VideoCommentAll;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.AsyncJob;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.SetStatusBarUtils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.SensitivewordFilter;
import com.hyphenate.easeui.widget.GridPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPlayVideoActivity extends BaseActivity {

    @Bind(R.id.ll_surfaceview)
    SurfaceView ll_surfaceview;
    /**
     * Created anew by each playVideo call and nulled by the surface callback or by releasePlayer,
     * so every use checks it for null first.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    public Map<String, Integer> seekPosition;
    /**
     * Current comment page; only addComments advances it, while the other loads ask for page 1
     * directly.
     */
    private int pageNum = 1;
    private boolean isLoading = false;
    private boolean hasMore = true;
    /**
     * Total comment count taken from the last successful page load.
     */
    private int count;
    private PlayVideoCommentAdapter mVideoCommentsAdapter;
    @Bind(R.id.commentlist)
    ListView listView;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.comment_edit)
    EditText commentEdit;
    /**
     * Read from PropertiesUtil in initIntent, then overwritten with the id inside the server's
     * video info, so onStart can tell when another video has been picked since.
     */
    private String videoID;
    /**
     * Backing list shared with mVideoCommentsAdapter. It is cleared and refilled in place rather
     * than replaced, and the item click listener indexes into it by row position.
     */
    private List<VideoComment> mCommentList = new ArrayList<>();
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.head_icon)
    ImageView head_icon;
    /**
     * Replaced by the server's video URL in initView before playVideo is called.
     */
    private String url = "http://vod.example/sample.f20.mp4";
    @Bind(R.id.img_gift)
    ImageView img_gift;
    @Bind(R.id.call_gift_layout)
    LinearLayout call_gift_layout;
    @Bind(R.id.gift_list)
    GridPager giftGridPager;

    private CallGiftGridPagerAdapter gridPagerAdapter;
    private List<GiftBean> mGifts = new ArrayList<>();

    @Bind(R.id.tv_give)
    TextView tv_give;
    @Bind(R.id.ll_playvideo_root)
    RelativeLayout ll_playvideo_root;
    @Bind(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    @Bind(R.id.input_root)
    RelativeLayout input_root;
    /**
     * The gift currently ticked in the gift grid, or null when none is. tv_give refuses to buy
     * without it, and sendCMDMessage reads its picture, name, price and id.
     */
    private GiftBean giftBean;

    /**
     * Video info from the 10046 reply, null until that reply succeeds; onStart uses it to choose
     * between requesting the info and replaying the video.
     */
    private SPBean spinfo;
    private UserDo spUser;

    @Bind(R.id.ll_imageview)
    ImageView ll_imageview;//glide展示的gif图片


    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * Built in inivMg from the local word table and used by the send click to mask words before
     * posting.
     */
    SensitivewordFilter sensitivewordFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to come before initView and getGiftListAgain, which touch bound
        // views. initIntent has to come before getVideoCommentList so that request carries the
        // video id. The video info itself is requested later, in onStart.
        super.onCreate(savedInstanceState);
        SetStatusBarUtils.getInstance().setTranslucent(this);
        setContentView(R.layout.activity_newplayervideo);
        ButterKnife.bind(this);
        initIntent();
        //初始化敏感字
        inivMg();
        initView();
        getGiftListAgain();
        getVideoCommentList(1);
    }

    /**
     * 添加敏感字
     */
    private void inivMg() {
        // The HashSet drops repeated rows, so a word stored twice is loaded once.
        final HashSet<String> words = new HashSet<String>() {

        };
        try {
            // Reads the sensitive column of every row in the words table.
            Cursor cursor = KeyWordsOpenHelper.getInstance(this).getReadableDatabase().query("words",
                    new String[]{"sensitive"}, null, null, null, null, null, null);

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
     * 查询视频信息
     */
    private void initUrlInfo(int type) {
        //获取视频的url
        Map<String, String> map = HttpUtil.getVideoWePayMap(videoID, "");
        // The reply comes back through urlRequestEnd under code 10046. type is passed through
        // unchanged, and the callers here always pass 0.
        HttpDispath.getInstance().doHttpUtil(NewPlayVideoActivity.this, map, NewPlayVideoActivity.this,
                10046, 2, type);
    }

    /**
     * 获取video_id
     */
    private void initIntent() {
        // onStart later compares this stored value with videoID to notice that a new video has
        // been chosen.
        videoID = PropertiesUtil.getInstance().getString(
                PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, "0");
    }

    /**
     * 初始化视频相关信息
     *
     * @param info
     */
    private void initView(SPBean info) {
        // Replaces both url and videoID with the server's values, so later comment and gift
        // requests use the id from the video info.
        url = info.getVideoUrl();
        videoID = info.getVideoId();
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), info.getFace(), head_icon, R.drawable.ic_defualt);
        Mlog.e("playActivity", "url = " + url);
        tvNick.setText(info.getNick());
        // The callback acts only on destruction. When the surface goes away, for instance when the
        // activity leaves the screen, the player is released and nulled, which is why onStart
        // rebuilds it through this method.
        surfaceHolder = ll_surfaceview.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        // An empty or missing URL leaves the surface blank, and no player is created.
        if (url != null && !url.equals("")) {
            playVideo(url);
        }
    }

    /**
     * 播放视频
     *
     * @param url
     */
    public void playVideo(String url) {
        // The player is created, given its source and set preparing asynchronously; then the
        // listeners are registered and the progress dialog is shown. Playback begins only in
        // onPrepared.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // setDataSource can throw for a bad URL. The flag defers the error path until the progress
        // dialog has been shown, so the dialog that path dismisses is the one opened here.
        boolean dataSourceFailed = false;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync(); // 准备资源，播放开始前先缓冲一定的数据，然后才播放
        } catch (Exception e) {
            e.printStackTrace();
            dataSourceFailed = true;
        }

        // Restarting on completion makes the video loop endlessly.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dismissProgressDialog();
                // Either one may have been nulled by surfaceDestroyed during preparation, in which
                // case playback is skipped.
                if (mediaPlayer != null && surfaceHolder != null) {
                    try {
                        mediaPlayer.setDisplay(surfaceHolder);
                        mediaPlayer.start();// 开始播放
                        mediaPlayer.setScreenOnWhilePlaying(true);// 防止屏幕锁屏
                        surfaceHolder.setKeepScreenOn(true);// 防止屏幕锁屏
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Falls back to showing spinfo's video URL as an animated GIF through Glide in
        // ll_imageview and hides the surface. Returning true marks the error as handled, so
        // MediaPlayer does not also call the completion listener, which would call start on the
        // failed player.
        final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Mlog.i("zngy", "mediaPlayer onError:" + what + "---" + extra);
                dismissProgressDialog();//失败，关闭dialog
                ll_surfaceview.setVisibility(View.GONE);
                ll_imageview.setVisibility(View.VISIBLE);
                Glide.with(NewPlayVideoActivity.this)
                        .load(spinfo.getVideoUrl())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.loading2_05)
                        .error(R.drawable.bg_login)
                        .into(ll_imageview);
                return true;
            }
        };
        mediaPlayer.setOnErrorListener(errorListener);
        showProgressDialog(NewPlayVideoActivity.this);
        // Calling the listener by hand gives a bad URL the same fallback as a playback error
        // reported by the player.
        if (dataSourceFailed) {
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }


    private void initView() {
        // Starts in the plain input state: gift button and comments visible, send hidden, gift
        // panel gone.
        resetViewSate(0);
        //对输入的文字进行过滤
        commentEdit.setFilters(new InputFilter[]{
                new InputFilter() {
                    // The character class is negated, so a find means the inserted text holds at
                    // least one character outside letters, digits, CJK ideographs, underscore and
                    // the listed punctuation.
                    Pattern pattern = Pattern.compile("[^%&',;。，；！~=?$a-zA-Z0-9\\u4E00-\\u9FA5_]");

                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // Any disallowed character rejects the whole inserted chunk, not just that
                        // character, so pasting "ab@" inserts nothing. Returning null keeps the
                        // input as typed, and the LengthFilter then caps the field at 30
                        // characters.
                        Matcher matcher = pattern.matcher(source);
                        if (!matcher.find()) {
                            return null;
                        } else {
                            showToast("只能输入汉字,英文，数字（30以内）");
                            return "";
                        }
                    }
                }, new InputFilter.LengthFilter(30)});

        //监测字数
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text brings back the gift button (state 0); any text swaps it for the send
                // button (state 2).
                if (s.length() == 0) {
                    resetViewSate(0);
                } else {
                    resetViewSate(2);
                }
            }
        });

        //根据布局的可视高度变化，来调整布局的滑动高度
        final ViewTreeObserver observer = input_root.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Mlog.d("zngy", "布局可视高度变化");
                Rect rect = new Rect();
                input_root.getWindowVisibleDisplayFrame(rect);//获取rect是根布局也就是可视部分的坐标信息
                // Height of the window area below the visible frame, which is mostly the soft
                // keyboard. Example: a root 1920 px tall with a visible bottom of 1100 gives 820,
                // which is above 300, so the input area scrolls up 820 px to stay above the
                // keyboard. A visible bottom of 1800 gives 120, which is treated as no keyboard
                // and scrolls back to 0.
                int inputH = input_root.getRootView().getHeight() - rect.bottom;//计算根布局和可视部分的底部的高度差
                Mlog.d("zngy", "inputH:" + inputH);
                if (inputH > 300) {
                    input_root.scrollTo(0, inputH);
                } else {
                    input_root.scrollTo(0, 0);
                }
            }
        });

        //添加评论信息，展示评论列表
        mVideoCommentsAdapter = new PlayVideoCommentAdapter(mCommentList, this);
        listView.setAdapter(mVideoCommentsAdapter);
        // Transcript mode together with stacking from the bottom keeps the newest comment in view
        // as the list grows.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(NewPlayVideoActivity.this, HostActivity.class);
                // Opens HostActivity for the commenter whose row was tapped, passing their uid as
                // host_user_id.
                intent.putExtra("host_user_id", mCommentList.get(position).getUid());
                startActivity(intent);
            }
        });
    }


    /**
     * 设置底部视图
     *
     * @param num 0--文本输入 1--礼物列表 2--发送评论
     */
    private void resetViewSate(int num) {
        // State 0 shows the bottom bar, the comments and the gift button with its normal image.
        // State 1 swaps the comments for the gift panel and marks the gift button as pressed.
        // State 2 shows the send button instead of the gift button. Any other number changes
        // nothing, and states 1 and 2 leave bottom_layout as it was.
        switch (num) {
            case 0:
                bottom_layout.setVisibility(View.VISIBLE);
                img_gift.setVisibility(View.VISIBLE);
                img_gift.setBackgroundResource(R.drawable.btn_playvideo_gift);
                send.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                call_gift_layout.setVisibility(View.GONE);
                break;
            case 1:
                img_gift.setVisibility(View.VISIBLE);
                img_gift.setBackgroundResource(R.drawable.btn_playvideo_gift_pre);
                send.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.GONE);
                call_gift_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                img_gift.setVisibility(View.GONE);
                send.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                call_gift_layout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 获取更多评论
     */
    private void addComments() {
        // Advances the page before requesting, so repeated calls walk pages 2, 3 and so on.
        // handleComments replaces the list rather than appending, so each load shows only that
        // page.
        pageNum = pageNum + 1;
        getVideoCommentList(pageNum);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // There are three cases. With no video info yet, it is requested. If the stored id now
        // differs from videoID, the id is re-read, the new info is requested, and the comments are
        // cleared and reloaded from page 1. Otherwise the cached info rebuilds the player, which
        // surfaceDestroyed may have released.
        if (spinfo != null) {
            if (null != videoID && !videoID.equals(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, "0"))) {
                initIntent();
                initUrlInfo(0);
                mCommentList.clear();
                // Clearing and notifying at once keeps the old video's comments off the screen
                // while the new page loads.
                mVideoCommentsAdapter.notifyDataSetChanged();
                getVideoCommentList(1);
            } else {
                initView(spinfo);
            }
        } else {
            initUrlInfo(0);
        }
    }

    @OnClick({R.id.input_root, R.id.img_gift, R.id.tv_give, R.id.send, R.id.img_exit, R.id.icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_root:
                HideKeyboard();
                resetViewSate(0);
                break;
            case R.id.img_gift:
                // The gift button toggles. With the panel hidden, it hides the keyboard and opens
                // the panel; otherwise it returns to state 0. The gift list is fetched again only
                // when none is cached.
                if (call_gift_layout.getVisibility() == View.GONE) {
                    HideKeyboard();
                    resetViewSate(1);
                    String giftJson = PropertiesUtil.getInstance().getString(
                            PropertiesUtil.SpKey.GIFT_LIST, "");
                    if (giftJson == null || "".equals(giftJson)) {
                        getGiftListAgain();
                    }
                } else {
                    resetViewSate(0);
                }
                break;
            case R.id.send:
                String commentStr = commentEdit.getText().toString();
                if (commentStr != null && !commentStr.equals("")) {
                    //需要判断用户的积分大于0才能发送评论
                    if (getUser_2().getBalance() > 0) {
                        // The field is cleared before the request, so the text is gone even if
                        // posting fails.
                        commentEdit.setText("");
                        // Sensitive words are replaced by "*" in the filter's maxMatchType mode
                        // before the comment is sent.
                        doComment(sensitivewordFilter.replaceSensitiveWord(commentStr, SensitivewordFilter.maxMatchType, "*"));
                    } else {
                        showToast(getResources().getString(R.string.layout_my_cannot_comment));
                    }
                } else {
                    showToast(getResources().getString(R.string.layout_my_no_comment));
                }
                break;
            case R.id.img_exit:
                finish();
                break;
            case R.id.tv_give://播放送礼物,先要请求接口,否则不能发送
                if (giftBean != null && !giftBean.equals("")) {
                    doBuyGift(giftBean);
                } else {
                    showToast("请选择礼物");
                }
                break;
            case R.id.icon:
                // spinfo is set only by a successful 10046 reply, so this branch shows the toast
                // until the video info has loaded.
                if (spinfo != null && spinfo.getUserId() != null) {
                    Intent intent = new Intent(this, HostActivity.class);
                    intent.putExtra("host_user_id", spinfo.getUserId());
                    startActivity(intent);
                } else {
                    showToast("获取视频信息异常，请重试");
                }
                break;
        }
    }

    public void HideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden from input_root's window only while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(input_root.getApplicationWindowToken(), 0);
        }
    }


    private void doComment(String commentStr) {
        // The dialog stays up until urlRequestEnd or urlRequestException handles code 10043.
        showProgressDialog(NewPlayVideoActivity.this);
        Map<String, String> map = HttpUtil.getVideoCommentMap(videoID, commentStr);
        HttpDispath.getInstance().doHttpUtil(NewPlayVideoActivity.this, map, NewPlayVideoActivity.this,
                10043, 2, 0);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        super.urlRequestEnd(result);
        // Each reply is routed by its request_action code. 10042 fills the comments, 10043 reloads
        // page 1 after a posted comment, 10046 stores the video info and starts playback, 10032
        // caches and shows the gifts, and 10036 continues a purchase.
        if (result.request_action == 10042) {
            if (result.code) {
                VideoCommentAll comment = (VideoCommentAll) result.obj;
                count = comment.getCommentCount();
                List<VideoComment> list = comment.getCommentList();
                handleComments(list);
            }
        } else if (result.request_action == 10043) {//点击发送
            dismissProgressDialog();
            if (result.code) {
                // Reloading page 1 shows the new comment, because the list is replaced with the
                // server's copy.
                getVideoCommentList(1);
                resetViewSate(0);
            } else {
                showToast("评论提交失败，请重试");
            }
        } else if (result.request_action == 10046) {
            if (result.code) {
                spinfo = (SPBean) result.obj;
                initView(spinfo);
            } else {
                showToast(getResources().getString(R.string.faild_load));
            }
        } else if (result.request_action == 10032) {
            // The raw gift JSON is cached under GIFT_LIST, so the gift button can skip refetching.
            // A null reply caches and shows nothing.
            if (result.obj != null) {
                //获取礼物成功后，保存到sp
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, result.obj.toString());
                initGiftList(result.obj.toString());//刷新礼物列表
            }
        } else if (result.request_action == 10036) {//购买礼物成功
            if (result.obj != null) {
                // A UserDo reply means the purchase went through. The progress dialog from
                // doBuyGift stays open while sendCMDMessage downloads the gift picture and sends
                // the message.
                UserDo user = (UserDo) result.obj;
                if (user != null) {
                    sendCMDMessage();
                } else {
                    dismissProgressDialog();
                }
            } else {
                // A null reply counts as a failed purchase: the server's err_info is shown and the
                // recharge screen is opened.
                dismissProgressDialog();
                showToast(result.err_info);
                startActivity(new Intent(this, RechargeActivity.class));
            }
        }
    }


    /**
     * A null or empty page leaves the current list untouched, while a non-empty one replaces it
     * entirely. isLoading is reset either way.
     */
    private void handleComments(List<VideoComment> list) {
        if (list != null && list.size() > 0) {
            mCommentList.clear();
            mCommentList.addAll(list);
            mVideoCommentsAdapter.setData(mCommentList);
            mVideoCommentsAdapter.notifyDataSetChanged();
        }
        isLoading = false;
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        super.urlRequestException(result);
        // Only failures of the comment-list, comment-post and purchase requests are handled here;
        // failures of the video-info and gift-list requests get only the base class handling.
        if (result.request_action == 10042) {
            isLoading = false;
        } else if (result.request_action == 10043) {//点击发送
            dismissProgressDialog();
            showToast(getResources().getString(R.string.fail_to_handle_2));
        } else if (result.request_action == 10036) {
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
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The surface callback may already have released the player, which is why releasePlayer
        // checks for null.
        releasePlayer();
    }

    private void releasePlayer() {
        // stop can throw IllegalStateException when the player never reached a prepared or started
        // state, for example after a failed setDataSource. Catching the exception keeps onDestroy
        // from crashing.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 下载当前选中礼物的图片，完成后发送礼物消息
     */
    private void sendCMDMessage() {
        //下载礼物的图片
        final Future<File> future = Glide
                .with(NewPlayVideoActivity.this)
                .load(giftBean.getPicUrl())
                .downloadOnly(100, 100);
        // future.get blocks until Glide has the file, so it runs inside the background job. A
        // failed or interrupted download yields null, which onResult turns into a failure toast.
        new AsyncJob.AsyncJobBuilder<String>().doInBackground(new AsyncJob.AsyncAction<String>() {
            @Override
            public String doAsync() {
                try {
                    return future.get().getAbsolutePath();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<String>() {
            @Override
            public void onResult(String path) {
                if (path == null) {
                    dismissProgressDialog();
                    showToast("礼物发送失败");
                    return;
                }
                Mlog.i("zngy", "下载礼物图片完成");
                // The gift's name, price and id travel as string attributes of the image message.
                sendGift(path, giftBean.getName(), String.valueOf(giftBean.getPrice()),
                        String.valueOf(giftBean.getId()), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // IM callbacks arrive off the main thread, as in VideoAcceptActivity
                                runOnUiThread(new Runnable() { public void run() {
                                dismissProgressDialog();
                                showToast("礼物发送成功");
                                }});
                                Mlog.i("zngy", "礼物发送成功");
                            }

                            @Override
                            public void onError(int i, String s) {
                                runOnUiThread(new Runnable() { public void run() {
                                dismissProgressDialog();
                                showToast("礼物发送失败");
                                }});
                                Mlog.i("zngy", "礼物发送错误" + i + s);
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
            }
        }).create().start();
    }


    /**
     * 发送礼物消息
     *
     * @param filePath
     * @param giftName
     * @param price
     * @param giftId
     * @param callBack
     */
    public void sendGift(String filePath, String giftName, String price, String giftId,
                         EMCallBack callBack) {
        // Builds an image message addressed to spinfo's IM id, carrying the gift details and the
        // sender's nick and face as attributes, plus a push extension. callBack receives the
        // outcome of the send.
        Mlog.i("zngy", "spimid:" + spinfo.getImId());
        final EMMessage imageMessage = EMMessage.createImageSendMessage(filePath,
                false, spinfo.getImId());
        imageMessage.setAttribute("giftName", giftName);
        imageMessage.setAttribute("price", price);
        imageMessage.setAttribute("id", giftId);
        imageMessage.setAttribute("im_nick", getUser_2().getNick());
        imageMessage.setAttribute("im_face", getUser_2().getFace());
        imageMessage.setAttribute("em_force_notification", "true");
        JSONObject obj = new JSONObject();
        try {
            // Without a nick, the push title falls back to a generic sentence, and the push
            // content starts with an empty name.
            if (getUser_2().getNick() != null && !getUser_2().getNick().equals("")) {
                obj.put("em_push_name", getUser_2().getNick());
            } else {
                obj.put("em_push_name", "有人给你发送了一条消息");
            }
            obj.put("em_push_content", (getUser_2().getNick() == null ? "" : getUser_2().getNick()) + "送给您一个礼物");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        imageMessage.setAttribute("is_voice_call", false);
        imageMessage.setAttribute("em_apns_ext", obj);
        imageMessage.setMessageStatusCallback(callBack);
        // spinfo is non-null here, because doBuyGift already read it before the purchase request
        // was made.
        EMClient.getInstance().chatManager().sendMessage(imageMessage);
    }

    /**
     * 初始化礼物列表
     */
    private void initGiftList(String result) {
        // Parses the cached or freshly fetched JSON into gifts. A null or empty result leaves the
        // grid in its loading state, with no adapter.
        mGifts = JsonUtil.Json2List(result, GiftBean.class);
        if (mGifts != null && mGifts.size() > 0) {
            giftGridPager.endLoading();
            gridPagerAdapter = new CallGiftGridPagerAdapter(this, mGifts);
            giftGridPager.setAdapter(gridPagerAdapter);
            giftGridPager.setOnItemClickListener(new GridPager.OnItemCkickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, int pagerPos, int imagePos) {
                    // Taps are ignored while the grid is not clickable.
                    if (!giftGridPager.isClickable()) {
                        return;
                    }

                    View v = view.findViewById(R.id.item_container);

                    // Every item's selection is cleared first and then the tapped one is toggled,
                    // so at most one gift is selected at a time. imagePos is used directly as the
                    // index into mGifts.
                    gridPagerAdapter.cleanSelectState();
                    v.setSelected(!v.isSelected());

                    if (v.isSelected()) {
                        giftBean = mGifts.get(imagePos);
                    } else {
                        giftBean = null;
                    }
                }
            });
        }
    }


    private void getVideoCommentList(int pageNum) {
        // Requests 50 comments per page; the reply arrives under code 10042.
        Map<String, String> map = HttpUtil.getVideoCommentsMap(videoID, pageNum, 50);
        HttpDispath.getInstance().doHttpUtil(NewPlayVideoActivity.this, map, NewPlayVideoActivity.this,
                10042, 2, 1);
    }

    /**
     * Puts the grid in its loading state until initGiftList receives a non-empty list. The reply
     * arrives under code 10032.
     */
    private void getGiftListAgain() {
        //重新获取礼物列表
        giftGridPager.startLoading();
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this,
                10032, 2, 0);
    }

    /**
     * 购买礼物接口
     *
     * @param gift
     */
    private void doBuyGift(GiftBean gift) {
        showProgressDialog(NewPlayVideoActivity.this);
        // Reads spinfo's user id, so the video info must already be loaded. The reply arrives
        // under code 10036.
        Map<String, String> map = HttpUtil.getBuyGiftMap(spinfo.getUserId(), gift, 0);
        HttpDispath.getInstance().doHttpUtil(this, map, this,
                10036, 2, 0);
    }
}
