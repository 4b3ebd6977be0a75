package com.tellevel.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellevel.live.base.MyApplication;

/** The app's settings, kept in SharedPreferences. */
public class PropertiesUtil {
    private static PropertiesUtil instance;
    private final SharedPreferences sp;
    private Context context;

    private PropertiesUtil(Context context) {
        sp = context.getSharedPreferences("live_properties", Context.MODE_PRIVATE);
    }

    public static synchronized PropertiesUtil getInstance() {
        Context context = MyApplication.getContext();
        if (instance == null || instance.context != context) {
            instance = new PropertiesUtil(context);
            instance.context = context;
        }
        return instance;
    }

    public String getString(String key, String def) { return sp.getString(key, def); }

    public void setString(String key, String value) { sp.edit().putString(key, value).apply(); }

    public boolean getBoolean(String key, boolean def) { return sp.getBoolean(key, def); }

    public void setBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }

    public int getInt(String key, int def) { return sp.getInt(key, def); }

    public void setInt(String key, int value) { sp.edit().putInt(key, value).apply(); }

    public long getLong(String key, long def) { return sp.getLong(key, def); }

    public void setLong(String key, long value) { sp.edit().putLong(key, value).apply(); }

    /** IM ids of blocked users, each followed by '#'. */
    public String getBlackList() { return getString(SpKey.BLACK_LIST, ""); }

    public void setBlackList(String value) { setString(SpKey.BLACK_LIST, value); }

    /** Version of the local sensitive-word database. */
    public int getDBversion() { return getInt(SpKey.DB_VERSION, 0); }

    public void setDBversion(int version) { setInt(SpKey.DB_VERSION, version); }

    /** The push service's device token, sent in every request header. */
    public String getDevice_token() { return getString(SpKey.DEVICE_TOKEN, ""); }

    public void clear() { sp.edit().clear().apply(); }

    /** Setting keys. */
    public static class SpKey {
        public static final String APP_Version = "app_version";
        public static final String BLACK_LIST = "black_list";
        public static final String DB_VERSION = "db_version";
        public static final String DEVICE_TOKEN = "device_token";
        public static final String EVALUATE_TAG_LIST = "evaluate_tag_list";
        public static final String GIFT_LIST = "gift_list";
        public static final String HAS_EDIT_INFO = "has_edit_info";
        public static final String HAVEINIT = "have_init";
        public static final String LAST_LOGIN_TIME = "last_login_time";
        public static final String LATELY_VIDEO_PHONE_UID = "lately_video_phone_uid";
        public static final String LATELY_VIDEO_PHONE_USERID = "lately_video_phone_userid";
        public static final String MYCHANNEL = "my_channel";
        public static final String MYUSID = "my_usid";
        public static final String NEED_PLAY_VIDEO_ID = "need_play_video_id";
        public static final String ONLINE_HEART_TIME = "online_heart_time";
        public static final String PUSH_ONLINE_USER_LIMIT = "push_online_user_limit";
        public static final String PUSH_ONLINE_USER_NUM = "push_online_user_num";
        public static final String PUSH_ONLINE_USER_TIME = "push_online_user_time";
        public static final String PUSH_TJ_TIME = "push_tj_time";
        public static final String REGISTER_INVITE_CODE = "register_invite_code";
        public static final String RING_BELL = "ring_bell";
        public static final String SEND_MESSAGE_LIMIT = "send_message_limit";
        public static final String VERSION = "version";
        public static final String VIDEO_INVITE = "video_invite";
        public static final String isFirst = "is_first";
    }
}
