package com.tellevel.live.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void ShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
