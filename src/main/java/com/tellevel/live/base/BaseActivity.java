/*
 * Base screen that records each created activity in a static list and the class names of resumed,
 * not yet stopped screens in a static Vector, brings the call service back on resume while a
 * recent call is still active, and runs a photo pick flow. That flow goes showPhotoChoseDialog,
 * then openCamera or openGallery through the generated BaseActivityPermissionsDispatcher, then
 * onActivityResult with code 100 or 101, which starts a crop that returns with 103, and finally
 * saveCropAvator, which shows, saves and hands on the cropped image path. imageUri, uriTempFile
 * and the GetPicTools instance survive activity recreation through onSaveInstanceState. It also
 * owns one progress dialog and one confirm dialog, and leaves the UrlRequestCallBack hooks empty
 * for subclasses.
 */
package com.tellevel.live.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.activity.AuthActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.RegisterActivity;
import com.tellevel.live.activity.StartActivity;
import com.tellevel.live.activity.VideoAcceptActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.bean.GetPicPathListener;
import com.tellevel.live.bean.PicPathListener;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.service.CallService;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.GetPicTools;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PhotoUtil;
import com.tellevel.live.util.ToastUtil;
import com.tellevel.live.view.ConfirmDialog;
import com.tellevel.live.view.CustomProgressDlg;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BaseActivity extends AppCompatActivity implements UrlRequestCallBack, PicPathListener {
    /**
     * Holds each BaseActivity from onCreate until onDestroy, in creation order; the static helpers
     * below finish screens taken from it.
     */
    public static final List<Activity> activityCache = new ArrayList<Activity>();
    // 注册activity时设置
    public static Vector<String> activtiytap = new Vector<String>() { };
    private CustomProgressDlg dialog = null;
    private ConfirmDialog confirmDialog;
    protected Activity mBaseContext;

    /**
     * Set by showCamera to the photo target and used as the crop source for request code 100.
     */
    public Uri imageUri;
    private int resType;
    /**
     * Output Uri of the crop started in onActivityResult, read back by saveCropAvator.
     */
    private Uri uriTempFile;

    // true代表拍照，false代表相册
    boolean isFromCamera = false;
    int degree = 0;
    /**
     * Must be non-null before openCamera or openGallery, since showCamera, showGallery and the
     * result callbacks call it directly; showPhotoChoseDialog creates it.
     */
    public GetPicTools mGetPictureTool=null;
    /**
     * When a subclass sets this view, saveCropAvator puts the cropped bitmap into it.
     */
    public ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pick state when the system recreated the activity mid-flow, so the crop
        // callback can still read uriTempFile after the camera or gallery returns to a new
        // instance.
        if (savedInstanceState != null && savedInstanceState.getBoolean("picToolActive")) {
            mGetPictureTool = new GetPicTools();
            imageUri = savedInstanceState.getParcelable("imageUri");
            uriTempFile = savedInstanceState.getParcelable("uriTempFile");
        }
        // The activity is added to both the application's list and activityCache; onDestroy here
        // removes it only from activityCache.
        MyApplication.getInstance().addActivity(this);
        mBaseContext = this;
        activityCache.add(this);
        initUmeng();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written only while a pick is in progress, so onCreate rebuilds GetPicTools
        // only in that case.
        if (mGetPictureTool != null) {
            outState.putBoolean("picToolActive", true);
            outState.putParcelable("imageUri", imageUri);
            outState.putParcelable("uriTempFile", uriTempFile);
        }
    }

    private void initUmeng() {
        try {
            // Any exception from starting the push agent is swallowed so that activity creation
            // goes on.
            PushAgent mPushAgent = PushAgent.getInstance(mBaseContext);
            mPushAgent.onAppStart();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.pushActivity(this);
        try {
            // Login, register, start and the two call screens are excluded, so the call service is
            // not brought back over them.
            if (!(this instanceof LoginActivity) && !(this instanceof RegisterActivity)
                    && !(this instanceof StartActivity) && !(this instanceof VideoAcceptActivity)
                    && !(this instanceof WaitingActivity)) {
                // The service restarts only when it is not running, a calling user is stored, at
                // most 45000 ms have passed since the stored call time, and the call state is
                // neither IDLE nor DISCONNECTED; for example, a call stored 30 s ago in any other
                // state restarts it, while one stored 50 s ago does not.
                if (!CallService.isRuning) {
                    if (CallingUser.getInstance().getCalluser() != null) {
                        long cutT = System.currentTimeMillis() - CallingUser.getInstance().getCallTime();
                        if (cutT <= 45000) {
                            if (!EMClient.getInstance().callManager().getCallState().equals(EMCallStateChangeListener.CallState.IDLE)) {
                                if (!EMClient.getInstance().callManager().getCallState().equals(EMCallStateChangeListener.CallState.DISCONNECTED)) {
                                    MyApplication.getInstance().starCallService(CallingUser.getInstance().getCalluser(), this, false);
                                }
                            }
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    public UserDo getUser_2() {
        return MyApplication.getUser(this);
    }

    public void setUser(UserDo userDo) {
        MyApplication.setUser(userDo);
    }

    @Override
    protected void onStop() {
        // Glide requests for this context are paused before the screen stops.
        Glide.with(mBaseContext).onStop();
        popActivity(this);
        try {
            // While the call service runs, its floating view is removed from this screen; any
            // exception is logged and the stop goes on.
            if (CallService.isRuning) {
                if (CallService.floatViewController != null) {
                    Mlog.e("zngy", "onStop onlyRemoveView");
                    CallService.floatViewController.onlyRemoveView(this);
                }
            }
        } catch (Exception e) {
            Mlog.e("starCallService", "CallService启动失败");
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing the activity here keeps getActivity and the clear helpers from returning or
        // finishing a destroyed screen.
        activityCache.remove(this);

        dismissProgressDialog();
        dismissConfirmDialog();
        super.onDestroy();
    }

    // 注册activity时设置
    public void pushActivity(Activity activity) {
        // clearAll nulls the vector, so the next resume recreates it.
        if (activtiytap == null) {
            activtiytap = new Vector<String>() {
            };
        }
        // Each class name is stored once, so two instances of one class share an entry and the
        // first of them to stop removes it.
        if (!activtiytap.contains(activity.getClass().getName())) {
            Mlog.i("zngy", "pushActivity:" + activity.getClass().getName());
            activtiytap.add(activity.getClass().getName());
        }
    }


    public void popActivity(Activity activity) {
        if (activtiytap == null) {
            return;
        }
        activtiytap.remove(activity.getClass().getName());
    }

    /**
     * Returns the first cached activity whose class is activityClass or a subclass of it, in
     * creation order, or null when none matches.
     */
    public static <T> T getActivity(Class<T> activityClass) {
        for (Activity activity : activityCache) {
            if (activityClass.isAssignableFrom(activity.getClass())) {
                return (T) activity;
            }
        }
        return null;
    }

    public static void clearAll() {
        try {
            if (activityCache == null || activityCache.size() <= 0)
                return;

            // With the vector null, pushActivity rebuilds it and popActivity does nothing until
            // then.
            activtiytap.clear();
            activtiytap = null;
            Log.d("baseActivity", "before clear alive:" + activityCache.size());
            Iterator<Activity> iterator = activityCache.iterator();
            // Removing through the iterator lets each activity be finished during the walk without
            // a ConcurrentModificationException; the activity's later onDestroy removal then finds
            // nothing.
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                activity.finish();
                iterator.remove();
            }
            Log.d("baseActivity", "after clear alive:" + activityCache.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearVideoAcceptActivity() {
        try {
            if (activityCache == null || activityCache.size() <= 0)
                return;
            // Matches by simple class name and finishes only the first VideoAcceptActivity;
            // returning right after the remove stops the for-each before it would step over the
            // changed list.
            for (Activity activity : activityCache) {
                if (activity.getClass().getSimpleName().toString().equals("VideoAcceptActivity")) {
                    activity.finish();
                    activityCache.remove(activity);
                    return;
                }
            }
            // Reached only when no VideoAcceptActivity was found.
            Log.d("baseActivity", "after clear alive:" + activityCache.size());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public static void clearAllExcept(BaseActivity activity) {

        if (activityCache == null || activityCache.size() <= 0) return;

        Log.d("baseActivity", "before clear alive:" + activityCache.size());
        Iterator<Activity> iterator = activityCache.iterator();
        while (iterator.hasNext()) {
            Activity act = iterator.next();
            // Compares by reference, so only that exact instance is kept and any other instance of
            // the same class is finished.
            if (act != activity) {
                act.finish();
                iterator.remove();
            }
        }
        Log.d("baseActivity", "after clear alive:" + activityCache.size());
    }

    public void showToast(String toast) {
        ToastUtil.ShortToast(this, toast);
    }

    public void showProgressDialog(Context context) {
        // One dialog is reused per activity; the context passed on the first call is the one it is
        // built with, and later contexts are ignored.
        if (dialog == null) {
            dialog = new CustomProgressDlg(context, R.style.MyDialog);
        }

        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void dismissProgressDialog() {
        // The field is nulled only after a successful dismiss, so the next show builds a fresh
        // dialog.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void showPhotoChoseDialog(String content,int flag){
        // The confirm dialog's ok button starts the camera and its cancel button starts the
        // gallery.
        showConfirmDialog(R.layout.dialog_confirm,
                null,
                content,
                "拍照",
                "相册",
                true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new GetPicTools is made on each click before either flow starts.
                        mGetPictureTool=new GetPicTools();
                        switch (v.getId()){
                            case R.id.ok:
                                // Request code 100 routes the camera result and 101 the gallery
                                // result in onActivityResult.
                                BaseActivity.this.openCamera(100);
                                break;
                            case R.id.cancle:
                                BaseActivity.this.openGallery(101);
                                break;
                            default:
                                break;
                        }
                        BaseActivity.this.dismissConfirmDialog();
                    }
                });
    }

    public void openCamera(int requestCode){
        BaseActivityPermissionsDispatcher.showCameraWithCheck(this, requestCode);
    }

    public void openGallery(int requestCode){
        BaseActivityPermissionsDispatcher.showGalleryWithCheck(this, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100 and 101 each start a crop that reports back with 103; the crop's output Uri is
        // kept in uriTempFile for saveCropAvator.
        switch (requestCode) {
            case 100:
                // 相机获取照片
                if (resultCode == RESULT_OK){
                    try {
                        // The crop starts only when external storage is mounted; otherwise a toast
                        // is shown and the method returns.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            isFromCamera = true;
                            // AuthActivity passes 16, 10, 800, 500 to the crop call, where other
                            // screens pass 1, 1, 640, 640.
                            if(this instanceof AuthActivity){
                                uriTempFile=mGetPictureTool.startImageCrop(this, imageUri, 16, 10, 800, 500, 103, true, requestCode);

                            }else{
                                uriTempFile=mGetPictureTool.startImageCrop(this, imageUri, 1, 1, 640, 640, 103, true, requestCode);
                            }


                        } else {
                            showToast("SD不可用");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Mlog.e("BaseActivity", "拍照回调出错:"+e.getMessage());
                    }
                }
                break;
            case 101:
                // 相册获取图片
                dismissConfirmDialog();
                // A gallery result with no data returns before the result code is checked.
                if(data==null)
                    return;
                try {
                    if (resultCode == RESULT_OK) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            isFromCamera = false;
                            Uri newUri = data.getData();
                            if(this instanceof AuthActivity){
                                uriTempFile=mGetPictureTool.startImageCrop(this, newUri, 16, 10, 800, 500, 103, true, requestCode);

                            }else{
                                uriTempFile=mGetPictureTool.startImageCrop(this, newUri, 1, 1, 640, 640, 103, true, requestCode);
                            }
                        } else {
                            showToast("SD不可用");
                            return;
                        }
                    } else {
                        // Reached when the gallery returned data but with a result code other than
                        // RESULT_OK.
                        showToast("照片获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Mlog.e("BaseActivity", "相册回调出错:"+e.getMessage());
                }
                break;
            case 103:
                try {
                    if(mGetPictureTool!=null){
                        dismissConfirmDialog();
                    }

                    // A null crop result counts as a cancel; the permission toast is shown in
                    // addition when the camera or either storage permission is missing.
                    if (data == null) {
                        if (!PermissionUtils.hasSelfPermissions(this,Manifest.permission.CAMERA ,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showToast("修改失败，请检查手机对app的应用权限设置！");
                        }
                        Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        saveCropAvator(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Mlog.e("BaseActivity", "裁剪回调出错:"+e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    private void saveCropAvator(Intent data) {
        Bundle extras = data.getExtras();
        Bitmap bitmap=null;
        InputStream in = null;
        // The cropped image is read from uriTempFile first; the "data" parcelable in the extras is
        // used only when that decode gives null.
        try {
            in = this.getContentResolver().openInputStream(uriTempFile);
            bitmap= BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (bitmap == null && extras != null)
            bitmap = extras.getParcelable("data");

        Mlog.i("life", "avatar - bitmap = " + bitmap);
        if (bitmap != null) {
            if(mImageView!=null){
                mImageView.setImageBitmap(bitmap);
            }

            // The file name is a 12-digit yyMMddHHmmss stamp plus _crop.png, so saves in different
            // seconds get different names, while two saves within one second share a name.
            String temp = new SimpleDateFormat("yyMMddHHmmss")
                    .format(new Date());
            String imgCache_crop = temp + "_crop.png";
            String imgCache_path = FileUtil.getCachePath(this) + "/Livingapp/avatar/" + imgCache_crop;
            PhotoUtil.saveBitmap(FileUtil.getCachePath(this) + "/Livingapp/avatar/",
                    imgCache_crop, bitmap, true);
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // The saved path is handed to GetPicPathListener.notifyWatchers together with this
            // activity and true.
            GetPicPathListener listener = new GetPicPathListener();
            listener.notifyWatchers(this,true, imgCache_path);
        }
    }

    @Override
    public void cutPicResult(boolean isSuss, String picPath) {
        Mlog.e("cutPicResult", "获取裁剪图片地址回调触发");
    }


    public void showConfirmDialog(int layoutRes, String icon, String title, String message, String okStr, boolean cancelable, View.OnClickListener listener) {
        // The confirm dialog is created lazily and reused until dismissConfirmDialog nulls it.
        if (confirmDialog == null)
            confirmDialog = new ConfirmDialog(this);
        confirmDialog.IsCancle(cancelable);
        confirmDialog.showTips(layoutRes, icon, title, true, message, okStr, listener);
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void urlRequestStart(Object tag) {

    }

    @Override
    public void urlRequest(Object tag) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {

    }

    @Override
    public void urlRequestAbort(Object tag) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {

    }

    /**
     * Runs only after the camera and both storage permissions are granted; the returned Uri is
     * kept in imageUri as the crop source for code 100.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE  ,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCamera(int flag) {
        imageUri = mGetPictureTool.takePhoto(mBaseContext,flag);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE  ,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE  ,Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void onCameraDenied() {
        showToast(getResources().getString(R.string.permission_camera_denied));
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE  ,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_camera_never_askagain));
    }

    /**
     * The gallery needs only the two storage permissions.
     */
    @NeedsPermission({ Manifest.permission.READ_EXTERNAL_STORAGE  ,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showGallery(int flag){
        mGetPictureTool.choosePhoto(mBaseContext,flag);
    }

    @OnShowRationale({ Manifest.permission.READ_EXTERNAL_STORAGE  ,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForGallery(PermissionRequest request) {
        showRationaleDialog(R.string.permission_storage_rationale, request);
    }

    @OnPermissionDenied({ Manifest.permission.READ_EXTERNAL_STORAGE  ,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onGalleryDenied() {
        showToast(getResources().getString(R.string.permission_storage_denied));
    }

    @OnNeverAskAgain({ Manifest.permission.READ_EXTERNAL_STORAGE  ,Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void onGalleryNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_storage_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the generated dispatcher is what runs showCamera, showGallery
        // or the denied and never-ask handlers after the user answers.
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Show custom rationale dialog
     */
    public void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        // The dialog is not cancelable, so the user must tap allow, which resumes the permission
        // request, or deny, which cancels it.
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }
}
