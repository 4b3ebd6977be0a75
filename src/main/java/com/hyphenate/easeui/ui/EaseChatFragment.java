package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.SensitivewordFilter;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.hyphenate.easeui.widget.GridPager;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The chat screen with one user. Arguments: chatType, nick and imface (the peer), mynick and myface, userId
 * (the peer's IM id) and blackliststr (the IM ids I blocked, each followed by '#'). It shows the messages,
 * the header with the peer's nick, the input bar whose buttons go to the activity's ChatViewBtnclickListener,
 * and the gift panel (GridPager, give button, balance, recharge) that the present button opens.
 */
public class EaseChatFragment extends Fragment implements EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener {
    public EaseChatMessageList messageList;
    private String toChatUsername, nick, face, myNick, myFace, blacklist;
    private EaseChatFragmentHelper helper;
    private EaseChatPrimaryMenu.ChatViewBtnclickListener btnListener;
    private TextView title, giftGive, recharge, balance;
    private View giftPanel;
    private GridPager gridPager;

    private final EMMessageListener messageListener = new EMMessageListener() {
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage m : messages) {
                if (toChatUsername != null && toChatUsername.equals(m.getFrom())) {
                    markRead();
                    refreshOnUiThread();
                    return;
                }
            }
        }

        public void onCmdMessageReceived(List<EMMessage> messages) { }

        public void onMessageRead(List<EMMessage> messages) { }

        public void onMessageDelivered(List<EMMessage> messages) { }

        public void onMessageRecalled(List<EMMessage> messages) { }

        public void onMessageChanged(EMMessage message, Object change) { }
    };

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        this.helper = helper;
    }

    public void setChatViewBtnclickListener(EaseChatPrimaryMenu.ChatViewBtnclickListener listener) {
        btnListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("userId");
        if (nick == null) nick = args.getString("nick");
        if (face == null) face = args.getString("imface");
        myNick = args.getString("mynick");
        myFace = args.getString("myface");
        blacklist = args.getString("blackliststr", "");
        title = (TextView) view.findViewById(R.id.ease_tv_title);
        title.setText(nick);
        title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (helper != null) helper.onEnterToChatDetails(); }
        });
        view.findViewById(R.id.ease_tv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { getActivity().finish(); }
        });
        messageList = (EaseChatMessageList) view.findViewById(R.id.ease_message_list);
        messageList.init(toChatUsername, myNick, myFace, helper);
        messageList.setPeer(nick, face);
        giftPanel = view.findViewById(R.id.ease_gift_panel);
        gridPager = (GridPager) view.findViewById(R.id.ease_gift_pager);
        giftGive = (TextView) view.findViewById(R.id.ease_tv_gift_give);
        recharge = (TextView) view.findViewById(R.id.ease_tv_recharge);
        balance = (TextView) view.findViewById(R.id.ease_tv_balance);
        SensitivewordFilter filter = SensitivewordFilter.getInstance();
        filter.initSensitiveWordInit(btnListener != null ? btnListener.getSensitiveword() : new HashSet<String>());
        ((EaseChatPrimaryMenu) view.findViewById(R.id.ease_input_menu)).init(this, btnListener, filter, new View.OnClickListener() {
            public void onClick(View v) {
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                giftPanel.setVisibility(giftPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        markRead();
        messageList.refresh();
    }

    /** The open conversation is read: its unread count goes, and with it the tab's badge. */
    private void markRead() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) conversation.markAllMessagesAsRead();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    public void setGridPagerAdapter(GridPager.Adapter adapter) {
        gridPager.setAdapter(adapter);
    }

    public GridPager getGridPager() {
        return gridPager;
    }

    public TextView getGiftGive() {
        return giftGive;
    }

    public TextView getRecharge() {
        return recharge;
    }

    public TextView getBalance() {
        return balance;
    }

    /**
     * Shows another nick and avatar for the peer (kept until the view exists).
     */
    public void resetUserinfo(String nick, String face) {
        this.nick = nick;
        this.face = face;
        if (messageList != null) {
            title.setText(nick);
            messageList.setPeer(nick, face);
        }
    }

    /**
     * Sends a text message, unless the peer is on my blacklist.
     */
    @Override
    public void onSendBtnClicked(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (toChatUsername != null && blacklist != null && Arrays.asList(blacklist.split("#")).contains(toChatUsername)) {
            Toast.makeText(getActivity(), "你已将对方拉黑，不能发送消息", Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername), null);
    }

    /**
     * Sends the gift's picture as an image message carrying the gift's name, price and id.
     */
    public void sendGift(String filePath, String giftName, String price, String giftId, EMCallBack callBack) {
        if (filePath == null) {
            callBack.onError(-1, "no gift picture");
            return;
        }
        EMMessage message = EMMessage.createImageSendMessage(filePath, false, toChatUsername);
        message.setAttribute("giftName", giftName);
        message.setAttribute("price", price);
        message.setAttribute("id", giftId);
        JSONObject push = new JSONObject();
        try {
            push.put("em_push_name", TextUtils.isEmpty(myNick) ? "有人给你发送了一条消息" : myNick);
            push.put("em_push_content", (myNick == null ? "" : myNick) + "送给您一个礼物");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("em_force_notification", "true");
        message.setAttribute("is_voice_call", false);
        message.setAttribute("em_apns_ext", push);
        sendMessage(message, callBack);
    }

    private void sendMessage(EMMessage message, final EMCallBack callBack) {
        message.setAttribute("im_nick", myNick == null ? "" : myNick);
        message.setAttribute("im_face", myFace == null ? "" : myFace);
        if (helper != null) {
            helper.onSetMessageAttributes(message);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            public void onSuccess() {
                refreshOnUiThread();
                if (callBack != null) callBack.onSuccess();
            }

            public void onError(int code, String error) {
                refreshOnUiThread();
                if (callBack != null) callBack.onError(code, error);
            }

            public void onProgress(int progress, String status) {
                if (callBack != null) callBack.onProgress(progress, status);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    private void refreshOnUiThread() {
        if (getActivity() != null && messageList != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() { messageList.refresh(); }
            });
        }
    }

    /**
     * The activity's part of the chat screen.
     */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(View view, EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
