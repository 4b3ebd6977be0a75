/*
 * Wraps a face-tracking and beauty renderer around an activity's camera frames. The constructor
 * builds tracker settings from stored preferences and preset strengths, then builds the tracker
 * manager, copies resources, initialises the SDK and applies device-dependent config. Lifecycle
 * methods forward to the manager, and switchCamera keeps mCameraId in step with it.
 * initUIEventListener adapts UI panel events onto manager setters or onto a caller's
 * UIClickListener, and renderYuvFrame passes each frame through. Every other method uses the
 * manager created in the constructor.
 */
package com.tellevel.live.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.lanratra.library.TiSDK;
import cn.lanratra.tracker.TiFilterType;
import cn.lanratra.tracker.TiTrackerManager;
import cn.lanratra.tracker.TiTrackerSettings;
import cn.lanratra.tracker.bean.TiFilter;
import cn.lanratra.tracker.bean.TiYuvFrame;
import cn.lanratra.tracker.bean.conf.StickerConfig;
import cn.lanratra.tracker.common.Config;
import cn.lanratra.tracker.fbo.RgbaToNv21FBO;
import cn.lanratra.ui.OnViewEventListener;
import cn.lanratra.ui.helper.ResourceHelper;
import cn.lanratra.ui.model.SharePreferenceMgr;

import java.nio.ByteBuffer;

public class TiSDKManager {

    private static final String TAG = TiSDKManager.class.getName();
    private TiTrackerManager mTrackerManager;
    private RgbaToNv21FBO rgbaToNv21FBO;
    private TiTrackerSettings mTrackerSetting;

    /**
     * camera id
     */
    private int mCameraId;

    /**
     * the ui listener
     */
    public interface UIClickListener {

        /**
         * Invoked by the listener built in initUIEventListener when the panel's shutter event
         * fires; onSwitchCamera is reached the same way.
         */
        void onTakeShutter();

        void onSwitchCamera();
    }

    /**
     * init TiSDK
     *
     * @param context
     * if use the beauty engine ,it should be matched mCameraId;
     */
    public TiSDKManager(Context context, int cameraId) {
        //init setting
        SharePreferenceMgr spManager = SharePreferenceMgr.getInstance();
        // All four beauty 2.0 strengths (white, dermabrasion, saturated, pink) start at the same
        // fixed value, 88.
        TiTrackerSettings.BeautySettings2 beauty2Settings = new TiTrackerSettings.BeautySettings2();
        beauty2Settings.setWhiteProgress(88);
        beauty2Settings.setDermabrasionProgress(88);
        beauty2Settings.setSaturatedProgress(88);
        beauty2Settings.setPinkProgress(88);
        // The two enable flags come from SharePreferenceMgr, so they follow the stored choices;
        // the camera id given here sets the face camera used by the tracker.
        mTrackerSetting = new TiTrackerSettings()
                .setBeauty2Enabled(spManager.isBeautyEnabled()) //本地美颜，美颜2.0
                .setBeautySettings2(beauty2Settings)
                .setBeautyFaceEnabled(spManager.isLocalBeautyEnabled())//美型
                .setCameraFaceId(cameraId);
        // Settings are applied before build, so the manager starts with them.
        mTrackerManager = new TiTrackerManager(context)
                .setTrackerSetting(mTrackerSetting)
                .build();
        mCameraId = cameraId;
        // Resources are copied, then the SDK is initialised, and only then is the static Config
        // adjusted, all inside the constructor.
        ResourceHelper.copyResource2SD(context);
        TiSDK.init("xxxx", context);
        initTiConfig();
        initWaterMark(context);
    }


    private void initTiConfig() {
        // Lower-casing makes the manufacturer check case-insensitive.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        Log.i(TAG, String.format("manufacturer:%s,model:%s,sdk:%s", manufacturer, Build.MODEL, Build.VERSION.SDK_INT));
        boolean enable = false;
        if (manufacturer.contains("oppo") || manufacturer.contains("vivo")) {
            enable = true;
        }
        Log.i(TAG, "initTiConfig buildVersion" + Build.VERSION.RELEASE);
        // Config.TRACK_MODE is set to 1 for the two listed manufacturers or for any device below
        // API 21, e.g. SDK_INT 19 on any brand; otherwise this method leaves it unchanged.
        if (enable || Build.VERSION.SDK_INT < 21) {
            Config.TRACK_MODE = 1;
        }
        // Config is static, so turning off debug here affects the whole process.
        Config.isDebug = false;
    }


    /**
     * according to lifecycle
     *
     * @param activity
     */
    public void onCreate(Activity activity) {
        mTrackerManager.onCreate(activity);
    }

    /**
     * according to lifecycle
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        mTrackerManager.onResume(activity);
        // Releases and drops any RGBA-to-NV21 converter still held; when none exists, the null
        // check makes this a no-op.
        if (rgbaToNv21FBO != null) {
            rgbaToNv21FBO.release();
            rgbaToNv21FBO = null;
        }
    }

    /**
     * according to lifecycle
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        mTrackerManager.onPause(activity);
    }

    /**
     * according to lifecycle
     *
     * @param activity
     */
    public void onDestroy(Activity activity) {
        mTrackerManager.onDestory(activity);
    }

    /**
     * you should call this when switch camera
     *
     * @param cameraId
     */
    public void switchCamera(int cameraId) {
        // The manager switches first and the stored id follows, so mCameraId always reflects the
        // last requested camera.
        mTrackerManager.switchCamera(cameraId);
        mCameraId = cameraId;
    }

    /**
     * The returned listener captures this manager and uiClickListener: shutter and camera-switch
     * events go to the caller, and all other events go straight to the manager.
     */
    public OnViewEventListener initUIEventListener(final UIClickListener uiClickListener) {
        return new OnViewEventListener() {
            @Override
            public void onSwitchBeauty2(boolean isEnable) {
                mTrackerManager.setBeauty2Enabled(isEnable);
            }

            @Override
            public void onTakeShutter() {
                uiClickListener.onTakeShutter();
            }

            @Override
            public void onSwitchCamera() {
                uiClickListener.onSwitchCamera();
            }

            @Override
            public void onSwitchFilter(TiFilter filter) {
                mTrackerManager.switchFilter(filter);
            }

            @Override
            public void onStickerChanged(StickerConfig module) {
                mTrackerManager.switchSticker(module);
            }

            @Override
            public void onSwitchBeauty(boolean isEnable) {
                mTrackerManager.setBeautyEnabled(isEnable);
            }

            @Override
            public void onSwitchBeautyFace(boolean isEnable) {
                mTrackerManager.setBeautyFaceEnabled(isEnable);
            }

            @Override
            public void onDistortionChanged(TiFilterType tiFilterTypes) {
                mTrackerManager.switchDistortion(tiFilterTypes);
            }

            @Override
            public void onAdjustFaceBeauty(int position, float progress) {
                // Positions 0 to 5 map to eye magnifying, chin sliming, whitening, blemish
                // removal, saturation and tenderness; other positions are ignored, and progress is
                // truncated, e.g. 42.9 becomes 42.
                switch (position) {
                    case 0:
                        mTrackerManager.setEyeMagnifying((int) progress);
                        break;
                    case 1:
                        mTrackerManager.setChinSliming((int) progress);
                        break;
                    case 2:
                        mTrackerManager.setSkinWhitening((int) progress);
                        break;
                    case 3:
                        mTrackerManager.setSkinBlemishRemoval((int) progress);
                        break;
                    case 4:
                        mTrackerManager.setSkinSaturation((int) progress);
                        break;
                    case 5:
                        mTrackerManager.setSkinTenderness((int) progress);
                        break;
                }
            }

            @Override
            public void onFaceBeautyLevel(float progress) {
                // The overall beauty level is passed on as a float, unlike the per-item setters.
                mTrackerManager.adjustBeauty(progress);
            }

        };
    }


    public void renderYuvFrame(ByteBuffer yuvFrame, int width, int height, int sensorRotation) {
        // A new TiYuvFrame wraps the buffer with the given size, the sensor rotation and a
        // constant final argument of 1 on every call.
        TiYuvFrame tiYuvFrame = new TiYuvFrame(yuvFrame, width, height, sensorRotation, 1);
        mTrackerManager.renderYuvFrame(tiYuvFrame);
    }


    private void initWaterMark(Context context) {
    }

    public void setFaceBeauty(int position, float progress) {
        // Only positions 2 to 5 take effect here, with the same mapping and int truncation as
        // onAdjustFaceBeauty; 0, 1 and any other value do nothing.
        switch (position) {
            case 2:
                mTrackerManager.setSkinWhitening((int) progress);
                break;
            case 3:
                mTrackerManager.setSkinBlemishRemoval((int) progress);
                break;
            case 4:
                mTrackerManager.setSkinSaturation((int) progress);
                break;
            case 5:
                mTrackerManager.setSkinTenderness((int) progress);
                break;
        }
    }
}
