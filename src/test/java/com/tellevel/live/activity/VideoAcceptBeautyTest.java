package com.tellevel.live.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.util.TiSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import cn.lanratra.library.InitStatus;
import cn.lanratra.library.TiSDK;
import cn.lanratra.tracker.TiTrackerSettings;
import cn.lanratra.ui.TiControlView;
import cn.lanratra.ui.model.SharePreferenceMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beauty setup of the call screen: VideoAcceptActivity builds TiSDKManager behind the licence
 * check (which the stand-in refuses) and wires the beauty panel, whose choices reach the tracker's
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAcceptBeautyTest {

    @Test
    public void beautyPanelDrivesTheTrackerBehindTheRefusedLicence() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        new BaseDao(app).init();
        UserDo me = new UserDo();
        me.setUserId("42");
        me.setBalance(500);
        new UserDao(app).saveOrUpdateUser(me);
        MyApplication.setUser(me);
        UserDo host = new UserDo();
        host.setUserId("7");
        host.setNick("主播");
        host.setPrice(10);
        Intent intent = new Intent(app, VideoAcceptActivity.class).putExtra("zhibo_bean", host).putExtra("randomUid", "r1");

        VideoAcceptActivity activity = Robolectric.buildActivity(VideoAcceptActivity.class, intent).setup().get();

        // The licence request reaches the stand-in, which refuses it (HTTP 403); JniMethod.init then
        // runs without a key and its answer (0 under Robolectric) becomes the InitStatus code.
        final InitStatus status = TiSDK.getInstance().getInitStatus();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getCode() != -1;
            }
        });
        assertEquals(0, status.getCode());
        assertTrue(refusedLogged());

        TiSDKManager manager = ReflectionHelpers.getField(activity, "tiSDKManager");
        assertNotNull(manager);
        TiTrackerSettings settings = ReflectionHelpers.getField(manager, "mTrackerSetting");
        assertTrue(settings.isBeauty2Enabled());
        assertTrue(settings.isBeautyFaceEnabled());

        TiControlView panel = (TiControlView) activity.findViewById(R.id.controlView);
        panel.findViewById(R.id.ti_panel_toggle).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ti_panel).getVisibility());

        item(panel, R.id.ti_filter_list, "amaro").performClick();
        assertEquals("inner", settings.getFilter().getCategory());
        assertEquals("amaro", settings.getFilter().getName());

        ((CheckBox) panel.findViewById(R.id.ti_beauty)).performClick();
        assertFalse(settings.isBeauty2Enabled());
        assertFalse(SharePreferenceMgr.getInstance().isBeautyEnabled());

        ((SeekBar) panel.findViewById(R.id.ti_beauty_level)).setProgress(40);
        assertEquals(0.4f, settings.getBeautySettings().getBeautyLevel(), 1e-6);
        // The third adjust slider is skin whitening: progress 50 maps onto 0.4..0.6.
        LinearLayout adjust = (LinearLayout) panel.findViewById(R.id.ti_adjust_list);
        ((SeekBar) ((LinearLayout) adjust.getChildAt(2)).getChildAt(1)).setProgress(50);
        assertEquals(0.5f, settings.getBeautySettings2().getWhite(), 1e-6);
    }

    /** TiNet logs the licence answer's HTTP status. */
    private static boolean refusedLogged() {
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("TiNet")) {
            if ("403".equals(log.msg)) return true;
        }
        return false;
    }

    private static View item(View panel, int listId, String label) {
        LinearLayout list = (LinearLayout) panel.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.contentEquals(((TextView) list.getChildAt(i)).getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + label);
    }
}
