/*
 * Runs as the crash screen. onCreate first gathers the app version and every readable Build field
 * into infos. It then writes them, plus the crash details carried in the launching intent, to a
 * timestamped log file and hands that file to HttpDispath for upload, with this activity receiving
 * the result callbacks. After that the restart button is wired from the CaocConfig in the same
 * intent. collectDeviceInfo must run before saveCatchInfo2File, because the file is built from
 * infos, and pi is set there and read again when the upload map is built.
 */
package com.tellevel.live.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Shown after a crash: saves the crash details together with device info to a log file,
 * uploads it, and lets the user restart or close the app.
 */

public class CustomErrorActivity extends AppCompatActivity implements UrlRequestCallBack {
    public static final String TAG = "CustomErrorActivity";
    /**
     * Package info of this app. collectDeviceInfo fills it and sendCrashLog2PM reads its version
     * name; it stays null if the package lookup threw.
     */
    PackageInfo pi;
    /**
     * Key/value pairs written one per line at the top of the log. Being a HashMap, the lines come
     * out in hash order, not the order they were put in.
     */
    private Map<String,String> infos = new HashMap<>();
    /**
     * Formats the time part of the log file name, down to the second.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_error);
        Button restartButton = (Button) findViewById(R.id.restart_button);
        // The log is written and the upload started before any button is wired, so a report goes
        // out even if the user never presses the button.
        sendFile2PM();
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Restarts only when the config both asks for the button and names an activity to restart
        // into; otherwise the same button logs out and closes the app.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Mlog.i("dev_user","重启前执行退出");
                    Utils.logout( CustomErrorActivity.this, false, "", true);
                    // The Handler is created on the main thread, so the restart is posted to run
                    // there 3000 ms after logout is called rather than inside this click handler.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        public void run() {
                            CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config);
                            Mlog.i("dev_user","重启app");

                        }
                    }, 3000);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.logout( CustomErrorActivity.this, false, "", true);
                    CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config);
                }
            });
        }
    }
    //发送提交文件至服务器
    private void sendFile2PM() {
        collectDeviceInfo();
        saveCatchInfo2File();
    }
    public void collectDeviceInfo() {
        // 获取手机软件的版本等信息
        try {
            // If the package is not found, pi stays null and none of the version entries are
            // stored.
            pi = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is stored as the text "null", so the map never holds a
                // null value from this block.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
                infos.put("Android_Version",Build.VERSION.RELEASE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        // 获取设备的一些信息
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    //获取日志存储地址
    private String getFilePath(){
        String file_dir="";
        // External storage is used only when it is mounted and its root directory exists;
        // otherwise the log goes under the app's files directory. Both paths end with
        // "/Livingapp/crashlog/", and saveCatchInfo2File relies on that trailing slash when it
        // appends the file name.
        boolean  sdCardExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());//判断sd卡是否存在
        boolean isSDFull =Environment.getExternalStorageDirectory().exists();
        if(sdCardExist && isSDFull) {
            file_dir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Livingapp/crashlog/";// 获取跟目录
        }else{
            file_dir = MyApplication.getInstance().getFilesDir().getAbsolutePath()+ "/Livingapp/crashlog/";
        }

        return file_dir;
    }
    private String saveCatchInfo2File() {

        // Each infos entry becomes a "key=value" line, and the full error details from the intent
        // follow after the last line.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        sb.append(CustomActivityOnCrash.getAllErrorDetailsFromIntent(CustomErrorActivity.this,getIntent()));

        try {
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            // A crash yields "crash-" + formatted time + "-" + epoch millis + ".log"; the millis
            // part keeps two crashes in the same second apart.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            String filePath = getFilePath();
            File dir = new File(filePath);
            // mkdirs creates the whole crashlog path, including missing parents, on first use.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // getBytes uses the platform default charset. The upload is started right after
                // the write, before the stream is closed in finally.
                fos.write(sb.toString().getBytes());
                sendCrashLog2PM(filePath+fileName,file);
            } finally {
                fos.close();
            }
            // Returns the bare file name on success, or null if creating or writing the file
            // threw.
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }

    private void sendCrashLog2PM(String fileName,File crashFile) {
        // The upload is skipped when no file exists at the given path.
        if (!new File(fileName).exists()) {
            Mlog.e("(╯‵□′)╯︵┻━┻","日志文件不存在！");
            return;
        }

        // The report carries the app version, the Android release and the device model; 10058 is
        // the action number passed with this upload.
        Map<String,String> sworn_map = HttpUtil.getSentWarnMap(pi.versionName+"",Build.VERSION.RELEASE,Build.MODEL);
        HttpDispath.getInstance().doHttpUtil(this,sworn_map,this, 10058,2,0,crashFile,fileName);

    }


    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Both outcomes are only logged; the crash screen itself does not change when the upload
        // finishes.
        Mlog.e("REQUEST_ACTION_SENTWARN", "异常信息上报成功！！！ result: "+result);
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        Mlog.e("(╯‵□′)╯︵┻━┻", "异常信息上报失败了！！ result: "+result);
    }

    @Override
    public void urlRequest(Object object) {

    }

    @Override
    public void urlRequestAbort(Object object) {

    }

    @Override
    public void urlRequestStart(Object object) {

    }
}
