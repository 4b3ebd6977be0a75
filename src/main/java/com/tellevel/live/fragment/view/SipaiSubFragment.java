/*
 * Drives a two-column grid of SPBean items inside a view it is given. Pull-to-refresh and
 * load-more gestures from the refresh layout call back into this object, which adjusts zxPage and
 * sends a request with action 10008 through HttpDispath, naming itself as the callback.
 * urlRequestEnd and urlRequestException read the reply's reFresh flag (0 for refresh, 1 for load
 * more) and either hand the list to handleSp or step the page back, then end the matching spinner.
 * The constructor builds the UI at once, so the view must already contain the
 * base_recyclerview_refresh and base_recyclerview_list ids.
 */
package com.tellevel.live.fragment.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.MyTokenActivity;
import com.tellevel.live.adapter.SPMainAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.tellevel.live.view.ShiPaiGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SipaiSubFragment implements View.OnClickListener,UrlRequestCallBack,BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {


    RecyclerView  recyclerview_gz;
    BGARefreshLayout recyclerview_refresh_gz;
    private SPMainAdapter spAdapter;
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    private GridLayoutManager layoutManager;
    private ShiPaiGridSpacingItemDecoration gridDivider;

    private BaseActivity mContext;
    private BaseFragment fragment;
    private View zxView;
    /**
     * Request type passed to HttpUtil.getSpMap; initFind overwrites it with its argument on every
     * call.
     */
    public int currentType = 1;
    /**
     * Set to true by urlRequestEnd whenever a 10008 reply arrives, whether it succeeded or failed.
     */
    public Boolean zxInit = false;
    /**
     * Page counter that starts at 1: a refresh resets it to 1, load more raises it before the
     * request, and a failed or empty load lowers it again, never below 1.
     */
    public int zxPage = 1;
    private ArrayList<SPBean> spListBeans = new ArrayList<>();

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {

    }

    public SipaiSubFragment(BaseActivity context,BaseFragment fragment,View view,int type){
        mContext=context;
        this.fragment=fragment;
        zxView = view;
        currentType = type;
        initUI();
    }

    /**
     * The reFresh value is sent with the request and comes back as CallBackResult.reFresh, which
     * is how urlRequestEnd knows whether to replace the grid or append to it.
     */
    public void initFind(int reFresh, int page, int currentType){
        this.currentType = currentType;
        Map<String, String> spMap = HttpUtil.getSpMap(currentType, page);
        HttpDispath.getInstance().doHttpUtil(mContext, spMap, this, 10008, 2, reFresh);
    }

    private void initUI(){
        recyclerview_refresh_gz = (BGARefreshLayout) zxView.findViewById(R.id.base_recyclerview_refresh);
        recyclerview_gz = (RecyclerView) zxView.findViewById(R.id.base_recyclerview_list);

        // After this call, refresh and load-more gestures reach onBGARefreshLayoutBeginRefreshing
        // and onBGARefreshLayoutBeginLoadingMore on this object.
        recyclerview_refresh_gz.setDelegate(this);

        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext,true,true);
        recyclerview_refresh_gz.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        recyclerview_refresh_gz.setIsShowLoadingMoreView(true);

        spAdapter = new SPMainAdapter(recyclerview_gz,fragment,mContext);
        spAdapter.setData(spListBeans);

        layoutManager = new GridLayoutManager(mContext, 2);
        recyclerview_gz.setLayoutManager(layoutManager);
        recyclerview_gz.setAdapter(spAdapter);

        // The span count of 2 matches the GridLayoutManager's two columns; if one changes, the
        // other must change too, or the spacing will be misaligned.
        gridDivider = new ShiPaiGridSpacingItemDecoration(2,10,true);
        recyclerview_gz.addItemDecoration(gridDivider);

    }

    @Override
    @OnClick(R.id.more)
    public void onClick(View v) {
        // The id is checked because this method also serves as the class's general
        // View.OnClickListener.
        if(v.getId() == R.id.more){
            Intent intent = new Intent(mContext,MyTokenActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult reslt) {
        if (reslt.request_action == 10008){
            zxInit = true;
            if(reslt.reFresh == 0){//刷新
                if(reslt.code){
                    handleSp((List<SPBean>) reslt.obj,0);
                }else{
                    fragment.showShortToast(mContext,fragment.faild_load);
                }
                recyclerview_refresh_gz.endRefreshing();
            }else if(reslt.reFresh == 1){//加载
                if(reslt.code){
                    handleSp((List<SPBean>) reslt.obj,1);
                }else{
                    // A failed load-more rolls back the page counter so that the next attempt asks
                    // for the same page again. For example, if zxPage was raised from 2 to 3 and
                    // the request fails, it returns to 2, and the next load-more requests page 3
                    // again.
                    addPage(1);
                    fragment.showShortToast(mContext,fragment.faild_load);
                }
                recyclerview_refresh_gz.endLoadingMore();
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
        // Only 0 counts as a refresh; any other reFresh value is treated as load-more, which steps
        // the page back.
        if (exceptionResult.request_action == 10008){
            if(exceptionResult.reFresh == 0){//刷新
                recyclerview_refresh_gz.endRefreshing();
            }else{//加载
                addPage(1);
                recyclerview_refresh_gz.endLoadingMore();
            }
        }
    }

    private void handleSp(List<SPBean> list,int reFresh) {
        if(reFresh == 0){
            recyclerview_refresh_gz.endRefreshing();
        }else{
            recyclerview_refresh_gz.endLoadingMore();
        }
        // A non-empty refresh clears the adapter, adds the new list and scrolls back to the top; a
        // non-empty load-more only appends.
        if (list != null && list.size() > 0) {
            if(reFresh == 0){
                spAdapter.clear();
                spAdapter.addNewData(list);
                recyclerview_gz.smoothScrollToPosition(0);
            }else{
                spAdapter.addMoreData(list);
            }
        } else {
            // A null or empty list shows the no-more-data toast and steps the page back. On a
            // refresh, zxPage is already 1, so that step changes nothing.
            fragment.showShortToast(mContext,fragment.no_more_data);
            addPage(1);
        }
    }

    /**
     * Type 0 raises the page, 1 lowers it but not below 1, and 2 resets it to 1; any other value
     * leaves it unchanged.
     */
    private void addPage(int type){
        if (type == 0) {//加载更多
            zxPage++;
        } else if(type== 1 ){
            if (zxPage > 1) {
                zxPage--;
            }
        }else if(type == 2){
            zxPage = 1;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1 and requests it with reFresh 0, so the reply replaces the grid.
        addPage(2);
        initFind(0,zxPage,currentType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised before the request. After a refresh leaves zxPage at 1, load-more
        // asks for page 2. Returning true tells the refresh layout that loading is in progress
        // until endLoadingMore is called.
        addPage(0);
        initFind(1,zxPage,currentType);
        return true;
    }

    /**
     * Removes only the first entry whose userId equals the argument. The break after remove stops
     * the for-each loop, which would otherwise throw ConcurrentModificationException.
     */
    public void activityResult(String userId) {
        for(SPBean sb:spListBeans){
            if(sb.getUserId().equals(userId)){
                spListBeans.remove(sb);
                break;
            }
        }
        if(spAdapter!=null){
            spAdapter.setData(spListBeans);
            spAdapter.notifyDataSetChanged();
        }
    }
}
