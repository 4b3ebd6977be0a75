/*
 * Drives one pull-to-refresh user list inside a view supplied by a host BaseFragment. A refresh
 * gesture resets the page to 1, and a load-more gesture advances it. Both go through initFind, and
 * the response returns in urlRequestEnd or urlRequestException. Those handlers branch on the
 * result's reFresh value: 0 for refresh, 1 for load-more, matching the values initFind is called
 * with. The show type from each successful response picks a one-column list or a two-column grid,
 * each with its own adapter and item decoration. Failed or empty pages step the page counter back,
 * so the next load-more asks for the same page again.
 */
package com.tellevel.live.fragment.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.FindZxGridAdapter;
import com.tellevel.live.adapter.FindZxLsAdapter;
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
import com.tellevel.live.view.GridSpacingItemDecoration;
import com.tellevel.live.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZxFragment implements UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnRVItemClickListener {

    private FindZxGridAdapter findZxGridAdapter;
    private FindZxLsAdapter findZxLsAdapter;
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    private BGARefreshLayout recyclerview_refresh_zx;
    private RecyclerView recyclerview_zx;
    private SimpleDividerItemDecoration simpleDivider;
    private GridSpacingItemDecoration gridDivider;
    private View zxView;
    private BaseFragment fragment;
    private Context mContext;
    /**
     * The show type from the last response with a body: 0 builds the list layout and 1 the grid;
     * any other value leaves the RecyclerView unchanged.
     */
    private int showTypeZX=1;
    /**
     * Becomes true once a refresh response arrives with a non-null body.
     */
    public Boolean zxInit = false;
    /**
     * Passed to each adapter through setData when that adapter is built; activityResult removes
     * entries from it and passes it to the adapters again.
     */
    ArrayList<UserDo> zxVideoBeen = new ArrayList<>();
    /**
     * Starts at 1, and addPage never lowers it below 1.
     */
    public int zxPage = 1;
    /**
     * The grid adapter and grid spacing are created only while this is true. A list refresh sets
     * it back to true, so the next grid refresh rebuilds both; other grid refreshes reuse the
     * existing adapter.
     */
    private boolean isFisrtRefreshZXGridLayout=true;
    /**
     * Overwritten by every initFind call, so later gestures request the same category again.
     */
    public int currentType=1;

    /**
     * Wires the refresh layout at once, so zxView must contain base_recyclerview_refresh and
     * base_recyclerview_list; no request is sent until initFind or a refresh gesture.
     */
    public ZxFragment(Context mContext,BaseFragment fragment,View zxView,int currentType){
        this.mContext=mContext;
        this.fragment=fragment;
        this.zxView=zxView;
        this.currentType=currentType;
        initZx();
    }
    /**
     * Registering this object as the delegate routes refresh and load-more gestures to the
     * callbacks below. Both decorations are created once here, so later removeItemDecoration calls
     * get the same instances that were added. The grid spacing's 2 matches the span count of the
     * GridLayoutManager.
     */
    private void initZx() {
        recyclerview_refresh_zx = (BGARefreshLayout) zxView.findViewById(R.id.base_recyclerview_refresh);
        recyclerview_zx = (RecyclerView) zxView.findViewById(R.id.base_recyclerview_list);
        recyclerview_refresh_zx.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext, true, true);
        recyclerview_refresh_zx.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        recyclerview_refresh_zx.setIsShowLoadingMoreView(true);
        simpleDivider = new SimpleDividerItemDecoration(mContext);
        gridDivider=new GridSpacingItemDecoration(2, 20, true);
    }
    /**
     * The indicator matching reFresh is stopped first, so the spinner ends even when the page is
     * empty. An empty or null list rolls the page back. For example, a load-more moves from page 3
     * to 4; if page 4 is empty, the page returns to 3 and the next gesture requests 4 again. After
     * a refresh the page is 1, and it stays 1.
     */
    private void handleZx(List<UserDo> list, int reFresh) {
        if (reFresh == 0) {
            recyclerview_refresh_zx.endRefreshing();
        } else {
            recyclerview_refresh_zx.endLoadingMore();
        }
        if (list!=null&&list.size() > 0) {
            zxShowType(list, reFresh);
        } else {
            fragment.showShortToast(mContext, fragment.no_more_data);
            addPage(1);
        }
    }

    /**
     * A refresh (0) installs a new layout manager, sets the adapter, replaces its data and scrolls
     * to the top. A load-more appends only the items that Utils.removeRepeat keeps against the
     * adapter's current data. It relies on an earlier refresh with the same show type having
     * created that adapter.
     */
    private void zxShowType(List<UserDo> list, int reFresh) {
        if (showTypeZX==0) {
            if (reFresh == 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                recyclerview_zx.setLayoutManager(linearLayoutManager);
                findZxLsAdapter = new FindZxLsAdapter(recyclerview_zx, fragment, mContext,1);
                findZxLsAdapter.setData(zxVideoBeen);
                // Both decorations are removed before the divider is added, so the list never
                // keeps the grid spacing or a second divider across repeated refreshes.
                recyclerview_zx.removeItemDecoration(gridDivider);
                recyclerview_zx.removeItemDecoration(simpleDivider);
                recyclerview_zx.addItemDecoration(simpleDivider);
                isFisrtRefreshZXGridLayout=true;
                recyclerview_zx.setAdapter(findZxLsAdapter);
                // Clearing before addNewData makes a refresh replace the content instead of
                // appending to it.
                findZxLsAdapter.clear();
                findZxLsAdapter.addNewData(list);
                recyclerview_zx.smoothScrollToPosition(0);
            } else {
                findZxLsAdapter.addMoreData(Utils.removeRepeat(findZxLsAdapter.getData(), list));
            }
        }else if (showTypeZX==1) {
            if (reFresh == 0) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                recyclerview_zx.setLayoutManager(gridLayoutManager);
                // The grid adapter is built and gridDivider added only on the first grid refresh,
                // or the first after a list refresh, so the spacing is never added twice.
                if (isFisrtRefreshZXGridLayout) {
                    findZxGridAdapter = new FindZxGridAdapter(recyclerview_zx, fragment, mContext);
                    findZxGridAdapter.setData(zxVideoBeen);
                    recyclerview_zx.removeItemDecoration(simpleDivider);
                    recyclerview_zx.addItemDecoration(gridDivider);
                    isFisrtRefreshZXGridLayout = false;
                }
                // Only the grid adapter gets this item-click listener, and onRVItemClick reads
                // only the grid adapter's data.
                findZxGridAdapter.setOnRVItemClickListener(this);
                recyclerview_zx.setAdapter(findZxGridAdapter);
                findZxGridAdapter.clear();
                findZxGridAdapter.addNewData(list);
                recyclerview_zx.smoothScrollToPosition(0);
            } else {
                findZxGridAdapter.addMoreData(Utils.removeRepeat(findZxGridAdapter.getData(), list));
            }
        }
    }
    /**
     * Mode 0 moves to the next page, 1 steps back one page but not below 1, and 2 resets to page
     * 1; any other mode changes nothing.
     */
    private void addPage(int mode) {
        if (mode == 0) {
            zxPage += 1;
        } else if (mode == 1) {
            if (zxPage > 1) {
                zxPage -= 1;
            }
        } else if (mode == 2) {
            zxPage = 1;
        }
    }
    /**
     * Removes the first user whose id equals targetUserID. It stops right after the removal, so
     * the for-each iterator never advances past a structural change. Then it hands the list to
     * whichever adapters exist and redraws them.
     */
    public void activityResult(String targetUserID){
        for (UserDo ud :  zxVideoBeen) {
            if (ud.getUserId().equals(targetUserID)){
                zxVideoBeen.remove(ud);
                break;
            }
        }
        if (findZxGridAdapter != null) {
            findZxGridAdapter.setData(zxVideoBeen);
            findZxGridAdapter.notifyDataSetChanged();
        }
        if (findZxLsAdapter != null) {
            findZxLsAdapter.setData(zxVideoBeen);
            findZxLsAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The page is reset before the request, so a refresh always loads page 1.
        addPage(2);
        initFind(0,zxPage,currentType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the request. Returning true keeps the loading-more view
        // shown until a response handler calls endLoadingMore.
        addPage(0);
        initFind(1,zxPage,currentType);
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        switch (parent.getId()) {
            case R.id.base_recyclerview_list:
                // The bounds check skips clicks whose position is no longer in the grid adapter's
                // data.
                if (findZxGridAdapter.getData().size() > position) {
                    Utils.gotoHostActivityForResult(1, findZxGridAdapter.getData().get(position).getUserId(), fragment.getActivity());
                }
            default:
                break;
        }
    }

    /**
     * Builds the parameters from the category, the page and the logged-in user id. The action code
     * 10007 is the value both response handlers match on.
     */
    public void initFind(int reFresh, int page, int currentType) {
        this.currentType=currentType;
        Map<String, String> findMap = HttpUtil.getFindMap(currentType, page, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(mContext, findMap, this, 10007,
                2, reFresh);
    }
    @Override
    public void urlRequestStart(Object urlType) {

    }

    @Override
    public void urlRequest(Object urlType) {

    }

    @Override
    public void urlRequestEnd(CallBackResult reslt) {
        // Only action 10007 is handled. A refresh (0) updates the show type before handleZx, so
        // the layout follows the server's choice. A null body only stops the spinner, and a failed
        // code also shows a toast.
        if (reslt.request_action == 10007) {
            Mlog.e("REQUEST_ACTION_FIND", "reslt.tag = " + reslt.tag);
            if (reslt.reFresh == 0) {
                if (reslt.code) {
                    FindDo result = (FindDo) reslt.obj;
                    if (result != null) {
                        zxInit = true;
                        showTypeZX = result.getShowType();
                        handleZx(result.getList(),0);
                    } else {
                        recyclerview_refresh_zx.endRefreshing();
                    }
                } else {
                    fragment.showShortToast(mContext, fragment.faild_load);
                    recyclerview_refresh_zx.endRefreshing();
                }
            } else if (reslt.reFresh == 1) {
                if (reslt.code) {
                    FindDo result = (FindDo) reslt.obj;
                    if (result != null) {
                        showTypeZX = result.getShowType();
                        handleZx(result.getList(), 1);
                    } else {
                        recyclerview_refresh_zx.endLoadingMore();
                        addPage(1);
                    }
                } else {
                    fragment.showShortToast(mContext, fragment.faild_load);
                    recyclerview_refresh_zx.endLoadingMore();
                    addPage(1);
                }
            }
        }
    }

    /**
     * For action 10007, the page is rolled back only after a failed load-more, because a refresh's
     * page is already 1. Action 10020 only shows a toast.
     */
    @Override
    public void urlRequestException(CallBackResult reslt) {
        if (reslt.request_action == 10007) {
            if (reslt.reFresh == 0) {
                recyclerview_refresh_zx.endRefreshing();
            } else {
                recyclerview_refresh_zx.endLoadingMore();
                addPage(1);
            }
            fragment.showShortToast(mContext, fragment.fail_to_getdate);
        } else if (reslt.request_action == 10020) {
            fragment.showShortToast(mContext, fragment.fail_to_handle_2);
        }
    }

    @Override
    public void urlRequestAbort(Object urlType) {

    }
}
