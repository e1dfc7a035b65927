package com.calverex.smart.utils;

import android.content.Context;

/** The family screens' toasts: a short toast of the text, shown through {@link ToastUtil}. */
public class FamilyToastUtil {

    private FamilyToastUtil() {
    }

    public static void showToast(Context context, int resId) {
        ToastUtil.showToast(context, resId);
    }

    public static void showToast(Context context, String text) {
        ToastUtil.showToast(context, text);
    }
}
