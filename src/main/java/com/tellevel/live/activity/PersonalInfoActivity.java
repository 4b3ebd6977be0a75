/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, fills them from
 * getUser_2(), then sets updateUser and requests the tag list (10048) and the user's own info
 * (10018). Birthday, height and type are edited through in-page dialogs that change updateUser and
 * send it as request 10013; nick, sign and WeChat id open FillActivity and are re-read in
 * onResume. An avatar goes through cutPicResult, then request 10012 for an upload token, then a
 * Qiniu upload, then a cover update sent as 10013. All replies come back through urlRequestEnd,
 * which dispatches on request_action.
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
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.HeightSelector;
import com.tellevel.live.bean.LabelDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.UserTypeSelector;
import com.tellevel.live.bean.enums.ChoosePicEnum;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ChoseItemDialog;
import com.tellevel.live.view.NumPicker;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.simonvt.datepicker.DatePickDialog;

import org.json.JSONObject;

/**
 * 个人信息
 * 
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener ,UrlRequestCallBack {

	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.tv_nick)
	TextView tv_nick;
	@Bind(R.id.tv_sex)
	TextView tv_sex;
	@Bind(R.id.tv_birth)
	TextView tv_birth;
	@Bind(R.id.tv_height)
	TextView tv_height;
	@Bind(R.id.tv_type)
	TextView tv_type;
	@Bind(R.id.tv_sign)
	TextView tv_sign;
	@Bind(R.id.tv_praiseRate)
	TextView tv_praiseRate;
	@Bind(R.id.tv_wxId)
	TextView tv_wxId;
	@Bind(R.id.iv_face)
	ImageView iv_face;
	@Bind(R.id.tv_wxpwd)
	TextView tv_wxpwd;
	/**
	 * Set by cutPicResult and read again when the 10012 reply arrives and during the upload, so it
	 * must be set before that request is sent.
	 */
	private String picPath;

	/**
	 * Set in initData from getUser_2(). Every edit is applied to this object, each update map is
	 * built from it, and on a 200 reply it is written to UserDao.
	 */
	private UserDo updateUser;
	/**
	 * Stays null until the 10048 reply is parsed, and the type row refuses to open until then.
	 */
	private List<LabelDo> tagList;
	private UserDo userFromNet;
	/**
	 * Default position for the type picker, filled by getChooseTagIndex. It keeps its previous
	 * value, 0 at first, when no tag matches.
	 */
	private int chooseTypeIndex;
	private boolean changeFlag=false;
	/**
	 * Set to true only after a successful avatar upload and to false before every other 10013
	 * request, so the 10013 handler shows the review toast only for avatar changes.
	 */
	private boolean ischangFace=false; 
	

	/**
	 * ButterKnife.bind must come before initView, because initView writes to the bound fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		ButterKnife.bind(this);
		initView();

		initData();
	}

	/**
	 * With no user, only the title is set and all other fields keep their layout defaults.
	 */
	private void initView() {
		title_name.setText("个人信息");
		if (this.getUser_2() == null)
			return;
		GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this),
				this.getUser_2().getFace(), this.iv_face,
				R.drawable.bg_default);

		tv_nick.setText(this.getUser_2().getNick() == null ? "" : ""
				+ this.getUser_2().getNick());
		// A sex value of 1 shows one label, and any other value, including 0, shows the other.
		tv_sex.setText(this.getUser_2().getSex() == 1 ? "男" : "女");
		tv_birth.setText(this.getUser_2() == null ? "" : ""
				+ this.getUser_2().getAge());
		if (this.getUser_2() == null) {
			tv_height.setText("");
		} else {
			// A height of 170 shows "170cm", while 0 is treated as unset and is replaced by an
			// empty string.
			tv_height.setText(this.getUser_2().getHeight() + "cm");
			if (this.getUser_2().getHeight() == 0) {
				tv_height.setText("");
			}
		}
		tv_sign.setText(this.getUser_2().getSign() == null ? "" : ""
				+ this.getUser_2().getSign());
		tv_wxId.setText(this.getUser_2().getWxId() == null ? "" : ""
				+ this.getUser_2().getWxId());
		tv_wxpwd.setText(this.getUser_2().getBound_code() == null ? ""
				: this.getUser_2().getBound_code());
		tv_type.setText(this.getUser_2().getTag() == null ? ""
				: ("" + this.getUser_2().getTag()));
		tv_praiseRate.setText(this.getUser_2() == null ? "" : this.getUser_2()
				.getGood_perceng() + "%");
	}

	/**
	 * With no user, no requests are sent and updateUser stays null, which the edit dialogs would
	 * later dereference.
	 */
	private void initData() {
		if (this.getUser_2() == null)
			return;
		updateUser = this.getUser_2();
		getTagList();
		getMyInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes only the fields that the FillActivity rows lead to. The catch absorbs the
		// NullPointerException thrown when getUser_2() returns null.
		try {
			tv_nick.setText(this.getUser_2().getNick() == null ? "" : ""
					+ this.getUser_2().getNick());
			tv_sign.setText(this.getUser_2().getSign() == null ? "" : ""
					+ this.getUser_2().getSign());
			tv_wxId.setText(this.getUser_2().getWxId() == null ? "" : ""
					+ this.getUser_2().getWxId());
			tv_type.setText(this.getUser_2().getTag() == null ? ""
					: ("" + this.getUser_2().getTag()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	@OnClick({ R.id.back, R.id.rl_birth, R.id.rl_face, R.id.rl_height,
			R.id.rl_nick, R.id.rl_praiseRate, R.id.rl_sign, R.id.rl_type,
			R.id.rl_wxId })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_birth:// 年龄
			// Passes -1 as the birthday when there is no user.
			long birth = this.getUser_2() == null ? -1 : this.getUser_2()
					.getBirthday();
			DatePickDialog datepick = new DatePickDialog(this, birth,
					new DatePickDialog.IgetDate() {
						@Override
						public void getDate(int paramInt1, int paramInt2,
								int paramInt3, long na) {
							// The label shows the age computed from the picked time na, while the
							// raw time is stored as the birthday and the whole user is sent as an
							// update.
							tv_birth.setText("" + Utils.getAgeByBirth(na));
							updateUser.setBirthday(na);
							ischangFace=false;
							Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
							HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map,
									PersonalInfoActivity.this, 10013, 2, 0);
						}
					}, "出生日期", "确定", "取消");
			datepick.show();

			break;

		case R.id.rl_face:// 头像
			showPhotoChoseDialog("选择相册",ChoosePicEnum.IMAGE.key);

			break;

		case R.id.rl_height:// 身高
			ChoseItemDialog height = new ChoseItemDialog(this);
			// Offers the HeightSelector values, with 160 preselected.
			height.builder().setTitle("身高").setIsNumber(true)
					.setUnit("cm").setData(new HeightSelector().getSelectors())
					.setDefData(160).setNegativeButton("取消", this)
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The picker arrives as the clicked view's tag. parseInt turns a
							// choice such as "175" into 175 and throws on a non-numeric string.
							NumPicker picker = (NumPicker) view.getTag();
							tv_height.setText(picker.getChooseData() + "cm");
							updateUser.setHeight(Integer.parseInt(picker
									.getChooseData()));
							ischangFace=false;
							Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
							HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map,
									PersonalInfoActivity.this, 10013, 2, 0);
						}
					}).show();

			break;

		case R.id.rl_nick:// 昵称
			Intent it=new Intent(this, FillActivity.class);
			// The nick, sign and WeChat id rows differ only in the jump_flag value (3, 4 or 5)
			// passed to FillActivity; the new values appear through onResume.
			it.putExtra("jump_flag", 3);
			startActivity(it);
			break;

		case R.id.rl_praiseRate:
			startActivity(new Intent(this, AllEvaluateActivity.class));
			break;

		case R.id.rl_sign:
			Intent it2=new Intent(this, FillActivity.class);
			it2.putExtra("jump_flag", 4);
			startActivity(it2);
			break;

		case R.id.rl_type:
			// Blocks the picker until the tag list has loaded, since its entries come from
			// tagList.
			if(tagList==null||tagList.size()==0){
				showToast("请求失败，请稍后重试！");
				return;
			}
			getChooseTagIndex();
			ChoseItemDialog type = new ChoseItemDialog(this);
			type.builder().setTitle("类型").setIsNumber(false)
					.setUnit("").setData(new UserTypeSelector(tagList).getSelectors())
					.setDefData(chooseTypeIndex).setNegativeButton("取消", this)
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							NumPicker picker = (NumPicker) view.getTag();
							tv_type.setText(picker.getChooseData());
							updateUser.setTag(picker.getChooseData());
							ischangFace=false;
							Map<String, String> map = HttpUtil.getUpdateUserMap(updateUser);
							HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map,
									PersonalInfoActivity.this, 10013, 2, 0);
						}
					}).show();

			break;

		case R.id.rl_wxId://微信号
			Intent it3=new Intent(this, FillActivity.class);
			it3.putExtra("jump_flag", 5);
			startActivity(it3);
			break;

		}
	}

	/**
	 * Scans every tag, so when several tag_names equal the user's tag, the last match's tag_id is
	 * used. Nothing changes if the user has no tag.
	 */
	private void getChooseTagIndex() {
		if (tagList != null && this.getUser_2().getTag() != null) {
			for (LabelDo ld : tagList) {
				if (this.getUser_2().getTag().equals(ld.getTag_name())) {
					chooseTypeIndex = ld.getTag_id();
				}
			}
		}
	}

	/** 获取个人信息 */
	public void getMyInfo() {

		// Sends request 10018; its reply is kept in userFromNet, which startUpload reads only for
		// logging.
		Map<String, String> map = HttpUtil.getOtherInfoMap(MyApplication
				.getMyUserId());
		HttpDispath.getInstance().doHttpUtil(this, map, this,
				10018, 2, 0);  
	}
	
	private void getTagList() {
		// Asks for the tag list that matches the user's sex; the reply is handled as 10048.
		Map<String, String> map = HttpUtil.getTagList(this.getUser_2()
				.getSex(), 2);
		HttpDispath.getInstance().doHttpUtil(this, map, this,
				10048, 2,
				0);
	}


	/**
	 * With a non-null path, asks for upload credentials (10012) and shows a progress dialog that
	 * stays open until the upload or the later update finishes. Both failure branches show the
	 * same toast.
	 */
	@Override
	public void cutPicResult(boolean success, String path) {
		if(success){
			picPath=path;
			if (picPath != null) {
				Map<String, String> map = HttpUtil.getCommonMap();
				HttpDispath.getInstance().doHttpUtil(this, map, this,
						10012,
						2, 0);
				showProgressDialog(this);
			} else {
				showToast("需要先添加照片哦~~");
				dismissProgressDialog();
			}
		}else{
			showToast("需要先添加照片哦~~");
			dismissProgressDialog();
		}
		
	}
	@Override
	public void urlRequestEnd(CallBackResult state) {
		// The 10012 reply object is a UserDo whose token authorizes the upload, and the picture
		// file is checked to exist first.
		if(state.request_action == 10012){
			if (state.obj != null) {
				File file = new File(picPath);
				if (file.exists()) {
					startUpload((UserDo) state.obj);
				} else {
					showToast("图片文件不存在");
					dismissProgressDialog();
				}

			} else {
				dismissProgressDialog();
				showToast("上传失败，请稍后重试！");
			}
		}else if(state.request_action == 10013){
			// Only err_code "200" counts as success. The edited user is saved to the local
			// database, then read back by id and set as the current user, so later getUser_2()
			// calls see the change.
			if (String.valueOf(200).equals(state.err_code)) {
				PropertiesUtil.getInstance()
						.setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, true);
				new UserDao(this).updateUser(updateUser);
				setUser(new UserDao(this).getUser(MyApplication.getMyUserId()));
				if(ischangFace)
				showToast("您的头像提交成功，我们将尽快审核！");
				Mlog.e("REQUEST_ACTION_UPDATE_USER", "更新个人信息成功");
			} else {
				showToast("修改失败，请稍后重试！");
			}
			dismissProgressDialog();
		}else if(state.request_action ==  10048){
			// Replaces tagList only when a reply object is present, so a failed reload keeps the
			// old list.
			if (state.obj != null) {
				tagList = JsonUtil.Json2List(state.obj.toString(), LabelDo.class);
			}
		}else if(state.request_action ==  10018){
			// Takes the result only when reFresh is 0 and code is true, and otherwise only logs.
			if(state.reFresh==0){
				if(state.code){
					userFromNet = (UserDo) state.obj;
					if (userFromNet != null){
						Mlog.i("devlog", "getIsUser:"+userFromNet.getIsUser());
					}					
				}else{
					Mlog.e("devlog", "获取个人信息失败");
				}				
			}
		}
		
	}

	/**
	 * Uploads picPath under a random 32-character key, with a new UploadManager built for each
	 * call. On success it reads the file URL from the JSON reply, sets it as the cover, marks the
	 * change as an avatar change, sends the cover update as 10013 and deletes the local file. The
	 * dialog is closed here, and again by the 10013 handler.
	 */
	private void startUpload(UserDo qiniuUser) {
		Mlog.d("devlog", "修改头像，用户状态："+(userFromNet!=null&&!"".equals(userFromNet)?userFromNet:getUser_2()).getIsUser());
		UploadManager uploadManager = new UploadManager(
				new Configuration.Builder().zone(HttpUtil.getQiniuZone()).build());

		uploadManager.put(picPath, Utils.createRandomString(32),
				qiniuUser.getToken(), new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject res) {
						// res包含hash、key等信息，具体字段取决于上传策略的设置。
						if (info.isOK()) {
							dismissProgressDialog();

							String url = JsonUtil.getQiNiuUrl(res);
							Mlog.d("devlog", "修改头像，提交封面：");
							updateUser.setCover(url);
							ischangFace=true;
							Map<String, String> map = HttpUtil.getCoverUpdateUserMap(updateUser);
							HttpDispath.getInstance().doHttpUtil(PersonalInfoActivity.this, map,
									PersonalInfoActivity.this, 10013, 2, 0);
							Mlog.e("QiniuUpload", "上传图片成功，图片地址：" + url);
							FileUtil.delete(picPath);
						} else {
							showToast("图片上传失败");
							dismissProgressDialog();
						}
					}
				}, new UploadOptions(HttpUtil.getQiNiuUploadPicMap(6), null,
						false, null, null));

	}
	
	/**
	 * Every failed request lands here, including the tag list and info loads, and each shows the
	 * same failure toast.
	 */
	@Override
	public void urlRequestException(CallBackResult state) {
		dismissProgressDialog();
		showToast("修改失败，请稍后重试！");
	}

	/**
	 * Start, abort and plain request notifications are ignored.
	 */
	@Override
	public void urlRequestAbort(Object context) {
		
	}

	@Override
	public void urlRequestStart(Object context) {
		
	}
	@Override
	public void urlRequest(Object context) {
		
	}
}
