/*
 * Shows the app user's own profile screen. After inflating and binding the layout, the fragment
 * requests the user's info and the first page of type 1 and type 2 media through HttpDispath, and
 * the replies come back through urlRequestEnd. A user-info reply is written to the local UserDao,
 * reloaded into the hosting BaseActivity, and then initView paints names, counts and row
 * visibility from that activity's getUser_2. The same fetch runs on pull-to-refresh and whenever
 * the fragment is shown again; on resume, initView alone runs if HAS_EDIT_INFO was set. onClick
 * routes every tappable view to another activity, two of them for a result that re-requests one
 * media type.
 */
package com.tellevel.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.AlbumActivity;
import com.tellevel.live.activity.AuthActivity;
import com.tellevel.live.activity.AuthProvisionActivity;
import com.tellevel.live.activity.ChargeSettingActivity;
import com.tellevel.live.activity.FansOrAttentionActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.InviteFriendsActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.MyChargeActivity;
import com.tellevel.live.activity.PersonalInfoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.activity.VideoManageActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeFragment extends BaseFragment implements View.OnClickListener, UrlRequestCallBack, BGAOnRVItemClickListener {
    /**
     * Filled by handleDate with PicBean results for type 1 and type 2 media. A reFresh of 0
     * replaces a list's contents, and any other value appends to it.
     */
    ArrayList<PicBean> photoArrayList = new ArrayList<>();
    ArrayList<PicBean> videoArrayList = new ArrayList<>();
    @Bind(R.id.iv_blur)
    ImageView iv_blur;
    @Bind(R.id.face)
    ImageView face;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_ID)
    TextView tv_ID;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_focus)
    TextView tv_focus;
    @Bind(R.id.tv_fans)
    TextView tv_fans;
    @Bind(R.id.tv_praise)
    TextView tv_praise;
    @Bind(R.id.rl_auth)
    PercentRelativeLayout rl_auth;
    @Bind(R.id.rl_myCharge)
    PercentRelativeLayout rl_myCharge;
    @Bind(R.id.rl_album)
    PercentRelativeLayout rl_album;
    @Bind(R.id.rl_sipai)
    PercentRelativeLayout rl_sipai;
    @Bind(R.id.rl_charge)
    PercentRelativeLayout rl_charge;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    /**
     * Becomes true once the views are bound in onCreateView; initView returns early while it is
     * false so it never writes to unbound fields.
     */
    private boolean isInit = false;

    /**
     * The host activity, cast in onCreateView. It holds the user record that initView reads and is
     * the Context passed with every request, so the fragment must sit inside a BaseActivity or the
     * cast throws ClassCastException.
     */
    BaseActivity context;

    /**
     * Request codes passed to startActivityForResult in onClick and matched in onActivityResult to
     * decide which media type to reload.
     */
    private int REQUEST_CODE_ALBUM = 1001;
    private int REQUEST_CODE_VIDEO = 1002;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. Views are bound before getMyInfo fires requests and before setFreash
        // uses refreshLayout, and context is assigned before getMyInfo because every request
        // passes it.
        View view = inflater.inflate(R.layout.fragment_me_02, null);
        ButterKnife.bind(this, view);
        context = (BaseActivity) getActivity();
        isInit = true;
        getMyInfo(0);
        setFreash();
        return view;
    }

    /**
     * Returns without changes when the host has no user record yet or the views are unbound;
     * otherwise it sets every profile field from getUser_2. Row visibility is gated on getIsUser:
     * with a value of 5, the earnings and charge-setting rows show (threshold 4), while the
     * rl_sipai row stays hidden (threshold 7).
     */
    public void initView() {
        if (context.getUser_2() == null || !isInit)
            return;

        TextUtils.isEmpty(context.getUser_2().getFace());
        GlideImageUtil.setPhotoFast(this, null, context.getUser_2().getFace(), iv_blur, R.drawable.trans_bg);
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(context), context.getUser_2().getFace(), face, R.drawable.bg_default);

        tv_nick.setText((context.getUser_2().getNick() == null ? "" : "" + context.getUser_2().getNick()));
        //根据性别显示图片
        if (context.getUser_2() == null) {
            context.getUser_2().setSex(1);
        }
        // A sex of 1 selects the male icon, and any other value selects the female one.
        Drawable drawable = getResources().getDrawable(context.getUser_2().getSex() == 1 ? R.drawable.icon_man02 : R.drawable.icon_woman02);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Only users whose sex is not 1 see the auth row. Tapping it then picks between two
        // activities by getIsUser.
        if (context.getUser_2().getSex() == 1) {
            // 是男性用户
            rl_auth.setVisibility(View.GONE);
        } else {
            rl_auth.setVisibility(View.VISIBLE);
        }
        if (context.getUser_2().getIsUser() < 4) {
            rl_myCharge.setVisibility(View.GONE);
        } else {
            rl_myCharge.setVisibility(View.VISIBLE);
        }

        if (context.getUser_2().getIsUser() < 7) {
            rl_sipai.setVisibility(View.GONE);
        } else {
            rl_sipai.setVisibility(View.VISIBLE);
        }

        if (context.getUser_2().getIsUser() < 4) {
            rl_charge.setVisibility(View.GONE);
        } else {
            rl_charge.setVisibility(View.VISIBLE);
        }


        // Puts the sex icon to the left of the age text. setCompoundDrawables draws nothing
        // without the bounds set above, unlike the WithIntrinsicBounds variant.
        tv_age.setCompoundDrawables(drawable, null, null, null);//只放左边
        tv_age.setCompoundDrawablePadding(5);
        tv_age.setText((context.getUser_2() == null ? "" : "" + context.getUser_2().getAge() + ""));
        tv_ID.setText((context.getUser_2().getUserId() == null ? "" : "" + context.getUser_2().getUserId()));

        // A getGood_perceng of 80 is shown as "80%".
        tv_praise.setText(context.getUser_2() == null ? "" : context.getUser_2().getGood_perceng() + "%");
        tv_address.setText((context.getUser_2().getAddress() == null ? "" : "" + context.getUser_2().getAddress()));
        tv_focus.setText((context.getUser_2() == null ? "" : "" + context.getUser_2().getFollow()));
        tv_fans.setText((context.getUser_2() == null ? "" : "" + context.getUser_2().getFans()));
    }

    /**
     * Pull-to-refresh reruns getMyInfo(0), the same full reload as on first display. Load-more
     * returns false and its view is hidden, so only pull-down refresh is offered. The spinner is
     * stopped in urlRequestEnd or urlRequestException when the user-info reply comes back.
     */
    public void setFreash() {
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                Mlog.i("zngy", "刷新用户信息");
                getMyInfo(0);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        DefineBAGRefreshView refreshViewHolder = new DefineBAGRefreshView(getContext(), true, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Mlog.e("fragment_resume", "onResume");
        // HAS_EDIT_INFO is cleared right after initView so the redraw happens once per edit.
        // initView here uses the record the host activity already holds and does not fetch from
        // the server.
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, false)) {//代表个人信息有编辑修改过
            initView();
            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, false);
        }
    }


    /**
     * Sends the user-info request (action 10018) and the first page, size 1, of type 1 and type 2
     * media (action 10019). Replies arrive later in urlRequestEnd. reFresh comes back in the
     * CallBackResult, and urlRequestEnd acts only on replies whose reFresh is 0.
     */
    private void getMyInfo(int reFresh) {
        Map<String, String> params = HttpUtil.getOtherInfoMap("" + MyApplication.getMyUserId() + "");
        HttpDispath.getInstance().doHttpUtil(context, params, this, 10018, 2, reFresh);

        initPhone();
        initVideo();
        initUrlPic(0, 1, 1);
        initUrlPic(0, 2, 1);
    }

    /**
     * Runs each time this fragment is shown or hidden; whenever it becomes visible again, the
     * profile and both media types are fetched anew.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Mlog.e("fragment_resume", "onHiddenChanged");

            getMyInfo(0);
        }
    }

    /**
     * Starts from MainActivity's static instance rather than this fragment's context, passing the
     * user's own id as host_user_id.
     */
    private void gotoHostActivity() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.mainActivity, HostActivity.class);
        intent.putExtra("host_user_id", context.getUser_2().getUserId());
        startActivity(intent);

    }

    /**
     * 去Fans页面
     */
    private void gotoFansActivity() {
        Intent intent = new Intent(getContext(), FansOrAttentionActivity.class);
        intent.putExtra("type", "fans");
        startActivity(intent);
    }

    /**
     * 去关注页面
     */
    private void gotoAttentionActivity() {
        Intent intent = new Intent(getContext(), FansOrAttentionActivity.class);
        intent.putExtra("type", "attention");
        startActivity(intent);
    }

    /**
     * Only RESULT_OK from the album or video screen triggers a reload, and only of the media type
     * that screen edits. A cancelled edit leaves both lists as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM) {
                initUrlPic(0, 1, 1);
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                initUrlPic(0, 2, 1);
            }
        }
    }

    private void initPhone() {
    }

    private void initVideo() {
    }

    /**
     * 查看相册或视频
     *
     * @param reFresh 0
     */
    private void initUrlPic(int reFresh, int type, int pageSize) {
        Map<String, String> map = HttpUtil.getPhotoVideoMap(type, pageSize, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(context, map, this, 10019, 2, reFresh);
    }

    /**
     * A null list changes nothing and only logs, and a pictype other than 1 or 2 is ignored. For
     * example, with reFresh 0 and three items for pictype 1, photoArrayList ends up holding
     * exactly those three; with any other reFresh they are appended to what was already there.
     */
    private void handleDate(List<PicBean> list, int reFresh, int pictype) {
        if (list != null) {
            if (pictype == 1) {
                if (reFresh == 0) {
                    photoArrayList.clear();
                }
                photoArrayList.addAll(list);
            } else if (pictype == 2) {
                if (reFresh == 0) {
                    videoArrayList.clear();
                }
                videoArrayList.addAll(list);
            }
        } else {
            //没有数据
            Mlog.e("REQUEST_ACTION_GET_PIC", getResources().getString(R.string.no_more_data));
        }
    }

    @Override
    public void urlRequestStart(Object action) {
    }

    @Override
    public void urlRequestAbort(Object action) {
    }

    /**
     * Dispatches on the action code sent by initUrlPic (10019) or getMyInfo (10018), and drops
     * replies with a non-zero reFresh for both. A failed media request shows the faild_load toast,
     * while a failed profile request only logs.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10019) {
            if (result.reFresh==0) {
                if (result.code) {
                    handleDate((List<PicBean>) result.obj, 0, result.tag);
                } else {
                    showShortToast(context, faild_load);
                }
            }
        } else if (result.request_action == 10018) {

            // refreshLayout is null-checked because the field may be null when the reply arrives.
            // The spinner is stopped whether or not the request succeeded.
            if (refreshLayout != null) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
            if (result.reFresh == 0) {
                if (result.code) {
                    UserDo userDo = (UserDo) result.obj;
                    if (userDo != null) {
                        // The server record is saved to the local database first and then read
                        // back by id, so the host activity holds what the database stores rather
                        // than the raw reply. initView then repaints from that record.
                        UserDao userDao = new UserDao(context);
                        userDao.updateUser(userDo);
                        context.setUser(new UserDao(context).getUser(MyApplication.getMyUserId()));
                        initView();
                    }
                } else {
                    Mlog.e("REQUEST_ACTION_OTHER_INFO", "获取个人信息失败");

                }

            }

        }
    }

    @Override
    public void urlRequest(Object action) {
    }

    /**
     * On a request exception, only the user-info request stops the refresh spinner; media failures
     * pass without any visible effect.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        if (result != null && result.request_action == 10018 && refreshLayout != null) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * Every id listed here has a matching case below, so each tap opens exactly one screen. fans
     * and tv_fans lead to the same screen, as do attention and tv_focus.
     */
    @OnClick({R.id.face, R.id.iv_blur, R.id.rl_auth, R.id.rl_invite, R.id.rl_setting, R.id.rl_charge, R.id.rl_myCharge, R.id.rl_album, R.id.rl_sipai, R.id.rl_reCharge, R.id.attention, R.id.fans, R.id.tv_fans, R.id.tv_focus})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blur:
                //进入个人首页
                gotoHostActivity();
                break;
            case R.id.fans:
                gotoFansActivity();
                break;
            case R.id.tv_fans:
                gotoFansActivity();
                break;
            case R.id.tv_focus:
                gotoAttentionActivity();
                break;
            case R.id.attention:
                gotoAttentionActivity();
                break;
            case R.id.face:
                //去编辑个人信息
                startActivity(new Intent(context, PersonalInfoActivity.class));
                break;
            case R.id.rl_auth:
                //去认证
                if (context.getUser_2().getIsUser() == 1) {
                    Intent intent = new Intent(context, AuthProvisionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AuthActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_invite:
                //去邀请好友界面
                startActivity(new Intent(context, InviteFriendsActivity.class));
                break;
            case R.id.rl_setting:
                //去设置界面
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.rl_charge:
                //去充值设置界面
                startActivity(new Intent(context, ChargeSettingActivity.class));
                break;
            case R.id.rl_myCharge:
                //去我的收益界面
                startActivity(new Intent(context, MyChargeActivity.class));
                break;
            case R.id.rl_album:
                //去相册界面编辑
                startActivityForResult(new Intent(context, AlbumActivity.class), REQUEST_CODE_ALBUM);
                break;
            case R.id.rl_sipai:
                //去视频界面编辑
                startActivityForResult(new Intent(context, VideoManageActivity.class), REQUEST_CODE_VIDEO);
                break;
            case R.id.rl_reCharge:
                //去充值界面
                startActivity(new Intent(context, RechargeActivity.class));
                break;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }
}
