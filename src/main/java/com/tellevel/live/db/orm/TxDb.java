package com.tellevel.live.db.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellevel.live.db.orm.annotation.Id;
import com.tellevel.live.db.orm.annotation.Table;
import com.tellevel.live.db.orm.annotation.Transient;
import com.tellevel.live.util.Mlog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Small reflection-based SQLite layer. An entity is stored in the table its @Table names (else its
 * class name); each non-static, non-@Transient field goes to the column of the same name, when the
 * table has one. The @Id field (or _id) is the autoincrement key: never written, only read back.
 */
public class TxDb {
    private static final Map<String, SQLiteOpenHelper> helpers = new HashMap<>();
    private final SQLiteOpenHelper helper;
    private final boolean debug;

    private TxDb(SQLiteOpenHelper helper, boolean debug) {
        this.helper = helper;
        this.debug = debug;
    }

    /** One open helper per application, database and upgrade listener, shared by every DAO made with them. */
    public static TxDb create(final DaoConfig config) {
        Context app = config.context.getApplicationContext() == null ? config.context : config.context.getApplicationContext();
        String key = System.identityHashCode(app) + config.dbName
                + (config.dbUpdateListener == null ? "" : config.dbUpdateListener.getClass().getName());
        synchronized (helpers) {
            SQLiteOpenHelper helper = helpers.get(key);
            if (helper == null) {
                helper = new SQLiteOpenHelper(app, config.dbName, null, config.dbVersion) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        if (config.dbUpdateListener != null) {
                            config.dbUpdateListener.onUpgrade(db, oldVersion, newVersion);
                        }
                    }
                };
                helpers.put(key, helper);
            }
            return new TxDb(helper, config.debug);
        }
    }

    public void execSql(String sql) {
        log(sql);
        helper.getWritableDatabase().execSQL(sql);
    }

    /** Returns the new row id, or -1 when the row could not be stored. */
    public long insert(Object entity) {
        String table = tableName(entity.getClass());
        log("insert " + table);
        return helper.getWritableDatabase().insert(table, null, values(entity, table));
    }

    public int update(Object entity, String where, String[] args) {
        String table = tableName(entity.getClass());
        log("update " + table + " where " + where);
        try {
            return helper.getWritableDatabase().update(table, values(entity, table), emptyToNull(where), args);
        } catch (RuntimeException e) {
            Mlog.e("TxDb", "update " + table + ": " + e);
            return -1;
        }
    }

    /** A null or empty where deletes every row. */
    public int delete(Class<?> type, String where, String[] args) {
        String table = tableName(type);
        log("delete " + table + " where " + where);
        where = emptyToNull(where);
        return helper.getWritableDatabase().delete(table, where, where == null ? null : args);
    }

    public <T> T findForObject(Class<T> type, String where, String[] args) {
        List<T> list = query(type, where, args, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAllForList(Class<T> type) {
        return query(type, null, null, null);
    }

    private <T> List<T> query(Class<T> type, String where, String[] args, String limit) {
        List<T> list = new ArrayList<>();
        String table = tableName(type);
        log("select " + table + " where " + where);
        Cursor c = null;
        try {
            c = helper.getReadableDatabase().query(table, null, emptyToNull(where), args, null, null, null, limit);
            Map<String, Field> fields = fields(type);
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T row = ctor.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Field f = fields.get(c.getColumnName(i));
                    if (f != null && !c.isNull(i)) {
                        f.set(row, read(c, i, f.getType()));
                    }
                }
                list.add(row);
            }
        } catch (Exception e) {
            Mlog.e("TxDb", "query " + table + ": " + e);
        } finally {
            if (c != null) c.close();
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        return null;
    }

    private ContentValues values(Object entity, String table) {
        Set<String> columns = columns(table);
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(entity.getClass()).values()) {
                if (f.isAnnotationPresent(Id.class) || "_id".equals(f.getName()) || !columns.contains(f.getName())) {
                    continue;
                }
                Object v = f.get(entity);
                String name = f.getName();
                // null leaves the column as it is: screens update the stored user with partial copies
                if (v == null) continue;
                if (v instanceof Boolean) cv.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Integer || v instanceof Short) cv.put(name, ((Number) v).intValue());
                else if (v instanceof Long) cv.put(name, (Long) v);
                else if (v instanceof Float || v instanceof Double) cv.put(name, ((Number) v).doubleValue());
                else cv.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private Set<String> columns(String table) {
        Set<String> set = new HashSet<>();
        Cursor c = helper.getReadableDatabase().rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) set.add(c.getString(c.getColumnIndex("name")));
        } finally {
            c.close();
        }
        return set;
    }

    private static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> map = new HashMap<>();
        for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Transient.class)
                        || map.containsKey(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                map.put(f.getName(), f);
            }
        }
        return map;
    }

    private static String tableName(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        return t != null ? t.value() : type.getSimpleName();
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private void log(String msg) {
        if (debug) Mlog.d("TxDb", msg);
    }

    /** Settings of a database: its file name, version, upgrade listener and debug logging. */
    public static class DaoConfig {
        private Context context;
        private String dbName;
        private boolean debug;
        private int dbVersion = 1;
        private DbUpdateListener dbUpdateListener;

        public void setContext(Context context) { this.context = context; }

        public void setDbName(String dbName) { this.dbName = dbName; }

        public void setDebug(boolean debug) { this.debug = debug; }

        public void setDbVersion(int dbVersion) { this.dbVersion = dbVersion; }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) { this.dbUpdateListener = dbUpdateListener; }
    }

    /** Called when the stored database version is lower than DaoConfig's. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
