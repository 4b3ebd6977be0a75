// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

/** Offline push is a device: the push nickname is only kept here. */
public class EMPushManager {
    private volatile String nickname = "";

    public EMPushConfigs getPushConfigs() throws com.hyphenate.exceptions.HyphenateException {
        return new EMPushConfigs(nickname);
    }

    public boolean updatePushNickname(String nickname) {
        this.nickname = nickname;
        return true;
    }
}
