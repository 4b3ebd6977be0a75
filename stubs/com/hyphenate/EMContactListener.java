// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate;

public interface EMContactListener {
    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);

    void onContactDeleted(String username);

    void onContactAdded(String username);
}
