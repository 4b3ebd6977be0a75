/*
 * Floating card that shows one user's avatar, age with a sex icon, nickname, price and rating. The
 * views are inflated and filled in the constructor, showAlsertDiaog adds the card straight to the
 * window manager above the activity, and dismiss removes it. The accept image starts a call
 * through VideoClickListener, while taps on decline and on the avatar go to the given callback.
 */
package com.tellevel.live.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.listener.VideoClickListener;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

public class OnlinePushDialog implements View.OnClickListener {
    private Activity mContext;
    private View mContentView;
    private WindowManager mWindowManager;
    private UserDo userInfo;
    private ImageView img_call_on,img_call_off;
    /**
     * Receives taps on decline and on the avatar; it is called without a null check.
     */
    private DialogViewBtnClickListener dialogViewBtnClickListener;
    private TextView waiting_tv_age, waiting_tv_nick, waiting_tv_pinjia, waiting_tv_price;
    private ImageView face;
    private ImageView waiting_verify_tab;
    public OnlinePushDialog(Activity context,  UserDo userInfo,DialogViewBtnClickListener dialogViewBtnClickListener) {
        this.mContext = context;
        this.userInfo = userInfo;
        this.dialogViewBtnClickListener = dialogViewBtnClickListener;

        mWindowManager = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
        // Screen height sets the card's distance from the bottom edge when it is shown.
        sW = mWindowManager.getDefaultDisplay().getWidth();
        sH = mWindowManager.getDefaultDisplay().getHeight();
        initView();
    }
    /**
     * 屏幕宽高
     */
    int sW,sH;
    private WindowManager.LayoutParams layoutParams;
    /**
     * 显示Android弹窗样式的Dialog
     */
    public void showAlsertDiaog(){
        layoutParams = new WindowManager.LayoutParams();
        // Full width and content height, as a dialog attached to the activity's window. It shows
        // over the lock screen, lets touches outside it reach the activity and takes no focus, so
        // key presses stay with the activity. The translucent format keeps transparent areas
        // see-through.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        //位置
        layoutParams.gravity = Gravity.BOTTOM;
        // Placed above the bottom edge by a tenth of the screen height, e.g. 192 px on a 1920 px
        // screen.
        layoutParams.y=(int)(sH*0.1);
        IBinder iBinder = mContext.getWindow().getDecorView().getWindowToken();
        // An attached dialog needs its parent's window token, taken here from the activity's decor
        // view, so the activity must already be showing.
        layoutParams.token = iBinder;
        //添加view到窗口
        mWindowManager.addView(mContentView, layoutParams);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflated without a parent because the window layout params set its size; the root's
        // background is then cleared.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_waitinglayout, null);
        mContentView.setBackgroundResource(0);
        img_call_on = (ImageView) mContentView.findViewById(R.id.img_call_on);
        img_call_off = (ImageView) mContentView.findViewById(R.id.img_call_off);
        img_call_on.setOnClickListener(new VideoClickListener(mContext, mContext,
                userInfo));
        img_call_off.setOnClickListener(this);
        waiting_tv_age  = (TextView) mContentView.findViewById(R.id.waiting_tv_age);
        // Sex code 1 picks the male icon; any other value picks the female one.
        Drawable drawable= mContext.getResources().getDrawable(userInfo.getSex()==1?R.drawable.icon_man02:R.drawable.icon_woman02);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        waiting_tv_age.setCompoundDrawables(drawable, null, null, null);
        // Five pixels between the sex icon and the age.
        waiting_tv_age.setCompoundDrawablePadding(5);
        waiting_tv_age.setText(userInfo.getAge() + "");

        face = (ImageView) mContentView.findViewById(R.id.face);
        face.setOnClickListener(this);
        waiting_verify_tab = (ImageView) mContentView.findViewById(R.id.waiting_verify_tab);


        GlideImageUtil.setPhotoFast(mContext, new GlideCircleTransform(mContext), userInfo.getFace(), face, R.drawable.bg_default);

        // 认证标识仅在用户类型为8时显示
        waiting_verify_tab.setVisibility(userInfo.getIsUser() == 8 ? View.VISIBLE : View.GONE);

        waiting_tv_nick = (TextView) mContentView.findViewById(R.id.waiting_tv_nick);
        waiting_tv_pinjia = (TextView) mContentView.findViewById(R.id.waiting_tv_pinjia);
        waiting_tv_price = (TextView) mContentView.findViewById(R.id.waiting_tv_price);

        waiting_tv_nick.setText(userInfo.getNick());
        // The price is followed by a suffix string from resources, and the rating shows the
        // percentage after a fixed label.
        waiting_tv_price.setText(userInfo.getPrice() + mContext.getResources().getString(R.string.layout_found_zr_ls_tv_price));
        waiting_tv_pinjia.setText("好评率：" + userInfo.getGood_perceng() + "%");
    }

    /**
     * 隐藏Dialog
     */
    public void dismiss() {
        // Drops the root's click listener before removing the view; both steps are skipped when
        // the view is missing.
        if(mContentView != null) {
            mContentView.setOnClickListener(null);
        }
        if(mWindowManager != null && mContentView != null) {
            mWindowManager.removeViewImmediate(mContentView);
        }
    }

    /**
     * Only the decline and avatar ids are handled here; the accept image has its own listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_call_off:
                dialogViewBtnClickListener.btnOFFClick();
                break;
            case R.id.face:
                dialogViewBtnClickListener.imgClick();
                break;

        }
    }

    public interface DialogViewBtnClickListener{
        void btnOFFClick();
        void btnONClick();
        void imgClick();
    }

}
