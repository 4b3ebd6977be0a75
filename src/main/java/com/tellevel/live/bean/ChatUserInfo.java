package com.tellevel.live.bean;

import com.tellevel.live.db.orm.annotation.Id;
import com.tellevel.live.db.orm.annotation.Table;

/**
 * A chat peer (action 10039), cached as a TxDb row of table chatuser: field names are its columns.
 */
@Table("chatuser")
public class ChatUserInfo {
    @Id
    private Long _id;
    private String user_id;
    private String im_id;
    private String user_nick;
    private String user_face;
    private int user_sex;
    private int user_age;

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getIm_id() { return im_id; }
    public void setIm_id(String im_id) { this.im_id = im_id; }
    public String getUser_nick() { return user_nick; }
    public void setUser_nick(String user_nick) { this.user_nick = user_nick; }
    public String getUser_face() { return user_face; }
    public void setUser_face(String user_face) { this.user_face = user_face; }
    public int getUser_sex() { return user_sex; }
    public void setUser_sex(int user_sex) { this.user_sex = user_sex; }
    public int getUser_age() { return user_age; }
    public void setUser_age(int user_age) { this.user_age = user_age; }
}
