/*
 * Drives a grid list page that also carries an ad banner and a scrolling line of recharge notices,
 * all inside a page view it is handed. The constructor only finds the views and sets up the
 * refresh layout, so nothing is shown until the first refresh answer arrives. Pull-down and
 * pull-up both go through initFind with request action 10007, and pull-up advances zrPage. A
 * successful refresh fills the banner, the notices and the grid, while load-more results are
 * appended to the grid. Clicking a grid cell opens the user's host page, and activityResult drops
 * a user from the list when a started activity reports back.
 */
package com.tellevel.live.fragment.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tellevel.live.R;
import com.tellevel.live.activity.BrowserActivity;
import com.tellevel.live.adapter.FindZxGridAdapter;
import com.tellevel.live.adapter.FindZxLsAdapter;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.AdBean;
import com.tellevel.live.bean.CzBean;
import com.tellevel.live.bean.FindDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.tellevel.live.view.GridSpacingItemDecoration;
import com.tellevel.live.view.MarqueeView;
import com.tellevel.live.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RmFragment implements UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    private Context mContext;
    private BaseFragment fragment;
    private View zrView;

    private BGARefreshLayout recyclerview_refresh_zr;
    private RecyclerView recyclerview_zr;
    BGABanner slideShowView;
    MarqueeView MarqueeView;

    private FindZxGridAdapter findZrGridAdapter;
    private FindZxLsAdapter findZrLsAdapter;

    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    private SimpleDividerItemDecoration simpleDivider;
    private GridSpacingItemDecoration gridDivider;

    private int showTypeZR = 0;
    public Boolean zrInit = false; // 第一次进来是否已加载数据,默认未建立；以后切到此页面时便不用再次建立

    ArrayList<UserDo> zrVideoBeen = new ArrayList<UserDo>();
    public int zrPage = 1;
    public int currentType = 0;

    public RmFragment(Context context, BaseFragment baseFragment, View view) {
        this.mContext = context;
        this.fragment = baseFragment;
        this.zrView = view;
        // Only views are looked up here; no adapter is attached until zrShowType handles the first
        // refresh.
        initZx();
    }

    private void initZx() {
        MarqueeView = (MarqueeView) zrView.findViewById(R.id.zr_cz);
        slideShowView = (BGABanner) zrView.findViewById(R.id.zr_adv);

        recyclerview_refresh_zr = (BGARefreshLayout) zrView.findViewById(R.id.zr_recyclerview_refresh);
        recyclerview_zr = (RecyclerView) zrView.findViewById(R.id.zr_recyclerview_list);
        recyclerview_refresh_zr.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext, true, true);
        recyclerview_refresh_zr.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        recyclerview_refresh_zr.setIsShowLoadingMoreView(true);

        simpleDivider = new SimpleDividerItemDecoration(mContext);
        // Both decorations are created once so the same instances can be removed and added later.
        // The 2 matches the two columns of the GridLayoutManager set in zrShowType.
        gridDivider = new GridSpacingItemDecoration(2, 10, true);
    }

    /**
     * 处理列表数据
     *
     * @param zrList
     */
    private void handleZr(List<UserDo> zrList, int type) {
        // The spinner is stopped first in either mode, so it ends even when the list comes back
        // empty.
        if (type == 0) {
            recyclerview_refresh_zr.endRefreshing();
        } else {
            recyclerview_refresh_zr.endLoadingMore();
        }

        if (zrList != null && zrList.size() > 0) {
            zrShowType(zrList, type);
        } else {
            // An empty or null list in either mode shows the no-more-data toast. After a refresh
            // zrPage is already 1, so only a load-more actually steps back.
            fragment.showShortToast(mContext, fragment.no_more_data);
            addPage(1);
        }
    }

    /**
     * 以两列网格展示列表
     *
     * @param zrList
     * @param type
     */
    private void zrShowType(List<UserDo> zrList, int type) {
        // On every refresh a new two-column GridLayoutManager is set, then the adapter is cleared
        // and refilled and the list scrolls to the top.
        if (type == 0) {
            GridLayoutManager mLayoutManager;
            mLayoutManager = new GridLayoutManager(mContext, 2);
            recyclerview_zr.setLayoutManager(mLayoutManager);
            // The adapter and decorations are set up only once. Adding gridDivider again on a
            // later refresh would stack a second spacing decoration on the list.
            if (isFisrtRefreshZRGridLayout) {
                findZrGridAdapter = new FindZxGridAdapter(recyclerview_zr, fragment,mContext);
                findZrGridAdapter.setData(zrVideoBeen);
                recyclerview_zr.removeItemDecoration(simpleDivider);
                recyclerview_zr.addItemDecoration(gridDivider);
                isFisrtRefreshZRGridLayout = false;
            }
            findZrGridAdapter.setOnRVItemClickListener(this);
            recyclerview_zr.setAdapter(findZrGridAdapter);
            findZrGridAdapter.clear();
            findZrGridAdapter.addNewData(zrList);
            recyclerview_zr.smoothScrollToPosition(0);
        } else {
            // Load-more results go to the adapter built by the first refresh, after
            // Utils.removeRepeat is given both the data already shown and the new page.
            findZrGridAdapter.addMoreData(Utils.removeRepeat(findZrGridAdapter.getData(), zrList));
        }
    }

    /**
     * This initializer runs before the constructor body, like every field initializer, so the flag
     * is true when the first refresh arrives even though it is declared below its use.
     */
    private boolean isFisrtRefreshZRGridLayout = true;


    /**
     * Mode 0 steps forward, mode 1 steps back but not below 1, and mode 2 resets to 1. Example: at
     * page 2, a load-more asks for page 3, and an empty answer brings it back to 2.
     */
    private void addPage(int type) {
        if (type == 0) {
            zrPage++;
        } else if (type == 1) {
            if (zrPage > 1) {
                zrPage--;
            }
        } else if (type == 2) {
            zrPage = 1;
        }

    }

    /**
     * 修改关注状态
     *
     * @param userId
     */
    public void activityResult(String userId) {
        // Only the first match is removed. The break right after remove keeps the for-each
        // iterator from taking its next step, where it would throw
        // ConcurrentModificationException.
        for (UserDo userDo : zrVideoBeen) {
            if (userDo.getUserId().equals(userId)) {
                zrVideoBeen.remove(userDo);
                break;
            }
        }
        // Either adapter may still be null, so each one is checked. Each non-null adapter is
        // pointed back at zrVideoBeen and redrawn.
        if (findZrGridAdapter != null) {
            findZrGridAdapter.setData(zrVideoBeen);
            findZrGridAdapter.notifyDataSetChanged();
        }
        if (findZrLsAdapter != null) {
            findZrLsAdapter.setData(zrVideoBeen);
            findZrLsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		addPage(2);
		initFind(0, zrPage, currentType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		addPage(0);
		initFind(1, zrPage, currentType);
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Only clicks on the main list count, and only for a position inside the adapter's data.
        // The clicked user's id and 0 are handed to Utils.gotoHostActivityForResult.
        if (parent.getId() == R.id.zr_recyclerview_list) {
	        if (findZrGridAdapter.getData().size() > position) {
		        Utils.gotoHostActivityForResult(0, ((UserDo) findZrGridAdapter.getData().get(position)).getUserId(), fragment.getActivity());
	        }
        }
    }

    /**
     * 请求数据
     *
     * @param type
     */
    public void initFind(int type, int page, int posi) {
        // type is the refresh mode (0 for refresh, 1 for load-more) and posi is the list type.
        // posi is also stored in currentType, so later pulls reuse it.
        currentType = posi;
        Map<String, String> loginParams = HttpUtil.getFindMap(posi, page, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(mContext, loginParams, this, 10007, 2, type);
    }

    /**
     * 处理充值
     *
     * @param czDo
     */
    public void handleCz(List<CzBean> czDo) {
        // Each recharge becomes one line made of name, 充值, price and 元; for example, name A with
        // price 6 gives A充值6元. With a null or empty list, null is passed to startWithList.
        List<String> mInfo = null;
        if (czDo != null && czDo.size() > 0) {
            mInfo = new ArrayList<String>();
            for (CzBean czItem : czDo) {
                mInfo.add(czItem.getRecharge_name() + "充值" + czItem.getRecharge_price() + "元");
            }
        }
        MarqueeView.startWithList(mInfo);

    }

    /**
     * 显示banner广告
     *
     * @param bannerList
     */
    private void handleBanner(final List<AdBean> bannerList) {
        // Each banner item's model is a photo URL, loaded into its ImageView by
        // GlideImageUtil.setPhotoFast with no transformation.
        slideShowView.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideImageUtil.setPhotoFast(mContext, (BitmapTransformation) null, model, itemView, R.drawable.image_jzbj);
            }
        });
        ArrayList<String> imagesList = new ArrayList<String>();
        // Both lists are built in bannerList order with one entry per ad, so a banner position is
        // also an index into bannerList in the click handler. The title list holds a single space
        // for each ad.
        List<String> stringList = new ArrayList<String>();
        if (bannerList != null) {
            for (AdBean adv : bannerList) {
                imagesList.add(" ");//标题
                stringList.add(adv.getPhotoUrl());//图片url
            }
        }
        slideShowView.setData(stringList, imagesList);
        slideShowView.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // A null bannerList gives an empty banner, and this check keeps the click handler
                // from reading it.
                if (bannerList != null) {
                    Intent intent = new Intent(mContext, BrowserActivity.class);
                    intent.putExtra("adv_url", bannerList.get(position).getTargetUrl());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void urlRequestStart(Object o) {
        //开始网络请求
    }

    @Override
    public void urlRequest(Object o) {
    }

    @Override
    public void urlRequestEnd(CallBackResult reslt) {
        // No tag check is made here, so every 10007 result is handled.
        if (reslt.request_action == 10007) {
            Mlog.e("REQUEST_ACTION_FIND", "reslt.tag = " + reslt.tag);
            if (reslt.reFresh == 0) {
                if (reslt.code) {
                    FindDo findDo = (FindDo) reslt.obj;
                    if (findDo != null) {
                        // Set only after a successful refresh that has a body, so the flag shows
                        // that this page has displayed data once.
                        zrInit = true;
                        showTypeZR = findDo.getShowType();
                        handleBanner(findDo.getBanner());
                        handleCz(findDo.getRecharge());
                        handleZr(findDo.getList(), 0);
                    } else {
                        // A refresh with no body still stops the spinner and leaves zrInit
                        // unchanged.
                        recyclerview_refresh_zr.endRefreshing();
                    }
                } else {
                    fragment.showShortToast(mContext, fragment.faild_load);
                    recyclerview_refresh_zr.endRefreshing();
                }
            } else if (reslt.reFresh == 1) {
                if (reslt.code) {
                    FindDo findDo = (FindDo) reslt.obj;
                    if (findDo != null) {
                        // A load-more answer updates only the list; the banner and notices keep
                        // what the last refresh set.
                        showTypeZR = findDo.getShowType();
						handleZr(findDo.getList(), 1);
                    } else {
                        // A load-more with no body, like a failed one, ends the spinner and gives
                        // back the page it had advanced.
                        recyclerview_refresh_zr.endLoadingMore();
                        addPage(1);
                    }

                } else {
                    fragment.showShortToast(mContext, fragment.faild_load);
                    recyclerview_refresh_zr.endLoadingMore();
                    addPage(1);
                }
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action == 10007) {
            // Network errors stop the spinner for the mode given in reFresh. Any nonzero reFresh
            // counts as a load-more and steps zrPage back.
            if (result.reFresh == 0) {
                recyclerview_refresh_zr.endRefreshing();
            } else {
				recyclerview_refresh_zr.endLoadingMore();
				addPage(1);
            }
            fragment.showShortToast(mContext, fragment.fail_to_getdate);
        } else if (result.request_action == 10020) {
            fragment.showShortToast(mContext, fragment.fail_to_handle_2);
        }
    }

    @Override
    public void urlRequestAbort(Object o) {
        //请求中断
    }
}
