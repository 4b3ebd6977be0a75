/*
 * Vertical ticker that flips through one-line text views built from a list of strings. The flip
 * interval, animation length, text size and color come from XML attributes at construction. A
 * single long string is split into pieces that fit the view's width once it has been laid out,
 * while a list is shown as given. start rebuilds the child views from the stored list and flips
 * only when it holds more than one entry.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tellevel.live.R;
import com.tellevel.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The MarqueeView is a ViewFlipper which include TextViews. They animate
 * toggles the display of its children.
 */
public class MarqueeView extends ViewFlipper {

    private Context mContext;
    private List<String> notices;
    /**
     * True only when the XML gives a duration; otherwise the animation resources keep their own
     * durations.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 2000; //loop display interval time
    private int animDuration = 500;//animation time
    /**
     * Kept in sp; it sets the text size and also serves as the assumed width, in dp, of one
     * character.
     */
    private int textSize = 14; //sp
    private int textColor = 0xFFFFFFFF;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;

        if (notices == null) notices = new ArrayList<>();

        // attribute indices within R.styleable.MarqueeViewStyle
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle,defStyle, 0);
        // Indices as used here: 1 interval, 0 animation duration, 2 text color, 3 text size.
        interval = typedArray.getInteger(1, interval);
        isSetAnimDuration = typedArray.hasValue(0);
        animDuration = typedArray.getInteger(0, animDuration);

        if (typedArray.hasValue(3)) {
            // getDimension returns pixels, so the value is turned back into sp, which is the unit
            // setTextSize reads.
            textSize = (int) typedArray.getDimension(3, textSize);
            textSize = DensityUtil.px2sp(mContext,textSize);//将px值转换为sp值，保证文字大小不变
        }
        textColor = typedArray.getColor(2, textColor);
        typedArray.recycle();
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    public void startWithText(final String notice) {
        if (TextUtils.isEmpty(notice)) return;
        // Width is zero before layout, so the split waits for the first global layout, and the
        // listener removes itself so it runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startWithFixedWidth(notice, getWidth());
            }
        });
    }

    public void startWithList(List<String> notices) {
        if (notices != null) {
            setNotices(notices);
            start();
        }
    }

    private void startWithFixedWidth(String text, int width) {
        int textLength = text.length();
        int validWidth = DensityUtil.px2dip(mContext, width);//将px值转换为dp值，保证尺寸大小不变
        // Each character is taken as textSize dp wide. A 300 dp view with size 14 fits 21 per
        // line, so a 50-character text gives 2 full lines plus 8 characters left over: three
        // pieces, 0-21, 21-42 and 42-50.
        int maxTextNumLine = validWidth / textSize; //Maximum characters that can be displayed per line
        if (validWidth == 0)
            throw new RuntimeException("Please set MarqueeView width !");

        // Pieces are appended to the existing notices, so earlier entries stay in the rotation.
        if (textLength <= maxTextNumLine) notices.add(text);
        else {
            int lineNum = textLength / maxTextNumLine;//Maximum number of valid rows
            int m = textLength % maxTextNumLine;
            if (m != 0)//There's a valid area of the last column
                lineNum += 1;
            for (int i = 0; i < lineNum; i++) {
                int startIndex = i * maxTextNumLine;
                int endIndex = (i + 1) * maxTextNumLine;
                if (endIndex >= textLength)
                    endIndex = textLength;
                String subString = text.substring(startIndex, endIndex);
                notices.add(subString);
            }
        }
        start();
    }
    public boolean start() {
        if (notices == null || notices.size() == 0) return false;

        // Old children are removed first, so repeated calls do not pile up text views.
        removeAllViews();
        for (String notice : notices) {
            addView(createTextView(notice));
        }
        // With a single notice the view stays still and never flips.
        if (notices.size() > 1) startFlipping();
        return true;
    }

    private TextView createTextView(String notice) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv.setText(notice);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        return tv;
    }

    public List<String> getNotices() {
        return notices;
    }

    public void setNotices(List<String> notices) {
        // The caller's list itself is kept, so later appends from startWithText go into that list.
        this.notices = notices;
    }
}
