package com.tellevel.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tellevel.live.activity.LaunchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): the host's part of starting the app. Starts the stand-in server
 * unless one answers at app.server.url, runs MyApplication and LaunchActivity (or start.activity with
 * start.extras) under Robolectric, follows every activity started, grants the runtime permissions asked
 * for, keeps the main looper running, then prints the screen reached and saves target/start-<screen>.png.
 * Not part of the normal test run (surefire excludes it); run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** Runs before Robolectric creates MyApplication, so the app sees the settings from the start. */
    @BeforeClass
    public static void server() throws Exception {
        String url = System.getProperty("app.server.url");
        if (url == null || !answers(url)) {
            int port = url == null ? Integer.getInteger("start.port", 0) : new URL(url).getPort();
            StandInServer s = StandInServer.start(port, System.getProperty("start.data", "stubs/standin/server/sample-data.json"));
            url = "http://127.0.0.1:" + s.port();
            System.out.println("stand-in server started at " + url);
        } else {
            System.out.println("stand-in server already answers at " + url);
        }
        System.setProperty("app.server.url", url);
        System.setProperty("qiniu.upload.url", url);
        System.setProperty("tisdk.licence.url", url);
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out;

        Intent next = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("start.activity", LaunchActivity.class.getName()));
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            int i = kv.indexOf('=');
            if (i > 0) next.putExtra(kv.substring(0, i), kv.substring(i + 1));
        }
        Activity shown = null;
        ShadowActivity.PermissionsRequest granted = null;
        String input = System.getProperty("start.input"), click = System.getProperty("start.click");
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 60), quiet = 0;
        while (System.currentTimeMillis() < end && (next != null || System.currentTimeMillis() < quiet)) {
            if (next != null && next.getComponent() == null) { // the system's permission prompt, another app's screen
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) System.out.println("not followed (outside the app): " + next);
                next = null;
            }
            if (next != null) {
                System.out.println("starting " + next.getComponent().getClassName() + " " + next.getExtras());
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(c, next).setup().get();
                quiet = System.currentTimeMillis() + Integer.getInteger("start.settle", 8000);
            }
            if ((input != null || click != null) && act(shown, input, click)) {
                input = click = null;
                quiet = System.currentTimeMillis() + Integer.getInteger("start.settle", 8000);
            }
            ShadowActivity.PermissionsRequest req = shadowOf(shown).getLastRequestedPermission();
            if (req != null && req != granted) { // the user taps "allow"
                System.out.println("granting " + Arrays.toString(req.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
                granted = req;
                int[] results = new int[req.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                shown.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("screen: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        print(shown.getWindow().getDecorView(), "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("dialog:");
            print(d.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        shot(shown.getWindow().getDecorView(), "target/start-" + shown.getClass().getSimpleName() + ".png");
        if (d != null && d.isShowing()) shot(d.getWindow().getDecorView(), "target/start-" + shown.getClass().getSimpleName() + "-dialog.png");
    }

    private static void shot(View root, String png) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot: " + png);
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            c.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The user's part, once: types start.input (id=text,...) and taps start.click (id) on the first screen that shows them all. */
    private static boolean act(Activity a, String input, String click) {
        List<String> ids = new ArrayList<>();
        for (String kv : input == null ? new String[0] : input.split(",")) ids.add(kv.substring(0, kv.indexOf('=')));
        if (click != null) ids.add(click);
        for (String id : ids) {
            int n = a.getResources().getIdentifier(id, "id", a.getPackageName());
            if (n == 0 || a.findViewById(n) == null || !a.findViewById(n).isShown()) return false;
        }
        for (String kv : input == null ? new String[0] : input.split(",")) {
            System.out.println("typing into " + kv.substring(0, kv.indexOf('=')));
            ((TextView) a.findViewById(a.getResources().getIdentifier(kv.substring(0, kv.indexOf('=')), "id", a.getPackageName()))).setText(kv.substring(kv.indexOf('=') + 1));
        }
        if (click != null) {
            System.out.println("tapping " + click);
            a.findViewById(a.getResources().getIdentifier(click, "id", a.getPackageName())).performClick();
        }
        return true;
    }

    /** Prints the texts of the visible views (not hidden, nor laid out at no size): TextView/Button texts, EditText hints. */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE || v.isLaidOut() && (v.getWidth() == 0 || v.getHeight() == 0)) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            if (v instanceof EditText && s.isEmpty() && t.getHint() != null) s = "hint: " + t.getHint();
            if (!s.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + ": " + s.replace("\n", " / "));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
