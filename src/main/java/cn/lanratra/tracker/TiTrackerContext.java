/*
 * Fans out Activity lifecycle and render-surface events to two registered listener lists, calling
 * every listener in registration order. Lifecycle events reach only ActivityChangeCallback
 * listeners and surface events only SurfaceChangeCallback listeners. Apart from these two lists
 * the context holds no state.
 */
package cn.lanratra.tracker;

import android.app.Activity;
import android.content.Context;

import cn.lanratra.tracker.face.ActivityChangeCallback;
import cn.lanratra.tracker.face.ActivitySurfaceChangeCallback;
import cn.lanratra.tracker.face.SurfaceChangeCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 根据功能，绑定的不同，调用相应的方法
 */
public class TiTrackerContext implements ActivitySurfaceChangeCallback {

    /**
     * Copy-on-write lists let each dispatch loop iterate a snapshot. A listener added or removed
     * during dispatch takes effect from the next event, and iteration never throws
     * ConcurrentModificationException.
     */
    private List<SurfaceChangeCallback> surfaceChangeCallbacks = new CopyOnWriteArrayList<>();
    private List<ActivityChangeCallback> activityChangeCallbacks = new CopyOnWriteArrayList<>();


    @Override
    public void onCreate(Activity activity) {
        // Dispatch takes no lock; it relies on the snapshot iteration of the list rather than on
        // the synchronized blocks used for changes.
        for (ActivityChangeCallback surfaceChangeCallback : activityChangeCallbacks) {
            surfaceChangeCallback.onCreate(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (ActivityChangeCallback surfaceChangeCallback : activityChangeCallbacks) {
            surfaceChangeCallback.onPause(activity);
        }
    }

    @Override
    public void onDestory(Activity activity) {
        for (ActivityChangeCallback surfaceChangeCallback : activityChangeCallbacks) {
            surfaceChangeCallback.onDestory(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (ActivityChangeCallback surfaceChangeCallback : activityChangeCallbacks) {
            surfaceChangeCallback.onResume(activity);
        }
    }

    @Override
    public void onSurfaceCreated(Context context) {
        for (SurfaceChangeCallback surfaceChangeCallback : surfaceChangeCallbacks) {
            surfaceChangeCallback.onSurfaceCreated(context);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height, int fbo, int previewRotation) {
        // Passes the surface size, framebuffer id and preview rotation unchanged to each surface
        // listener.
        for (SurfaceChangeCallback surfaceChangeCallback : surfaceChangeCallbacks) {
            surfaceChangeCallback.onSurfaceChanged(width, height, fbo, previewRotation);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        for (SurfaceChangeCallback surfaceChangeCallback : surfaceChangeCallbacks) {
            surfaceChangeCallback.onSurfaceDestroyed();
        }
    }

    /**
     * Duplicates are allowed, so a listener added twice receives each event twice.
     */
    public void addSurfaceChangeCallback(SurfaceChangeCallback surfaceChangeCallback) {
        synchronized (surfaceChangeCallbacks) {
            surfaceChangeCallbacks.add(surfaceChangeCallback);
        }
    }

    /**
     * Removes only the first matching registration and returns false when the listener was not
     * registered.
     */
    public boolean removeSurfaceChangeCallback(SurfaceChangeCallback surfaceChangeCallback) {
        synchronized (surfaceChangeCallbacks) {
            return surfaceChangeCallbacks.remove(surfaceChangeCallback);
        }
    }

    /**
     * TiTrackerManager.build calls this before registering the new processor, so a repeated build
     * leaves no earlier surface listener attached.
     */
    public void removeAllSurfaceChangeCallback() {
        synchronized (surfaceChangeCallbacks) {
            surfaceChangeCallbacks.clear();
        }
    }

    public void addActivityChangeCallback(ActivityChangeCallback surfaceChangeCallback) {
        synchronized (activityChangeCallbacks) {
            activityChangeCallbacks.add(surfaceChangeCallback);
        }
    }

    public boolean removeActivityChangeCallback(ActivityChangeCallback surfaceChangeCallback) {
        synchronized (activityChangeCallbacks) {
            return activityChangeCallbacks.remove(surfaceChangeCallback);
        }
    }

    /**
     * Clears every lifecycle listener; lifecycle dispatch then does nothing until new listeners
     * are added.
     */
    public void removeAllActivityChangeCallback() {
        synchronized (activityChangeCallbacks) {
            activityChangeCallbacks.clear();
        }
    }

}
