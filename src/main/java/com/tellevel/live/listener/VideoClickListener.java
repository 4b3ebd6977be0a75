/*
 * Handles taps on a host's card: profile views open the host's page, and call buttons start a
 * video call only after a balance check. The check runs in a fixed order.
 * checkBalanceBeforceVideoCall first rejects calling yourself, then initGetUserBalance sends a
 * balance request with action 10062. urlRequestEnd passes the reply to isUserCanCall, which either
 * opens WaitingActivity through gotoCall or shows a top-up dialog through gotoPay. A failed
 * request shows a busy toast instead.
 */
package com.tellevel.live.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tellevel.live.R;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.service.CallService;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.ToastUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.view.ConfirmDialog;

import java.util.Map;

/**
 * 视频通话点击事件
 */
public class VideoClickListener implements View.OnClickListener, UrlRequestCallBack {
    /**
     * Used to open the host page for a result, to load the current user and to host the confirm
     * dialog.
     */
    private Activity activity;
    /**
     * Starts WaitingActivity and RechargeActivity and shows the toasts.
     */
    private Context mContext;
    /**
     * The user being called; replaced by an empty UserDo when it is null at check time.
     */
    private UserDo user;
    /**
     * Null until first shown and reset to null on dismiss, so each show after a dismiss builds a
     * new dialog.
     */
    private ConfirmDialog confirmDialog;

    public VideoClickListener(Context context, Activity activity, UserDo user) {
        this.mContext = context;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_info:
            case R.id.layout_found_gz_ls_iv_icon:
                Utils.gotoHostActivityForResult(2, user.getUserId(), activity);
                break;
            case R.id.iv_video_state:
            case R.id.layout_found_zr_ls_iv_sp_2:
            case R.id.img_hostcall:
            case R.id.layout_found_zr_ls_iv_fm_rl:
                checkBalanceBeforceVideoCall();
                break;
            case R.id.img_call_on:
                // Sends message 20012 to the main activity's handler, then runs the same balance
                // check as the other call buttons.
                MainActivity.mainActivity.handler.sendEmptyMessage(20012);
                checkBalanceBeforceVideoCall();
                break;
            default:
                break;
        }
    }

    /**
     * 介绍：【开始视频通话前先检测余额】
     *
     */
    public void checkBalanceBeforceVideoCall() {
        // A null user is replaced so that the id comparison below has an object to call.
        if(user==null){
            user = new UserDo();
        }
        /**判断所拨打的是否为自己*/
        if (user.getImId().equals(MyApplication.getUser(activity).getImId())) {
            // Dialling your own account sends 10030 to the main handler and makes no request.
            MainActivity.mainActivity.handler.sendEmptyMessage(10030);
        } else {
            // The reply arrives asynchronously, in urlRequestEnd or urlRequestException on this
            // same listener.
            initGetUserBalance(0, user.getUserId());//【开始视频通话前先检测余额】
        }
    }

    /**
     * 跳转到WaitingActivity
     */
    private void gotoCall() {
        Mlog.e("zngy", "gotoCall:" + CallService.isRuning);
        try {
            // While CallService reports a running call, a toast asks the user to deal with that
            // call first, and no waiting screen opens.
            if (CallService.isRuning == true) {
                ToastUtil.ShortToast(mContext, "请先处理来电");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, WaitingActivity.class);
        // WaitingActivity receives type 0 and the callee under the waiting_bean key.
        intent.putExtra("waiting_type", 0);
        Bundle bundle = new Bundle();//Bundle类用作携带数据
        bundle.putSerializable("waiting_bean", user);
        intent.putExtras(bundle);//intent用Bundle携带数据
        mContext.startActivity(intent);
    }

    /**
     * @Title: gotoRecharge
     * @Description: 缺钱，提醒充值
     */
    private void gotoRecharge() {
        Intent intent = new Intent(mContext, RechargeActivity.class);
        // NEW_TASK lets the start succeed even when mContext is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 介绍：【1开始视频通话前先检测余额】
     *
     */
    public void initGetUserBalance(int incrementId, String to_user_id) {//获取用户余额
        Map<String, String> map = HttpUtil.getUserBalance(to_user_id);
        // Action 10062 is the value urlRequestEnd matches to route the reply back to
        // isUserCanCall.
        HttpDispath.getInstance().doHttpUtil(mContext, map, this, 10062, 2, incrementId);
    }

    /**
     * 介绍：【2视频通话前先检测机构或用户余额】
     *
     */
    public void isUserCanCall(UserDo caller, UserDo callee, int callPrice) {
        // When the caller's getIsUser is below 4, or both sides are at 4 or above, a zero balance
        // or one below the callee's price opens the top-up dialog. For example, a balance of 50
        // against a price of 60 leads to gotoPay. When only the caller is at 4 or above, the
        // caller's price is compared with callPrice, and a toast is shown instead of any dialog
        // when it is higher.
        if (caller.getIsUser() >= 4) {
            if (callee.getIsUser() >= 4) {
                if (caller.getBalance() == 0 || caller.getBalance() < callee.getPrice()) {
                    gotoPay();
                } else {
                    gotoCall();
                }
            } else {
                if (caller.getPrice() > callPrice) {//判断余额是否可以拨打
                    Toast.makeText(mContext, "您拨打的用户金币不足!", Toast.LENGTH_SHORT).show();
                } else {
                    gotoCall();
                }
            }
        } else {
            if (caller.getBalance() == 0 || caller.getBalance() < callee.getPrice()) {
                gotoPay();
            } else {
                gotoCall();
            }
        }
    }

    private void gotoPay() {
        // Passing true lets a tap outside close the dialog. OK opens recharge and then dismisses;
        // Cancel only dismisses.
        showConfirmDialog(R.layout.dialog_confirm_back, "提示", "您的余额不足,请充值~", "确定", "取消", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok:
                        gotoRecharge();
                        dismissConfirmDialog();
                        break;
                    case R.id.cancle:
                        dismissConfirmDialog();
                        break;
                }
            }
        });
    }


    @Override
    public void urlRequest(Object url) {

    }

    @Override
    public void urlRequestEnd(CallBackResult reslt) {
        // Only replies for action 10062 are handled; any other action is ignored.
        if (reslt.request_action == 10062) {
            Mlog.e("REQUEST_ACTION_GET_USER_BALANCE", "reslt.obj = " + reslt.obj);
            // A null result ends the flow silently, with no call and no message.
            if (reslt.obj != null) {
                // The current user is the caller, the stored user is the callee, and the balance
                // in the returned UserDo becomes callPrice.
                isUserCanCall(MyApplication.getUser(activity), user, ((UserDo) (reslt.obj)).getBalance());//【2视频通话前先检测机构或用户余额】
            }
        }
    }

    @Override
    public void urlRequestStart(Object url) {

    }

    @Override
    public void urlRequestAbort(Object url) {

    }

    @Override
    public void urlRequestException(CallBackResult reslt) {
        // Any failed request ends the attempt with this toast, and no call or dialog follows.
        Toast.makeText(mContext, "系统繁忙，请稍后再拨!", Toast.LENGTH_SHORT).show();
    }


    /**
     * 统一的确认提示框
     *
     * @param cancel 是否允许点击弹窗外部取消
     */
    public void showConfirmDialog(int layoutId, String title, String msg, String okStr, String cancleStr, boolean cancel, View.OnClickListener onClickListener) {
        // An existing dialog is reused while one is still held.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity);
        }
        confirmDialog.IsCancle(cancel);
        confirmDialog.showTips(layoutId, title, msg, true, okStr, cancleStr, onClickListener);
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
}
