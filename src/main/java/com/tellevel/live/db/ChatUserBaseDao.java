/*
 * Opens the same live_db database through TxDb at version 5 and defines the nine-column chatuser
 * table. Its upgrade listener has an empty body, so an upgrade run through this class changes no
 * table. init creates chatuser when it is missing, and subclasses query through the protected db
 * field.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tellevel.live.db.orm.TxDb;
import com.tellevel.live.util.Mlog;

public class ChatUserBaseDao {
    public static final String CHAT_USER_TABLE = "chatuser";
    /**
     * Column order here is the table layout; because of if-not-exists, repeated init calls keep
     * existing rows.
     */
    public String CREATE_USER = "CREATE TABLE if not exists  " + CHAT_USER_TABLE + " (" + "_id INTEGER PRIMARY KEY autoincrement,"
            + "user_id TEXT," + "im_id TEXT," + "im_password TEXT," + "im_nick TEXT," + "user_face TEXT,"
            + "user_nick TEXT," + "user_sex INTEGER," + "user_age INTEGER"

            + ");";

    protected TxDb db;

    public ChatUserBaseDao(Context context) {
        TxDb.DaoConfig config = new TxDb.DaoConfig();
        config.setContext(context);
        config.setDbName("live_db");
        config.setDebug(false);
        config.setDbVersion(5);
        config.setDbUpdateListener(new TxDb.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        });
        db = TxDb.create(config);
    }

    public void init() {
        Mlog.i("zngy", " ChatUserBaseDao init table");
        String userSql = CREATE_USER;
        db.execSql(userSql);
    }

}
