/*
 * Holds the tracker's configuration: filter, beauty and distortion switches, sticker, watermark
 * and blend-image settings, and camera facing and orientation. Most setters return this so calls
 * can be chained. isNeedTrack works out from several of these fields whether frames must go
 * through face tracking. The nested BeautySettings and BeautySettings2 hold effect strengths, and
 * their progress setters map a slider position linearly into the START to END ranges declared
 * here, where 0 gives START and 100 gives END.
 */
package cn.lanratra.tracker;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import cn.lanratra.tracker.bean.BlendImageSettings;
import cn.lanratra.tracker.bean.TiFilter;
import cn.lanratra.tracker.bean.WaterMarkSettings;
import cn.lanratra.tracker.bean.conf.StickerConfig;

public class TiTrackerSettings {
    private TiFilter filter;

    private boolean beautyEnabled;
    private boolean beautyFaceEnabled;
    private boolean beauty2Enabled;
    private TiFilterType distortionType;
    //默认方向
    public static int defaultDirection = -1;

    private int cameraOrientation;
    private WaterMarkSettings mWaterMarkSettings = new WaterMarkSettings();
    private BlendImageSettings mBlendImageSettings = new BlendImageSettings();
    /**
     * Defaults used until setBeautySettings copies new values in; a thin face value of 0.99 equals
     * THIN_FACE_START, which is progress 0.
     */
    private BeautySettings beautySettings = new BeautySettings(0.99f, 0.05f, 1.0f);
    /**
     * Neither these defaults nor the float setters are limited to the ranges that the progress
     * setters produce.
     */
    private BeautySettings2 beautySettings2 = new BeautySettings2(0.7f, 0.365f, 0.2f, 0.12f);
    private StickerConfig stickerConfig;
    private boolean supportDrawPoints = false;
    private boolean continuousTrackFace;
    /**
     * Defaults to the front camera.
     */
    private int cameraFaceId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public TiFilter getFilter() {
        return filter;
    }

    public void setFilter(TiFilter filter) {
        this.filter = filter;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public boolean isBeautyFaceEnabled() {
        return beautyFaceEnabled;
    }

    public boolean isBeauty2Enabled() {
        return beauty2Enabled;
    }

    public TiTrackerSettings setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
        return this;
    }

    public TiTrackerSettings setBeautyFaceEnabled(boolean beautyFaceEnabled) {
        this.beautyFaceEnabled = beautyFaceEnabled;
        return this;
    }

    public TiTrackerSettings setBeauty2Enabled(boolean beauty2Enabled) {
        this.beauty2Enabled = beauty2Enabled;
        return this;
    }

    public TiTrackerSettings setCameraFaceId(int cameraFaceId) {
        this.cameraFaceId = cameraFaceId;
        return this;
    }


    public void setCameraOrientation(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public int getCameraFaceId() {
        return this.cameraFaceId;
    }

    /**
     * Copies the three values into the existing object instead of keeping the argument, so a
     * reference returned earlier by getBeautySettings sees the change; a null argument throws
     * NullPointerException.
     */
    public TiTrackerSettings setBeautySettings(BeautySettings settings) {
        beautySettings.thinFaceScale = settings.thinFaceScale;
        beautySettings.bigEyeScale = settings.bigEyeScale;
        beautySettings.beautyLevel = settings.beautyLevel;
        return this;
    }

    /**
     * Copies field by field like setBeautySettings, so earlier references from getBeautySettings2
     * see the new values.
     */
    public TiTrackerSettings setBeautySettings2(BeautySettings2 settings) {
        beautySettings2.white = settings.white;
        beautySettings2.dermabrasion = settings.dermabrasion;
        beautySettings2.saturated = settings.saturated;
        beautySettings2.pink = settings.pink;
        return this;
    }

    public BeautySettings getBeautySettings() {
        return beautySettings;
    }

    public BeautySettings2 getBeautySettings2() {
        return beautySettings2;
    }

    public TiFilterType getDistortionType() {
        return distortionType;
    }

    public void setDistortionType(TiFilterType distortionType) {
        this.distortionType = distortionType;
    }

    public boolean isSupportDrawPoints() {
        return supportDrawPoints;
    }

    public void setSupportDrawPoints(boolean supportDrawPoints) {
        this.supportDrawPoints = supportDrawPoints;
    }

    public StickerConfig getStickerConfig() {
        return stickerConfig;
    }

    public void setStickerConfig(StickerConfig mStickerConfig) {
        this.stickerConfig = mStickerConfig;
    }


    public int getCameraOrientation() {
        return cameraOrientation;
    }

    /**
     * True when any of five conditions holds: continuous tracking, face beauty, point drawing, a
     * distortion other than DISTORTION_NO, or a sticker other than NO_STICKER. With all defaults
     * (flags false, distortion and sticker null) it is false, and beautyEnabled or beauty2Enabled
     * alone never turns it on.
     */
    public boolean isNeedTrack() {
        return continuousTrackFace
                || beautyFaceEnabled
                || supportDrawPoints
                || (distortionType != null && !distortionType.equals(TiFilterType.DISTORTION_NO))
                || (stickerConfig != null && !stickerConfig.equals(StickerConfig.NO_STICKER));
    }

    public TiTrackerSettings setContinuousTrackFace(boolean continuousTrackFace) {
        this.continuousTrackFace = continuousTrackFace;
        return this;
    }

    public void setWaterMarkEnabled(boolean enable) {
        mWaterMarkSettings.enable = enable;
    }

    public boolean isWaterMarkEnable() {
        return mWaterMarkSettings.enable;
    }

    public WaterMarkSettings getKwWaterMarkSettings() {
        return mWaterMarkSettings;
    }

    /**
     * The image is updated only when enabling; disabling keeps the previous bitmap and rectangle
     * in the settings object.
     */
    public TiTrackerSettings setWaterMarkSettings(boolean enable, Bitmap bitmap, RectF rectF) {
        mWaterMarkSettings.enable = enable;
        if (enable) {
            mWaterMarkSettings.updateImage(bitmap, rectF);
        }
        return this;
    }

    public void setBlendImageEnabled(boolean enable) {
        mBlendImageSettings.enable = enable;
    }

    public boolean isBlendImageEnable() {
        return mBlendImageSettings.enable;
    }

    public BlendImageSettings getBlendImageSettings() {
        return mBlendImageSettings;
    }

    /**
     * Follows the same rule as setWaterMarkSettings: disabling leaves the stored image untouched.
     */
    public TiTrackerSettings setBlendImageSettings(boolean enable, Bitmap bitmap, RectF rectF) {
        mBlendImageSettings.enable = enable;
        if (enable) {
            mBlendImageSettings.updateImage(bitmap, rectF);
        }
        return this;
    }

    /**
     * Writes the static field, so the new direction applies to every instance, not just this one.
     */
    public TiTrackerSettings setDefaultDirection(int defaultDirection) {
        TiTrackerSettings.defaultDirection = defaultDirection;
        return this;
    }


    /**
     * START and END are the values that progress 0 and progress 100 map to; an END below START
     * makes the value fall as progress rises.
     */
    public static final float DERMABRASION_START = -1.7f;
    public static final float DERMABRASION_END = 0.4f;

    public static final float WHITE_START = 0.4f;
    public static final float WHITE_END = 0.6f;

    public static final float BIG_EYE_START = 0.0f;
    public static final float BIG_EYE_END = 0.15f;

    /**
     * Thin face runs downward: progress 50 gives 0.99 + 50 * (0.95 - 0.99) / 100 = 0.97.
     */
    public static final float THIN_FACE_START = 0.99f;
    public static final float THIN_FACE_END = 0.95f;

    public static final float SATURATED_START = 0.2f;
    public static final float SATURATED_END = 1.1f;

    public static final float PINK_START = -0.5f;
    public static final float PINK_END = -0.2f;

    /**
     * The float setters log the new state after each change; the progress setters do not.
     */
    public static class BeautySettings {
        //瘦脸参数
        private float thinFaceScale;
        //大眼参数
        private float bigEyeScale;
        //美颜等级
        private float beautyLevel;

        public BeautySettings() {
        }

        public BeautySettings(float thinFaceScale, float bigEyeScale, float beautyLevel) {
            this.thinFaceScale = thinFaceScale;
            this.bigEyeScale = bigEyeScale;
            this.beautyLevel = beautyLevel;
        }

        public float getBeautyLevel() {
            return beautyLevel;
        }


        public void setBeautyLevel(float beautyLevel) {
            this.beautyLevel = beautyLevel;
            Log.i("Tracker", "BeautySettings changed,settings:" + this);
        }

        public float getThinFaceScale() {
            return thinFaceScale;
        }


        public void setThinFaceScale(float thinFaceScale) {
            this.thinFaceScale = thinFaceScale;
            Log.i("Tracker", "BeautySettings changed,settings:" + this);
        }

        public float getBigEyeScale() {
            return bigEyeScale;
        }

        public void setBigEyeScale(float bigEyeScale) {
            this.bigEyeScale = bigEyeScale;
            Log.i("Tracker", "BeautySettings changed,settings:" + this);
        }

        @Override
        public String toString() {
            return String.format("beautyLevel:%s,bigEyeScale:%s,thinFaceScale:%s", beautyLevel, bigEyeScale, thinFaceScale);
        }


        /**
         * Progress 0 gives 0.0, 50 gives 0.075 and 100 gives 0.15.
         */
        public void setBigEyeScaleProgress(int progress) {
            this.bigEyeScale = progressToValue(progress, BIG_EYE_START, BIG_EYE_END);
        }

        /**
         * Progress 100 gives 0.99 + 100 * (0.95 - 0.99) / 100 = 0.95, the smallest value in the
         * range.
         */
        public void setThinFaceScaleProgress(int progress) {
            this.thinFaceScale = progressToValue(progress, THIN_FACE_START, THIN_FACE_END);
        }
    }

    /**
     * Holds whitening, smoothing, saturation and pink strengths, per the field comments; unlike
     * BeautySettings, its setters do not log.
     */
    public static class BeautySettings2 {
        //美白
        private float white;
        //磨皮
        private float dermabrasion;
        // 饱和度
        private float saturated;
        //粉嫩
        private float pink;

        public BeautySettings2() {
        }

        public BeautySettings2(float white, float dermabrasion, float saturated, float pink) {
            this.white = white;
            this.dermabrasion = dermabrasion;
            this.saturated = saturated;
            this.pink = pink;
        }

        public float getWhite() {
            return white;
        }


        public void setWhite(float white) {
            this.white = white;
        }

        public float getDermabrasion() {
            return dermabrasion;
        }


        public void setDermabrasion(float dermabrasion) {
            this.dermabrasion = dermabrasion;
        }

        public float getSaturated() {
            return saturated;
        }

        public void setSaturated(float saturated) {
            this.saturated = saturated;
        }

        public float getPink() {
            return pink;
        }

        public void setPink(float pink) {
            this.pink = pink;
        }

        @Override
        public String toString() {
            return String.format("white:%s,dermabrasion:%s,saturated:%s,pink:%s", white, dermabrasion, saturated, pink);
        }

        public void setWhiteProgress(int progress) {
            this.white = progressToValue(progress, WHITE_START, WHITE_END);
        }

        /**
         * Dermabrasion spans -1.7 to 0.4, so progress 50 gives -1.7 + 50 * 2.1 / 100 = -0.65.
         */
        public void setDermabrasionProgress(int progress) {
            this.dermabrasion = progressToValue(progress, DERMABRASION_START, DERMABRASION_END);
        }

        public void setSaturatedProgress(int progress) {
            this.saturated = progressToValue(progress, SATURATED_START, SATURATED_END);
        }

        /**
         * Pink stays negative across the range: progress 0 gives -0.5 and progress 100 gives -0.2.
         */
        public void setPinkProgress(int progress) {
            this.pink = progressToValue(progress, PINK_START, PINK_END);
        }

    }

    /**
     * Linear interpolation without clamping: progress is not checked, so 150 with the white range
     * gives 0.4 + 150 * 0.2 / 100 = 0.7, beyond WHITE_END. The int progress is multiplied by a
     * float, so the division by 100 happens in floating point.
     */
    private static float progressToValue(int progress, float min, float max) {
        return min + progress * (max - min) / 100;
    }

}
