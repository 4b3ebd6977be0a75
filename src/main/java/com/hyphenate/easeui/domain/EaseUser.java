package com.hyphenate.easeui.domain;

/**
 * A chat user as the EaseUI user-profile provider describes it.
 */
public class EaseUser {
    private final String nick;

    public EaseUser(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }
}
