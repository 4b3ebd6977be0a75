/*
 * Shows another user's profile page: identity and stats, recent comments, a photo strip, a video
 * strip, and actions for following, chatting, reporting and blocking. onCreate binds the views,
 * prepares the lists and starts two requests, comments and profile. When the profile arrives it
 * fills the header and then asks for photos and videos, which need the loaded user id. Every
 * network reply comes back through urlRequestEnd or urlRequestException, keyed by a numeric
 * request action, and fields such as mPageNum, isHandl, ctype and the videoID1/videoUrl1/price1
 * trio carry state between the request and its reply. Tapping a photo swaps the whole content view
 * to a full-screen pager, and back returns to the profile.
 */
package com.tellevel.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.AlbumItemBigAdapter;
import com.tellevel.live.adapter.HostEvaluateAdapter;
import com.tellevel.live.adapter.HostPhotoAdapter;
import com.tellevel.live.adapter.HostVideoAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.listener.VideoClickListener;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.view.MyScrollView;
import com.taobao.accs.ACCSManager;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the view click listener, the network callback, the refresh delegate and the
 * list item click listener, so every list and request funnels into the methods of this one class.
 */
public class HostActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnRVItemClickListener {
    private static final String TAG = "HostActivity";
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_jubao)
    ImageView iv_jubao;
    @Bind(R.id.iv_lahei)
    ImageView iv_lahei;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;
    @Bind(R.id.lv_comments)
    RecyclerView lvComments;

    @Bind(R.id.tv_appraise)
    TextView tv_appraise;
    @Bind(R.id.scroll_view)
    MyScrollView scrollView;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.iv_video_vertify)
    ImageView iv_video_vertify;
    @Bind(R.id.tv_callrate)
    TextView tv_callrate;
    @Bind(R.id.iv_playvideo)
    ImageView iv_playvideo;


    /**
     * Page of comments last requested; starts at 1 to match the first request in onCreate, goes up
     * in addComments and back down when a page request fails or returns nothing.
     */
    private int mPageNum = 1;
    private boolean hasMoreComments = true;
    /**
     * Total comment count reported by the server, used in addComments to work out the last page
     * number.
     */
    private int mCommentCount = 0;
    private HostEvaluateAdapter mAdapter;
    /**
     * Replaced in init with the id passed in the intent; every request about the viewed user is
     * built from this value.
     */
    private String userID = "0";
    private boolean isLoading = false;
    /**
     * Accumulates every comment page loaded; the adapter holds this same list, and item clicks
     * index into it by position.
     */
    private ArrayList<EvaluateBean> mComments = new ArrayList<>();
    /**
     * Set by initView once the profile loads; initUrlPic and the chat and video actions read it,
     * so it stays null until the first successful 10018 reply.
     */
    public UserDo userinfo;
    private UserDo mUserInfo;

    @Bind(R.id.layout_host_photo_view)
    BGARefreshLayout photoLayout;
    @Bind(R.id.layout_host_photo_view_list)
    RecyclerView photolist;

    @Bind(R.id.layout_host_video_view)
    BGARefreshLayout videoLayout;
    @Bind(R.id.layout_host_video_view_list)
    RecyclerView videoList;

    @Bind(R.id.layout_host_video_view_rl)
    RelativeLayout layout_host_video_view_rl;

    @Bind(R.id.layout_host_photo_view_rl)
    RelativeLayout layout_host_photo_view_rl;

    @Bind(R.id.activity_host_gz_iv)
    ImageView activity_host_gz_iv;

    @Bind(R.id.activity_host_gz_tv)
    TextView activity_host_gz_tv;

    @Bind(R.id.activity_host_gz_rl)
    PercentRelativeLayout activity_host_gz_rl;

    @Bind(R.id.ly_gowechat)
    PercentRelativeLayout ly_gowechat;

    @Bind(R.id.img_hostcall)
    ImageView img_hostcall;

    @Bind(R.id.iv_blur)
    ImageView iv_blur;

    @Bind(R.id.tv_comments_count)
    TextView tvCommentCount;

    @Bind(R.id.activity_host_scroll_tag)
    TextView activity_host_scroll_tag;

    @Bind(R.id.activity_host_scroll_pice)
    TextView activity_host_scroll_pice;

    @Bind(R.id.layout_bottom)
    RelativeLayout layout_bottom;

    @Bind(R.id.img_user_avatar)
    CircleImageView img_user_avatar;

    /**
     * Adapter for the full-screen pager; it shares photoArrayList, so it shows every filtered
     * photo, not just the three in the strip.
     */
    private AlbumItemBigAdapter albumItemBigAdapter;
    private ViewPager mViewPager;

    /**
     * Holds the full filtered photo list, backing the pager; the strip adapter shows only the
     * first three of it.
     */
    ArrayList<PicBean> photoArrayList = new ArrayList<>();
    /**
     * Holds the trimmed video list that the strip shows; positions from video clicks index
     * directly into it.
     */
    ArrayList<PicBean> videoArrayList = new ArrayList<>();
    private HostPhotoAdapter photoAdapter;
    private HostVideoAdapter videoAdapter;

    /**
     * The two content views switchView alternates between: the profile page and the inflated album
     * pager.
     */
    private View mRootView;
    private View mItemBigView;
    private int sWidth, sHeight;
    /**
     * The follow request to send next: setGz stores 1 when the user is not followed and 0 when
     * already followed.
     */
    private int ctype = 0;
    /**
     * Guards the follow request so that only one is in flight; cleared when action 10020 succeeds
     * or fails.
     */
    private boolean isHandl = false;
    /**
     * Remembered on a video click so that the later pay-check and pay replies, which arrive as
     * separate callbacks, know which video and price they refer to.
     */
    private String videoID1;
    private String videoUrl1;
    private int price1;

    /**
     * The video entry flagged as a video face, found in the video reply; the play button is only
     * made visible once this has been set.
     */
    private PicBean pb;

    /**
     * Order matters: the content view must be set before binding, binding before init touches the
     * views, and init reads the host id that both following requests use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated and kept rather than passed as a layout id, because switchView later needs this
        // same instance to restore the profile page.
        mRootView = getLayoutInflater().inflate(R.layout.activity_host2, null);
        setContentView(mRootView);
        ButterKnife.bind(this);
        init();
        initComments(1, 10);
        initUrlInfo(0);
    }

    /**
     * Action 10026; the reply is handled in urlRequestEnd, which appends the comments and updates
     * the total.
     */
    private void initComments(int pageNum, int pageSize) {
        Map<String, String> map = HttpUtil.getAllEvaluateMap(pageNum, pageSize, userID);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10026, 2, 1);
    }

    /**
     * Requests the next page only if another page exists. Example: 23 comments gives 23 % 10 = 3,
     * so maxPageNum = 23 / 10 + 1 = 3; from page 1 it moves to page 2 and requests it.
     */
    private void addComments() {
        if (mCommentCount > 0) {
            // Ceiling of count over the page size of 10, which must match the pageSize passed to
            // initComments.
            int maxPageNum = mCommentCount % 10 == 0 ? mCommentCount / 10 : mCommentCount / 10 + 1;
            if (mPageNum < maxPageNum) {
                mPageNum++;
                initComments(mPageNum, 10);
            }
        }
    }

    /**
     * Caches the screen size for dialog sizing and sets up the comment, photo and video lists
     * before any reply can arrive, so the handlers always find their adapters.
     */
    private void init() {
        sWidth = getResources().getDisplayMetrics().widthPixels;
        sHeight = getResources().getDisplayMetrics().heightPixels;
        userID = getIntent().getStringExtra("host_user_id");

        // Starts the page at the top.
        scrollView.smoothScrollTo(0,0);

        mAdapter = new HostEvaluateAdapter(lvComments,this);
        mAdapter.setOnRVItemClickListener(this);
        // The adapter is given the shared mComments list, so later appends only need a notify.
        mAdapter.setData(mComments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvComments.setLayoutManager(layoutManager);
        lvComments.setAdapter(mAdapter);
        initPhone();
        initVideo();
        // The pager page is inflated once here and kept off-screen until a photo is tapped.
        mItemBigView = getLayoutInflater().inflate(R.layout.album_page,null);
        mViewPager = (ViewPager) mItemBigView.findViewById(R.id.view_pager);
        albumItemBigAdapter = new AlbumItemBigAdapter(this,photoArrayList);
        mViewPager.setAdapter(albumItemBigAdapter);
        // Tapping any page in the pager returns to the profile view.
        albumItemBigAdapter.setPageClickListener(new AlbumItemBigAdapter.PageClickListener() {
            @Override
            public void onPageClick(View v) {
                switchView(mRootView);
            }
        });
    }

    /**
     * Read by onBackPressed to decide whether back closes the activity or only leaves the pager.
     */
    private boolean isRootView = true;

    /**
     * Swaps the entire content view rather than overlaying: the pager runs full screen, and
     * returning clears the full-screen flag and restores mRootView.
     */
    private void switchView(View v) {
        if(v == mRootView){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = true;
        }else{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = false;
        }
        setContentView(v);
    }

    /**
     * Sets up the horizontal photo strip; it starts on the empty photoArrayList and is refilled in
     * handleDate.
     */
    private void initPhone() {
        photoAdapter = new HostPhotoAdapter(photolist, this);

        //设置刷新状态
        photoLayout.setDelegate(this);

        //设置item点击事件
        photoAdapter.setOnRVItemClickListener(this);

        //添加数据
        photoAdapter.setData(photoArrayList);

        //设置RecyclerView布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photolist.setLayoutManager(manager);
        //设置适配器
        photolist.setAdapter(photoAdapter);
    }

    /**
     * Same setup as the photo strip, backed by videoArrayList; clicks on it are handled by the
     * video case in onRVItemClick.
     */
    private void initVideo() {
        videoAdapter = new HostVideoAdapter(videoList, this);

        //设置刷新状态
        videoLayout.setDelegate(this);

        //设置item点击事件
        videoAdapter.setOnRVItemClickListener(this);

        //添加数据
        videoAdapter.setData(videoArrayList);

        //设置RecyclerView布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoList.setLayoutManager(manager);
        //设置适配器
        videoList.setAdapter(videoAdapter);
    }

    /**
     * Sends the follow action stored in ctype as action 10020; a second tap while isHandl is set
     * is ignored until the reply clears it.
     */
    private void initGz(int refresh) {
        if(isHandl)
            return;
        isHandl = true;
        Map<String, String> map = HttpUtil.getGZMap(userID,ctype);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10020, 2, refresh);
    }

    /**
     * Action 10018 loads the viewed user's profile; with refresh 0 the reply goes to initView.
     */
    private void initUrlInfo(int refresh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(userID);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, refresh);
    }

    /**
     * Action 10019; photoOrVideo picks photos (1) or videos (2). It reads userinfo, so it may only
     * run after initView has stored the profile.
     */
    private void initUrlPic(int refresh, int photoOrVideo,int status) {
        Map<String, String> map = HttpUtil.getPhotoVideoMap(photoOrVideo, status, userinfo.getUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10019, 2, refresh);
    }
    /**
     * Fills the header from the loaded profile; a null profile shows only the load-failure toast.
     */
    private void initView(UserDo u) {
        if(u != null) {
            this.userinfo = u;

            // On your own profile the bottom bar, call button, and block and report icons are
            // hidden; for other users only the bottom bar and call button are shown again.
            if(userinfo.getUserId().equals(MyApplication.getMyUserId())) {
                layout_bottom.setVisibility(View.GONE);
                img_hostcall.setVisibility(View.GONE);
                iv_lahei.setVisibility(View.GONE);
                iv_jubao.setVisibility(View.GONE);
            } else {
                layout_bottom.setVisibility(View.VISIBLE);
                img_hostcall.setVisibility(View.VISIBLE);
            }


            // Online states 2 and 3 use the same icon and 1 uses the selector; any other value
            // keeps the current image.
            if (u.getOnline() == 2) {
                img_hostcall.setImageResource(R.drawable.host_call_normal_press);
            } else if (u.getOnline() == 3) {
                img_hostcall.setImageResource(R.drawable.host_call_normal_press);
            } else if (u.getOnline() == 1) {
                img_hostcall.setImageResource(R.drawable.host_call_selector);
            }

            // The call button's click handling is delegated to VideoClickListener with the loaded
            // user.
            img_hostcall.setOnClickListener(new VideoClickListener(this,this,userinfo));

            tvNick.setText("" + u.getNick());
            tvAge.setText("" + u.getAge());
            tvLocation.setText("" + u.getAddress());
            tvId.setText("ID:" + u.getUserId());
            tvAttention.setText("" + u.getFollow());
            tvFans.setText("" + u.getFans());
            // The two rate values are shown as they come, with a percent sign appended.
            tv_appraise.setText(u.getGood_perceng()+"%");
            tv_callrate.setText(u.getCalledRate()+"%");
            // The verification badge shows only when getIsUser() equals 8.
            iv_video_vertify.setVisibility(u.getIsUser() != 8?View.GONE:View.VISIBLE);
            tv_sign.setText(TextUtils.isEmpty(u.getSign())?"未设置签名":u.getSign());

            // Sets the follow button's look and the next action in ctype from the profile's
            // current state.
            setGz(u.getAttention());

            // The same face image feeds both the blurred background and the round avatar, each
            // with its own placeholder.
            GlideImageUtil.setPhotoFast(this,null,this.userinfo.getFace(),iv_blur,R.drawable.trans_bg);
            GlideImageUtil.setPhotoFast(this,null,this.userinfo.getFace(),img_user_avatar,R.drawable.ic_launcher);
            Drawable sexDrawable;
            if(u != null) {
                // Sex value 1 picks the male icon; every other value falls to the female icon.
                if (u.getSex() == 1) {
                    sexDrawable = MyApplication.context.getResources().getDrawable(R.drawable.host_male02);
                    ivSex.setBackgroundDrawable(sexDrawable);
                } else {
                    sexDrawable = MyApplication.context.getResources().getDrawable(R.drawable.host_female02);
                    ivSex.setBackgroundDrawable(sexDrawable);
                }
            }

            tvHeight.setText(u.getHeight()+"cm");
            activity_host_scroll_tag.setText("" + u.getTag());
            activity_host_scroll_pice.setText(u.getPrice()+"币/分钟");

            // A price of 0 replaces the per-minute text set just above with the fixed free label.
            if(u.getPrice() == 0){
                activity_host_scroll_pice.setText("免费");
            }
        }else{
            showToast(getResources().getString(R.string.faild_load));
        }
    }

    /**
     * Only these eight ids reach this method; tv_attention and tv_fans have no case here, so
     * clicks on them do nothing.
     */
    @OnClick({R.id.iv_jubao,R.id.iv_lahei,R.id.iv_back,R.id.activity_host_gz_rl,R.id.ly_gowechat,
    R.id.tv_attention,R.id.tv_fans,R.id.iv_playvideo})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_lahei:
                showLhDialog();
                break;
            // Opens the report screen with request code 1, which onActivityResult checks.
            case R.id.iv_jubao:
                Intent intent = new Intent(this, BlacklistActivity.class);
                intent.putExtra("host_user_id", userID);
                startActivityForResult(intent, 1);
                break;

            case R.id.ly_gowechat:
                gotoChatActivity();
                break;

            // Uses the video stored in pb by the video reply.
            case R.id.iv_playvideo:
                gotoPlayVideo(pb.getId());
                break;

            // Sends whichever follow action ctype currently holds.
            case R.id.activity_host_gz_rl:
                initGz(0);
                break;


        }
    }

    /**
     * The video id is handed over through stored preferences under NEED_PLAY_VIDEO_ID instead of
     * as an intent extra, so the player must read it from there.
     */
    private void gotoPlayVideo(String url) {
        Intent mIntent = new Intent(this,NewPlayVideoActivity.class);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID,url);
        startActivity(mIntent);
    }

    /**
     * Chatting with yourself is redirected to a message to MainActivity's handler; otherwise the
     * profile is passed to ChatActivity as waiting_bean.
     */
    private void gotoChatActivity() {
        if (userinfo != null) {
            if (userinfo.getImId().equals(getUser_2().getImId())) {
                MainActivity.mainActivity.handler.sendEmptyMessage(10030);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("waiting_bean", this.userinfo);
                startActivity(new Intent(this, ChatActivity.class).putExtras(bundle));
            }
        } else {
            Toast.makeText(this, "用户信息获取异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the current user's balance against the host's per-minute price before opening the
     * waiting screen. Example: balance 5 with price 10 opens recharge instead.
     */
    private void gotoWaitingActivity() {
        if (userinfo == null || userinfo.getImId() == null || userinfo.getImId().equals("")) {
            MainActivity.mainActivity.handler.sendEmptyMessage(10033);
        }
        if (userinfo.getImId().equals(getUser_2().getImId())) {
            MainActivity.mainActivity.handler.sendEmptyMessage(10030);
        } else {
            if (getUser_2().getBalance() < userinfo.getPrice()) {
                showToast("您的金币不足，请充值!");
                Intent mainIntent = new Intent(this, RechargeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            } else {
                // The waiting screen is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                Mlog.i("zngy", "gotoWaitingActivity---to" + userinfo.getImId());
                Intent intent = new Intent();
                intent.setClass(MyApplication.context, WaitingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putSerializable("waiting_bean", userinfo);
                bundle.putString("username", userinfo.getImId());
                bundle.putString("nick", "" + userinfo.getNick());
                bundle.putInt("waiting_type", 0);
                intent.putExtras(bundle);
                MyApplication.context.startActivity(intent);
            }
        }
    }


    /**
     * Sizes the menu dialog to full screen width with height width / 1.2; a 1080-pixel-wide screen
     * gives 900 pixels, anchored bottom-left.
     */
    private void showMenuDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        int dialogWidth = sWidth;
        initDialogView(dialog);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dialogWidth;
        lp.height = (int) ((float) dialogWidth / 1.2);
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Centered confirmation dialog for blocking, keeping its default size.
     */
    private void showLhDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        initLhDialog(dialog);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Block confirmation: confirm closes the dialog and sends action 10030, whose success path
     * finishes this activity; cancel only closes.
     */
    private void initLhDialog(final Dialog dialog) {
        View view = getLayoutInflater().inflate(R.layout.layout_host_lh_dialog, null);
        // The dialog closes only through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        View rlroot = view.findViewById(R.id.layout_host_lh_dialgo_rl);
        // Background alpha 230 of 255 leaves it slightly translucent.
        rlroot.getBackground().setAlpha(230);
        view.findViewById(R.id.layout_host_lh_dialog_sure_tv).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                initLhUrl(0);
            }
        }));
        view.findViewById(R.id.layout_host_lh_dialog_cancel_tv).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));
        dialog.setContentView(view);
    }

    /**
     * Menu with block, report and cancel; block chains into the confirmation dialog, report opens
     * the report screen with request code 1 as the report icon does.
     */
    private void initDialogView(final Dialog dialog) {
        View view = getLayoutInflater().inflate(R.layout.host_menu_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.tv_lahei)).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                showLhDialog();
            }
        }));
        ((TextView) view.findViewById(R.id.tv_lahei_jubao)).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(HostActivity.this, BlacklistActivity.class);
                intent.putExtra("host_user_id", userID);
                startActivityForResult(intent, 1);
            }
        }));
        view.findViewById(R.id.tv_cancel).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));
        dialog.setContentView(view);
    }

    @Override
    public void urlRequest(Object tag) {

    }

    @Override
    public void urlRequestAbort(Object tag) {

    }

    @Override
    public void urlRequestStart(Object tag) {

    }

    /**
     * Dispatches on request_action. Profile (10018) and media (10019) replies are used only when
     * reFresh is 0.
     */
    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10018) {
            if (callBackResult.reFresh == 0) {
                if (callBackResult.code) {
                    // A successful profile reply fills the page; the photo and video requests
                    // start only once the profile is non-null, since they need userinfo.
                    mUserInfo = (UserDo) callBackResult.obj;
                    initView(mUserInfo);
                    if (mUserInfo != null) {
                        initUrlPic(0, 1,1);
                        initUrlPic(0, 2,1);
                    }
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
            }
        }

        else if(callBackResult.request_action == 10019) {
            if (callBackResult.reFresh == 0) {
                if (callBackResult.code) {
                    // Keeps only entries with status 2. In the video reply (tag 2), an entry
                    // flagged as a video face is kept in pb and turns on the play button.
                    List<PicBean> list1 = (List<PicBean>) callBackResult.obj;
                    List<PicBean> list2 = new ArrayList<PicBean>();
                    for(PicBean pb:list1){
                        if(callBackResult.tag == 2 && pb.getIsVideoFace()){
                            this.pb = pb;
                            iv_playvideo.setVisibility(View.VISIBLE);
                        }
                        if(pb.getStatus() == 2)
                            list2.add(pb);
                    }

                    // tag is treated as photoOrVideo, 1 for photos and 2 for videos, matching the
                    // values passed to initUrlPic.
                    handleDate(list2,0,callBackResult.tag);
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
            }
        }
        else if (callBackResult.request_action == 10020) {
            // Cleared first so that a failed follow still allows a retry.
            isHandl = false;
            if (callBackResult.code) {
                // ctype holds the action just sent: 1 means the user was just followed, so the
                // button switches to followed, and setGz then sets ctype to 0.
                if(ctype == 1) setGz(true);
                else setGz(false);
            } else {
                showToast(getResources().getString(R.string.fail_to_handle));
            }
        } else if (callBackResult.request_action == 10030) {
            if (callBackResult.code) {
                showToast(getResources().getString(R.string.success_to_handle));
                // Adds the user to the chat blacklist unless the profile is your own, refreshes
                // MainActivity's list if it exists, then returns result 1 with the host id and
                // closes.
                if (!getUser_2().getImId().equals(mUserInfo.getImId())) {
                    ChatUtils.addUserToBlackList(mUserInfo.getImId(), true);
                    Mlog.i("zngy", "加入黑名单:" + mUserInfo.getImId());
                }
                if(MainActivity.mainActivity != null)
                    MainActivity.mainActivity.getBlacklistinfo();
                setResult(1, new Intent().putExtra("host_user_id", userID));
                finish();
            } else {
                if (callBackResult.err_info != null)
                    showToast(callBackResult.err_info);
                else
                    showToast(getResources().getString(R.string.fail_to_handle_2));
            }
        } else if (callBackResult.request_action == 10026) {
            // A null body undoes the page increment from addComments so the same page can be
            // requested again.
            if (callBackResult.obj != null) {
                CommentsBean cb = (CommentsBean) callBackResult.obj;
                handleComments(cb.getCommentList());
                Mlog.e(TAG, "评论：" + cb.getCommentList().toString());
                // Total comment count, used by addComments to find the last page.
                mCommentCount = cb.getTotal();

                tvCommentCount.setText("("+mCommentCount+")");

            } else {
                mPageNum--;
            }
            isLoading = false;
        } else if (callBackResult.request_action == 10037) {
            if (callBackResult.code) {
                // The reply is a string parsed as a boolean. True shows the watch dialog for
                // price1: one button goes to recharge, the other pays through action 10035. Any
                // other value plays videoID1 directly.
                String result = (String) callBackResult.obj;
                if (Boolean.parseBoolean(result)) {
                    Utils.watchMV(HostActivity.this, price1, new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog dialog) {
                            Intent intent = new Intent(HostActivity.this, RechargeActivity.class);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    }, new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.cancel();
                            initUrl(0, videoID1, videoUrl1);
                        }
                    });
                } else {
                    gotoPlayVideo(videoID1);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
            }
        }else if (callBackResult.request_action == 10035) {
            // A successful payment plays the video chosen in onRVItemClick.
            if (callBackResult.code) {
                String result = (String) callBackResult.obj;
                gotoPlayVideo(videoID1);
            } else {
                Toast.makeText(this, getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Appends at most 10 comments from each page and hides the empty label once any comment
     * exists; also clears isLoading.
     */
    private void handleComments(List<EvaluateBean> comments) {
        if (comments != null && comments.size() > 0) {
            mComments.addAll(getShowList(comments,10));
            mAdapter.setData(mComments);
            mAdapter.notifyDataSetChanged();
        }
        if (mComments.size() > 0 && tvNoComment.getVisibility() != View.GONE) {
            tvNoComment.setVisibility(View.GONE);
        }

        isLoading = false;
    }

    /**
     * Returns the same list when it already fits within the limit, otherwise a new list of its
     * first entries. Example: 12 items with a limit of 10 gives items 0 to 9.
     */
    private <T> List<T> getShowList(List<T> list, int mOderProductMax) {
        if (list.size() <= mOderProductMax)
            return list;

        List<T> nlist = new ArrayList<>();
        for (int c = 0; c < mOderProductMax; c++) {
            nlist.add(list.get(c));
        }
        return nlist;
    }

    /**
     * Short lists (at most mOderProductMax) lose their video-face entries in place, iterating
     * backwards so removals don't shift unvisited indexes. Longer lists copy the non-face entries
     * among the first max, then append only the entry at index max if the result came up short.
     */
    private List<PicBean> getShowVideoList(List<PicBean> list, int mOderProductMax) {
        if (list.size() <= mOderProductMax){
            for(int i=list.size()-1;i>=0;i--){
                PicBean p = list.get(i);
                if(p.getIsVideoFace())
                    list.remove(p);
            }
            return list;
        }
        List<PicBean> nlist = new ArrayList<>();
        for (int c = 0; c < mOderProductMax; c++) {
            if(!list.get(c).getIsVideoFace())
                nlist.add(list.get(c));
        }
        // Example with max 3 and five items where item 1 is the face: the copy holds items 0 and
        // 2, then item 3 is added, giving three.
        if(nlist.size()<mOderProductMax){
            nlist.add(list.get(mOderProductMax));
        }
        return nlist;
    }

    /**
     * Photos: the full list goes to photoArrayList for the pager while the strip shows the first
     * three. Videos: the trimmed list both fills videoArrayList and backs the strip. An empty or
     * null list hides that section.
     */
    private void handleDate(List<PicBean> list,int refresh,int photoOrVideo) {
        if (list != null && list.size() > 0) {
            if (photoOrVideo == 1) {
                layout_host_photo_view_rl.setVisibility(View.VISIBLE);
                // refresh 0 replaces the previous contents; any other value would append.
                if(refresh == 0){
                    photoArrayList.clear();
                }
                photoArrayList.addAll(list);
                photoAdapter.setData(getShowList(list, 3));
                photoAdapter.notifyDataSetChanged();
            }
            else if (photoOrVideo == 2) {
                layout_host_video_view_rl.setVisibility(View.VISIBLE);
                if(refresh == 0){
                    videoArrayList.clear();
                }
                videoArrayList.addAll(getShowVideoList(list,3));
                videoAdapter.setData(videoArrayList);
                videoAdapter.notifyDataSetChanged();
            }
        } else {
            if (photoOrVideo == 1) {
                layout_host_photo_view_rl.setVisibility(View.GONE);
            }
            else if (photoOrVideo == 2) {
                layout_host_video_view_rl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Failure path for the same actions: resets the follow guard and the comment page where
     * needed, shows toasts only when ACCSManager.mContext is set, and shows a generic toast for
     * any other action.
     */
    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10020) {
            isHandl = false;
            if (ACCSManager.mContext != null) {
                showToast(getResources().getString(R.string.fail_to_handle));
            }
        } else if (callBackResult.request_action == 10030) {
            if (ACCSManager.mContext != null) {
                showToast(getResources().getString(R.string.fail_to_handle_2));
            }
        }else if (callBackResult.request_action == 10026) {
            isLoading = false;
            mPageNum--;
        }else if (callBackResult.request_action == 10035) {
            if (ACCSManager.mContext != null) {
                showToast(ACCSManager.mContext.getResources().getString(R.string.fail_to_pay));
            }
        }else if (callBackResult.request_action == 10037) {
            if (ACCSManager.mContext != null) {
                showToast(ACCSManager.mContext.getResources().getString(R.string.fail_to_getresource));
            }
        } else {
            showToast(getResources().getString(R.string.fail_to_get_data));
        }
    }

    /**
     * 开始刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    /**
     * 开始加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load.
        return false;
    }

    /**
     * Items from all three lists arrive here and are told apart by the parent RecyclerView's id.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        switch (parent.getId()) {
            // The pager shares photoArrayList, whose order matches the strip, so the tapped
            // position opens the same photo full screen.
            case R.id.layout_host_photo_view_list: {
                albumItemBigAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
                switchView(mItemBigView);
                break;
            }
            case R.id.layout_host_video_view_list:
                // Saves id, url and price for the 10037 and 10035 replies, then asks whether this
                // video needs payment.
                PicBean pb = videoArrayList.get(position);

                videoID1 = pb.getId();
                videoUrl1 = pb.getUrl();
                price1 = pb.getPrice();

                initWeToPay(0, pb.getId(),pb.getUrl());
                break;
            // Opens a new profile page for the comment's author, looked up by position in
            // mComments.
            case R.id.lv_comments: {
                Intent mIntent = new Intent();
                mIntent.setClass(this,HostActivity.class);
                mIntent.putExtra("host_user_id", mComments.get(position).getUserId());
                startActivity(mIntent);
                break;
            }
        }
    }

    /**
     * Action 10037 returns whether the video must be paid for; the answer is handled in
     * urlRequestEnd.
     */
    private void initWeToPay(int refresh, String videoid,String url) {
        Map<String, String> map = HttpUtil.getVideoWePayMap(videoid,url);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10037, 2, refresh);
    }

    /**
     * Action 10035 pays for the video; success plays videoID1.
     */
    private void initUrl(int refresh, String videoid,String url) {
        Map<String, String> map = HttpUtil.getVideoPayMap(videoid,url);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10035, 2, refresh);
    }

    /**
     * Stores the next action in ctype: a followed user gets 0 and an unfollowed user gets 1, so
     * the following tap on the button toggles the state.
     */
    private void setGz(Boolean isGz) {
        if (isGz) {
            Drawable sexDrawable = MyApplication.context.getResources().getDrawable(R.drawable.activity_host_gz_iv_2);
            activity_host_gz_iv.setBackgroundDrawable(sexDrawable);
            activity_host_gz_tv.setText(getResources().getString(R.string.host_menu_al_gz));
            ctype = 0;
        } else {
            Drawable sexDrawable = MyApplication.context.getResources().getDrawable(R.drawable.activity_host_gz_iv_1);
            activity_host_gz_iv.setBackgroundDrawable(sexDrawable);
            activity_host_gz_tv.setText(getResources().getString(R.string.find_gz_tv));
            ctype = 1;
        }
    }

    /**
     * Action 10030 with the viewed user id and 1; its reply blocks the user in chat and closes
     * this page.
     */
    private void initLhUrl(int refresh) {
        Map<String, String> map = HttpUtil.getLhMap(userID, 1);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10030, 2, refresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Mlog.e("zngy", "onActivityResult:" + requestCode + "--" + resultCode);
        // After returning from the report screen, sets result 0 with the host id for whoever
        // opened this activity.
        if (requestCode == 1) {
            setResult(0, new Intent().putExtra("host_user_id", userID));
        }
    }

    /**
     * While the full-screen pager is shown, back restores the profile page instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(isRootView)
            super.onBackPressed();
        else
            switchView(mRootView);
    }
}
