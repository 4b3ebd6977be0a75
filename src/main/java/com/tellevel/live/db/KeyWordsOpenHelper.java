/*
 * Keeps a local database of sensitive words in the words table, one word per row, reached through
 * a single lazily created instance. insert splits a #-separated string into rows on a database the
 * caller supplies. update opens the writable database itself, applies a list of SensitiveInfo
 * changes and closes the database at the end. update and onDowngrade store a version number
 * through PropertiesUtil.
 */
package com.tellevel.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellevel.live.bean.SensitiveInfo;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;

import java.util.List;

public class KeyWordsOpenHelper extends SQLiteOpenHelper {
    public static final String dbName = "keywords";
    private static final int version = 1;
    public static final String TABLE = "words";

    /**
     * volatile lets the unsynchronized first check see an instance that another thread has fully
     * built.
     */
    private static volatile KeyWordsOpenHelper uniqueInstance = null;

    /**
     * Double-checked locking: only the first call builds the helper, so only the context from that
     * call is used.
     */
    public static KeyWordsOpenHelper getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (KeyWordsOpenHelper.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new KeyWordsOpenHelper(context);
                }
            }
        }
        return uniqueInstance;
    }

    private KeyWordsOpenHelper(Context context) {
        super(context, dbName, null, version);
    }

    public String CREATE_TABLE_WORDS = "CREATE TABLE if not exists " + TABLE + "(" + "_id INTEGER PRIMARY KEY autoincrement,"
            + "sensitive TEXT" + ");";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first created; because of if-not-exists, a repeat run
        // changes nothing.
        db.execSQL(CREATE_TABLE_WORDS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @Description 降版本
     * @see SQLiteOpenHelper#onDowngrade(SQLiteDatabase, int, int)
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This override replaces SQLiteOpenHelper's default downgrade, which throws. Opening with
        // a lower version therefore succeeds, and only the new version is stored; no table
        // changes.
        PropertiesUtil.getInstance().setDBversion(newVersion);
    }

    /**
     * The caller passes an open database, so the caller owns its transaction and its closing.
     */
    public boolean insert(SQLiteDatabase sqLiteDatabase, String sensitive) {
        if (sensitive == null || sensitive.equals("")) {
            return false;
        }
        // 创建ContentValues对象
        long result = 0;
        // One ContentValues is reused, and each put replaces the previous sensitive value before
        // the next insert.
        ContentValues values = new ContentValues();
        // 向该对象中插入键值对，其中键是列名，值是希望插入到这一列的值，值必须和数据库当中的数据类型一致
        sensitive = sensitive.trim();
        // Only the outer whitespace is trimmed, and split drops trailing empty pieces: " a##b# "
        // becomes "a", "" and "b", so an empty word is still inserted.
        String[] wordArray = sensitive.split("#");
        for (String string : wordArray) {
            values.put("sensitive", string);
            // 调用insert()方法将数据插入到数据库当中
            result += sqLiteDatabase.insert(TABLE, null, values);
        }
        // The summed row ids decide the result: ids 4 and 5 give 9, which is true, but a failed
        // insert (-1) next to row id 1 gives 0, which is false.
        if (result > 0)
            return true;
        return false;

    }

    /**
     * Each flagged item runs in its own transaction. Type 0 inserts its words, and any other type
     * deletes rows equal to each word. A failure rolls back only that item and stops the loop.
     */
    public boolean update(List<SensitiveInfo> updateList) {
        if (updateList == null || updateList.size() == 0) {
            return false;
        }
        boolean isSuccess = false;
        // This is the helper's own connection, which the outer finally closes once all items are
        // done.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            for (SensitiveInfo sensitiveInfo : updateList) {
                if (sensitiveInfo.isUpdate()) {
                    sqLiteDatabase.beginTransaction();
                    try {
                        if (sensitiveInfo.getType() == 0) {
                            // 创建ContentValues对象
                            ContentValues values = new ContentValues();
                            String trim = sensitiveInfo.getWords().trim();
                            // Splits the words the same way insert does, so each # piece becomes
                            // one row.
                            String[] wordArray = trim.split("#");
                            for (String string : wordArray) {
                                values.put("sensitive", string);
                                // 调用insert()方法将数据插入到数据库当中
                                sqLiteDatabase.insert(TABLE, null, values);
                            }
                        } else {
                            String trim = sensitiveInfo.getWords().trim();
                            String[] wordArray = trim.split("#");
                            for (String string : wordArray) {
                                // Deletes every row whose sensitive text equals the piece exactly.
                                sqLiteDatabase.delete(TABLE, " sensitive =?", new String[] { string });
                            }
                        }
                        // 事务设置成功
                        sqLiteDatabase.setTransactionSuccessful();
                        // Set once any flagged item commits and never cleared, so a later failed
                        // item still leaves the result true.
                        isSuccess = true;
                    } catch (Exception e) {
                        Mlog.e("KeyWordsOpenHelper", "keywords数据库操作异常");
                        // break skips the version store below for the failed item, so the stored
                        // version stays at the last item that got through.
                        break;
                    } finally {
                        // 结束事务
                        sqLiteDatabase.endTransaction();
                    }
                }
                // The stored version advances for every item that was not flagged or whose
                // transaction committed.
                PropertiesUtil.getInstance().setDBversion(sensitiveInfo.getVersion());
            }

        } catch (Exception e) {
            // Exceptions outside an item's transaction, such as from the version store, end
            // processing here without being rethrown.
            e.printStackTrace();
        } finally {
            // After this close, the next update call reopens the database through
            // getWritableDatabase.
            sqLiteDatabase.close();
        }
        // Also false when no item was flagged, even though their versions were stored.
        return isSuccess;
    }
}
