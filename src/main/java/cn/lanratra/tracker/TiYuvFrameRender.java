/*
 * Filters NV21 camera frames in place through the tracker pipeline, on an EGL context it creates
 * itself. renderFrame checks the lifecycle flags and the buffer size and creates the EGL context,
 * the surface setup and the two conversion FBOs lazily on first use. It then converts the bytes to
 * an RGBA texture, optionally tracks faces on the raw bytes, draws through
 * TiFilterProcessor.drawTexture and converts the result back to NV21, which overwrites the
 * caller's byte array. onCreate must run before frames are accepted, onDestory stops them, and
 * onResume forces the FBOs to be rebuilt.
 */
package cn.lanratra.tracker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import cn.lanratra.sticker.utils.FTBitmapUtils;
import cn.lanratra.tracker.bean.RenderResult;
import cn.lanratra.tracker.bean.TiTrackResult;
import cn.lanratra.tracker.bean.TiYuvFrame;
import cn.lanratra.tracker.common.Config;
import cn.lanratra.tracker.face.ActivityChangeCallback;
import cn.lanratra.tracker.fbo.Nv21ToRgbaFBO;
import cn.lanratra.tracker.fbo.RgbaToNv21FBO;
import cn.lanratra.tracker.gles.EglCore;
import cn.lanratra.tracker.utils.GlUtil;

import java.nio.ByteBuffer;

public class TiYuvFrameRender implements ActivityChangeCallback {

    private TiTrackerContext trackerContext;
    private TiTrackerSettings trackerSettings;
    private EglCore eglCore;
    private FTBitmapUtils ftBitmapUtils = new FTBitmapUtils();
    /**
     * Rotation of the last frame seen; it starts at 0, and a change restarts the warm-up count in
     * mFrameId.
     */
    private int mRotation;

    public TiYuvFrameRender(TiFilterProcessor filterProcessor, TiTrackerSettings trackerSettings, TiTrackerContext trackerContext) {
        this.filterProcessor = filterProcessor;
        this.trackerSettings = trackerSettings;
        this.trackerContext = trackerContext;
    }

    @Override
    public void onCreate(Activity activity) {
        context = activity;
        // isInitSurface makes the next frame rerun the tracker context's surface setup.
        isWork = true;
        isInitSurface = true;
    }

    @Override
    public void onDestory(Activity activity) {
        isWork = false;
        context = null;
    }

    /**
     * Drops the input and output FBOs so the next frame rebuilds them at the current frame size.
     */
    @Override
    public void onResume(Activity activity) {
        if (nv21ToRgbaFBO != null) {
            nv21ToRgbaFBO.release();
            nv21ToRgbaFBO = null;
        }
        if (rgbaToNv21FBO != null) {
            rgbaToNv21FBO.release();
            rgbaToNv21FBO = null;
        }
    }

    /**
     * Releases any earlier EglCore before creating a fresh context.
     */
    private void initGLContext() {
        Log.i("tracker", "init GL Context");
        if (eglCore != null) {
            eglCore.release();
        }
        eglCore = new EglCore();
        eglCore.createEGLContext();
    }

    @Override
    public void onPause(Activity activity) {
    }

    private TiFilterProcessor filterProcessor;
    /**
     * Counts frames since the last rotation change; the first three are not written back.
     */
    private int mFrameId;
    private Nv21ToRgbaFBO nv21ToRgbaFBO;
    private RgbaToNv21FBO rgbaToNv21FBO;
    /**
     * Volatile so that a write from a lifecycle callback on another thread is seen by renderFrame.
     */
    private volatile boolean isInit;
    private volatile boolean isInitSurface;
    private volatile boolean isWork;
    private Context context;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public RenderResult renderFrame(TiYuvFrame yuvFrame) {
        ByteBuffer byteBuffer = yuvFrame.getmByteBuffer();
        int w = yuvFrame.getWidth();
        int h = yuvFrame.getHeight();
        int rotation = yuvFrame.getRotation();
        int maxFaceCount = yuvFrame.getMaxFaceCount();
        if (Config.isDebug) {
            Log.d("tracker", "start to renderFrame,w:" + w + ",h:" + h + ",rotation:" + rotation);
        }
        long start = now();
        // Checked before any GL work, so frames before onCreate or after onDestory return
        // RENDER_RESULT_NO_WORK.
        if (!isWork) {
            Log.e("FtTracker", "yuv render is not work");
            return RenderResult.RENDER_RESULT_NO_WORK;
        }
        // NV21 size is w * h luma bytes plus half as many chroma bytes, so 640x480 needs 460800.
        // array() throws instead of returning an error code when the buffer has no accessible
        // backing array.
        int len = w * h * 3 / 2;
        if (byteBuffer == null || byteBuffer.array().length < len) {
            Log.e("FtTracker", "mByteBuffer == null || mByteBuffer.array().length < len");
            return RenderResult.RENDER_RESULT_INVALID_INPUT_BUFFER;
        }
        // The EGL context must exist before the surface setup and FBOs below, which issue GL
        // calls.
        if (!isInit) {
            Log.d("tracker", "start to init");
            initGLContext();
            isInit = true;
        }
        if (isInitSurface) {
            Log.i("FtTracker", "init surface");
            isInitSurface = false;
            trackerContext.onSurfaceCreated(getContext());
            // Surface size is fixed at 1000x600, while the preview size comes from this frame.
            trackerContext.onSurfaceChanged(1000, 600, w, h);
        }
        // Built at the size of the frame that creates it and reused for later frames.
        if (nv21ToRgbaFBO == null) {
            Log.i("FtTracker", "init nv21ToRgbaFBO");
            nv21ToRgbaFBO = new Nv21ToRgbaFBO(GLES20.GL_TEXTURE_2D, w, h);
            nv21ToRgbaFBO.initialize(getContext());
            GlUtil.checkGlError("int nv21ToRgbaFBO");
        }
        byte[] array = byteBuffer.array();
        nv21ToRgbaFBO.copyCameraFrameBuffer(array);
        int textureId = nv21ToRgbaFBO.drawFrame(-1, w, h);
        GlUtil.checkGlError("nv21ToRgbaFBO.drawFrame");
        long time = cost("nv21ToRgbaFBO cost:", start);
        TiTrackResult trackResult = TiTrackResult.NO_TRACK_RESULT;
        // Tracking reads the raw NV21 bytes with format 1, not the texture, and runs before the
        // texture check; a failed check discards its result.
        if (trackerSettings.isNeedTrack()) {
            trackResult = filterProcessor.trackFace(array, 1, w, h, maxFaceCount, rotation);
        }
        if (textureId == -1) {
            Log.e("FtTracker", "srcTextureId invalid texture");
            return RenderResult.RENDER_RESULT_INVILID_TEXTURE;
        }
        time = cost("trackFace,ret:" + trackResult.getRetCode() + ",cost:", time);
        int destTextId = filterProcessor.drawTexture(textureId, trackResult);
        GlUtil.checkGlError("onDrawTexture2D");
        if (destTextId == -1) {
            Log.e("FtTracker", "destTextId invalid texture");
            return RenderResult.RENDER_RESULT_INVILID_TEXTURE;
        }
        // Created lazily like the input FBO, at the size of the frame that first reaches this
        // point.
        if (rgbaToNv21FBO == null) {
            Log.i("FtTracker", "init rgbaToNv21FBO");
            rgbaToNv21FBO = new RgbaToNv21FBO(GLES20.GL_TEXTURE_2D, w, h);
            rgbaToNv21FBO.initialize(getContext());
            GlUtil.checkGlError("int rgbaToNv21FBO");
        }
        rgbaToNv21FBO.drawFrame(destTextId, w, h);
        cost("rgbaToNv21FBO cost:", time);
        // A rotation change restarts the count: switching from 0 to 90 makes this frame and the
        // next two return RENDER_RESULT_IGNORE_FRAME, drawn but not copied back. The first frames
        // at rotation 0 are skipped the same way, since mFrameId starts at 0.
        if (mRotation != rotation) {
            mRotation = rotation;
            mFrameId = 0;
        }
        if (mFrameId++ < 3) {
            return RenderResult.RENDER_RESULT_IGNORE_FRAME;
        }
        byte[] result = rgbaToNv21FBO.getBytes();
        byte[] inArray = array;
        // Copies as many bytes as both arrays hold into the caller's array, overwriting the input
        // frame in place.
        System.arraycopy(result, 0, inArray, 0, inArray.length > result.length ? result.length : inArray.length);
        if (Config.isDebug) {
            Log.e("Tracker", "-----------------renderFrame cost:" + (System.currentTimeMillis() - start));
        }
        return new RenderResult(trackResult);
    }

    private Context getContext() {
        return context;
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * Logs the time elapsed since the given mark when debugging, and returns the current time as
     * the next mark so calls chain across stages.
     */
    private long cost(String hint, long time) {
        if (Config.isDebug) {
            Log.d("Tracker", hint + (System.currentTimeMillis() - time));
        }
        return now();
    }
}
