package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;

/**
 * Settings: whether video invitations are accepted (VIDEO_INVITE, saved on the server with
 * action 10013), about us, and logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    Switch sw_video_invite;
    /** The value sent with the last 10013 request, saved locally once the server accepts it. */
    boolean sentInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        sw_video_invite = (Switch) findViewById(R.id.sw_video_invite);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        // Same default as VideoTelphoneCallBroadcast: invitations are on until turned off.
        sw_video_invite.setChecked(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, true));
        sw_video_invite.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        sentInvite = isChecked;
        UserDo update = new UserDo();
        update.setUserId(MyApplication.getMyUserId());
        update.setInvite(isChecked);
        showProgressDialog(this);
        HttpDispath.getInstance().doHttpUtil(this, HttpUtil.getUpdateInviteMap(update), this, 10013, 2, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_logout:
                Utils.logout(this, true, "", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        dismissProgressDialog();
        if (result.request_action != 10013) return;
        if (String.valueOf(200).equals(result.err_code)) {
            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, sentInvite);
            UserDo user = getUser_2();
            if (user != null) {
                user.setInvite(sentInvite);
                new UserDao(this).updateUser(user);
            }
            showToast("修改成功");
        } else {
            showToast("修改失败，请稍后重试！");
            restoreSwitch();
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        showToast("修改失败，请稍后重试！");
        restoreSwitch();
    }

    /** Puts the switch back to the saved value without sending it again. */
    private void restoreSwitch() {
        sw_video_invite.setOnCheckedChangeListener(null);
        sw_video_invite.setChecked(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, true));
        sw_video_invite.setOnCheckedChangeListener(this);
    }
}
