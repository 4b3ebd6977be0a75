/*
 * Static wrappers over the Hyphenate EMClient chat and contact managers for deleting conversations
 * and messages, counting unread messages, sending text and managing the blacklist. They hold no
 * state; each call goes straight to EMClient.getInstance(), and the two blacklist edits catch and
 * print HyphenateException instead of passing it to the caller.
 */
package com.tellevel.live.util.huanxin;

import com.tellevel.live.util.Mlog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;

/**
 *
 * 聊天管理
 */
public class ChatUtils {

    /**
     * 删除单个会话
     */
    public static void deleteConversation(String username,boolean flag){
        // flag is handed to the SDK unchanged as its second argument.
        EMClient.getInstance().chatManager().deleteConversation(username, flag);
    }

    public static void deleteMessage(String uid,String messageId){
        // The message is removed from the conversation fetched by uid, so messageId must belong to
        // that conversation.
        EMConversation conversation=EMClient.getInstance().chatManager().getConversation(uid);
        conversation.removeMessage(messageId);
    }

    public static void deleteAllConversation(boolean flag){
        Map<String, EMConversation> map=EMClient.getInstance().chatManager().getAllConversations();
        for (EMConversation emConversation:map.values()){
            // The conversation whose id equals this hard-coded string is kept; every other
            // conversation is deleted with the same flag.
            if (!emConversation.conversationId().equals("77277573531544")){
                EMClient.getInstance().chatManager().deleteConversation(emConversation.conversationId(),flag);
            }

        }
    }

    /**
     * 获取未读消息总数
     */
    public static int getUnReadMessageCount(){
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        int count=0;
        // The size check only skips the loop, so an empty map gives 0.
        if (map.size()!=0){
            for (EMConversation emConversation:map.values()){
                count+=emConversation.getUnreadMsgCount();
            }
        }
        // Caps the total for display, for example 42 + 70 = 112 unread returns 99.
        return count>99?99:count;
    }

    /**
     * 发送消息
     */
    public static void sendTextMessage(String username,String content){
        EMMessage message = EMMessage.createTxtSendMessage(content, username);
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * 从服务器获取黑名单列表
     */
    public static void getBlackListFromServer(){
        // The server fetch runs on a new thread so the caller is not blocked; the list is only
        // logged, never returned or stored, and any exception is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> usernames= EMClient.getInstance().contactManager().getBlackListFromServer();
                    Mlog.i("zngy","从服务器获取黑名单列表:"+usernames.size());
                    for (String username:usernames){
                        Mlog.i("zngy","黑名单:"+username);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取黑名单列表
     */
    public static List<String> getBlackListUsernames(){
        return EMClient.getInstance().contactManager().getBlackListUsernames();
    }

    /**
     * 添加到黑名单
     */
    public static void addUserToBlackList(String username,boolean flag){
        try {
            // Runs on the caller's thread; a failure is printed and swallowed, so the caller
            // cannot tell whether the user was added.
            EMClient.getInstance().contactManager().addUserToBlackList(username,flag);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从黑名单中移除
     */
    public static void removeUserFromBlackList(String username){
        try {
            EMClient.getInstance().contactManager().removeUserFromBlackList(username);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
