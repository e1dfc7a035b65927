package com.calverex.smart.network.error.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.utils.ToastUtil;

/**
 * Tells the user that a cloud call failed: a short toast with the server's message (the code when
 * there is no message), or a dialog where the screen asks for one.
 */
public final class NetworkErrorHandler {

    private NetworkErrorHandler() {
    }

    static String text(String errorCode, String errorMsg) {
        return TextUtils.isEmpty(errorMsg) ? errorCode : errorMsg;
    }

    public static void showErrorTip(Context context, String errorCode, String errorMsg) {
        String text = text(errorCode, errorMsg);
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtil.showToast(context, text);
    }

    public static void showErrorTip(Context context, String errorCode) {
        showErrorTip(context, errorCode, null);
    }

    public static void showError(Context context, String errorCode, String errorMsg) {
        showErrorTip(context, errorCode, errorMsg);
    }

    public static void handleError(Context context, String errorCode, String errorMsg) {
        showErrorTip(context, errorCode, errorMsg);
    }

    public static void show(Context context, String errorCode, String errorMsg) {
        showErrorTip(context, errorCode, errorMsg);
    }

    public static void showErrorMessage(Context context, String errorCode, String errorMsg) {
        showErrorTip(context, errorCode, errorMsg);
    }

    /** The same message in a dialog with one button; a closing screen gets the toast instead. */
    public static void showErrorDialog(Context context, String errorCode, String errorMsg) {
        String text = text(errorCode, errorMsg);
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            ToastUtil.showToast(context, text);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
