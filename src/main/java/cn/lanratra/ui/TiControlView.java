package cn.lanratra.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellevel.live.R;

import cn.lanratra.tracker.TiFilterType;
import cn.lanratra.tracker.bean.TiFilter;
import cn.lanratra.tracker.bean.conf.StickerConfig;
import cn.lanratra.tracker.utils.AssetsUtils;
import cn.lanratra.ui.helper.ResourceHelper;
import cn.lanratra.ui.model.SharePreferenceMgr;

import java.io.File;

/**
 * The beauty panel, opened and closed by its button: switches for beauty, face shaping and smoothing, the smoothing level, the six
 * adjust sliders, and the filter (assets filter/), sticker (assets sticker/) and face-shape
 * (TiFilterType) lists. Each control calls its OnViewEventListener method; the beauty and
 * face-shaping choices are also kept in SharePreferenceMgr.
 */
public class TiControlView extends LinearLayout {

    /** Slider starts: big eyes and thin face at the settings' defaults, the rest at the app's 88. */
    private static final int[] ADJUST_START = {33, 0, 88, 88, 88, 88};
    private OnViewEventListener listener;

    public TiControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.ti_control_view, this);
        findViewById(R.id.ti_panel_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View panel = findViewById(R.id.ti_panel);
                panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        final SharePreferenceMgr sp = SharePreferenceMgr.getInstance();
        bindSwitch(R.id.ti_beauty, sp.isBeautyEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                sp.setBeautyEnabled(checked);
                if (listener != null) listener.onSwitchBeauty2(checked);
            }
        });
        bindSwitch(R.id.ti_beauty_face, sp.isLocalBeautyEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                sp.setLocalBeautyEnabled(checked);
                if (listener != null) listener.onSwitchBeautyFace(checked);
            }
        });
        bindSwitch(R.id.ti_smooth, false, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (listener != null) listener.onSwitchBeauty(checked);
            }
        });
        findViewById(R.id.ti_shutter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTakeShutter();
            }
        });
        findViewById(R.id.ti_switch_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSwitchCamera();
            }
        });
        bindSlider((SeekBar) findViewById(R.id.ti_beauty_level), 100, -1);
        String[] adjustItems = getResources().getStringArray(R.array.ti_adjust_items);
        LinearLayout adjustList = (LinearLayout) findViewById(R.id.ti_adjust_list);
        for (int i = 0; i < adjustItems.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setText(adjustItems[i]);
            row.addView(label);
            SeekBar slider = new SeekBar(context);
            bindSlider(slider, ADJUST_START[i], i);
            row.addView(slider, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            adjustList.addView(row);
        }
        addFilters(context);
        addStickers(context);
        String[] shapes = getResources().getStringArray(R.array.ti_distortions);
        for (int i = 0; i < shapes.length; i++) {
            // The list starts at DISTORTION_NO ("无"); NONE is left out.
            final TiFilterType type = TiFilterType.values()[i + 1];
            addItem(R.id.ti_distortion_list, shapes[i], null, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDistortionChanged(type);
                }
            });
        }
    }

    public void setOnEventListener(OnViewEventListener listener) {
        this.listener = listener;
    }

    private void addFilters(Context context) {
        addItem(R.id.ti_filter_list, getContext().getString(R.string.ti_original), null, filterClick(null));
        for (String dir : AssetsUtils.list(context, "filter")) {
            String base = "filter/" + dir + "/";
            String category = AssetsUtils.list(context, "filter/" + dir).contains("filter.png") ? "lut" : "inner";
            addItem(R.id.ti_filter_list, dir, base + "thumb.png", filterClick(new TiFilter(category, dir, dir)));
        }
    }

    private OnClickListener filterClick(final TiFilter filter) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSwitchFilter(filter);
            }
        };
    }

    private void addStickers(Context context) {
        addItem(R.id.ti_sticker_list, getContext().getString(R.string.ti_none), null, stickerClick(StickerConfig.NO_STICKER));
        File stickerDir = ResourceHelper.getStickerDir(context);
        for (String name : AssetsUtils.list(context, ResourceHelper.STICKER)) {
            StickerConfig sticker = new StickerConfig(name, new File(stickerDir, name).getAbsolutePath());
            addItem(R.id.ti_sticker_list, name, ResourceHelper.STICKER + "/" + name + "/thumb.png", stickerClick(sticker));
        }
    }

    private OnClickListener stickerClick(final StickerConfig sticker) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onStickerChanged(sticker);
            }
        };
    }

    /** An item of a list: its label over its thumbnail (an asset image, if any); the picked one is marked. */
    private void addItem(int listId, String label, String thumbAsset, final OnClickListener onClick) {
        final LinearLayout list = (LinearLayout) findViewById(listId);
        TextView item = new TextView(getContext());
        item.setText(label);
        item.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        Bitmap thumb = thumbAsset == null ? null : AssetsUtils.getImageFromAssetsFile(getContext(), thumbAsset);
        if (thumb != null) {
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), thumb);
            drawable.setBounds(0, 0, size, size);
            item.setCompoundDrawables(null, drawable, null, null);
        }
        item.setAlpha(0.6f);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < list.getChildCount(); i++) list.getChildAt(i).setAlpha(list.getChildAt(i) == v ? 1f : 0.6f);
                onClick.onClick(v);
            }
        });
        list.addView(item);
    }

    private void bindSwitch(int id, boolean checked, CompoundButton.OnCheckedChangeListener onChange) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(onChange);
    }

    /** position -1 is the smoothing level (0..1), else the adjust slider at that position (0..100). */
    private void bindSlider(SeekBar slider, int start, final int position) {
        slider.setMax(100);
        slider.setProgress(start);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener == null) return;
                if (position < 0) listener.onFaceBeautyLevel(progress / 100f);
                else listener.onAdjustFaceBeauty(position, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
