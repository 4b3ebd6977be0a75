package com.tellevel.live.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.tellevel.live.StandIn.send;
import static com.tellevel.live.StandIn.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser, search and settings screens, each doing its job against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void browserHandsTheAdvUrlToTheWebView() {
        String url = "http://127.0.0.1:9/app/agreement.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("adv_url", url);
        assertEquals(url, shadowOf(innerWebView(Robolectric.buildActivity(BrowserActivity.class, intent).setup().get())).getLastLoadedUrl());
        // No address: an empty page and no crash.
        assertNull(shadowOf(innerWebView(Robolectric.buildActivity(BrowserActivity.class).setup().get())).getLastLoadedUrl());
    }

    @Test
    public void searchListsTheUserWithThatNickAndOpensTheirPage() throws Exception {
        StandIn.start();
        String nick = "搜" + (int) (Math.random() * 1000000);
        UserDo target = register();
        target.setNick(nick);
        assertEquals("200", send(HttpUtil.getUpdateUserMap(target), 10013).err_code);

        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_keyword)).setText(nick);
        activity.findViewById(R.id.tv_search).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.adapter.getItemCount() > 0; }
        });
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals(nick, ((TextView) list.getChildAt(0).findViewById(R.id.search_item_nick)).getText().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(target.getUserId(), next.getStringExtra("host_user_id"));
    }

    @Test
    public void inviteSwitchOffIsSavedAndLogoutReachesLogin() throws Exception {
        StandIn.start();
        UserDo me = register();
        me.setInvite(true);
        send(HttpUtil.getUpdateInviteMap(me), 10013);
        assertTrue(((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018).obj).getInvite());
        new BaseDao(RuntimeEnvironment.getApplication()).init();
        new UserDao(RuntimeEnvironment.getApplication()).saveOrUpdateUser(me);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, me.getUserId());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch invite = (Switch) activity.findViewById(R.id.sw_video_invite);
        assertTrue(invite.isChecked());
        invite.performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return !PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, true); }
        });
        assertFalse(((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018).obj).getInvite());

        activity.findViewById(R.id.tv_logout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYUSID, ""));
    }

    private static android.webkit.WebView innerWebView(BrowserActivity activity) {
        return (android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.web_view)).getChildAt(0);
    }
}
