package com.tellevel.live.bean;

/**
 * A banner of the find tab (action 10007, FindDo.banner).
 */
public class AdBean {
    private String photoUrl;
    private String targetUrl;

    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getTargetUrl() { return targetUrl; }
    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
}
