package com.tellevel.live.bean;

import java.util.List;

/**
 * Evaluations of a host with their total (action 10026, filled by hand in JsonUtil).
 */
public class CommentsBean {
    private int total;
    private List<EvaluateBean> commentList;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<EvaluateBean> getCommentList() { return commentList; }
    public void setCommentList(List<EvaluateBean> commentList) { this.commentList = commentList; }
}
