/*
 * Shows the chat conversation list kept by the Hyphenate client, with an empty-state image and
 * tiles that open the gift, taken-log and call history screens. `onCreateView` binds the views,
 * then `initUI` sets up the title bar and `setconversationListView` installs the pull-to-refresh
 * delegate, loads the sorted conversations and hooks the item click and long-press handlers.
 * Reloads go through the fragment's `handler`: message 3 rebuilds `conversationList`, while
 * message 10041 redraws from the `chatUsers` map. Several actions post codes to
 * `MainActivity.mainActivity.handler` instead, so that static activity must be set while this
 * fragment runs.
 */
package com.tellevel.live.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.CallHistoryActivity;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.GiftHistoryActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.TakenLogActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.tellevel.live.util.huanxin.popwindow.ChatPromptViewManager;
import com.tellevel.live.util.huanxin.popwindow.PromptViewHelper;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.exceptions.HyphenateException;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 会话列表
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, UrlRequestCallBack {
    @Bind(R.id.title_name)
    TextView  title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    TextView  more;
    @Bind(R.id.tv_customer)
    TextView tv_customer;
    @Bind(R.id.fragment_message_iv_no_msg)
    ImageView fragment_message_iv_no_msg;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.fragment_message_gift_rl)
    PercentRelativeLayout fragment_message_gift_rl;
    /**
     * Refilled in place rather than replaced. The click handlers index it by row position, so its
     * order must match the rows shown.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private long custmorTime=-1;
    private BaseActivity mContext;
    private EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener;
    public EaseConversationList conversationListView;
    /**
     * Keyed by conversation id, with values in the form nick + "###" + face, as built in
     * `loadConversationList`. It stays null until a load finds at least one conversation.
     */
    public Map<String, String> chatUsers;
    public MessageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, view);
        // The host must be a BaseActivity or this cast throws. The result is used later for
        // `getUser_2` and to start the history activities.
        mContext = (BaseActivity) getActivity();
        Mlog.e("MessageFragment", "onCreateView ");
        initUI(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts 10011 to MainActivity's handler, the same code posted after
        // conversations are deleted.
        MainActivity.mainActivity.handler.sendEmptyMessage(10011);
    }

    /**
     * Shows the list only when conversationList and chatUsers each have at least one entry;
     * otherwise shows the empty-state image instead. Does nothing until conversationListView is assigned.
     */
    public void refreshUserInfo() {
        if (conversationListView != null) {
            // All three conditions must hold. For example, three conversations with `chatUsers`
            // still empty shows the empty-state image instead of the list.
            if (chatUsers != null && chatUsers.size() > 0 && !conversationList.isEmpty()) {
                conversationListView.setVisibility(View.VISIBLE);
                fragment_message_iv_no_msg.setVisibility(View.GONE);
                conversationListView.setChatUsers(chatUsers);
                conversationListView.refresh();
            } else {
                conversationListView.setVisibility(View.GONE);
                fragment_message_iv_no_msg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initUI(View view) {
        // `getResources()` throws when the fragment is not attached, so the text is only set when
        // `isAdded()` is true.
        if (isAdded())
            title_name.setText(getResources().getString(R.string.message_tv));
        back.setVisibility(View.GONE);
        tv_customer.setVisibility(View.VISIBLE);
        more.setVisibility(View.VISIBLE);
        if (isAdded())
            more.setText(getResources().getString(R.string.my_message_clear));
        setconversationListView(view);
    }

    public void resetView(UserDo ud) {
        Mlog.i("zngy", "F.user.getIsUser():" + mContext.getUser_2().getIsUser());
        // The gift tile is shown only when `getIsUser()` is 4 or more: a value of 3 hides it and 4
        // shows it. The log above reads the activity's user, not `ud`.
        if (ud.getIsUser() < 4) {
            fragment_message_gift_rl.setVisibility(View.GONE);
        } else {
            fragment_message_gift_rl.setVisibility(View.VISIBLE);
        }
    }

    private void setconversationListView(View view) {

        refreshLayout.setIsShowLoadingMoreView(true);
        DefineBAGRefreshView refreshViewHolder = new DefineBAGRefreshView(getContext(), true, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                Mlog.i("zngy", "刷新会话列表");
                // Raises the flag before posting the reload. `loadConversationList` branches on
                // `MyApplication.getRequireRefresh()`, and on that path it only requests remote
                // user info, skipping the local ChatUserDao fill of `chatUsers`.
                MyApplication.requireRefresh = true;
                refresh();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                Mlog.i("zngy", "loadmore会话列表");
                // Returning false means no load-more work is started, so pulling up only logs.
                return false;
            }
        });
        conversationListView = (EaseConversationList)view.findViewById(R.id.messagefragment_list);
        //初始化
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Mlog.i("zngy", "点击会话列表item");
                Bundle bundle=new Bundle();

                // Position `i` indexes `conversationList`, and the cached ChatUserInfo is looked
                // up by that conversation's id.
                ChatUserInfo user = new ChatUserDao(getContext()).
                        getUser(conversationList.get(i).conversationId());
                // Without a cached user record the chat is not opened. The toast asks for a
                // pull-down refresh, which requests user info again.
                if (user != null && !user.equals("")) {
                    UserDo ud=new UserDo();
                    ud.setAge(user.getUser_age());
                    ud.setSex(user.getUser_sex());
                    ud.setImId(user.getIm_id());
                    ud.setNick(user.getUser_nick());
                    ud.setFace(user.getUser_face());
                    ud.setUserId(user.getUser_id());
                    // The chat screen receives the rebuilt UserDo as a serializable extra under
                    // "waiting_bean".
                    bundle.putSerializable("waiting_bean",ud);
                    startActivity(new Intent(getContext(), ChatActivity.class).putExtras(bundle));
                } else {
                    Mlog.i("zngy", "用戶信息沒同步");
                    showShortToast(getContext(),"用户信息异常,请下拉刷新");
                    return;
                }
            }
        });
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, final int position, long l) {
                Mlog.i("zngy", "长按了会话列表item");
                PromptViewHelper promptViewHelper=new PromptViewHelper(MainActivity.mainActivity);
                ChatPromptViewManager promptViewManager=new ChatPromptViewManager(MainActivity.mainActivity);
                promptViewHelper.setPromptViewManager(promptViewManager);
                // The prompt is anchored to the pressed row. Returning true below consumes the
                // long press, so no item click follows it.
                promptViewHelper.createPrompt(view);
                promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        Mlog.i("zngy", "item的删除点击了:" + index);
                        // Only index 0 is handled; any other prompt index does nothing.
                        switch (index) {
                            case 0:
                                // `position` was captured at long-press time. This one fixed
                                // conversation id is not deleted here: 10043 is posted to
                                // MainActivity's handler instead. Any other conversation is
                                // deleted through ChatUtils, and then 10011 is posted.
                                if(conversationList.get(position).conversationId().equals("77277573531544")){
                                    MainActivity.mainActivity.handler.sendEmptyMessage(10043);
                                }else{
                                    ChatUtils.deleteConversation(conversationList.get(position).conversationId(),true);
                                    MainActivity.mainActivity.handler.sendEmptyMessage(10011);
                                }
                                break;
                        }
                    }
                });

                return true;
            }
        });
    }

    public void callCustomer() {
        Map<String,String> map=HttpUtil.getCallCustomerMap();
        // The request is sent with this fragment as callback under id 10059. The callback methods
        // below are all empty, so nothing here reacts to the response.
        HttpDispath.getInstance().doHttpUtil(getContext(), map, this, 10059, 2, 1);
    }

    @Override
    @OnClick({R.id.tv_customer, R.id.fragment_message_gift_rl, R.id.fragment_message_sp_rl, R.id.fragment_message_th_rl, R.id.more})
    public void onClick(View v) {
        Intent toBeNextIntent;
        switch (v.getId()) {
            case R.id.more:
                // Nothing changes until the dialog is confirmed. Confirming deletes every
                // conversation, marks all as read, then posts 10011.
                Utils.makeDeleteNoticeDialog(getContext(), "是否清空对话列表", new MyDialogHandln() {
                    @Override
                    public void onClick(Dialog dialog) {
                        ChatUtils.deleteAllConversation(true);
                        EMClient.getInstance().chatManager().markAllConversationsAsRead();
                        MainActivity.mainActivity.handler.sendEmptyMessage(10011);

                    }
                });
                break;
            case R.id.tv_customer:
                ((MainActivity)getActivity()).showConfirmDialog(R.layout.dialog_confirm_know, null,
                        "如有问题，请联系"+"\n客服QQ: 12345678", "知道了", "取消", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both buttons of the confirm dialog only dismiss it.
                                switch (v.getId()) {
                                    case R.id.ok:
                                        ((MainActivity)getActivity()).dismissConfirmDialog();
                                        break;
                                    case R.id.cancle:
                                        ((MainActivity)getActivity()).dismissConfirmDialog();
                                        break;
                                }
                            }
                        });
                break;
            case R.id.fragment_message_gift_rl:
                toBeNextIntent= new Intent(mContext, GiftHistoryActivity.class);
                mContext.startActivity(toBeNextIntent);
                break;
            case R.id.fragment_message_sp_rl:
                toBeNextIntent= new Intent(mContext, TakenLogActivity.class);
                mContext.startActivity(toBeNextIntent);
                break;
            case R.id.fragment_message_th_rl:
                toBeNextIntent= new Intent(mContext, CallHistoryActivity.class);
                mContext.startActivity(toBeNextIntent);
                break;
            default:
                break;
        }


    }

    @Override
    public void urlRequestStart(Object reModleClass) {

    }

    @Override
    public void urlRequest(Object reModleClass) {

    }

    @Override
    public void urlRequestEnd(CallBackResult cb) {
    }


    @Override
    public void urlRequestAbort(Object reModleClass) {

    }

    @Override
    public void urlRequestException(CallBackResult cb) {

    }


    protected void onConnectionConnected() {
        Mlog.i("zngy", "MessageFragment---->登陆成功");
    }

    protected void onConnectionDisconnected() {
        Mlog.i("zngy", "MessageFragment---->断开链接");
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Posting message 3 runs the rebuild on the handler's looper, the thread the fragment was
        // created on, instead of running it in the caller.
        handler.sendEmptyMessage(3);
    }

    /**
     * 获取会话列表
     */
    protected List<EMConversation> loadConversationList() {
        Mlog.i("zngy", "加载会话列表数据");
        // The client's map is iterated under its own lock. Only conversations holding at least one
        // message get a pair, keyed by the last message's time.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the error is printed and the list keeps its unsorted order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        // Pulls the fixed conversation id out of the sorted pairs and places it first. For
        // example, sorted A(300), X(200), B(100) with X fixed gives X, A, B. The remaining pairs
        // are appended after it in sorted order.
        Iterator<Pair<Long, EMConversation>> it = sortList.iterator();
        while (it.hasNext()) {
            Pair<Long, EMConversation> temp = it.next();
            EMConversation c = temp.second;
            if(c.conversationId().equals("77277573531544")){
                list.add(temp.second);
                it.remove();
            }

        }
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }

        Mlog.i("zngy", "加载会话列表数据:" + list.size());
        if (list.size() != 0) {
            conversationListView.setVisibility(View.VISIBLE);
            fragment_message_iv_no_msg.setVisibility(View.GONE);
            if (chatUsers == null) {
                chatUsers = new HashMap<>();
            }
            // When the flag is set, only remote requests are made and `chatUsers` is not filled
            // here. Otherwise cached users are put into `chatUsers` first, and the requests still
            // go out for every conversation.
            if (MyApplication.getRequireRefresh()) {
                for (EMConversation c : list) {
                    LoginAndOut.requestChatUserInfo(MainActivity.mainActivity, MainActivity.mainActivity, c.conversationId());
                }
            } else {
                ChatUserDao dao = new ChatUserDao(getContext());
                for (EMConversation c : list) {
                    ChatUserInfo chatUser = dao.getUser(c.conversationId());
                    if (chatUser != null) {
                        // Conversations with no cached record get no entry, so `refreshUserInfo`
                        // may still see an empty map.
                        chatUsers.put(c.conversationId(), chatUser.getUser_nick() + "###" + chatUser.getUser_face());
                    }
                    LoginAndOut.requestChatUserInfo(MainActivity.mainActivity, MainActivity.mainActivity, c.conversationId());
                }
            }
        } else {
            conversationListView.setVisibility(View.GONE);
            fragment_message_iv_no_msg.setVisibility(View.VISIBLE);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Sorts newest first. For times 100 and 300, `con2` being larger returns 1, so 300
                // comes before 100. `equals` compares the Long values, not the object references.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 移入黑名单
     */
    protected void moveToBlacklist(final String username) {
        // Shows a non-cancellable progress dialog, then makes the blocking blacklist call on a new
        // thread. Both success and failure return to the UI thread to dismiss it and show a toast;
        // success also reloads the list.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
        final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
        final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    //移入黑名单
                    EMClient.getInstance().contactManager().addUserToBlackList(username, false);
                    // `getActivity()` is used to reach the UI thread, so the fragment must still
                    // be attached when the call returns.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getActivity(), st2, Toast.LENGTH_SHORT).show();
                            refresh();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getActivity(), st3, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Codes 1 and 0 only log the connection state. Code 3 rebuilds the list from the client, and
     * 10041 redraws from `chatUsers` without reloading the conversations.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://连接成功
                    onConnectionConnected();
                    break;
                case 0://与服务器断开 connection
                    onConnectionDisconnected();
                    break;
                case 3://重新加载会话列表
                    // The list is cleared before refilling so reloads do not duplicate rows. Both
                    // the refresh and load-more indicators are then stopped, so a pull gesture
                    // always ends.
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    conversationListView.refresh();
                    break;
                // Uses `refreshUserInfo`, which may switch to the empty image when `chatUsers` has
                // no entries even though conversations exist.
                case 10041:
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    refreshUserInfo();
                    conversationListView.refresh();
                    break;
            }
        }
    };
}
