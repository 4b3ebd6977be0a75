package com.tellevel.live.bean;

/**
 * A private video with its owner (actions 10008, 10009, 10046).
 */
public class SPBean {
    private String videoId;
    private String videoUrl;
    private String userId;
    private String imId;
    private String nick;
    private String face;
    private String cover;
    private Integer sex;
    private int age;
    private String address;
    private String description;
    private String text;
    private int price;
    private int views;

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getImId() { return imId; }
    public void setImId(String imId) { this.imId = imId; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public Integer getSex() { return sex; }
    public void setSex(Integer sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getViews() { return views; }
    public void setViews(int views) { this.views = views; }
}
