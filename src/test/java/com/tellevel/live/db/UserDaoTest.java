package com.tellevel.live.db;

import android.content.Context;

import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.UserDo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local user and chat-user tables, through UserDao and ChatUserDao on TxDb. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private Context context;

    @Before
    public void createTables() {
        context = RuntimeEnvironment.getApplication();
        new BaseDao(context).init();
        new ChatUserBaseDao(context).init();
    }

    @Test
    public void userIsSavedUpdatedAndReadBack() {
        UserDao dao = new UserDao(context);
        UserDo user = new UserDo();
        user.setUserId("42");
        user.setNick("小明");
        user.setBalance(10);
        user.setInvite(true);
        assertEquals("小明", dao.saveOrUpdateUser(user).getNick());

        user.setNick("小红");
        user.setBalance(5);
        dao.saveOrUpdateUser(user);
        UserDo back = dao.getUser("42");
        assertEquals("小红", back.getNick());
        assertEquals(5, back.getBalance());
        assertTrue(back.getInvite());
        assertEquals(1, dao.db.findAllForList(UserDo.class).size());
        assertNull(dao.getUser(null));

        dao.clear();
        assertNull(dao.getUser("42"));
    }

    @Test
    public void chatUsersAreKeptByImId() {
        ChatUserDao dao = new ChatUserDao(context);
        dao.saveOrUpdateUser(chatUser("im1", "甲"));
        dao.saveOrUpdateUser(chatUser("im2", "乙"));
        assertEquals("丙", dao.saveOrUpdateUser(chatUser("im1", "丙")).getUser_nick());
        assertEquals("乙", dao.getUser("im2").getUser_nick());
        assertEquals(2, dao.db.findAllForList(ChatUserInfo.class).size());

        assertTrue(dao.deleteUser("im2"));
        assertFalse(dao.deleteUser("im2"));
        assertNull(dao.getUser("im2"));
    }

    private static ChatUserInfo chatUser(String imId, String nick) {
        ChatUserInfo u = new ChatUserInfo();
        u.setIm_id(imId);
        u.setUser_id("u" + imId);
        u.setUser_nick(nick);
        u.setUser_age(20);
        return u;
    }
}
