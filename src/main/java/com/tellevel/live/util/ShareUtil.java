/*
 * Builds an invite link from the current user id and opens the ShareSDK one-key share dialog for
 * one chosen platform. The title, text, link and site come from that link and from app strings.
 * The SHARE_ constants expose the SDK platform names that showShare compares against.
 */
package com.tellevel.live.util;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;

public class ShareUtil {
    public static final String SHARE_QQ = QQ.NAME;
    public static final String SHARE_QQZONE = QZone.NAME;
    public static final String SHARE_WECHAT = Wechat.NAME;
    public static final String SHARE_WECHAT_FRIEND_CIRCLE = WechatMoments.NAME;
    public static final String SHARE_WEIBO = SinaWeibo.NAME;

    /* 显示分享
    * platform:平台名字
    * inviteCode:邀请码
    * */
    public static void showShare(Activity activity, String platform, String inviteCode) {
        String url = "http://share.example/invite.do?uid=" + MyApplication.getMyUserId();
        // Unless the user id itself adds format specifiers, url has none, so the three arguments
        // fill nothing and pInfo equals url.
        String pInfo = String.format(url, platform, MyApplication.getMyUserId(), inviteCode);  //推广页url

        Mlog.e("ShareUtil" , "分享链接 URL = " + pInfo);

        OnekeyShare oks = new OnekeyShare();
        // platform must be non-null, since the later branches call platform.equals on it.
        oks.setPlatform(platform);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(activity.getString(R.string.invite_tittle));
        // titleUrl是标题的网络链接
        oks.setTitleUrl(pInfo);
        // text是分享文本
        if (platform.equals(SHARE_QQ)) {
            oks.setText("一对一私密视频聊天，快来撩,我的邀请码是：" + inviteCode + " 快快点击下载吧！\n" + pInfo);
        } else {
            oks.setText("一对一私密视频聊天，快来撩,我的邀请码是：" + inviteCode + " 快快点击下载吧！\n" + pInfo);
        }
        // 分享网络图片，新浪微博除外
        if (!platform.equals(SHARE_WEIBO))
            oks.setImageUrl("http://share.example/img/logo.png");
        // url是分享链接
        oks.setUrl(pInfo);
        // comment是我对这条分享的评论，仅QQ空间设置
        if (platform.equals(SHARE_QQZONE)) {
            oks.setComment("我的邀请码是:+" + inviteCode + " 快快点击下载吧！");
        }
        // site是分享此内容的网站名称
        oks.setSite(activity.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(pInfo);
        // Nothing is returned; the dialog shows over the activity and no callback is set, so the
        // share outcome is not reported back here.
        oks.show(activity);
    }
}
