/*
 * Serves a list of prebuilt Views as ViewPager pages. Each view is added to the container when its
 * page is instantiated and removed when the page is destroyed. The view itself is returned as the
 * page key, which is why isViewFromObject compares identity.
 */
package com.tellevel.live.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tellevel.live.util.Mlog;

import java.util.ArrayList;

public class HistoryViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;
    private ArrayList<String> mTitle = new ArrayList<>();

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of throwing.
     */
    public HistoryViewPagerAdapter(ArrayList<View> arrayList) {
        if (arrayList == null) {
            views = new ArrayList<View>();
        } else {
            views = arrayList;
        }
    }
    /**
     * The title list is used as given and indexed directly by getPageTitle, so it needs one entry
     * per page. The one-argument constructor leaves it empty.
     */
    public HistoryViewPagerAdapter(ArrayList<View> arrayList,ArrayList<String> title) {
        if (arrayList == null) {
            views = new ArrayList<View>();
        } else {
            views = arrayList;
        }
        mTitle = title;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // This guard skips the removal when the list has fewer entries than the position being
        // destroyed.
        if (views.size() > position) {
            view.removeView(views.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Mlog.e("hsitory","view.size = " +views.size() + " position = " + position);
        viewGroup.addView(views.get(position));
        return views.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
