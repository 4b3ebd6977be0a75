package com.tellevel.live.bean;

/**
 * A recommended host (action 10031); select is the list's check mark, set from the start so that 关注全部
 * follows every tile shown.
 */
public class RecommendBean implements java.io.Serializable {
    private String uid;
    private String imId;
    private String name;
    private String face;
    private String cover;
    private int sex;
    private boolean select = true;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getImId() { return imId; }
    public void setImId(String imId) { this.imId = imId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
