package com.tellevel.live.bean;

import java.util.List;

/**
 * Auto-login answer (actions 10002, 10005): IM login, token and the tab lists.
 */
public class TagDo {
    private String userId;
    private String imId;
    private String imPwd;
    private String token;
    private List<TagInfo> topTag;
    private List<TagInfo> bottomTag;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getImId() { return imId; }
    public void setImId(String imId) { this.imId = imId; }
    public String getImPwd() { return imPwd; }
    public void setImPwd(String imPwd) { this.imPwd = imPwd; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public List<TagInfo> getTopTag() { return topTag; }
    public void setTopTag(List<TagInfo> topTag) { this.topTag = topTag; }
    public List<TagInfo> getBottomTag() { return bottomTag; }
    public void setBottomTag(List<TagInfo> bottomTag) { this.bottomTag = bottomTag; }
}
