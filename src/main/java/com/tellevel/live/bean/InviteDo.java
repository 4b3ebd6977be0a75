package com.tellevel.live.bean;

/**
 * The user's invitation code and its rewards (action 10051).
 */
public class InviteDo {
    private String inviteCode;
    private int inviteCount;
    private int diamond;

    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
    public int getInviteCount() { return inviteCount; }
    public void setInviteCount(int inviteCount) { this.inviteCount = inviteCount; }
    public int getDiamond() { return diamond; }
    public void setDiamond(int diamond) { this.diamond = diamond; }
}
