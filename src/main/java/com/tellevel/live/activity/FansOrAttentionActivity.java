/*
 * Shows one of three user lists, chosen by the "type" intent extra ("fans", "attention" or
 * "blacklist"), in a pull-to-refresh RecyclerView. refresh and loadMore send requests tagged
 * 10053, 10054 or 10060 with a flag of 0 to replace or 1 to append, and urlRequestEnd merges the
 * reply into mUsers, the list the adapter shows. currentPage is moved back when an appended page
 * fails or comes back empty. Tapping a blacklist row opens a prompt whose first item sends request
 * 10030; when it succeeds, the user is taken off the chat blacklist and the list reloads. Tapping
 * any other row opens HostActivity for that user.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.FansOrAttentionAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.popwindow.BlacklistPromptViewManager;
import com.tellevel.live.util.huanxin.popwindow.PromptViewHelper;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FansOrAttentionActivity extends BaseActivity implements BGAOnRVItemClickListener {
    private static final String TAG = "FansOrAttentionActivity";
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView titleName;
    /**
     * Row position whose blacklist removal is in flight, set in showPopWindow and read when the
     * 10030 reply arrives.
     */
    private int tagoption;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    private Intent mIntent;
    /**
     * Overwritten from the intent in initIntent; a value other than the three handled ones leaves
     * the title unset and makes refresh and loadMore send nothing.
     */
    private String type = "";
    /**
     * 1-based page index for the fans and attention lists; loadMore raises it before sending and
     * the failure or empty-page paths lower it again.
     */
    private int currentPage = 1;
    /**
     * The adapter holds this same instance, and row positions from clicks index into it.
     */
    private List<UserDo> mUsers = new ArrayList<>();
    private FansOrAttentionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_or_attantion);
        ButterKnife.bind(this);
        // Must run before initView, which reads type to choose the title.
        initIntent();
        initView();
    }

    private void initView() {
        if (type.equals("fans")) {
            titleName.setText("粉丝");
        } else if (type.equals("attention")) {
            titleName.setText("关注");
        } else if (type.equals("blacklist")) {
            titleName.setText("黑名单");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);

        refreshLayout.setIsShowLoadingMoreView(true);

        DefineBAGRefreshView refreshViewHolder = new DefineBAGRefreshView(this, true, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
        // A pull-down runs refresh and a pull-up runs loadMore; returning true keeps the
        // loading-more view shown until urlRequestEnd or urlRequestException calls endLoadingMore.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                Mlog.i(TAG, "加载更多");
                loadMore();
                return true;
            }
        });

        mAdapter = new FansOrAttentionAdapter(recyclerview, this);
        mAdapter.setData(mUsers);
        mAdapter.setOnRVItemClickListener(this);
        recyclerview.setAdapter(mAdapter);
    }

    private void initIntent() {
        mIntent = getIntent();
        if (null != mIntent) {
            type = mIntent.getStringExtra("type");
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        super.urlRequestEnd(callBackResult);
        Mlog.i(TAG, callBackResult.toString());
        if (callBackResult.request_action == 10030) {
            if (callBackResult.code) {
                showToast(getResources().getString(R.string.success_to_handle));
                // Reads the tapped row before refresh below; the reload's reply clears mUsers.
                ChatUtils.removeUserFromBlackList(mUsers.get(tagoption).getImId());
                // MainActivity.mainActivity may not exist, so it is null-checked before its
                // blacklist is reloaded.
                if (MainActivity.mainActivity != null) {
                    MainActivity.mainActivity.getBlacklistinfo();
                }
                refresh();
            } else {
                if (null != callBackResult.err_info) {
                    showToast(callBackResult.err_info);
                } else {
                    showToast(getResources().getString(R.string.fail_to_handle_2));
                }
            }
        } else if (callBackResult.request_action == 10053 || callBackResult.request_action == 10054 || callBackResult.request_action == 10060) {
            if (callBackResult.code) {
                List<UserDo> users = (List<UserDo>) callBackResult.obj;
                if (callBackResult.request_action == 10060) {
                    //更新黑名单列表
                    if (users != null && users.size() != 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (UserDo user : users) {
                            buffer.append(user.getImId() + "#");
                        }
                        PropertiesUtil.getInstance().setBlackList(buffer.toString());
                    } else {
                        PropertiesUtil.getInstance().setBlackList("");
                    }
                }
                // A null reply becomes an empty list so that updateUsers can check its size.
                updateUsers(users == null ? new ArrayList<>() : users, callBackResult.reFresh);
            } else if (callBackResult.reFresh == 1) {
                // A failed append page undoes the increment from loadMore, so the next pull-up
                // asks for the same page again.
                currentPage--;
            }
            // Both are ended because the reply may answer either a pull-down or a pull-up.
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * REFRESH 0 replaces the list and 1 appends to it. An empty append lowers the page, so with
     * currentPage 3 and page 3 empty it goes back to 2.
     */
    private void updateUsers(List<UserDo> data, int REFRESH) {
        if (REFRESH == 0) {
            mUsers.clear();
        }
        if (data.size() == 0 && REFRESH == 1) {
            currentPage--;
        }
        mUsers.addAll(data);
        mAdapter.setData(mUsers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this call also performs the first load.
        refresh();
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        super.urlRequestException(callBackResult);
        if (callBackResult.request_action == 10053 || callBackResult.request_action == 10054 || callBackResult.request_action == 10060) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            // Same page rollback as in urlRequestEnd, for a pull-up that threw.
            if (callBackResult.reFresh == 1) {
                currentPage--;
            }
        }
    }

    @OnClick({R.id.back, R.id.recyclerview, R.id.title_name, R.id.refresh_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.recyclerview:
                break;
            // Tapping the title reloads the list from page 1.
            case R.id.title_name:
                refresh();
                break;
            case R.id.refresh_layout:
                break;
            default:
                break;
        }
    }

    /**
     * Resetting to page 1 and sending flag 0 makes the reply replace the whole list. Fans and
     * attention both build their parameters with getFansMap and differ only in the action code.
     */
    private void refresh() {
        currentPage = 1;
        if (type.equals("fans")) {
            Map<String, String> modifyIpMap = HttpUtil.getFansMap(currentPage);
            HttpDispath.getInstance().doHttpUtil(this, modifyIpMap, this, 10053, 2, 0);
        } else if (type.equals("attention")) {
            Map<String, String> modifyIpMap = HttpUtil.getFansMap(currentPage);
            HttpDispath.getInstance().doHttpUtil(this, modifyIpMap, this, 10054, 2, 0);
        } else if (type.equals("blacklist")) {
            Map<String, String> blacklistMap = HttpUtil.getBlacklist();
            HttpDispath.getInstance().doHttpUtil(this, blacklistMap, this, 10060, 2, 0);
        }
    }

    private void loadMore() {
        currentPage++;
        if (type.equals("fans")) {
            Map<String, String> modifyIpMap = HttpUtil.getFansMap(currentPage);
            HttpDispath.getInstance().doHttpUtil(this, modifyIpMap, this, 10053, 2, 1);
        } else if (type.equals("attention")) {
            Map<String, String> modifyIpMap = HttpUtil.getFansMap(currentPage);
            HttpDispath.getInstance().doHttpUtil(this, modifyIpMap, this, 10054, 2, 1);
        } else if (type.equals("blacklist")) {
            Map<String, String> blacklistMap = HttpUtil.getBlacklist();
            // For the blacklist, a pull-up sends flag 0 with no page number, so it reloads and
            // replaces the list instead of appending; currentPage is still raised but this request
            // does not use it.
            HttpDispath.getInstance().doHttpUtil(this, blacklistMap, this, 10060, 2, 0);
        }
    }

    /**
     * Only prompt item 0 acts: it records the row in tagoption, which the 10030 reply needs, and
     * sends the removal request.
     */
    public void showPopWindow(View anchor, final int postion) {
        PromptViewHelper helper = new PromptViewHelper(this);
        BlacklistPromptViewManager blacklistPromptViewManager = new BlacklistPromptViewManager(this);
        helper.setPromptViewManager(blacklistPromptViewManager);
        helper.createPrompt(anchor);
        helper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int itemIndex) {
                //通过Log,打印item的点击状态
                Mlog.i("zngy", "item的取消点击了:" + itemIndex);
                if (itemIndex == 0) {
                    tagoption = postion;
                    cancleLhUrl(postion);
                }
            }

        });
    }

    private void cancleLhUrl(int position) {
        // The reply is handled in urlRequestEnd under action 10030.
        Map<String, String> lhMap = HttpUtil.getLhMap(mUsers.get(position).getUserId(), 0);
        HttpDispath.getInstance().doHttpUtil(this, lhMap, this, 10030, 2, 0);
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Blacklist rows open the removal prompt anchored on the tapped row; every other list
        // opens that user's HostActivity.
        if (type.equals("blacklist")) {
            showPopWindow(itemView, position);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, HostActivity.class);
            intent.putExtra("host_user_id", mUsers.get(position).getUserId());
            startActivity(intent);
        }
    }
}
