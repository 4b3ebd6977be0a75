/*
 * Shows the current user's photos as a four-column grid with pull-to-refresh and paging, opens a
 * full-screen pager when an item is tapped, and offers delete or a user-update with the picture's
 * name on long press. It also uploads a gallery picture to Qiniu. Every server call goes through
 * HttpDispath with a numeric action code, and the reply comes back in urlRequestEnd or
 * urlRequestException, which branch on that code and on the reFresh flag the call passed. An
 * upload runs in order: pick the picture, compress it, request a token, then put the file, with
 * isCancelled read by the upload's cancellation signal.
 */
package com.tellevel.live.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.tellevel.live.adapter.AlbumItemBigAdapter;
import com.tellevel.live.adapter.MeAlbumAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.GetPicTools;
import com.tellevel.live.util.Mlog;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AlbumActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, UrlRequestCallBack {
    @Bind(R.id.reView_album)
    RecyclerView reViewAlbum;
    @Bind(R.id.upload)
    ImageView ivUpload;
    @Bind(R.id.layout_refresh)
    BGARefreshLayout layoutRefresh;
    /**
     * Grid adapter, given mPicBeanList in init and again after each load; the pager adapter is
     * built from the same list.
     */
    MeAlbumAdapter mAdapter;
    /**
     * Items in display order. A page-1 load that returns items clears and refills the list, later
     * pages append to it, and a successful delete removes one item.
     */
    List<PicBean> mPicBeanList = new ArrayList<PicBean>();
    @Bind(R.id.title_name)
    TextView title;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.notice)
    LinearLayout notice;
    boolean hasMore = true;
    /**
     * Page last requested. Refresh resets it to 1, and load-more raises it before sending. If page
     * 3 fails it drops back to 2, so the next load-more asks for 3 again.
     */
    int mPageNum = 1;
    MyHandler myHandler;
    private BaseActivity context;
    private Dialog menuDialog;
    private PicBean mCurrentSelectedPic;
    private View mRootView;
    private View mItemBigView;
    private ViewPager mViewPager;

    // 是否是根目录，当用户点击一张照片查看大图的时候不是根目录了
    // 如果是根目录，则点击back键等同于点击标题栏上的“返回”按钮
    private boolean isRootView = true;
    /**
     * Index of the long-pressed item; the delete reply removes the list entry at this index.
     */
    private int currentSelectedPosition = 0;
    private AlbumItemBigAdapter albumItemBigAdapter;
    private final static String TAG = "AlbumActivity";
    /**
     * The root layout is kept in mRootView because switchView compares against it and sets it as
     * content again when leaving the pager; the progress dialog shown here is dismissed when the
     * album reply or its exception arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.me_album, null);
        context = this;
        setContentView(mRootView);
        // Must follow setContentView, because binding looks the views up in the activity's
        // content.
        ButterKnife.bind(this);
        showProgressDialog(this);
        init();
        // Starts the three-second timer that slides the notice bar away.
        delayRemoveNotice();
    }

    /**
     * Slides the notice bar up by its own measured height over 500 ms, so it ends fully above its
     * start, then sets it GONE so it stops taking layout space; it runs three seconds after
     * onCreate, once the bar has been measured.
     */
    public void hideNotice() {
        Mlog.i(TAG, "hideNotice");
        ObjectAnimator animator = ObjectAnimator.ofFloat(notice, View.TRANSLATION_Y, 0, -notice.getMeasuredHeight());
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Mlog.i(TAG, "onAnimationEnd");
                notice.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();

    }

    /**
     * Wires refresh, grid and pager; the first page request is sent before the upload dialog and
     * the pager exist, and its reply is handled in urlRequestEnd.
     */
    private void init() {
        myHandler = new MyHandler(this);
        title.setText("相册管理");
        layoutRefresh.setDelegate(this);
        DefineBAGRefreshView defineBAGRefreshView = new DefineBAGRefreshView(this, true, true);
        layoutRefresh.setRefreshViewHolder(defineBAGRefreshView);
        layoutRefresh.setIsShowLoadingMoreView(true);
        // Four items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        reViewAlbum.setLayoutManager(manager);
        mAdapter = new MeAlbumAdapter(reViewAlbum, this, 1);
        mAdapter.setData(mPicBeanList);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        reViewAlbum.setAdapter(mAdapter);
        // Page 1 with reFresh 0, so a non-empty reply replaces the list.
        getData(mPageNum, 0);

        //上传进度对话框
        initDialog();

        // The pager layout is inflated once and kept aside: onRVItemClick makes it the content
        // view, and a tap on a page switches back to mRootView.
        mItemBigView = getLayoutInflater().inflate(R.layout.album_page, null);
        mViewPager = (ViewPager) mItemBigView.findViewById(R.id.view_pager);
        albumItemBigAdapter = new AlbumItemBigAdapter(this, mPicBeanList);
        mViewPager.setAdapter(albumItemBigAdapter);
        albumItemBigAdapter.setPageClickListener(new AlbumItemBigAdapter.PageClickListener() {
            @Override
            public void onPageClick(View view) {
                switchView(mRootView);

            }
        });

    }

    /**
     * Progress runs from 0 to 100 to match the percent * 100 that the progress handler writes.
     * Cancelling closes the dialog and sets isCancelled, which the cancellation signal in
     * uploadOptions then returns to the uploader.
     */
    private void initDialog() {
        uploadDialog = new UploadProgressDialog(this, R.style.ActionSheetDialogStyle);
        uploadDialog.setMaxProgress(100);
        uploadDialog.setListener(new UploadProgressDialog.Listener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.cancel();
                isCancelled = true;
            }
        });
    }


    /**
     * @param start 多次请求的话，start 每次递增1
     * @param FLAG  刷新标记，按此刷新该接口
     */
    private void getData(int start, int FLAG) {
        // FLAG comes back as result.reFresh: 0 replaces the list, and 1 appends and rolls mPageNum
        // back on failure; code 10019 is what both reply callbacks match to route the answer here.
        Map<String, String> params = HttpUtil.getPhotoVideoMap(1, start, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(this, params, this, 10019, 2, FLAG);
    }

    /**
     * Reached through the listeners that the view binder sets on the upload and back views.
     */
    @OnClick({R.id.upload, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload:
                mGetPictureTool = new GetPicTools();
                // In the confirm dialog, ok opens the camera with request 100 and cancel opens the
                // gallery with 106; only 106 is handled in onActivityResult, and the dialog is
                // dismissed after either tap.
                showConfirmDialog(R.layout.dialog_confirm, null, "选择相册", "拍照", "相册", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGetPictureTool = new GetPicTools();
                        switch (view.getId()) {
                            case R.id.ok: {
                                openCamera(100);//打开照相机
                                break;
                            }
                            case R.id.cancle: {
                                openGallery(106);//打开相册
                                break;
                            }
                        }
                        dismissConfirmDialog();
                    }
                });
                break;
            case R.id.back:
                // Leaving during an upload sets isCancelled, so the uploader stops through the
                // cancellation signal; RESULT_OK is returned either way.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    isCancelled = true;
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down always restarts from page 1 with reFresh 0, which clears and refills the
        // list once the reply has items.
        mPageNum = 1;

        getData(mPageNum, 0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The page number is rolled back if this request fails.
        mPageNum++;
        // Returning true keeps the loading-more view until a reply callback calls endLoadingMore.
        getData(mPageNum, 1);
        return true;
    }

    /**
     * Single callback for every request this screen sends, branching on the action code given to
     * doHttpUtil. For album pages, reFresh 0 or 1 picks which indicator to end and whether
     * handleDate clears or appends.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {
        if(result.request_action == 10019) {
            if (result.code && result.obj != null) {
                // For this code the dispatcher returns the parsed page in result.obj, and the cast
                // treats it as a PicBean list.
                List<PicBean> list = (List<PicBean>) result.obj;
                if (result.reFresh == 0) {
                    layoutRefresh.endRefreshing();
                    handleDate(list, 0, result.tag);
                } else if (result.reFresh == 1) {
                    layoutRefresh.endLoadingMore();
                    handleDate(list, 1, result.tag);
                }
            } else {
                showToast(getResources().getString(R.string.faild_load));
                if (result.reFresh == 0) {
                    layoutRefresh.endRefreshing();
                } else if (result.reFresh == 1) {
                    layoutRefresh.endLoadingMore();
                    mPageNum--;
                }
            }
            // Dismissed whether the page loaded or failed.
            dismissProgressDialog();
        } else if(result.request_action == 10012) {
            // Token reply: the picture must still exist at filePath, or the flow stops here with a
            // toast before any upload starts.
            if (result.obj != null) {
                UserDo userDo = (UserDo) result.obj;
                if (!new File(filePath).exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                    return;
                }
                startUpload(userDo.getToken(), fileUri);
            } else {
                dismissProgressDialog();
                showToast("获取七牛Token失败");
            }
        } else if(result.request_action == 10038) {
            if(result.code) {
                // Removes the item at the index saved on long press and redraws the grid.
                mPicBeanList.remove(currentSelectedPosition);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast("图片删除失败");
            }
            dismissProgressDialog();
        } else if(result.request_action == 10013) {
            if(result.code) {
                showToast(getResources().getString(R.string.sucess_to_fm));
                // After the update succeeds, the user's own info is fetched with reFresh 0, so the
                // 10018 branch below stores it.
                getMyInfo(0);
            } else {
                showToast(getResources().getString(R.string.fail_to_handle_2));
            }
        } else if(result.request_action == 10018) {
            // Only reFresh 0 replies are applied: the user row is updated in the local database,
            // read back by id and passed to setUser, and then the grid is redrawn.
            if(result.reFresh == 0) {
                if (result.code) {
                    UserDo obj = (UserDo) result.obj;
                    if (obj != null) {
                        UserDao userDao = new UserDao(context);
                        userDao.updateUser(obj);
                        UserDo userDo = new UserDao(context).getUser(MyApplication.getMyUserId());
                        setUser(userDo);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    Mlog.e("REQUEST_ACTION_OTHER_INFO", "更新个人信息失败");
                }
            }
        }
    }

    private void delayRemoveNotice() {
        // After 3000 ms, posts message 1 to the same handler, which calls hideNotice unless the
        // activity is finishing.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(1);
            }
        }, 3000);
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Dismisses the progress dialog first for every failed request, then ends the right
        // indicator for album pages and rolls mPageNum back after a failed load-more.
        dismissProgressDialog();
        if(result.request_action == 10019) {
            if (result.reFresh == 0) {
                layoutRefresh.endRefreshing();
            } else if (result.reFresh == 1) {
                layoutRefresh.endLoadingMore();
                mPageNum--;
            }
        } else if(result.request_action == 10013) {
            showToast(getResources().getString(R.string.fail_to_handle_2));
        } else if(result.request_action == 10018) {
            showToast(getResources().getString(R.string.fail_to_get_data));
        }
    }

    /**
     * Changes the list only when the reply has items and tag is 1, so a refresh returning nothing
     * keeps the old items. Refresh 0 clears before adding and 1 appends: after pages of 20 and 20
     * the list holds 40.
     */
    private void handleDate(List<PicBean> list, int refresh, int tag) {

        if (list != null && list.size() > 0 && tag == 1) {
            if (refresh == 0) {
                mPicBeanList.clear();
            }
            mPicBeanList.addAll(list);
            mAdapter.setData(mPicBeanList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        albumItemBigAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(position);
        switchView(mItemBigView);
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        currentSelectedPosition = position;
        mCurrentSelectedPic = mPicBeanList.get(position);
        showMenuDialog();
        return true;
    }

    private File compressFile;
    private UploadProgressDialog uploadDialog;
    private UploadManager uploadManager;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106 && resultCode == RESULT_OK && data != null) {
            fileUri = data.getData();
            filePath = FileUtil.getPath(this, fileUri);
            // Reset so that a cancel from an earlier upload does not stop the new one at once.
            isCancelled = false;
            tryCompressPic();
            getQiniuToken();
        }
    }

    private String filePath;
    private Uri fileUri;

    @Override
    public void cutPicResult(boolean isSuccess, String outputFilePath) {
        if (isSuccess) {
            this.filePath = outputFilePath;
            if(this.filePath != null) {
                getQiniuToken();
            } else {
                showToast("需要先添加照片哦~~");
                dismissProgressDialog();
            }
        } else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }
    }

    /**
     * Replaces filePath with whatever FileUtil returns and keeps it as compressFile, so a
     * successful upload can delete it; the progress dialog is shown and dismissed around the call.
     */
    private void tryCompressPic() {
        showProgressDialog(this);
        filePath = FileUtil.tryCompressPic(this, filePath);
        dismissProgressDialog();
        compressFile = new File(filePath);
    }

    private void deleteCompressFile() {
        // Called only after a successful upload, so a failed upload keeps the file.
        if (compressFile != null && compressFile.exists()) {
            compressFile.delete();
        }
    }


    private void getQiniuToken() {
        // Sends action 10012; urlRequestEnd checks the file and calls startUpload with the token
        // from the returned UserDo.
        Map<String, String> params = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, params, this, 10012, 2, 0);
    }

    /**
     * Runs when Qiniu finishes the put. Success reloads page 1 with reFresh 0 so the new picture
     * appears, and deletes the compressed file. The dialog is cancelled after the try block, so an
     * exception in the reload or the toast cannot leave it open.
     */
    private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                Mlog.i("qiniu", "七牛 ResponseInfo:" + info.error);
                if (info.isOK()) {
                    hasMore = true;
                    mPageNum = 1;
                    getData(mPageNum, 0);
                    deleteCompressFile();
                    showToast("上传成功");
                } else {
                    showToast("上传失败");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            uploadDialog.cancel();
        }
    };

    /**
     * Resets the bar to 0, shows the dialog and puts the file at filePath under a random
     * 32-character key with the given token; uploadOptions supplies progress and cancellation, and
     * a new UploadManager is built each time with the zone from HttpUtil.
     */
    private void startUpload(String token, Uri path) {
        File file = null;
        if(!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        }
        resetUpload();

        uploadDialog.show();
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(HttpUtil.getQiniuZone())
                .build());
        uploadManager.put(filePath, Utils.createRandomString(32), token, upCompletionHandler, uploadOptions);
    }

    private void resetUpload() {
        uploadDialog.setProgress(0);
        uploadDialog.setBarProgress(0);
    }


    /**
     * percent runs from 0.0 to 1.0, so 0.42 becomes 42 on both bar and text, against the maximum
     * of 100 set in initDialog; updates are dropped while the dialog is hidden.
     */
    private UpProgressHandler upProgressHandler = new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
            if (uploadDialog.isShowing()) {
                uploadDialog.setBarProgress((int) (percent * 100));
                uploadDialog.setProgress((int) (percent * 100));
            }
        }
    };

    /**
     * Read by the cancellation signal below; set by the dialog's cancel and by leaving the screen,
     * and cleared on each new gallery pick.
     */
    private boolean isCancelled = false;
    /**
     * A field initialiser, so it captures upProgressHandler at construction; that field is
     * declared above it and is therefore already set, whereas declaring it below would pass null
     * here.
     */
    private UploadOptions uploadOptions = new UploadOptions(
            HttpUtil.getQiNiuUploadPicMap(1),
            null,
            false,
            upProgressHandler,
            new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelled;
                }
            });


    /**
     * Builds the dialog once and reuses it. It spans the screen width at half that height, pinned
     * bottom-left: a 1080 px wide screen gives a 540 px tall dialog.
     */
    private void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int dialogHeight = screenWidth * 5 / 10;
            initDialogView(menuDialog);
            Window window = menuDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = screenWidth;
            params.height = dialogHeight;
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            window.setAttributes(params);
        }
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    /**
     * Delete closes the menu, shows progress and sends the delete; the thumbnail row calls
     * setCover and then closes; taps outside the dialog do not dismiss it.
     */
    private void initDialogView(final Dialog dialog) {
        View view = getLayoutInflater().inflate(R.layout.album_menu_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        View suoluetu = view.findViewById(R.id.album_menu_dialog_sc_rl);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                showProgressDialog(AlbumActivity.this);
                deleteFromServer();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        suoluetu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCover();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
    }

    private void setCover() {
        //将图片url转为图片名
        String picUrl = mCurrentSelectedPic.getUrl();
        // Keeps the text after the last slash, so a URL ending in /a/b.jpg gives b.jpg; with no
        // slash lastIndexOf returns -1 and the whole URL is used.
        String picName = picUrl.substring(picUrl.lastIndexOf("/") + 1);
        Mlog.e("AlbumActivity", "url = " + picUrl + ", cover = " + picName);
        // Sent as action 10013; on success the user's own info is fetched again.
        Map<String, String> request = HttpUtil.getUpdateUserMap(picName);
        HttpDispath.getInstance().doHttpUtil(this, request, this, 10013, 2, 0);
    }

    private void deleteFromServer() {
        // Deletes the selected item by id with type 1 under action 10038; the reply removes the
        // item at currentSelectedPosition.
        Map<String, String> request = HttpUtil.getDeleteResourceMap(mCurrentSelectedPic.getId(), 1);
        HttpDispath.getInstance().doHttpUtil(this, request, this, 10038, 2, 0);
    }

    @Override
    public void onBackPressed() {
        // At the root this matches onClick for the back view, including cancelling a running
        // upload; inside the pager it returns to the grid.
        if (isRootView) {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                isCancelled = true;
            }
            setResult(RESULT_OK);
            super.onBackPressed();
        } else {
            switchView(mRootView);
        }
    }

    /**
     * Full-screen follows the view: the pager is shown full-screen and the grid clears the flag;
     * isRootView records which one is current for onBackPressed.
     */
    private void switchView(View view) {
        if (view == mRootView) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = true;
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = false;
        }
        setContentView(view);
    }

    //获取自己的信息
    private void getMyInfo(int updateView) {
        // updateView comes back as reFresh; only 0 makes the 10018 branch store and apply the
        // user.
        Map<String, String> params = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId() + "");
        HttpDispath.getInstance().doHttpUtil(this, params, this, 10018, 2, updateView);
    }

    /**
     * Static, so it holds no implicit outer reference; it keeps an explicit one and ignores
     * messages once the activity is finishing, so the delayed hide does not touch a closing
     * screen.
     */
    private static class MyHandler extends Handler {
        private AlbumActivity activity;

        public MyHandler(AlbumActivity activity) {
            this.activity = activity;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null && activity.isFinishing()) {
                return;
            }
            if (activity != null) {
                if (msg.what == 1) {
                    activity.hideNotice();
                }
            }
        }
    }
}
