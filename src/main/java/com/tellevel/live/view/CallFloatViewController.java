/*
 * Shows a caller's profile card (avatar, nickname, age with a sex icon, price, approval rate) as a
 * window layered above the current activity. Accept, hang-up and avatar taps are forwarded to a
 * FloatViewBtnClickListener. showDialog finds a host activity through getActivity, builds the view
 * in initView and adds it to the WindowManager with the host window's token; without a host it
 * opens WaitingActivity instead. While CallService.isRuning is true, a detached view or a
 * BadTokenException makes the controller show itself again, so the service flag should be cleared
 * before a removal meant to be final.
 */
package com.tellevel.live.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.service.CallService;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.List;

/**
 *
 * 悬浮框 贴附于页面之上
 */
public class CallFloatViewController implements View.OnClickListener, View.OnTouchListener {
    /**
     * Touch state kept between events: mTouchStartX/Y are relative to the view, mStartX/Y and
     * mLastX/Y are raw screen coordinates of the press and release, and mLastTime/mCurrentTime
     * hold their times in milliseconds.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private long mLastTime;
    private long mCurrentTime;
    private float mLastX;
    private float mLastY;
    private boolean isMove = false;
    private float mStartX;
    private float mStartY;
    private WindowManager.LayoutParams layoutParams;

    private ImageView img_call_on;
    private ImageView img_call_off;
    private TextView waiting_tv_pinjia;
    private TextView waiting_tv_age;
    private TextView waiting_tv_nick;
    private TextView waiting_tv_price;

    private ImageView face;
    private ImageView waiting_verify_tab;
    private UserDo userInfo;
    /**
     * Screen width and height in pixels, read once in the constructor; onTouch snaps against sW
     * and showDialog offsets the card by 10% of sH.
     */
    int sW, sH;


    /**
     * 判断蒙版是否在显示
     *
     * @return
     */
    public boolean getIsShowing() {
        return isShowing;
    }

    /**
     * Set true at the start of each showDialog, before the window is actually added, and set false
     * by both removal methods.
     */
    private boolean isShowing;

    private FloatViewBtnClickListener floatViewBtnClickListener;
    public Context mContext;
    public View mContentView;
    public WindowManager mWindowManager;
    /**
     * Status bar height in pixels from getStatusHeight, or -1 when it could not be read; onTouch
     * subtracts it from raw Y.
     */
    private final int statusHeight;
    private float x;
    private float y;
    /**
     * Local class name of the activity whose window the card was last attached to, set on each
     * show that finds a host.
     */
    public String currentActivityName;

    public void setFloatViewBtnClickListener(FloatViewBtnClickListener floatViewBtnClickListener) {
        this.floatViewBtnClickListener = floatViewBtnClickListener;
    }

    /**
     * Only stores the context and profile and reads the screen size; the view is not built until
     * showDialog, so reSetDate can still replace the profile before then.
     */
    public CallFloatViewController(Context context, UserDo userInfo) {
        this.mContext = context;
        this.userInfo = userInfo;
        //获取WindowManager
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        statusHeight = getStatusHeight(context);
        sW = mWindowManager.getDefaultDisplay().getWidth();
        sH = mWindowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Inflates a new card on every call and rebinds it from userInfo, so mContentView always
     * refers to the most recently built view and shows the latest profile. Sex 1 selects the male
     * icon and any other value the female one; the verification badge is visible only when
     * getIsUser() returns 8.
     */
    private void initView() {
        mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_waitinglayout, null);

        img_call_on = (ImageView) mContentView.findViewById(R.id.img_call_on);
        img_call_off = (ImageView) mContentView.findViewById(R.id.img_call_off);
        img_call_on.setOnClickListener(this);
        img_call_off.setOnClickListener(this);

        waiting_tv_age = (TextView) mContentView.findViewById(R.id.waiting_tv_age);
        Resources resource = (Resources) mContext.getResources();
        Drawable sexDra = resource.getDrawable(userInfo.getSex() == 1 ? R.drawable.icon_man02 : R.drawable.icon_woman02);
        sexDra.setBounds(0, 0, sexDra.getMinimumWidth(), sexDra.getMinimumHeight());
        waiting_tv_age.setCompoundDrawables(sexDra, null, null, null);
        waiting_tv_age.setCompoundDrawablePadding(5);
        // Concatenating with an empty string passes text rather than a number, which TextView
        // would read as a string resource id.
        waiting_tv_age.setText(userInfo.getAge() + "");

        face = (ImageView) mContentView.findViewById(R.id.face);
        face.setOnClickListener(this);
        waiting_verify_tab = (ImageView) mContentView.findViewById(R.id.waiting_verify_tab);
        GlideImageUtil.setPhotoFast(mContext, new GlideCircleTransform(mContext),
                userInfo.getFace(), face, R.drawable.bg_default);
        waiting_verify_tab.setVisibility(userInfo.getIsUser() == 8 ? View.VISIBLE : View.GONE);
        waiting_tv_nick = (TextView) mContentView.findViewById(R.id.waiting_tv_nick);
        waiting_tv_pinjia = (TextView) mContentView.findViewById(R.id.waiting_tv_pinjia);
        waiting_tv_price = (TextView) mContentView.findViewById(R.id.waiting_tv_price);

        waiting_tv_nick.setText(userInfo.getNick());
        waiting_tv_price.setText(userInfo.getPrice() + mContext.getResources().getString(R.string.layout_found_zr_ls_tv_price));
        waiting_tv_pinjia.setText("好评率：" + userInfo.getGood_perceng() + "%");
    }

    /**
     * Replaces the profile only for non-null input; the visible card does not change until the
     * next showDialog rebuilds it.
     */
    public void reSetDate(UserDo bean) {
        if (bean != null) {
            userInfo = bean;
        }
    }

    /**
     * Resolves the host through getActivity; with isFromMainActivity true that is
     * MainActivity.mainActivity, which may be null and then leads to the WaitingActivity path.
     */
    public void showDialog(boolean isFromMainActivity) {
        isShowing = true;
        showDialog(isFromMainActivity, getActivity(isFromMainActivity));

    }

    /**
     * Builds the card and adds it to activity's window. A null activity starts WaitingActivity
     * with the current profile instead and leaves isShowing true.
     */
    public void showDialog(boolean isFromMainActivity, final Activity activity) {
        Mlog.i("zngy666", "showDialog 1: frommain" + isFromMainActivity);
        isShowing = true;
        final Activity context = activity;
        if (context == null) {
            Mlog.e("zngy", "没有正确获得context 启动旧版本页面");
            gotoWaittingView();
            return;
        }
        //初始化布局
        initView();
        currentActivityName = activity.getLocalClassName();
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) activity.getSystemService(
                    Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_ATTACHED_DIALOG needs the host window's token set below;
        // NOT_TOUCH_MODAL and NOT_FOCUSABLE let touches outside the card and key input reach the
        // activity underneath, and SHOW_WHEN_LOCKED keeps the card above the lock screen.
        layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // With BOTTOM gravity, y lifts the card from the bottom edge: on a 1920-pixel-high screen
        // it sits 192 pixels up.
        layoutParams.y = (int) (sH * 0.1);
        // The decor view has no token until it is attached; addView then throws BadTokenException,
        // which the retry below handles.
        layoutParams.token = context.getWindow().getDecorView().getWindowToken();
        // 弹窗被移除时，若通话服务仍在运行则重新弹出
        mContentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Mlog.e("zngy666", "AttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Mlog.e("zngy666", "DetachedFromWindow");
                try {
                    // This also runs when onlyRemoveView or removePoppedViewAndClear detach the
                    // view, as long as the service flag is still set.
                    if (CallService.isRuning) {
                        // With tracked activities present, getActivity picks the host again; with
                        // none, the activity captured by this show is reused. Each re-show
                        // inflates a new card with its own detach listener.
                        if (BaseActivity.activtiytap.size() != 0) {
                            Mlog.i("zngy666", "onViewDetachedFromWindow 1");
                            showDialog(false);
                        } else {
                            showDialog(false, context);
                        }
                    }
                } catch (Exception e) {
                    Mlog.e("starCallService", "CallService启动失败");
                }
            }
        });

        try {
            Mlog.i("zngy666", "showDialog 2: 创建弹窗");
            mWindowManager.addView(mContentView, layoutParams);
            Mlog.i("zngy666", "getWindowToken: " + layoutParams.token);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            Mlog.i("zngy666", "showDialog 3: 创建弹窗失败 重新执行");
            // The retry runs once the host decor view is attached, looks up the host activity
            // again, and only while the call service is still running.
            context.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (CallService.isRuning) {
                        showDialog(false);
                    }
                }
            });
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an activity. The profile is
     * attached only when present, while waiting_type is always 1.
     */
    public void gotoWaittingView() {
        Intent in = new Intent();
        in.setClass(mContext, WaitingActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if (userInfo != null) {
            bundle.putSerializable("waiting_bean", userInfo);
        }
        bundle.putInt("waiting_type", 1);
        in.putExtras(bundle);
        mContext.startActivity(in);
    }

    /**
     * @param frommain
     * @return 调用来源页面对应的Activity，找不到时返回null
     */
    public Activity getActivity(Boolean frommain) {
        // With frommain the main activity is returned directly, possibly null. Otherwise the
        // target class name is the first entry of activtiytap, or the main activity's class when
        // that list is empty, and the first cached activity with exactly that class name is
        // returned; no match gives null.
        if (frommain) {
            return MainActivity.mainActivity;
        }
        Activity res = null;
        String cname;
        Mlog.e("zngy", "activtiytap.size:" + BaseActivity.activtiytap.size());
        if (BaseActivity.activtiytap.size() == 0) {
            if (MainActivity.mainActivity == null) {
                return null;
            } else {
                cname = MainActivity.mainActivity.getComponentName().getClassName();
            }
        } else {
            cname = BaseActivity.activtiytap.get(0);
        }
        Mlog.e("zngy", "activtiytap.cname:" + cname);
        for (Activity activity : BaseActivity.activityCache) {
            Mlog.i("zngy", "" + activity.getComponentName().getClassName());
            if (activity.getComponentName().getClassName().equals(cname)) {
                res = activity;
                break;
            }
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        // Accepting or hanging up disables the other button and the avatar so a second action
        // cannot follow; a listener must already have been set through
        // setFloatViewBtnClickListener.
        switch (v.getId()) {
            case R.id.img_call_off:
                img_call_on.setClickable(false);
                face.setClickable(false);
                floatViewBtnClickListener.btnOFFClick();
                break;
            case R.id.img_call_on:
                img_call_off.setClickable(false);
                face.setClickable(false);
                floatViewBtnClickListener.btnONClick();
                break;
            case R.id.face:
                floatViewBtnClickListener.imgClick();
                break;
        }
    }

    /**
     * Takes the same hang-up path as the off button but leaves the card's views clickable.
     */
    public void stop() {
        floatViewBtnClickListener.btnOFFClick();
    }

    /**
     * 移除窗口 在前台界面移除
     */
    public void onlyRemoveView(Activity context) {
        // The removal runs on the UI thread, while isShowing is cleared at once even if the
        // removal is only queued. The catch sees only failures raised during this call, including
        // the removal when it runs inline on the UI thread.
        try {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWindowManager != null && mContentView != null) {
                        mWindowManager.removeViewImmediate(mContentView);
                    }
                }
            });

        } catch (Exception e) {
            Mlog.e("zngy", "移除悬浮窗时，activity已经结束");
        }
        isShowing = false;
    }

    /**
     * 切换至其他页面时可直接使用该方法移除并清空所有监听资源
     */
    public void removePoppedViewAndClear() {
        // Removes directly on the calling thread, unlike onlyRemoveView. Click and touch listeners
        // are cleared from the root view first; a failed removal, such as of a view never added,
        // is logged and isShowing still becomes false.
        Mlog.i("zngy666", "removePoppedViewAndClear 1");
        if (mContentView != null) {
            mContentView.setOnClickListener(null);
            mContentView.setOnTouchListener(null);
        }
        try {
            if (mWindowManager != null && mContentView != null) {
                Mlog.i("zngy666", "removePoppedViewAndClear 2");
                mWindowManager.removeViewImmediate(mContentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Mlog.i("zngy666", "removePoppedViewAndClear 3");
            Mlog.e("zngy666", "移除悬浮窗时，activity已经结束了");
        }
        isShowing = false;
        Mlog.i("zngy666", "removePoppedViewAndClear 4");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw Y minus the status bar height gives a position below the bar; with statusHeight -1
        // the value instead moves down by one pixel.
        x = event.getRawX();

        y = event.getRawY() - statusHeight;
        Mlog.i("zngy", "currX" + x + "====currY" + y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //静止的起点
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                mLastTime = System.currentTimeMillis();
                Mlog.i("zngy", "startX" + mTouchStartX + "====startY" + mTouchStartY);
                isMove = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // While dragging, the content view is shifted inside its window by adding the
                // touch offset within the view to the view's current position.
                mContentView.setTranslationX(mContentView.getX() + event.getX());
                mContentView.setTranslationY(mContentView.getY() + event.getY());
                isMove = true;
                break;
            }
            case MotionEvent.ACTION_UP:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // On release the window snaps to the nearer side: with sW 1080, an x of 600
                // becomes 1080 and 400 becomes 0. The new y keeps the finger's offset inside the
                // view: raw y 900, statusHeight 60 and press y 40 give 800.
                layoutParams.x = layoutParams.x > sW / 2 ? sW : 0;
                layoutParams.y = (int) (y - mTouchStartY);
                mWindowManager.updateViewLayout(mContentView, layoutParams);
                mCurrentTime = System.currentTimeMillis();
                //计算偏移事件 如果偏移时间很短 表示执行的是点击事件
                if (mCurrentTime - mLastTime < 800) {
                    //如果你按下与松开x轴的坐标小于10  则认为是一次点击事件
                    if (Math.abs(mStartX - mLastX) < 10
                            && Math.abs(mStartY - mLastY) < 10) {
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // Reads the internal status_bar_height dimension id through reflection and converts it to
        // pixels; any failure, such as the class being unavailable, leaves -1.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 判断服务是否开启
     *
     * @return
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // Compares exact class names against at most 30 running services reported by
        // ActivityManager, so a service past that limit is reported as not running.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Callbacks for the accept, hang-up and avatar actions; btnOFFClick also serves stop().
     */
    public interface FloatViewBtnClickListener {
        void btnONClick();

        void btnOFFClick();

        void imgClick();
    }
}
