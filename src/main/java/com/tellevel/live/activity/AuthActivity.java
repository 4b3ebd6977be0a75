/*
 * Runs the streamer verification flow. The user's status is fetched (request 10018) or taken from
 * the starting intent, and either a status panel or a three-step form is shown. Step one takes the
 * avatar and up to three photos, step two screens profile text, and step three takes a recorded or
 * picked video, which may be skipped. Submitting fetches an upload token (10012), then uploads
 * tasks 0 to 4 one by one; each completion advances the static currTask and calls startUpload
 * again. After task 4, updateUserInfo posts the collected UserDo (10013). All replies arrive in
 * urlRequestEnd or urlRequestException, keyed by request number.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.LabelDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.UserTypeSelector;
import com.tellevel.live.bean.enums.ChoosePicEnum;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.GetPicTools;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.NativeUtil;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ChoseItemDialog;
import com.tellevel.live.view.NumPicker;
import com.tellevel.live.view.UploadProgressDialog;
import com.hyphenate.easeui.utils.SensitivewordFilter;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.simonvt.datepicker.DatePickDialog;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主播认证信息页
 */
@SuppressWarnings("deprecation")
@RuntimePermissions
public class AuthActivity extends BaseActivity implements View.OnClickListener,UrlRequestCallBack {
	@Bind(R.id.title_name) TextView title_name;
	@Bind(R.id.ll_auth_friststep) PercentLinearLayout ll_auth_friststep;//第一步认证
	@Bind(R.id.auth_img_mainface) ImageView auth_img_mainface;//主播认证第一步头像
	@Bind(R.id.auth_img_pic1) ImageView auth_img_pic1;//主播照片1
	@Bind(R.id.auth_img_pic2) ImageView auth_img_pic2;//主播照片2
	@Bind(R.id.auth_img_pic3) ImageView auth_img_pic3;//主播照片3
	@Bind(R.id.auth_btn_firststep) TextView auth_btn_firststep;//第一步认证按钮
	
	@Bind(R.id.ll_auth_secondstep) PercentLinearLayout ll_auth_secondstep;//第二步认证
	@Bind(R.id.auth_et_nick) EditText auth_et_nick;//昵称
	@Bind(R.id.auth_et_sex) TextView auth_et_sex;//性别
	@Bind(R.id.auth_et_age) TextView auth_et_age;//出生日期
	@Bind(R.id.auth_et_city) EditText auth_et_city;//城市
	@Bind(R.id.auth_et_tag) TextView auth_et_tag;//类型
	@Bind(R.id.auth_et_signatrue) EditText auth_et_signatrue;//个性签名
	@Bind(R.id.auth_et_skill) EditText auth_et_skill;//主播能力
	@Bind(R.id.auth_et_phonenum) EditText auth_et_phonenum;//电话号码
	@Bind(R.id.auth_et_high) EditText auth_et_high;//身高
	@Bind(R.id.auth_et_weight) EditText auth_et_weight;//体重
	@Bind(R.id.auth_et_constellation) EditText auth_et_constellation;//星座
	@Bind(R.id.auth_btn_secondstep) TextView auth_btn_secondstep;//第二步认证按钮
	@Bind(R.id.auth_et_invite) EditText auth_et_invite;//邀请码
	
	@Bind(R.id.ll_auth_thirdstep) PercentLinearLayout ll_auth_thirdstep;//第三步认证
	@Bind(R.id.auth_checkbox) CheckBox auth_checkbox;//主播认证第三步跳过视频认证
	@Bind(R.id.auth_img_face)  ImageView auth_img_face;//主播认证第三步头像
	@Bind(R.id.auth_img_video)  ImageView auth_img_video;//主播认证第三步视频
	@Bind(R.id.auth_btn_thirdstep) TextView auth_btn_thirdstep;//第三步认证按钮
	
	@Bind(R.id.ll_auth_fail) RelativeLayout ll_auth_fail;//认证失败
	@Bind(R.id.tv_auth_again) TextView tv_auth_again;//再次认证按钮
	@Bind(R.id.ll_auth_normal) TextView ll_auth_normal;//认证状态提示
	
	/**
	 * Panel shown by showAuthLayout for isUser 2 and 5, and also when the back button resets the
	 * form panels.
	 */
	@Bind(R.id.ll_auth_now) PercentRelativeLayout ll_auth_now;
	
	/**
	 * Shown for isUser 4. Its tv_auth_success button reopens the form directly at step three.
	 */
	@Bind(R.id.ll_auth_success) PercentRelativeLayout ll_auth_success;
	@Bind(R.id.tv_auth_success) TextView tv_auth_success;//申请继续认证
	/**
	 * Shown for isUser 7 and 8.
	 */
	@Bind(R.id.ll_auth_finish) PercentRelativeLayout ll_auth_finish;
	
	/**
	 * Set only by the third-step submit button. finish reads it to decide whether to show the
	 * submitted toast.
	 */
	private boolean auth_now=false;
	/**
	 * Set true by showAuthLayout case 6 and by tv_auth_success. Nothing in this class sets it back
	 * to false.
	 */
	private boolean auth_highlevel=false;//true表示直接去第三步，false先去第一步，再第二步
	/**
	 * Built in inivMg during onCreate, before any form can be validated by getNewUserInfo.
	 */
	private SensitivewordFilter sensitivewordFilter;  
	
	/**
	 * A non-blank value is required both to leave step one and to submit. It holds the old face
	 * URL when prefilled, or a local cropped file after cutPicResult.
	 */
	private String mainFacePath;//头像路径
	private String secondMainFacePath;
	/**
	 * A photo path stays null when its slot was not chosen, and startUpload then skips that task.
	 */
	private String morePicPath1,morePicPath2,morePicPath3,authVideoPath;//认证视频地址
	/**
	 * Validation result shared by getNewUserInfo and checkImgVideo. Both only ever set it to
	 * false, so callers reset it to true first, either through doReset or in the second-step
	 * button.
	 */
	private boolean isstrok = true;
	/**
	 * Index preselected in the type dialog. getChooseTagIndex sets it to the id of the matching
	 * label.
	 */
	private int chooseTypeIndex;
	/**
	 * 1 for image choices and 2 for video. cutPicResult only accepts a crop when it is 1.
	 */
	private int currClickFlag;
	/**
	 * Step on screen after the step buttons: 2 or 3, otherwise -1. The back button uses it to step
	 * backwards instead of finishing.
	 */
	private int currIndex=-1;
	private boolean updateUserSuccess=false;//修改个人信息接口返回成功
	/**
	 * Also set when the old face URL is reused. updateUserInfo requires it together with task4.
	 */
	private boolean task0=false;//第一个上传头像任务完成
	private boolean task4=false;//第三步认证视频上传成功
	private boolean setFace=false;//是否设置了新头像
	private boolean isShowSipai = false;//是否显示司拍相关内容
	private String coverUrl;
	private UserDo userInfo;
	private UserDo updateUser;
	private UploadProgressDialog uploadDialog;
	/**
	 * Index of the running upload task, from 0 to 4, with 5 or more meaning all done. Being
	 * static, it is shared by every instance of this activity. doReset sets it back to 0 before
	 * each submit.
	 */
	private static int currTask;
	/**
	 * Read by the cancellation signal of all three upload option sets, so setting it stops the
	 * task in flight.
	 */
	private boolean isCancelled=false;//是否取消了七牛的上传
	/**
	 * The initial -1 makes the first submit pass the 5000 ms throttle. onCancel stores the time of
	 * each cancel here.
	 */
	private long uploadTag=-1;//取消上传返回时的时间戳
	private List<LabelDo> tagList;//分类标签

	/**
	 * Replaced by a new instance in startUpload for every task.
	 */
	private UploadManager uploadManager;

	/**
	 * Set from the 10012 reply and passed to every put via getToken. It stays null until that
	 * reply arrives.
	 */
	public String token;
	/**
	 * Turns the fraction into a whole percentage by truncation, so 0.456 becomes 45. Updates are
	 * skipped once the dialog has been closed, for example by back or cancel.
	 */
	private UpProgressHandler upProgressHandler = new UpProgressHandler() {
		@Override
		public void progress(String key, double percent) {
			if(uploadDialog.isShowing()){
				int progress = (int) (percent * 100);
				uploadDialog.setBarProgress(progress);
				uploadDialog.setProgress(progress);
			}
		}
	};
	/**
	 * The three option sets differ only in the parameter map given to the upload: one for the
	 * avatar, one for the extra photos and one for the video. All three report to the same
	 * progress handler and read isCancelled as their cancellation signal. They are built at field
	 * initialisation, so their maps are fixed when the activity is constructed.
	 */
	private UploadOptions uploadFaceOptions = new UploadOptions(HttpUtil.getQiNiuUploadPicMap(6), null, false, upProgressHandler, new UpCancellationSignal() {
		public boolean isCancelled() {
			return AuthActivity.this.isCancelled;
		}
	});

	private UploadOptions uploadOptions = new UploadOptions(HttpUtil.getQiNiuUploadPicMap(1), null, false, upProgressHandler, new UpCancellationSignal() {
		public boolean isCancelled() {
			return AuthActivity.this.isCancelled;
		}
	});
	private UploadOptions uploadVideoOptions = new UploadOptions(HttpUtil.getQiNiuUploadVideoMap(2), null, false, upProgressHandler, new UpCancellationSignal() {
		public boolean isCancelled() {
			return AuthActivity.this.isCancelled;
		}
	});
	/**
	 * Drives the upload chain. After a successful task it advances currTask, then starts the next
	 * task, or submits the profile once task 4 is done. A failed task leaves currTask unchanged
	 * and stops the chain, so the user must submit again, which restarts at task 0 through
	 * doReset.
	 */
	private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
		public void complete(String key, ResponseInfo info, JSONObject response) {
			try {
				uploadDialog.dismiss();
				Mlog.i("zngy", "七牛 ResponseInfo:" + info.error);
				if (response != null) {
					Mlog.i("zngy", "七牛 response:" + response.toString());
				}
				if (info.isOK()) {
					Mlog.i("zngy", "上传七牛成功 任务id：" + currTask);
					if (currTask == 0) {//上传头像
						// Only the avatar reply is parsed. Its result field holds JSON whose url
						// may contain backslash escapes, and the regex matches a single backslash,
						// so img\/p.jpg becomes img/p.jpg.
						com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response.getString("result"));
						coverUrl = json.getString("url").replaceAll("\\\\", "");
						updateUser.setCover(coverUrl);
						Mlog.e("zngy", "上传七牛成功coverUrl：" + coverUrl);
						task0=true;
					}
					if (currTask == 4) {
						task4=true;
					}
					// Tasks 1 to 3 set no flag, because updateUserInfo only checks tasks 0 and 4.
					currTask++;
					if(currTask>=5){
						updateUserInfo();
					}else{
						startUpload();
					}
				} else {
					showToast("上传失败，请重试" + info.error);
					Mlog.i("zngy", "上传七牛失败 任务id：" + currTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Binds the views before anything touches them. The type-list and sipai requests go out before
	 * initView, and all replies arrive later in urlRequestEnd. initDialog runs last, so
	 * uploadDialog exists only once onCreate has finished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newauth);
		ButterKnife.bind(this);
		//加载敏感词
		inivMg();
		getTagList();
		getCheckSipaiState();
		initView();
		initDialog();
	}
	
	/**获取个人信息**/
	private void initView() {
		// A fresh UserDo holding only the user id collects the edits. Each step fills in more
		// fields, and this object is what gets sent and saved locally.
		updateUser=new UserDo();
		updateUser.setUserId(MyApplication.getMyUserId());
		title_name.setText("认证申请");
		ll_auth_normal.setText("正在查询认证状态...");
		ll_auth_normal.setVisibility(View.VISIBLE);
		//获取跳转传递过来的用户数据
		UserDo user = (UserDo) getIntent().getSerializableExtra("userinfo");
		// With no user passed in, the status comes from request 10018 and then showAuthLayout.
		// With a user, the status query is skipped and the form reopens at once through doagain.
		if (user == null || "".equals(user)) {
			Mlog.i("zngy","新进入");
			getMyInfo();
		} else {
			Mlog.i("zngy","重新认证的进入");
			//重新认证的进入
			if (user != null) {
				userInfo=user;
				PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO,true);
				showUserInfo();
				doagain();
			}
		}
	}
	
	/**
	 * Loads each value of the sensitive column of the local words table into a set and builds the
	 * filter from it. If opening or reading fails, the exception is printed and the filter gets
	 * whatever was read so far, which may be an empty set.
	 */
	private void inivMg() {
		Set<String> keyWordSet = new HashSet<String>() {};
		try {
			SQLiteDatabase mDb = KeyWordsOpenHelper.getInstance(this).getReadableDatabase();
			Cursor cursor = mDb.query("words",	
					new String[] { "sensitive" }, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				keyWordSet.add(cursor.getString(0));
			}
			cursor.close();
		} catch (SQLiteCantOpenDatabaseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sensitivewordFilter = SensitivewordFilter.getInstance(); 
		sensitivewordFilter.initSensitiveWordInit(keyWordSet);
	}
	
	/**
	 * Shows exactly one panel for the status code. Codes 2 and 5 share the pending panel, 3 and 6
	 * the failure panel, and 7 and 8 the finished panel; any other value shows ll_auth_normal with
	 * an error text. Case 6 also sets auth_highlevel, so the retry button then opens step three
	 * directly.
	 */
	private void showAuthLayout(int isUser) {
		switch (isUser) {
			case 1://未认证
				ll_auth_friststep.setVisibility(View.VISIBLE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.GONE);
				ll_auth_now.setVisibility(View.GONE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_finish.setVisibility(View.GONE);
				break;
			case 2://已申请还未审核
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.GONE);
				ll_auth_now.setVisibility(View.VISIBLE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_finish.setVisibility(View.GONE);
				break;
			case 3://认证失败
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.VISIBLE);
				ll_auth_now.setVisibility(View.GONE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_finish.setVisibility(View.GONE);
				break;
			case 4:
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.GONE);
				ll_auth_now.setVisibility(View.GONE);
				ll_auth_success.setVisibility(View.VISIBLE);
				ll_auth_finish.setVisibility(View.GONE);
				break;
				
			case 5:
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.GONE);
				ll_auth_now.setVisibility(View.VISIBLE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_finish.setVisibility(View.GONE);
				break;
			case 6://认证失败，再次认证时直接去第三步
				auth_highlevel=true;
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.VISIBLE);
				ll_auth_now.setVisibility(View.GONE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_finish.setVisibility(View.GONE);
				break;
			case 7:
			case 8:
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.GONE);
				ll_auth_now.setVisibility(View.GONE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_finish.setVisibility(View.VISIBLE);
				break;
			default:
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.VISIBLE);
				ll_auth_normal.setText("查询审核状态异常，请退出重试");
				ll_auth_fail.setVisibility(View.GONE);
				ll_auth_now.setVisibility(View.GONE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_finish.setVisibility(View.GONE);
				break;
		}
	}

	private void showUserInfo() {
		// Prefills step two, showing an age of 0 and null texts as empty fields.
		auth_et_age.setText(userInfo.getAge()==0?"":(userInfo.getAge()+""));
		auth_et_nick.setText(userInfo.getNick()==null?"":(userInfo.getNick()));
		auth_et_phonenum.setText(userInfo.getU_phone()==null?"":(userInfo.getU_phone()+""));
		auth_et_city.setText(userInfo.getAddress()==null?"":(userInfo.getAddress()+""));
		auth_et_invite.setText(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.REGISTER_INVITE_CODE,""));
		// A non-empty face URL is copied into both avatar paths, which satisfies the avatar checks
		// without picking a new image. setFace is left as it was, so unless a new crop was made,
		// startUpload reuses this URL instead of uploading.
		if(userInfo.getFace()!=null&&!"".equals(userInfo.getFace())){
			mainFacePath=userInfo.getFace();
			secondMainFacePath=userInfo.getFace();
			GlideImageUtil.setPhotoFast(AuthActivity.this,new GlideCircleTransform(AuthActivity.this), userInfo.getFace(), auth_img_mainface, R.drawable.bg_default);
			GlideImageUtil.setPhotoFast(AuthActivity.this,new GlideCircleTransform(AuthActivity.this), userInfo.getFace(), auth_img_face, R.drawable.bg_default);
		}
	}
    
	public void doagain() {
		// Clears the upload state before showing either step three (when auth_highlevel is set) or
		// step one. currIndex is not changed here.
		doReset();
		if(auth_highlevel){
			ll_auth_friststep.setVisibility(View.GONE);
			ll_auth_secondstep.setVisibility(View.GONE);
			ll_auth_thirdstep.setVisibility(View.VISIBLE);
			ll_auth_normal.setVisibility(View.GONE);
			ll_auth_fail.setVisibility(View.GONE);
			ll_auth_now.setVisibility(View.GONE);
			ll_auth_success.setVisibility(View.GONE);
			ll_auth_finish.setVisibility(View.GONE);
		}else{
			ll_auth_friststep.setVisibility(View.VISIBLE);
			ll_auth_secondstep.setVisibility(View.GONE);
			ll_auth_thirdstep.setVisibility(View.GONE);
			ll_auth_normal.setVisibility(View.GONE);
			ll_auth_fail.setVisibility(View.GONE);
			ll_auth_now.setVisibility(View.GONE);
			ll_auth_success.setVisibility(View.GONE);
			ll_auth_finish.setVisibility(View.GONE);
		}
		// The skip-video checkbox is offered only below status 4 and only while isShowSipai is
		// false. startUpload likewise honours skipping only below status 4.
		if(userInfo.getIsUser()<4){
			auth_checkbox.setVisibility(isShowSipai?View.GONE:View.VISIBLE);
		}else{
			auth_checkbox.setVisibility(View.GONE);
		}
	}
	
	@Override
	@OnClick({R.id.back,R.id.auth_btn_firststep,R.id.tv_auth_success,R.id.tv_auth_again,R.id.auth_img_mainface,R.id.auth_img_pic1,R.id.auth_img_pic2,R.id.auth_img_pic3,R.id.auth_et_nick,R.id.auth_et_tag,R.id.auth_btn_secondstep,R.id.auth_et_city,R.id.auth_et_signatrue,R.id.auth_et_skill,R.id.auth_et_phonenum,R.id.auth_checkbox,R.id.auth_img_face,R.id.auth_img_video,R.id.auth_btn_thirdstep,R.id.auth_et_age,R.id.auth_et_high,R.id.auth_et_weight,R.id.auth_et_constellation})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// Closing the dialog alone does not stop the upload. Setting isCancelled makes the
			// cancellation signal report true for the running task.
			if(uploadDialog!=null&&uploadDialog.isShowing()){
				uploadDialog.dismiss();
				isCancelled=true;
			}
			// Back steps from 3 to 2 and from 2 to 1. At step one, on a status panel, or with
			// currIndex still -1, it finishes the activity.
			if(currIndex==2){
				currIndex=1;
    			ll_auth_friststep.setVisibility(View.VISIBLE);
    			ll_auth_secondstep.setVisibility(View.GONE);
    			ll_auth_thirdstep.setVisibility(View.GONE);
    			ll_auth_normal.setVisibility(View.GONE);
    			ll_auth_success.setVisibility(View.GONE);
    			ll_auth_fail.setVisibility(View.GONE);
			}else if(currIndex==3){
				currIndex=2;
    			ll_auth_friststep.setVisibility(View.GONE);
    			ll_auth_secondstep.setVisibility(View.VISIBLE);
    			ll_auth_thirdstep.setVisibility(View.GONE);
    			ll_auth_normal.setVisibility(View.GONE);
    			ll_auth_success.setVisibility(View.GONE);
    			ll_auth_fail.setVisibility(View.GONE);
			}else{
				AuthActivity.this.finish();
			}
			break;
		case R.id.tv_auth_success://申请继续认证
			auth_highlevel=true;
			doagain();
			break;
		case R.id.tv_auth_again://再次认证
			// Status 3 hands the user to AuthProvisionActivity with the current profile and closes
			// this screen. Other statuses, for example 6 with auth_highlevel set, reopen the form
			// here.
			if(userInfo.getIsUser()==3){
				Intent i=new Intent(this, AuthProvisionActivity.class);
				i.putExtra("userinfo", userInfo);
				startActivity(i);
				AuthActivity.this.finish();
			}else{
				doagain();
			}
			break;
		case R.id.auth_img_mainface:
			// currMorePic 0 matches none of the gallery slots. The avatar comes back as a crop
			// through cutPicResult, which checks currClickFlag.
			currMorePic=0;
			currClickFlag=1;
			showPhotoChoseDialog("选择相册",ChoosePicEnum.IMAGE.key);
			break;//主播认证第一步头像
		case R.id.auth_img_pic1:
			currClickFlag=1;
			// currMorePic tells onActivityResult which slot the picked image fills, since all
			// three photo slots use the same request code.
			currMorePic=1;
			Intent intent_image1=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_image1,REQUEST_CODE_PIC);
			break;//主播认证第一步照片1
		case R.id.auth_img_pic2:
			currClickFlag=1;
			currMorePic=2;
			Intent intent_image2=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_image2,REQUEST_CODE_PIC);
			break;//主播认证第一步照片2
		case R.id.auth_img_pic3:
			currMorePic=3;
			currClickFlag=1;
			Intent intent_image3=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_image3,REQUEST_CODE_PIC);
			break;//主播认证第一步照片3
		case R.id.auth_btn_firststep:
			// Only the avatar is required to leave step one. The three photos are optional,
			// because startUpload skips empty paths.
			if(StringUtil.isBlank(mainFacePath)) {
				showToast("请上传头像");
				isstrok=false;
			}else
				isstrok=true;
			if(isstrok){
				currIndex=2;
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.VISIBLE);
				ll_auth_thirdstep.setVisibility(View.GONE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.GONE);
			}
			break;//第一步认证按钮
		case R.id.auth_et_nick: break;//昵称
		case R.id.auth_et_sex: break;
		case R.id.auth_et_age:
			// Without a profile, the picker gets -1 as its default date. The chosen birthday is
			// kept as a long on updateUser, while the field only shows the age derived from it.
			long oldBirthday=userInfo==null?-1:userInfo.getBirthday();
			Mlog.i("zngy","defDate:"+oldBirthday);
			new DatePickDialog(this, oldBirthday, new DatePickDialog.IgetDate() {
				@Override
				public void getDate(int year,int month,int day,long birthday) {
					auth_et_age.setText(Utils.getAgeByBirth(birthday)+"");
					updateUser.setBirthday(birthday);
				}
			}, "出生日期", "确定","取消").show();
			break;//出生日期
		case R.id.auth_et_city: break;//城市
		case R.id.auth_et_tag://主播类型

			// tagList comes from the 10048 reply. Until that reply has filled it, the dialog is
			// not built.
			if (tagList == null || tagList.size() == 0) {
				showToast("请求失败，请稍后重试！");
				return;
			}
			getChooseTagIndex();
			new ChoseItemDialog(this).builder()
					.setTitle("类型").setIsNumber(false).setUnit("").setData(new UserTypeSelector(tagList).getSelectors())
					.setDefData(chooseTypeIndex).setNegativeButton("取消", this)
					.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The confirm button carries the NumPicker as its view tag. The chosen text
					// goes both to the field and to updateUser, and getNewUserInfo later requires
					// the field to be non-blank.
					NumPicker np = (NumPicker) v.getTag();
					auth_et_tag.setText(np.getChooseData());
					updateUser.setTag(np.getChooseData());

				}
			}).show();
			break;
		case R.id.auth_et_signatrue: break;//个性签名
		case R.id.auth_et_skill: break;//主播能力
		case R.id.auth_et_phonenum: break;//电话号码
		case R.id.auth_et_high: break;//身高
		case R.id.auth_et_weight: break;//体重
		case R.id.auth_et_constellation: break;//星座
		case R.id.auth_btn_secondstep://第二步认证按钮
			// Reset first because getNewUserInfo can only clear the flag. The checkbox visibility
			// is recomputed even when validation fails and step two stays on screen.
			isstrok = true;
			if(getNewUserInfo()){
				currIndex=3;
				ll_auth_friststep.setVisibility(View.GONE);
				ll_auth_secondstep.setVisibility(View.GONE);
				ll_auth_thirdstep.setVisibility(View.VISIBLE);
				ll_auth_normal.setVisibility(View.GONE);
				ll_auth_success.setVisibility(View.GONE);
				ll_auth_fail.setVisibility(View.GONE);
			}
			if(userInfo.getIsUser()<4){
				auth_checkbox.setVisibility(isShowSipai ? View.GONE : View.VISIBLE);
			}else{
				auth_checkbox.setVisibility(View.GONE);
			}
			break;//第二步认证按钮
		case R.id.auth_checkbox: break;//主播认证第三步跳过视频认证
		case R.id.auth_img_face:
			// While skipping is ticked, the avatar cannot be changed from step three.
			if(auth_checkbox.isChecked()){
				showToast("请取消勾选跳过，再修改头像");
			}else{
				currMorePic=4;
				currClickFlag=1;
				showPhotoChoseDialog("选择相册",ChoosePicEnum.IMAGE.key);
			}
			break;//主播认证第三步头像
		case R.id.auth_img_video:
			currClickFlag=2;
			showUploadPicDialog("选择视频");
			break;//主播认证第三步视频
		case R.id.auth_btn_thirdstep:
			// uploadTag is set when an upload is cancelled, so a submit within 5000 ms of a cancel
			// is refused. Cancelling at t and pressing at t+3000 is refused. With the initial -1
			// the difference always exceeds 5000.
			if(System.currentTimeMillis()-uploadTag>5000){
				auth_now=true;
				doAuth();
			}else{
				showToast("上传太频繁请间隔5秒再试");
			}
			
			break;//第三步认证按钮
		
		default:
			break;
		}
	}
	/**
	 * 选择录像或相册上传视频
	 */
	public void showUploadPicDialog(String title){
		// The ok button records a new video after AuthActivityPermissionsDispatcher checks
		// permissions; cancle picks a video from the gallery. Either way the dialog closes. A
		// fresh GetPicTools is created for each choice and used later by showCameraforVideo.
		showConfirmDialog(R.layout.dialog_confirm, null, title, "录像", "相册", true,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGetPictureTool=new GetPicTools();
				switch (v.getId()) {
				case R.id.ok:
					AuthActivityPermissionsDispatcher.showCameraforVideoWithCheck(AuthActivity.this);
					break;
				case R.id.cancle:
					 gotoVideoList();
					break;

				}
				dismissConfirmDialog();
			}
		});
	}
	
	/**跳转到系统的视频列表
	 */
	private void gotoVideoList() {
		Mlog.i("zngy","uploadTag"+uploadTag);
		// Clears a cancel left over from an earlier upload. The picked video returns with request
		// code 105.
		isCancelled=false;
		Intent intent_image=new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent_image,105);
	}
	

	/**获取token，执行上传*/
	private void doAuth() {
		// doReset runs first so each submit restarts at task 0. Below status 4, both the form and
		// the media are revalidated, and the token is requested only if both checks passed. At
		// status 4 or above the token is requested without these checks.
		doReset();
		if(userInfo.getIsUser()<4){//未认证直接走全部
			getNewUserInfo();
			checkImgVideo();
			if(isstrok){
				getQiNiuToken();
			}
		}else{//已经认证通过
			getQiNiuToken();
		}
	}

	private void doReset() {
		// setFace and the chosen paths are kept, so a retry resends the same files.
		coverUrl="";//封面
		isstrok = true;
		currTask = 0;
		task0=false;
		task4=false;
		updateUserSuccess=false;
		isCancelled=false;
	}
	/**更新个人信息*/
	private void updateUserInfo() {
		// Both the avatar (task0) and the video (task4, also set when the video is skipped) must
		// have succeeded. The new status depends on the old one: below 4 it becomes 2, otherwise
		// 5, so 4 becomes 5. The reply comes back as request 10013.
		if(task4&&task0){//上传头像和视频成功了再去执行更新用户信息
			if(userInfo.getIsUser()<4){//未认证成功
				updateUser.setIsUser(2);//设置为认证中
			}else{
				updateUser.setIsUser(5);
			}
			Map<String, String> map=HttpUtil.getAuthUpdateUserMap(updateUser);
			HttpDispath.getInstance().doHttpUtil(AuthActivity.this, map, AuthActivity.this, 10013, 2, 0);
		}else{
			showToast("图片、视频上传失败，请检查后重试");
		}
	}

	/**
	 * 校验并读取输入的个人信息
	 */
	private boolean getNewUserInfo() {
		// Only age, type, city and signature are required and screened. Nickname, skill, phone,
		// height, weight, constellation and invite code are copied without these checks, and the
		// optional ones only when non-empty.
		String weightTxt = auth_et_weight.getText().toString().trim();// 体重
		String nickTxt = auth_et_nick.getText().toString().trim();// 昵称
		String ageTxt = auth_et_age.getText().toString().trim();// 年龄
		String tagTxt = auth_et_tag.getText().toString().trim();// 标签
		String cityTxt = auth_et_city.getText().toString().trim();// 城市
		String signTxt = auth_et_signatrue.getText().toString().trim();// 签名
		String skillTxt = auth_et_skill.getText().toString().trim();// 才艺
		String phoneTxt = auth_et_phonenum.getText().toString().trim();// 手机号
		String highTxt = auth_et_high.getText().toString().trim();// 身高
		String constellationTxt = auth_et_constellation.getText().toString().trim();// 星座

		String inviteCodeTxt = auth_et_invite.getText().toString().trim();// 邀请码

		String nick_words[] = {ageTxt, tagTxt, cityTxt, signTxt };// 年龄，标签，地区，签名
		for (String nick_word : nick_words) {
			Mlog.i("zngy", "过滤的字符串：" + nick_word);
			// A blank field stops the loop with break, leaving the failure to the isstrok check
			// after the loop.
			if (StringUtil.isBlank(nick_word)) {
				isstrok = false;
				showToast("必填项不能提交空内容");
				break;
			}
			// StringUtil.isNickMatch is applied to the field and then to its own result. A
			// non-empty second result rejects the field, and the toast shows the first result.
			String matchNick = StringUtil.isNickMatch(nick_word);
			if (StringUtil.isNickMatch(matchNick).length() > 0) {
				isstrok = false;
				showToast("含有非法字符" + matchNick + "，请重新输入");
				break;
			}
			if (nick_word != null && !nick_word.equals("")) {
				// A sensitive-word hit returns at once rather than breaking.
				if (sensitivewordFilter.isContaintSensitiveWord(nick_word,
						SensitivewordFilter.maxMatchType)) {
					showToast("含有敏感字请重新输入");
					isstrok = false;
					return isstrok;
				}
			}
		}
		// isstrok is not reset here, so a false left by an earlier failure also fails this call.
		// Callers set it to true beforehand.
		if(!isstrok)return false;

		updateUser.setNick(nickTxt);
		updateUser.setAddress(cityTxt);//设置城市
		updateUser.setSign(signTxt);//设置签名
		if(skillTxt != null && ! "".equals(skillTxt)){
			updateUser.setU_skill(skillTxt);//才艺
		}
		if(phoneTxt != null && ! "".equals(phoneTxt)){
			updateUser.setU_phone(phoneTxt);//手机
		}
		if(highTxt != null && ! "".equals(highTxt)){
			// Height and weight must hold decimal integers, since Integer.valueOf is applied to
			// the trimmed text.
			updateUser.setHeight(Integer.valueOf(highTxt));//身高
		}
		if(weightTxt != null && ! "".equals(weightTxt)){
			updateUser.setU_heavy(Integer.valueOf(weightTxt));//体重
		}
		if(constellationTxt != null && ! "".equals(constellationTxt)){
			updateUser.setU_star(constellationTxt);//星座
		}
		if(inviteCodeTxt != null && ! "".equals(inviteCodeTxt)){
			updateUser.setInviteCode(inviteCodeTxt);
			// The invite code is also saved in preferences, where showUserInfo reads it to prefill
			// the field next time.
			PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.REGISTER_INVITE_CODE, inviteCodeTxt);
		}
		return true;
	}
	
	/**
	 * 检查头像、视频是否正确填写
	 */
	private void checkImgVideo() {
		// With the video skipped, only the avatar is required. Otherwise both are required, and a
		// separate toast is shown for each one missing.
		if(auth_checkbox.isChecked()){//跳过视频认证
			if(StringUtil.isBlank(mainFacePath)) {
				showToast("请上传头像");
				isstrok=false;
			}
		}else{
			if(StringUtil.isBlank(mainFacePath)) {
				showToast("请上传头像");
				isstrok=false;
			}
			if(StringUtil.isBlank(authVideoPath)) {
				showToast("请上传视频");
				isstrok=false;
			}
		}
		
	}

	
	/**
	 * Accepts the crop only for image clicks (currClickFlag 1). It sets setFace so that
	 * startUpload uploads the new local file instead of the old URL. Both avatar paths and both
	 * avatar views are updated, keeping steps one and three in sync.
	 */
	@Override
	public void cutPicResult(boolean hasSucess,String cutPicPath) {
		if (hasSucess) {
			if(currClickFlag==1){
				//设置自己头像
				setFace=true;
				mainFacePath=cutPicPath;
				secondMainFacePath=cutPicPath;
				GlideImageUtil.setPhotoFast(AuthActivity.this,new GlideCircleTransform(AuthActivity.this), mainFacePath, auth_img_mainface, R.drawable.bg_default);
				GlideImageUtil.setPhotoFast(AuthActivity.this,new GlideCircleTransform(AuthActivity.this), mainFacePath, auth_img_face, R.drawable.bg_default);
			}else{
				showToast("需要先添加照片哦~~");
				dismissProgressDialog();
			}
		}
	}
	
	/**获取主播类型参数值*/
	private void getChooseTagIndex() {
		// Compares the stored user's type with each label's name. The last match sets
		// chooseTypeIndex to that label's id; with no match, the previous index stays.
		if(tagList!=null&&getUser_2().getTag()!=null){
			for (LabelDo ld : tagList) {
				if(getUser_2().getTag().equals(ld.getTag_name())){
					chooseTypeIndex=ld.getTag_id();
				}
			}
		}
	}

	/**查询是否显示司拍入口*/
	private void getCheckSipaiState() {
		Map<String, String> map = HttpUtil.getCommonMap();
		HttpDispath.getInstance().doHttpUtil(this, map, this, 10065, 2, 0);

	}

	/**查询主播类型标签*/
	private void getTagList() {
		// Requests labels for the stored user's sex. The reply fills tagList as request 10048.
		Map<String, String> map = HttpUtil.getTagList(getUser_2().getSex(),2);
		HttpDispath.getInstance().doHttpUtil(this, map, this, 10048, 2, 0);
	}
	/**
	 * 请求获取Token 
	 */
	private void getQiNiuToken() {
		// Shows the progress dialog until the 10012 reply, which then starts task 0. urlRequestEnd
		// and urlRequestException both dismiss it.
		Map<String, String> map = HttpUtil.getCommonMap();
		HttpDispath.getInstance().doHttpUtil(this, map, this, 10012, 2, 0);
		showProgressDialog(this);
	}
	
	/**
	 * 开始上传
	 */
	private void startUpload() {
		Mlog.i("zngy","currTask:"+currTask);
		String photoPath = "";
		// Maps currTask to its source: 0 is the avatar, 1 to 3 are the extra photos, and 4 is the
		// video.
		switch (currTask) {
		case 0:
			photoPath = mainFacePath;
			break;
		case 1:
			photoPath = morePicPath1;
			break;
		case 2:
			photoPath = morePicPath2;
			break;
		case 3:
			photoPath = morePicPath3;
			break;
		case 4:
			photoPath = authVideoPath;
			break;
		default:
			break;
		}
		// Skipping the video is honoured only below status 4. Task 4 is then marked done without
		// any upload, and the profile is submitted.
		if(auth_checkbox.isChecked()&&currTask == 4&&userInfo.getIsUser()<4){//跳过视频认证视频不上传
			currTask++;
			task4=true;
			updateUserInfo();
			return;
		}
		// Without a new crop, task 0 reuses the profile's existing face URL and moves straight on
		// to task 1 by recursion. If the profile has no face, the path in mainFacePath is uploaded
		// instead.
		if(currTask == 0&&!setFace){//未设置新头像
			Mlog.i("zngy","mainFacePath："+mainFacePath);
			if (userInfo.getFace() != null && ! "".equals(userInfo.getFace())) {//使用原有头像
				coverUrl=userInfo.getFace();
				updateUser.setCover(coverUrl);
				Mlog.i("zngy","跳过上传头像使用原来的：");
				task0 = true;
				currTask++;
				startUpload();
				return;
			}
		}
		// A task with no path is skipped, and the recursion ends because currTask only grows until
		// 5. Example with photos 1 and 3 chosen, video skipped, status 1 and a new avatar: the
		// avatar uploads, then photo 1, task 2 is skipped, photo 3 uploads, and task 4 submits the
		// profile.
		if (!TextUtils.isEmpty(photoPath)) {
			resetUpload();
			uploadDialog.show();
			// Each task gets a new UploadManager with the zone from HttpUtil. Each put uses a
			// random 32-character key and the token from the 10012 reply.
			uploadManager = new UploadManager(new Configuration.Builder().zone(HttpUtil.getQiniuZone()).build());
			if (currTask == 0) {//头像
	    		this.uploadManager.put(photoPath,Utils.createRandomString(32), getToken(), upCompletionHandler,uploadFaceOptions);
			}else if (currTask == 4) {//视频
				// filePath is null when the video was recorded, or when its content Uri could not
				// be turned into a path. The bytes are then read through fileUri and uploaded from
				// memory.
				if (filePath == null) {//流转成byte 上传
					byte[] bytes = Utils.getBytes(this, fileUri);
					this.uploadManager.put(bytes,Utils.createRandomString(32), getToken(), upCompletionHandler,uploadVideoOptions);
				} else {// 本地路径
					this.uploadManager.put(photoPath,Utils.createRandomString(32), getToken(), upCompletionHandler,uploadVideoOptions);
				}
			}else{
				this.uploadManager.put(photoPath, Utils.createRandomString(32), getToken(), upCompletionHandler,uploadOptions);
			}
		}else{
			currTask++;
			if(currTask>=5){
				updateUserInfo();
			}else{
				startUpload();
			}
		}
	}

	private void initDialog(){
		uploadDialog = new UploadProgressDialog(this, R.style.ActionSheetDialogStyle);
		uploadDialog.setMaxProgress(100);
		// Cancelling from the dialog flags the running upload as cancelled and records the time on
		// which the third-step button throttles.
		uploadDialog.setListener(new UploadProgressDialog.Listener() {
			@Override
			public void onCancel(Dialog dialog) {
				dialog.cancel();
				isCancelled=true;
				uploadTag=System.currentTimeMillis();
			}
		});
	}

	private void resetUpload() {
		// Clears both progress displays so that a new task does not start at the previous task's
		// value.
		uploadDialog.setProgress(0);
		uploadDialog.setBarProgress(0);
	}

	@Override
	public void finish() {
		// The submitted toast appears only after a third-step submit whose profile update
		// succeeded and whose avatar task finished. The video flag is also required unless
		// skipping is ticked. Other exits, such as back, close without the toast.
		Mlog.i("zngy","退出時auth_now:"+auth_now+"   task0:"+task0+"   updateUserSuccess:"+updateUserSuccess+"   task4:"+task4);
		if(auth_now){
			if(auth_checkbox.isChecked()){
				if(task0&&updateUserSuccess){
					showToast("您申请认证主播的资料提交成功，我们将尽快审核！");
				}
			}else{
				if(task0&&updateUserSuccess&&task4){
					showToast("您申请认证主播的资料提交成功，我们将尽快审核！");
				}
			}
		}
		super.finish();
	}

	public String getToken() {
		return token;
	}
	
	@Override
	public void urlRequestEnd(CallBackResult callBackResult) {
		// The token reply stores the token and starts the chain at task 0.
		if (callBackResult.request_action == 10012) {
			dismissProgressDialog();
			if (callBackResult.obj != null) {
				UserDo uDo=(UserDo) callBackResult.obj;
				token=uDo.getToken();
				startUpload();
			} else {
				showToast("上传失败，请稍后重试！");
			}
		}else if (callBackResult.request_action == 10013) {
			// err_code is compared as the string 200. On success the update is written to the
			// local user table, read back and set as the current user. updateUserSuccess is set
			// before finish, so finish can show the submitted toast.
			if(String.valueOf(200).equals(callBackResult.err_code)){//修改成功
				PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO,true);
				UserDao ua = new UserDao(AuthActivity.this);
				ua.updateUser(updateUser);
				UserDo user = ua.getUser(MyApplication.getMyUserId());
				setUser(user);
				Mlog.e("REQUEST_ACTION_UPDATE_USER", "更新个人信息成功");
				updateUserSuccess=true;
				AuthActivity.this.finish();
			}else{//修改失败
				showToast("修改失败，请稍后重试！"+callBackResult.err_info);
				updateUserSuccess=false;
			}
		}else if (callBackResult.request_action == 10048) {//主播类型
			// 解析JOSN
			if (callBackResult.obj != null) {
				tagList = JsonUtil.Json2List(callBackResult.obj.toString(), LabelDo.class);
			}
		}else if (callBackResult.request_action == 10065) {//是否显示司拍入口
			if(callBackResult.json != null){
				// Boolean.valueOf gives true only for the text true, ignoring case; any other
				// result value counts as false.
				isShowSipai = Boolean.valueOf(JsonUtil.json2JsonObject(callBackResult.json).get("result").toString());
			}
		}else if (callBackResult.request_action == 10018 && callBackResult.reFresh == 0) {// 个人资料
			if (callBackResult.code) {
				userInfo = (UserDo) callBackResult.obj;
				if(userInfo!=null){
					PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO,true);
					showUserInfo();
					Mlog.i("zngy","getIsUser:"+userInfo.getIsUser());
					showAuthLayout(userInfo.getIsUser());
				}
			} else {
				Mlog.e("REQUEST_ACTION_OTHER_INFO", "获取个人信息失败");
			}
		}
	}

	@Override
	public void urlRequestException(CallBackResult callBackResult) {
		// Failures of 10048 and 10065 show nothing: tagList stays null and isShowSipai stays
		// false.
		dismissProgressDialog();
		if (callBackResult.request_action == 10012) {// token获取失败
			showToast("上传失败，请稍后重试！");
		} else 		if (callBackResult.request_action == 10018) {// 查询认证状态失败
			showToast("查询认证状态失败，请稍后重试！");
		}else if (callBackResult.request_action == 10013) {
			dismissProgressDialog();
			showToast("提交个人信息失败，请稍后重试！");
		} 
	}

	private void setCover(String cover) {
		// Sends only the last path segment, so a/b/abc.jpg gives abc.jpg. Its reply is handled as
		// 10013, the same as the profile update.
		String coverName = cover.substring(cover.lastIndexOf("/") + 1);
		Mlog.e("AlbumActivity", "url = " + cover + ", cover = " + coverName);
		Map<String, String> map = HttpUtil.getUpdateUserMap(coverName);
		HttpDispath.getInstance().doHttpUtil(AuthActivity.this, map, this, 10013, 2, 0);
	}



	/**
	 * 查询个人信息
	 */
	public void getMyInfo() {
		// The reply is handled in urlRequestEnd as request 10018.
		Map<String, String> map = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId());
		HttpDispath.getInstance().doHttpUtil(AuthActivity.this, map, this, 10018, 2, 0);
	}

	/**
	 * Request code for the three extra-photo picks; recorded videos use 104 and picked videos use
	 * 105.
	 */
	int REQUEST_CODE_PIC=1;
	private int currMorePic=-1;
	@Override
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// currMorePic picks the slot. Each path is compressed where possible before it is shown
		// and later uploaded.
		if (requestCode == REQUEST_CODE_PIC && resultCode == RESULT_OK){
			if(data!=null){
				switch (currMorePic) {
				case 1:
					morePicPath1 = FileUtil.getPath(this,data.getData());
					morePicPath1 = tryCompressPic(morePicPath1);
					Glide.with(this).load(morePicPath1).into(auth_img_pic1);
					break;
				case 2:
					morePicPath2 = FileUtil.getPath(this,data.getData());
					morePicPath2 = tryCompressPic(morePicPath2);
					Glide.with(this).load(morePicPath2).into(auth_img_pic2);
					break;
				case 3:
					morePicPath3 = FileUtil.getPath(this,data.getData());
					morePicPath3 = tryCompressPic(morePicPath3);
					Glide.with(this).load(morePicPath3).into(auth_img_pic3);
					break;

				default:
					Mlog.e("zngy","当前currMorePic下标异常");
					break;
				}				
			}
		}else if ((requestCode == 105 && resultCode == RESULT_OK)) {//弹框选择视频（相册）
			if(data != null){
				// For a gallery video both forms are kept: the Uri for byte uploads, and the
				// resolved path when there is one. authVideoPath falls back to the Uri text, so
				// checkImgVideo still sees a video when no path resolves.
				fileUri = data.getData();//content:// 形式的Uri
				filePath = FileUtil.getPath(this, fileUri);//本地文件路径
				authVideoPath=filePath!=null?filePath:(fileUri!=null?fileUri.toString():null);
				Mlog.e("zngy","从相册里选择了视频:"+authVideoPath);
				isCancelled=false;
				Glide.with(this).load(authVideoPath).into(auth_img_video);
			}
		}else if ((requestCode == 104 && resultCode == RESULT_OK)) {//弹框选择视频（摄像）
			// fileUri was set by showCameraforVideo before recording. filePath is cleared so that
			// startUpload reads the recording through fileUri.
			authVideoPath=fileUri.getPath();
			filePath=null;
			Mlog.e("zngy","从相机录制了视频:"+authVideoPath);
			isCancelled=false;
			Glide.with(this).load(fileUri).into(auth_img_video);
		}
	}

	/*视频Uri与本地路径*/
	private Uri fileUri;
	/**
	 * A null value selects the byte upload in startUpload.
	 */
	private String filePath;




	/**
	 * Writes a compressed copy with the same file name into a com_pic folder under the external
	 * cache dir, or under zhibo on external storage when there is no cache dir. An old file of
	 * that name is deleted first, so only output from this run counts. The original path is
	 * returned when the input is empty or the output is missing or empty; on success DCIM/a.jpg
	 * becomes com_pic/a.jpg.
	 */
	private synchronized String  tryCompressPic(String mUriReal) {

		if (TextUtils.isEmpty(mUriReal)){
			return mUriReal;
		}
		File picFile = new File(mUriReal);
		String compressDir = null;
		File saveFile = null;
		if (getExternalCacheDir()!=null){
			saveFile = new File(getExternalCacheDir().getAbsolutePath() + File.separator + "com_pic");
			compressDir = saveFile.getAbsolutePath();
		}else {

			compressDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zhibo"
					+ File.separator + "com_pic";
			saveFile = new File(compressDir);
		}
		if (!saveFile.exists()) {
			saveFile.mkdirs();
		}
		compressDir = saveFile.getAbsolutePath() + File.separator +picFile.getName();
		saveFile = new File(compressDir);
		if (saveFile.exists()){
			saveFile.delete();
		}
		boolean isSuccess = NativeUtil.compressPic(this, mUriReal, compressDir);

		if (isSuccess && saveFile.exists() && saveFile.length() > 0){
			mUriReal = compressDir;
		}
		return mUriReal;
	}

	private void takeVideo(){
		// Starts the capture only when some app can handle it, writing to the file from hasSdcard
		// under request code 104.
		File savePath = hasSdcard();
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) != null) { // 是否有自带录像机
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(savePath));
			startActivityForResult(intent, 104);
		}
	}
	
	/**
	 * 判断是否有SD卡
	 * 
	 * @return 返回file文件路径
	 */
	private File hasSdcard() {
		// Uses zhibo/auth.mp4 on external storage when it is mounted, otherwise inside the app's
		// files dir. Any existing entry there is deleted before mkdirs is called on that path.
		File file = null; //
		String path = null;
		// 判断是否有SD卡
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhibo/auth.mp4"   ;
		} else {
			path = getApplicationContext().getFilesDir().getPath() + "/zhibo/auth.mp4";
		}
		file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}else{
			file.delete();
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 录制视频用到的权限
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void showCameraforVideo() {
		// AuthActivityPermissionsDispatcher calls this once all four permissions are granted. The
		// returned Uri is where the recording goes and is read back for request 104.
		fileUri =  mGetPictureTool.takeVideo(this);
	}

	@OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void showRationaleForCamera(final PermissionRequest request) {
		// The PermissionRequest lets the rationale dialog either proceed with or cancel the
		// pending request.
		showRationaleDialog(R.string.permission_camera_rationale,request);
	}

	//当选择不允许后调用
	@OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void onCameraDenied() {
		showToast(getResources().getString(R.string.permission_denied));
	}

	//当选择了不允许，以后不再询问时
	@OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void onCameraNeverAskAgain() {
		showToast(getResources().getString(R.string.permission_never_askagain));
	}

	/**
	 * 将权限请求的结果交给AuthActivityPermissionsDispatcher
	 * */
	@Override
	public void onRequestPermissionsResult(int mRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(mRequestCode, permissions, grantResults);
		// NOTE: delegate the permission handling to generated method
		AuthActivityPermissionsDispatcher.onRequestPermissionsResult(this, mRequestCode, grantResults);

	}
}
