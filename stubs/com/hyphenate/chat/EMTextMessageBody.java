// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public class EMTextMessageBody extends EMMessageBody {
    final String text;

    public EMTextMessageBody(String text) {
        this.text = text;
    }

    public String getMessage() {
        return text;
    }

    @Override
    JSONObject toJson() {
        JSONObject j = new JSONObject();
        j.put("txt", text);
        return j;
    }

    @Override
    public String toString() {
        return "txt:\"" + text + "\"";
    }
}
