package com.calverex.smart.light.scene.plug.utils;

import android.content.Context;

import com.calverex.smart.utils.ToastUtil;

/** The light scene's toasts. */
public class LightToastUtil {

    /** Shows the string resource as a short toast. */
    public static void showShortToast(Context context, int resId) {
        ToastUtil.shortToast(context, resId);
    }
}
