package com.tellevel.live.bean;

/**
 * A call record, a token-video record or a fan row (actions 10011, 10015-10017, 10068).
 */
public class CallBean {
    private String userId;
    private String nick;
    private String face;
    private String cover;
    private int price;
    private long talkTime;
    private long createTime;
    private Long playTime;
    private long videoId;
    private String videoCover;
    private int videoIncome;
    private int videoViewTimes;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public long getTalkTime() { return talkTime; }
    public void setTalkTime(long talkTime) { this.talkTime = talkTime; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public Long getPlayTime() { return playTime; }
    public void setPlayTime(Long playTime) { this.playTime = playTime; }
    public long getVideoId() { return videoId; }
    public void setVideoId(long videoId) { this.videoId = videoId; }
    public String getVideoCover() { return videoCover; }
    public void setVideoCover(String videoCover) { this.videoCover = videoCover; }
    public int getVideoIncome() { return videoIncome; }
    public void setVideoIncome(int videoIncome) { this.videoIncome = videoIncome; }
    public int getVideoViewTimes() { return videoViewTimes; }
    public void setVideoViewTimes(int videoViewTimes) { this.videoViewTimes = videoViewTimes; }
}
