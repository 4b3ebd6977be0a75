package cn.lanratra.ui.model;

import com.tellevel.live.util.PropertiesUtil;

/**
 * The beauty choices kept in the app's preferences: beauty (美颜 2.0) and face shaping (美型),
 * both on until the user turns them off on the panel.
 */
public class SharePreferenceMgr {

    private static final String KEY_BEAUTY = "ti_beauty_enabled";
    private static final String KEY_LOCAL_BEAUTY = "ti_local_beauty_enabled";
    private static final SharePreferenceMgr INSTANCE = new SharePreferenceMgr();

    public static SharePreferenceMgr getInstance() {
        return INSTANCE;
    }

    public boolean isBeautyEnabled() {
        return PropertiesUtil.getInstance().getBoolean(KEY_BEAUTY, true);
    }

    public void setBeautyEnabled(boolean enabled) {
        PropertiesUtil.getInstance().setBoolean(KEY_BEAUTY, enabled);
    }

    public boolean isLocalBeautyEnabled() {
        return PropertiesUtil.getInstance().getBoolean(KEY_LOCAL_BEAUTY, true);
    }

    public void setLocalBeautyEnabled(boolean enabled) {
        PropertiesUtil.getInstance().setBoolean(KEY_LOCAL_BEAUTY, enabled);
    }
}
