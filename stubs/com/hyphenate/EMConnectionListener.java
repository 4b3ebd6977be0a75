// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** errorCode 206: the account logged in on another device; 207: account removed; 300: relay not reachable. */
    void onDisconnected(int errorCode);
}
