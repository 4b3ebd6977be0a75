/*
 * Hosts the "find" screen: a ViewPager whose tabs come from a server tag list, with one helper
 * object (RmFragment, ZxFragment and others) owning each page view and loading its data through
 * initFind. isChange stores the tag list, and isRefresh sorts and filters it, rebuilds the
 * parallel page and title lists, and rebinds the adapter and tabs. The shared currentType field
 * decides which helper requestDataByType asks to load. Page swipes, the category dropdown and
 * onResume all update or reuse currentType. Once per calendar day, creation also sends a
 * recommendation request and a notice request, and their results are handled in urlRequestEnd. The
 * recommendation dialog and the one-key follow request are built on the shared recommendBeen list.
 */
package com.tellevel.live.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevel.live.R;
import com.tellevel.live.activity.FindZrRecommendActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.SearchActivity;
import com.tellevel.live.adapter.DialogAdapter;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.NoticeBean;
import com.tellevel.live.bean.RecommendBean;
import com.tellevel.live.bean.TagInfo;
import com.tellevel.live.fragment.view.GzFragment;
import com.tellevel.live.fragment.view.RmFragment;
import com.tellevel.live.fragment.view.StarListFragment;
import com.tellevel.live.fragment.view.ZxFragment;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.view.NoticeBoardDalog;
import com.tellevel.live.view.SelectPopWindow;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * found
 */
public class FindMainFragment extends BaseFragment implements UrlRequestCallBack, View.OnClickListener {

    /**
     * Host activity, captured in onCreateView and used for every inflation and HTTP request
     * afterwards.
     */
    private Context mContext;

    @Bind(R.id.status_bar)
    PercentRelativeLayout status_bar = null;

    View mainView;

    /**
     * Page views inflated in setViewPager, each handed to exactly one helper in initView.
     * isRefresh re-adds these same instances to views, so each page keeps its helper across tag
     * refreshes.
     */
    View zrView;
    View zxView;
    View gzView;
    View starView;
    View popularView;
    View activeView;
    View goodPraiseView;

    @Bind(R.id.find_viewPager)
    ViewPager viewPager;
    private HistoryViewPagerAdapter pagerAdapter;
    /**
     * Parallel lists: views.get(i) is the page shown under tab title mTitle.get(i). isRefresh
     * clears and refills both together, and HistoryViewPagerAdapter is built over these lists.
     */
    private ArrayList<View> views;
    private ArrayList<String> mTitle;


    /**
     * Index of the selected page. getUrlType also uses it as an index into tagInfoList, since
     * isRefresh adds one page per visible tag of a known type, in list order.
     */
    int currentPage = 0;
    /**
     * Helpers built in initView around one page view each. getUrlType reads their currentType, and
     * requestDataByType checks their zrInit/zxInit flags and paging fields.
     */
    public RmFragment rmFragment;
    ZxFragment zxFragment;
    GzFragment gzFragment;
    StarListFragment starFragment;
    ZxFragment popularFragment;
    ZxFragment activeFragment;
    ZxFragment goodPraiseFragment;

    /**
     * Set at the start of onCreateView. Until then isChange only stores the tag list, and
     * initView applies it once the page views and sub-fragments exist.
     */
    private boolean isLoadFinish = false;

    @Bind(R.id.main_serach_btn)
    ImageView main_serach_btn;

    @Bind(R.id.select_view)
    ImageView select_view;//下拉框切换类别

    @Bind(R.id.sliding_tabs)
    SlidingTabLayout sliding_tabs;
    /**
     * Holds the caller's list itself. orderTagList sorts it and removeInvisableTag deletes entries
     * from it in place.
     */
    private List<TagInfo> tagInfoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is set before initView. A tag list that arrives during setup is stored and then
        // applied by initView's own isRefresh call.
        isLoadFinish = true;
        mainView = inflater.inflate(R.layout.fragment_found, null);
        mContext = getActivity();
        initView();
        requestDataByType(currentType);
        // PUSH_TJ_TIME holds the last time these dialogs were requested. The default -1 makes
        // IsToday false, so a first run always requests them. The write below then suppresses them
        // for the rest of the calendar day.
        if (!IsToday(PropertiesUtil.getInstance().getLong(PropertiesUtil.SpKey.PUSH_TJ_TIME,-1))) {
            initTJ();
            initNoticeBoard();
        }
        PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.PUSH_TJ_TIME,System.currentTimeMillis());
        Mlog.e("findMainfragment", "onCreateView ");
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Recommendation request. Its result reaches urlRequestEnd under action 10031 and opens
     * FindZrRecommendActivity when the list is non-empty.
     */
    private void initTJ() {
        Map<String, String> params = HttpUtil.getCommonMap(1);
        HttpDispath.getInstance().doHttpUtil(mContext, params, this, 10031, 2, 0);
    }

    private void initNoticeBoard() {

        Map<String, String> params = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(mContext, params, this, 10064, 2, 0);
    }

    /**
     * uids is the semicolon-joined list built by onekeyFocus. The result is handled under action
     * 10020 in both urlRequestEnd and urlRequestException.
     */
    private void initOnekeyFocus(int isRefresh, String uids) {

        Map<String, String> params = HttpUtil.getGZMap(uids, 1);
        HttpDispath.getInstance().doHttpUtil(mContext, params, this, 10020, 2, isRefresh);

    }

    /**
     * Maps the tag type of the current page to that page helper's currentType. Example: if the tag
     * at currentPage has type 3, the result is gzFragment.currentType. It returns 0 when the list
     * is null, currentPage is past its end, or the type is outside 1 to 7.
     */
    private synchronized int getUrlType() {

        int currentType = 0;
        if (tagInfoList != null && tagInfoList.size() > currentPage) {
            switch (tagInfoList.get(currentPage).getType()) {
                case 1:
                    currentType = rmFragment.currentType;
                    break;
                case 2:
                    currentType = zxFragment.currentType;
                    break;
                case 3:
                    currentType = gzFragment.currentType;
                    break;
                case 4:
                    currentType = starFragment.currentType;
                    break;
                case 5:
                    currentType = popularFragment.currentType;
                    break;
                case 6:
                    currentType = activeFragment.currentType;
                    break;
                case 7:
                    currentType = goodPraiseFragment.currentType;
                    break;
            }
        }
        return currentType;
    }

    /**
     * Compares year and day-of-year in the default time zone. A time earlier today returns true,
     * and the same time one day earlier returns false. The value -1 is treated as "never".
     */
    public static boolean IsToday(long time) {
        if (time == -1) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(time);
        pre.setTime(predate);

        return cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR)) && cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * True only when both dates are in the same year and now is exactly one day-of-year later.
     * Example: now on day 100 and time on day 99 returns true.
     */
    public static boolean IsYesterday(long time) {
        if (time == -1) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(time);
        pre.setTime(predate);

        return cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR)) && cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 1;
    }

    /**
     * Order matters. ButterKnife.bind must run first because setViewPager ends in initTabLayout,
     * which uses viewPager and sliding_tabs. The page views must exist before the helpers receive
     * them.
     */
    private void initView() {
        ButterKnife.bind(this, mainView);
        setViewPager();
        // Only builds the recommendation dialog; nothing in initView shows it.
        showTjDialog();
        rmFragment = new RmFragment(mContext, this, zrView);
        zxFragment = new ZxFragment(mContext, this, zxView, 1);
        gzFragment = new GzFragment(mContext, this, gzView);
        starFragment = new StarListFragment(mContext, this, starView);
        popularFragment = new ZxFragment(mContext, this, popularView, 7);
        activeFragment = new ZxFragment(mContext, this, activeView, 8);
        goodPraiseFragment = new ZxFragment(mContext, this, goodPraiseView, 9);
        // Covers a tag list that isChange delivered before the views and sub-fragments existed.
        if (tagInfoList != null && tagInfoList.size() > 0) {
            isRefresh();
        }

    }

    /**
     * views is left empty here, so the pager has no pages until isRefresh fills views from a tag
     * list.
     */
    private void setViewPager() {
        LayoutInflater mLi = LayoutInflater.from(mContext);
        if (views == null) {
            views = new ArrayList<>();
        }
        zrView = mLi.inflate(R.layout.layout_found_zr, null);
        zxView = mLi.inflate(R.layout.layout_found_zx, null);
        gzView = mLi.inflate(R.layout.layout_found_gz, null);
        starView = mLi.inflate(R.layout.layout_found_starlist, null);
        popularView = mLi.inflate(R.layout.layout_found_zx, null);
        activeView = mLi.inflate(R.layout.layout_found_zx, null);
        goodPraiseView = mLi.inflate(R.layout.layout_found_zx, null);
        if (mTitle == null) {
            mTitle = new ArrayList<>();
        }
        initTabLayout();
    }

    /**
     * Creates a new adapter over the shared lists on every call. Re-setting the pager on
     * sliding_tabs makes the tab strip pick up the current titles after isRefresh rebuilds them.
     */
    private void initTabLayout() {
        pagerAdapter = new HistoryViewPagerAdapter(views, mTitle);
        viewPager.setAdapter(pagerAdapter);
        // Reselects the stored page index so a rebuild keeps the user on the same position.
        viewPager.setCurrentItem(currentPage);
        sliding_tabs.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * The dropdown icon is visible only when the user's getIsUser value is 7 or 8. INVISIBLE keeps
     * its layout space, so the tab row does not shift.
     */
    public void initUserListSwitch() {
        select_view.setVisibility(MyApplication.getUser(getActivity()).getIsUser() == 7
                || MyApplication.getUser(getActivity()).getIsUser() == 8 ? View.VISIBLE : View.INVISIBLE
        );
    }

    public void isChange(List<TagInfo> tagInfoList) {
        this.tagInfoList = tagInfoList;
        if (isLoadFinish) {
            isRefresh();
        }
    }

    /**
     * Does nothing for a null or empty list. The steps run in order: sort by fixed rank, drop
     * invisible tags, then add one fixed page view and its title per known type. After the lists
     * are rebuilt, the type for currentPage is recomputed and loaded before the adapter is
     * replaced. Tags with types outside 1 to 7 get no page.
     */
    public void isRefresh() {
        if (tagInfoList != null && tagInfoList.size() > 0) {
            Mlog.e("FindMainFragment", "bean.size = " + tagInfoList.size());
            if (views == null) {
                views = new ArrayList<>();
            }
            views.clear();
            mTitle.clear();
            orderTagList();
            removeInvisableTag();
            for (int i = 0; i < tagInfoList.size(); i++) {
                TagInfo info = tagInfoList.get(i);
                switch (info.getType()) {
                    case 1:
                        if (info.getVisible()) {
                            mTitle.add(info.getText());
                            views.add(zrView);
                        }
                        break;
                    case 2:
                        if (info.getVisible()) {
                            mTitle.add(info.getText());
                            views.add(zxView);
                        }
                        break;
                    case 3:
                        if (info.getVisible()) {
                            mTitle.add(info.getText());
                            views.add(gzView);
                        }
                        break;
                    case 4:
                        if (info.getVisible()) {
                            mTitle.add(info.getText());
                            String describe = info.getText();
                            views.add(starView);
                        }
                        break;
                    case 5:
                        if (info.getVisible()) {
                            mTitle.add(info.getText());
                            views.add(popularView);
                        }
                        break;
                    case 6:
                        if (info.getVisible()) {
                            mTitle.add(info.getText());
                            views.add(activeView);
                        }
                        break;
                    case 7:
                        if (info.getVisible()) {
                            mTitle.add(info.getText());
                            views.add(goodPraiseView);
                        }
                        break;
                }
            }
            // Recomputed because the same currentPage index may now point at a different tag after
            // sorting and filtering.
            currentType = getUrlType();
            requestDataByType(currentType);
            initTabLayout();
        }
    }

    private void testAddNewData() {
        for (int i = 0; i < 3; i++) {
            TagInfo item = new TagInfo();
            item.setIsVisible(true);
            item.setText("new " + i);
            item.setType(5 + i);
            tagInfoList.add(item);
        }
    }

    /**
     * After a removal, the next element shifts into slot i, so i is stepped back to recheck that
     * slot. Example: for [A visible, B hidden, C hidden], B is removed at i=1, then i returns to 1
     * and C is removed too.
     */
    private void removeInvisableTag() {
        for (int i = 0; i < tagInfoList.size(); i++) {
            TagInfo item = tagInfoList.get(i);
            if (!item.getVisible()) {
                tagInfoList.remove(item);
                i--;
            }
        }
    }

    /**
     * Assigns a fixed rank per type: 1→1, 5→2, 6→3, 7→4, 2→5, 4→6, 3→7. Tabs therefore appear in
     * type order 1, 5, 6, 7, 2, 4, 3, whatever order the server sent. Types outside 1 to 7 keep
     * whatever orderTag they already had.
     */
    private void orderTagList() {
        for (int i = 0; i < tagInfoList.size(); i++) {
            switch (tagInfoList.get(i).getType()) {
                case 1:
                    tagInfoList.get(i).setOrderTag(1);
                    break;
                case 2:
                    tagInfoList.get(i).setOrderTag(5);
                    break;
                case 3:
                    tagInfoList.get(i).setOrderTag(7);
                    break;
                case 4:
                    tagInfoList.get(i).setOrderTag(6);
                    break;
                case 5:
                    tagInfoList.get(i).setOrderTag(2);
                    break;
                case 6:
                    tagInfoList.get(i).setOrderTag(3);
                    break;
                case 7:
                    tagInfoList.get(i).setOrderTag(4);
                    break;
            }
        }

        Collections.sort(tagInfoList, new Comparator<TagInfo>() {
            public int compare(TagInfo o1, TagInfo o2) {
                return o1.getOrderTag().compareTo(o2.getOrderTag());
            }
        });
    }

    @Override
    public void urlRequestStart(Object sender) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Responses are dispatched by request_action. The recommendation and notice results are
        // used only when reFresh is 0 and code reports success.
        if (result.request_action == 10031) {
            if (result.reFresh == 0 && result.code) {
                List<RecommendBean> list = (List<RecommendBean>) result.obj;
                if (list != null && list.size() > 0) {
                    FindZrRecommendActivity.create(mContext, result);
                }
            }
        } else if (result.request_action == 10064) {
            if (result.reFresh == 0 && result.code) {
                NoticeBean noticeBean = (NoticeBean) result.obj;
                // The notice dialog is shown only when getIsPop() is 0.
                if (noticeBean.getIsPop() == 0) {
                    new NoticeBoardDalog(getActivity(), noticeBean).show();
                }
            }
        } else if (result.request_action == 10020) {
            // A successful one-key follow also asks MainActivity to reload user info, so the host
            // activity must be a MainActivity.
            if (result.code) {
                showShortToast(mContext, success_to_handle);
                ((MainActivity) getActivity()).getMyInfo(0);
            } else {
                showShortToast(mContext, fail_to_handle_2);
            }
        }
    }

    @Override
    public void urlRequestAbort(Object sender) {
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Only actions 10007 and 10020 produce a failure toast; other failed actions are ignored
        // here.
        if (result.request_action == 10007) {
            showShortToast(mContext, fail_to_getdate);
        } else if (result.request_action == 10020) {
            showShortToast(mContext, fail_to_handle_2);
        }
    }

    /**
     * Backing list for the recommendation dialog's grid. dialogSelectall and onekeyFocus read and
     * update the select flags of its items.
     */
    private ArrayList<RecommendBean> recommendBeen = new ArrayList<>();

    @OnClick({R.id.select_view, R.id.main_serach_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_view:
                // The dropdown opens only for types 0, 1, 5 and 6, the values itemsOnClick
                // switches between. changeItemStyle gets true when the current value is the
                // layout_one choice, 0 or 1.
                if (currentType == 0 || currentType == 1 || currentType == 5 || currentType == 6) {
                    menuWindow = new SelectPopWindow(getActivity(), itemsOnClick, dismissListener);
                    menuWindow.showAsDropDown(select_view);
                    // Called after showAsDropDown, so isShowing is already true and the arrow
                    // switches to the pressed image.
                    refreshSelectArrow();
                    if (currentType == 0 || currentType == 1) {
                        menuWindow.changeItemStyle(true);
                    } else {
                        menuWindow.changeItemStyle(false);
                    }
                }
                break;
            case R.id.main_serach_btn:
                Intent i = new Intent();
                i.setClass(getContext(), SearchActivity.class);
                getContext().startActivity(i);
                break;
        }
    }

    private SelectPopWindow menuWindow; //弹出框

    /**
     * Switches the arrow back to the normal image whenever the popup closes, including after an
     * item click.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            refreshSelectArrow();
        }
    };
    /**
     * layout_two moves 0→5 and 1→6, and layout_one moves 5→0 and 6→1. Both init flags are cleared
     * so the 0 and 1 branches of requestDataByType reload. The sibling page's type is requested as
     * well. Example: with currentType 0, choosing layout_two sets 5, reloads rmFragment with 5 and
     * zxFragment with 6.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.layout_two:
                    rmFragment.zrInit = false;
                    zxFragment.zxInit = false;
                    if (currentType == 0 || currentType == 5) {
                        currentType = 5;
                        requestDataByType(currentType);
                        requestDataByType(6);
                    } else if (currentType == 1 || currentType == 6) {
                        currentType = 6;
                        requestDataByType(currentType);
                        requestDataByType(5);
                    }
                    break;
                case R.id.layout_one:
                    rmFragment.zrInit = false;
                    zxFragment.zxInit = false;
                    if (currentType == 0 || currentType == 5) {
                        currentType = 0;
                        requestDataByType(currentType);
                        requestDataByType(1);
                    } else if (currentType == 1 || currentType == 6) {
                        currentType = 1;
                        requestDataByType(currentType);
                        requestDataByType(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assumes menuWindow is non-null. It is called only after onClick assigns menuWindow, or from
     * that window's dismiss listener.
     */
    private void refreshSelectArrow() {
        select_view.setImageResource(menuWindow.isShowing() ? R.drawable.circle_arrow_press : R.drawable.circle_arrow_normal);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentPage must be updated before getUrlType, which indexes tagInfoList with it.
            currentPage = position;
            currentType = getUrlType();
            requestDataByType(currentType);
            Mlog.e("FindMainFragment", "currentPage = " + position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 2 is the only type reloaded on every resume; the others keep the data they already
        // loaded.
        if (currentType == 2) {
            requestDataByType(currentType);
        }
    }


    /**
     * Value passed to requestDataByType. The dropdown sets it to 0, 1, 5 or 6; page changes copy
     * it from the selected helper.
     */
    int currentType = 0;

    /**
     * Types 0, 1, 7, 8 and 9 load only while the helper's init flag is false, using the helper's
     * current page. Types 2 and 3 always reload page 1 after 500 ms through a Handler on the
     * calling thread's looper. Types 5 and 6 always reload the rm and zx helpers. Other values,
     * such as 4, do nothing.
     */
    private void requestDataByType(final int type) {
        switch (type) {
            case 7:
                if (!popularFragment.zxInit) {
                    popularFragment.initFind(0, popularFragment.zxPage, type);
                }
                break;
            case 8:
                if (!activeFragment.zxInit) {
                    activeFragment.initFind(0, activeFragment.zxPage, type);
                }
                break;
            case 9:
                if (!goodPraiseFragment.zxInit) {
                    goodPraiseFragment.initFind(0, goodPraiseFragment.zxPage, type);
                }
                break;
            case 0:
                if (!rmFragment.zrInit) {
                    rmFragment.initFind(0, rmFragment.zrPage, type);
                }
                break;
            case 1:
                if (!zxFragment.zxInit) {
                    zxFragment.initFind(0, zxFragment.zxPage, type);
                }
                break;
            case 2:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gzFragment.initFind(0, 1, type);
                    }
                }, 500);//这里设置延迟的时间
                break;
            case 3:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        starFragment.initFind(0, 1, type);
                    }
                }, 500);//这里设置延迟的时间
                break;
            case 5:
                rmFragment.initFind(0, rmFragment.zrPage, type);
                break;
            case 6:
                zxFragment.initFind(0, zxFragment.zxPage, type);
                break;
        }
    }


    /**
     * Built once by showTjDialog and cancelled in onDestroy if it is still showing.
     */
    Dialog dialog = null;

    /**
     * The null check means a later initView reuses the existing dialog instead of building another
     * one.
     */
    private void showTjDialog() {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            initTjDialog();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }
    }

    private void initTjDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_find_zr_recommend, null);
        // With outside touches disabled, the dialog closes only through its cancel or "all"
        // buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);
        initDialogList(view);
        view.findViewById(R.id.layout_find_zr_recommend_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.layout_find_zr_recommend_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The dialog is cancelled before the follow request, so the result toast appears
                // over the page.
                onekeyFocus();
            }
        });
        view.findViewById(R.id.layout_find_zr_recommend_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-sends the recommendation request and leaves this dialog open.
                initTJ();
            }
        });
        dialog.setContentView(view);
    }

    private DialogAdapter dialogAdapter;
    private BGARefreshLayout dialog_refresh;
    private RecyclerView dialog_view;

    private void initDialogList(View view) {
        dialog_refresh = (BGARefreshLayout) view.findViewById(R.id.layout_find_recommend_layout);
        dialog_view = (RecyclerView) view.findViewById(R.id.layout_find_recommend_view);
        dialogAdapter = new DialogAdapter(dialog_view, getActivity(), mContext);
        dialogAdapter.setData(recommendBeen);
        // Lays out the recommendations in a three-column grid.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        dialog_view.setLayoutManager(manager);//给recyclerview设置布局属性
        dialog_view.setAdapter(dialogAdapter);
    }

    /**
     * Marks every recommendation as selected and redraws the grid. It does nothing when the list
     * is empty.
     */
    private void dialogSelectall() {
        if (recommendBeen != null && recommendBeen.size() > 0) {
            for (RecommendBean bean : recommendBeen) {
                bean.setSelect(true);
            }
            dialogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the uids of the selected items with ';'. Example: selected uids 12 and 34 give
     * "12;34". If the list has items but none is selected, the request is sent with an empty
     * string.
     */
    private void onekeyFocus() {
        if (recommendBeen != null && recommendBeen.size() > 0) {
            String uids = "";
            for (RecommendBean bean : recommendBeen) {
                if (bean.isSelect()) {
                    if (!uids.equals("")) {
                        uids += ";";
                    }
                    uids += bean.getUid();
                }
            }
            initOnekeyFocus(0, uids);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void urlRequest(Object sender) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a visible dialog so its window does not stay attached after the fragment is
        // destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        Mlog.e("FindMainFragment", "onDestroy()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Mlog.e("FindMainFragment", "requestCode = " + requestCode + ", resultCode = " + resultCode + ", data =" + data.getStringExtra("host_user_id"));
            // Only resultCode 1 with extras is handled. requestCode 0, 1 and 2 route to the rm, zx
            // and rank pages respectively (FindStarLsAdapter opens hosts with 2).
            if (resultCode == 1) {
                String host_user_id = data.getStringExtra("host_user_id");
                if (requestCode == 0) {
                    rmFragment.activityResult(host_user_id);
                } else if (requestCode == 1) {
                    zxFragment.activityResult(host_user_id);
                } else if (requestCode == 2) {
                    starFragment.activityResult(host_user_id);
                }
            }
        }
    }
}
