/*
 * Lazily created singleton that wraps the Hyphenate call manager for one-to-one video calls:
 * permissions, placing, answering, rejecting and ending calls, listeners, surfaces, recording,
 * snapshots and call options. Its only state is the keyguard lock. wakeUpAndUnlock disables the
 * keyguard through holdKeyguardLock, and endCall or rejectCall reenables it, so a flow that wakes
 * the screen must end with one of those two to bring the lock screen back. Most other methods
 * forward to EMClient and print rather than rethrow SDK exceptions.
 */
package com.tellevel.live.util.huanxin;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.JsonUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.ConcurrentModificationException;

/**
 *
 * 环信视频通话管理
 */
public class HXVideoUtils {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HXVideoUtils instance;

    /**
     * The lock currently holding the keyguard disabled, or null when none is held.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    private HXVideoUtils(){

    }

    public static HXVideoUtils getInstance(){
        if (instance==null){
            instance=new HXVideoUtils();
        }
        return instance;
    }

    /**
     * 获取权限
     */
    public void checkPermission(Activity context){
        // Asks for the camera first and, only once it is granted, for the microphone; each call
        // makes at most one request, so it must run again after the camera result to reach the
        // microphone, and request codes 1001 and 1002 tell the results apart.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 1001);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO}, 1002);
        }
    }

    /**
     * 设置静音
     */
    public boolean setMuteState(boolean mMuted) {
        try {
            if (mMuted) {
                EMClient.getInstance().callManager().pauseVoiceTransfer();
            } else {
                EMClient.getInstance().callManager().resumeVoiceTransfer();
            }
            // Returns the requested state when the SDK call succeeds and false when it throws, so
            // false means either unmuted or that the change failed.
            return mMuted;
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 接听视频通话
     */
    public void answerCall(){
        try {
            // Both catches only print, so answering with no active call simply does nothing.
            EMClient.getInstance().callManager().answerCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 呼叫指定用户
     * @param toUser 对方的信息
     * @param randomUid 随机音视频通话的randomUid or 普通视频通话
     */
    public void callOther(UserDo toUser, String randomUid, UserDo fromUser){
        // The passed fromUser is changed here: randomUid is set on it before it is serialised into
        // the JSON ext string sent with the call.
        fromUser.setRandomUid(randomUid);
        String ext= JsonUtil.toJson(fromUser);
        try {
            // The callee is addressed by toUser's IM id; if the service is not ready the exception
            // is printed and no call is placed.
            EMClient.getInstance().callManager().makeVideoCall(toUser.getImId(), ext);
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
        }
    }

    /**
     * 截屏
     * @param path 图片地址
     */
    public void takePicture(String path){
        EMClient.getInstance().callManager().getVideoCallHelper().takePicture(path);
    }

    /**
     * 结束视频
     */
    public void endCall(){
        try {
            // Any exception is swallowed so that reenableKeyguard below always runs.
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e){
            e.printStackTrace();
        }
        reenableKeyguard();
    }

    private void reenableKeyguard(){
        // The null check and reset make this safe to call twice; a second call does nothing.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    /**
     * Keeps a lock that disabled the keyguard for an incoming call, so the call's end reenables it.
     */
    void holdKeyguardLock(KeyguardManager.KeyguardLock lock){
        // Any earlier lock is reenabled first, so a second wake before the call ends does not
        // leave an old lock disabling the keyguard with no reference to it.
        reenableKeyguard();
        keyguardLock = lock;
    }

    /**
     * 拒绝视频
     */
    public void rejectCall(){
        try {
            // Only EMNoActiveCallException is caught; after it, the keyguard is restored as in
            // endCall.
            EMClient.getInstance().callManager().rejectCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        reenableKeyguard();
    }

    /**
     * 添加监听器
     */
    public void addCallStateListioner(EMCallStateChangeListener callStateChangeListener){
        synchronized (callStateChangeListener) {
            try {
                EMClient.getInstance().callManager().addCallStateChangeListener(callStateChangeListener);
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除监听器
     */
    public void removeCallStateListioner(EMCallStateChangeListener callStateChangeListener){
        synchronized (callStateChangeListener) {
            try {
                EMClient.getInstance().callManager().removeCallStateChangeListener(callStateChangeListener);
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加消息发送监听器
     */
    public void addMessageListener(EMMessageListener listioner){
        // Pairs with removeMessageListioner; the same listener object must be passed to remove it.
        EMClient.getInstance().chatManager().addMessageListener(listioner);
    }

    /**
     * 移除消息发送监听器
     */
    public void removeMessageListioner(EMMessageListener listioner){
        EMClient.getInstance().chatManager().removeMessageListener(listioner);
    }

    /**
     * 设置SurefaceView
     * @param oppositeSurface 主要显示
     */
    public void addSurefaceView(EMCallSurfaceView localSurface, EMCallSurfaceView oppositeSurface){
        // localSurface shows this device's camera and oppositeSurface the remote feed.
        EMClient.getInstance().callManager().setSurfaceView(localSurface,oppositeSurface);
    }

    /**
     * 开始录制视频
     */
    public void startVideoRecord(String path){
       EMClient.getInstance().callManager().getVideoCallHelper().startVideoRecord(path);
    }

    /**
     * 结束录制
     */
    public void stopVideoRecord(String path){
        EMClient.getInstance().callManager().getVideoCallHelper().stopVideoRecord();
    }

    /**
     * 切换摄像头
     */
    public void switchCamera(){
        EMClient.getInstance().callManager().switchCamera();
    }


    /**
     * 截图
     * @param path 保存
     */
    public void takePhoto(String path){
        EMClient.getInstance().callManager().getVideoCallHelper().takePicture(path);
    }

    /**
     * 设置视频分辨率
     */
    public void setVideoResolution(int getVideoWidth, int getVideoHeight){
        EMClient.getInstance().callManager().getCallOptions().setVideoResolution(getVideoWidth,getVideoHeight);
    }

    /**
     * 设置视频比特率上限
     */
    public void setMaxVideoKbps(long maxBps){
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(maxBps);
    }

    /**
     * 设置视频比特率下限
     */
    public void setMinVideoKbps(int minBps){
        EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(minBps);
    }

    /**
     * 设置视频帧率上限
     */
    public void setMaxVideoFrameRate(int frameRate){
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(frameRate);
    }

    /**
     * 点亮屏幕
     */
    public void wakeUpAndUnlock(Context context){
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        // The lock is stored before it disables the keyguard, so endCall or rejectCall can
        // reenable it later.
        holdKeyguardLock(kl);
        //解锁
        kl.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquire, so the lock does not
        // need to be held after that.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }

}
