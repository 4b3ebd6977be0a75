package com.tellevel.live.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.CallHistoryActivity;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.GiftHistoryActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.NewPlayVideoActivity;
import com.tellevel.live.activity.TakenLogActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.ChatUserBaseDao;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static com.tellevel.live.StandIn.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab and chat: a logged-in user and a second account (the peer) that talks through the IM relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static final String SERVICE = "77277573531544";
    private UserDo me, peer;
    private Peer im;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        StandInServer server = StandIn.start();
        synchronized (server.store) {
            if (!server.store.data.containsKey("gifts")) {
                server.store.data.put("gifts", JSON.parseArray("[{\"id\":\"1\",\"name\":\"玫瑰\",\"picUrl\":\"/files/rose.png\",\"price\":10}]"));
                server.store.data.put("prices", JSON.parseArray("[{\"price\":30}]"));
                server.store.data.put("payItems", JSON.parseArray("[{\"name\":\"60金币\",\"price\":6,\"coin\":60}]"));
                server.store.data.put("sensitiveWords", JSON.parseObject("{\"version\":2,\"add\":[\"赌博\"],\"delete\":[]}"));
                server.store.files.put("rose.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        new BaseDao(app).init();
        new ChatUserBaseDao(app).init();
        peer = register();
        im = new Peer(peer.getImId(), peer.getImPwd());
        me = register();
        new UserDao(app).saveOrUpdateUser(me);
        MyApplication.setUser(new UserDao(app).getUser(me.getUserId()));
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, me.getUserId());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return EMClient.getInstance().isConnected() && words() > 0;
            }
        });
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    // ---- 1, 2: conversations ----

    @Test
    public void receivedMessagesAppearInTheMessagesTab() throws Exception {
        ListView list = receiveOne();
        assertEquals("你好", rowText(list, R.id.ease_tv_message));
        assertEquals("1", rowText(list, R.id.ease_tv_unread));
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_service_number)).getText().toString());
        assertEquals(peer.getNick(), new ChatUserDao(main).getUser(peer.getImId()).getUser_nick());
    }

    @Test
    public void tapOpensChatAndAnUncachedUserGivesTheTip() throws Exception {
        final ListView list = receiveOne();
        new ChatUserDao(main).deleteUser(peer.getImId());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("用户信息异常,请下拉刷新", ShadowToast.getTextOfLatestToast());
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertTrue(!i.getComponent().getClassName().equals(ChatActivity.class.getName()));
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) main.messageFragment.getView().findViewById(R.id.refresh_layout)).beginRefreshing();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return new ChatUserDao(main).getUser(peer.getImId()) != null;
            }
        });
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = next(ChatActivity.class);
        assertEquals(peer.getUserId(), ((UserDo) chat.getSerializableExtra("waiting_bean")).getUserId());
    }


    // ---- 3-7: the chat ----

    @Test
    public void chatWithoutALocalUserSaysSoAndCloses() throws Exception {
        ListView list = receiveOne();
        list.performItemClick(list.getChildAt(0), 0, 0);
        new UserDao(main).clear();
        MyApplication.setUser(null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next(ChatActivity.class)).create().get();
        assertEquals("用户信息异常请刷新后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void sentTextIsMaskedShownAndReceived() throws Exception {
        ChatActivity chat = openChat();
        type(chat, "来赌博吗");
        click(chat, R.id.ease_btn_send);
        assertEquals("来**吗", lastRow(chat, R.id.ease_tv_content));
        assertEquals("来**吗", im.receive().getJSONObject("body").getString("txt"));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        ChatActivity chat = openChat();
        type(chat, "  ");
        click(chat, R.id.ease_btn_send);
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(peer.getImId()).getAllMessages().size());
    }

    // Opening a chat reads it: its count and the tab's badge go, and a message arriving in the open chat adds none.
    @Test
    public void openChatReadsItsMessagesAndShowsNewOnes() throws Exception {
        im.send(me.getImId(), "在吗", null);
        final ListView list = receiveOne();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(rowText(list, R.id.ease_tv_unread));
            }
        });
        list.performItemClick(list.getChildAt(0), 0, 0);
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next(ChatActivity.class)).setup().get();
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.getImId()).getUnreadMsgCount());
        im.send(me.getImId(), "还在吗", null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "还在吗".equals(lastRow(chat, R.id.ease_tv_content));
            }
        });
        idle();
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.getImId()).getUnreadMsgCount());
        assertEquals(View.GONE, main.findViewById(R.id.unread_service_number).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ease_tv_unread).getVisibility());
    }

    // With the app behind other apps each message is notified, counted from one again once an app screen has come to the front.
    @Test
    public void notificationCountsFromOneOnceTheAppCameToTheFront() throws Exception {
        // EaseUI is set up once a process, and each test has an application of its own: it is set up for this one.
        ReflectionHelpers.setStaticField(EaseUI.class, "instance", null);
        EaseUI.getInstance().init(RuntimeEnvironment.getApplication(), null);
        BaseActivity.activtiytap.clear(); // screens of earlier tests that were never stopped
        JSONObject push = new JSONObject().fluentPut("em_apns_ext", new JSONObject().fluentPut("em_push_name", peer.getNick()));
        controller.pause().stop();
        im.send(me.getImId(), "一", push);
        im.send(me.getImId(), "二", push);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return notified().startsWith("[2条]" + peer.getNick());
            }
        });
        controller.restart().resume();
        controller.pause().stop();
        im.send(me.getImId(), "三", push);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return notified().startsWith("[1条]" + peer.getNick());
            }
        });
    }

    @Test
    public void giftIsBoughtAndSentOrNeedsRecharge() throws Exception {
        final ChatActivity chat = openChat();
        click(chat, R.id.ease_btn_present);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ease_gift_panel).getVisibility());
        final EaseExpandGridView grid = await(chat.gridPager, EaseExpandGridView.class);
        click(chat, R.id.ease_tv_gift_give);
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(chat, R.id.ease_tv_gift_give);
        StandIn.awaitToast("金币不足，请充值");
        next(RechargeActivity.class);
        addCoins(60);
        click(chat, R.id.ease_tv_gift_give);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "50".equals(((TextView) chat.findViewById(R.id.ease_tv_balance)).getText().toString());
            }
        });
        JSONObject gift = im.receive();
        assertEquals("IMAGE", gift.getString("type"));
        assertEquals("玫瑰", gift.getJSONObject("attrs").getString("giftName"));
    }

    @Test
    public void videoButtonAndOfflineInviteStartTheCall() throws Exception {
        addCoins(60);
        final ChatActivity chat = openChat();
        click(chat, R.id.ease_btn_video);
        next(WaitingActivity.class);
        im.send(me.getImId(), "[离线]视频邀请", new JSONObject().fluentPut("type", "offline"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return lastRow(chat, R.id.ease_tv_content) != null && lastRow(chat, R.id.ease_tv_content).endsWith("视频邀请");
            }
        });
        lastRowView(chat).findViewById(R.id.ease_bubble).performClick();
        Intent call = next(WaitingActivity.class);
        assertEquals(peer.getUserId(), ((UserDo) call.getSerializableExtra("waiting_bean")).getUserId());
    }

    @Test
    public void longPressCopiesOrDeletesAMessage() throws Exception {
        final ChatActivity chat = openChat();
        menu(chat, 0);
        ClipboardManager cb = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", cb.getPrimaryClip().getItemAt(0).getText().toString());
        im.sendImage(me.getImId());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return chat.easeChatFragment.messageList.getCount() == 2;
            }
        });
        menu(chat, 0);
        assertEquals("只允许复制文字内容", ShadowToast.getTextOfLatestToast());
        menu(chat, 1);
        assertEquals(1, chat.easeChatFragment.messageList.getCount());
        assertEquals("你好", lastRow(chat, R.id.ease_tv_content));
    }


    // ---- 8, 9: delete, clear all, customer service ----

    @Test
    public void conversationsAreDeletedButCustomerServiceStays() throws Exception {
        StandIn.start().store.addImAccount(SERVICE, "service1", "在线客服");
        new Peer(SERVICE, "service1").send(me.getImId(), "欢迎", null);
        im.send(me.getImId(), "你好", null);
        final ListView list = conversations();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 2 && "在线客服".equals(rowText(list, R.id.ease_tv_name))
                        && peer.getNick().equals(((TextView) row(list, 1).findViewById(R.id.ease_tv_name)).getText().toString());
            }
        });
        longPress(list, 0);
        assertEquals("客服账号，不可删除", ShadowToast.getTextOfLatestToast());
        longPress(list, 1);
        assertEquals(1, list.getCount());
        assertNull(EMClient.getInstance().chatManager().getConversation(peer.getImId()));
        im.send(me.getImId(), "再见", null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 2;
            }
        });
        ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("MessageFragment").getView().findViewById(R.id.more).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertNotNull(EMClient.getInstance().chatManager().getConversation(SERVICE));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(SERVICE).getUnreadMsgCount());
    }

    @Test
    public void customerServiceShowsItsDialog() throws Exception {
        conversations();
        click(main, R.id.tv_customer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<TextView> texts = new ArrayList<TextView>();
        find(dialog.getWindow().getDecorView(), TextView.class, texts);
        boolean shown = false;
        for (TextView t : texts) shown |= t.getText().toString().contains("客服QQ: 12345678");
        assertTrue(shown);
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(!dialog.isShowing());
    }


    // ---- 10-12: gift history, video trade log, call history ----

    @Test
    public void giftHistoryListsTheMonthWithItsTotal() throws Exception {
        becomeHost();
        coins();
        GiftBean rose = new GiftBean();
        rose.setId("1");
        rose.setPrice(10);
        assertTrue(StandIn.send(asPeer(HttpUtil.getBuyGiftMap(me.getUserId(), rose, 0)), 10036).code);
        final GiftHistoryActivity gifts = open(R.id.fragment_message_gift_rl, GiftHistoryActivity.class);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "共100".equals(((TextView) gifts.findViewById(R.id.tv_count)).getText().toString());
            }
        });
        assertHostPage(gifts, R.id.layout_my_taken_view_list);
        pickLastYear(gifts);
        StandIn.awaitToast("没有查询到本月的数据");
    }

    @Test
    public void videoTradeLogShowsPlayedAndPlays() throws Exception {
        String peerVideo = video(peer.getUserId()), myVideo = video(me.getUserId());
        StandIn.send(HttpUtil.getVideoWePayMap(peerVideo, ""), 10046);
        StandIn.send(asPeer(HttpUtil.getVideoWePayMap(myVideo, "")), 10046);
        final TakenLogActivity log = open(R.id.fragment_message_sp_rl, TakenLogActivity.class);
        final RecyclerView play = (RecyclerView) log.findViewById(R.id.layout_taken_play_view_list);
        final RecyclerView played = (RecyclerView) log.findViewById(R.id.layout_taken_played_view_list);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return play.getAdapter().getItemCount() == 1 && played.getAdapter().getItemCount() == 1;
            }
        });
        layout(play).getChildAt(0).findViewById(R.id.layout_token_play_item_rl).performClick();
        next(NewPlayVideoActivity.class);
        assertEquals(peerVideo, PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, ""));
        click(log, R.id.layout_call_log_anscall);
        layout(played).getChildAt(0).findViewById(R.id.layout_token_played_item_iv).performClick();
        assertEquals(peer.getUserId(), next(HostActivity.class).getStringExtra("host_user_id"));
    }

    @Test
    public void callHistoryListsTheMonthWithItsIncome() throws Exception {
        becomeHost();
        me.setPrice(30);
        assertTrue(StandIn.send(HttpUtil.getUpdatePriceMap(me), 10061).code);
        coins();
        assertTrue(StandIn.send(asPeer(HttpUtil.getHeartbeatMap(me.getUserId(), "call" + System.nanoTime(), 1)), 10006).code);
        final CallHistoryActivity calls = open(R.id.fragment_message_th_rl, CallHistoryActivity.class);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "共100".equals(((TextView) calls.findViewById(R.id.tv_count)).getText().toString());
            }
        });
        assertHostPage(calls, R.id.layout_my_taken_view_list);
        pickLastYear(calls);
        StandIn.awaitToast("没有查询到本月的数据");
    }

    // ---- helpers ----

    private ListView conversations() {
        click(main, R.id.re_message);
        return main.messageFragment.conversationListView;
    }

    /** The peer's message has arrived and its row shows the peer's name. */
    private ListView receiveOne() throws Exception {
        im.send(me.getImId(), "你好", null);
        final ListView list = conversations();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 1 && peer.getNick().equals(rowText(list, R.id.ease_tv_name));
            }
        });
        return list;
    }



    /** The operator approves me as a host; the app learns it with its profile reload. */
    private void becomeHost() throws Exception {
        StandIn.start().store.review(me.getUserId(), 4);
        main.getMyInfo(0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.fragment_message_gift_rl).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** A row of the messages tab opens its screen. */
    private <T extends Activity> T open(int row, Class<T> screen) throws Exception {
        conversations();
        click(main, row);
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /** The first row opens the peer's page. */
    private void assertHostPage(Activity a, int list) throws Exception {
        layout((RecyclerView) a.findViewById(list)).getChildAt(0).performClick();
        assertEquals(peer.getUserId(), next(HostActivity.class).getStringExtra("host_user_id"));
    }

    /** The month picker: the same month a year ago. */
    private static void pickLastYear(Activity a) {
        click(a, R.id.btn_select_mounth);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> fields = new ArrayList<NumberPicker>();
        find(picker.getWindow().getDecorView(), NumberPicker.class, fields);
        fields.get(0).setValue(fields.get(0).getValue() - 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static <T extends ViewGroup> T layout(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
        return v;
    }

    /** A request the peer's own phone sends. */
    private Map<String, String> asPeer(Map<String, String> map) {
        map.put("userId", peer.getUserId());
        return map;
    }

    /** 60 coins for the peer: its recharge order, paid (test code marks it), and its result asked for. */
    private void coins() throws Exception {
        Order o = new Order();
        o.setOrderId("t" + System.nanoTime());
        o.setMoney("600");
        o.setType("1");
        StandIn.send(asPeer(HttpUtil.getPayMap(o)), 10028);
        StandIn.start().store.orders.get(o.getOrderId()).paid = true;
        assertEquals((Object) 2, StandIn.send(asPeer(HttpUtil.getQureyOraderMap(o)), 10029).result);
    }

    /** A free video of that user, put in place by the operator. */
    private static String video(String userId) {
        StandInServer server = StandIn.start();
        synchronized (server.store) {
            return server.store.addMedia(userId, 2, new JSONObject().fluentPut("url", "/files/rose.png")).getString("id");
        }
    }

    /** The peer's message arrives, its row is tapped and the chat opens. */
    private ChatActivity openChat() throws Exception {
        ListView list = receiveOne();
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next(ChatActivity.class)).setup().get();
        idle();
        return chat;
    }

    /** Long press on a conversation row, then its menu's delete. */
    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, 0);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        idle();
    }

    private static void type(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.ease_et_sendmessage)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Long press on the last bubble, then the menu item at index (0 copy, 1 delete). */
    private static void menu(ChatActivity chat, int index) {
        lastRowView(chat).findViewById(R.id.ease_bubble).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView();
        items.getChildAt(index * 2).performClick();
        idle();
    }

    private static View lastRowView(ChatActivity chat) {
        ListView list = chat.easeChatFragment.messageList;
        return row(list, list.getCount() - 1);
    }

    private static String lastRow(ChatActivity chat, int id) {
        View row = lastRowView(chat);
        return row == null ? null : String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** The row view at position, laid out the way the screen shows it. */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Coins as a user gets them: a recharge order, paid (test code marks it), then its result asked for and the profile reloaded. */
    private void addCoins(final int balance) throws Exception {
        Order o = new Order();
        o.setOrderId("t" + System.nanoTime());
        o.setMoney("600");
        o.setType("1");
        StandIn.send(HttpUtil.getPayMap(o), 10028);
        StandIn.start().store.orders.get(o.getOrderId()).paid = true;
        assertEquals((Object) 2, StandIn.send(HttpUtil.getQureyOraderMap(o), 10029).result);
        main.getMyInfo(0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return MyApplication.getUser_2().getBalance() == balance;
            }
        });
    }

    /** The next screen of that class opened (the recommendation screen the Find tab may open meanwhile is passed over). */
    private static Intent next(final Class<?> screen) throws Exception {
        final Intent[] got = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (i != null && i.getComponent().getClassName().equals(screen.getName())) got[0] = i;
                return got[0] != null;
            }
        });
        return got[0];
    }

    /** Waits until a view of that class is inside root. */
    private static <T extends View> T await(final View root, final Class<T> type) throws Exception {
        final List<T> found = new ArrayList<T>();
        await(new Callable<Boolean>() {
            public Boolean call() {
                find(root, type, found);
                return !found.isEmpty();
            }
        });
        return found.get(0);
    }

    private static <T extends View> void find(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, found);
    }

    private static String rowText(ListView list, int id) {
        View row = row(list, 0);
        return row == null ? null : String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** The text of the chat module's notification, or "" while there is none. */
    private static String notified() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().isEmpty() ? "" : String.valueOf(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
    }

    private int words() {
        android.database.Cursor c = KeyWordsOpenHelper.getInstance(main).getReadableDatabase().rawQuery("select count(*) from words", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> cond) throws Exception {
        StandIn.idleUntil(cond);
    }

    /** The second account, driven through the IM relay's HTTP API as its own client would. */
    static class Peer {
        final String token;

        Peer(String imId, String imPwd) throws Exception {
            token = post("login", new JSONObject().fluentPut("user", imId).fluentPut("pwd", imPwd)).getString("token");
        }

        void send(String to, String text, JSONObject attrs) throws Exception {
            JSONObject msg = new JSONObject().fluentPut("id", "m" + System.nanoTime()).fluentPut("type", "TXT")
                    .fluentPut("time", System.currentTimeMillis()).fluentPut("to", to)
                    .fluentPut("body", new JSONObject().fluentPut("txt", text)).fluentPut("attrs", attrs == null ? new JSONObject() : attrs);
            post("send", new JSONObject().fluentPut("token", token).fluentPut("msg", msg));
        }

        void sendImage(String to) throws Exception {
            JSONObject msg = new JSONObject().fluentPut("id", "m" + System.nanoTime()).fluentPut("type", "IMAGE")
                    .fluentPut("time", System.currentTimeMillis()).fluentPut("to", to).fluentPut("attrs", new JSONObject())
                    .fluentPut("body", new JSONObject().fluentPut("name", "a.png").fluentPut("data", "iVBORw0KGgo="));
            post("send", new JSONObject().fluentPut("token", token).fluentPut("msg", msg));
        }

        /** Waits until a message arrives and returns it. */
        JSONObject receive() throws Exception {
            for (int i = 0; i < 100; i++) {
                JSONArray got = post("poll", new JSONObject().fluentPut("token", token)).getJSONArray("messages");
                if (!got.isEmpty()) return got.getJSONObject(0);
                idle();
                Thread.sleep(50);
            }
            throw new AssertionError("the peer received nothing");
        }

        static JSONObject post(String path, JSONObject body) throws Exception {
            return StandIn.relay(path, body);
        }
    }
}
