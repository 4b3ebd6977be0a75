/*
 * Shows the current user's videos in a three-column grid with pull-to-refresh and paging, uploads
 * new videos from the camera or the media picker, and offers a long-press menu per video. Each
 * server call goes through HttpDispath with a numeric request action, and each reply comes back to
 * urlRequestEnd or urlRequestException, which branch on that action. An upload runs in order:
 * onActivityResult records fileUri and filePath, getQiniuToken asks for a token, and the token
 * reply calls startUpload. mPageNum tracks paging, isCancelled is polled by the SDK to abort an
 * upload, and uploadTag throttles uploads after a cancel.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.MeAlbumAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.GetPicTools;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.tellevel.live.view.UploadProgressDialog;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

//私拍管理
@RuntimePermissions
public class VideoManageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener {

    private static final String TAG = "AlbumActivity";
    @Bind(R.id.reView_video)
    RecyclerView reViewVideo;
    @Bind(R.id.upload)
    ImageView ivUpload;
    @Bind(R.id.layout_refresh)
    BGARefreshLayout layoutRefresh;
    @Bind(R.id.title_name)
    TextView title;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.notice)
    LinearLayout notice;

    /**
     * The adapter is given the same mPicBeanList instance, so handleDate's changes show once
     * notifyDataSetChanged runs.
     */
    MeAlbumAdapter mAdapter;
    List<PicBean> mPicBeanList = new ArrayList<>();

    boolean hasMore = true;
    /**
     * One-based page index for action 10019. It is raised before a load-more request and lowered
     * again when that request fails, so the next load-more asks for the same page.
     */
    int mPageNum = 1;

    private View mRootView;

    private MyHandler myHandler;

    private UploadProgressDialog uploadDialog;
    private UploadManager uploadManager;
    /**
     * Time in ms of the last upload cancel. The starting value of -1 lets the first tap pass the
     * 5-second check in onClick, since now minus -1 is far above 5000.
     */
    private long uploadTag = -1;
    private Dialog menuDialog;
    /**
     * Index and item captured on long press; the menu actions and the 10038 delete reply read them
     * later.
     */
    private int currentSelectedPosition = 0;
    private PicBean mCurrentSelectedPic;
    /**
     * Runs when an upload ends. On success it resets paging and reloads page 1 with reFresh 0 so
     * the list is rebuilt with the new video; on either outcome the progress dialog is closed.
     * Exceptions are caught so an error in this callback does not propagate into the upload SDK.
     */
    private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                Mlog.i("qiniu", "info:" + info.toString());
                if (response != null) {
                    Mlog.i("qiniu", "response:" + response.toString());
                }
                if (info.isOK()) {
                    hasMore = true;
                    mPageNum = 1;
                    getData(mPageNum, 0);
                    showToast("上传成功");
                } else {
                    showToast("上传失败");
                }
                uploadDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The SDK reports percent as a fraction from 0 to 1; it is scaled to the dialog's 0 to 100
     * range, e.g. 0.374 becomes 37 after int truncation. Updates are skipped while the dialog is
     * hidden, as after a cancel.
     */
    private UpProgressHandler upProgressHandler = new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
            Mlog.i("qiniu", "上传进度：" + percent);
            if (uploadDialog.isShowing()) {
                int temp = (int) (percent * 100);
                uploadDialog.setBarProgress(temp);
                uploadDialog.setProgress(temp);
            }
        }
    };

    private boolean isCancelled = false;
    /**
     * Built once, so every put in startUpload shares the progress handler and this cancellation
     * signal. Setting isCancelled true makes the SDK stop the running upload, so each new upload
     * must clear it first, as gotoVideoList and onActivityResult do.
     */
    private UploadOptions uploadOptions = new UploadOptions(HttpUtil.getQiNiuUploadPicMap(2), null, false, upProgressHandler, new UpCancellationSignal() {
        /**
         * 控制是否中途取消上传的函数。当函数返回 true 时，SDK 会取消上传，否则继续上传
         */
        @Override
        public boolean isCancelled() {
            return isCancelled;
        }
    });

    /**
     * Source of the next upload: startUpload uses filePath when it is non-null and otherwise reads
     * the bytes behind fileUri.
     */
    private String filePath;
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.me_video, null);
        setContentView(mRootView);
        // Binding must happen before init, which touches title, layoutRefresh and reViewVideo.
        ButterKnife.bind(this);
        init();
        // Must run after init, because init creates myHandler.
        delayRemoveNotice();
    }

    private void init() {
        myHandler = new MyHandler(this);
        title.setText("私拍管理");
        layoutRefresh.setDelegate(this);
        layoutRefresh.setRefreshViewHolder(new DefineBAGRefreshView(this, true, true));
        layoutRefresh.setIsShowLoadingMoreView(true);
        // Three videos per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        reViewVideo.setLayoutManager(manager);
        mAdapter = new MeAlbumAdapter(reViewVideo, this, 2);
        mAdapter.setData(mPicBeanList);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        reViewVideo.setAdapter(mAdapter);
        // The first page is requested with reFresh 0, so its reply replaces the list.
        getData(mPageNum, 0);
        initDialog();
    }

    private void initDialog() {
        uploadDialog = new UploadProgressDialog(this, R.style.ActionSheetDialogStyle);
        uploadDialog.setMaxProgress(100);
        // Cancelling closes the dialog, raises isCancelled for the SDK and stamps uploadTag, so
        // onClick refuses a new upload for the next 5 seconds.
        uploadDialog.setListener(new UploadProgressDialog.Listener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.cancel();
                isCancelled = true;
                uploadTag = System.currentTimeMillis();
                Mlog.i("zngy", "uploadTag  Cancelle");
            }
        });
    }


    private void delayRemoveNotice() {
        // After 3000 ms this sends message 1 through myHandler, whose handleMessage calls
        // hideNotice unless the activity is finishing.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(1);
            }
        }, 3000);
    }

    public void hideNotice() {
        Mlog.i(TAG, "hideNotice");
        // Slides the notice up by its own measured height, e.g. from 0 to -120 px for a 120 px
        // notice, over 500 ms. onAnimationEnd then sets it GONE so it stops taking layout space.
        ObjectAnimator animator = ObjectAnimator.ofFloat(notice, View.TRANSLATION_Y, 0, -notice.getMeasuredHeight());
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Mlog.i(TAG, "onAnimationEnd");
                notice.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * reFresh travels with the request and returns as CallBackResult.reFresh: 0 replaces the list
     * and 1 appends to it. The reply arrives in urlRequestEnd under action 10019.
     */
    private void getData(int pageNum, int reFresh) {
        Map<String, String> map = HttpUtil.getPhotoVideoMap(2, pageNum, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10019, 2, reFresh);
    }

    public void showUploadPicDialog(String message) {
        // The ok button records a new video and the cancle button opens the video picker; either
        // way the dialog is dismissed afterwards.
        showConfirmDialog(R.layout.dialog_confirm, null, message, "录像", "相册", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created before either branch, because showCamera reads mGetPictureTool.
                mGetPictureTool = new GetPicTools();
                switch (v.getId()) {
                    case R.id.ok:
                        // The dispatcher calls showCamera once camera, audio and storage
                        // permissions are granted; otherwise it routes to the rationale, denied or
                        // never-ask-again handlers.
                        VideoManageActivityPermissionsDispatcher.showCameraWithCheck(VideoManageActivity.this);
                        break;
                    case R.id.cancle:
                        gotoVideoList();
                        break;
                }
                dismissConfirmDialog();
            }
        });
    }

    private void gotoVideoList() {
        Mlog.i("zngy", "uploadTag" + uploadTag);
        // Cleared so a cancel of an earlier upload cannot abort the next one.
        isCancelled = false;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Request code 105 is matched in onActivityResult.
        startActivityForResult(intent, 105);
    }

    @OnClick({R.id.upload, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // An upload whose dialog is still showing is aborted through the cancellation flag
                // before the screen closes; the result is RESULT_OK in both cases.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    isCancelled = true;
                }
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.upload:
                Mlog.i("zngy", "点击了upload");
                // Allowed only when more than 5000 ms have passed since the last cancel; a cancel
                // at t = 10 000 blocks taps until after t = 15 000.
                if (System.currentTimeMillis() - uploadTag > 5 * 1000) {
                    showUploadPicDialog("选择视频");
                } else {
                    showToast("上传太频繁请间隔5秒再试");
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh always restarts from page 1 and replaces the list.
        mPageNum = 1;
        getData(mPageNum, 0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the request, and the failure paths lower it again. Returning
        // true keeps the loading-more view running until endLoadingMore is called.
        mPageNum++;
        getData(mPageNum, 1);
        return true;
    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        // Dispatches by request action; each branch has to close the refresh view or the progress
        // dialog its request opened.
        if (callBackResult.request_action == 10019) {
            if (callBackResult.code && callBackResult.obj != null) {
                List<PicBean> list = (List<PicBean>) callBackResult.obj;
                // The reFresh value sent in getData decides whether the page replaces or extends
                // the list.
                if (callBackResult.reFresh == 0) {
                    layoutRefresh.endRefreshing();
                    handleDate(list, 0, callBackResult.tag);
                } else if (callBackResult.reFresh == 1) {
                    layoutRefresh.endLoadingMore();
                    handleDate(list, 1, callBackResult.tag);
                }
            } else {
                showToast(getResources().getString(R.string.faild_load));
                if (callBackResult.reFresh == 0) {

                } else if (callBackResult.reFresh == 1) {
                    layoutRefresh.endLoadingMore();
                    // Undoes the advance from onBGARefreshLayoutBeginLoadingMore so the same page
                    // is requested again next time.
                    mPageNum--;
                }
            }
            // Runs for both success and failure, so the refresh indicator is stopped after any
            // list reply.
            layoutRefresh.endRefreshing();
        } else if (callBackResult.request_action == 10012) {
            if (callBackResult.obj != null) {
                UserDo token = (UserDo) callBackResult.obj;
                // The token reply starts the upload with the stored fileUri; startUpload also
                // checks filePath to pick the source.
                startUpload(token.getToken(), fileUri);
            } else {
                dismissProgressDialog();
                showToast("获取七牛Token失败");
            }
        } else if (callBackResult.request_action == 10038) {
            if (callBackResult.code) {
                // Removes the row at the index saved on long press, so it relies on that index
                // still pointing at the deleted item.
                mPicBeanList.remove(currentSelectedPosition);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast("视频删除失败");
            }
            dismissProgressDialog();
        } else if (callBackResult.request_action == 10063) {
            dismissProgressDialog();
            if (callBackResult.code) {
                showToast("设置视频头像成功");
                // Page 1 is reloaded with reFresh 0 and the page counter reset, so paging
                // restarts from the top.
                mPageNum = 1;
                getData(mPageNum, 0);
            } else {
                showToast("设置视频头像失败");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // Closes any progress dialog, whatever the action. For list loads it also stops the
        // refresh view and, for a failed load-more, steps mPageNum back.
        dismissProgressDialog();
        if (callBackResult.request_action == 10019) {
            layoutRefresh.endRefreshing();
            if (callBackResult.reFresh == 1) {
                layoutRefresh.endLoadingMore();
                mPageNum--;
            }
        }
    }


    /**
     * A null or empty page leaves the list untouched, even on a refresh, so the old items stay
     * shown. reFresh 0 clears the list before adding and 1 appends.
     */
    private void handleDate(List<PicBean> list, int reFresh, int status) {
        if (list != null && list.size() > 0) {
            if (reFresh == 0) {
                mPicBeanList.clear();
            }
            mPicBeanList.addAll(list);
            mAdapter.setData(mPicBeanList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent(this, NewPlayVideoActivity.class);
        // The chosen video's id goes through PropertiesUtil under NEED_PLAY_VIDEO_ID rather than
        // as an Intent extra.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, mPicBeanList.get(position).getId() + "");
        startActivity(intent);
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        // Saved for the menu actions, which run after the dialog is tapped.
        currentSelectedPosition = position;
        mCurrentSelectedPic = mPicBeanList.get(position);
        showMenuDialog();
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    private void getQiniuToken() {
        Map<String, String> map = HttpUtil.getCommonMap();
        // The reply comes back as action 10012, and its token starts startUpload.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10012, 2, 0);
    }

    private void startUpload(String token, final Uri fileUri) {
        // Zeroes the progress before the dialog appears so it does not show the previous upload's
        // value.
        resetUpload();
        uploadDialog.show();
        Configuration config = new Configuration.Builder()
                .zone(HttpUtil.getQiniuZone())
                .build();
        uploadManager = new UploadManager(config);
        // With no file path, as after a camera recording, the whole video is read into memory as
        // bytes; otherwise the SDK reads the file itself. Each upload gets a random 32-character
        // key.
        if (filePath == null) {
            byte[] bytes = Utils.getBytes(this, fileUri);
            uploadManager.put(bytes, Utils.createRandomString(32), token,
                    upCompletionHandler, uploadOptions);
        } else {
            uploadManager.put(filePath, Utils.createRandomString(32), token,
                    upCompletionHandler, uploadOptions);
        }
    }

    private void resetUpload() {
        uploadDialog.setProgress(0);
        uploadDialog.setBarProgress(0);
    }


    private void showMenuDialog() {
        // Built once and reused. The width is the screen width and the height is half of it, e.g.
        // a 1080 px screen gives a 1080 by 540 sheet pinned bottom-left.
        if (menuDialog == null) {
            menuDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            final int SCREEN_WIDTH = dm.widthPixels;
            final int SCREEN_HEIGHT = SCREEN_WIDTH / 2;
            initDialogView(menuDialog);
            Window mWindow = menuDialog.getWindow();
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            layoutParams.width = SCREEN_WIDTH;
            layoutParams.height = SCREEN_HEIGHT;
            mWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            mWindow.setAttributes(layoutParams);
        }
        // Keeps a second long press from showing the dialog twice.
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void initDialogView(final Dialog dialog) {
        View view = getLayoutInflater().inflate(R.layout.video_menu_dialog, null);
        // Touches outside the sheet do not close it; only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_add_describe);
        TextView tvSetVideoFace = (TextView) view.findViewById(R.id.tv_add_videoface);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The item set as video face cannot be deleted. For any other item, the progress
                // dialog shown here is dismissed by the 10038 reply.
                if (!mCurrentSelectedPic.getIsVideoFace()) {
                    showProgressDialog(VideoManageActivity.this);
                    deleteFromServer();
                } else {
                    showToast("视频头像不能删除，只能重新设置");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(VideoManageActivity.this, DesVideoActivity.class);
                // Passes the selected video's id as a string extra under video_descip.
                intent.putExtra("video_descip", mPicBeanList.get(currentSelectedPosition).getId() + "");
                startActivity(intent);
            }
        });
        tvSetVideoFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (!mCurrentSelectedPic.getIsVideoFace()) {//当前未设置头像
                    if (mCurrentSelectedPic.getStatus() == 2) {//只有已通过的视频才能设置
                        showProgressDialog(VideoManageActivity.this);
                        setVideoFace();
                    } else {
                        showToast("只有审核过的视频才能设置");
                    }
                } else {
                    showToast("请不要重复设置");
                }

            }
        });
        dialog.setContentView(view);
    }


    private void setVideoFace() {
        // The reply arrives as action 10063; on success urlRequestEnd reloads page 1.
        Map<String, String> map = HttpUtil.getSetVideoFaceMap(mCurrentSelectedPic.getUrl(), mCurrentSelectedPic.getId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10063, 2, 1);
    }

    private void deleteFromServer() {
        // The reply arrives as action 10038, which removes the row at currentSelectedPosition.
        Map<String, String> map = HttpUtil.getDeleteResourceMap(mCurrentSelectedPic.getId(), 2);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10038, 2, 1);
    }

    @Override
    public void onBackPressed() {
        // Same handling as the back view in onClick: abort a showing upload, then finish with
        // RESULT_OK.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            isCancelled = true;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCamera() {
        // Stores the recording's Uri so that the 104 result can upload it.
        fileUri = mGetPictureTool.takeVideo(this);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraDenied() {
        showToast(getResources().getString(R.string.permission_denied));
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to the dispatcher so it can call showCamera or the denial
        // handlers.
        VideoManageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 105 is the picker opened by gotoVideoList. Both result paths clear isCancelled
        // and fetch a fresh token before each upload.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri result = data.getData();
                fileUri = result;
                // When this path resolves, startUpload uploads the file; when it is null,
                // startUpload reads the picked Uri's bytes.
                filePath = FileUtil.getPath(VideoManageActivity.this, result);
                isCancelled = false;
                getQiniuToken();
            }
        } else if (requestCode == 104 && resultCode == RESULT_OK) {
            isCancelled = false;
            // Clearing filePath makes startUpload read the fileUri set by showCamera instead of a
            // path left over from an earlier pick.
            filePath = null;
            getQiniuToken();
        }
    }

    /**
     * Carries delayed UI work back to the activity; message 1 hides the notice.
     */
    private static class MyHandler extends Handler {
        private VideoManageActivity activity;

        public MyHandler(VideoManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the animation when the activity is already closing.
            if (activity != null && activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (activity != null) {
                        activity.hideNotice();
                    }
                    break;
            }
        }
    }
}
