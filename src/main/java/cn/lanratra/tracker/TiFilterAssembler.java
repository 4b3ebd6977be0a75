/*
 * Rebuilds the GPU filter chain from a shared TiTrackerSettings object. Each on* handler writes
 * one change into the settings and returns a fresh list from createFilters, so callers replace
 * their whole chain on every change. setTrackerSettings must run before any handler, since all of
 * them read the field directly. Most handlers also switch point drawing off; onSwitchDrawPoints
 * instead toggles it and clears distortion and sticker.
 */
package cn.lanratra.tracker;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.tracker.filter.Beauty2Filter;
import cn.lanratra.tracker.filter.BeautyFilter;
import cn.lanratra.tracker.filter.BigEyeFilter;
import cn.lanratra.tracker.filter.DrawPointsFilter;
import cn.lanratra.tracker.filter.OverlayImageFilter;
import cn.lanratra.tracker.filter.StickerAwareFilter;
import cn.lanratra.tracker.filter.ThinFaceFilter;
import cn.lanratra.tracker.bean.TiFilter;
import cn.lanratra.tracker.bean.conf.StickerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: Filter assembling assistant
 */
public class TiFilterAssembler {

    /**
     * The same object is handed to each OverlayImageFilter built in createFilters.
     */
    private TiTrackerSettings trackerSettings;

    /**
     * Watermark and blend-image updates leave the point-drawing flag as it is, unlike the other
     * handlers.
     */
    public List<GPUImageFilter> onWaterMarkUpdated(boolean enable, Bitmap image, RectF rect) {
        trackerSettings.setWaterMarkSettings(enable, image, rect);
        return createFilters();
    }

    public List<GPUImageFilter> onBlendImageUpdated(boolean enable, Bitmap image, RectF rect) {
        trackerSettings.setBlendImageSettings(enable, image, rect);
        return createFilters();
    }

    public List<GPUImageFilter> onFilterChangeImage(TiFilter filter) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setFilter(filter);
        return createFilters();
    }

    /**
     * Change to the specified sticker
     *
     * @param stickerConfig sticker config
     */
    public List<GPUImageFilter> onStickerChanged(StickerConfig stickerConfig) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setStickerConfig(stickerConfig);
        return createFilters();
    }

    /**
     * 切换美颜开关
     *
     * @param switchBeauty 美颜开关
     */
    public List<GPUImageFilter> onSwitchBeauty(boolean switchBeauty) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setBeautyEnabled(switchBeauty);
        return createFilters();
    }

    /**
     * 切换美型开关
     *
     * @param switchBeautyFace 美型开关
     */
    public List<GPUImageFilter> onSwitchBeautyFace(boolean switchBeautyFace) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setBeautyFaceEnabled(switchBeautyFace);
        return createFilters();
    }

    /**
     * 切换美颜2.0开关
     *
     * @param switchBeautyFace 美颜2开关
     */
    public List<GPUImageFilter> onSwitchBeautyFace2(boolean switchBeautyFace) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setBeauty2Enabled(switchBeautyFace);
        return createFilters();
    }

    /**
     * 切换点位绘制开关
     */
    public List<GPUImageFilter> onSwitchDrawPoints() {
        // Flips the current flag; distortion is reset to NONE, which the factory maps to no
        // filter, and the sticker to NO_STICKER, so right after a toggle no distortion or sticker
        // filter is built.
        trackerSettings.setSupportDrawPoints(!trackerSettings.isSupportDrawPoints());
        trackerSettings.setDistortionType(TiFilterType.NONE);
        trackerSettings.setStickerConfig(StickerConfig.NO_STICKER);
        Log.i("FtTracker", "supportDrawPoints:" + trackerSettings.isSupportDrawPoints());
        return createFilters();
    }

    /**
     * 切换哈哈镜效果
     *
     * @param distortion 哈哈镜类型
     */
    public List<GPUImageFilter> onDistortionChanged(TiFilterType distortion) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setDistortionType(distortion);
        return createFilters();
    }

    /**
     * Builds new filter instances on each call, in a fixed order: beauty, big eye, thin face,
     * beauty 2, distortion, sticker, image filter, point drawing, watermark, blend image. With
     * only beauty and a watermark enabled the list is [BeautyFilter, OverlayImageFilter].
     */
    public List<GPUImageFilter> createFilters() {

        TiTrackerSettings.BeautySettings beautySettings = this.trackerSettings.getBeautySettings();
        TiTrackerSettings.BeautySettings2 beautySettings2 = this.trackerSettings.getBeautySettings2();

        List<GPUImageFilter> filters = new ArrayList<>();
        if (this.trackerSettings.isBeautyEnabled()) {
            BeautyFilter beautyFilter = new BeautyFilter();
            beautyFilter.setBeautyLevel(beautySettings.getBeautyLevel());
            filters.add(beautyFilter);
        }

        if (this.trackerSettings.isBeautyFaceEnabled()) {
            ThinFaceFilter thinFaceFilter = new ThinFaceFilter();
            thinFaceFilter.setThinFaceScale(beautySettings.getThinFaceScale());

            BigEyeFilter bigEyeFilter = new BigEyeFilter();
            bigEyeFilter.setBigEyeScale(beautySettings.getBigEyeScale());

            // Big eye is added ahead of thin face even though thin face is built first, so it
            // comes first in the list.
            filters.add(bigEyeFilter);
            filters.add(thinFaceFilter);

        }

        if (this.trackerSettings.isBeauty2Enabled()) {
            Beauty2Filter beauty2Filter = new Beauty2Filter();
            beauty2Filter.setWhite(beautySettings2.getWhite());
            beauty2Filter.setDermabrasion(beautySettings2.getDermabrasion());
            beauty2Filter.setSaturated(beautySettings2.getSaturated());
            beauty2Filter.setPink(beautySettings2.getPink());
            filters.add(beauty2Filter);
        }


        //初始化哈哈镜
        if (this.trackerSettings.getDistortionType() != null) {
            // NONE and DISTORTION_NO come back as null and add nothing; the null check above is
            // needed because the factory switches on the enum value.
            GPUImageFilter distortionFilter = TiFilterFactory.initFilters(this.trackerSettings.getDistortionType());
            if (distortionFilter != null) {
                filters.add(distortionFilter);
            }
        }

        // A sticker adds only a StickerAwareFilter; the config itself is not passed to it.
        if (this.trackerSettings.getStickerConfig() != null && !this.trackerSettings.getStickerConfig().equals(StickerConfig.NO_STICKER)) {
            filters.add(new StickerAwareFilter());
        }

        if (this.trackerSettings.getFilter() != null) {
            // Null for an unknown built-in name or a missing asset image, in which case no image
            // filter is added.
            GPUImageFilter f = TiFilterFactory.initFilters(this.trackerSettings.getFilter());
            if (f != null) {
                filters.add(f);
            }
        }

        if (trackerSettings.isSupportDrawPoints()) {
            filters.add(new DrawPointsFilter());
        }

        // Watermark and blend each get their own OverlayImageFilter built from their own settings
        // block, so both can be active together.
        if (this.trackerSettings.isWaterMarkEnable()) {
            filters.add(new OverlayImageFilter(this.trackerSettings, this.trackerSettings.getKwWaterMarkSettings()));
        }
        if (this.trackerSettings.isBlendImageEnable()) {
            filters.add(new OverlayImageFilter(this.trackerSettings, this.trackerSettings.getBlendImageSettings()));
        }

        Log.i("FtTracker", "create filters,filters:" + Arrays.toString(filters.toArray()));

        return filters;
    }

    public void setTrackerSettings(TiTrackerSettings trackerSettings) {
        this.trackerSettings = trackerSettings;
    }
}
