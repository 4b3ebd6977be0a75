// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/** The blacklist, kept by the relay per account; the client holds the last list it saw. */
public class EMContactManager {
    private final EMClient client;
    private volatile List<String> blacklist = new ArrayList<String>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    /** Friend requests are not used by the app, so the listener never hears anything. */
    public void setContactListener(EMContactListener listener) {
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        return blacklist("get", null);
    }

    public List<String> getBlackListUsernames() {
        return new ArrayList<String>(blacklist);
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        blacklist("add", username);
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        blacklist("remove", username);
    }

    private List<String> blacklist(String op, String username) throws HyphenateException {
        JSONObject body = new JSONObject();
        body.put("op", op);
        body.put("user", username);
        List<String> users = client.request("blacklist", body).getJSONArray("users").toJavaList(String.class);
        blacklist = users;
        return new ArrayList<String>(users);
    }

    void reset() {
        blacklist = new ArrayList<String>();
    }
}
