// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Local conversations of the logged-in account, sending through the relay, and delivery of fetched messages. */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private String owner;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** A copy, so callers may delete conversations while they walk it. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (conversations) {
            return new Hashtable<String, EMConversation>(conversations);
        }
    }

    /** null when there is no conversation with that user. */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            return conversations.get(username);
        }
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (conversations) {
            return conversations.remove(username) != null;
        }
    }

    public void markAllConversationsAsRead() {
        for (EMConversation c : getAllConversations().values()) c.markAllMessagesAsRead();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message in the local conversation (CMD messages are not stored), then posts it to the
     * relay in the background and reports the result to the message's status callback.
     */
    public void sendMessage(final EMMessage message) {
        message.from = client.user;
        if (message.type != EMMessage.Type.CMD) conversation(message.to).add(message);
        client.io.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                JSONObject msg = message.toJson();
                body.put("msg", msg);
                try {
                    if (message.body instanceof EMImageMessageBody) {
                        msg.getJSONObject("body").put("data", Base64.encodeToString(read(((EMImageMessageBody) message.body).localUrl), Base64.NO_WRAP));
                    }
                    JSONObject answer = client.request("send", body);
                    if (message.body instanceof EMImageMessageBody) {
                        ((EMImageMessageBody) message.body).remoteUrl = client.baseUrl() + answer.getString("url");
                    }
                } catch (HyphenateException e) {
                    if (message.callBack != null) message.callBack.onError(e.getErrorCode(), e.getMessage());
                    return;
                } catch (IOException e) {
                    if (message.callBack != null) message.callBack.onError(1, "image file not readable: " + e.getMessage());
                    return;
                }
                if (message.callBack != null) message.callBack.onSuccess();
            }
        });
    }

    private static byte[] read(String path) throws IOException {
        File f = new File(path);
        byte[] b = new byte[(int) f.length()];
        FileInputStream in = new FileInputStream(f);
        try {
            for (int off = 0, n; off < b.length && (n = in.read(b, off, b.length - off)) > 0; ) off += n;
        } finally {
            in.close();
        }
        return b;
    }

    private EMConversation conversation(String username) {
        synchronized (conversations) {
            EMConversation c = conversations.get(username);
            if (c == null) conversations.put(username, c = new EMConversation(username));
            return c;
        }
    }

    /** Messages fetched by the poll: stored and handed to the listeners on the main thread. */
    void deliver(int gen, JSONArray fetched) {
        if (fetched == null || fetched.isEmpty()) return;
        final List<EMMessage> messages = new ArrayList<EMMessage>();
        for (int i = 0; i < fetched.size(); i++) messages.add(EMMessage.fromJson(fetched.getJSONObject(i), client.baseUrl()));
        client.post(gen, new Runnable() {
            @Override
            public void run() {
                List<EMMessage> chat = new ArrayList<EMMessage>();
                List<EMMessage> cmd = new ArrayList<EMMessage>();
                for (EMMessage m : messages) {
                    if (m.type == EMMessage.Type.CMD) {
                        cmd.add(m);
                    } else {
                        m.unread = true;
                        conversation(m.from).add(m);
                        chat.add(m);
                    }
                }
                for (EMMessageListener l : listeners) {
                    if (!chat.isEmpty()) l.onMessageReceived(chat);
                    if (!cmd.isEmpty()) l.onCmdMessageReceived(cmd);
                }
            }
        }, 0);
    }

    /** A new login: another account's conversations are not shown. */
    void owner(String username) {
        synchronized (conversations) {
            if (!username.equals(owner)) conversations.clear();
            owner = username;
        }
    }

    void reset() {
        listeners.clear();
        synchronized (conversations) {
            conversations.clear();
            owner = null;
        }
    }
}
