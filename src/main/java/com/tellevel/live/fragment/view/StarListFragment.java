/*
 * Builds a two-tab ranking screen inside a given view: a ViewPager with a day page and a week
 * page, each a refreshable list of UserDo entries, with the titles shown by a SlidingTabLayout.
 * Page 0 maps to request type 3 and page 1 to type 4. Every request goes through initFind with
 * action 10007. urlRequestEnd uses the reply's tag (3 means day, anything else means week) and its
 * reFresh flag to pick handleDay, handleWeek or handleLoadMoreFailure. dayPage and weekPage are
 * separate counters, but addPage changes whichever one currentType selects. The constructor sends
 * no request; the first fetch comes from onPageSelected or a refresh gesture.
 */
package com.tellevel.live.fragment.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.tellevel.live.R;
import com.tellevel.live.adapter.FindStarLsAdapter;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.FindDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarListFragment implements UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerview_star_day,recyclerview_star_week,crown_recyclerview_list;
    private BGARefreshLayout recyclerview_refresh_star_day,recyclerview_refresh_star_week;
    /**
     * Reassigned by initWeekListData, so after construction it holds the week layout's holder;
     * each refresh layout still received its own instance.
     */
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;

    private Context mContext;
    private BaseFragment fragment;
    private View starView,dayView,weekView;
    private FindStarLsAdapter findStarDayLsAdapter,findStarWeekLsAdapter;
    /**
     * Index of the selected ViewPager page, 0 for day and 1 for week; getCurrentType and
     * getCurrentTypePage are derived from it.
     */
    private int currentPage = 0;

    /**
     * Set after the first refresh reply for each tab, even an empty one. They control whether
     * selecting the tab fetches again and whether the crown header still needs to be added.
     */
    private boolean initDayListFinish = false;
    private boolean initWeekListFinish = false;

    ArrayList<UserDo> starDayBeen = new ArrayList<>();
    ArrayList<UserDo> starWeekBeen = new ArrayList<>();
    /**
     * Separate page counters for the two tabs, each starting at 1.
     */
    private int dayPage = 1;
    private int weekPage = 1;

    private SlidingTabLayout sliding_tabs;
    private ViewPager viewPager;
    private ArrayList<View> views;
    private ArrayList<String> mTitle;
    private HistoryViewPagerAdapter pagerAdapter;
    /**
     * 3 for the day list and 4 for the week list; initFind overwrites it with its argument, and
     * addPage reads it to choose which counter to change.
     */
    public int currentType = 3;

    public StarListFragment(Context mContext, BaseFragment fragment, View view) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.starView = view;
        initStarList();
    }

    /**
     * setViewPager must run before initDayListData and initWeekListData, because those look up
     * their lists inside dayView and weekView, which it inflates.
     */
    private void initStarList() {
        sliding_tabs = (SlidingTabLayout) starView.findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) starView.findViewById(R.id.viewPager);
        setViewPager();
        initTabLayout();
        initDayListData();
        initWeekListData();
    }

    private void setViewPager(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if(views == null){
            views = new ArrayList<>();
        }
        // Inflating the same layout twice gives two independent view trees, so each tab has its
        // own refresh layout and list with the same ids.
        dayView = inflater.inflate(R.layout.layout_found_star,null);
        weekView= inflater.inflate(R.layout.layout_found_star,null);
        // Adding day first makes it page 0, which matches the order of mTitle and the mapping in
        // getCurrentType.
        views.add(dayView);
        views.add(weekView);
        if(mTitle == null){
            mTitle=new ArrayList<>();
            mTitle.add("日榜");
            mTitle.add("周榜");
        }
    }

    private void initTabLayout(){
        pagerAdapter=new HistoryViewPagerAdapter(views,mTitle);
        viewPager.setAdapter(pagerAdapter);
        // The page is selected before the listener is attached, so this initial selection triggers
        // no request.
        viewPager.setCurrentItem(currentPage);
        sliding_tabs.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // Example: swiping to the week tab sets currentPage to 1 and currentType to 4;
            // requestDataByType then fetches weekPage with reFresh 0 if the week list has not
            // loaded yet.
            currentPage = arg0;
            currentType = getCurrentType();
            requestDataByType();
            Mlog.e("FindMainFragment","currentPage = " + arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1,int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    private void initDayListData() {
        recyclerview_refresh_star_day = (BGARefreshLayout) dayView.findViewById(R.id.base_recyclerview_refresh);
        recyclerview_star_day = (RecyclerView) dayView.findViewById(R.id.base_recyclerview_list);
        recyclerview_refresh_star_day.setDelegate(this);

        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext,true,true);
        recyclerview_refresh_star_day.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        recyclerview_refresh_star_day.setIsShowLoadingMoreView(true);

        findStarDayLsAdapter = new FindStarLsAdapter(recyclerview_star_day,fragment,mContext);
        findStarDayLsAdapter.setData(starDayBeen);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerview_star_day.setLayoutManager(manager);
        // The list starts on the header/footer wrapper; handleDay sets it again after adding the
        // crown header.
        recyclerview_star_day.setAdapter(findStarDayLsAdapter.getHeaderAndFooterAdapter());
    }

    private void initWeekListData() {
        recyclerview_refresh_star_week = (BGARefreshLayout) weekView.findViewById(R.id.base_recyclerview_refresh);
        recyclerview_star_week = (RecyclerView) weekView.findViewById(R.id.base_recyclerview_list);
        recyclerview_refresh_star_week.setDelegate(this);

        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext,true,true);
        recyclerview_refresh_star_week.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        recyclerview_refresh_star_week.setIsShowLoadingMoreView(true);

        findStarWeekLsAdapter = new FindStarLsAdapter(recyclerview_star_week,fragment,mContext);
        findStarWeekLsAdapter.setData(starWeekBeen);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerview_star_week.setLayoutManager(manager);
        recyclerview_star_week.setAdapter(findStarWeekLsAdapter.getHeaderAndFooterAdapter());
    }

    private int getCurrentType(){
        return currentPage == 0 ? 3 : 4;
    }

    private int getCurrentTypePage(){
        return currentPage == 0 ? dayPage : weekPage;
    }

    private void requestDataByType(){
        // Types other than 3 and 4 do nothing. A tab whose first refresh has finished is not
        // fetched again here.
        switch (currentType){
            case 3:
                if(!initDayListFinish){
                    initFind(0,dayPage,currentType);
                }
                break;
            case 4:
                if(!initWeekListFinish){
                    initFind(0,weekPage,currentType);
                }
                break;
        }
    }

    /**
     * A refresh with data replaces the list. The first one also adds the crown header and sets the
     * wrapper adapter again so the header shows. An empty refresh hides the whole refresh layout
     * until the next reply makes it visible again.
     */
    private void handleDay(List<UserDo> list,int reFresh){
        recyclerview_refresh_star_day.setVisibility(View.VISIBLE);
        if(reFresh == 0){
            recyclerview_refresh_star_day.endRefreshing();
            if (list != null && list.size() > 0) {
                findStarDayLsAdapter.clear();
                findStarDayLsAdapter.addNewData(list);
                findStarDayLsAdapter.setDataList(list);
                if(!initDayListFinish){
                    View headView = View.inflate(mContext,R.layout.item_found_star_crown,null);
                    findStarDayLsAdapter.addHeaderView(headView);
                    recyclerview_star_day.setAdapter(findStarDayLsAdapter.getHeaderAndFooterAdapter());
                }
                recyclerview_star_day.scrollToPosition(0);
            } else {
                recyclerview_refresh_star_day.setVisibility(View.GONE);
                // addPage works on the counter that currentType selects, not always dayPage.
                addPage(1);
            }
            initDayListFinish = true;
        }else{
            recyclerview_refresh_star_day.endLoadingMore();
            // On load-more, only a non-null empty list means the end: a toast is shown and dayPage
            // steps back, not below 1. Otherwise the new items go through Utils.removeRepeat
            // against the adapter's current data before being appended.
            if(list != null && list.size() == 0){
                fragment.showShortToast(mContext,fragment.no_more_data);
                if (dayPage > 1) {
                    dayPage--;
                }
            }else{
                findStarDayLsAdapter.addMoreData(Utils.removeRepeat(findStarDayLsAdapter.getData(),list));
            }

        }
    }

    /**
     * Same flow as handleDay, but for the week tab's layout, adapter, weekPage and
     * initWeekListFinish.
     */
    private void handleWeek(List<UserDo> list,int reFresh){
        recyclerview_refresh_star_week.setVisibility(View.VISIBLE);
        if(reFresh == 0){
            recyclerview_refresh_star_week.endRefreshing();
            if (list != null && list.size() > 0) {
                findStarWeekLsAdapter.clear();
                findStarWeekLsAdapter.addNewData(list);
                findStarWeekLsAdapter.setDataList(list);
                if(!initWeekListFinish){
                    View headView = View.inflate(mContext,R.layout.item_found_star_crown,null);
                    findStarWeekLsAdapter.addHeaderView(headView);
                    recyclerview_star_week.setAdapter(findStarWeekLsAdapter.getHeaderAndFooterAdapter());
                }
                recyclerview_star_week.scrollToPosition(0);
            } else {
                recyclerview_refresh_star_week.setVisibility(View.GONE);
                addPage(1);
            }
            initWeekListFinish = true;
        }else{
            recyclerview_refresh_star_week.endLoadingMore();
            if(list != null && list.size() == 0){
                fragment.showShortToast(mContext,fragment.no_more_data);
                if (weekPage > 1) {
                    weekPage--;
                }
            }else{
                findStarWeekLsAdapter.addMoreData(Utils.removeRepeat(findStarWeekLsAdapter.getData(),list));
            }
        }
    }

    /**
     * Ends the loading-more view of the tab the reply was for (3 is day) and steps its page back.
     */
    private void handleLoadMoreFailure(int tag){
        if(tag == 3){
            recyclerview_refresh_star_day.endLoadingMore();
            if (dayPage > 1) {
                dayPage--;
            }
        }else{
            recyclerview_refresh_star_week.endLoadingMore();
            if (weekPage > 1) {
                weekPage--;
            }
        }
    }

    /**
     * Works on dayPage when currentType is 3 and on weekPage otherwise. Type 0 raises the counter,
     * 1 lowers it but not below 1, and 2 resets it to 1.
     */
    private void addPage(int type){
        if(currentType == 3){
            if (type == 0) {//加载更多
                dayPage++;
            } else if(type== 1 ){
                if (dayPage > 1) {
                    dayPage--;
                }
            }else if(type == 2){
                dayPage = 1;
            }
        }else{
            if (type == 0) {//加载更多
                weekPage++;
            } else if(type== 1 ){
                if (weekPage > 1) {
                    weekPage--;
                }
            }else if(type == 2){
                weekPage = 1;
            }
        }
    }

    /**
     * Only the day list is updated; an entry with the same userId in the week list stays.
     */
    public void activityResult(String userId) {
        for(UserDo ud:starDayBeen){
            if(ud.getUserId().equals(userId)){
                starDayBeen.remove(ud);
                break;
            }
        }
        if(findStarDayLsAdapter !=null){
            findStarDayLsAdapter.setData(starDayBeen);
            findStarDayLsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The refreshLayout argument is ignored, so currentType decides which counter is reset and
        // which type is requested with page 1.
        addPage(2);
        initFind(0,getCurrentTypePage(),currentType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with dayPage at 1 and currentType at 3, the counter becomes 2 and page 2 is
        // requested with reFresh 1.
        addPage(0);
        initFind(1,getCurrentTypePage(),currentType);
        return true;
    }

    /**
     * Stores the type, adds the current user id from MyApplication to the parameters, and sends
     * the request with action 10007; the reFresh value comes back in the reply to choose the
     * branch.
     */
    public void initFind(int reFresh, int page, int currentType){
        this.currentType = currentType;
        Map<String, String> findMap = HttpUtil.getFindMap(currentType, page, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(mContext, findMap, this, 10007, 2, reFresh);
    }

    @Override
    public void urlRequestEnd(CallBackResult reslt) {
        if (reslt.request_action == 10007){
            Mlog.e("REQUEST_ACTION_FIND","reslt.tag = " + reslt.tag);
            if(reslt.reFresh == 0){//刷新
                if(reslt.code){
                    FindDo obj = (FindDo) reslt.obj;
                    // A successful refresh with no FindDo only stops the right spinner; the list
                    // and the page counters stay unchanged.
                    if(obj!=null){
                        if(reslt.tag == 3){
                            handleDay(obj.getList(),0);
                        }else{
                            handleWeek(obj.getList(),0);
                        }
                    }else if(reslt.tag == 3){
                        recyclerview_refresh_star_day.endRefreshing();
                    }else{
                        recyclerview_refresh_star_week.endRefreshing();
                    }
                }else{
                    fragment.showShortToast(mContext,fragment.faild_load);
                    if(reslt.tag == 3){
                        recyclerview_refresh_star_day.endRefreshing();
                    }else{
                        recyclerview_refresh_star_week.endRefreshing();
                    }
                }
            }else if(reslt.reFresh == 1){//加载
                if(reslt.code){
                    FindDo obj = (FindDo) reslt.obj;
                    // A missing FindDo on load-more is handled like a failed request, so the page
                    // counter steps back.
                    if(obj!=null){
                        if(reslt.tag == 3){
                            handleDay(obj.getList(),1);
                        }else{
                            handleWeek(obj.getList(),1);
                        }
                    }else{
                        handleLoadMoreFailure(reslt.tag);
                    }
                }else{
                    fragment.showShortToast(mContext,fragment.faild_load);
                    handleLoadMoreFailure(reslt.tag);
                }
            }
        } 
    }

    @Override
    public void urlRequest(Object tag) {
        
    }

    @Override
    public void urlRequestAbort(Object tag) {
        
    }

    @Override
    public void urlRequestStart(Object tag) {
        
    }

    @Override
    public void urlRequestException(CallBackResult exceptionResult) {
        // For 10007, a refresh only ends the spinner, while a load-more ends it and steps the page
        // back; a toast is shown in both cases. An action of 10020 shows a different toast.
        if (exceptionResult.request_action == 10007){
            if(exceptionResult.tag == 3){
                if(exceptionResult.reFresh == 0){//刷新
                    recyclerview_refresh_star_day.endRefreshing();
                }else{//加载
                    handleLoadMoreFailure(exceptionResult.tag);
                }
            }else{
                if(exceptionResult.reFresh == 0){//刷新
                    recyclerview_refresh_star_week.endRefreshing();
                }else{//加载
                    handleLoadMoreFailure(exceptionResult.tag);
                }
            }
            fragment.showShortToast(mContext,fragment.fail_to_getdate);
        }else if(exceptionResult.request_action == 10020){
            fragment.showShortToast(mContext,fragment.fail_to_handle_2);
        }
    }
}
