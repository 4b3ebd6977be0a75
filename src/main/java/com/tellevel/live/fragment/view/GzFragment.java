/*
 * Drives one pull-to-refresh list of users inside a page view it is handed. The constructor finds
 * the BGARefreshLayout, the RecyclerView and the empty-state image in that view and attaches a
 * FindGzLsAdapter. Pulling down resets the page to 1 and calls initFind in mode 0; pulling up
 * advances the page and calls it in mode 1. Both send request action 10007 through HttpDispath,
 * with this object as the callback. urlRequestEnd and urlRequestException stop the matching
 * spinner and pass lists to handleGz. When a load-more brings nothing they step gzPage back, so
 * the next pull-up asks for the same page again.
 */
package com.tellevel.live.fragment.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.FindGzLsAdapter;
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

public class GzFragment implements UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private Context mContext;
    private BaseFragment fragment;
    private View gzView;

    private BGARefreshLayout recyclerview_refresh_gz;
    private RecyclerView recyclerview_gz;

    ImageView gz_null_data;
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;
    private FindGzLsAdapter findGzLsAdapter;
    ArrayList<UserDo> gzVideoBeen = new ArrayList<UserDo>();

    /**
     * Page number of the last request; addPage never lets it go below 1.
     */
    private int gzPage = 1;
    /**
     * Sent as the list type on every request. Each initFind overwrites it with the type it is
     * given.
     */
    public int currentType = 2;

    /**
     * The view must already contain the gz_ ids, because initGz looks them up at once.
     */
    public GzFragment(Context context, BaseFragment baseFragment, View view) {
        this.mContext = context;
        this.fragment = baseFragment;
        this.gzView = view;
        initGz();
    }

    private void initGz() {

        recyclerview_refresh_gz = (BGARefreshLayout) gzView.findViewById(R.id.gz_recyclerview_refresh);
        recyclerview_gz = (RecyclerView) gzView.findViewById(R.id.gz_recyclerview_list);
        recyclerview_refresh_gz.setDelegate(this);

        gz_null_data = (ImageView) gzView.findViewById(R.id.gz_null_data);
        gz_null_data.setVisibility(View.GONE) ;
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(mContext, true, true);
        recyclerview_refresh_gz.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        recyclerview_refresh_gz.setIsShowLoadingMoreView(true);

        findGzLsAdapter = new FindGzLsAdapter(recyclerview_gz,fragment,mContext);
        // The adapter starts on gzVideoBeen, the same list that activityResult later edits and
        // sets again.
        findGzLsAdapter.setData(gzVideoBeen);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerview_gz.setLayoutManager(mLayoutManager);
        recyclerview_gz.setAdapter(findGzLsAdapter);
    }

    /**
     * 处理关注
     *
     * @param gzList
     */
    private void handleGz(List<UserDo> gzList, int type) {
        recyclerview_refresh_gz.setVisibility(View.VISIBLE);
        gz_null_data.setVisibility(View.GONE);
        // Mode 0 replaces the whole list and jumps to the top. An empty or null first page hides
        // the list and shows gz_null_data instead.
        if (type == 0) {
            recyclerview_refresh_gz.endRefreshing();
            if (gzList != null && gzList.size() > 0) {
                findGzLsAdapter.clear();
                findGzLsAdapter.addNewData(gzList);
                recyclerview_gz.scrollToPosition(0);
            } else {
                recyclerview_refresh_gz.setVisibility(View.GONE);
                gz_null_data.setVisibility(View.VISIBLE);

                // After a refresh gzPage is already 1, so this step back leaves it at 1.
                addPage(1);
            }
        } else {
            recyclerview_refresh_gz.endLoadingMore();
            // In mode 1, a non-null empty page means there is nothing more, and the page number
            // steps back so the same page is requested next time. Otherwise the new users are
            // appended after Utils.removeRepeat is given both the current data and the new page.
            if (gzList != null && gzList.size() == 0) {
                fragment.showShortToast(mContext, fragment.no_more_data);
                addPage(1);
            } else {
                findGzLsAdapter.addMoreData(Utils.removeRepeat(findGzLsAdapter.getData(), gzList));
            }
        }
    }

    /**
     * Mode 0 steps forward, mode 1 steps back but never below 1, and mode 2 resets to 1. Example:
     * at page 3, a load-more uses mode 0 and asks for page 4; if that fails, mode 1 brings it back
     * to 3.
     */
    private void addPage(int type) {
        if (type == 0) {
            gzPage++;
        } else if (type == 1) {
            if (gzPage > 1) {
                gzPage--;
            }
        } else if (type == 2) {
            gzPage = 1;
        }

    }

    /**
     * 修改关注状态
     *
     * @param userId
     */
    public void activityResult(String userId) {
        // Only the first user with a matching id is removed. Breaking right after remove stops the
        // for-each iterator before its next step, which would throw
        // ConcurrentModificationException.
        for (UserDo userDo : gzVideoBeen) {
            if (userDo.getUserId().equals(userId)) {
                gzVideoBeen.remove(userDo);
                break;
            }
        }
        if (findGzLsAdapter != null) {
            findGzLsAdapter.setData(gzVideoBeen);
            findGzLsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The page is reset before the request, so a refresh always fetches page 1.
        addPage(2);
        initFind(0, gzPage, currentType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        addPage(0);
        initFind(1, gzPage, currentType);
        // Returning true leaves the layout in its loading-more state until endLoadingMore is
        // called from urlRequestEnd or urlRequestException.
        return true;
    }

    /**
     * 请求数据
     *
     * @param type
     */
    public void initFind(int type, int page, int posi) {
        // type is the refresh mode (0 for refresh, 1 for load-more) and posi is the list type. The
        // callbacks later test request_action 10007, tag 2 and reFresh 0 or 1, the same numbers
        // passed here as the action, 2 and type.
        currentType = posi;
        Map<String, String> loginParams = HttpUtil.getFindMap(posi, page, MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(mContext, loginParams, this, 10007, 2, type);
    }

    @Override
    public void urlRequestStart(Object o) {

    }

    @Override
    public void urlRequest(Object o) {

    }

    @Override
    public void urlRequestEnd(CallBackResult reslt) {

        // A refresh that fails or has a null body still calls endRefreshing, so the pull-down
        // spinner stops. Only results with tag 2 touch this list.
        if (reslt.request_action == 10007) {
            Mlog.e("REQUEST_ACTION_FIND", "reslt.tag = " + reslt.tag);
            if (reslt.reFresh == 0) {
                if (reslt.code) {
                    FindDo findDo = (FindDo) reslt.obj;
                    if (findDo != null) {
                        if (reslt.tag == 2) {
                            handleGz(findDo.getList(), 0);
                        }
                    } else if (reslt.tag == 2) {
                        recyclerview_refresh_gz.endRefreshing();
                    }
                } else {
                    fragment.showShortToast(mContext, fragment.faild_load);
                    if (reslt.tag == 2) {
                        recyclerview_refresh_gz.endRefreshing();
                    }
                }
            } else if (reslt.reFresh == 1) {
                if (reslt.code) {
                    FindDo findDo = (FindDo) reslt.obj;
                    if (findDo != null) {
                        if (reslt.tag == 2) {
                            handleGz(findDo.getList(), 1);
                        }
                    } else if (reslt.tag == 2) {
                        recyclerview_refresh_gz.endLoadingMore();
                        addPage(1);
                    }
                } else {
                    fragment.showShortToast(mContext, fragment.no_more_data);
                    if (reslt.tag == 2) {
                        recyclerview_refresh_gz.endLoadingMore();
                        addPage(1);
                    }
                }
            }
        }

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // For a 10007 error, the spinner that matches reFresh is stopped, and a failed load-more
        // gives back its page. The failure toast appears for every 10007 error, whatever its tag.
        if (result.request_action == 10007) {
            if (result.tag == 2) {
                if (result.reFresh == 0) {
                    recyclerview_refresh_gz.endRefreshing();
                } else {
                    recyclerview_refresh_gz.endLoadingMore();
                    addPage(1);
                }
            }
            fragment.showShortToast(mContext, fragment.fail_to_getdate);
        } else if (result.request_action == 10020) {
            fragment.showShortToast(mContext, fragment.fail_to_handle_2);
        }
    }

    @Override
    public void urlRequestAbort(Object o) {

    }

}
