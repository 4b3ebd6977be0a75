package com.tellevel.live.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.AboutUsActivity;
import com.tellevel.live.activity.AlbumActivity;
import com.tellevel.live.activity.AllEvaluateActivity;
import com.tellevel.live.activity.AuthActivity;
import com.tellevel.live.activity.AuthProvisionActivity;
import com.tellevel.live.activity.DesVideoActivity;
import com.tellevel.live.activity.NewPlayVideoActivity;
import com.tellevel.live.activity.VideoManageActivity;
import com.tellevel.live.activity.BrowserActivity;
import com.tellevel.live.activity.FillActivity;
import com.tellevel.live.activity.PersonalInfoActivity;
import com.tellevel.live.activity.ChargeSettingActivity;
import com.tellevel.live.activity.FansOrAttentionActivity;
import com.tellevel.live.activity.MyChargeActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.InviteFriendsActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.adapter.MeAlbumAdapter;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.pay.Order;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static com.tellevel.live.StandIn.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab (MeFragment) and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS provider: Qiniu's okhttp3 finds its trust manager
public class MeJobsTest {
    private StandInServer server;
    private JSONObject operatorData;
    private UserDo me;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        new BaseDao(RuntimeEnvironment.getApplication()).init();
        synchronized (server.store) {
            operatorData = (JSONObject) server.store.data.clone();
        }
        me = register(1);
        login(me);
    }

    /** Leaves the shared server as found: the user's photos and videos deleted, no host level, the operator's data back. */
    @After
    public void tearDown() throws Exception {
        for (int type = 1; type <= 2; type++) {
            java.util.List<PicBean> mine = (java.util.List<PicBean>) send(HttpUtil.getPhotoVideoMap(type, 1, me.getUserId()), 10019, me).obj;
            for (int i = 0; mine != null && i < mine.size(); i++) send(HttpUtil.getDeleteResourceMap(mine.get(i).getId(), type), 10038, me);
        }
        synchronized (server.store) {
            server.store.review(me.getUserId(), 1);
            server.store.data.clear();
            server.store.data.putAll(operatorData);
        }
        forgetFileProviderRoots();
        StandIn.settle();
    }

    // 1. The me tab: own profile (10018), photos and videos (10019) and counts; the blurred header opens one's own HostActivity.
    @Test
    public void meTabShowsOwnProfileAndOpensOwnPage() throws Exception {
        UserDo fan = register(1);
        send(HttpUtil.getGZMap(me.getUserId(), 1), 10020, fan);
        synchronized (server.store) {
            server.store.addMedia(me.getUserId(), 1, JSON.parseObject("{url:'http://127.0.0.1:9/p.png'}"));
            server.store.addMedia(me.getUserId(), 2, JSON.parseObject("{url:'http://127.0.0.1:9/v.mp4'}"));
        }
        final View tab = meTab();
        final Fragment fragment = ((MainActivity) tab.getContext()).getSupportFragmentManager().findFragmentByTag("MeFragment");
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return ((java.util.List<?>) field(fragment, "photoArrayList")).size() == 1 && ((java.util.List<?>) field(fragment, "videoArrayList")).size() == 1; }
        });
        assertEquals("1", text(tab, R.id.tv_fans));
        assertEquals(me.getNick(), text(tab, R.id.tv_nick));
        assertEquals(me.getUserId(), text(tab, R.id.tv_ID));
        assertEquals("0", text(tab, R.id.tv_focus));
        assertEquals("100%", text(tab, R.id.tv_praise));
        assertEquals(View.GONE, tab.findViewById(R.id.rl_auth).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_charge).getVisibility());
        click(tab.findViewById(R.id.iv_blur));
        Intent next = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me.getUserId(), next.getStringExtra("host_user_id"));
    }

    // 2. Avatar: gallery -> crop -> 10012 -> upload (x:type 6) -> 10013 cover with the review tip.
    @Test
    public void avatarFromGalleryIsCroppedUploadedAndSubmitted() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.findViewById(R.id.rl_face));
        pickAndCrop(info);
        StandIn.awaitToast("您的头像提交成功，我们将尽快审核！");
        UserDo stored = (UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj;
        assertEquals(stored.getCover(), stored.getFace());
        assertTrue(stored.getCover().startsWith(System.getProperty("app.server.url") + "/files/"));
    }

    // 2. Birthday, height and host type (10048 tags) -> 10013 and shown; the praise-rate row opens AllEvaluateActivity (3).
    @Test
    public void birthdayHeightAndTypeAreSaved() throws Exception {
        synchronized (server.store) {
            server.store.data.put("labels", JSON.parseArray("[{tag_id:4,type:2,c_type:1,tag_name:'御姐',sex_type:'2'},{tag_id:5,type:2,c_type:1,tag_name:'萌妹',sex_type:'2'}]"));
        }
        me = register(2);
        login(me);
        final PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.findViewById(R.id.rl_birth));
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        firstPicker(date.getWindow().getDecorView()).setValue(2000);
        clickAndSave(date.getButton(AlertDialog.BUTTON_POSITIVE));
        long birthday = ((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj).getBirthday();
        assertEquals(2000, 1900 + new java.util.Date(birthday).getYear());
        assertEquals("" + Utils.getAgeByBirth(birthday), text(info, R.id.tv_birth));

        click(info.findViewById(R.id.rl_height));
        clickAndSave(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals(160, ((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj).getHeight());
        assertEquals("160cm", text(info, R.id.tv_height));

        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return field(info, "tagList") != null; }
        });
        click(info.findViewById(R.id.rl_type));
        clickAndSave(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        String tag = ((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj).getTag();
        assertTrue(tag.equals("御姐") || tag.equals("萌妹"));
        assertEquals(tag, text(info, R.id.tv_type));

        click(info.findViewById(R.id.rl_praiseRate));
        assertEquals(AllEvaluateActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    // 2. Nick, signature and WeChat id through FillActivity -> 10013 -> shown on return.
    @Test
    public void nickSignatureAndWechatAreFilledIn() throws Exception {
        ActivityController<PersonalInfoActivity> c = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = c.get();
        Object[][] rows = {{R.id.rl_nick, R.id.tv_nick, "小雨", "nick"}, {R.id.rl_sign, R.id.tv_sign, "今天也要开心", "sign"}, {R.id.rl_wxId, R.id.tv_wxId, "wx_rain01", "wxId"}};
        for (Object[] row : rows) {
            click(info.findViewById((Integer) row[0]));
            final FillActivity fill = (FillActivity) start(shadowOf(info).getNextStartedActivity());
            ((EditText) fill.findViewById(R.id.et_content)).setText((String) row[2]);
            click(fill.findViewById(R.id.more));
            StandIn.idleUntil(new Callable<Boolean>() {
                public Boolean call() { return fill.isFinishing(); }
            });
            c.pause().resume();
            assertEquals(row[2], text(info, (Integer) row[1]));
        }
        UserDo stored = (UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj;
        assertEquals("小雨", stored.getNick());
        assertEquals("今天也要开心", stored.getSign());
        assertEquals("wx_rain01", stored.getWxId());
    }

    // 2. A nick saved through FillActivity leaves the rest of the stored user: back on the me tab, a woman host's
    //    sex, age and host rows show at once, before the profile (10018) comes again.
    @Test
    public void savedNickKeepsTheRestOfTheStoredUser() throws Exception {
        me = register(2);
        Map<String, String> age = HttpUtil.getUpdateUserMap(me);
        age.put("age", "25");
        send(age, 10013, me);
        synchronized (server.store) {
            server.store.review(me.getUserId(), 4);
        }
        login((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = meTab(main);
        final FillActivity fill = Robolectric.buildActivity(FillActivity.class, new Intent().putExtra("jump_flag", 3)).setup().get();
        ((EditText) fill.findViewById(R.id.et_content)).setText("小雨");
        click(fill.findViewById(R.id.more));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return fill.isFinishing(); }
        });
        main.pause().resume();
        assertEquals("小雨", text(tab, R.id.tv_nick));
        assertEquals("25", text(tab, R.id.tv_age));
        for (int row : new int[]{R.id.rl_auth, R.id.rl_charge, R.id.rl_myCharge}) assertEquals(View.VISIBLE, tab.findViewById(row).getVisibility());
    }

    // 2. FillActivity refuses an empty nick and one with illegal characters; input stops at the limit.
    @Test
    public void fillRefusesEmptyAndIllegalNickAndStopsAtTheLimit() throws Exception {
        FillActivity fill = Robolectric.buildActivity(FillActivity.class, new Intent().putExtra("jump_flag", 3)).setup().get();
        EditText content = (EditText) fill.findViewById(R.id.et_content);
        content.setText("   ");
        click(fill.findViewById(R.id.more));
        assertEquals("不能提交空内容", ShadowToast.getTextOfLatestToast());
        content.setText("小$雨");
        click(fill.findViewById(R.id.more));
        assertEquals("昵称含有非法字符$，请重新输入", ShadowToast.getTextOfLatestToast());
        content.setText("一二三四五六七八");
        assertEquals("一二三四五六", content.getText().toString());
        assertEquals("6/6字", text(fill, R.id.tv_text_count));
        assertTrue(!fill.isFinishing());
        assertEquals(me.getNick(), ((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj).getNick());
    }

    // 2. The type picker before the tags have loaded gives the tip.
    @Test
    public void typePickerWithoutTagsGivesTheTip() throws Exception {
        synchronized (server.store) {
            server.store.data.put("labels", new com.alibaba.fastjson.JSONArray());
        }
        final PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return field(info, "tagList") != null; }
        });
        click(info.findViewById(R.id.rl_type));
        assertEquals("请求失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }

    // 4. Fans (10053, 20 a page, the next on loading more) and following (10054); a row opens the user's HostActivity.
    @Test
    public void fansAndFollowingRowsOpenHostPages() throws Exception {
        UserDo fan = register(1), host = register(2);
        send(HttpUtil.getGZMap(me.getUserId(), 1), 10020, fan);
        send(HttpUtil.getGZMap(host.getUserId(), 1), 10020, me);
        for (int i = 0; i < 20; i++) send(HttpUtil.getGZMap(me.getUserId(), 1), 10020, register(1));
        View tab = meTab();
        for (Object[] c : new Object[][]{{R.id.fans, fan, 21}, {R.id.attention, host, 1}}) {
            click(tab.findViewById((Integer) c[0]));
            FansOrAttentionActivity list = (FansOrAttentionActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
            int all = (Integer) c[2];
            if (all > 20) {
                rows(list, R.id.recyclerview, 20);
                ((BGARefreshLayout) list.findViewById(R.id.refresh_layout)).beginLoadingMore();
            }
            RecyclerView rows = rows(list, R.id.recyclerview, all);
            click(rows.getChildAt(0));
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(((UserDo) c[1]).getUserId(), next.getStringExtra("host_user_id"));
        }
    }

    // 5. Album: a gallery photo is compressed, uploaded (10012, x:type 1) and listed; the pager opens;
    //    long press sets it as cover (10013) and deletes it (10038).
    @Test
    public void albumUploadsShowsSetsCoverAndDeletes() throws Exception {
        View tab = meTab();
        click(tab.findViewById(R.id.rl_album));
        ShadowActivity.IntentForResult opened = shadowOf((Activity) tab.getContext()).getNextStartedActivityForResult();
        final AlbumActivity album = (AlbumActivity) start(opened.intent);
        click(album.findViewById(R.id.upload));
        grantStorage();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(album.getCacheDir(), "photo.png")))));
        StandIn.awaitToast("上传成功");
        RecyclerView grid = rows(album, R.id.reView_album, 1);
        String url = ((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj).getCover();
        assertEquals(null, url);

        click(grid.getChildAt(0));
        assertTrue((album.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(1, ((ViewPager) album.findViewById(R.id.view_pager)).getAdapter().getCount());
        album.onBackPressed();
        grid = rows(album, R.id.reView_album, 1);

        grid.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_menu_dialog_sc_rl));
        StandIn.awaitToast("设置封面成功");
        url = ((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj).getCover();
        assertTrue(url.startsWith(System.getProperty("app.server.url") + "/files/"));

        grid.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return ((RecyclerView) album.findViewById(R.id.reView_album)).getAdapter().getItemCount() == 0; }
        });
        assertEquals(0, ((java.util.List<?>) send(HttpUtil.getPhotoVideoMap(1, 1, me.getUserId()), 10019, me).obj).size());
        click(album.findViewById(R.id.back));
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    // 6. Video manager (level 7): a gallery video is uploaded (x:type 2) and listed; a row plays; the video
    //    face is set (10063); a description is saved (DesVideoActivity, 10049); a video is deleted (10038).
    @Test
    public void videoManagerUploadsPlaysSetsFaceDescribesAndDeletes() throws Exception {
        final VideoManageActivity videos = videoManager(true);
        click(videos.findViewById(R.id.upload));
        grantStorage();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
        ShadowActivity.IntentForResult pick = shadowOf(videos).getNextStartedActivityForResult();
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        File clip = new File(videos.getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(videos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        StandIn.awaitToast("上传成功");
        RecyclerView grid = rows(videos, R.id.reView_video, 2);
        String uploaded = ((java.util.List<PicBean>) send(HttpUtil.getPhotoVideoMap(2, 1, me.getUserId()), 10019, me).obj).get(1).getId();

        click(grid.getChildAt(1));
        assertEquals(NewPlayVideoActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uploaded, PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, ""));

        menu(grid, 1, R.id.tv_add_videoface);
        StandIn.awaitToast("设置视频头像成功");
        assertTrue(((java.util.List<PicBean>) send(HttpUtil.getPhotoVideoMap(2, 1, me.getUserId()), 10019, me).obj).get(1).getIsVideoFace());

        menu(grid, 1, R.id.tv_add_describe);
        final DesVideoActivity des = (DesVideoActivity) start(shadowOf(videos).getNextStartedActivity());
        ((EditText) des.findViewById(R.id.et_content)).setText("海边的日落");
        click(des.findViewById(R.id.more));
        StandIn.awaitToast("设置成功");
        assertTrue(des.isFinishing());
        assertEquals("海边的日落", ((SPBean) send(HttpUtil.getVideoWePayMap(uploaded, ""), 10046, me).obj).getDescription());

        menu(grid, 0, R.id.tv_delete);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return ((RecyclerView) videos.findViewById(R.id.reView_video)).getAdapter().getItemCount() == 1; }
        });
        java.util.List<PicBean> left = (java.util.List<PicBean>) send(HttpUtil.getPhotoVideoMap(2, 1, me.getUserId()), 10019, me).obj;
        assertEquals(1, left.size());
        assertEquals(uploaded, left.get(0).getId());
    }

    // 6. The video face cannot be deleted nor set twice; an empty description is refused.
    @Test
    public void videoFaceIsKeptAndEmptyDescriptionRefused() throws Exception {
        VideoManageActivity videos = videoManager(false);
        RecyclerView grid = rows(videos, R.id.reView_video, 1);
        menu(grid, 0, R.id.tv_add_videoface);
        StandIn.awaitToast("设置视频头像成功");
        final RecyclerView list = grid;
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return ((MeAlbumAdapter) list.getAdapter()).getItem(0).getIsVideoFace(); }
        });
        grid = rows(videos, R.id.reView_video, 1);
        menu(grid, 0, R.id.tv_delete);
        assertEquals("视频头像不能删除，只能重新设置", ShadowToast.getTextOfLatestToast());
        menu(grid, 0, R.id.tv_add_videoface);
        assertEquals("请不要重复设置", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((java.util.List<?>) send(HttpUtil.getPhotoVideoMap(2, 1, me.getUserId()), 10019, me).obj).size());

        menu(grid, 0, R.id.tv_add_describe);
        DesVideoActivity des = (DesVideoActivity) start(shadowOf(videos).getNextStartedActivity());
        click(des.findViewById(R.id.more));
        assertEquals("不能提交空内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!des.isFinishing());
    }

    // 7. Host verification (a woman): terms -> step 1 face and three photos -> step 2 details -> step 3 face
    //    video -> uploads -> 10013 level 2; the me tab's verification row then shows the review state.
    @Test
    public void womanAppliesForHostVerification() throws Exception {
        View tab = womanOnMeTab(false);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_auth).getVisibility());
        click(tab.findViewById(R.id.rl_auth));
        AuthProvisionActivity terms = (AuthProvisionActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
        for (int box : new int[]{R.id.provision_checkbox_regeist, R.id.provision_checkbox_order, R.id.provision_checkbox_age}) {
            click(terms.findViewById(box));
        }
        click(terms.findViewById(R.id.privision_agree));
        assertTrue(terms.isFinishing());
        final AuthActivity auth = openAuth(shadowOf(terms).getNextStartedActivity());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_auth_friststep).getVisibility());

        click(auth.findViewById(R.id.auth_img_mainface));
        pickAndCrop(auth);
        for (int pic : new int[]{R.id.auth_img_pic1, R.id.auth_img_pic2, R.id.auth_img_pic3}) {
            click(auth.findViewById(pic));
            ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
            shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(auth.getCacheDir(), "p" + pic + ".png")))));
        }
        click(auth.findViewById(R.id.auth_btn_firststep));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_auth_secondstep).getVisibility());

        click(auth.findViewById(R.id.auth_et_age));
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        firstPicker(date.getWindow().getDecorView()).setValue(2000);
        click(date.getButton(AlertDialog.BUTTON_POSITIVE));
        click(auth.findViewById(R.id.auth_et_tag));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        fill(auth, "杭州", "喜欢唱歌");
        click(auth.findViewById(R.id.auth_btn_secondstep));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_auth_thirdstep).getVisibility());
        assertEquals("跳过视频认证", text(auth, R.id.auth_checkbox));

        click(auth.findViewById(R.id.auth_img_video));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
        ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
        File clip = new File(auth.getCacheDir(), "me.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        click(auth.findViewById(R.id.auth_btn_thirdstep));
        StandIn.awaitToast("您申请认证主播的资料提交成功，我们将尽快审核！");
        assertTrue(auth.isFinishing());

        UserDo stored = (UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj;
        assertEquals(2, stored.getIsUser());
        assertEquals("杭州", stored.getAddress());
        assertEquals("喜欢唱歌", stored.getSign());
        assertEquals(165, stored.getHeight());
        assertTrue(stored.getCover().startsWith(System.getProperty("app.server.url") + "/files/"));
        assertEquals(3, ((java.util.List<?>) send(HttpUtil.getPhotoVideoMap(1, 1, me.getUserId()), 10019, me).obj).size());

        tab = meTab();
        click(tab.findViewById(R.id.rl_auth));
        final AuthActivity again = (AuthActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return again.findViewById(R.id.ll_auth_now).getVisibility() == View.VISIBLE; }
        });
    }

    // 7. Verification refuses: unticked terms, no face, empty required fields, illegal characters, a
    //    sensitive word, no video.
    @Test
    public void verificationRefusesIncompleteApplications() throws Exception {
        womanOnMeTab(true);
        AuthProvisionActivity terms = Robolectric.buildActivity(AuthProvisionActivity.class).setup().get();
        click(terms.findViewById(R.id.provision_checkbox_regeist));
        click(terms.findViewById(R.id.privision_agree));
        assertToast("必选确认并同意以上协议才能注册");
        assertEquals(null, shadowOf(terms).getNextStartedActivity());

        AuthActivity auth = openAuth(new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class));
        click(auth.findViewById(R.id.auth_btn_firststep));
        assertToast("请上传头像");
        Map<String, String> face = HttpUtil.getCommonMap();
        face.put("cover", System.getProperty("app.server.url") + "/files/face.png");
        face.put("u_check", "1");
        send(face, 10013, me);
        auth = openAuth(new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class));
        click(auth.findViewById(R.id.auth_btn_firststep));
        click(auth.findViewById(R.id.auth_btn_secondstep));
        assertToast("必填项不能提交空内容");
        ((TextView) auth.findViewById(R.id.auth_et_age)).setText("26");
        ((TextView) auth.findViewById(R.id.auth_et_tag)).setText("萌妹");
        fill(auth, "杭$州", "喜欢唱歌");
        click(auth.findViewById(R.id.auth_btn_secondstep));
        assertToast("含有非法字符$，请重新输入");
        fill(auth, "杭州", "我爱赌博");
        click(auth.findViewById(R.id.auth_btn_secondstep));
        assertToast("含有敏感字请重新输入");
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_auth_secondstep).getVisibility());
        fill(auth, "杭州", "喜欢唱歌");
        click(auth.findViewById(R.id.auth_btn_secondstep));
        click(auth.findViewById(R.id.auth_btn_thirdstep));
        assertToast("请上传视频");
        assertEquals(1, ((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018, me).obj).getIsUser());
    }

    // 8. Call price (host): the choices from 10021, one picked and confirmed -> 10061 -> shown on the host's page.
    @Test
    public void hostSetsCallPriceShownOnOwnPage() throws Exception {
        synchronized (server.store) {
            server.store.data.put("prices", JSON.parseArray("[{price:10,content:'10币/分钟'},{price:20,content:'20币/分钟'},{price:30,content:'30币/分钟'}]"));
            server.store.review(me.getUserId(), 4);
        }
        View tab = meTab();
        click(tab.findViewById(R.id.rl_charge));
        ChargeSettingActivity charge = (ChargeSettingActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
        click(rows(charge, R.id.rv_list, 3).getChildAt(2));
        click(charge.findViewById(R.id.tv_confirm));
        StandIn.awaitToast("修改成功");
        assertTrue(charge.isFinishing());
        assertEquals(30, MyApplication.getUser_2().getPrice());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("host_user_id", me.getUserId());
        final HostActivity page = Robolectric.buildActivity(HostActivity.class, i).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text(page, R.id.activity_host_scroll_pice).equals("30币/分钟"); }
        });
    }

    // 9. Earnings (host): 10025 cashable and call time; the withdraw row opens the withdraw page.
    @Test
    public void hostSeesEarningsAndOpensWithdraw() throws Exception {
        synchronized (server.store) {
            server.store.review(me.getUserId(), 4);
        }
        giftFromAnotherUser(me);
        View tab = meTab();
        click(tab.findViewById(R.id.rl_myCharge));
        final MyChargeActivity earnings = (MyChargeActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text(earnings, R.id.tv_cashable).equals("1"); }
        });
        assertEquals("100", text(earnings, R.id.tv_balance));
        click(earnings.findViewById(R.id.rl_cash));
        Intent next = shadowOf(earnings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("adv_url").startsWith("https://") && next.getStringExtra("adv_url").endsWith("/withdraw.html"));
    }

    // 9. Nothing cashable: the withdraw row gives the tip.
    @Test
    public void withdrawWithNothingCashableGivesTheTip() throws Exception {
        synchronized (server.store) {
            server.store.review(me.getUserId(), 4);
        }
        final MyChargeActivity earnings = Robolectric.buildActivity(MyChargeActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text(earnings, R.id.tv_balance).equals("0"); }
        });
        click(earnings.findViewById(R.id.rl_cash));
        assertEquals("无可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(earnings).getNextStartedActivity());
    }

    // 10. Invite friends: code and count from 10051, rules in the browser, each share completes.
    @Test
    public void inviteFriendsShowsCodeAndShares() throws Exception {
        send(HttpUtil.getRegMap(phone(), "secret1", me.getInviteCode(), 1), 10003, null);
        final InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return me.getInviteCode().equals(text(invite, R.id.tv_invite_code)); }
        });
        assertEquals("1", text(invite, R.id.tv_invite_count));
        assertEquals("0", text(invite, R.id.tv_reward));
        click(invite.findViewById(R.id.more));
        assertEquals(BrowserActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[]{R.id.tv_wechat, R.id.tv_friends, R.id.tv_qq, R.id.tv_weibo, R.id.tv_qqzone}) {
            ShadowToast.reset();
            click(invite.findViewById(id));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(5, ShadowLog.getLogsForTag("OnekeyShare").size());
    }

    // 11. About us (10056) shows its text; its picture opens the browser. The settings row opens SettingActivity.
    @Test
    public void aboutUsShowsTextAndSettingsRowOpensSettings() throws Exception {
        synchronized (server.store) {
            server.store.data.put("aboutUs", JSON.parseObject("{content:'客服QQ: 10000\\\\n工作日 9-18',picUrl:'http://127.0.0.1:9/about.html'}"));
        }
        final AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text(about, R.id.tv_qq_num).equals("客服QQ: 10000\n工作日 9-18"); }
        });
        click(about.findViewById(R.id.img_icon));
        assertEquals("http://127.0.0.1:9/about.html", shadowOf(about).getNextStartedActivity().getStringExtra("adv_url"));

        View tab = meTab();
        click(tab.findViewById(R.id.rl_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf((Activity) tab.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    /** MainActivity on the me tab, once its 10018 profile has been drawn; returns the tab's view. */
    private View meTab() throws Exception {
        return meTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private View meTab(ActivityController<MainActivity> controller) throws Exception {
        final MainActivity main = controller.get();
        click(main.findViewById(R.id.re_me));
        final View tab = main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return me.getUserId().equals(text(tab, R.id.tv_ID)); }
        });
        shadowOf(main).getNextStartedActivity();
        return tab;
    }

    /** Starts the activity an intent names, as the system would. */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The list once it holds n rows, laid out so its rows can be clicked. */
    private static RecyclerView rows(Activity a, int id, final int n) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(id);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter() != null && list.getAdapter().getItemCount() == n; }
        });
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Another user buys 60 coins (an order this test marks paid) and gives the host a 10-coin gift (10036). */
    private void giftFromAnotherUser(UserDo host) throws Exception {
        synchronized (server.store) {
            server.store.data.put("payItems", JSON.parseArray("[{name:'60金币',price:6,coin:60,content:'6元'}]"));
            server.store.data.put("gifts", JSON.parseArray("[{id:'1',name:'玫瑰',price:10}]"));
        }
        UserDo giver = register(1);
        Order order = new Order();
        order.setOrderId("me21" + System.nanoTime());
        order.setType("1");
        order.setMoney("600");
        assertTrue(send(HttpUtil.getPayMap(order), 10028, giver).code);
        server.store.orders.get(order.getOrderId()).paid = true;
        send(HttpUtil.getQureyOraderMap(order), 10029, giver);
        GiftBean rose = new GiftBean();
        rose.setId("1");
        rose.setPrice(10);
        assertTrue(send(HttpUtil.getBuyGiftMap(host.getUserId(), rose, 1), 10036, giver).code);
    }

    /** Grants the storage and camera permissions, picks "相册" in the chooser, returns a PNG as the gallery and the crop would. */
    private static void pickAndCrop(Activity a) throws Exception {
        grantStorage();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = png(new File(a.getCacheDir(), "picked.png"));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        png(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** A newly registered woman, logged in, whose app has loaded the tags and the sensitive words; on the me tab. */
    private View womanOnMeTab(boolean waitForWords) throws Exception {
        synchronized (server.store) {
            server.store.data.put("labels", JSON.parseArray("[{tag_id:4,type:2,c_type:1,tag_name:'御姐',sex_type:'2'},{tag_id:5,type:2,c_type:1,tag_name:'萌妹',sex_type:'2'}]"));
            server.store.data.put("sensitiveWords", JSON.parseObject("{\"version\":2,\"add\":[\"赌博\"],\"delete\":[]}"));
        }
        me = register(2);
        login(me);
        View tab = meTab();
        if (waitForWords) {
            StandIn.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return DatabaseUtils.queryNumEntries(KeyWordsOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(), "words") > 0;
                }
            });
        }
        return tab;
    }

    /** AuthActivity once its status (10018) and tags (10048) have arrived. */
    private static AuthActivity openAuth(Intent intent) throws Exception {
        final AuthActivity auth = (AuthActivity) start(intent);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return auth.findViewById(R.id.ll_auth_normal).getVisibility() == View.GONE && field(auth, "tagList") != null; }
        });
        return auth;
    }

    /** Step 2's typed fields: city and signature as given, the rest fixed. */
    private static void fill(AuthActivity auth, String city, String sign) {
        int[] ids = {R.id.auth_et_city, R.id.auth_et_signatrue, R.id.auth_et_skill, R.id.auth_et_phonenum, R.id.auth_et_high, R.id.auth_et_weight, R.id.auth_et_constellation};
        String[] values = {city, sign, "唱歌", "13900001111", "165", "48", "天秤座"};
        for (int i = 0; i < ids.length; i++) ((EditText) auth.findViewById(ids[i])).setText(values[i]);
    }

    /** A level-7 host with one approved video (put in place by the operator), on the video manager opened from the me tab. */
    private VideoManageActivity videoManager(boolean fromTab) throws Exception {
        synchronized (server.store) {
            server.store.review(me.getUserId(), 7);
            server.store.addMedia(me.getUserId(), 2, JSON.parseObject("{url:'" + System.getProperty("app.server.url") + "/files/old.mp4'}"));
        }
        if (!fromTab) return Robolectric.buildActivity(VideoManageActivity.class).setup().get();
        View tab = meTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_sipai).getVisibility());
        click(tab.findViewById(R.id.rl_sipai));
        VideoManageActivity videos = (VideoManageActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivityForResult().intent);
        rows(videos, R.id.reView_video, 1);
        return videos;
    }

    /** Long-presses a row and picks an entry of the menu it opens. */
    private static void menu(RecyclerView grid, int row, int entry) {
        grid.getChildAt(row).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    /** The screen showed this toast (other screens still running may toast after it); forgets the toasts. */
    private static void assertToast(String text) {
        assertTrue(text, ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** FileProvider keeps its roots for the JVM, but each test has new app folders. */
    private static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A phone with its storage mounted, the camera and storage permissions granted. */
    private static void grantStorage() throws Exception {
        forgetFileProviderRoots();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A small picture written with Bitmap.compress. */
    private static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A private field the screen fills from an answer (e.g. its tag list). */
    private static Object field(Object a, String name) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the click and waits until the screen has saved the profile (10013 answered, HAS_EDIT_INFO set). */
    private static void clickAndSave(View v) throws Exception {
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, false);
        click(v);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, false); }
        });
    }

    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** Clicks and idles, so the binder's debounce (shared by all screens) lets the next click through. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String phone() {
        return "135" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** Registers a user through 10003; sex 2 is then set through 10013 as the sign-up profile step would. */
    private static UserDo register(int sex) throws Exception {
        UserDo u = StandIn.register();
        if (sex != 1) {
            Map<String, String> map = HttpUtil.getUpdateUserMap(u);
            map.put("sex", "" + sex);
            send(map, 10013, u);
            u.setSex(sex);
        }
        return u;
    }

    /** Sends one request through HttpDispath as user {@code as} (null: as is) and waits for its answer. */
    private static CallBackResult send(Map<String, String> map, int action, UserDo as) throws Exception {
        if (as != null) map.put("userId", as.getUserId());
        return StandIn.send(map, action);
    }
}
