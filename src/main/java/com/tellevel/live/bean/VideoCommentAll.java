package com.tellevel.live.bean;

import java.util.List;

/**
 * Comments of a private video with their total (action 10042, filled by hand in JsonUtil).
 */
public class VideoCommentAll {
    private int commentCount;
    private List<VideoComment> commentList;

    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public List<VideoComment> getCommentList() { return commentList; }
    public void setCommentList(List<VideoComment> commentList) { this.commentList = commentList; }
}
