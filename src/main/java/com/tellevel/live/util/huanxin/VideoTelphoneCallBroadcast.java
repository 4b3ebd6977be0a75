/*
 * Handles an incoming video-call broadcast. If the video-invite preference is on (default true),
 * it wakes and unlocks the screen and reads the caller's UserDo from the ext JSON of the current
 * call session. It then goes one of two ways. If the app is in the foreground with tracked
 * activities, it starts the call service. Otherwise it stores the caller in CallingUser, posts a
 * notification and brings the app forward. If the preference is off, the call is rejected.
 * Broadcasts arriving within 3 seconds of the last accepted one are dropped.
 */
package com.tellevel.live.util.huanxin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.tellevel.live.R;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.CallingUser;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.service.CallService;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.CrashHandler;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.hyphenate.chat.EMClient;

import java.util.Iterator;
import java.util.List;

/**
 * 类描述：《环信》视频来电广播
 *
 */
public class VideoTelphoneCallBroadcast extends BroadcastReceiver {
    /**上一次接收到广播时间**/
    private long receive=0;

    /**
     * Every broadcast either rejects the call or goes through the wake, parse and dedupe steps
     * below.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        if(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, true)) {
        	// Runs before the 3-second check, so a broadcast that is later dropped as a repeat
        	// still wakes and unlocks the screen.
        	wakeUpAndUnlock();
            String ext="";
            UserDo _from = null;
            // The caller comes only from the session's ext JSON. With no session or no ext, _from
            // stays null and the error branch below runs.
            if(EMClient.getInstance().callManager().getCurrentCallSession()!=null && EMClient.getInstance().callManager().getCurrentCallSession().getExt()!=null){
                ext=EMClient.getInstance().callManager().getCurrentCallSession().getExt();
                _from = JsonUtil.Json2T(ext, UserDo.class);
            }
            String from = intent.getStringExtra("from");
            String type = intent.getStringExtra("type");
            MyApplication.getInstance().hideKeyboard();
            Mlog.i("zngy","VideoTelphoneCallBroadcast onReceive----"+"from:"+from+"---type:"+type);
            // Locks on this receiver instance so the read and update of receive happen together.
            synchronized (this) {
                try {
                    // Math.abs also lets a backwards clock jump pass. Example: last accepted at
                    // 10,000 ms and now 11,500 ms gives 1,500 < 3,000, so the broadcast is
                    // dropped. At 13,000 ms it is accepted. With receive still 0, the first
                    // broadcast passes.
                    if (Math.abs(System.currentTimeMillis()-receive)>=3000) {
                        receive=System.currentTimeMillis();
                        // Both userId and nick must be non-null and non-empty. Nick is also used
                        // in the notification text.
                        if(_from!=null && _from.getUserId()!=null && !"".equals(_from.getUserId()) && _from.getNick()!=null && !"".equals(_from.getNick())){
                            // Clears any previous caller before either path. Only the background
                            // path stores the new caller.
                            CallingUser.getInstance().clear();
                            // Foreground path: the app is in front and activtiytap has entries.
                            if(CallService.isRunningForeground(context) && BaseActivity.activtiytap.size()!=0){
                                if(MainActivity.mainActivity.onlinePushDialog!=null){//还有同时请求是会出问题，如果已经存在该实例则关闭
                                    MainActivity.mainActivity.handler.sendEmptyMessage(20012);
                                }
                                // If the top activity is a WaitingActivity, it is removed from
                                // HXVideoUtils' call-state listeners before the call service is
                                // started.
                                Activity activtiy = getActivity(false);
                                if(activtiy instanceof WaitingActivity){
                                    WaitingActivity waitingActivity=(WaitingActivity) activtiy;
                                    HXVideoUtils.getInstance().removeCallStateListioner(waitingActivity);
                                }
                                MyApplication.getInstance().starCallService(_from);
                            }else{
                                // Background path: the caller and the time of the call are
                                // recorded in the CallingUser singleton for later use.
                                CallingUser.getInstance().setCallTime(System.currentTimeMillis());
                                CallingUser.getInstance().setCalluser(_from);
                                sendNotification(context, _from);//来电通知
                                wakeup(context);//自启动
                            }
                        }else{
                            Mlog.e("zngy", "接听电话：获取用户信息异常 ");
                            // Reports the failure through CrashHandler with the caller id from the
                            // intent and the raw ext text.
                            CrashHandler.getInstance().test(context, new Throwable("Call broadcast trigger, obtain user information is empty，the other side imid："+from+"Information received："+ext));
                        }
                    }
                } catch (Exception ex) {
                    // Any exception is only logged. Because receive may already be updated, a
                    // repeat broadcast within 3 seconds is still dropped.
                    Mlog.e("starCallService", "CallService启动失败");
                }
            }
        }else{
            // With video invites turned off, the incoming call is rejected at once.
            HXVideoUtils.getInstance().rejectCall();
        }
    }
    /**
     * 获取最上层的activity
     *
     * @param fromMain
     * @return
     */
    public Activity getActivity(Boolean fromMain) {
        // Returns the static MainActivity reference as is, which may be null.
        if (fromMain) {
            return MainActivity.mainActivity;
        } else {
            String cname = "";
            Mlog.e("zngy", "activtiytap.size:" + BaseActivity.activtiytap.size());
            // With activtiytap empty, the class name of MainActivity is used instead. The method
            // returns null if there is no main activity.
            if (BaseActivity.activtiytap.size() == 0) {
                if (MainActivity.mainActivity == null) {
                    return null;
                } else {
                    cname = MainActivity.mainActivity.getComponentName().getClassName();
                }
            } else {
                // The first entry of activtiytap is taken as the class name of the top activity.
                cname = BaseActivity.activtiytap.get(0);
            }
            Mlog.e("zngy", "activtiytap.cname:" + cname);
            // Returns the first cached activity whose class name matches, or null when none does.
            for (Activity ac : BaseActivity.activityCache) {
                Mlog.i("zngy", "" + ac.getComponentName().getClassName());
                if (ac.getComponentName().getClassName().equals(cname)) {
                    return ac;
                }
            }
        }
        return null;
    }
    /**
     * 发送系统通知
     * @param context
     * @param _from
     */
    public static void sendNotification(Context context, UserDo _from){
        // Builds an auto-cancelling notification with a custom ring sound and the caller's nick in
        // the ticker and title. Tapping it opens MainActivity.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);//创建通知构建器
        Intent intent = new Intent(context, MainActivity.class);
        mBuilder.setAutoCancel(true);//点击后自动取消
        mBuilder.setSmallIcon(R.drawable.ic_launcher);//设置通知小ICON
        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring_bell));
        mBuilder.setTicker(_from.getNick() + "邀请您视频聊天");
        mBuilder.setContentTitle(_from.getNick() + "邀请您视频聊天，快接通吧");//设置通知标题
        Bundle notificationExtras = new Bundle();
        // The type "3" sits inside a Bundle stored under NOTIFICATION_EXTRA_ISOK, so MainActivity
        // has to read the nested bundle rather than a flat extra.
        notificationExtras.putString(Constant.NOTIFICATION_EXTRA_TYPE,  "3");
        intent.putExtra(Constant.NOTIFICATION_EXTRA_ISOK, notificationExtras);
        PendingIntent  pendingIntent = PendingIntent.getActivity(context, 0,intent, Intent.FLAG_ACTIVITY_NEW_TASK); //设置通知栏点击意图
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses notification id 0, so a new call notification replaces the previous one with the
        // same id.
        notificationManager.notify(0, mBuilder.build());//发起通知
    }

    @SuppressWarnings("deprecation")
	@SuppressLint("InvalidWakeLockTag")
    public static void wakeUpAndUnlock(){  
        // Any failure while unlocking or waking is only printed and not passed on.
        try {  
            //屏锁管理器  
            KeyguardManager km= (KeyguardManager) MyApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);  
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("KeyGuardTest");   
            // The keyguard lock is handed to HXVideoUtils before it is disabled.
            HXVideoUtils.getInstance().holdKeyguardLock(kl);
            //解锁  
            Mlog.e("zngy", "wakeUpAndUnlock disableKeyguard");
            kl.disableKeyguard();   
            //获取电源管理器对象  
            PowerManager pm=(PowerManager) MyApplication.getContext().getSystemService(Context.POWER_SERVICE);  
            // A wake lock is created only when the screen is off.
            if(!pm.isScreenOn()){  
                PowerManager.WakeLock wl=pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP  
                        | PowerManager.SCREEN_DIM_WAKE_LOCK,"bright");  
                //点亮屏幕  
                wl.acquire(10000);                      
                //任务结束后释放  
                wl.release();   
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
  
    }  
    /**
     * 唤醒应用
     * @param context
     */
    private void wakeup(Context context){
        // Scans up to 100 running tasks. The first one whose top activity belongs to this package
        // is moved to the front.
        boolean isappalive = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        for (Iterator<ActivityManager.RunningTaskInfo> iterator = taskList
                .iterator(); iterator.hasNext();) {
            ActivityManager.RunningTaskInfo taskInfo = iterator.next();
            String topActivity = taskInfo.topActivity.getPackageName();
            if (topActivity.equals(context.getPackageName())) {
                isappalive = true;
                am.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
        // When no task of the app is found, MainActivity is started. FLAG_ACTIVITY_NEW_TASK is
        // required because the context is not an Activity.
        if (!isappalive) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
