/*
 * Hosts a chat screen by building a chat fragment, giving it the peer's and the current user's
 * nick and face plus a block list, and answering its callbacks for sending text, starting a call,
 * gifts, avatar clicks and bubble clicks. Network work goes through HttpDispath with this activity
 * as the callback, and urlRequestEnd branches on the action number each request was sent with to
 * apply its result. The gift views are fetched from the fragment in onResume and wired only while
 * still null. The gift list, adapter and selected gift are shared by those listeners,
 * urlRequestEnd and sendCMDMessage.
 */
package com.tellevel.live.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.adapter.GridPagerAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.CallingUser;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.listener.VideoClickListener;
import com.tellevel.live.service.CallService;
import com.tellevel.live.util.AsyncJob;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.ToastUtil;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.tellevel.live.util.huanxin.popwindow.ChatItemViewManager;
import com.tellevel.live.util.huanxin.popwindow.PromptViewHelper;
import com.tellevel.live.view.AuthPhoneDialog;
import com.tellevel.live.view.CustomProgressDlg;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.SensitivewordFilter;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.GridPager;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ChatActivity extends EaseBaseActivity implements UrlRequestCallBack, EaseChatFragment.EaseChatFragmentHelper {

    private static final String TAG = "ChatActivity";
    /**
     * Created lazily by showProgressDialog and set back to null after a successful dismiss, so the
     * next show builds a fresh dialog.
     */
    private CustomProgressDlg dialog = null;
    EaseTitleBar title_bar;
    public EaseChatFragment easeChatFragment;
    /**
     * The chat partner read from the "waiting_bean" extra; a 10018 result about another user
     * replaces it with the fetched profile.
     */
    private UserDo bean;
    private TextView giftGive;
    private TextView recharge;
    private TextView balance;
    private GridPagerAdapter mAdapter;
    /**
     * Set by the grid click listener and read by doBuyGift and sendCMDMessage; null means no gift
     * is selected.
     */
    private GiftBean selectedGift;
    /**
     * Taken from the fragment in the first onResume; getGiftList calls startLoading on it, so it
     * must be set before the gift button is pressed.
     */
    public GridPager gridPager;
    /**
     * Null until a gift list result is parsed; while it stays null, each gift button press
     * requests the list again.
     */
    List<GiftBean> giftList = null;
    /**
     * These three are captured on each send button press so sendTextMessage, which may run later
     * from a network result, can still read the input and send through the menu listener.
     */
    EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener mListener;
    SensitivewordFilter mSensitivewordFilter;
    EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Registered in two shared lists; onDestroy removes it only from activityCache.
        BaseActivity.activityCache.add(this);
        MyApplication.getInstance().addActivity(this);
        init();
    }

    private void init() {
        // The starting intent must carry a UserDo under "waiting_bean"; bean is used below without
        // a null check.
        bean = (UserDo) this.getIntent().getSerializableExtra("waiting_bean");
        easeChatFragment = new EaseChatFragment();
        easeChatFragment.setChatViewBtnclickListener(new EaseChatPrimaryMenu.ChatViewBtnclickListener() {
            @Override
            public void onSendTextBtnclick(EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener listener, SensitivewordFilter sensitivewordFilter, EditText editText) {//发送文本消息按钮点击回调
                mListener = listener;
                mSensitivewordFilter = sensitivewordFilter;
                mEditText = editText;
                vertifyLimit();
            }

            @Override
            public void onVideoBtnclick() {  //视频或语音按钮点击回调
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(easeChatFragment.getView().getWindowToken(), 0); //切换视频前收回软键盘
                initUrlInfo(bean.getUserId());
            }

            @Override
            public void onPresentBtnclick() {//礼物按钮点击回调，礼物列表未加载时请求
                Mlog.i("zngy","扩展框礼物按钮回调执行了");
                if (giftList == null) {
                    getGiftList();
                }
            }

            @Override
            public HashSet<String> getSensitiveword() {//从本地数据库读取敏感词
                // If opening or reading the database fails, the error is printed and the set is
                // returned with whatever rows were read, possibly empty.
                HashSet<String> keyWords = new HashSet<String>() {
                };
                SQLiteDatabase db = null;
                try {
                    db = KeyWordsOpenHelper.getInstance(ChatActivity.this).getReadableDatabase();
                    // Reads only the "sensitive" column of every row in the "words" table.
                    Cursor cursor = db.query("words", new String[]{"sensitive"}, null, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        keyWords.add(cursor.getString(0));
                    }
                    // The cursor is closed only when the loop finishes without an exception.
                    cursor.close();
                } catch (SQLiteCantOpenDatabaseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return keyWords;
            }

            @Override
            public void onGiftGiveClick() {

            }

            @Override
            public void onOFFLineBtnclick() {

            }
        });
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        // For this fixed IM id with no nick and no face, IM user info is requested (handled as
        // action 10039, which calls resetUserinfo) and fixed placeholder nick and face are passed
        // meanwhile.
        if (bean.getImId().equals("77277573531544")
                && (bean.getNick() == null || bean.getNick().equals(""))
                && (bean.getFace() == null || bean.getFace().equals(""))) {
            LoginAndOut.requestChatUserInfo(this, this, "77277573531544");
            bundle.putString("nick", "在线客服");
            bundle.putString("imface", "xxx");
        } else {
            bundle.putString("nick", bean.getNick());
            bundle.putString("imface", bean.getFace());
        }
        // With no logged-in user the screen shows a toast and finishes before the fragment is
        // added.
        if (MyApplication.getUser(this) == null) {
            ToastUtil.ShortToast(this, "用户信息异常请刷新后重试");
            finish();
            return;
        }
        // A null face or nick of the current user is passed as an empty string.
        bundle.putString("myface", MyApplication.getUser(this).getFace() == null ? "" : MyApplication.getUser(this).getFace());
        bundle.putString("mynick", MyApplication.getUser(this).getNick() == null ? "" : MyApplication.getUser(this).getNick());
        bundle.putString("userId", bean.getImId());
        bundle.putString("blackliststr", PropertiesUtil.getInstance().getBlackList());
        Mlog.i("zngy", "黑名单imid:" + PropertiesUtil.getInstance().getBlackList());
        easeChatFragment.setArguments(bundle);
        easeChatFragment.setChatFragmentHelper(this);
        // commitAllowingStateLoss lets the add go through even after state was saved; the
        // fragment's grid pager, buttons and balance view are looked up later in onResume.
        getSupportFragmentManager().beginTransaction().add(R.id.container, easeChatFragment).commitAllowingStateLoss();
    }

    private void vertifyLimit() {
        // The stored limit defaults to 10. When balance is 0 and isUser is below 4, the text is
        // sent and the stored limit is reset to 10; in every other case the text is just sent.
        int count = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SEND_MESSAGE_LIMIT, 10);
        if (MyApplication.getUser_2().getBalance() == 0 && MyApplication.getUser_2().getIsUser() < 4) {
            sendTextMessage(); //发送消息
            count = 10;
            PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.SEND_MESSAGE_LIMIT, count); //保存count
        } else {
            sendTextMessage(); //发送消息
        }
    }

    @Override
    protected void onStop() {

        // Removes this class name from the shared list that onResume added it to.
        popActivity(this);

        try {
            // Removes the floating call view while this screen stops; any exception is logged and
            // ignored.
            if (CallService.isRuning && CallService.floatViewController != null) {//隐藏悬浮框
                Mlog.e("zngy", " MainActivity removePoppedViewAndClear");
                CallService.floatViewController.onlyRemoveView(this);
            }
        } catch (Exception e) {
            Mlog.e("starCallService", "CallService启动失败");
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BaseActivity.activityCache.remove(this);
        super.onDestroy();
    }

    /**
     * Creates the shared Vector on first use and adds the class name only if absent, so repeated
     * resumes keep one entry.
     */
    public void pushActivity(Activity a) {

        if (BaseActivity.activtiytap == null) {
            BaseActivity.activtiytap = new Vector<String>() {
            };
        }

        if (!BaseActivity.activtiytap.contains(a.getClass().getName())) {
            BaseActivity.activtiytap.add(a.getClass().getName());
        }
    }

    /**
     * Does nothing when the list was never created; since push avoids duplicates, one remove
     * clears the name.
     */
    public void popActivity(Activity a) {
        if (BaseActivity.activtiytap == null) {
            return;
        }
        BaseActivity.activtiytap.remove(a.getClass().getName());
    }

    /**
     * Reuses an existing dialog and shows it only if not already showing; errors from show are
     * printed and ignored.
     */
    public void showProgressDialog(Context cxt) {
        if (dialog == null) {
            dialog = new CustomProgressDlg(cxt, R.style.MyDialog);
        }
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is nulled only after dismiss returns without error.
     */
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAvatarClick(String imID) {//无论是自己的头像还是对方的都进入主播页
        Intent intent = new Intent();
        intent.setClass(this, HostActivity.class);
        if (imID.equals(MyApplication.getUser(this).getImId())) {
            intent.putExtra("host_user_id", MyApplication.getUser(this).getUserId());
        } else {
            intent.putExtra("host_user_id", bean.getUserId());
        }
        startActivity(intent);
    }


    @Override
    public void onAvatarLongClick(String userId) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //离线消息点击时请求对方信息，其余消息不处理
        if ("offline".equals(message.getStringAttribute("type", ""))) {
            initUrlInfo(bean.getUserId());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onMessageBubbleLongClick(View view, final EMMessage message) {
        // The popup is built on the static MainActivity.mainActivity reference, not on this
        // activity.
        PromptViewHelper helper = new PromptViewHelper(MainActivity.mainActivity);
        helper.setPromptViewManager(new ChatItemViewManager(MainActivity.mainActivity));
        helper.createPrompt(view);
        helper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Mlog.i("zngy", "item点击了:" + position);
                switch (position) {
                    // Position 0 copies the message and position 1 deletes it; other positions do
                    // nothing.
                    case 0:
                        if (message.getType().equals(EMMessage.Type.TXT)) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            String str = message.getBody().toString();
                            // Copies the text between the first and last double quote of the
                            // body's string form, so a body string of txt:"hi there" yields hi
                            // there.
                            cmb.setPrimaryClip(ClipData.newPlainText(null, str.substring(str.indexOf("\"") + 1, str.lastIndexOf("\""))));
                        } else {
                            Toast.makeText(getApplicationContext(), "只允许复制文字内容", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // Deletes the message locally by conversation id and message id, then
                        // refreshes the list so the bubble disappears.
                        ChatUtils.deleteMessage(bean.getImId(), message.getMsgId());
                        easeChatFragment.messageList.refresh();
                        break;
                }
            }
        });
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void urlRequestStart(Object obj) {

    }

    @Override
    public void urlRequest(Object obj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        // Each branch matches the action number the request was sent with: 10032 from getGiftList,
        // 10036 from doBuyGift, 10018 from initUrlInfo, 10070 from vertifyPhone and 10039 from the
        // IM info request in init.
        if (callBackResult.request_action == 10032) {//获取礼物列表
            if (callBackResult.obj != null) {
                // The raw JSON is saved under GIFT_LIST before it is parsed.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, callBackResult.obj.toString());
                giftList = JsonUtil.Json2List(callBackResult.obj.toString(), GiftBean.class);
                // The adapter is built and loading ends only for a non-empty list; an empty parsed
                // list is still non-null, so the gift button does not request it again.
                if (giftList != null && giftList.size() > 0) {
                    mAdapter = new GridPagerAdapter(this, giftList);
                    easeChatFragment.setGridPagerAdapter(mAdapter);
                    mAdapter.notifyDataSetChange();
                    gridPager.endLoading();
                    Mlog.i(TAG, "gridPager.endLoading()");
                }
            }
        } else if (callBackResult.request_action == 10036) {//购买礼物

            if (callBackResult.obj != null) {
                // A purchase result carries the updated user: it is written to the local database,
                // the app user is reloaded from there, the balance view updated, and then the
                // selected gift is sent as a message.
                UserDo userDo = (UserDo) callBackResult.obj;
                if (userDo != null) {
                    new UserDao(this).updateUser(userDo);
                    MyApplication.setUser(new UserDao(this).getUser(MyApplication.getMyUserId()));//更新用户信息
                    balance.setText("" + userDo.getBalance());
                }
                sendCMDMessage();
            } else {
                // A null result counts as a failed purchase: the error text is shown and the
                // recharge screen opened.
                Toast.makeText(ChatActivity.this, callBackResult.err_info, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, RechargeActivity.class));
            }

        } else if (callBackResult.request_action == 10018) {//获取用户信息
            // Handled only when reFresh is 0 and code is true. If the returned user is the current
            // user, a missing phone opens the phone dialog and otherwise the pending text is sent;
            // any other user becomes the peer and goes through the balance check before a call.
            if (callBackResult.reFresh == 0 && callBackResult.code) {
                UserDo userDo = (UserDo) callBackResult.obj;
                if (("" + MyApplication.getMyUserId()).equals(userDo.getUserId())) {
                    if (TextUtils.isEmpty(userDo.getU_phone())) {
                        AuthPhoneDialog dialog = new AuthPhoneDialog(this);
                        dialog.show();
                    } else {
                        sendTextMessage();
                    }
                } else {
                    this.bean = userDo;
                    bean.setPrice(userDo.getPrice());
                    VideoClickListener videoClickListener = new VideoClickListener(this, this, bean);
                    videoClickListener.checkBalanceBeforceVideoCall();
                }
            }
        } else if (callBackResult.request_action == 10039) {//获取IM用户信息
            if (callBackResult.obj != null) {
                Mlog.i("zngy", "获得IM用户信息");
                ChatUserInfo chatUserInfo = (ChatUserInfo) callBackResult.obj;
                if (chatUserInfo != null) {
                    ChatUserDao chatUserDao = new ChatUserDao(this);
                    // Inserts the IM user when no row with that IM id exists, otherwise updates
                    // it, then shows the fetched nick and face in the chat.
                    ChatUserInfo chatUser = chatUserDao.getUser(chatUserInfo.getIm_id());
                    if (chatUser == null) {
                        chatUserDao.addUser(chatUserInfo);
                    } else {
                        chatUserDao.updateUser(chatUserInfo);
                    }
                    Mlog.i("zngy", "获得IM用户信息：" + chatUserInfo.getIm_id() + "---" + chatUserInfo.getUser_nick() + "---" + chatUserInfo.getUser_face());
                    easeChatFragment.resetUserinfo(chatUserInfo.getUser_nick(), chatUserInfo.getUser_face());
                }
            } else {
                Mlog.i("zngy", "获得IM用户信息失败");
            }
        } else if (callBackResult.request_action == 10070) {//获取是否完善个人资料
            if (callBackResult.code) {
                // Reads result.checkPhone from the response JSON; Boolean.valueOf gives true only
                // for "true" in any letter case.
                String integrity = JsonUtil.json2JsonObject(callBackResult.json).getJSONObject("result").get("checkPhone").toString();
                boolean isIntegrity = Boolean.valueOf(integrity);
                // False sends the text at once; true fetches the user's own profile, whose 10018
                // branch sends only when a phone is on file.
                if (!isIntegrity) {
                    sendTextMessage();
                } else {
                    initUrlInfo("" + MyApplication.getMyUserId());
                }
            }
        }
    }

    @Override
    public void urlRequestAbort(Object obj) {

    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // Only failed purchases and profile fetches show a toast; exceptions for other actions are
        // silent.
        if (callBackResult.request_action == 10036) {//购买礼物异常
            Toast.makeText(ChatActivity.this, getResources().getString(R.string.fail_to_handle_2), Toast.LENGTH_SHORT).show();
        } else if (callBackResult.request_action == 10018) {//获取用户信息异常
            Toast.makeText(ChatActivity.this, "系统繁忙", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pushActivity(this);

        //尝试恢复CallService 和CallService的悬浮框
        try {
            // The call service is restarted only when it is not running, a calling user is
            // recorded, that call is at most 45 000 ms old and the call state is neither IDLE nor
            // DISCONNECTED. A call recorded 30 000 ms ago passes the time check; one 50 000 ms old
            // is skipped.
            if (!CallService.isRuning && CallingUser.getInstance().getCalluser() != null) {
                if (System.currentTimeMillis() - CallingUser.getInstance().getCallTime() <= 45 * 1000) {//如果在45秒以内
                    if (!EMClient.getInstance().callManager().getCallState().equals(EMCallStateChangeListener.CallState.IDLE)
                            && !EMClient.getInstance().callManager().getCallState().equals(EMCallStateChangeListener.CallState.DISCONNECTED)) {

                        //启动Service
                        MyApplication.getInstance().starCallService(CallingUser.getInstance().getCalluser(), this, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are attached once per activity instance because the fields stay set across
        // later resumes.
        if (gridPager == null) {
            gridPager = easeChatFragment.getGridPager();
            gridPager.setOnItemClickListener(new GridPager.OnItemCkickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int posInPage, long id, int currentPageNo, int positionInGrid) {
                    Mlog.e("ChatActivity", "当前页码：" + currentPageNo + "当前页的位置：" + posInPage + "  位置：" + positionInGrid);
                    View itemBg = view.findViewById(R.id.item_container);
                    // Every selection is cleared, then this item is toggled; when selected,
                    // positionInGrid indexes the whole giftList, otherwise the selection becomes
                    // null.
                    mAdapter.cleanSelectState();//先把选择状态都清空
                    itemBg.setSelected(!itemBg.isSelected());
                    if (itemBg.isSelected()) {
                        selectedGift = giftList.get(positionInGrid);
                    } else {
                        selectedGift = null;
                    }
                }
            });
        }

        if (giftGive == null) {
            giftGive = easeChatFragment.getGiftGive();
            giftGive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedGift == null) {
                        Toast.makeText(ChatActivity.this, "请选择礼物", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doBuyGift(selectedGift);
                }
            });
        }
        if (recharge == null) {
            recharge = easeChatFragment.getRecharge();
            recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ChatActivity.this, RechargeActivity.class));
                }
            });
        }
        if (balance == null) {
            balance = easeChatFragment.getBalance();
        }
        // The balance is refreshed from the app user on every resume.
        balance.setText("" + MyApplication.getUser(this).getBalance());
    }

    private void sendCMDMessage() {//发送附带礼物消息
        // Glide starts fetching the gift picture at 100 by 100; the background job below blocks on
        // this future until the file is ready.
        Future<File> future = Glide.with(this).load(selectedGift.getPicUrl()).downloadOnly(100, 100);
        new AsyncJob.AsyncJobBuilder<String>()
                .doInBackground(new AsyncJob.AsyncAction<String>() {
                    @Override
                    public String doAsync() {
                        // If waiting is interrupted or the fetch fails, the path stays null and
                        // null is passed to sendGift.
                        String filePath = null;
                        try {
                            File file = future.get();
                            filePath = file.getAbsolutePath();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        return filePath;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<String>() {
                    @Override
                    public void onResult(String localFileUri) {

                            // The gift's name, price and id are sent as strings along with the
                            // local picture path; success and error are only logged.
                            easeChatFragment.sendGift(localFileUri, selectedGift.getName(), String.valueOf(selectedGift.getPrice()), String.valueOf(selectedGift.getId()), new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    Mlog.i(TAG,"发送成功");
                                }

                                @Override
                                public void onError(int i, String s) {
                                    Mlog.i(TAG,"发送错误");
                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });

                    }
                })
                .create().start();
    }

    private void sendTextMessage() {//发送普通消息
        // Nothing is sent until the send button has been pressed at least once and set the
        // listener.
        if (mListener != null) {
            String sourceText = mEditText.getText().toString();
            // Sensitive words found by the filter with maximum matching are replaced with "*".
            String targetText = mSensitivewordFilter.replaceSensitiveWord(sourceText, SensitivewordFilter.maxMatchType, "*");
            if (mEditText != null) {
                // The input is cleared before the filtered text is handed to the menu listener for
                // sending.
                mEditText.setText("");
            }
            mListener.onSendBtnClicked(targetText);
        }
    }

    private void doBuyGift(GiftBean selectedGift) {
        if (selectedGift == null) {
            return;
        }
        // Builds a purchase request for the peer's user id and the selected gift; the reply is
        // handled in the 10036 branch.
        Map<String, String> map = HttpUtil.getBuyGiftMap(bean.getUserId(), selectedGift, 0);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10036, 2, 0);
    }


    /**
     * Fetches the profile of the given user id; the 10018 branch then decides by comparing it with
     * the current user's id.
     */
    private void initUrlInfo(String userId) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(userId);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, 0);
    }

    private void getGiftList() {
        // The pager shows its loading state until a non-empty gift list arrives in urlRequestEnd.
        gridPager.startLoading();
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10032, 2, 0);
    }

    /**
     * Asks whether the user's profile is complete; the reply is handled in the 10070 branch.
     */
    private void vertifyPhone(){
        Map<String,String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10070, 2, 0);
    }
    public void showToast(String mess) {
        ToastUtil.ShortToast(this, mess);
    }
}
