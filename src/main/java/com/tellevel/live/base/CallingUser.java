package com.tellevel.live.base;

import com.tellevel.live.bean.UserDo;

/** The user whose call came in while the app was in the background, and when it came. */
public class CallingUser {
    private static final CallingUser instance = new CallingUser();
    private UserDo calluser;
    private long callTime;

    public static CallingUser getInstance() {
        return instance;
    }

    public UserDo getCalluser() { return calluser; }

    public void setCalluser(UserDo calluser) { this.calluser = calluser; }

    public long getCallTime() { return callTime; }

    public void setCallTime(long callTime) { this.callTime = callTime; }

    public void clear() {
        calluser = null;
        callTime = 0;
    }
}
