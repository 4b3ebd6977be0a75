package com.tellevel.live.bean;

/**
 * An app update (action 10027).
 */
public class UpdateDo {
    private String version;
    private String title;
    private String tip;
    private String url;
    private boolean force;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isForce() { return force; }
    public void setForce(boolean force) { this.force = force; }
}
