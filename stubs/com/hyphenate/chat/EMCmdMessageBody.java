// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    JSONObject toJson() {
        JSONObject j = new JSONObject();
        j.put("action", action);
        return j;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
