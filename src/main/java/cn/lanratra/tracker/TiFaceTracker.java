/*
 * Wraps the native face tracker. init copies the bundled model assets into app external storage
 * and marks the instance ready. track runs the native call on one image and turns its flat output
 * arrays into per-face result objects, and destory releases the native side. The license is kept
 * apart from this, in shared preferences, through the static getLicense and setLicense pair. Call
 * order matters: track returns a fixed error result until init has succeeded, and each instance
 * reuses one set of output buffers sized for MAX_TRACK_FACE faces of FT_POINT_SIZE points on every
 * call.
 */
package cn.lanratra.tracker;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.blankj.utilcode.utils.CloseUtils;
import cn.blankj.utilcode.utils.SPUtils;
import cn.blankj.utilcode.utils.StringUtils;
import cn.lanratra.tracker.bean.TiTrackResult;
import cn.lanratra.tracker.bean.cv_pointf_t;
import cn.lanratra.tracker.bean.cv_rect_t;
import cn.lanratra.tracker.bean.result_68_t;
import cn.lanratra.tracker.utils.FileCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * Description: FaceTracker
 */
public class TiFaceTracker {

    private static final String TAG = "cn.lanratra.tracker.TiFaceTracker";
    /**
     * Asset folder name; init copies assets/model into the same-named folder under the external
     * files directory.
     */
    private static final String models = "model";

    /**
     * Gates the timing and verbose logs only; the unconditional Log.d calls in track run whatever
     * its value.
     */
    static boolean DEBUG = false;
    private boolean initialized = false;
    private int initErrorCode;
    /**
     * Landmark x coordinates filled by native code: 5 faces × 68 points = 340 floats, face i at
     * indices i*68 to i*68+67; out_y uses the same layout.
     */
    private float[] out_x = new float[340];
    private float[] out_y = new float[340];
    /**
     * Four ints per face box, 5 × 4 = 20; face i uses indices 4i to 4i+3.
     */
    private int[] out_rect = new int[20];
    /**
     * Three floats per face, read by createResult68t as yaw, pitch, roll, 5 × 3 = 15;
     * out_expression uses the same three-per-face stride for the mouth, brow and eye flags.
     */
    private float[] out_angle = new float[15];
    private boolean[] out_expression = new boolean[15];

    /**
     * Negative codes are errors; track wraps any negative native return value unchanged as the
     * result code.
     */
    public static final int KW_E_OUT_OF_DATE = -1;
    public static final int KW_E_INVALID_BUNDLEID = -2;
    public static final int KW_E_DETECTOR_LOADFAILED = -3;
    public static final int KW_E_ALIGNMENT_LOADFAILED = -4;
    public static final int KW_E_INVALID_FACE_NUM = -5;
    public static final int KW_E_WRONG_IMAGE_FORMAT = -6;
    public static final int KW_E_NO_DETECT_FACE = -8;
    public static final int KW_OK = 0;//no error
    //the faces num of track result list
    public static final int MAX_TRACK_FACE = 5;
    //the point num of each face in track result list
    public static final int FT_POINT_SIZE = 68;
    public static final int KW_FORMAT_NV21 = 1;
    public static final int KW_FORMAT_RGBA = 2;

    /**
     * Backed by the preferences file KwFace, created once in the static block and shared by every
     * instance.
     */
    private static SPUtils spUtils;

    static {
        Log.e("tracker", "Ti filter build time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(1517811071943L));

        spUtils = new SPUtils("KwFace");
    }

    /**
     * 获取上次使用的License Key
     *
     * @return
     */
    public static String getLicense() {
        return spUtils.getString("KwLicense");
    }

    /**
     * 设置License
     *
     * @param license
     */
    public static void setLicense(String license) {
        // Null or empty input is logged and ignored, so any license stored earlier stays in place.
        if (StringUtils.isEmpty(license)) {
            Log.e(TAG, "license is null or empty,please check it");
            return;
        }
        spUtils.putString("KwLicense", license);
    }

    /**
     * 获取模型文件路径
     *
     * @param context
     * @return
     */
    public static String getModelPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, which init treats
        // as failure.
        File modelDir = context.getApplicationContext().getExternalFilesDir("");
        return modelDir != null ? modelDir.getAbsolutePath() : null;
    }

    /**
     * Returned whenever initErrorCode is negative; the same object is handed back on every such
     * call.
     */
    private TiTrackResult invalidTiTrackResult = new TiTrackResult(KW_E_NO_DETECT_FACE);

    /**
     * Returned by track before init succeeds; it carries the same KW_E_NO_DETECT_FACE code as
     * invalidTiTrackResult, so callers cannot tell the two apart by code alone.
     */
    private TiTrackResult noInitializedTrackResult = new TiTrackResult(KW_E_NO_DETECT_FACE);

    public TiFaceTracker(String license) {

    }

    /**
     * 初始化
     *
     * @param context 传入Application Context即可
     * @return true, or false when the model path is unavailable
     */
    public boolean init(Context context) {
        long begin = System.currentTimeMillis();
        String mModelPath = getModelPath(context);
        Log.i("Tracker", "dst mModelPath:" + mModelPath);
        // Returning false here leaves initialized false, so later track calls get
        // noInitializedTrackResult.
        if (mModelPath == null) {
            Log.e(TAG, "external storage unavailable, model path is null");
            return false;
        }
        // Locking on the class object keeps two instances from copying into the same model
        // directory at the same time.
        synchronized (getClass()) {
            FileCache.copyFilesFassets(context, models, mModelPath + "/" + models);
        }
        // track checks only this flag before calling into native code.
        this.initialized = true;
        return true;
    }

    private void tipInitError(Context context, int error) {
        String tip = "failed to init tracker,error code:" + error;
        if (error == KW_E_INVALID_BUNDLEID) {
            tip += ",invalid package name:" + context.getPackageName();
        } else if (error == KW_E_OUT_OF_DATE) {
            tip += ",tracker is out of time";
        } else if (error == KW_E_DETECTOR_LOADFAILED) {
            tip += ",failed to load model";
        }

        Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
    }

    /**
     * 跟踪
     * <p>
     * 只有调用了init（）方法才有效
     *
     * @param image            图片数据
     * @param cv_pix_fmt_type  image数据的格式
     * @param detect_mode      使用的检测模式
     * @param img_width        图片宽度
     * @param img_height       图片高度
     * @param imageOrientation 该图片的方向角度（TiFaceTracker.CV_CLOCKWISE_ROTATE_0,TiFaceTracker.CV_CLOCKWISE_ROTATE_90,TiFaceTracker.CV_CLOCKWISE_ROTATE_180,TiFaceTracker.CV_CLOCKWISE_ROTATE_270）
     * @param isFrontCamera    是否基于前置摄像头获得
     * @return 如果初始化未完成返回 KW_E_NO_DETECT_FACE error code,否则返回track结果
     */
    public TiTrackResult track(byte[] image, int cv_pix_fmt_type, int detect_mode, int img_width, int img_height, int imageOrientation, boolean isFrontCamera) {
        if (DEBUG) {
            Log.d(TAG, "");
        }
        if (!this.initialized) {
            Log.e(TAG, "tracker is not initialized");
            return this.noInitializedTrackResult;
        }

        if (this.initErrorCode < 0) {
            Log.e(TAG, "failed to init tracker,ret code:" + this.initErrorCode);
            return this.invalidTiTrackResult;
        }

        long ts = 0;
        if (DEBUG) {
            ts = System.currentTimeMillis();
        }

        // Checked after the init checks, so an uninitialized tracker reports that state first even
        // for null input.
        if (image == null) {
            return TiTrackResult.NO_TRACK_RESULT;
        }
        Log.d(TAG, "orientation:" + imageOrientation);
        Log.d(TAG, "width:" + img_width);
        Log.d(TAG, "height:" + img_height);
        // flipCodes and in_out are fixed false, the detect threshold is 20 and the thread count 2;
        // isFrontCamera is not passed here and is only recorded on the result. The call fills the
        // out_* buffers and returns a face count or a negative code.
        int ret = JNITrackerInterface.track(this.out_rect, this.out_x, this.out_y,
                this.out_angle, this.out_expression,
                image, img_width, img_height, cv_pix_fmt_type,
                imageOrientation, false, false, detect_mode, 20.f, 2);

        Log.d(TAG, ret + " code");
        Log.d(TAG, Arrays.toString(out_rect));

        if (DEBUG) {
            Log.d(TAG, "multi track time: " + (System.currentTimeMillis() - ts) + "ms,ret:" + ret);
        }
        TiTrackResult result;
        // Negative ret is an error code and becomes the result code as is.
        if (ret < 0) {
            if (DEBUG) {
                Log.d(TAG, "track result:" + ret);
            }
            result = new TiTrackResult(ret);
            return result;
        }

        // Zero means no face was found; the result is built from code 0 alone, with no face array.
        if (ret == 0) {
            if (DEBUG) {
                Log.e(TAG, "Error occur in face track,call to kiwi");
            }
            result = new TiTrackResult(ret);
            return result;
        }

        // Positive ret is the face count; for ret = 2, faces 0 and 1 are decoded from the shared
        // buffers.
        result_68_t[] results = new result_68_t[ret];

        for (int i = 0; i < ret; i++) {
            // Values are copied into new objects, so results stay valid after the next track call
            // overwrites the buffers.
            results[i] = createResult68t(this.out_x, this.out_y, this.out_rect, this.out_angle, this.out_expression, i);
            Log.d(TAG, results[i].toString());
        }

        // Code 0 with the face count and decoded faces; orientation goes through
        // convert2ImageOrientation before it is stored.
        TiTrackResult trackResult = new TiTrackResult(0, ret, results);
        trackResult.setImageOrientation(convert2ImageOrientation(imageOrientation));
        trackResult.setFrontCamera(isFrontCamera);

        return trackResult;
    }

    /**
     * Decodes face i from the flat native buffers using fixed strides: 4 rect ints, 3 angles, 3
     * flags and 68 points. For i = 2 it reads outRect[8..11], outAngle[6..8] as yaw, pitch, roll,
     * outRecg[6..8] as mouth, brow, eye, and points from index 136.
     */
    private static result_68_t createResult68t(float[] outX, float[] outY, int[] outRect, float[] outAngle, boolean[] outRecg, int i) {
        if (DEBUG) {
            Log.i(TAG, "outAngle:" + Arrays.toString(outAngle)
                    + ",outRecg:" + Arrays.toString(outRecg)
                    + ",i:" + i);
        }
        result_68_t result = new result_68_t();
        result.rect = new cv_rect_t(outRect[i * 4 + 0],
                outRect[i * 4 + 1],
                outRect[i * 4 + 2],
                outRect[i * 4 + 3]);
        result.yaw = outAngle[i * 3 + 0];
        result.pitch = outAngle[i * 3 + 1];
        result.roll = outAngle[i * 3 + 2];
        result.mouth_open = outRecg[i * 3 + 0];
        result.brow_up = outRecg[i * 3 + 1];
        result.eye_status = outRecg[i * 3 + 2];
        result.points_array = toPoints_array(outX, outY, i * FT_POINT_SIZE);
        return result;
    }

    /**
     * Builds exactly FT_POINT_SIZE points, pairing x[start+k] with y[start+k] for k from 0 to 67.
     */
    private static cv_pointf_t[] toPoints_array(float[] x, float[] y, int start) {
        if ((start + FT_POINT_SIZE) > x.length && (start + FT_POINT_SIZE) > y.length) {
            throw new IllegalArgumentException("Wrong array size !");
        }
        cv_pointf_t[] c = new cv_pointf_t[FT_POINT_SIZE];

        for (int i = 0; i < c.length; i++) {
            c[i] = new cv_pointf_t(x[i + start], y[i + start]);
        }
        return c;
    }

    /**
     * 销毁
     */
    public void destory() {
        // Skips the native release when initErrorCode is negative; otherwise release runs whether
        // or not init was ever called.
        if (this.initErrorCode < 0) {
            Log.e(TAG, "failed to init tracker,ret code:" + this.initErrorCode);
            return;
        }

        long ts = System.currentTimeMillis();
        JNITrackerInterface.release();
        ts = System.currentTimeMillis() - ts;
        if (DEBUG) {
            Log.i(TAG, "destroy cost " + ts + " ms");
        }
    }

    private String getLicenseFromFile(Context context) {
        InputStream is = null;
        String license = null;
        try {
            is = getInputStream(context, "KiwiFace.lic");
            if (is == null) {
                is = getInputStream(context, "AgLenses.lic");
            }
            if (is == null) {
                Log.e("tracker", "can not find license file and crash");
                throw new Exception("can not find license file and crash");
            }
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            license = new String(buffer, "utf-8");
        } catch (Exception ex) {
            Log.e("tracker", ex.toString());
        } finally {
            CloseUtils.closeIO(is);
        }
        return license;
    }

    private InputStream getInputStream(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            Log.i("tracker", "read license from " + fileName);
        } catch (IOException e) {
            // a missing asset yields null
        }
        return is;
    }


    /**
     * Orientation codes 0 to 3 for 0, 90, 180 and 270 degrees clockwise; track passes the raw code
     * to native code and the converted one to the result.
     */
    public static final int CV_CLOCKWISE_ROTATE_0 = 0;
    public static final int CV_CLOCKWISE_ROTATE_90 = 1;
    public static final int CV_CLOCKWISE_ROTATE_180 = 2;
    public static final int CV_CLOCKWISE_ROTATE_270 = 3;

    /**
     * Codes 0 to 3 map to themselves, so CV_CLOCKWISE_ROTATE_180 (2) gives 2.
     */
    public static int convert2ImageOrientation(int orientation) {
        int result;
        switch (orientation) {
            case CV_CLOCKWISE_ROTATE_0: {
                result = 0;
                break;
            }
            case CV_CLOCKWISE_ROTATE_180: {
                result = 2;
                break;
            }
            case CV_CLOCKWISE_ROTATE_90: {
                result = 1;
                break;
            }
            case CV_CLOCKWISE_ROTATE_270: {
                result = 3;
                break;
            }
            // Any other input, such as -1 or 4, gives 3, the same value as 270 degrees.
            default:
                result = 3;
        }

        return result;
    }
}
