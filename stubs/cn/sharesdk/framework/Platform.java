// Stand-in for MobTech ShareSDK (cn.sharesdk.framework.Platform): no sign-in service here. showUser
// completes with the account named by the system property "sharesdk.<NAME>.account", given as
// "id,nickname,iconUrl,gender" (gender 1 female, 0 male), and reports an error when none is named.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount(boolean removeCookie) {
        db.data.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Fetches the account's profile and reports it to the listener on a worker thread. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = System.getProperty("sharesdk." + name + ".account", "").trim();
                if (s.isEmpty()) {
                    if (l != null) l.onError(Platform.this, ACTION_USER_INFOR,
                            new Throwable("no " + name + " account (set sharesdk." + name + ".account)"));
                    return;
                }
                String[] f = s.split(",", -1);
                HashMap<String, Object> user = new HashMap<>();
                user.put("userID", f[0].trim());
                if (f.length > 1) user.put("nickname", f[1].trim());
                if (f.length > 2) user.put("icon", f[2].trim());
                if (f.length > 3 && f[3].trim().matches("\\d+")) user.put("gender", Integer.valueOf(f[3].trim()));
                db.data.clear();
                db.data.putAll(user);
                if (l != null) l.onComplete(Platform.this, ACTION_USER_INFOR, user);
            }
        }, "ShareSDK").start();
    }
}
