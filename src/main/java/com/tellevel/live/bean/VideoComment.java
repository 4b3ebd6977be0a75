package com.tellevel.live.bean;

/**
 * A comment on a private video (action 10042, video_comments).
 */
public class VideoComment {
    private String uid;
    private String nick;
    private String face;
    private String content;
    private long time;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
