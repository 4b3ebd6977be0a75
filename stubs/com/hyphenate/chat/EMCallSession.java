// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

public class EMCallSession {
    final String callId;
    final String remote;
    final boolean caller;
    private final String ext;

    EMCallSession(String callId, String remote, String ext, boolean caller) {
        this.callId = callId;
        this.remote = remote;
        this.ext = ext;
        this.caller = caller;
    }

    public String getExt() {
        return ext;
    }
}
