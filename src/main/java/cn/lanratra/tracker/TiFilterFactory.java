/*
 * Turns settings values into GPU filter instances. One initFilters overload maps a distortion type
 * to a face-warp filter. The other maps a TiFilter either to a built-in filter chosen by name or
 * to a TextureRequest for a PNG asset. Each call builds a new instance, and any unmatched input
 * yields null, which TiFilterAssembler skips.
 */
package cn.lanratra.tracker;

import android.graphics.Bitmap;

import cn.lanratra.filter.filter.preset.AmaroFilter;
import cn.lanratra.filter.filter.preset.AntiqueFilter;
import cn.lanratra.filter.filter.preset.BlackCatFilter;
import cn.lanratra.filter.filter.preset.BrannanFilter;
import cn.lanratra.filter.filter.preset.BrooklynFilter;
import cn.lanratra.filter.filter.preset.CalmFilter;
import cn.lanratra.filter.filter.preset.CoolFilter;
import cn.lanratra.filter.filter.preset.CrayonFilter;
import cn.lanratra.filter.filter.preset.EarlyBirdFilter;
import cn.lanratra.filter.filter.preset.EmeraldFilter;
import cn.lanratra.filter.filter.preset.EvergreenFilter;
import cn.lanratra.filter.filter.preset.FairytaleFilter;
import cn.lanratra.filter.filter.preset.Filter1977;
import cn.lanratra.filter.filter.preset.FreudFilter;
import cn.lanratra.filter.filter.preset.HealthyFilter;
import cn.lanratra.filter.filter.preset.HefeFilter;
import cn.lanratra.filter.filter.preset.HudsonFilter;
import cn.lanratra.filter.filter.preset.ImageAdjustFilter;
import cn.lanratra.filter.filter.preset.InkwellFilter;
import cn.lanratra.filter.filter.preset.KevinFilter;
import cn.lanratra.filter.filter.preset.LatteFilter;
import cn.lanratra.filter.filter.preset.LomoFilter;
import cn.lanratra.filter.filter.preset.NashvilleFilter;
import cn.lanratra.filter.filter.preset.NostalgiaFilter;
import cn.lanratra.filter.filter.preset.PixarFilter;
import cn.lanratra.filter.filter.preset.RiseFilter;
import cn.lanratra.filter.filter.preset.RomanceFilter;
import cn.lanratra.filter.filter.preset.SakuraFilter;
import cn.lanratra.filter.filter.preset.SierraFilter;
import cn.lanratra.filter.filter.preset.SketchFilter;
import cn.lanratra.filter.filter.preset.SkinWhitenFilter;
import cn.lanratra.filter.filter.preset.SunriseFilter;
import cn.lanratra.filter.filter.preset.SunsetFilter;
import cn.lanratra.filter.filter.preset.SutroFilter;
import cn.lanratra.filter.filter.preset.SweetsFilter;
import cn.lanratra.filter.filter.preset.TenderFilter;
import cn.lanratra.filter.filter.preset.Toaster2Filter;
import cn.lanratra.filter.filter.preset.ValenciaFilter;
import cn.lanratra.filter.filter.preset.WaldenFilter;
import cn.lanratra.filter.filter.preset.WarmFilter;
import cn.lanratra.filter.filter.preset.WhiteCatFilter;
import cn.lanratra.filter.filter.preset.XproIIFilter;
import cn.lanratra.filter.filter.base.TextureRequest;
import cn.lanratra.filter.filter.base.gpuimage.BrightnessFilter;
import cn.lanratra.filter.filter.base.gpuimage.ContrastFilter;
import cn.lanratra.filter.filter.base.gpuimage.ExposureFilter;
import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.filter.filter.base.gpuimage.HueFilter;
import cn.lanratra.filter.filter.base.gpuimage.SaturationFilter;
import cn.lanratra.filter.filter.base.gpuimage.SharpenFilter;
import cn.lanratra.tracker.filter.BigEyeFilter;
import cn.lanratra.tracker.filter.ETDistortionFilter;
import cn.lanratra.tracker.filter.ETNewDistortionFilter;
import cn.lanratra.tracker.filter.FatFaceFilter;
import cn.lanratra.tracker.filter.PearFaceFilter;
import cn.lanratra.tracker.filter.SlimFaceFilter;
import cn.lanratra.tracker.filter.StretchFilter;
import cn.lanratra.tracker.filter.ThinFaceFilter;
import cn.lanratra.tracker.bean.TiFilter;
import cn.lanratra.tracker.common.Config;
import cn.lanratra.tracker.utils.AssetsUtils;

import java.io.File;

/**
 * 管理哈哈镜、滤镜特效
 */
public class TiFilterFactory {

    /**
     * Returns a new warp filter for each distortion type; NONE and DISTORTION_NO fall to the
     * default and return null.
     */
    public static GPUImageFilter initFilters(TiFilterType distortionType) {
        GPUImageFilter result;
        // A null argument throws NullPointerException from this enum switch, so callers check for
        // null first.
        switch (distortionType) {
            case DISTORTION_ET: {
                result = new ETDistortionFilter();
                break;
            }
            case DISTORTION_ET_NEW: {
                result = new ETNewDistortionFilter();
                break;
            }
            case DISTORTION_PEAR_FACE: {
                result = new PearFaceFilter();
                break;
            }
            // Half pinch reuses ThinFaceFilter and DISTORTION_EYE reuses BigEyeFilter, the same
            // classes the beauty-face option adds, so either class can appear twice in one chain.
            case DISTORTION_HALF_PINCH: {
                result = new ThinFaceFilter();
                break;
            }
            case DISTORTION_EYE:
                result = new BigEyeFilter();
                break;
            case DISTORTION_STRETCH:
                result = new StretchFilter();
                break;
            case DISTORTION_SLIM_FACE:
                result = new SlimFaceFilter();
                break;
            case DISTORTION_FAT_FACE:
                result = new FatFaceFilter();
                break;
            default:
                result = null;
        }
        return result;
    }

    /**
     * Category "inner" selects a built-in filter by name; any other category, null included, is
     * treated as an asset folder under filter/.
     */
    public static GPUImageFilter initFilters(TiFilter filter) {
        // Comparing from the literal side keeps a null category from throwing here.
        if ("inner".equals(filter.getCategory())) {
            return createFilter(filter.getName());
        } else {
            // A dir value d gives filter/d/filter.png on Android, where File.separator is "/".
            String id = "filter" + File.separator + filter.getDir() + File.separator + "filter.png";
            // The image is decoded only to test that the asset exists and loads; the bitmap is
            // then dropped.
            Bitmap lut512 = AssetsUtils.getImageFromAssetsFile(Config.getContext(), id);
            if (lut512 == null) {
                return null;
            } else {
                // The returned filter is built from the asset path, not from the decoded bitmap.
                return new TextureRequest(id);
            }
        }
    }

    /**
     * Looks up a built-in filter by its lower-cased name, so "Amaro" and "AMARO" both give
     * AmaroFilter; a null name throws NullPointerException at toLowerCase.
     */
    private static GPUImageFilter createFilter(String filter) {
        GPUImageFilter gpuImageFilter;
        switch (filter.toLowerCase()) {
            // Most names match the class name without its Filter suffix; "1977" maps to Filter1977
            // and "image_adjust" to ImageAdjustFilter.
            case "1977":
                gpuImageFilter = new Filter1977();
                break;
            case "amaro":
                gpuImageFilter = new AmaroFilter();
                break;
            case "antique":
                gpuImageFilter = new AntiqueFilter();
                break;
            case "brannan":
                gpuImageFilter = new BrannanFilter();
                break;
            case "brooklyn":
                gpuImageFilter = new BrooklynFilter();
                break;
            case "earlybird":
                gpuImageFilter = new EarlyBirdFilter();
                break;
            case "evergreen":
                gpuImageFilter = new EvergreenFilter();
                break;
            case "freud":
                gpuImageFilter = new FreudFilter();
                break;
            case "healthy":
                gpuImageFilter = new HealthyFilter();
                break;
            case "hefe":
                gpuImageFilter = new HefeFilter();
                break;
            case "hudson":
                gpuImageFilter = new HudsonFilter();
                break;
            case "inkwell":
                gpuImageFilter = new InkwellFilter();
                break;
            case "kevin":
                gpuImageFilter = new KevinFilter();
                break;
            case "latte":
                gpuImageFilter = new LatteFilter();
                break;
            case "lomo":
                gpuImageFilter = new LomoFilter();
                break;
            case "nashville":
                gpuImageFilter = new NashvilleFilter();
                break;
            case "pixar":
                gpuImageFilter = new PixarFilter();
                break;
            case "rise":
                gpuImageFilter = new RiseFilter();
                break;
            case "romance":
                gpuImageFilter = new RomanceFilter();
                break;
            case "sakura":
                gpuImageFilter = new SakuraFilter();
                break;
            case "sierra":
                gpuImageFilter = new SierraFilter();
                break;
            case "sutro":
                gpuImageFilter = new SutroFilter();
                break;
            case "toaster2":
                gpuImageFilter = new Toaster2Filter();
                break;
            case "valencia":
                gpuImageFilter = new ValenciaFilter();
                break;
            case "walden":
                gpuImageFilter = new WaldenFilter();
                break;
            case "warm":
                gpuImageFilter = new WarmFilter();
                break;
            case "whitecat":
                gpuImageFilter = new WhiteCatFilter();
                break;
            case "xproii":
                gpuImageFilter = new XproIIFilter();
                break;
            case "blackcat":
                gpuImageFilter = new BlackCatFilter();
                break;
            case "skinwhiten":
                gpuImageFilter = new SkinWhitenFilter();
                break;
            // more filters
            case "calm":
                gpuImageFilter = new CalmFilter();
                break;
            case "tender":
                gpuImageFilter = new TenderFilter();
                break;
            case "emerald":
                gpuImageFilter = new EmeraldFilter();
                break;
            case "sweets":
                gpuImageFilter = new SweetsFilter();
                break;
            case "sunset":
                gpuImageFilter = new SunsetFilter();
                break;
            case "nostalgia":
                gpuImageFilter = new NostalgiaFilter();
                break;
            case "sunrise":
                gpuImageFilter = new SunriseFilter();
                break;
            case "cool":
                gpuImageFilter = new CoolFilter();
                break;
            case "fairytale":
                gpuImageFilter = new FairytaleFilter();
                break;

            case "crayon":
                gpuImageFilter = new CrayonFilter();
                break;
            case "sketch":
                gpuImageFilter = new SketchFilter();
                break;

            // These names map to the single-adjustment filters from the gpuimage package rather
            // than the preset package.
            case "brightness":
                gpuImageFilter = new BrightnessFilter();
                break;
            case "contrast":
                gpuImageFilter = new ContrastFilter();
                break;
            case "exposure":
                gpuImageFilter = new ExposureFilter();
                break;
            case "hue":
                gpuImageFilter = new HueFilter();
                break;
            case "saturation":
                gpuImageFilter = new SaturationFilter();
                break;
            case "sharpen":
                gpuImageFilter = new SharpenFilter();
                break;
            case "image_adjust":
                gpuImageFilter = new ImageAdjustFilter();
                break;
            // Unknown names return null, so initFilters returns null as well and the assembler
            // adds no filter.
            default:
                gpuImageFilter = null;
        }
        return gpuImageFilter;
    }
}
