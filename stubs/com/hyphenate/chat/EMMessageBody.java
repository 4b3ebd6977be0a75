// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public abstract class EMMessageBody {
    /** The body as the relay carries it. */
    abstract JSONObject toJson();
}
