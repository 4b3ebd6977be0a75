/*
 * Lets the user pick a video and upload it to Qiniu storage. A tap on the upload image opens a
 * content chooser. The result goes through the permission dispatcher to readStorage, which
 * resolves the file path into picPath and requests an upload token with action 10012. When the
 * token arrives, urlRequestEnd checks that the file still exists and startUpload sends it. picPath
 * is the state shared along this chain. The progress dialog opened in getToken is dismissed on
 * each outcome of the token request and of the upload.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Pairs the permission-annotated methods below with ShootActivityPermissionsDispatcher, which
 * calls them by name.
 */
@RuntimePermissions
public class ShootActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.layout_shoot_upload_box_iv) ImageView layout_shoot_upload_box_iv;
    /**
     * Request code for the video chooser; onActivityResult only accepts results carrying it.
     */
    public static final int TYPE_VIDEO = 1;

    /**
     * Local path of the chosen video. It stays empty until readStorage resolves one, and getToken
     * does nothing while it is empty or null.
     */
    private String picPath = "";
    /**
     * Last chooser result intent, stored by onActivityResult.
     */
    private Intent data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shoot_activity);
        init();
    }

    private void init() {
        // Binding must come before initView, which writes to title_name.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    @OnClick({R.id.back, R.id.layout_shoot_upload_box_iv})
    public void onClick(View v) {
        // Only the two ids bound with @OnClick reach here; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_shoot_upload_box_iv:
                chooseVideo();
                break;
        }
    }

    private void chooseVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, null), TYPE_VIDEO);
    }

    private void initView() {
        title_name.setText(getResources().getString(R.string.my_sp_my_tv));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The result code is not checked; only the non-null data test filters out a pick that
        // returned nothing.
        if (requestCode == TYPE_VIDEO && data != null) {
            this.data = data;
            // Reading the file needs READ_EXTERNAL_STORAGE, so the dispatcher calls readStorage.
            // It does so at once if the permission is held, or after the user grants it.
            ShootActivityPermissionsDispatcher.readStorageWithCheck(this, data);
        }
    }

    public void getToken() {
        // Guards against a null path and against an empty one, such as picPath still at its
        // initial value.
        if (null != picPath && !picPath.equals("")) {
            Map<String, String> params = HttpUtil.getCommonMap();
            // 10012 is the action code that urlRequestEnd and urlRequestException match to
            // recognise this token request.
            HttpDispath.getInstance().doHttpUtil(this, params, this, 10012, 2, 0);
            showProgressDialog(this);
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        // The token arrives as a UserDo in obj; a null obj ends the flow with a failure toast.
        if (callBackResult.request_action == 10012) {
            if (callBackResult.obj != null) {
                File file = new File(picPath);
                // The path is checked again here, after the network round trip, before it is
                // handed to the uploader.
                if (!file.exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                    return;
                }
                startUpload((UserDo) callBackResult.obj);
            } else {
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10012) {
            dismissProgressDialog();
            showToast("上传失败，请稍后重试！");
        }
    }

    @Override
    public void urlRequestStart(Object o) {

    }

    @Override
    public void urlRequest(Object o) {

    }

    @Override
    public void urlRequestAbort(Object o) {

    }

    private void startUpload(UserDo userDo) {
        // A new UploadManager is built per upload, set to the zone from HttpUtil.getQiniuZone.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder()
                .zone(HttpUtil.getQiniuZone())
                .build());

        // The key is null, so the client does not name the stored object; the token from the 10012
        // response authorises the put.
        uploadManager.put(picPath, null, userDo.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success, the file URL is read from the response JSON, result code 1 is set
                // for the caller, and the URL is logged.
                if (info.isOK()) {
                    dismissProgressDialog();
                    String url = JsonUtil.getQiNiuUrl(response);
                    showToast(getResources().getString(R.string.layout_my_upload_box_sucess));
                    setResult(1);
                    Mlog.d("QiniuUpload", "上传图片成功，图片地址："+url);
                } else {
                    showToast("图片上传失败");
                    dismissProgressDialog();
                }
            }
        }, new UploadOptions(HttpUtil.getQiNiuUploadPicMap(2), null, false, null, null));
    }

    //相册权限
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void readStorage(final Intent newData) {
        // Converts the chosen content uri to a filesystem path, because the upload reads from a
        // path string.
        picPath = FileUtil.getPath(this, newData.getData());
        Mlog.e("shoot", "选中的路径path = " + picPath);
        // Goes straight on to the token request, so picking a video starts the upload without
        // another tap.
        getToken();
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationaleForReadStorage(final PermissionRequest request) {
        // Passes along the pending request; its proceed or cancel continues or ends the flow.
        showRationaleDialog(R.string.permission_phone_state_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDenied() {
        showToast(getResources().getString(R.string.permission_phone_state_denied));
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_phone_state_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run readStorage or the denied or never-ask
        // handler.
        ShootActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
