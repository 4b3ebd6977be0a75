package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * Crops the image to the largest centred circle (avatars): the app's transform under EaseUI's name.
 */
public class GlideCircleTransform extends com.tellevel.live.util.glide.GlideCircleTransform {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
