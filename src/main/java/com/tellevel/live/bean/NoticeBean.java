package com.tellevel.live.bean;

/**
 * The notice board of action 10064: isPop 0 shows the dialog with title and content.
 */
public class NoticeBean {
    private int isPop;
    private String title;
    private String content;

    public int getIsPop() { return isPop; }
    public void setIsPop(int isPop) { this.isPop = isPop; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
