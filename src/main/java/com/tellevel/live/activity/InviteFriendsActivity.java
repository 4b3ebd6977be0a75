/*
 * Shows the user's invite reward, invite count and invite code, and shares the code. onCreate
 * binds the views and calls initView() while inviteDo is still null, so only the title and the
 * rules button are set. Each onResume sends request 10051. urlRequestEnd stores the returned
 * InviteDo and calls initView() again to fill the numbers. Clicks open the rules page in
 * BrowserActivity or pass the code to ShareUtil for the chosen platform.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.InviteDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.ShareUtil;

import java.util.Map;

//我的专属邀请码
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    @Bind(R.id.tv_invite_count)
    TextView tv_invite_count;
    @Bind(R.id.tv_invite_code)
    TextView tv_invite_code;

    /**
     * Stays null until the first 10051 reply; initView() and onClick() both check it before using
     * it.
     */
    InviteDo inviteDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title_name.setText("邀请好友");
        more.setVisibility(View.VISIBLE);
        more.setText("规则");
        // On the call from onCreate this is null, so the three texts keep their layout defaults
        // until data arrives.
        if (inviteDo != null) {
            tv_reward.setText(""+inviteDo.getDiamond());
            tv_invite_count.setText(""+inviteDo.getInviteCount());
            // A missing code is shown as an empty string rather than the text "null".
            tv_invite_code.setText(inviteDo.getInviteCode() == null ? "" : ""+inviteDo.getInviteCode());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so the numbers are fetched again whenever the screen returns,
        // for example after the rules page closes.
        getInviteFriendMap();
    }

    private void getInviteFriendMap() {
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map,
                this, 10051, 2, 0);
    }


    @OnClick({R.id.back, R.id.more, R.id.tv_wechat,
            R.id.tv_friends, R.id.tv_qq, R.id.tv_weibo,
            R.id.tv_qqzone})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // sharing needs the invite data, which may not have arrived yet
        if ((inviteDo == null || inviteDo.getInviteCode() == null) && id != R.id.back && id != R.id.more) {
            return;
        }
        switch (id){
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // The rules page is passed to BrowserActivity through the adv_url extra.
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("adv_url", "http://mgr.example/app/invitation_rule.html");
                startActivity(intent);
                break;
            case R.id.tv_wechat:
                ShareUtil.showShare(this, ShareUtil.SHARE_WECHAT,
                        inviteDo.getInviteCode() + "");
                break;
            case R.id.tv_friends:
                ShareUtil.showShare(this, ShareUtil.SHARE_WECHAT_FRIEND_CIRCLE,
                        inviteDo.getInviteCode() + "");
                break;
            case R.id.tv_qq:
                ShareUtil.showShare(this, ShareUtil.SHARE_QQ,
                        inviteDo.getInviteCode() + "");
                break;
            case R.id.tv_weibo:
                ShareUtil.showShare(this, ShareUtil.SHARE_WEIBO,
                        inviteDo.getInviteCode() + "");
                break;
            case R.id.tv_qqzone:
                ShareUtil.showShare(this, ShareUtil.SHARE_QQZONE,
                        inviteDo.getInviteCode() + "");
                break;
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult err) {
        if (10051 == err.request_action) {
            // A reply with a null obj is ignored and the previous inviteDo is kept.
            if(err.obj != null){
                inviteDo = (InviteDo) err.obj;
                if (inviteDo != null) {
                    // When the code is missing the user is told, and share clicks stay blocked by
                    // the check in onClick().
                    if(inviteDo.getInviteCode() == null){
                        showToast("获取邀请码失败，请退出当前界面重试");
                    }
                }
                initView();
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult err) {

    }
}
