package com.tellevel.live.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tellevel.live.activity.CustomErrorActivity;
import com.tellevel.live.activity.LaunchActivity;
import com.tellevel.live.bean.SystemInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.service.CallService;
import com.tellevel.live.util.CrashHandler;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.huanxin.InitHX;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * The application: holds the logged-in user, the channel, the device facts sent with requests and
 * the open screens; starts the crash screen, IM and the SDKs; runs the online heartbeat.
 */
public class MyApplication extends Application {
    /** Heartbeat period; MainActivity restarts the heartbeat when none was answered for 2.5 min. */
    private static final long HEART_PERIOD_MS = 60 * 1000;

    public static MyApplication context;
    /** True while the IM connection is up (MyConnectionListener). */
    public static boolean HXACTION;
    /** Set when the conversation list must reload its users from the server. */
    public static boolean requireRefresh;

    private static UserDo user;
    private static String channel;
    private SystemInfo systemInfo;
    private final List<Activity> activities = new ArrayList<>();
    private final Handler heartHandler = new Handler(Looper.getMainLooper());
    private Runnable heart;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        channel = null;
        user = null;
        CaocConfig.Builder.create().errorActivity(CustomErrorActivity.class).restartActivity(LaunchActivity.class).apply();
        CustomActivityOnCrash.install(this);
        CrashHandler.getInstance().init(this);
        systemInfo = Utils.getSystemInfo(this, false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
        InitHX.getInstance().doBeforeCreate(this);
        // Push SDK start-up: keeps the application context where its channel (ACCSManager) reads it.
        // ShareSDK and SMSSDK need no start-up call.
        PushAgent.getInstance(this);
    }

    @Override
    public void onTerminate() {
        InitHX.getInstance().doBeforeExit(this);
        super.onTerminate();
    }

    public static MyApplication getInstance() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    /** The logged-in user, loaded from the database on first use; null when nobody is logged in. */
    public static UserDo getUser(Context ctx) {
        if (user == null) {
            String id = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYUSID, "");
            if (!id.isEmpty()) user = new UserDao(ctx).getUser(id);
        }
        return user;
    }

    public static UserDo getUser_2() {
        return getUser(context);
    }

    public static void setUser(UserDo userDo) {
        user = userDo;
    }

    public static String getMyUserId() {
        return user != null && user.getUserId() != null ? user.getUserId()
                : PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYUSID, "");
    }

    /** The channel from the manifest meta-data TD_CHANNEL_ID. */
    public static String getMyChannel() {
        if (channel == null) channel = Utils.GetMFest(context);
        return channel;
    }

    /** Reads and resets requireRefresh. */
    public static boolean getRequireRefresh() {
        boolean r = requireRefresh;
        requireRefresh = false;
        return r;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    /** Closes every open screen. */
    public void finishActivities() {
        for (Activity a : new ArrayList<>(activities)) a.finish();
        activities.clear();
    }

    /** Hides the soft keyboard of the screen on top. */
    public void hideKeyboard() {
        if (activities.isEmpty()) return;
        View focus = activities.get(activities.size() - 1).getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Starts the call service for an incoming call from user. */
    public void starCallService(UserDo user) {
        starCallService(user, this, false);
    }

    public void starCallService(UserDo user, Context from, boolean fromMainActivity) {
        Intent intent = new Intent(from, CallService.class);
        intent.putExtra(CallService.EXTRA_USERINFO, user);
        intent.putExtra(CallService.EXTRA_FROMMAINACTIVITY, fromMainActivity);
        from.startService(intent);
    }

    /** Sends the online heartbeat (action 10006, type 2) now and then every minute; answers go to activity. */
    public void beginOnlineHeart(final BaseActivity activity) {
        endOnlineHeart();
        heart = new Runnable() {
            @Override
            public void run() {
                Mlog.i("MyApplication", "online heartbeat");
                HttpDispath.getInstance().doHttpUtil(activity, HttpUtil.getHeartbeatMap("", Utils.createRandomString(32), 2),
                        activity, 10006, 2, 0);
                heartHandler.postDelayed(this, HEART_PERIOD_MS);
            }
        };
        heart.run();
    }

    public void endOnlineHeart() {
        if (heart != null) heartHandler.removeCallbacks(heart);
        heart = null;
    }
}
