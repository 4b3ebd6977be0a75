/*
 * Shows the evaluations for the user id taken from MyApplication in a paged list with
 * pull-to-refresh and load-more. Each page request goes through HttpDispath under action 10026 and
 * carries a flag: 0 for refresh, 1 for load more. The answer comes back through urlRequestEnd or
 * urlRequestException, which stop the matching animation and then replace or append the adapter's
 * data. All these paths share the page field: it is reset before a refresh and raised before a
 * load-more. A load-more that fails or returns nothing lowers it again, so the next attempt asks
 * for the same page.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.HostEvaluateAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全部评价页面
 */
public class AllEvaluateActivity extends BaseActivity implements  UrlRequestCallBack, BGAOnRVItemClickListener, View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    @Bind(R.id.rv_list_refresh)
    BGARefreshLayout rv_list_refresh;
    HostEvaluateAdapter evaluateAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter in initView and read by onRVItemClick to find the clicked entry's user
     * id.
     */
    List<EvaluateBean> evaluateList = new ArrayList<>();//评价列表
    /**
     * 1-based page number sent with each request; addPage never lets a decrement take it below 1.
     */
    private int page = 1;
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;

    @Override public void urlRequest(Object object) {

    }

    @Override public void urlRequestStart(Object object) {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evaluate);
        ButterKnife.bind(this);
        // Loads the current page, 1 at this point, as a refresh (flag 0).
        initData(0);
        initView();
    }

    private void initView() {
        title_name.setText("全部评价");
        rv_list_refresh.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, true,true);
        rv_list_refresh.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        //设置是否显示上拉加载view
        rv_list_refresh.setIsShowLoadingMoreView(true);
        layoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(layoutManager);
        evaluateAdapter = new HostEvaluateAdapter(rv_list,this);
        evaluateAdapter.setOnRVItemClickListener(this);
        evaluateAdapter.setData(evaluateList);
        rv_list.setAdapter(evaluateAdapter);
    }

    /**
     * 获取评论列表
     * @param reFresh 0 为刷新，1 为加载更多
     */
    private void initData(int reFresh) {
        // The page size of 10 is fixed here; only the page field changes which slice is asked for.
        Map<String, String> obj =  HttpUtil.getAllEvaluateMap(page,10, MyApplication.getMyUserId());
        // 10026 tags the request so urlRequestEnd can pick out its result; reFresh travels with it
        // and comes back as CallBackResult.reFresh to choose the refresh or load-more branch.
        HttpDispath.getInstance().doHttpUtil(this,obj,this, 10026,2,reFresh);
        showProgressDialog(this);
    }


    @Override public void urlRequestAbort(Object object) {
    }

    @Override public void urlRequestEnd(CallBackResult callBackResult) {
        dismissProgressDialog();
        // Results for other actions are ignored here apart from closing the progress dialog above.
        if (callBackResult.request_action == 10026) {
            if (callBackResult.code) {
                CommentsBean comment = (CommentsBean) callBackResult.obj;
                if(comment != null){
                    handleResult(comment.getCommentList(), callBackResult.reFresh);
                }
            } else {
                showToast("请求失败，请稍后重试！");
                // On failure only the matching animation is stopped. A failed load-more also steps
                // page back: page 2 fails, page returns to 1, and the next load-more raises it to
                // 2 again.
                if (callBackResult.reFresh == 0) {
                    rv_list_refresh.endRefreshing();
                } else {
                    rv_list_refresh.endLoadingMore();
                    addPage(1);
                }
            }
        }
    }
    /**
     * Refresh (0) replaces the adapter's data with the new entries and scrolls to the top, or
     * hides the list when there are none. Load more (1) appends the entries, or shows the
     * no-more-data toast and steps page back when the list is empty.
     */
    private void handleResult(List<EvaluateBean> result, int reFresh) {
        if(reFresh == 0){
            rv_list_refresh.endRefreshing();
            if (result != null && result.size() > 0) {
                evaluateAdapter.clear();
                evaluateAdapter.addNewData(result);
                rv_list.scrollToPosition(0);
            } else {
                rv_list_refresh.setVisibility(View.GONE);
                // page was reset to 1 before a refresh, so this decrement leaves it at 1.
                addPage(1);
            }
        }else{
            rv_list_refresh.endLoadingMore();
            // Only an empty list counts as the end of the data.
            if (result != null && result.size() == 0) {
                showToast(getResources().getString(R.string.no_more_data));
                addPage(1);
            } else {
                evaluateAdapter.addMoreData(result);
            }
        }
    }

    /**
     * Same recovery as a failed urlRequestEnd, but without checking the request action.
     */
    @Override public void urlRequestException(CallBackResult callBackResult) {
        dismissProgressDialog();
        showToast("请求失败，请稍后重试！");
        if (callBackResult.reFresh == 0) {
            rv_list_refresh.endRefreshing();
        } else {
            rv_list_refresh.endLoadingMore();
            addPage(1);
        }
    }
    @Override public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent();
        intent.setClass(this,HostActivity.class);
        // position indexes evaluateList, and that entry's user id goes to HostActivity as
        // host_user_id.
        intent.putExtra("host_user_id",evaluateList.get(position).getUserId());
        startActivity(intent);
    }
    /**
     * 点击监听
     */
    @Override
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }
    /**
     * 调整页数
     *
     * @param methodIndex 等于0时页数+1
     *                    等于1时页数-1
     *                    等于2时页数重置
     */
    private void addPage(int methodIndex) {
        // 0 raises page, 1 lowers it but not below 1, and 2 resets it to 1; any other value leaves
        // it unchanged. For example, page 3 with 1 becomes 2, while page 1 with 1 stays 1.
        if (methodIndex == 0) {
            page++;
        } else if (methodIndex == 1) {
            if (page > 1) {
                page--;
            }
        } else if (methodIndex == 2) {
            page = 1;
        }
    }

    /**
     * 刷新列表
     */
    @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting first makes every refresh start again from page 1.
        addPage(2);
        initData(0);
    }

    /**
     * 拉去下条评论数据
     */
    @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page is raised before the request. Returning true leaves the layout in its loading-more
        // state until a result handler calls endLoadingMore.
        addPage(0);
        initData(1);
        return true;
    }
}
