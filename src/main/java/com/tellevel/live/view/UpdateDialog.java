/*
 * Asks the user whether to take an app update, downloads the APK on a background thread behind a
 * progress bar, and then offers to install it. showDialog builds the offer dialog, and its update
 * button starts the download through downLoadApkFile and progress. UpdateThread streams the HTTP
 * body into savePath and sends percentages to handler, which drives pBar. When the file is
 * written, haveDownLoad posts an install prompt to the caller's handler; failures post a toast
 * instead. savePath, pBar and txDialog are shared between the UI callbacks and the download
 * thread.
 */
package com.tellevel.live.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.ScreenUtil;
import com.tellevel.live.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds one update offer; savePath and size are set in the constructor and read by every later
 * step.
 */
public class UpdateDialog {
    private BaseActivity activity;
    private UpdateDo update;
    private PropertiesUtil prop;

    private ProgressDialog pBar;// 下载APK时显示进度条
    private String savePath;

    private int size;// dialog宽度
    private TextView tip;// 系统提示
    private TextView content;// 内容显示
    private Button buttonOk;// 确认键
    private Button buttonNo;// 取消键

    /**
     * Caller-supplied handler; the install prompt is posted to it so the prompt runs on that
     * handler's thread, not on the download thread.
     */
    private Handler haveDownHandler;
    UpdateThread thread = null;// 下载APK的线程
    private TxDialog txDialog;// Dialog显示


    // 初始化
    public UpdateDialog(BaseActivity context, Handler handler,
                        UpdateDo update) {
        this.activity = context;
        this.update = update;
        this.haveDownHandler = handler;
        this.size = ScreenUtil.getScreenWidth(activity);// dialog宽度

        // The trailing slash matters because installNewApk builds the path as savePath + fileName
        // rather than with File(parent, child).
        savePath = FileUtil.getCachePath(context)
                + "/Livingapp/apk/";
    }


    // 显示是否需要更新
    public void showDialog() {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.dialog_confirm, null);
        initView(layout);
    }

    // 显示版本提示信息
    private void initView(LinearLayout layout) {
        // A repeated call replaces a dialog that is still showing instead of stacking a second
        // one.
        if (txDialog != null) {
            txDialog.cancel();
            txDialog = null;
        }
        tip = (TextView) layout.findViewById(R.id.tip);
        buttonOk = (Button) layout.findViewById(R.id.ok);
        content = (TextView) layout.findViewById(R.id.tv_desc);
        buttonNo = (Button) layout.findViewById(R.id.cancle);

        tip.setText(update.getTitle());
        content.setText(update.getTip());
        buttonOk.setText("更新");
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadApkFile(update.getUrl(), update.getTitle());
                // The offer is closed once the download starts, and the progress dialog takes its
                // place.
                txDialog.cancel();
                txDialog = null;
            }
        });
        // A forced update hides the cancel button, so the only way out is to update.
        if (update.isForce()) {
            buttonNo.setVisibility(View.GONE);
        }
        buttonNo.setText("以后再说");
        buttonNo.setOnClickListener(buttonNoOnclick);

        txDialog = new TxDialog(activity, R.style.dialog);
        // Width is 92% of the screen width, so a 1080 px screen gives 993 px.
        txDialog.setDialogSize((int) (size * 0.92),
                ScreenUtil.getScreenWidth(activity));
        txDialog.setMyContentView(layout);
        if (update.isForce()) {
            // Inside this branch the value is always false; a non-forced offer keeps TxDialog's
            // default cancelable setting.
            txDialog.setCancelable(!update.isForce());
        }
        txDialog.show();
    }

    //下载APK文件
    private void downLoadApkFile(String url, String title) {
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        progress("正在下载", "请稍等", url, title);
    }

    //进度条
    private void progress(String title, String message, String url, String fileName) {
        // The name comes from the update title, so title "2.1" gives "livingapp2.1.apk"; an old
        // file with that name is removed so the download starts fresh.
        String apkName = "livingapp" + fileName + ".apk";
        File file = new File(savePath, apkName);
        if (file.exists()) {
            file.delete();
        }
        pBar = new ProgressDialog(activity);// 进度条，在下载的时候实时更新进度，提高用户友好度
        thread = new UpdateThread(url, apkName);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setMessage(message);
        pBar.setTitle(title);
        pBar.setProgress(0);
        pBar.setMax(100);
        // Together with onKeyListener, this keeps the bar on screen while the thread is writing.
        pBar.setCancelable(false); // 设置是否可以通过点击Back键取消
        pBar.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        pBar.setOnKeyListener(onKeyListener);
        pBar.show();
        thread.start();
    }

    //如果返回按键
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes only back-key presses; returning false lets every other key through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            return false;
        }
    };

    /**
     * Downloads url into savePath/fileName; progress and failures reach the UI through handler
     * messages and posted runnables.
     */
    class UpdateThread extends Thread {
        private String url;
        private String fileName;

        public UpdateThread(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response;
            try {
                response = client.execute(get);
                // Any status other than 200 is reported as a failed download.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    // A negative length means the size is unknown; then no progress messages are
                    // sent and the bar stays at 0.
                    long all_file_length = entity.getContentLength();// 取到文件的大小
                    if (is != null) {
                        File file = new File(savePath, fileName);
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            int count = 0;
                            while ((ch = is.read(buf)) > 0) {
                                count += ch;
                                fileOutputStream.write(buf, 0, ch);
                                if (all_file_length > 0) {
                                    // Long arithmetic keeps count * 100 from overflowing int for
                                    // large files; 512000 of 2048000 bytes sends what = 25.
                                    handler.sendEmptyMessage((int) (count * 100L / all_file_length));// 获取当前下载量
                                }
                            }
                        } finally {
                            // The finally block closes both streams even if a write fails; that
                            // exception then reaches the outer catch and shows the failure toast.
                            is.close();
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        }
                        haveDownLoad(fileName);
                    } else {
                        // This exception is caught below, so a missing stream also ends in
                        // showDownloadFailed.
                        throw new RuntimeException("isStream is null");
                    }
                } else {
                    showDownloadFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDownloadFailed();
            }
        }
    }

    private void showDownloadFailed() {
        // Posted so that the bar is cancelled and the toast is shown on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                pBar.cancel();
                Toast.makeText(activity, "未找到对应的Apk文件！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Bound to the Looper of the thread that constructs UpdateDialog; msg.what carries the
     * download percentage from 0 to 100.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // At 100 the bar is cancelled, and setProgress still runs afterwards.
            if (msg.what >= 100) {
                pBar.cancel();
            }
            pBar.setProgress(msg.what);// 更新下载进度
            super.handleMessage(msg);
        }
    };

    /**
     * apk下载完毕，开始安装apk
     */
    protected void haveDownLoad(final String fileName) {
        // Runs on the download thread after both streams are closed; Install hands the file to
        // installNewApk, and Cancel deletes it.
        pBar.cancel();
        haveDownHandler.post(new Runnable() {
            @Override
            public void run() {
                Dialog installDialog = new AlertDialog.Builder(activity).setTitle("下载完成").setMessage("是否安装新的应用")
                        .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                installNewApk(fileName);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File file = new File(savePath, fileName);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }).create();
                // Not cancelable, so the user must choose install or cancel.
                installDialog.setCancelable(false);
                installDialog.show();
            }
        });
    }

    /**
     * 安装新apk
     */
    private void installNewApk(String fileName) {
        Intent intent = new Intent();
        // NEW_TASK allows the installer to start from a context outside the current task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri uri;
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity, "com.mi.dd.fileprovider", new File(savePath + fileName));
        } else {
            uri = Uri.fromFile(new File(savePath + fileName));
        }
        // The APK MIME type routes the VIEW intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Only closes the offer; nothing is downloaded.
     */
    private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (txDialog != null) {
                txDialog.cancel();
                txDialog = null;
            }
        }
    };

    /**
     * 获取Apk的名称
     */
    public static String getApkName(String url) {
        // Returns the text after the last "/", so ".../files/app-2.1.apk" gives "app-2.1.apk"; a
        // blank url keeps "test.apk", and a url ending in "/" gives an empty name.
        String apkName = "test.apk";
        if (StringUtil.isNotBlank(url)) {
            apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        return apkName;
    }

}
