package com.tellevel.live.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.CallingUser;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SystemInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.util.huanxin.LoginAndOut;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** App helpers shared by the screens. */
public class Utils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Random letters and digits of the given length. */
    public static String createRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }

    public static String getAppVersion(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The channel name: the manifest meta-data TD_CHANNEL_ID. */
    public static String GetMFest(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object v = info.metaData == null ? null : info.metaData.get("TD_CHANNEL_ID");
            return v == null ? "" : v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean CheckNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Device and app facts sent with requests; phone ids only when READ_PHONE_STATE is granted. */
    public static SystemInfo getSystemInfo(Context context, boolean readPhoneStateGranted) {
        SystemInfo si = new SystemInfo();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        si.packageName = context.getPackageName();
        si.appname = ascii(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        si.appversion = getAppVersion(context);
        si.mobile_brand = ascii(Build.BRAND);
        si.mobile_model = ascii(Build.MODEL);
        si.os = "android";
        si.os_version = ascii(Build.VERSION.RELEASE);
        si.screen = dm.widthPixels + "*" + dm.heightPixels;
        si.net = net == null ? "none" : ascii(net.getTypeName());
        si.net_mode = net == null ? "" : ascii(net.getSubtypeName());
        si.mobile_apn = net == null ? "" : ascii(net.getExtraInfo());
        si.ua = ascii(System.getProperty("http.agent"));
        si.mac = "02:00:00:00:00:00";
        si.mip = localIp();
        si.imei = si.imsi = si.iccid = si.lac = "";
        if (readPhoneStateGranted) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                si.imei = ascii(tm.getDeviceId());
                si.imsi = ascii(tm.getSubscriberId());
                si.iccid = ascii(tm.getSimSerialNumber());
            } catch (Exception e) {
                Mlog.e("Utils", "getSystemInfo: " + e);
            }
        }
        return si;
    }

    /** Header-safe text: null becomes "", characters outside printable ASCII are dropped. */
    private static String ascii(String s) {
        return s == null || "null".equals(s) ? "" : s.replaceAll("[^\\x20-\\x7e]", "");
    }

    private static String localIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) return a.getHostAddress();
                }
            }
        } catch (Exception e) {
            Mlog.e("Utils", "localIp: " + e);
        }
        return "";
    }

    public static boolean hasInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void browseUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whole years from the birth time (ms) to now. */
    public static int getAgeByBirth(long birthMillis) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String longToStrng(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** The time between two instants in words, e.g. "1天2小时3分4秒5毫秒". */
    public static String getDatePoor(long endMillis, long startMillis) {
        long d = Math.abs(endMillis - startMillis);
        return d / 86400000 + "天" + d % 86400000 / 3600000 + "小时" + d % 3600000 / 60000 + "分"
                + d % 60000 / 1000 + "秒" + d % 1000 + "毫秒";
    }

    public static byte[] getBytes(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            Mlog.e("Utils", "getBytes " + uri + ": " + e);
            return null;
        }
    }

    /** The users of more that are not already in shown (same userId). */
    public static List<UserDo> removeRepeat(List<UserDo> shown, List<UserDo> more) {
        Set<String> ids = new HashSet<>();
        for (UserDo u : shown) ids.add(u.getUserId());
        List<UserDo> out = new ArrayList<>();
        for (UserDo u : more) {
            if (ids.add(u.getUserId())) out.add(u);
        }
        return out;
    }

    /** Opens a host's page; the result comes back to the activity under request code from. */
    public static void gotoHostActivityForResult(int from, String userId, Activity activity) {
        Intent intent = new Intent(activity, HostActivity.class);
        intent.putExtra("host_user_id", userId);
        activity.startActivityForResult(intent, from);
    }

    /** Asks before playing a paid video: recharge, or pay the price and watch. */
    public static void watchMV(Context context, int price, MyDialogHandln recharge, MyDialogHandln watch) {
        twoButtonDialog(context, "观看该视频需要" + price + "金币", "充值", recharge, "观看", watch);
    }

    public static void makeDeleteNoticeDialog(Context context, String message, MyDialogHandln ok) {
        twoButtonDialog(context, message, "取消", null, "确定", ok);
    }

    private static void twoButtonDialog(Context context, String message, String left, final MyDialogHandln onLeft,
                                        String right, final MyDialogHandln onRight) {
        new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(left, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onLeft != null) onLeft.onClick((Dialog) dialog);
                        else dialog.cancel();
                    }
                })
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRight.onClick((Dialog) dialog);
                    }
                }).show();
    }

    /** Automatic login failed: the stored login is dropped and the login screen shown. */
    public static void autoLoginFail(Activity activity) {
        logout(activity, true, "自动登录失败，请重新登录", true);
    }

    /**
     * Ends the session: stops the heartbeat, signs out of IM when logoutHX, forgets the stored user.
     * With toLogin, closes every screen and opens the login screen, which shows message as its tip.
     */
    public static void logout(Context context, boolean toLogin, String message, boolean logoutHX) {
        MyApplication.getInstance().endOnlineHeart();
        if (logoutHX) {
            try {
                LoginAndOut.onLogout();
            } catch (Exception e) {
                Mlog.e("Utils", "logout IM: " + e);
            }
        }
        CallingUser.getInstance().clear();
        new UserDao(context).clear();
        MyApplication.setUser(null);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, "");
        if (toLogin) {
            BaseActivity.clearAll();
            MyApplication.getInstance().finishActivities();
            Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // LoginActivity shows the message as its force-logout tip.
            if (message != null && !message.isEmpty()) {
                intent.putExtra(Constant.FORCE_LOGOUT, true).putExtra(Constant.FORCE_LOGOUT_TIP, message);
            }
            MyApplication.getContext().startActivity(intent);
        }
    }
}
