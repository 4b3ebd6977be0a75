/*
 * Data holder for one tag: its tag_id, its c_type category, its display name and a checked flag
 * for selection.
 */
package com.tellevel.live.bean;

public class LabelDo {
    int tag_id;
    /**
     * 标签分类，1：正常问题类标签，不通过进入私信窗口，2：私信问题标签，选中进入私信_info：标签选中时提示信息
     */
    int c_type;

    String tag_name;

    /**
     * The flag starts false; it is written by setCheck and read by getIsCheck.
     */
    boolean isCheck;

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public int getC_type() {
        return c_type;
    }

    public void setC_type(int c_type) {
        this.c_type = c_type;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

}
