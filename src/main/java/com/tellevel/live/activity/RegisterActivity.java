/*
 * Runs one screen in two modes, registration or password reset, chosen by the jump_flag extra.
 * getCode validates the phone and sends a server phone check. urlRequestEnd decides from that
 * answer whether to ask SMSSDK for a code, and when the code is sent the get-code button locks for
 * a 60-second countdown. nextStep validates all inputs and asks SMSSDK to verify the code; on
 * success, submitSuccess sends the register or reset request, whose answer comes back to
 * urlRequestEnd. phone, pwd, inviteCode and jumpFlag are shared across these steps and must be set
 * before the callbacks read them.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,UrlRequestCallBack {

    @Bind(R.id.et_phone)
    EditText et_phone;//手机号码
    @Bind(R.id.et_code)
    EditText et_code;//验证码
    @Bind(R.id.et_pwd)
    EditText et_pwd;//密码
    @Bind(R.id.et_invite_code)
    EditText et_invite_code;//邀请码
    @Bind(R.id.iv_del_phone)
    ImageView iv_del_phone;
    @Bind(R.id.iv_del_pwd)
    ImageView iv_del_pwd;
    @Bind(R.id.bt_getcode)
    TextView bt_getcode;
    @Bind(R.id.bt_reg)
    TextView bt_reg;

    @Bind(R.id.rl_pwd)
    RelativeLayout rl_pwd;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;
    @Bind(R.id.ll_other_login)
    PercentLinearLayout ll_other_login;
    @Bind(R.id.tv_xy)
    PercentLinearLayout tv_xy;
    @Bind(R.id.ll_other_enter)
    LinearLayout ll_other_enter;
    @Bind(R.id.rl_invite_code)
    RelativeLayout rl_invite_code;
    @Bind(R.id.title_back)
    RelativeLayout title_back;
    @Bind(R.id.title_txt)
    TextView title_txt;


    /**
     * Counts down once per second while resending is locked. It goes back to RESEND_TIME when it
     * reaches zero, so the next countdown starts full.
     */
    private int mResendTime = 60; // 秒
    /**
     * Holds the latest countdown timer so onDestroy can cancel it. Each successful code send
     * replaces it.
     */
    private Timer mTimer;
    static final int RESEND_TIME = 60; // 秒

    private boolean verify = false;
    String phone;//手机号码
    String vertifyCode;//验证码
    String pwd;//密码
    String inviteCode = "";//邀请码
    /**
     * Defaults to 1 when the extra is absent. Most branches treat any value other than 1 as reset
     * mode, but the phone-check handling in urlRequestEnd tests 1 and 2 explicitly, so a value
     * such as 3 only ever gets a toast there.
     */
    int jumpFlag;//跳转来源(1：注册，2：忘记密码)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView so the ids resolve, and before initView and
        // initData, which dereference the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }
    private void initView(){
        ll_other_enter.setVisibility(View.VISIBLE);
        ll_other_login.setVisibility(View.GONE);
    }
    private void initData(){
        jumpFlag = getIntent().getIntExtra("jump_flag",1);
        bt_reg.setText(jumpFlag == 1 ? "下一步" : "重置密码");
        title_txt.setText(jumpFlag == 1 ? "注册" : "忘记密码");
        tv_xy.setVisibility(jumpFlag == 1 ? View.VISIBLE : View.GONE);
        tv_right.setText(jumpFlag == 1 ? "找回密码" : "注册");
        rl_invite_code.setVisibility(jumpFlag == 1 ? View.VISIBLE : View.GONE);
        // Paired with the unregister in onDestroy. Without this registration, afterEvent never
        // fires and neither the countdown nor the final submission can start.
        SMSSDK.registerEventHandler(smsEventHandler);
        // The touch listeners return false so the EditText still takes focus and places the
        // cursor. On press they only clear the hint and, for phone and password, show the delete
        // icon.
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_phone.setCursorVisible(true);
                    et_phone.setHint("");
                    iv_del_phone.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves an empty field, the hint returns and the delete icon hides. A
                // field with text keeps its icon.
                if (!hasFocus) {
                    if (StringUtil.isBlank(et_phone.getText().toString())) {//判断输入框内容是否空，如果为空则显示提示内容
                        et_phone.setHint(R.string.et_phone_hint1);
                        iv_del_phone.setVisibility(View.GONE);
                    }
                }
            }
        });
        et_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_code.setCursorVisible(true);
                    et_code.setHint("");

                }
                return false;
            }
        });

        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtil.isBlank(et_code.getText().toString())) {//判断输入框内容是否空，如果为空则显示提示内容
                        et_code.setHint(R.string.et_code_hint1);

                    }
                }
            }
        });

        et_pwd.setOnTouchListener(new View.OnTouchListener() { //代码设置监听器
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_pwd.setCursorVisible(true);
                    et_pwd.setHint("");
                    iv_del_pwd.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtil.isBlank(et_pwd.getText().toString())) {//判断输入框内容是否空，如果为空则显示提示内容
                        et_pwd.setHint(R.string.et_pwd_err2);
                        iv_del_pwd.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.bt_getcode, R.id.bt_reg, R.id.tv_right,R.id.tv_left,R.id.tv_agreement,
            R.id.title_back,R.id.iv_del_phone,R.id.iv_del_pwd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("adv_url",  "http://mgr.example/app/r_agreement.html");
                startActivity(intent);
                break;
            case R.id.bt_getcode:
                getCode();
                break;

            case R.id.bt_reg:
                nextStep();
                break;
            // Restarts this activity with the opposite jump_flag and finishes the current
            // instance, so the new mode starts with empty fields and freshly set labels.
            case R.id.tv_right:
                if(jumpFlag == 1){
                    Intent intent2 = new Intent(this, RegisterActivity.class);
                    intent2.putExtra("jump_flag", 2);
                    startActivity(intent2);
                    finish();
                }else {
                    Intent intent3 = new Intent(this, RegisterActivity.class);
                    intent3.putExtra("jump_flag", 1);
                    startActivity(intent3);
                    finish();
                }
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.title_back:
                finish();
                break;
            // Acts only when the field has text; tapping the icon over an empty field does
            // nothing.
            case R.id.iv_del_phone:
                if (!StringUtil.isBlank(et_phone.getText().toString())) {//输入框内容不为空时清空并隐藏删除图标
                    et_phone.setText("");
                    et_phone.setHint(R.string.et_phone_hint1);
                    iv_del_phone.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_del_pwd:
                if (!StringUtil.isBlank(et_pwd.getText().toString())) {
                    et_pwd.setText("");
                    et_pwd.setHint(R.string.et_pwd_hint2);
                    iv_del_pwd.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * The request is tagged 10004 so urlRequestEnd can tell the phone-check answer apart from the
     * register and reset answers.
     */
    private void vertifyPhone(String phone) {
        Map<String, String> vertifyPhoneMap = HttpUtil.getAuthPhoneMap(phone);
        HttpDispath.getInstance().doHttpUtil(RegisterActivity.this,
                vertifyPhoneMap, RegisterActivity.this, 10004, 2, 0);
    }

    /**
     * A blank number or one failing isMobileNO shows a toast and returns before any dialog or
     * network call. The dialog shown here is dismissed in urlRequestEnd or urlRequestException.
     */
    private void getCode() {
        phone = et_phone.getText().toString();
        if (StringUtil.isBlank(phone)) {
            showToast(getString(R.string.et_phone_hint1));
           return;
        }
        if(!StringUtil.isMobileNO(phone)){
            showToast(getString(R.string.et_phone_err_hint));
            return;
        }
        showProgressDialog( this);
        vertifyPhone(phone);
    }

    /**
     * Reached through runOnUiThread once SMSSDK reports the code was sent. The TimerTask runs on
     * the Timer's own thread, so it only posts an empty message, and this Handler, created on the
     * UI thread, updates the button.
     */
    public void sucessCode() {
        bt_reg.setEnabled(true);
        bt_getcode.setEnabled(false);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Worked through: the first tick fires at once and takes 60 to 59, so the button
                // reads 59 first. The 60th tick takes the count to 0, which restores the text,
                // re-enables the button and resets the count to 60.
                if (mResendTime > 0) {
                    bt_getcode.setText(mResendTime + "秒再获取");
                } else {
                    bt_getcode.setText(R.string.et_code_hint2);
                    bt_getcode.setEnabled(true);
                    mResendTime = RESEND_TIME;
                }
            }
        };

        mTimer = new Timer();
        // The task cancels this captured timer rather than mTimer, so it stops the timer that
        // scheduled it even after mTimer is replaced.
        final Timer timer = mTimer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mResendTime--;
                boolean done = mResendTime <= 0;
                handler.sendEmptyMessage(0);
                if (done) {
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000); // 每秒执行一次
    }

    /**
     * Every event dismisses the progress dialog first. A verified code goes straight to
     * submitSuccess, and a sent code starts the countdown on the UI thread.
     */
    EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            dismissProgressDialog();
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                   submitSuccess();
                    Log.e("sms","提交验证码成功 data:"+data.toString());

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                         sucessCode();
                        }
                    });
                    Log.e("sms","获取验证码成功 data:"+data.toString());
                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    Log.e("sms","返回支持发送验证码的国家列表 data:"+data.toString());
                }
            } else if (result == SMSSDK.RESULT_ERROR) {
                // The error's Throwable message is parsed as JSON. A positive status with a
                // non-empty detail shows that detail and returns; a parse failure, an empty detail
                // or a non-positive status falls through to the generic message below. Both paths
                // toast through mHandler.
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(
                            throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        Message message = new Message();
                        Bundle data1 = new Bundle();
                        data1.putString("error_msg", des);
                        message.setData(data1);
                        message.what = 1010;
                        mHandler.sendMessage(message);
                        return;
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
                Message message = mHandler.obtainMessage(1010);
                Bundle data1 = new Bundle();
                data1.putString("error_msg", "验证码请求失败，请稍后重试！");
                message.setData(data1);
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * Checks run in order (blank phone, phone format, blank code, blank password, length), and the
     * first failure toasts and stops. The password must be 6 to 12 characters: 5 or 13 are
     * rejected, 6 and 12 pass. The invite code is read but not validated.
     */
    private void nextStep(){
        phone = et_phone.getText().toString().trim();
        vertifyCode = et_code.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        inviteCode = et_invite_code.getText().toString().trim();
        if(StringUtil.isBlank(phone)){
            showToast(getString(R.string.et_phone_hint1));
            return;
        }
        if(!StringUtil.isMobileNO(phone)){
            showToast(getString(R.string.et_phone_err_hint));
            return;
        }
        if(StringUtil.isBlank(vertifyCode)){
            showToast(getString(R.string.et_code_hint3));
            return;
        }
        if(StringUtil.isBlank(pwd)){
            showToast(getString(R.string.et_pwd_err1));
            return;
        }
        if(pwd.length()>12||pwd.length()<6){
            showToast(getString(R.string.et_pwd_err2));
            return;
        }

//        验证验证码是否正确
        showProgressDialog( this);
        // Only the code is verified here. The register or reset request follows in submitSuccess,
        // using the phone and pwd stored above.
        SMSSDK.submitVerificationCode("86", phone, vertifyCode);
    }

    /**
     * Mode 1 registers with the invite code under action 10003. Any other jumpFlag resets the
     * password under action 10010.
     */
    private void submitSuccess(){
        if(jumpFlag == 1){
            Map<String, String> regMap = HttpUtil.getRegMap(phone,pwd,inviteCode,1);
            HttpDispath.getInstance().doHttpUtil(RegisterActivity.this,
                    regMap, RegisterActivity.this, 10003, 2, 0);
        }else {
            Map<String, String> regMap = HttpUtil.getFindPwdMap(phone,pwd);
            HttpDispath.getInstance().doHttpUtil(RegisterActivity.this,
                    regMap, RegisterActivity.this, 10010, 2, 0);
        }
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 1010 is acted on; other ids are ignored.
            if (msg.what == 1010) {
                String error_msg = msg.getData().getString("error_msg");
                showToast(error_msg);
            }
        }
    };
    /**
     * Stops SMSSDK callbacks into a finished activity and any further countdown ticks. mTimer
     * stays null until the first code is sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(smsEventHandler);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }



    @Override
    public void urlRequestStart(Object requestData) {

    }

    /**
     * Routes by request_action. For the phone check, err_code 1006 requests a code only in
     * register mode and 1003 only in reset mode. Every other outcome shows err_info. Codes are
     * compared as decimal strings.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {
        dismissProgressDialog();
        if (result.request_action == 10004) {
            if(String.valueOf(1006).equals(result.err_code)){
                if(jumpFlag == 1){
                    SMSSDK.getVerificationCode("86", phone);
                }else {
                    showToast(""+result.err_info);
                }
            }else if(String.valueOf(1003).equals(result.err_code)){
                if(jumpFlag == 2){
                    SMSSDK.getVerificationCode("86", phone);
                }else {
                    showToast(""+result.err_info);
                }
            }else {
                showToast(""+result.err_info);
            }

        }else if(result.request_action == 10003){
            // A non-null obj means registration succeeded. The user is marked as the current one,
            // saved, reloaded from the database, and its id (read through getUser_2) is stored
            // under MYUSID before RegBaseActivity opens.
            if(result.obj != null){
                UserDo u = (UserDo) result.obj;
                u.setIsMe(true);
                new UserDao(this).saveOrUpdateUser(u);
                setUser(new UserDao(this).getUser(u.getUserId()));
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, getUser_2().getUserId());
                Intent intent = new Intent(this, RegBaseActivity.class);
                startActivity(intent);
                finish();
            }else {
                showToast(""+result.err_info);
            }
        }else if(result.request_action == 10010){
            if(result.obj != null){
                showToast("重置密码成功！");
                finish();

            }else {
                showToast(""+result.err_info);
            }
        }
    }

    /**
     * A failed request only dismisses the dialog and shows a timeout toast; nothing is retried.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        showToast("请求超时，请稍后重试！");
    }

    @Override
    public void urlRequestAbort(Object requestData) {

    }

    @Override
    public void urlRequest(Object requestData) {

    }
}
