/*
 * Drives one GPUImage filter chain per frame and handles face tracking for it. Lifecycle callbacks
 * set up and tear down the tracker and two renderers. Surface changes record the surface and
 * preview sizes, which each newly switched filter then receives. The parameter setters enqueue
 * Runnables on drawQueue, which drawTexture drains before drawing; drawEndQueue is drained after
 * drawing. Each draw tells the listener whether a face was found, hands the track result to a
 * TrackerFilterGroup, draws the current filter over the cube and texture-coordinate buffers, and
 * returns the output texture id.
 */
package cn.lanratra.tracker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.filter.utils.Rotation;
import cn.lanratra.tracker.bean.TiTrackResult;
import cn.lanratra.tracker.filters.StickerAwareFilter;
import cn.lanratra.tracker.common.Config;
import cn.lanratra.tracker.face.DefaultActivitySurfaceChangeCallback;
import cn.lanratra.tracker.face.IStickerMgr;
import cn.lanratra.tracker.fbo.FaceEffectRenderer;
import cn.lanratra.tracker.fbo.FrameBufferRenderer;
import cn.lanratra.tracker.utils.GlUtil;
import cn.lanratra.tracker.utils.TextureCubeUtils;
import cn.lanratra.filter.filter.base.TrackerFilterGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@TargetApi(11)
public class TiFilterProcessor extends DefaultActivitySurfaceChangeCallback {


    /**
     * Created in the constructor but only initialized when onCreate runs init; trackFace goes
     * straight to it.
     */
    public TiFaceTracker faceTracker;
    /**
     * Tasks run at the start of the next drawTexture, in insertion order; every access
     * synchronizes on the queue object itself.
     */
    private final Queue<Runnable> drawQueue;
    /**
     * Works like drawQueue but is drained after the filter has drawn.
     */
    private final Queue<Runnable> drawEndQueue;
    /**
     * The filter drawn each frame; switchFilter replaces it and destroys the previous one.
     */
    GPUImageFilter filter;
    private TextureCubeUtils textureCubeUtils;
    /**
     * Sizes recorded by onSurfaceChanged and pushed again through updateSizes whenever the filter
     * is switched.
     */
    private int previewWidth;
    private int previewHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Handed to each StickerAwareFilter in setFilters and read by StickerReleaseTask.
     */
    IStickerMgr stickerMgr;
    FaceEffectRenderer faceEffectRenderer;
    private FrameBufferRenderer frameBufferRenderer;
    private TiFilterAssembler filterAssembler;
    private FaceTracedListener faceTracedListener;

    /**
     * Only builds objects; the tracker is not initialized and no GL work happens until onCreate
     * and onSurfaceCreated.
     */
    public TiFilterProcessor(GPUImageFilter filter,
                             int effectMode,
                             IStickerMgr stickerMgr,
                             String model,
                             TiFilterAssembler filterAssembler,
                             FaceTracedListener faceTracedListener) {
        this.filter = filter;
        this.drawQueue = new LinkedList<>();
        this.drawEndQueue = new LinkedList<>();
        this.textureCubeUtils = new TextureCubeUtils();
        this.frameBufferRenderer = new FrameBufferRenderer();
        this.faceEffectRenderer = new FaceEffectRenderer();
        faceEffectRenderer.setEffectMode(effectMode);
        this.stickerMgr = stickerMgr;
        this.filterAssembler = filterAssembler;
        this.faceTracedListener = faceTracedListener;
        this.faceTracker = new TiFaceTracker(model);
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i("FtTracker", "onCreate");
        long time = System.currentTimeMillis();
        // The tracker is initialized before faceEffectRenderer.setup, which receives it; a false
        // status is only logged and setup still proceeds.
        boolean status = faceTracker.init(activity);
        Log.i("FtTracker", "init tracker finished,status:" + status + ",cost:" + (System.currentTimeMillis() - time));
        frameBufferRenderer.onCreate(activity);
        faceEffectRenderer.setup(activity, faceTracker);
    }

    @Override
    public void onDestory(Activity activity) {
        // Renderers are torn down first, then the tracker that faceEffectRenderer was set up with.
        frameBufferRenderer.onDestory(activity);
        faceEffectRenderer.onDestory(activity);
        faceTracker.destory();
    }

    @Override
    public void onSurfaceCreated(Context context) {
        GlUtil.logVersionInfo();
        Log.i("FtTracker", "onSurfaceCreated");
        frameBufferRenderer.onSurfaceCreated(context);
        faceEffectRenderer.onSurfaceCreated(context);
        // Queued before setFilters queues its switch task, so in the next drain the current
        // stickers are released before that task runs.
        queueStickerRelease();
        setFilters(filterAssembler.createFilters());
        Log.i("Tracker", "end of onSurfaceCreated:" + GLES20.glGetError());
    }

    private void queueStickerRelease() {
        runOnDraw(new StickerReleaseTask(this));
    }

    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int previewWidth, int previewHeight) {
        Log.i("FtTracker", "onSurfaceChanged,sw:" + surfaceWidth + ",sh:" + surfaceHeight + ",preW:" + previewWidth + ",preH:" + previewHeight);
        frameBufferRenderer.onSurfaceChanged(surfaceWidth, surfaceHeight, previewWidth, previewHeight);
        faceEffectRenderer.onSurfaceChanged(surfaceWidth, surfaceHeight, previewWidth, previewHeight);
        // The fields must be stored before updateSizes, which reads them.
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.updateSizes();
        // Recomputes the cube and texture buffers that drawTexture uses, from Rotation.NORMAL and
        // the new sizes.
        this.textureCubeUtils.setRotation(Rotation.NORMAL, this.previewWidth, this.previewHeight, this.surfaceWidth, this.surfaceHeight);
    }

    @Override
    public void onSurfaceDestroyed() {
        Log.i("FtTracker", "onSurfaceDestroyed");
        frameBufferRenderer.onSurfaceDestroyed();
        faceEffectRenderer.onSurfaceDestroyed();
    }

    public int renderFrameBuffer(int textureId, int width, int height) {
        return frameBufferRenderer.drawFrame(textureId, width, height);
    }

    public int drawTracked(int textureId, int width, int height, int rotation,
                           boolean needTrack) {
        // Without tracking the filters still run, but they receive NO_TRACK_RESULT.
        TiTrackResult trackResult = TiTrackResult.NO_TRACK_RESULT;
        if (needTrack) {
            trackResult = faceEffectRenderer.trackFace(textureId, width, height, rotation);
        }
        // Timing covers only drawing, not tracking, and is logged only when Config.isDebug is set.
        long start = System.currentTimeMillis();
        int destTextureId = drawTexture(textureId, trackResult);
        if (Config.isDebug) {
            Log.i("FtTracker", "draw cost:" + (System.currentTimeMillis() - start));
        }
        return destTextureId;
    }

    /**
     * @param needTrack 是否需要跟踪人脸
     */
    public int drawWithResult(int textureId, int width, int height, int rotation,
                              boolean needTrack, TiTrackResult trackResult) {
        // A caller-supplied result is used unless needTrack is set, in which case a fresh tracking
        // result replaces it.
        if (needTrack) {
            trackResult = faceEffectRenderer.trackFace(textureId, width, height, rotation);
        }
        long start = System.currentTimeMillis();
        int destTextureId = drawTexture(textureId, trackResult);
        if (Config.isDebug) {
            Log.i("FtTracker", "draw cost:" + (System.currentTimeMillis() - start));
        }
        return destTextureId;
    }

    public int drawTexture(int textureId, TiTrackResult trackResult) {
        // The listener hears about every frame, including frames drawn with NO_TRACK_RESULT.
        if (faceTracedListener != null) {
            faceTracedListener.onFaceTraced(trackResult.isTrackedFace());
        }
        // Pending setter tasks run first, so a filter switch or parameter change queued since the
        // last frame applies to this one.
        runPending(this.drawQueue);
        boolean isGroup = this.filter instanceof TrackerFilterGroup;
        // Only a TrackerFilterGroup receives the track result; any other filter draws without it.
        if (isGroup) {
            ((TrackerFilterGroup) filter).dispatchTrackResult(trackResult);
        }
        int destTextureId = filter.onDrawFrame(textureId, this.textureCubeUtils.getmGLCubeBuffer(), this.textureCubeUtils.getmGLTextureBuffer());
        // For a group, an output id of 1 is replaced by the group's getTypeId().
        if (isGroup && destTextureId == 1) {
            destTextureId = ((TrackerFilterGroup) filter).getTypeId();
        }
        // End tasks run after the output texture has been produced.
        runPending(this.drawEndQueue);
        return destTextureId;
    }

    public TiTrackResult trackFace(byte[] yuvData, int format, int w,
                                 int h, int maxFaceCount, int rotation) {
        // Rotation is passed in quarter turns, so 270 becomes 3; the tracker takes maxFaceCount
        // before the width and height.
        return faceTracker.track(yuvData, format, maxFaceCount, w, h, rotation / 90, true);
    }

    private void runPending(Queue<Runnable> queue) {
        // Tasks run while the queue lock is held, so another thread calling runOnDraw waits until
        // the drain ends. A task that enqueues onto the same queue from this thread re-enters the
        // lock, and its new task runs in this same drain because the loop continues until the
        // queue is empty.
        synchronized(queue) {
            while(!queue.isEmpty()) {
                Runnable runnable = queue.poll();
                runnable.run();
            }

        }
    }

    public void setFilters(List<GPUImageFilter> api) {
        // Wires the sticker manager into sticker-aware filters before they are grouped.
        for (GPUImageFilter filter : api) {
            if (filter instanceof StickerAwareFilter) {
                ((StickerAwareFilter) filter).setStickerMgr(stickerMgr);
            }
        }
        applyFilterGroup(api);
    }

    public void applyFilterGroup(List<GPUImageFilter> api) {
        // The whole list becomes one TrackerFilterGroup, so drawTexture dispatches track results
        // to it.
        setFilter(new TrackerFilterGroup(api));
    }

    public void setFilter(GPUImageFilter filter) {
        Log.i("Tracker", "set filter:" + filter.getClass().getName());
        // The switch is deferred to the next drawTexture rather than applied here.
        runOnDraw(new StickerSwitchTask(this, filter));
    }

    /**
     * Destroys the old filter before initializing the new one, then binds its program and pushes
     * the stored sizes. Its GL calls need the GL context current on the calling thread.
     */
    void switchFilter(GPUImageFilter filter) {
        GPUImageFilter oldFilter = this.filter;
        this.filter = filter;
        if (oldFilter != null) {
            oldFilter.destroy();
        }
        this.filter.init();
        GLES20.glUseProgram(this.filter.getProgram());
        this.updateSizes();
    }

    public void runOnDraw(Runnable runnable) {
        synchronized(this.drawQueue) {
            this.drawQueue.add(runnable);
        }
    }

    protected void runOnDrawEnd(Runnable runnable) {
        synchronized(this.drawEndQueue) {
            this.drawEndQueue.add(runnable);
        }
    }

    private void updateSizes() {
        // Does nothing while no filter is set, for example when onSurfaceChanged runs first;
        // switchFilter calls it again after a filter is installed.
        if (this.filter != null) {
            this.filter.onDisplaySizeChanged(this.surfaceWidth, this.surfaceHeight);
            this.filter.onInputSizeChanged(this.previewWidth, this.previewHeight);
        }
    }

    /**
     * These setters only enqueue a task carrying the value; the value takes effect at the next
     * drawTexture.
     */
    public void setFilterIndex(int filterIndex) {
        runOnDraw(new FilterIndexTask(this, filterIndex));
    }

    public void setThinFaceScale(float thinFaceScale) {
        runOnDraw(new ThinFaceScaleTask(this, thinFaceScale));
    }

    public void setBigEyeScale(float bigEyeScale) {
        runOnDraw(new BigEyeScaleTask(this, bigEyeScale));
    }

    public void setBeautyLevel(float v) {
        runOnDraw(new BeautyLevelTask(this, v));
    }

    public void setWhite(float v) {
        runOnDraw(new WhiteTask(this, v));
    }

    public void setDermabrasion(float v) {
        runOnDraw(new DermabrasionTask(this, v));
    }

    public void setSaturated(float v) {
        runOnDraw(new SaturatedTask(this, v));
    }

    public void setPink(float v) {
        runOnDraw(new PinkTask(this, v));
    }

    /**
     * Called on each drawTexture with whether the track result contains a face.
     */
    interface FaceTracedListener {
        void onFaceTraced(boolean traced);
    }

}
