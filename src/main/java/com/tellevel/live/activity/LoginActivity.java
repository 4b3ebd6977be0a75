/*
 * Drives the login screen: a phone-and-password form posted to the app's HTTP layer, plus
 * third-party sign-in through ShareSDK platforms. A phone login returns a UserDo under request
 * code 10001; the user is stored through UserDao and then signed into the Hyphenate chat client,
 * and only that client's success makes handler open MainActivity. A third-party login first
 * authorizes on the platform and hands the result to handler. handler then posts the profile under
 * request code 10034, whose reply is stored the same way and opens MainActivity directly. Any
 * notification payload taken from the starting intent is passed on to MainActivity.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.SexEnum;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the click listener and the network callback; replies come back through
 * urlRequestEnd or urlRequestException.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    private static final String TAG = "LoginActivity";
	private String phone;
	private String pwd;
    /**
     * Allows one logout-and-retry when the chat login reports the account as already logged in; it
     * is cleared after that single logout attempt, whatever its result.
     */
    private boolean reLoginFlag=true;
    /**
     * Message.what values for the three ShareSDK authorization outcomes, kept apart from handler's
     * own 10010 and 10086 codes.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR= 2;
    private static final int MSG_AUTH_COMPLETE = 3;
	@Bind(R.id.et_phone) EditText et_phone;
	@Bind(R.id.et_code) EditText et_code;
	@Bind(R.id.et_pwd) EditText et_pwd;
	@Bind(R.id.iv_del_phone) ImageView iv_del_phone;
	@Bind(R.id.iv_del_pwd) ImageView iv_del_pwd;
	@Bind(R.id.bt_getcode) TextView bt_getcode;
	@Bind(R.id.bt_reg) TextView bt_reg;
	@Bind(R.id.rl_pwd) RelativeLayout rl_pwd;
	@Bind(R.id.rl_code) LinearLayout rl_code;
	@Bind(R.id.tv_left) TextView tv_left;
	@Bind(R.id.tv_right) TextView tv_right;
	@Bind(R.id.tv_agreement) TextView tv_agreement;
	@Bind(R.id.tv_wechat_login)
	TextView tvWechatLogin;
	@Bind(R.id.tv_qq_login)
	TextView tvQqLogin;
	@Bind(R.id.tv_weibo_login)
	TextView tvWeiboLogin;
	@Bind(R.id.tv_alipay_login)
	TextView tvAlipayLogin;
	@Bind(R.id.rl_invite_code)
	RelativeLayout rl_invite_code;
	@Bind(R.id.ll_phone_login) PercentRelativeLayout ll_phone_login;
	@Bind(R.id.ll_select_login) PercentRelativeLayout ll_select_login;
	@Bind(R.id.tv_newagreement) TextView tv_newagreement;
	@Bind(R.id.tv_newwechat_login) TextView tv_newwechat_login;
	@Bind(R.id.tv_newqq_login) TextView tv_newqq_login;
	@Bind(R.id.tv_newweibo_login) TextView tv_newweibo_login;
	@Bind(R.id.tv_phone_login) TextView tv_phone_login;
	/**
	 * Notification type and target user from the starting intent's bundle; they stay null when the
	 * bundle is absent and are forwarded to MainActivity only when non-empty.
	 */
	private String extra_type;
	private String extra_touser;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerback);
		// Must follow setContentView so the views exist, and precede initData, which uses the
		// bound fields.
		ButterKnife.bind(this);
		getIntentData();
		initData();
		// initData has just shown ll_select_login; these two lines override it, so the screen
		// opens on the phone form.
		ll_select_login.setVisibility(View.GONE);
		ll_phone_login.setVisibility(View.VISIBLE);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// force_logout defaults to false; when it is set, the tip extra is shown as a toast.
		boolean force_logout=intent.getBooleanExtra("force_logout",false);
		if(force_logout){
			String force_logout_tip=intent.getStringExtra("force_logout_tip");
			showToast(force_logout_tip);
		}

		// The notification bundle is optional; without it extra_type and extra_touser keep their
		// null values.
		Bundle bundleExtra = intent.getBundleExtra(Constant.NOTIFICATION_EXTRA_ISOK);
		if (null != bundleExtra) {
			extra_type = bundleExtra.getString(Constant.NOTIFICATION_EXTRA_TYPE);
			extra_touser = bundleExtra.getString(Constant.NOTIFICATION_EXTRA_TOUSER);
			Mlog.i("zngy", " login 收到通知栏自定义参数:" + extra_type + "touser:" + extra_touser);
		}
	}

	/**
	 * Sets the form up for password login: the invite-code and code rows are hidden, the main
	 * button reads login, the left link register and the right link find password.
	 */
	private void initData() {
		ll_select_login.setVisibility(View.VISIBLE);
		ll_phone_login.setVisibility(View.GONE);
		rl_invite_code.setVisibility(View.GONE);
		rl_code.setVisibility(View.GONE);
		bt_reg.setText(R.string.login);
		tv_left.setText(R.string.register);
		tv_right.setText(R.string.find_pass);
		// The touch and focus listeners together manage the hint and the clear icon: a press
		// clears the hint and shows the icon, and losing focus with blank text restores the hint
		// and hides the icon. Returning false lets the EditText still handle the touch, so focus
		// and the cursor move as usual.
		et_phone.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_phone.setCursorVisible(true);// 再次点击显示光标
					et_phone.setHint("");
					iv_del_phone.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {// 失去焦点
					String text = et_phone.getText().toString();
					if (StringUtil.isBlank(text)) {// 如果输入框没有文本
						et_phone.setHint(R.string.et_phone_hint1);
						iv_del_phone.setVisibility( View.GONE);
					}
				}
			}
		});
		// Same hint and clear-icon handling for the password field, with its own hint string.
		et_pwd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_pwd.setCursorVisible(true);// 再次点击显示光标
					et_pwd.setHint("");
					iv_del_pwd.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {// 失去焦点
					String text = et_pwd.getText().toString();
					if (StringUtil.isBlank(text)) {// 如果输入框没有文本
						et_pwd.setHint(R.string.et_pwd_hint1);
						iv_del_pwd.setVisibility( View.GONE);
					}
				}
			}
		});
	}

	@Override
	@OnClick({R.id.iv_del_phone,R.id.iv_del_pwd,R.id.bt_reg,R.id.bt_getcode,R.id.tv_agreement,R.id.tv_left,
			R.id.tv_right,R.id.tv_newagreement,R.id.tv_phone_login})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_del_phone:
				// Clearing acts only on non-blank text; it also resets bt_getcode's text color to
				// white.
				if(!StringUtil.isBlank(et_phone.getText().toString())){
				et_phone.setText("");
				et_phone.setHint(R.string.et_phone_hint1);
				bt_getcode.setTextColor(getResources().getColor(R.color.white));
				iv_del_phone.setVisibility( View.GONE);
				}
				break;
			case R.id.iv_del_pwd:
				if(!StringUtil.isBlank(et_pwd.getText().toString())) {
					et_pwd.setText("");
					// Restores et_pwd_hint2 here, while the focus listener restores et_pwd_hint1.
					et_pwd.setHint(R.string.et_pwd_hint2);
					iv_del_pwd.setVisibility(View.GONE);
				}
				break;
			case R.id.bt_reg:
				login();
				break;
			case R.id.tv_agreement:
			// Both agreement links open the same page in BrowserActivity through the adv_url
			// extra.
			case R.id.tv_newagreement:
				Intent intent = new Intent(LoginActivity.this, BrowserActivity.class);
				intent.putExtra("adv_url", "http://mgr.example/app/r_agreement.html");
				startActivity(intent);
				break;
			case R.id.tv_left:
				Intent intent0 = new Intent(LoginActivity.this, RegisterActivity.class);
				// RegisterActivity receives jump_flag 1 from tv_left and 2 from tv_right.
				intent0.putExtra("jump_flag",1);
				startActivity(intent0);
				break;
			case R.id.tv_right:
				Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
				intent1.putExtra("jump_flag",2);
				startActivity(intent1);
				break;
			case R.id.tv_phone_login:
				ll_select_login.setVisibility(View.GONE);
				ll_phone_login.setVisibility(View.VISIBLE);
				break;
		}
	}

	@OnClick({R.id.tv_wechat_login, R.id.tv_qq_login, R.id.tv_weibo_login, R.id.tv_alipay_login,
			R.id.tv_newwechat_login, R.id.tv_newqq_login, R.id.tv_newweibo_login})
	public void onOtherLoginClick(View view) {
		// This progress dialog is dismissed by handler on cancel or error; on success it stays up
		// until urlRequestEnd or urlRequestException handles the 10034 request.
		showProgressDialog(LoginActivity.this);
		Platform platform = null;
		// finalType is the login type sent to the server: 2 WeChat, 3 QQ, 4 Weibo, 5 Alipay, with
		// the old and tv_new* buttons sharing a type. It is final so the anonymous listener can
		// capture it.
		final int finalType;
		switch (view.getId()){
			case R.id.tv_wechat_login:
			case R.id.tv_newwechat_login:
				finalType=2;
				platform = ShareSDK.getPlatform(Wechat.NAME);
				break;
			case R.id.tv_qq_login:
			case R.id.tv_newqq_login:
				finalType=3;
				platform = ShareSDK.getPlatform(QQ.NAME);
				break;
			case R.id.tv_weibo_login:
			case R.id.tv_newweibo_login:
				finalType=4;
				platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				break;
			case R.id.tv_alipay_login:
				finalType=5;
				platform = ShareSDK.getPlatform(Alipay.NAME);
				break;
			default:
				finalType=0;
				break;
		}
		platform.SSOSetting(false);
		// Each callback only packs its outcome into a Message for handler, which does the UI work
		// on the activity's thread: what holds the outcome code, arg2 holds finalType, and obj
		// holds the Platform or, on error, the Throwable.
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				Message msg = new Message();
				msg.what = MSG_AUTH_COMPLETE;
				msg.arg2 = finalType;
				msg.obj = platform;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				Message msg = new Message();
				msg.what = MSG_AUTH_ERROR;
				msg.arg2 = finalType;
				msg.obj = throwable;
				// The error is also reported to Umeng analytics with the login type, platform and
				// exception text before the message is sent.
				MobclickAgent.reportError(LoginActivity.this,"第三方登陆授权失败:"+"登陆方式："+finalType+
						"登陆信息：Platform:"+platform.toString()+"错误信息："+throwable.toString()+throwable.getMessage());
				handler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int i) {
				Message msg = new Message();
				msg.what = MSG_AUTH_CANCEL;
				msg.arg2 = finalType;
				msg.obj = platform;
				handler.sendMessage(msg);
			}
		});
		platform.removeAccount(true);
		// Starts the request whose outcome reaches the listener above; on completion handler reads
		// the profile from platform.getDb().
		platform.showUser(null);
	}

	private void login() {
		// Both fields are trimmed before checking and kept in phone and pwd.
		phone = et_phone.getText().toString().trim();
		pwd = et_pwd.getText().toString().trim();
		// Checks run in order and stop at the first failure: blank phone, blank password, then a
		// trimmed password length outside 6 to 12; for example, 5 or 13 characters shows
		// et_pwd_err2.
		if (StringUtil.isBlank(phone)) {
			showToast(getResources().getString(R.string.et_phone_hint1));
			return;
		}
		if (StringUtil.isBlank(pwd)) {
			showToast(getResources().getString(R.string.et_pwd_err1));
			return;
		}
		if(pwd.length()>12||pwd.length()<6){
			showToast(getResources().getString(R.string.et_pwd_err2));
			return;
		}
		showProgressDialog(LoginActivity.this);
		// The reply arrives in urlRequestEnd tagged 10001; the dialog stays open until that reply
		// fails, the chat login finishes, or urlRequestException runs.
		Map<String, String> map = HttpUtil.getLoginMap(phone, pwd);
		HttpDispath.getInstance().doHttpUtil(this, map, this, 10001, 2, 0);
	}

	@Override
	public void urlRequest(Object actionObj) {
	}

	@Override
	public void urlRequestStart(Object actionObj) {
	}

	@Override
	public void urlRequestEnd(CallBackResult callBackResult) {
		// Replies are told apart by the request code passed to doHttpUtil: 10001 from login, 10034
		// from the third-party flow in handler.
		if (callBackResult.request_action == 10001) {
			if (callBackResult.obj != null) {
				// The dialog stays up here; loginHX's callbacks close it through handler.
				loginHX((UserDo) callBackResult.obj);
				Mlog.i("zngy", "执行登录环信IM:");
			} else {
				dismissProgressDialog();
				showToast("登录失败 "+ callBackResult.err_info);
			}
		} else if (callBackResult.request_action == 10034) {
			if (callBackResult.obj != null) {
				dismissProgressDialog();
				UserDo user = (UserDo) callBackResult.obj;
				// Marked as the current user before saving, then reread from UserDao so setUser
				// gets the stored record; its ID is also saved as MYUSID.
				user.setIsMe(true);
				new UserDao(this).saveOrUpdateUser(user);
				setUser(new UserDao(this).getUser(user.getUserId()));
				PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, getUser_2().getUserId());
				Intent it = new Intent(this, MainActivity.class);
				Bundle bundle = new Bundle();
				// Only non-empty notification values go into the bundle, so MainActivity sees
				// absent keys rather than empty strings; the bundle itself is always attached.
				if (extra_type != null && !extra_type.equals("")) {
					bundle.putString(Constant.NOTIFICATION_EXTRA_TYPE, extra_type);
				}
				if (extra_touser != null && !extra_touser.equals("")) {
					bundle.putString(Constant.NOTIFICATION_EXTRA_TOUSER, extra_touser);
				}
				Mlog.i("zngy", "login to main  extype:" + extra_type + "touser:" + extra_touser);
				it.putExtra(Constant.NOTIFICATION_EXTRA_ISOK, bundle);
				startActivity(it);
				finish();
			} else {
				dismissProgressDialog();
				// only error code 1052 is shown to the user
				if("1052".equals(callBackResult.err_code)){
					showToast(""+callBackResult.err_info);
				}
			}
		}
	}

	/**
	 * Stores the user, then signs into Hyphenate with the stored record's IM ID and password. On a
	 * code 200 "User is already login" failure, it logs the chat client out, clears the stored
	 * user, the Glide disk cache and PropertiesUtil, and calls itself again, which saves the user
	 * and MYUSID anew. Any other failure goes to loginHXFail.
	 */
	private void loginHX(UserDo userDo) {
		new UserDao(this).saveOrUpdateUser(userDo);
		setUser(new UserDao(this).getUser(userDo.getUserId()));
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID,getUser_2().getUserId());
		LoginAndOut.LoginHX(getUser_2().getImId(), getUser_2().getImPwd(), new loginCallBack() {
			@Override
			public void success() {
				Mlog.e("zngy", "环信登录成功");
				handler.sendEmptyMessage(10010);
			}

			@Override
			public void fail(final int code, String msg) {
				// The retry needs all three conditions: code 200, that exact message, and
				// reLoginFlag still true.
				if (code == 200 && "User is already login".equals(msg) && reLoginFlag) {
					try {
						EMClient.getInstance().logout(true, new EMCallBack() {
							@Override
							public void onSuccess() {
								// Cleared before the retry so a second "already login" failure
								// goes straight to loginHXFail instead of looping.
								reLoginFlag = false;
								Mlog.e("zngy", "退出登录成功！");
								MyApplication.getInstance().endOnlineHeart();
								new UserDao(LoginActivity.this).clear();
								Glide.get(LoginActivity.this).clearDiskCache();//清空磁盘缓存
								PropertiesUtil.getInstance().clear();
								loginHX(userDo);
							}

							@Override
							public void onError(int code, String error) {
								Mlog.e("zngy", "环信退出登录失败：" + code + "-" + error);
								reLoginFlag = false;
								loginHXFail(code, error);
							}

							@Override
							public void onProgress(int i, String s) {

							}
						});
					} catch (Exception e) {
						loginHXFail(code, msg);
					}
				} else {
					loginHXFail(code, msg);
				}
			}
		});
	}

	/**
	 * Clears the stored user and posts 10086 with the code and message in the data bundle; handler
	 * then closes the dialog and shows the retry toast.
	 */
	private void loginHXFail(int code, String msg) {
		Mlog.e("zngy", "环信登录失败：" + msg);
		new UserDao(this).clear();
		Message msgg = new Message();
		msgg.what = 10086;
		Bundle b = new Bundle();
		b.putInt("code", code);
		b.putString("msg", msg);
		msgg.setData(b);
		handler.sendMessage(msgg);
	}

	/**
	 * Bound to the thread that creates the activity, so callbacks from ShareSDK and the chat
	 * client do their UI work here. 10010 and 10086 end the phone login; the MSG_AUTH_* codes end
	 * a ShareSDK authorization.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10010) {
				dismissProgressDialog();
				// Same MainActivity hand-off as the 10034 branch of urlRequestEnd, with the
				// notification extras forwarded.
				Intent it = new Intent(LoginActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				if (extra_type != null && !extra_type.equals("")) {
					bundle.putString(Constant.NOTIFICATION_EXTRA_TYPE,extra_type);
				}
				if (extra_touser != null && !extra_touser.equals("")) {
					bundle.putString(Constant.NOTIFICATION_EXTRA_TOUSER,extra_touser);
				}
				Mlog.i("zngy","login to main  extype:"+extra_type+"touser:"+extra_touser);
				it.putExtra(Constant.NOTIFICATION_EXTRA_ISOK, bundle);
				startActivity(it);
				finish();
			} else if (msg.what == 10086) {
				dismissProgressDialog();
				Mlog.e("zngy", "环信登陆失败:" + msg.getData().getInt("code") + "--" + msg.getData().getString("msg"));
				showToast("聊天服务器登陆失败,请重试");
			} else {
				switch (msg.what) {
					case MSG_AUTH_CANCEL: {
						showToast("授权取消");
						dismissProgressDialog();
					}
					break;
					case MSG_AUTH_ERROR: {
						Throwable throwable = (Throwable) msg.obj;
						showToast("授权失败");
						dismissProgressDialog();
						throwable.printStackTrace();
					}
					break;
					case MSG_AUTH_COMPLETE: {
						Platform platform = (Platform) msg.obj;
						int logintype = msg.arg2;
						// exportData yields the platform's stored profile as JSON; userID,
						// nickname, gender and icon are read from it, with the nickname passed
						// through StringUtil.getRightfulStr.
						JSONObject datajson = JSON.parseObject(platform.getDb().exportData());
						String uid = datajson.getString("userID");
						String name = StringUtil.getRightfulStr(datajson.getString("nickname"));
						int sex = 0;
						if(datajson.containsKey("gender")){
							Mlog.e(TAG,"授权成功 mob性别："+datajson.getInteger("gender"));
							// A gender of 1 maps to SexEnum.Famale.key and any other value to
							// SexEnum.Male.key; without a gender key, sex stays 0.
							sex = datajson.getInteger("gender")==1?SexEnum.Famale.key:SexEnum.Male.key;
							Mlog.e(TAG,"授权成功：sex："+sex);
						}
						String avatar = "";
						if (datajson.containsKey("icon")) {
							avatar = datajson.getString("icon");
						}
						Mlog.e(TAG,"授权成功："+platform.getDb().exportData());
						// Posts the profile with request code 10034; the dialog from
						// onOtherLoginClick stays up until that reply.
						Map<String, String> map = HttpUtil.getAuthLoginMap(name, uid, logintype, 0, avatar,sex+"");
						HttpDispath.getInstance().doHttpUtil(LoginActivity.this, map, LoginActivity.this,
								10034, 2, 1);
					}
                    break;
                    default:
                        break;
                }
			}
		};
	};

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when this instance is relaunched; getIntentData runs only from
        // onCreate, so new extras are not read again here.
        setIntent(intent);
    }

    /**
     * Result callback passed to LoginAndOut.LoginHX; loginHX implements it inline.
     */
    public interface loginCallBack {
		public void success();

		public void fail(int code, String msg);
	}
	@Override
	public void urlRequestAbort(Object actionObj) {

	}
	@Override
	public void urlRequestException(CallBackResult callBackResult) {
		// Any network exception, for either request code, closes the dialog and shows a generic
		// toast.
		dismissProgressDialog();
		showToast("网络异常，请检查后重试");
	}
}
