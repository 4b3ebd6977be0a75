package com.tellevel.live.bean;

/**
 * A tab of the find page (topTag) or of the main bar (bottomTag); type and orderTag are never null when sorted.
 */
public class TagInfo {
    private Integer type;
    private String text;
    private boolean isVisible;
    private Integer orderTag;

    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean getVisible() { return isVisible; }
    public void setIsVisible(boolean isVisible) { this.isVisible = isVisible; }
    public Integer getOrderTag() { return orderTag; }
    public void setOrderTag(Integer orderTag) { this.orderTag = orderTag; }
}
