package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's one loading dialog: every show form puts it up (replacing one that is up), every
 * hide form (hideLoading, hideProgress, j, k, m ...) takes it down. Forms that return the
 * dialog let the caller dismiss it itself.
 */
public final class ProgressUtils {

    private static Dialog sDialog;

    private ProgressUtils() {
    }

    public static synchronized Dialog showLoadingDialog(Context context, String message) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        sDialog = dialog;
        return dialog;
    }

    public static Dialog showLoadingDialog(Context context) {
        return showLoadingDialog(context, null);
    }

    public static Dialog showProgressDialog(Context context) {
        return showLoadingDialog(context, null);
    }

    public static Dialog u(Context context) {
        return showLoadingDialog(context, null);
    }

    public static void showLoading(Context context) {
        showLoadingDialog(context, null);
    }

    public static void showProgress(Context context) {
        showLoadingDialog(context, null);
    }

    public static void showProgress(Context context, String message) {
        showLoadingDialog(context, message);
    }

    public static void v(Context context) {
        showLoadingDialog(context, null);
    }

    public static void s(Context context) {
        showLoadingDialog(context, null);
    }

    public static void t(Context context, String message) {
        showLoadingDialog(context, message);
    }

    public static void A(Context context, String message) {
        showLoadingDialog(context, message);
    }

    public static synchronized boolean isProgressShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    private static synchronized void dismiss() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
            sDialog = null;
        }
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void hideProgress() {
        dismiss();
    }

    public static void hideLoadingDialog() {
        dismiss();
    }

    public static void hideProgressDialog() {
        dismiss();
    }

    public static void dismissProgressDialog() {
        dismiss();
    }

    public static void j() {
        dismiss();
    }

    public static void k() {
        dismiss();
    }

    public static void m() {
        dismiss();
    }
}
