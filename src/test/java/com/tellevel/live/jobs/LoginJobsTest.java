package com.tellevel.live.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.tencent.smtt.sdk.WebView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.BrowserActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RegBaseActivity;
import com.tellevel.live.activity.RegisterActivity;
import com.tellevel.live.activity.StartActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register, base profile, log in, auto-login, reset password, third-party login, forced logout, agreement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS provider: Qiniu's okhttp3 finds its trust manager
public class LoginJobsTest {

    @Before
    public void setUp() {
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
        // today's recommendations and notice were already seen, so no popup screen comes between these jobs' screens
        PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.PUSH_TJ_TIME, System.currentTimeMillis());
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    @Test
    public void registerOpensBaseProfile() throws Exception {
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.tv_left);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.bt_getcode);
        type(reg, R.id.et_code, smsCode(phone));
        type(reg, R.id.et_pwd, "secret1");
        click(reg, R.id.bt_reg);
        Intent base = awaitNext(reg);
        assertEquals(RegBaseActivity.class.getName(), base.getComponent().getClassName());
        assertEquals(phone, new UserDao(reg).getUser(MyApplication.getMyUserId()).getU_phone());
        assertEquals(true, StandIn.send(HttpUtil.getLoginMap(phone, "secret1"), 10001).code);
    }

    @Test
    public void registerTakesA199Phone() throws Exception {
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.tv_left);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        String phone = "199" + newPhone().substring(3);
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.bt_getcode);
        type(reg, R.id.et_code, smsCode(phone));
        type(reg, R.id.et_pwd, "secret1");
        click(reg, R.id.bt_reg);
        assertEquals(RegBaseActivity.class.getName(), awaitNext(reg).getComponent().getClassName());
        assertEquals(true, StandIn.send(HttpUtil.getLoginMap(phone, "secret1"), 10001).code);
    }

    @Test
    public void registerChecksEachMistake() throws Exception {
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.tv_left);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        click(reg, R.id.bt_reg);
        assertToast(reg.getString(R.string.et_phone_hint1));
        type(reg, R.id.et_phone, "12345");
        click(reg, R.id.bt_reg);
        assertToast(reg.getString(R.string.et_phone_err_hint));
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.bt_reg);
        assertToast(reg.getString(R.string.et_code_hint3));
        type(reg, R.id.et_code, "abcd");
        click(reg, R.id.bt_reg);
        assertToast(reg.getString(R.string.et_pwd_err1));
        type(reg, R.id.et_pwd, "12345");
        click(reg, R.id.bt_reg);
        assertToast(reg.getString(R.string.et_pwd_err2));
        type(reg, R.id.et_pwd, "123456");
        click(reg, R.id.bt_reg);
        StandIn.awaitToast("验证码错误");
        assertNull(StandIn.send(HttpUtil.getLoginMap(phone, "123456"), 10001).obj);
        registered(phone, "123456");
        click(reg, R.id.bt_getcode);
        StandIn.awaitToast("该手机号已注册");
    }

    @Test
    public void baseProfileWithGalleryAvatarOpensLogin() throws Exception {
        RegBaseActivity base = baseProfileScreen();
        click(base, R.id.iv_up_face);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle)); // 相册
        ShadowActivity.IntentForResult pick = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        File picked = png(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png"));
        shadowOf(base).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(base).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        png(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(base).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // 10012, then the upload
        shadowOf(base).clearNextStartedActivities(); // the gallery and the crop
        type(base, R.id.et_nick, "Newbie");
        click(base, R.id.et_sex);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_famale));
        click(base, R.id.et_birth);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        click(base, R.id.bt_reg);
        assertEquals(LoginActivity.class.getName(), awaitNext(base).getComponent().getClassName());
        assertToast("注册成功！");
        UserDo stored = (UserDo) StandIn.send(HttpUtil.getOtherInfoMap(MyApplication.getMyUserId()), 10018).obj;
        assertEquals("Newbie", stored.getNick());
        assertEquals(0, stored.getSex());
        assertEquals(true, stored.getFace().startsWith(System.getProperty("app.server.url") + "/files/"));
    }

    @Test
    public void baseProfileChecksEachMistake() throws Exception {
        RegBaseActivity base = baseProfileScreen();
        click(base, R.id.bt_reg);
        assertToast("请输入昵称");
        type(base, R.id.et_nick, "Newbie");
        click(base, R.id.bt_reg);
        assertToast("请选择性别");
        click(base, R.id.et_sex);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_male));
        click(base, R.id.bt_reg);
        assertToast("请选择生日");
        assertNull(shadowOf(base).getNextStartedActivity());
    }

    @Test
    public void loginOpensMain() throws Exception {
        String phone = newPhone();
        UserDo u = registered(phone, "secret1");
        LoginActivity login = open(LoginActivity.class, appStart());
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.bt_reg);
        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
        assertEquals(u.getUserId(), new UserDao(login).getUser(u.getUserId()).getUserId());
        assertEquals(u.getUserId(), PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYUSID, ""));
    }

    @Test
    public void loginChecksEachMistake() throws Exception {
        String phone = newPhone();
        registered(phone, "secret1");
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.bt_reg);
        assertToast(login.getString(R.string.et_phone_hint1));
        type(login, R.id.et_phone, phone);
        click(login, R.id.bt_reg);
        assertToast(login.getString(R.string.et_pwd_err1));
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.bt_reg);
        assertToast(login.getString(R.string.et_pwd_err2));
        type(login, R.id.et_pwd, "secret2");
        click(login, R.id.bt_reg);
        StandIn.awaitToast("登录失败 密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetPasswordLogsInWithTheNewOne() throws Exception {
        String phone = newPhone();
        registered(phone, "oldpwd1");
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.tv_right);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.bt_getcode);
        type(reg, R.id.et_code, smsCode(phone));
        type(reg, R.id.et_pwd, "newpwd1");
        click(reg, R.id.bt_reg);
        StandIn.awaitToast("重置密码成功！");
        assertEquals(true, reg.isFinishing());
        assertEquals(true, StandIn.send(HttpUtil.getLoginMap(phone, "newpwd1"), 10001).code);
        assertEquals("密码错误", StandIn.send(HttpUtil.getLoginMap(phone, "oldpwd1"), 10001).err_info);
    }

    @Test
    public void resetPasswordOfAnUnknownPhoneIsRefused() throws Exception {
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.tv_right);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        type(reg, R.id.et_phone, newPhone());
        click(reg, R.id.bt_getcode);
        StandIn.awaitToast("该手机号未注册");
    }

    @Test
    public void thirdPartyLoginOpensMain() throws Exception {
        String id = "wx" + newPhone();
        System.setProperty("sharesdk.Wechat.account", id + ",WeChatNick,,1");
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.tv_wechat_login);
        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
        UserDo me = new UserDao(login).getUser(MyApplication.getMyUserId());
        assertEquals("WeChatNick", me.getNick());
    }

    @Test
    public void thirdPartyLoginWithoutAccountShowsTheError() throws Exception {
        System.clearProperty("sharesdk.QQ.account");
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.tv_qq_login);
        StandIn.awaitToast("授权失败");
        assertEquals("", MyApplication.getMyUserId());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementOpensTheBrowser() throws Exception {
        LoginActivity login = open(LoginActivity.class, appStart());
        click(login, R.id.tv_agreement);
        BrowserActivity page = open(BrowserActivity.class, next(login));
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://mgr.example/app/r_agreement.html", shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastLoadedUrl());
        click(login, R.id.tv_left);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        click(reg, R.id.tv_agreement);
        assertEquals("http://mgr.example/app/r_agreement.html", next(reg).getStringExtra("adv_url"));
    }

    @Test
    public void autoLoginBuildsMainLogsIntoImAndBeats() throws Exception {
        UserDo u = loggedInBefore(newPhone());
        MainActivity main = open(MainActivity.class, appStart());
        StandIn.idleUntil(() -> EMClient.getInstance().isConnected() && main.hasbeginOnlineHeart);
        assertEquals(View.VISIBLE, main.findViewById(R.id.re_me).getVisibility());
        assertNotNull(main.findMainFragment);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void autoLoginWithARejectedTokenEndsInLogin() throws Exception {
        UserDo u = loggedInBefore(newPhone());
        u.setToken("rejected");
        new UserDao(RuntimeEnvironment.getApplication()).updateUser(u);
        open(MainActivity.class, appStart());
        Intent login = awaitNext(RuntimeEnvironment.getApplication());
        open(LoginActivity.class, login);
        assertToast("自动登录失败，请重新登录");
        assertEquals("", MyApplication.getMyUserId());
    }

    @Test
    public void loginElsewhereForcesLogout() throws Exception {
        UserDo u = loggedInBefore(newPhone());
        MainActivity main = open(MainActivity.class, appStart());
        StandIn.idleUntil(() -> EMClient.getInstance().isConnected());
        UserDo me = new UserDao(main).getUser(u.getUserId());
        // the same IM account signs in on another phone
        StandIn.relay("login", new JSONObject().fluentPut("user", me.getImId()).fluentPut("pwd", me.getImPwd()));
        Intent login = awaitNext(RuntimeEnvironment.getApplication());
        open(LoginActivity.class, login);
        assertToast("帐号在其他设备登录");
        assertNull(new UserDao(main).getUser(u.getUserId()));
    }

    // ---- helpers ----

    /** The app's start (permissions granted): StartActivity runs and opens its next screen. */
    static Intent appStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(start).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("the start opened no screen");
    }

    /** The base profile screen as the register job leaves it: a new account stored as the current user. */
    static RegBaseActivity baseProfileScreen() throws Exception {
        appStart();
        UserDo u = registered(newPhone(), "secret1");
        u.setIsMe(true);
        new UserDao(RuntimeEnvironment.getApplication()).saveOrUpdateUser(u);
        MyApplication.setUser(u);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, u.getUserId());
        return open(RegBaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegBaseActivity.class));
    }

    /** The app started once and a phone login stored the account: what the next start finds. */
    static UserDo loggedInBefore(String phone) throws Exception {
        appStart();
        registered(phone, "secret1");
        UserDo u = (UserDo) StandIn.send(HttpUtil.getLoginMap(phone, "secret1"), 10001).obj;
        new UserDao(RuntimeEnvironment.getApplication()).saveOrUpdateUser(u);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, u.getUserId());
        return u;
    }

    /** A 1x1 PNG written to f. */
    static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return f;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String newPhone() {
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper idles (ButterKnife's click debouncer re-arms there). */
    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen opened", i);
        return i;
    }

    static Intent awaitNext(final android.content.ContextWrapper a) throws Exception {
        final Intent[] got = new Intent[1];
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return (got[0] = shadowOf(a).getNextStartedActivity()) != null;
            }
        });
        return got[0];
    }

    static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The code the SMS stand-in sent to phone (read from its log, as the SMS would bring it). */
    static String smsCode(final String phone) throws Exception {
        final String[] code = new String[1];
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("SMSSDK")) {
                    if (l.msg.contains(phone + ": ")) code[0] = l.msg.substring(l.msg.lastIndexOf(' ') + 1);
                }
                return code[0] != null;
            }
        });
        return code[0];
    }

    /** An account made through the server's register action, as another phone would make it. */
    static UserDo registered(String phone, String pwd) throws Exception {
        return (UserDo) StandIn.send(HttpUtil.getRegMap(phone, pwd, "", 1), 10003).obj;
    }
}
