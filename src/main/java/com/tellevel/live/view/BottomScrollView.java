/*
 * Extends ScrollView to tell a listener when vertical over-scrolling is clamped at a limit, and
 * again when the finger lifts while in that state. onOverScrolled records the clamp flag and
 * reports it with isDown false. onTouchEvent reports ACTION_UP with isDown true only if the last
 * recorded flag was set.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {

    /**
     * Updated only while a listener is set, so without one it stays false and onTouchEvent never
     * calls the listener.
     */
    private boolean isBottom = false;
    private OnScrollToBottomListener onScrollToBottom;

    public  BottomScrollView(Context context,AttributeSet attrs){
        super(context ,attrs);
    }

    public BottomScrollView(Context context){
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onScrollToBottom != null) {
            isBottom = clampedY;
            onScrollToBottom.onScrollBottomListener(isBottom,false);
        }
    }

    @Override
    protected void onScrollChanged(int oldl, int oldt, int oldl2, int oldt2) {
        super.onScrollChanged(oldl, oldt, oldl2, oldt2);
    }

    /**
     * 设置滚动接口
     * 判断是否上滑到底部
     */
    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        onScrollToBottom = listener;
    }


    /**
     * 回调接口
     */
    public interface OnScrollToBottomListener {
        public void onScrollBottomListener(boolean isBottom, boolean isDown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if(isBottom){
                    onScrollToBottom.onScrollBottomListener(isBottom,true);
                }

                break;
        }
        // The event always goes on to ScrollView so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }
}
