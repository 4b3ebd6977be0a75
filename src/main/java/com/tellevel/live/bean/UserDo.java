package com.tellevel.live.bean;

import com.tellevel.live.db.orm.annotation.Id;
import com.tellevel.live.db.orm.annotation.Table;
import com.tellevel.live.db.orm.annotation.Transient;
import java.io.Serializable;

/**
 * A user or host: server answers, message attributes and the TxDb row of table user
 * (BaseDao.CREATE_USER), so the field names are its columns. Numbers and flags are boxed, null until set (the
 * getters answer 0 or false), so a partial copy saved through UserDao.updateUser leaves the others as stored.
 * sex 1 male; isUser 1 user, 2 applying, 4+ host; online 1 free, 2 busy, 3 offline.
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
    private Integer sex;
    private Long birthday;
    private Integer age;
    private String address;
    private Integer height;
    private String sign;
    private Integer follow;
    private Integer fans;
    private Integer price;
    private Integer calledRate;
    private Integer state;
    private Integer balance;
    private String token;
    private Boolean invite;
    private String inviteCode;
    private Integer good_perceng;
    private String wxId;
    private String tag;
    private Boolean attention;
    private Integer isUser;
    private Integer u_heavy;
    private String u_star;
    private String u_skill;
    private String u_phone;
    private Integer starsize;
    private String cover;
    private String comment_tag;
    private String randomUid;
    private String bound_code;
    private Integer online;
    private Boolean isMe;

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
    public int getSex() { return sex == null ? 0 : sex; }
    public void setSex(int sex) { this.sex = sex; }
    public long getBirthday() { return birthday == null ? 0 : birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public int getAge() { return age == null ? 0 : age; }
    public void setAge(int age) { this.age = age; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getHeight() { return height == null ? 0 : height; }
    public void setHeight(int height) { this.height = height; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public int getFollow() { return follow == null ? 0 : follow; }
    public void setFollow(int follow) { this.follow = follow; }
    public int getFans() { return fans == null ? 0 : fans; }
    public void setFans(int fans) { this.fans = fans; }
    public int getPrice() { return price == null ? 0 : price; }
    public void setPrice(int price) { this.price = price; }
    public int getCalledRate() { return calledRate == null ? 0 : calledRate; }
    public void setCalledRate(int calledRate) { this.calledRate = calledRate; }
    public int getState() { return state == null ? 0 : state; }
    public void setState(int state) { this.state = state; }
    public int getBalance() { return balance == null ? 0 : balance; }
    public void setBalance(int balance) { this.balance = balance; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public boolean getInvite() { return invite != null && invite; }
    public void setInvite(boolean invite) { this.invite = invite; }
    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
    public int getGood_perceng() { return good_perceng == null ? 0 : good_perceng; }
    public void setGood_perceng(int good_perceng) { this.good_perceng = good_perceng; }
    public String getWxId() { return wxId; }
    public void setWxId(String wxId) { this.wxId = wxId; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public boolean getAttention() { return attention != null && attention; }
    public void setAttention(boolean attention) { this.attention = attention; }
    public int getIsUser() { return isUser == null ? 0 : isUser; }
    public void setIsUser(int isUser) { this.isUser = isUser; }
    public int getU_heavy() { return u_heavy == null ? 0 : u_heavy; }
    public void setU_heavy(int u_heavy) { this.u_heavy = u_heavy; }
    public String getU_star() { return u_star; }
    public void setU_star(String u_star) { this.u_star = u_star; }
    public String getU_skill() { return u_skill; }
    public void setU_skill(String u_skill) { this.u_skill = u_skill; }
    public String getU_phone() { return u_phone; }
    public void setU_phone(String u_phone) { this.u_phone = u_phone; }
    public int getStarsize() { return starsize == null ? 0 : starsize; }
    public void setStarsize(int starsize) { this.starsize = starsize; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getComment_tag() { return comment_tag; }
    public void setComment_tag(String comment_tag) { this.comment_tag = comment_tag; }
    public String getRandomUid() { return randomUid; }
    public void setRandomUid(String randomUid) { this.randomUid = randomUid; }
    public String getBound_code() { return bound_code; }
    public void setBound_code(String bound_code) { this.bound_code = bound_code; }
    public int getOnline() { return online == null ? 0 : online; }
    public void setOnline(int online) { this.online = online; }
    public void setIsMe(boolean isMe) { this.isMe = isMe; }
}
