/*
 * Runs a phone-verification dialog for ChatActivity. The user enters a number, asks SMSSDK to send
 * a code, types the code and submits it. Once the SDK accepts the code, the number is sent to the
 * server for the current user. The SMSSDK handler eh is registered in the constructor and receives
 * both the send and the submit results. A successful send starts a 60-second resend countdown, a
 * successful submit fires the HTTP request whose reply closes the dialog, and SDK failures become
 * toasts through mHandler.
 */
package com.tellevel.live.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.tellevel.live.R;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.StringUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AuthPhoneDialog implements UrlRequestCallBack,View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;
    private TextView bt_getcode;
    private TextView bt_reg;

    private Dialog dialog;

    /**
     * Length of the resend countdown in seconds; mResendTime counts down from it and is reset to
     * it when the countdown reaches zero.
     */
    private static final int RESEND_TIME = 60;
    private int mResendTime = RESEND_TIME;

    ChatActivity activity;
    public AuthPhoneDialog(ChatActivity activity){
        this.activity = activity;
        // Registering before any button can be pressed lets eh receive the first code request's
        // result; it is undone on cancel, on request end and on request exception.
        SMSSDK.registerEventHandler(eh);
        initDialog();
    }

    private void initDialog(){
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View SignInView = LayoutInflater.from(activity).inflate(R.layout.layout_auth_phone_dialog, null);

        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失

        et_phone = (EditText)SignInView.findViewById(R.id.et_phone);
        et_code =(EditText)SignInView.findViewById(R.id.et_code);
        bt_getcode=(TextView)SignInView.findViewById(R.id.bt_getcode);
        bt_reg =(TextView)SignInView.findViewById(R.id.bt_reg);

        SignInView.findViewById(R.id.layout_find_zr_recommend_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        bt_getcode.setOnClickListener(this);
        bt_reg.setOnClickListener(this);

        // Only cancel() runs this listener; the dismiss() calls in the request callbacks do not,
        // which is why they unregister eh themselves.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SMSSDK.unregisterEventHandler(eh);
            }
        });

        dialog.setContentView(SignInView);
        Window dialogWindow = dialog.getWindow();
        // The attributes are read and written back unchanged, so only the centre gravity affects
        // where the window sits.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    public void show(){
        // Keeps Dialog.show() from being called on a dialog that is already visible.
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_getcode:

                getCode();

                break;
            case R.id.bt_reg:
                nextStep();
                break;
        }
    }

    /**
     * Checks the number in two steps, blank and then format, each with its own toast, and only
     * then shows the progress dialog and asks SMSSDK for a code; the answer arrives later in eh.
     */
    private void getCode(){
        // Kept in the field so vertifyPhone sends this number later; nextStep overwrites it with
        // the trimmed text before submitting.
        phone = et_phone.getText().toString();
        if (StringUtil.isBlank(phone)){
            activity.showToast(activity.getString(R.string.et_phone_hint1));
            return;
        }
        if (!StringUtil.isMobileNO(phone)){
            activity.showToast(activity.getString(R.string.et_phone_err_hint));
            return;
        }

        activity.showProgressDialog(activity);
        SMSSDK.getVerificationCode("86", phone);  //获取验证码
    }

    /**
     * Receives the SDK results for both sending and submitting, so it dismisses the progress
     * dialog shown by getCode or nextStep before looking at the event.
     */
    private EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {

            activity.dismissProgressDialog();

            if (result == -1){ //返回结果成功
                if (event == 3){  //提交验证码成功
                    // Only after the SDK accepts the code is the number reported to the server.
                    vertifyPhone();
                    Mlog.e("sms","提交验证码成功"+" data:"+data.toString());
                }else if (event == 2){  //返回验证码发送成功
                    // sucessCode changes views and creates a Handler, so it runs on the UI thread,
                    // where that Handler binds to the main looper.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sucessCode();
                        }
                    });
                    Mlog.e("sms","获取验证码成功"+" data:"+data.toString());
                }else if(event == 1){
                    //返回支持发送验证码的国家列表
                    Mlog.e("sms","返回支持发送验证码的国家列表"+" data:"+data.toString());
                }
            }else if (result == 0){//返回结果失败
                // The failure data is treated as a Throwable whose message is JSON. A detail text
                // with a positive status is shown as is, while any cast or parse error is
                // swallowed and falls through to the generic message below.
                try {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    JSONObject object = new JSONObject(throwable.getMessage());
                    // 错误描述
                    final String des = object.optString("detail");
                    int status = object.optInt("status");
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("error_msg", des);
                        message.setData(bundle);
                        message.what = 1010;
                        mHandler.sendMessage(message);
                        // Returning here stops the generic message from being sent as a second
                        // toast.
                        return ;
                    }
                } catch (Exception e) {
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("error_msg", "验证码请求失败，请稍后重试！");
                message.setData(bundle);
                message.what = 1010;
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * Number last read from et_phone, shared by the code request, the code submission and
     * vertifyPhone.
     */
    String phone;

    /**
     * Enables submit, disables code requests, then counts down from a Timer thread to a UI
     * Handler. The task runs at once and every 1000 ms: the first run makes mResendTime 59 and
     * shows a 59 in the button text. The sixtieth run makes it 0 and stops the timer, and the
     * handler restores the text, colour and enabled state and resets the count to 60.
     */
    public void sucessCode(){
        bt_reg.setEnabled(true);
        bt_getcode.setEnabled(false);

        final android.os.Handler handler = new android.os.Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (mResendTime > 0) {
                    bt_getcode.setText(mResendTime + "秒再获取");
                    bt_getcode.setTextColor(activity.getResources().getColor(R.color.fuchsia));
                } else {
                    bt_getcode.setText(R.string.et_code_hint2);
                    bt_getcode.setEnabled(true);
                    bt_getcode.setTextColor(activity.getResources().getColor(R.color.theme_color));
                    mResendTime = RESEND_TIME;
                }
            }
        };

        final Timer timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                mResendTime--;
                // done is taken before posting because the handler resets mResendTime to 60 once
                // it sees zero; reading it afterwards could miss the stop and leave the timer
                // running.
                boolean done = mResendTime <= 0;
                handler.sendEmptyMessage(0);
                if (done) {
                    // Cancelling the Timer as well as the task lets its thread end.
                    cancel();
                    timer.cancel();
                }
            }
        };

        timer.schedule(task,0,1000);
    }

    /**
     * Handles code 1010 posted by eh on failure, toasting the error_msg string from the bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1010: {
                    String error_msg = msg.getData().getString("error_msg");
                    activity.showToast(error_msg);
                    break;
                }
            }
        }
    };

    /**
     * The user id becomes a string by appending an empty string; action 10004 is what
     * urlRequestEnd checks to recognise the reply.
     */
    private void vertifyPhone(){
        Map<String, String> params = HttpUtil.getAuthPhoneMap(MyApplication.getMyUserId()+"",phone);
        HttpDispath.getInstance().doHttpUtil(activity, params, this, 10004, 2, 0);
    }



    @Override
    public void urlRequestStart(Object object) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Whatever err_code holds, err_info is toasted and the dialog closed, unregistering eh
        // because dismiss skips the cancel listener.
        if (result.request_action == 10004) {
            Mlog.e("REQUEST_ACTION_AUTHPHONE", "urlRequestEnd" + result.err_code+result.err_info);
            activity.showToast(result.err_info+"");
            SMSSDK.unregisterEventHandler(eh);
            dialog.dismiss();
        }
    }

    @Override
    public void urlRequestAbort(Object object) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Nothing is shown here; the handler is unregistered and the dialog closed as on a normal
        // end.
        Mlog.e("REQUEST_ACTION_AUTHPHONE", "urlRequestException"+ result.err_code+result.err_info);
        SMSSDK.unregisterEventHandler(eh);
        dialog.dismiss();
    }

    @Override
    public void urlRequest(Object object) {
    }

    /**
     * Re-reads and trims the number, which may have changed since the code was sent, and requires
     * a code before submitting; the SDK answer comes back to eh as the submit event.
     */
    private void nextStep(){
        phone = et_phone.getText().toString().trim();
        String codeStr = et_code.getText().toString().trim();
        if (StringUtil.isBlank(phone)){
            activity.showToast(activity.getString(R.string.et_phone_hint1));
            return;
        }
        if (!StringUtil.isMobileNO(phone)){
            activity.showToast(activity.getString(R.string.et_phone_err_hint));
            return;
        }
        if (StringUtil.isBlank(codeStr)){
            activity.showToast(activity.getString(R.string.et_code_hint3));
            return;
        }
        activity.showProgressDialog(activity);
        SMSSDK.submitVerificationCode("86", phone, codeStr);  //提交验证码
    }
}
