/*
 * Hosts FindMainFragment in nearby_fragment_content under the tag "home_page" and switches between
 * it and the fragments tagged home_course and home_search when a fragment asks through
 * changeFragment. showOurFragment writes the shown view into the shared Constant.FING_TAG (0, 1 or
 * 2), hides every known fragment and then shows the requested one. The back key reads FING_TAG to
 * return from views 1 and 2 to the home view instead of closing the activity.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.fragment.FindMainFragment;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;

public class FindActivity extends BaseActivity implements BaseFragment.changeFragmentCallBack {

    private FragmentManager mHomePage_Fragmanager;
    private FragmentTransaction mNearby_FragmentTransacation;
    private FindMainFragment homeMainFragment;

    public static final String HOME_HOME = "home_page";
    public static final String HOME_COURSE = "home_course";
    public static final String HOME_SEARCH = "home_search";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_main);
        initFragment();
    }

    public void initFragment() {
        mHomePage_Fragmanager = getSupportFragmentManager();
        homeMainFragment = new FindMainFragment();
        // The callback is set before the commit, so the main fragment can request a switch from
        // its first use.
        homeMainFragment.setChangeCallBack(this);

        mNearby_FragmentTransacation = mHomePage_Fragmanager.beginTransaction();
        mNearby_FragmentTransacation.add(R.id.nearby_fragment_content, homeMainFragment, HOME_HOME);

        mNearby_FragmentTransacation.commit();
    }

    /*
    * 显示不同的fragment
    * */
    public Fragment showOurFragment(String str) {
        Mlog.e("mainHomeActivity", "str = " + str);
        // An unknown tag counts as the home view (0), so a later back press closes the activity.
        if (HOME_HOME.equals(str)) {
            Constant.FING_TAG = 0;
        } else if (HOME_COURSE.equals(str)) {
            Constant.FING_TAG = 1;
        } else if (HOME_SEARCH.equals(str)) {
            Constant.FING_TAG = 2;
        } else {
            Constant.FING_TAG = 0;
        }
        // For HOME_HOME this finds homeMainFragment itself, so it is hidden and shown again in the
        // same transaction.
        Fragment fragment = mHomePage_Fragmanager
                .findFragmentByTag(str);

        mNearby_FragmentTransacation = mHomePage_Fragmanager
                .beginTransaction();

        // 先隐藏主页面
        mNearby_FragmentTransacation.hide(homeMainFragment);
        for (String tag : new String[]{HOME_COURSE, HOME_SEARCH}) {
            Fragment other = mHomePage_Fragmanager.findFragmentByTag(tag);
            if (null != other) {
                mNearby_FragmentTransacation.hide(other);
            }
        }

        // When no fragment has the tag, the transaction only hides, and null is returned.
        if (null != fragment) {
            mNearby_FragmentTransacation.show(fragment);
        }
        mNearby_FragmentTransacation.commit();
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount of 0 ignores the auto-repeat events of a held back key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            switch (Constant.FING_TAG) {

                case 1:
                case 2:
                    showOurFragment(HOME_HOME);
                    return true;

                default:
                    break;
            }
        }
        // Any other key, or back on the home view, goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void changeFragment(String flag) {
        // setObj(null) clears any object passed on an earlier switch to that fragment.
        BaseFragment baseFragment = (BaseFragment) showOurFragment(flag);
        baseFragment.setObj(null);
    }

    @Override
    public void changeFragment(String flag, Object object) {
        // The object is handed to the fragment after the transaction is committed.
        BaseFragment baseFragment = (BaseFragment) showOurFragment(flag);
        baseFragment.setObj(object);
    }
}
