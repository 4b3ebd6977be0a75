package com.tellevel.live.bean;

/**
 * An evaluation of a host (action 10026, comments).
 */
public class EvaluateBean {
    private String userId;
    private String nick;
    private String face;
    private int sex;
    private int age;
    private String address;
    private String text;
    private float start;
    private long create_time;
    private String contentTag;
    private int c_type;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public float getStart() { return start; }
    public void setStart(float start) { this.start = start; }
    public long getCreate_time() { return create_time; }
    public void setCreate_time(long create_time) { this.create_time = create_time; }
    public String getContentTag() { return contentTag; }
    public void setContentTag(String contentTag) { this.contentTag = contentTag; }
    public int getC_type() { return c_type; }
    public void setC_type(int c_type) { this.c_type = c_type; }
}
