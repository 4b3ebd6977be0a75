package com.tellevel.live.bean;

/**
 * A photo or video of a user (action 10019): status 2 is approved.
 */
public class PicBean {
    private String id;
    private String url;
    private String cover;
    private int price;
    private int status;
    private boolean isVideoFace;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public boolean getIsVideoFace() { return isVideoFace; }
    public void setIsVideoFace(boolean isVideoFace) { this.isVideoFace = isVideoFace; }
}
