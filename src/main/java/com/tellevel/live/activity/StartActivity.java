package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.ChatUserBaseDao;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.fragment.CameraPreviewHelper;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.AudioRecordManager;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class StartActivity extends BaseActivity {
    ImageView img_start_layout;
    FrameLayout camera_preview;

    private boolean running = true;

    private PropertiesUtil prop;

    CameraPreviewHelper cameraHelper;

    /**
     * 推送
     */
    private String extype;
    private String touser;

    private UserDao userDao;
    /**
     * This is set only when the init request is actually sent, so urlRequestEnd persists HAVEINIT
     * only for a request made in this launch.
     */
    private boolean hasInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        img_start_layout = (ImageView) findViewById(R.id.img_start_layout);
        camera_preview = (FrameLayout) findViewById(R.id.camera_preview);
        img_start_layout.setBackgroundResource(R.drawable.bg_login_back);

        prop = PropertiesUtil.getInstance();
        userDao = new UserDao(this);

        // Every permission outcome except "never ask again" ends in initSysInfo, which starts the
        // countdown and navigation.
        StartActivityPermissionsDispatcher.readStateWithCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (cameraHelper != null)
            cameraHelper.onResume();

        // The extras are read here rather than in onCreate so that an intent delivered through
        // onNewIntent/setIntent is also picked up. Fields are not cleared, so a key missing from a
        // later intent keeps its earlier value.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            for(String key:bundle.keySet()){
                if(key.equals(Constant.NOTIFICATION_EXTRA_TYPE)){
                    extype = bundle.getString(key);
                }else if(key.equals(Constant.NOTIFICATION_EXTRA_TOUSER)){
                    touser = bundle.getString(key);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        if (cameraHelper != null)
            cameraHelper.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioRecordManager.getInstance().stopRecord();
        // Nulling the helper makes the null checks in onResume/onPause skip it after destroy.
        cameraHelper = null;
    }

    private void init() {
        // HAVEINIT becomes true only after a successful 10041 response, so the request repeats on
        // every launch until one succeeds.
        if (!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HAVEINIT, false)) {
            Map<String, String> map = HttpUtil.getInitMap();
            // The action code 10041 must match the check in urlRequestEnd.
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10041, 2, 0);
            hasInit = true;
        }
    }


    /**
     * This is a splash countdown. With i=1 it publishes 1, sleeps 1000 ms, then publishes 0 and
     * breaks, so it returns "0" after about one second. An interrupt returns the current i early.
     * onPostExecute ignores the result.
     */
    private void next() {
        new AsyncTask<String, Integer, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {

                int i = 1;
                for (; i >= 0; i--) {
                    try {
                        if (running == false) {
                            return "";
                        }
                        publishProgress(i);
                        if (i == 0) {
                            break;
                        } else {
                            Thread.sleep(1000);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                return "" + i;
            }


            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }


            @Override
            protected void onPostExecute(String result) {
                // Navigation happens only while running is true.
                if (running) {
                    checkIsGoLogin();
                }
            }

        }.execute("");
    }

    /**
     * 判断是否登陆
     */
    private void checkIsGoLogin() {
        // A null user means no stored login, so the flow goes to LoginActivity.
        UserDo user = userDao.getUser(MyApplication.getMyUserId());
        if (user != null) {
            setUser(user);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, this.getUser_2().getUserId());
            Mlog.d("network state", Utils.CheckNetworkState(this) + "");
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            Bundle bundle = new Bundle();
            // Empty or null values are not forwarded. The bundle is always attached under
            // NOTIFICATION_EXTRA_ISOK, even when it is empty.
            if(extype!=null&&!extype.equals("")){
                bundle.putString(Constant.NOTIFICATION_EXTRA_TYPE,extype);
            }
            if(touser!=null&&!touser.equals("")){
                bundle.putString(Constant.NOTIFICATION_EXTRA_TOUSER,touser);
            }
            Mlog.i("zngy","startactivtiy  extype:"+extype+"touser:"+touser);
            intent.putExtra(Constant.NOTIFICATION_EXTRA_ISOK,bundle);
            startActivity(intent);
            finish();
        } else {
            // This adds one more second, so the splash lasts about two seconds before login.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    goLogin();
                }
            }, 1000);
        }
    }

    private void goLogin() {
        Intent intent = new Intent(StartActivity.this, LoginActivity.class);
        Bundle bundle = new Bundle();
        if(extype!=null&&!extype.equals("")){
            bundle.putString(Constant.NOTIFICATION_EXTRA_TYPE,extype);
        }
        if(touser!=null&&!touser.equals("")){
            bundle.putString(Constant.NOTIFICATION_EXTRA_TOUSER,touser);
        }
        Mlog.i("zngy","startactivtiy  to login  extype:"+extype+"touser:"+touser);
        intent.putExtra(Constant.NOTIFICATION_EXTRA_ISOK,bundle);
        startActivity(intent);
        finish();
    }

    /**
     * readGranted is false when permissions were denied; it is passed to Utils.getSystemInfo.
     * First-run setup finishes before init() and next(), so the database exists before navigation.
     */
    private void initSysInfo(boolean readGranted) {
        AudioRecordManager.getInstance().startRecord(FileUtil.getCachePath(this) + "/Livingapp/video/", "temp.mp3");
        cameraHelper = new CameraPreviewHelper(this, camera_preview);
        MyApplication.getInstance().setSystemInfo(Utils.getSystemInfo(this,readGranted));
        prop.setString(PropertiesUtil.SpKey.MYCHANNEL, Utils.GetMFest(this));
        Mlog.d("获取权限",MyApplication.getInstance().getSystemInfo().toString());
        // isFirst defaults to true, so base data is created once per install and the flag is
        // cleared afterwards.
        if (prop.getBoolean(PropertiesUtil.SpKey.isFirst, true)) {
            Mlog.i("start", "init base data");
            // 初始化
            new BaseDao(this).init();
            new ChatUserBaseDao(this).init();

            prop.setBoolean(PropertiesUtil.SpKey.isFirst, false);
            FileUtil.deleteDirectory(FileUtil.getCachePath(this)+"/Livingapp/");
        } else {
            Mlog.i("start", "not init base data");
        }
        init();
        next();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume read the new notification extras.
        setIntent(intent);
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA})
    void readState() {
        initSysInfo(true);
    }

    @OnShowRationale({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA})
    void showRationaleForReadState(PermissionRequest request) {
        showRationaleDialog(R.string.permission_phone_state_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA})
    void onReadStateDenied() {
        showToast(getResources().getString(R.string.permission_phone_state_denied));
        initSysInfo(false);
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA})
    void onReadStateNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_phone_state_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantResults, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, grantResults, grantResult);
        StartActivityPermissionsDispatcher.onRequestPermissionsResult(StartActivity.this, requestCode, grantResult);
    }

    @Override
    public void urlRequestEnd(CallBackResult urlResult) {
        if(urlResult.request_action == 10041) {
            if(urlResult.code){
                if(hasInit)
                    PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAVEINIT, true);
            }
        }
    }
}
