/*
 * Collects a new user's nickname, sex, birthday and an optional face photo, then sends them to the
 * server. All picked values go into the shared updateUser, which initData creates, so no click may
 * arrive before onCreate finishes. The photo goes through two steps: cutPicResult asks the server
 * with action 10012, and urlRequestEnd passes the returned UserDo's token to startUpload, which
 * puts the file on Qiniu and stores the image URL as the face. The register button checks the form
 * and sends action 10014; on success urlRequestEnd saves the user locally and opens LoginActivity.
 */
package com.tellevel.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.ChoosePicEnum;
import com.tellevel.live.bean.enums.SexEnum;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Map;

import net.simonvt.datepicker.DatePickDialog;

import org.json.JSONObject;

public class RegBaseActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
	@Bind(R.id.et_nick)
	EditText et_nick;
	@Bind(R.id.et_sex)
	EditText et_sex;
	@Bind(R.id.et_birth)
	EditText et_birth;
	@Bind(R.id.iv_del_nick)
	ImageView iv_del_nick;
	@Bind(R.id.iv_up_face)
	ImageView iv_up_face;
	@Bind(R.id.b_title_back)
	RelativeLayout b_title_back;
	private String nick, sex, birth;
	private PopupWindow popupWindow;
	/**
	 * -1 means no sex picked yet; only the popup rows change it to a SexEnum key.
	 */
	private int chooseSex = -1;
	private TextView tv_male, tv_famale;
	/**
	 * Holds the values gathered on this screen, starting with the current user id; submit turns it
	 * into the request map.
	 */
	private UserDo updateUser;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_base);
		// Binding must come before initData, which reads the bound fields.
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		updateUser = new UserDo();
		updateUser.setUserId(MyApplication.getMyUserId());
		// Sex and birthday cannot be typed in; their text is set only by the popup and the date
		// dialog.
		et_sex.setFocusable(false);
		et_sex.setKeyListener(null);
		et_birth.setFocusable(false);
		et_birth.setKeyListener(null);

		et_nick.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false below lets the EditText still handle the touch, so focus and
				// typing work as usual.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_nick.setCursorVisible(true);
					et_nick.setHint("");
					iv_del_nick.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		et_nick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On losing focus with blank text, the hint and hidden delete icon come back;
				// non-blank text keeps the icon shown.
				if (!hasFocus) {
					if (StringUtil.isBlank(et_nick.getText().toString())) {
						et_nick.setHint("请输入昵称");
						iv_del_nick.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	@OnClick({R.id.iv_up_face, R.id.b_title_back, R.id.bt_reg, R.id.et_birth, R.id.et_sex, R.id.iv_del_nick, R.id.b_tv_agreement})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_del_nick:
				// Does nothing when the field is already blank.
				if (!StringUtil.isBlank(et_nick.getText().toString())){
					et_nick.setText("");
					et_nick.setHint("请输入昵称");
					iv_del_nick.setVisibility(View.GONE);
				}
				break;
			case R.id.b_title_back:
				finish();
				break;
			case R.id.b_tv_agreement:
				Intent protocol = new Intent(RegBaseActivity.this, BrowserActivity.class);
				protocol.putExtra("adv_url", "http://mgr.example/app/r_agreement.html");
				startActivity(protocol);
				break;
			case R.id.iv_up_face:
				showPhotoChoseDialog("选择相册", ChoosePicEnum.IMAGE.key);
				break;
			case R.id.et_birth:
				// The dialog opens at the stored birthday; -1 is passed only if updateUser were
				// null.
				long currentTime = updateUser == null ? -1 : updateUser.getBirthday();
				try {
					DatePickDialog datePickDialog = new DatePickDialog(this, currentTime, new DatePickDialog.IgetDate() {
						@Override
						public void getDate(int year, int monthOfYear, int dayOfMonth, long time) {
							birth_time = time;
							updateUser.setBirthday(birth_time);
							// monthOfYear is zero-based, so 1990, 0, 5 shows as 1990年1月5日.
							et_birth.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
						}
					}, "出生日期", "确定", "取消");
					datePickDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.et_sex:
				showPopupWindow(v);
				break;
			// rl_male and rl_famale come from the popup layout, not from the bindings;
			// showPopupWindow makes this activity their listener.
			case R.id.rl_male:
				tv_male.setVisibility(View.VISIBLE);
				tv_famale.setVisibility(View.GONE);
				chooseSex = SexEnum.Male.key;
				et_sex.setText(chooseSex == SexEnum.Male.key ? "男" : "女");
				popupWindow.dismiss();
				break;
			case R.id.rl_famale:
				tv_male.setVisibility(View.GONE);
				tv_famale.setVisibility(View.VISIBLE);
				chooseSex = SexEnum.Famale.key;
				et_sex.setText(chooseSex == SexEnum.Male.key ? "男" : "女");
				popupWindow.dismiss();
				break;
			// The checks run in order: nick, its characters, sex, then birth. The first one that
			// fails shows a toast and returns without sending anything.
			case R.id.bt_reg:
				nick = et_nick.getText().toString().trim();
				sex = et_sex.getText().toString().trim();
				birth = et_birth.getText().toString().trim();
				if (StringUtil.isBlank(nick)) {
					showToast("请输入昵称");
					return;
				}
				String sign = StringUtil.isNickMatch(nick);
				if (StringUtil.isNickMatch(sign).length() > 0) {
					showToast("昵称含有非法字符"+sign+"，请重新输入");
					return;
				}
				if (StringUtil.isBlank(sex)) {
					showToast("请选择性别");
					return;
				}
				if (StringUtil.isBlank(birth)) {
					showToast("请选择生日");
					return;
				}
				updateUser.setNick(nick);
				updateUser.setSex(chooseSex);
				Map<String, String> upDateMap = HttpUtil.getUpdateUserMap(updateUser);
				// The shared map leaves out sex and face; this screen sends the ones picked here.
				upDateMap.put("sex", "" + chooseSex);
				if (updateUser.getFace() != null) upDateMap.put("face", updateUser.getFace());
				// The reply is matched by action 10014 in urlRequestEnd. The progress dialog is
				// closed there or in urlRequestException.
				HttpDispath.getInstance().doHttpUtil(this, upDateMap, this, 10014, 2, 0);
				showProgressDialog(this);
				break;
			default:
				break;
		}
	}


	private void showPopupWindow(final View parent) {
		// The keyboard is hidden first so it cannot cover the popup.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select_sex, null);
		// The popup and its markers are rebuilt on every open, so the row clicks always act on the
		// latest popup.
		tv_male = (TextView) contentView.findViewById(R.id.tv_male);
		tv_famale = (TextView) contentView.findViewById(R.id.tv_famale);
		contentView.findViewById(R.id.rl_male).setOnClickListener(this);
		contentView.findViewById(R.id.rl_famale).setOnClickListener(this);
		// Shows the marker for an earlier choice; with -1 the layout's default is left.
		if (chooseSex == SexEnum.Male.key) {
			tv_male.setVisibility(View.VISIBLE);
			tv_famale.setVisibility(View.GONE);
		} else if (chooseSex == SexEnum.Famale.key) {
			tv_male.setVisibility(View.GONE);
			tv_famale.setVisibility(View.VISIBLE);
		}
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setTouchable(true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("popupdemo", "onTouch : ");
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});

		// This background lets a touch outside the popup dismiss it, along with the interceptor's
		// false return.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_bg));
		popupWindow.showAsDropDown(parent);

	}

	private String picPath;


	@Override
	public void cutPicResult(boolean isOK, String picPath) {
		if (isOK) {
			this.picPath = picPath;
			if (this.picPath != null) {
				Map<String, String> upLoadPicMap = HttpUtil.getCommonMap();
				HttpDispath.getInstance().doHttpUtil(RegBaseActivity.this, upLoadPicMap, this, 10012, 2, 0);
				showProgressDialog(this);
			} else {
				showToast("需要先添加照片哦~~");
				dismissProgressDialog();
			}
		} else {
			showToast("需要先添加照片哦~~");
			dismissProgressDialog();
		}
	}

	@Override
	public void urlRequest(Object obj) {
	}

	@Override
	public void urlRequestStart(Object obj) {

	}

	@Override
	public void urlRequestEnd(CallBackResult callBackResult) {
		// For 10012 a non-null obj is a UserDo that carries the upload token. The progress dialog
		// stays up until the upload completes, unless the cropped file has vanished.
		if (callBackResult.request_action == 10012) {
			if (callBackResult.obj != null) {
				// 图片上传七牛
				if (!new File(picPath).exists()) {
					showToast("图片文件不存在");
					dismissProgressDialog();
					return;
				}
				startUpload((UserDo) callBackResult.obj);
			} else {
				dismissProgressDialog();
				showToast("上传失败，请稍后重试！");
			}
		} else if (callBackResult.request_action == 10014) {
			// A null obj for 10014 gives no toast; the dialog is closed either way. The user is
			// saved to the database first and then read back to set the in-memory user.
			if (callBackResult.obj != null) {
				// 更新缓存
				new UserDao(RegBaseActivity.this).saveOrUpdateUser(updateUser);
				// 更新内存
				setUser(new UserDao(RegBaseActivity.this).getUser(updateUser.getUserId()));
				showToast("注册成功！");
				PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, getUser_2().getUserId());
				startActivity(new Intent(RegBaseActivity.this, LoginActivity.class));
				finish();
				Mlog.e("urlRequestEnd", "注册基本信息成功");
			}
			dismissProgressDialog();
		}
	}

	@Override
	public void urlRequestException(CallBackResult callBackResult) {
		// Handles a failed request of either action the same way.
		dismissProgressDialog();
		showToast("请求失败，请稍后重试！");
	}

	@Override
	public void urlRequestAbort(Object object) {
	}
	private void startUpload(UserDo user) {
		// The token comes from the 10012 reply. With a null key, naming of the stored file is left
		// to the Qiniu library.
		String token = user.getToken();
		Configuration config = new Configuration.Builder()
				.zone(HttpUtil.getQiniuZone()) // 设置region，不指定会自动识别
				.build();
		UploadManager uploadManager = new UploadManager(config);
		uploadManager.put(picPath, null, token, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						// On success the URL becomes updateUser's face, which submit adds to the
						// request. The preview is shown as a circle, and the local file is
						// deleted.
						if (info.isOK()) {
							dismissProgressDialog();
							qiNiuImageUrl = JsonUtil.getQiNiuUrl(response);
							updateUser.setFace(qiNiuImageUrl);
							GlideImageUtil.setPhotoFast(RegBaseActivity.this, new GlideCircleTransform(RegBaseActivity.this), qiNiuImageUrl, iv_up_face, R.drawable.bg_default);
							Mlog.e("QiniuUpload", "上传图片成功，图片地址：" + qiNiuImageUrl);
							FileUtil.delete(picPath);
						} else {
							showToast("图片上传失败");
						}
						// Runs on every outcome, so the dialog closes even when the upload fails.
						dismissProgressDialog();
					}
				},
				new UploadOptions(HttpUtil.getQiNiuUploadPicMap(3), null, false, null, null));
	}
	/**
	 * Last uploaded image URL; birth_time is the last picked birthday, also copied into
	 * updateUser.
	 */
	String qiNiuImageUrl;
	long birth_time;
}
