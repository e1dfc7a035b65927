package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.uispecs.component.loading.dialog.LoadingStyleDialog;

/**
 * The app's one loading dialog, a {@link LoadingStyleDialog} on an activity: every show form
 * puts it up (replacing one that is up), every hide form (hideLoading, hideProgress, j, k, m ...)
 * takes it down. Forms that return the
 * dialog let the caller dismiss it itself.
 */
public final class ProgressUtils {

    private static Dialog sDialog;

    private ProgressUtils() {
    }

    public static synchronized Dialog showLoadingDialog(Context context, String message) {
        dismiss();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new LoadingStyleDialog(context, message);
        dialog.show();
        sDialog = dialog;
        return dialog;
    }

    /**
     * A loading dialog that the caller shows and dismisses itself.
     */
    public static Dialog createLoadingDialog(Context context) {
        return new LoadingStyleDialog(context, null);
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

    public static void showProgressWithMessage(Context context, String message) {
        showLoadingDialog(context, message);
    }

    public static void showLoadingWithMessage(Context context, String message) {
        showLoadingDialog(context, message);
    }

    /** The wait ended well: the loading dialog goes (the caller tells what succeeded). */
    public static void showSuccess(Context context) {
        dismiss();
    }

    /** Forgets the dialog when its screen goes. */
    public static void releaseProgress() {
        dismiss();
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

    /** A short tip: the loading dialog with the message, until hideLoading. */
    public static void showTip(Context context, String message) {
        showLoading(context, message);
    }

    public static void showLoading(Context context, String message) {
        showLoadingDialog(context, message);
    }

    public static void showLoading(Context context, int messageRes) {
        showLoadingDialog(context, text(context, messageRes));
    }

    public static void showLoadingRes(Context context, int messageRes) {
        showLoading(context, messageRes);
    }

    public static void showLoadingMessage(Context context, String message) {
        showLoadingDialog(context, message);
    }

    public static void show(Context context, String message) {
        showLoadingDialog(context, message);
    }

    public static void show(Context context, int messageRes) {
        showLoading(context, messageRes);
    }

    public static void showProgress(Context context, int messageRes) {
        showLoading(context, messageRes);
    }

    public static void showMessage(Context context, int messageRes) {
        showLoading(context, messageRes);
    }

    public static void h(Context context, String message) {
        showLoadingDialog(context, message);
    }

    private static String text(Context context, int messageRes) {
        return context == null ? null : context.getString(messageRes);
    }

    public static boolean isShowing() {
        return isProgressShowing();
    }

    public static boolean isLoadingShowing() {
        return isProgressShowing();
    }

    public static synchronized boolean isProgressShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    /**
     * Whether the loading dialog is up; when it is, the listener is told once it goes down.
     */
    public static synchronized boolean isProgressShowing(DialogInterface.OnDismissListener listener) {
        boolean showing = isProgressShowing();
        if (showing) {
            sDialog.setOnDismissListener(listener);
        }
        return showing;
    }

    /** Dims what lies behind the loading dialog now shown by {@code dim}, and shows it at {@code alpha}. */
    public static synchronized void setDimAndAlpha(float dim, float alpha) {
        android.view.Window window = sDialog == null ? null : sDialog.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dim;
            params.alpha = alpha;
            window.setAttributes(params);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static synchronized void dismiss() {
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

    public static void dismissLoading() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }
}
