package cn.lanratra.tracker.face;

import android.app.Activity;

/** The activity lifecycle events the tracker's parts follow. */
public interface ActivityChangeCallback {

    void onCreate(Activity activity);

    void onPause(Activity activity);

    void onDestory(Activity activity);

    void onResume(Activity activity);
}
