/*
 * Shows recommended hosts in a three-column grid and lets the user reload the recommendations or
 * follow the ones they selected. create() stores a CallBackResult under DATAKEY, and initData()
 * reads it back once the grid exists. Both the initial data and each successful reload of request
 * 10031 go through refreshData(), which refills the recommendBeen list that the adapter holds. The
 * follow-all button finishes the screen, then joins the selected uids and sends request 10020.
 */
package com.tellevel.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.DialogAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.RecommendBean;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.taobao.accs.ACCSManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 发现主持人之推荐主持人
public class FindZrRecommendActivity extends BaseActivity implements UrlRequestCallBack{

    /**
     * Intent extra key that create() writes and initData() reads; the two must agree.
     */
    private static final String DATAKEY = "DATAKEY";
    private BGARefreshLayout dialog_refresh;
    private DialogAdapter dialogAdapter;
    /**
     * The same list instance is handed to the adapter, so refreshData() replaces its contents in
     * place rather than assigning a new list.
     */
    private ArrayList<RecommendBean> recommendBeen = new ArrayList<>();
    private RecyclerView dialog_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_find_zr_recommend);
        // Order matters: refreshData() calls dialogAdapter, which initDialogList() creates, so the
        // data must load after the list is set up.
        initDialogList();
        initData();
    }

    @SuppressWarnings("unchecked")
    private void initData(){
        // Precondition: the activity was started through create(), so the extra holds the
        // CallBackResult passed there.
        CallBackResult err = (CallBackResult) getIntent().getSerializableExtra(DATAKEY);
        // obj is assumed to hold a list of RecommendBean, the same shape the 10031 response
        // carries in urlRequestEnd.
        List<RecommendBean> recommendList = (List<RecommendBean>) err.obj;
        refreshData(recommendList);
    }

    private void refreshData(List<RecommendBean> recommendList){
        // A null or empty list leaves the current items untouched, so an empty reload keeps the
        // previous recommendations on screen.
        if(recommendList!=null){
            if(recommendList.size() > 0){
                recommendBeen.clear();
                recommendBeen.addAll(recommendList);
                dialogAdapter.setData(recommendBeen);
                dialogAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initDialogList() {
        dialog_refresh = (BGARefreshLayout) findViewById(R.id.layout_find_recommend_layout);
        dialog_view = (RecyclerView) findViewById(R.id.layout_find_recommend_view);
        dialogAdapter = new DialogAdapter(dialog_view, this, ACCSManager.mContext);
        dialogAdapter.setData(recommendBeen);
        // Three columns, so for example seven recommendations fill three rows: 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ACCSManager.mContext, 3);
        dialog_view.setLayoutManager(gridLayoutManager);
        dialog_view.setAdapter(dialogAdapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindZrRecommendActivity.this.finish();
            }
        });
        findViewById(R.id.layout_find_zr_recommend_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindZrRecommendActivity.this.finish();
            }
        });

        findViewById(R.id.layout_find_zr_recommend_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the activity's teardown, so onekeyFocus() still runs and
                // still sends its request.
                FindZrRecommendActivity.this.finish();
                onekeyFocus();
            }
        });
        findViewById(R.id.layout_find_zr_recommend_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTJ();
            }
        });
    }

    public static void create(Context context, CallBackResult err){
        Intent intent = new Intent(context, FindZrRecommendActivity.class);
        intent.putExtra(DATAKEY, err);
        context.startActivity(intent);
    }

    private void onekeyFocus(){
        if(recommendBeen!=null){
            if(recommendBeen.size() > 0){
                // Builds a semicolon-separated uid list of the selected beans, for example uids 12
                // and 34 give "12;34". With nothing selected the string stays empty and is still
                // sent.
                String result = "";
                for (RecommendBean bean:recommendBeen) {
                    if(bean.isSelect()){
                        if(!result.equals("")){
                            result += ";";
                        }
                        result += bean.getUid();
                    }
                }
                initOnekeyFocus(0, result);
            }
        }
    }

    private void initOnekeyFocus(int flag, String uids) {
        Map<String, String> map = HttpUtil.getGZMap(uids, 1);
        HttpDispath.getInstance().doHttpUtil(ACCSManager.mContext, map,
                this, 10020,
                2, flag);
    }

    private void initTJ() {
        Map<String, String> map = HttpUtil.getCommonMap(1);
        HttpDispath.getInstance().doHttpUtil(ACCSManager.mContext, map,
                this, 10031,
                2, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void urlRequestEnd(CallBackResult err) {
        // Acts only on a successful 10031 reply with reFresh 0. Other replies, including the 10020
        // follow request, are not handled here.
        if (err.request_action == 10031) {//推荐
            if (err.reFresh == 0) {
                if (err.code) {
                    List<RecommendBean> recommendBeanList = (List<RecommendBean>) err.obj;
                    refreshData(recommendBeanList);
                }
            }
        }
    }
}
