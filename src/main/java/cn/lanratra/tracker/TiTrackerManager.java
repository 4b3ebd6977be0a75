/*
 * Coordinates face tracking, filter rendering, stickers and sound for a camera pipeline, and
 * forwards Activity and surface lifecycle events to them. The constructor sets up shared
 * utilities. build() then fills any unset collaborator with a default, creates the
 * TiFilterProcessor and TiYuvFrameRender, and registers them with a TiTrackerContext that does the
 * event fan-out. build() must run before any lifecycle, draw or setting call, because the fields
 * those calls use stay null until then. Frames arrive either as camera textures on the caller's GL
 * thread through onDrawOESTexture and onDrawTexture2D, or as YUV frames rendered on a private
 * single-thread executor. Filter, sticker and beauty changes update trackerSettings and push a new
 * filter list or parameter into the processor.
 */
package cn.lanratra.tracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;

import cn.blankj.utilcode.utils.Utils;
import cn.lanratra.filter.filter.base.TrackerFilterGroup;
import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.filter.utils.MagicParams;
import cn.lanratra.sticker.SoundPlayer;
import cn.lanratra.sticker.StickerMgr;
import cn.lanratra.tracker.bean.RenderResult;
import cn.lanratra.tracker.bean.Sticker;
import cn.lanratra.tracker.bean.TiFilter;
import cn.lanratra.tracker.bean.TiYuvFrame;
import cn.lanratra.tracker.bean.conf.StickerConfig;
import cn.lanratra.tracker.common.Config;
import cn.lanratra.tracker.face.ActivitySurfaceChangeCallback;
import cn.lanratra.tracker.face.IStickerMgr;
import cn.lanratra.tracker.utils.FTCameraUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 绑定生命周期业务逻辑<br/>
 */
public class TiTrackerManager implements ActivitySurfaceChangeCallback {


    static {
        // Logs a fixed build timestamp, formatted as date and time, once when the class loads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Log.e("tracker", "kiwi filter build time:" + dateFormat.format(Long.valueOf(1517834228089L)));
    }

    private TiTrackerSettings trackerSettings;
    private TiFilterAssembler filterAssembler;
    private IStickerMgr stickerMgr;
    /**
     * Created by build() when not already set. It receives every lifecycle and surface event this
     * manager gets.
     */
    TiTrackerContext trackerContext;
    TiYuvFrameRender yuvFrameRender;
    private TiFilterProcessor filterProcessor;
    SoundPlayer soundPlayer;
    private String license;

    /**
     * Set to true by the first renderYuvFrame call and never reset. onDestory checks it to decide
     * whether teardown goes through the processor and shuts down the executor.
     */
    private boolean startNewGLThread = false;
    private Handler handler;
    /**
     * One named thread serves every renderYuvFrame call, so frames render one after another,
     * always on that same thread.
     */
    private ExecutorService glExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "KwGLRenderThread");
        }
    });

    public TiTrackerManager(Context context) {
        this(context, null);
    }

    /**
     * key is kept as the license and passed to TiFilterProcessor in build(); it is null when the
     * one-argument constructor is used.
     */
    public TiTrackerManager(Context context, String key) {
        Utils.init(context);

        Config.init(context);

        MagicParams.init(context);

        this.license = key;

        // new Handler() binds to the calling thread's Looper, so the manager must be constructed
        // on a thread that has one. switchSticker posts its delayed release to this handler.
        handler = new Handler();

        soundPlayer = new SoundPlayer();
    }

    @Override
    public void onCreate(Activity activity) {
        trackerContext.onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        trackerContext.onPause(activity);
    }

    @Override
    public void onDestory(final Activity activity) {
        // Once YUV frames have run on the executor thread, destroy listeners are queued through
        // filterProcessor.runOnDrawEnd instead of being called directly. The executor is then shut
        // down: tasks already submitted still run, but no new ones are accepted.
        if (startNewGLThread) {
            filterProcessor.runOnDrawEnd(new Runnable() {
                @Override
                public void run() {
                    trackerContext.onDestory(activity);
                }
            });
            glExecutorService.shutdown();
        } else {
            // When the private render thread was never used, listeners are destroyed at once on
            // the calling thread.
            trackerContext.onDestory(activity);
        }
    }


    @Override
    public void onResume(Activity activity) {
        trackerContext.onResume(activity);
    }

    @Override
    public void onSurfaceCreated(Context context) {
        trackerContext.onSurfaceCreated(context);

    }

    @Override
    public void onSurfaceChanged(int width, int height, int fbo, int previewRotation) {
        trackerContext.onSurfaceChanged(width, height, fbo, previewRotation);
    }

    @Override
    public void onSurfaceDestroyed() {
        trackerContext.onSurfaceDestroyed();
    }

    /**
     * Each setter returns this so calls can be chained. The values are used only when build()
     * runs.
     */
    public TiTrackerManager setTrackerSetting(TiTrackerSettings trackerSettings) {
        this.trackerSettings = trackerSettings;
        return this;
    }

    public TiTrackerManager setFilterAssembler(TiFilterAssembler filterAssembler) {
        this.filterAssembler = filterAssembler;
        return this;
    }

    public TiTrackerManager setStickerMgr(IStickerMgr stickerMgr) {
        this.stickerMgr = stickerMgr;
        return this;
    }

    /**
     * 构造，并使 TrackerManager 绑定 Activity 生命周期
     */
    public TiTrackerManager build() {

        // Each collaborator left unset gets a default. Only a default filterAssembler is given
        // trackerSettings; a caller-supplied one is used as it is.
        if (trackerContext == null)
            trackerContext = new TiTrackerContext();
        if (trackerSettings == null)
            trackerSettings = new TiTrackerSettings();
        if (stickerMgr == null)
            stickerMgr = new StickerMgr();
        if (filterAssembler == null) {
            filterAssembler = new TiFilterAssembler();
            filterAssembler.setTrackerSettings(trackerSettings);
        }

        TiFilterProcessor.FaceTracedListener faceTracedListener = new TiFilterProcessor.FaceTracedListener() {

            @Override
            public void onFaceTraced(boolean traced) {
                // Sound starts when a face becomes tracked and stops otherwise; the null check
                // guards against a missing player.
                if (soundPlayer == null) return;
                if (traced) {
                    soundPlayer.play();
                } else {
                    soundPlayer.stop();
                }
            }
        };
        // The filter group is built from the assembler's initial filters and from the camera
        // facing stored in settings at build time.
        filterProcessor = new TiFilterProcessor(new TrackerFilterGroup(filterAssembler.createFilters()), trackerSettings.getCameraFaceId(), stickerMgr, license, filterAssembler, faceTracedListener);
        stickerMgr.setSoundController(soundPlayer);
        yuvFrameRender = new TiYuvFrameRender(filterProcessor, trackerSettings, trackerContext);

        // Clearing before adding keeps a repeated build() from leaving old listeners registered
        // alongside new ones. Activity listeners are notified in the order added here:
        // filterProcessor, stickerMgr, soundPlayer, yuvFrameRender.
        trackerContext.removeAllSurfaceChangeCallback();
        trackerContext.addSurfaceChangeCallback(filterProcessor);
        trackerContext.removeAllActivityChangeCallback();
        trackerContext.addActivityChangeCallback(filterProcessor);
        trackerContext.addActivityChangeCallback(stickerMgr);
        trackerContext.addActivityChangeCallback(soundPlayer);
        trackerContext.addActivityChangeCallback(yuvFrameRender);

        // Camera orientation is derived from the configured facing during build(); switchCamera
        // repeats this step for a new facing.
        int camerarotation = FTCameraUtils.getOrientation(Config.getContext(), trackerSettings.getCameraFaceId());
        trackerSettings.setCameraOrientation(camerarotation);

        return this;
    }

    /**
     * 在单独的 GL 线程上渲染 YUV 帧<br/>
     */
    public RenderResult renderYuvFrame(final TiYuvFrame yuvFrame) {
        // Marks the executor thread as in use so that onDestory routes teardown through the
        // processor.
        startNewGLThread = true;
        Future<RenderResult> future = glExecutorService.submit(new Callable<RenderResult>() {
            @Override
            public RenderResult call() throws Exception {
                if (Config.isDebug) {
                    Log.e("FtTracker", "renderYuvFrame");
                }
                return yuvFrameRender.renderFrame(yuvFrame);
            }
        });

        try {
            // Blocks the caller until the render thread finishes this frame, so the result is
            // returned synchronously and frames complete in submission order.
            return future.get();
        } catch (InterruptedException e) {
            if (Config.isDebug) {
                Log.e("tracker", e.toString());
            }
        } catch (ExecutionException e) {
            if (Config.isDebug) {
                Log.e("tracker", e.toString());
            }
        }
        // Interruption or any exception thrown while rendering ends here and yields
        // RENDER_RESULT_EXCEPTION instead of propagating. The exception is logged only when
        // Config.isDebug is set.
        return RenderResult.RENDER_RESULT_EXCEPTION;
    }

    /**
     * 设置静音<br/>
     */
    public void setMute(boolean mute) {
        soundPlayer.setMuted(mute);
    }

    /**
     * 前后摄像头朝向<br/>
     */
    public void switchCamera(int cameraFacing) {
        // Updates settings and the processor together, so the stored orientation and the
        // processor's camera facing agree.
        trackerSettings.setCameraFaceId(cameraFacing);
        int camerarotation = FTCameraUtils.getOrientation(Config.getContext(), cameraFacing);
        trackerSettings.setCameraOrientation(camerarotation);
        filterProcessor.setCameraFaceId(cameraFacing);
    }

    /**
     * 切换贴纸，旧贴纸稍后释放<br/>
     */
    public void switchSticker(final StickerConfig sticker) {
        // The old stickers are captured before switching. They stay alive for 2000 ms after the
        // switch and are then released through filterProcessor.runOnDraw rather than directly on
        // the handler thread.
        final List<Sticker> currentStickers = stickerMgr.getCurrentStickers();
        stickerMgr.switchSticker(sticker);
        setFilters(filterAssembler.onStickerChanged(sticker));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseStickers(currentStickers);
            }
        }, 2000);
    }

    /**
     * Release work is queued with the processor instead of running on the calling thread; each
     * sticker in the captured list is released once.
     */
    final void releaseStickers(final List<Sticker> decorations) {
        filterProcessor.runOnDraw(new Runnable() {
            @Override
            public void run() {
                for (Sticker decoration : decorations) {
                    decoration.release();
                }
            }
        });
    }

    /**
     * 切换滤镜<br/>
     */
    public void switchFilter(TiFilter device) {
        setFilters(filterAssembler.onFilterChangeImage(device));
    }

    /**
     * 切换哈哈镜
     */
    public void switchDistortion(TiFilterType filterType) {
        setFilters(filterAssembler.onDistortionChanged(filterType));
    }

    /**
     * 开启或关闭美颜
     */
    @Deprecated
    public void setBeautyEnabled(boolean beautyEnabled) {
        // The setting is stored first. The assembler then returns the complete filter list, which
        // replaces the processor's current list.
        trackerSettings.setBeautyEnabled(beautyEnabled);
        setFilters(filterAssembler.onSwitchBeauty(beautyEnabled));
    }

    /**
     * 开启或关闭美肌
     */
    public void setBeauty2Enabled(boolean beauty2Enabled) {
        trackerSettings.setBeauty2Enabled(beauty2Enabled);
        setFilters(filterAssembler.onSwitchBeautyFace2(beauty2Enabled));
    }

    /**
     * 开启或关闭美型
     */
    public void setBeautyFaceEnabled(boolean beautyFaceEnabled) {
        trackerSettings.setBeautyFaceEnabled(beautyFaceEnabled);
        setFilters(filterAssembler.onSwitchBeautyFace(beautyFaceEnabled));
    }

    /**
     * 展示跟踪效果<br/>
     */
    public void switchDrawPoints() {
        setFilters(filterAssembler.onSwitchDrawPoints());
    }

    /**
     * Every filter change funnels through here: the assembler builds the full list and the
     * processor swaps it in.
     */
    private void setFilters(List<GPUImageFilter> filters) {
        filterProcessor.setFilters(filters);
    }

    /**
     * 将外部 oes 作为输入<br/>
     * 画图并跟踪，返回 2D 纹理<br/>
     * GL 线程<br/>
     */
    public int onDrawOESTexture(int textureId, int width, int height, int orientation) {
        // OES input is first drawn into a framebuffer's 2D texture, and that texture then takes
        // the normal 2D tracking path with the same size and orientation.
        int frameBufferTexture = filterProcessor.renderFrameBuffer(textureId, width, height);
        return onDrawTexture2D(frameBufferTexture, width, height, orientation);
    }

    public int onDrawOESTexture(int textureId, int width, int height, cn.lanratra.tracker.bean.TiTrackResult result) {
        // With a caller-supplied result, the intermediate texture goes to the overload that takes
        // no size or orientation and draws it through drawTexture.
        int frameBufferTexture = filterProcessor.renderFrameBuffer(textureId, width, height);
        return onDrawTexture2D(frameBufferTexture, result);
    }

    /**
     * 将外部 2D 纹理作为输入<br/>
     * 画图并跟踪，返回 2D 纹理<br/>
     * GL 线程<br/>
     */
    public int onDrawTexture2D(int textureId, int width, int height, int orientation) {
        // Tracking runs only when settings report it is needed; the returned id is the processed
        // 2D texture.
        return filterProcessor.drawTracked(textureId, width, height, orientation, trackerSettings.isNeedTrack());
    }

    public int onDrawTexture2D(int textureId, int width, int height, int orientation, cn.lanratra.tracker.bean.TiTrackResult result) {
        // Passes the caller's tracking result to the processor together with the need-track flag
        // from settings.
        return filterProcessor.drawWithResult(textureId, width, height, orientation, trackerSettings.isNeedTrack(), result);
    }

    public int onDrawTexture2D(int textureId, cn.lanratra.tracker.bean.TiTrackResult result) {
        return filterProcessor.drawTexture(textureId, result);
    }

    /**
     * 跟踪相机数据<br/>
     */
    public cn.lanratra.tracker.bean.TiTrackResult track(byte[] nv21, int width, int height, int imageFormat, int orientation, int cameraId) {
        // Only tracks the raw camera bytes; nothing is drawn here.
        return filterProcessor.trackFace(nv21, width, height, imageFormat, orientation, cameraId);
    }

    @Deprecated
    public void setEyeMagnifying(float bigEyeScale) {
        // The deprecated float setters store the raw value directly. The int overloads below take
        // a progress value instead.
        trackerSettings.getBeautySettings().setBigEyeScale(bigEyeScale);
        this.filterProcessor.setBigEyeScale(bigEyeScale);
    }

    @Deprecated
    public void setChinSliming(float chinSliming) {
        trackerSettings.getBeautySettings().setThinFaceScale(chinSliming);
        this.filterProcessor.setThinFaceScale(chinSliming);
    }

    @Deprecated
    public void adjustBeauty(float beautyLevel) {
        trackerSettings.getBeautySettings().setBeautyLevel(beautyLevel);
        this.filterProcessor.setBeautyLevel(beautyLevel);
    }

    @Deprecated
    public void setSkinWhitening(float skinWhitening) {
        trackerSettings.getBeautySettings2().setWhite(skinWhitening);
        this.filterProcessor.setWhite(skinWhitening);
    }

    @Deprecated
    public void setSkinBlemishRemoval(float skinBlemishRemoval) {
        trackerSettings.getBeautySettings2().setDermabrasion(skinBlemishRemoval);
        this.filterProcessor.setDermabrasion(skinBlemishRemoval);
    }

    @Deprecated
    public void setSkinSaturation(float skinSaturation) {
        trackerSettings.getBeautySettings2().setSaturated(skinSaturation);
        this.filterProcessor.setSaturated(skinSaturation);
    }

    @Deprecated
    public void setSkinTenderness(float skinTenderness) {
        trackerSettings.getBeautySettings2().setPink(skinTenderness);
        this.filterProcessor.setPink(skinTenderness);
    }

    public void setSkinWhitening(int progress) {
        // The settings object converts the progress; the converted white value is read back and
        // pushed to the processor, so settings and processor hold the same number.
        trackerSettings.getBeautySettings2().setWhiteProgress(progress);
        this.filterProcessor.setWhite(trackerSettings.getBeautySettings2().getWhite());
    }

    public void setSkinBlemishRemoval(int progress) {
        // Same steps as whitening: store the progress, read back the converted dermabrasion value,
        // apply it.
        trackerSettings.getBeautySettings2().setDermabrasionProgress(progress);
        this.filterProcessor.setDermabrasion(trackerSettings.getBeautySettings2().getDermabrasion());
    }

    public void setSkinSaturation(int progress) {
        trackerSettings.getBeautySettings2().setSaturatedProgress(progress);
        this.filterProcessor.setSaturated(trackerSettings.getBeautySettings2().getSaturated());
    }

    public void setSkinTenderness(int progress) {
        trackerSettings.getBeautySettings2().setPinkProgress(progress);
        this.filterProcessor.setPink(trackerSettings.getBeautySettings2().getPink());
    }

    public void setEyeMagnifying(int progress) {
        // Face-shape settings follow the same steps: store the progress, read back the derived
        // scale, apply it to the processor.
        trackerSettings.getBeautySettings().setBigEyeScaleProgress(progress);
        this.filterProcessor.setBigEyeScale(trackerSettings.getBeautySettings().getBigEyeScale());
    }

    public void setChinSliming(int progress) {
        trackerSettings.getBeautySettings().setThinFaceScaleProgress(progress);
        this.filterProcessor.setThinFaceScale(trackerSettings.getBeautySettings().getThinFaceScale());
    }

    /**
     * 更新叠加图<br/>
     */
    public void updateBlendImage(boolean show, Bitmap blendImage, RectF showRect) {
        // Overlay and watermark updates rebuild the whole filter list, like any other filter
        // change.
        setFilters(filterAssembler.onBlendImageUpdated(show, blendImage, showRect));
    }

    /**
     * 更新水印字<br/>
     */
    public void updateWaterMark(boolean show, Bitmap textAsBitmap, RectF showRect) {
        setFilters(filterAssembler.onWaterMarkUpdated(show, textAsBitmap, showRect));
    }
}
