package com.tellevel.live.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.UserDo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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

    @Test
    public void userStoredAtDbVersionTwoSurvivesTheUpgrade() {
        final File file = new File(context.getCacheDir(), "live_db_v2");
        SQLiteDatabase v2 = SQLiteDatabase.openOrCreateDatabase(file, null);
        StringBuilder cols = new StringBuilder("_id INTEGER PRIMARY KEY autoincrement, userId TEXT, imId TEXT, imPwd TEXT, password TEXT, nick TEXT");
        for (int i = 6; i < 34; i++) cols.append(", c").append(i);  // version 2 had 34 user columns
        v2.execSQL("create table user (" + cols + ")");
        v2.execSQL("create table tag (_id INTEGER PRIMARY KEY autoincrement, iconUrl TEXT, text TEXT, type INTEGER, orderTag INTEGER)");
        v2.execSQL("insert into user (userId, nick) values ('42', '小明')");
        v2.setVersion(2);
        v2.close();
        Context old = new ContextWrapper(context) {
            @Override public Context getApplicationContext() { return this; }
            @Override public File getDatabasePath(String name) { return file; }
        };
        assertEquals("小明", new UserDao(old).getUser("42").getNick());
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
