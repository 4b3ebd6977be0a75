package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.tellevel.live.R;
import com.tellevel.live.adapter.SearchInfoAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;

import java.util.List;

/**
 * Searches users by keyword (action 10052) and lists them; tapping a user opens their page.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        SearchInfoAdapter.MyRecycleViewClickListener {
    EditText et_keyword;
    RecyclerView rv_list;
    SearchInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchInfoAdapter(this, null);
        adapter.setListener(this);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                String keyword = et_keyword.getText().toString().trim();
                if ("".equals(keyword)) {
                    showToast("请输入搜索内容");
                    return;
                }
                showProgressDialog(this);
                HttpDispath.getInstance().doHttpUtil(this, HttpUtil.getSearchDataMap(keyword), this, 10052, 2, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        dismissProgressDialog();
        if (result.request_action != 10052) return;
        List<UserDo> list = result.obj instanceof List ? (List<UserDo>) result.obj : null;
        if (list == null || list.isEmpty()) {
            showToast(result.err_info != null ? result.err_info : "没有找到相关用户");
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        showToast("请求失败，请稍后重试！");
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0 || position >= adapter.list.size()) return;
        Intent intent = new Intent(this, HostActivity.class);
        intent.putExtra("host_user_id", adapter.list.get(position).getUserId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }
}
