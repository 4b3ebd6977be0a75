package com.tellevel.live.bean;

import com.tellevel.live.db.orm.annotation.Id;
import com.tellevel.live.db.orm.annotation.Table;
import com.tellevel.live.db.orm.annotation.Transient;
import java.io.Serializable;

/**
 * A user or host: server answers, message attributes and the TxDb row of table user
 * (BaseDao.CREATE_USER), so the field names are its columns. sex 1 male; isUser 1 user, 2 applying, 4+ host;
 * online 1 free, 2 busy, 3 offline.
 */
@Table("user")
public class UserDo implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    @Id
    private Long _id;
    private String userId;
    private String imId;
    private String imPwd;
    private String nick;
    private String face;
    private int sex;
    private long birthday;
    private int age;
    private String address;
    private int height;
    private String sign;
    private int follow;
    private int fans;
    private int price;
    private int calledRate;
    private int state;
    private int balance;
    private String token;
    private boolean invite;
    private String inviteCode;
    private int good_perceng;
    private String wxId;
    private String tag;
    private boolean attention;
    private int isUser;
    private int u_heavy;
    private String u_star;
    private String u_skill;
    private String u_phone;
    private int starsize;
    private String cover;
    private String comment_tag;
    private String randomUid;
    private String bound_code;
    private int online;
    private boolean isMe;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getImId() { return imId; }
    public void setImId(String imId) { this.imId = imId; }
    public String getImPwd() { return imPwd; }
    public void setImPwd(String imPwd) { this.imPwd = imPwd; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public int getFollow() { return follow; }
    public void setFollow(int follow) { this.follow = follow; }
    public int getFans() { return fans; }
    public void setFans(int fans) { this.fans = fans; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getCalledRate() { return calledRate; }
    public void setCalledRate(int calledRate) { this.calledRate = calledRate; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getBalance() { return balance; }
    public void setBalance(int balance) { this.balance = balance; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public boolean getInvite() { return invite; }
    public void setInvite(boolean invite) { this.invite = invite; }
    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
    public int getGood_perceng() { return good_perceng; }
    public void setGood_perceng(int good_perceng) { this.good_perceng = good_perceng; }
    public String getWxId() { return wxId; }
    public void setWxId(String wxId) { this.wxId = wxId; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public boolean getAttention() { return attention; }
    public void setAttention(boolean attention) { this.attention = attention; }
    public int getIsUser() { return isUser; }
    public void setIsUser(int isUser) { this.isUser = isUser; }
    public int getU_heavy() { return u_heavy; }
    public void setU_heavy(int u_heavy) { this.u_heavy = u_heavy; }
    public String getU_star() { return u_star; }
    public void setU_star(String u_star) { this.u_star = u_star; }
    public String getU_skill() { return u_skill; }
    public void setU_skill(String u_skill) { this.u_skill = u_skill; }
    public String getU_phone() { return u_phone; }
    public void setU_phone(String u_phone) { this.u_phone = u_phone; }
    public int getStarsize() { return starsize; }
    public void setStarsize(int starsize) { this.starsize = starsize; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getComment_tag() { return comment_tag; }
    public void setComment_tag(String comment_tag) { this.comment_tag = comment_tag; }
    public String getRandomUid() { return randomUid; }
    public void setRandomUid(String randomUid) { this.randomUid = randomUid; }
    public String getBound_code() { return bound_code; }
    public void setBound_code(String bound_code) { this.bound_code = bound_code; }
    public int getOnline() { return online; }
    public void setOnline(int online) { this.online = online; }
    public void setIsMe(boolean isMe) { this.isMe = isMe; }
}
