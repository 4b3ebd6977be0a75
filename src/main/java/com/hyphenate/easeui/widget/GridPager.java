/*
 * Shows a paged grid: each page is an expanding GridView inside a ViewPager, with a row of dots
 * marking the current page and a spinner that startLoading and endLoading swap with the content.
 * Callers subclass GridPager.Adapter to supply the page count, the page size and a BaseAdapter per
 * page. setAdapter builds all pages and dots up front, then hands the adapter a helper so its
 * notifyDataSetChange and cleanSelectState reach the built grids. Item clicks report both the
 * in-page position and the position across all pages. setNumColumns only affects grids built by a
 * later setAdapter, while the click listener is read at click time.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class GridPager extends RelativeLayout {
    /**
     * Holds one grid per page, indexed by page; MyPageAdapter hands these exact views to the
     * pager, and the helper clears their selection.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private ArrayList<BaseAdapter> mBaseAdapters = new ArrayList<>();
    private int mNumColumns = 5;
    private OnItemCkickListener mListener;
    private MyViewPager mViewPager;
    private RelativeLayout mRootView;
    private int mCurrentPage = 0;
    private ProgressBar mProgressBar;
    /**
     * Holds one indicator dot per page; at most one is selected after each page change.
     */
    private  ArrayList<ImageView> mCircleView = new ArrayList<>();

    private Adapter mAdapter;
    private int mPageCount;
    /**
     * Created once in init and given to each Adapter passed to setAdapter; it reads this view's
     * lists when called, so it acts on the most recently built pages.
     */
    private Adapter.AdaterHelper helper;
    public GridPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GridPager(Context context) {
        // Every constructor funnels into the three-argument one, so init runs once per instance.
        this(context, null);
    }

    public GridPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attributeSet) {
        helper = new Adapter.AdaterHelper() {
            @Override
            public void notifyDataSetChange() {
                // Notifies the entries in mBaseAdapters, one per page built by setAdapter; the log
                // line runs only when at least one page exists.
                for (int i = 0; i < mBaseAdapters.size(); i++) {
                    mBaseAdapters.get(i).notifyDataSetChanged();
                }
                if (!mViews.isEmpty()) {
                    Log.e("123","gridview的高度："+mViews.get(0).getMeasuredHeight());
                }
            }

            @Override
            public void cleanSelectState() {
                // Deselects each page grid and, through the recursive setSelected, every view
                // nested in it.
                for (View v : mViews) {
                    setSelected(v, false);
                }
            }
        };

        // Holds the pager and the dot row; it and the spinner both start visible until
        // startLoading or endLoading is called.
        mRootView = new RelativeLayout(context);
        LayoutParams rootviewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(rootviewParams);
        addView(mRootView);

        mProgressBar = new ProgressBar(context);
        LayoutParams progressbarParams = new LayoutParams(EaseCommonUtils.dip2px(context, 30), EaseCommonUtils.dip2px(context, 30));
        // With these margins the spinner's box spans 130dp vertically (30 + 50 + 50).
        progressbarParams.topMargin = progressbarParams.bottomMargin = EaseCommonUtils.dip2px(context, 50);
        progressbarParams.addRule(CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(progressbarParams);
        addView(mProgressBar);
    }

    public void endLoading() {
        mRootView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    public void startLoading() {
        mRootView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    private void setSelected(View v, boolean selected) {
        v.setSelected(selected);
        // Recurses depth-first; a nested ViewGroup child is marked by its own recursive call, and
        // other children are marked directly.
        if (v instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setSelected(child, selected);
                } else {
                    child.setSelected(selected);
                }
            }
        }
    }

    public void setNumColumns(int numColumns) {
        this.mNumColumns = numColumns;
    }

    private MyPageAdapter myPageAdapter;

    @SuppressWarnings("deprecation")
    public void setAdapter(Adapter adapter) {
        // A null adapter is ignored and the current pages stay.
        if (adapter == null) {
            return;
        }

        // Old pages, adapters and dots are dropped first, so a second call rebuilds the pages
        // instead of appending to them.
        mRootView.removeAllViews();
        mAdapter = adapter;
        mBaseAdapters.clear();
        mCircleView.clear();
        mViews.clear();

        for (int i = 0; i < mAdapter.getPageCount(); i++) {
            // 每一页是一个gridview，作为一个view放入到viewpager中
            EaseExpandGridView gridView = new EaseExpandGridView(getContext());
            gridView.setNumColumns(mNumColumns);
            gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setAdapter(adapter.getBaseAdapter(i));
            // Captured per iteration so each grid's click handler reports its own page.
            final int pageIndex = i;

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mListener != null) {
                        // positionInData = position + pageIndex * pageSize, with pages counted
                        // from 0; e.g. item 3 on page 2 with a page size of 10 gives 23.
                        mListener.onItemClick(parent, view, position, id, pageIndex, position + pageIndex * mAdapter.getPageSize());
                    }
                    Log.e("123", "选中状态：" + view.isSelected());

                }
            });

            mBaseAdapters.add(adapter.getBaseAdapter(i));
            mViews.add(gridView);

            ImageView circleView = new ImageView(getContext());
            circleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_bg));
            // Dot size and margins are raw pixels, not dp like the spinner.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(5, 0, 5, 0);
            circleView.setLayoutParams(params);
            mCircleView.add(circleView);
        }

        // From here the adapter's notifyDataSetChange and cleanSelectState reach these grids;
        // cleanSelectState throws if called before this point, since Adapter does not null-check
        // the helper.
        mAdapter.setHelper(helper);
        myPageAdapter = new MyPageAdapter();
        mViewPager = new MyViewPager(getContext());
        // A fixed id is needed so the dot row can align to the pager with ALIGN_BOTTOM.
        mViewPager.setId(123456);
        mViewPager.setAdapter(myPageAdapter);

        LayoutParams viewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mViewPager.setLayoutParams(viewPagerParams);

        LayoutParams circleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        circleParams.addRule(CENTER_HORIZONTAL);
        // With ALIGN_BOTTOM and a 50 px bottom margin, the dots overlay the pager 50 px above its
        // bottom edge.
        circleParams.setMargins(0, 0, 0, 50);
        circleParams.addRule(ALIGN_BOTTOM, mViewPager.getId());


        // 将圆点放入到linearlayout中，之后再放入到父布局中
        LinearLayout ci = new LinearLayout(getContext());
        ci.setLayoutParams(circleParams);
        for (ImageView iv : mCircleView) {
            ci.addView(iv);
        }


        // Added before the dot row so the dots draw on top of the grids.
        mRootView.addView(mViewPager, viewPagerParams);
        mRootView.addView(ci);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the dot highlight; this int overload is separate from the View overload
                // used for grid items.
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setSelected(0) runs even with no pages, because setSelected(int) skips an empty dot
        // list.
        if (mViews.size() > 0) {
            mViewPager.setCurrentItem(0);
        }
        setSelected(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void clearCircleViewState(){
        for(ImageView v : mCircleView){
            v.setSelected(false);
        }
    }
    private void setSelected(int selected) {
        clearCircleViewState();

        // An index past the end of the dot list leaves every dot deselected.
        if(mCircleView.size() > 0 && selected < mCircleView.size()){
            mCircleView.get(selected).setSelected(true);
        }

    }

    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Read from the adapter on each call, while the views were built once in setAdapter,
            // so the page count must not exceed what the adapter reported then.
            return mAdapter.getPageCount();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removed only from the container; the view stays in mViews and is re-added when the
            // page is instantiated again.
            container.removeView((View) object);
        }
    }

    public void setOnItemClickListener(OnItemCkickListener listener) {
        mListener = listener;
    }

    public static abstract class Adapter {

        private interface AdaterHelper {
            void notifyDataSetChange();
            void cleanSelectState();
        }

        private AdaterHelper helper;

        public void setHelper(AdaterHelper helper) {
            this.helper = helper;
        }

        public void notifyDataSetChange() {
            // Does nothing until setAdapter has installed the helper.
            if (helper != null) {
                helper.notifyDataSetChange();
            }
        }

        public void cleanSelectState() {
            helper.cleanSelectState();
        }

        public abstract BaseAdapter getBaseAdapter(int pageIndex);

        public abstract int getPageCount();

        /**
         * Used as the stride when converting an in-page position to positionInData.
         */
        public abstract int getPageSize();

    }

    public interface OnItemCkickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex, int positionInData);
    }
}
