package com.calverex.smart.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Plain alert dialogs: a tip with one button, a confirm with confirm and cancel, and the same with
 * a third (neutral) button. The listener hears each button with the platform's index
 * (DialogInterface.BUTTON_POSITIVE for confirm, BUTTON_NEGATIVE for cancel, BUTTON_NEUTRAL).
 * An empty title or button text leaves that part out.
 */
public class DialogUtil {

    /** A dialog that is built but not shown yet. */
    public static Dialog createConfirmDialog(Context context, String title, String message, String confirm,
                                             String cancel, String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(confirm)) {
            builder.setPositiveButton(confirm, listener);
        }
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, listener);
        }
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder.create();
    }

    /** The short name of {@link #createConfirmDialog}: built, not shown yet. */
    public static Dialog a(Context context, String title, String message, String confirm,
                           String cancel, String neutral, DialogInterface.OnClickListener listener) {
        return createConfirmDialog(context, title, message, confirm, cancel, neutral, listener);
    }

    /** The three-button name of {@link #createConfirmDialog}: built, not shown yet. */
    public static Dialog createThreeButtonDialog(Context context, String title, String message, String confirm,
                                                 String cancel, String neutral, DialogInterface.OnClickListener listener) {
        return createConfirmDialog(context, title, message, confirm, cancel, neutral, listener);
    }

    public static Dialog customDialog(Context context, String title, String message, String confirm,
                                      String cancel, String neutral, DialogInterface.OnClickListener listener) {
        return show(createConfirmDialog(context, title, message, confirm, cancel, neutral, listener));
    }

    public static Dialog simpleConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return customDialog(context, title, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), null, listener);
    }

    public static Dialog simpleConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return simpleConfirmDialog(context, null, message, listener);
    }

    public static Dialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return simpleConfirmDialog(context, null, message, listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return simpleConfirmDialog(context, title, message, listener);
    }

    /** A message with one OK button. */
    public static Dialog showTipDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return customDialog(context, null, message, context.getString(android.R.string.ok), null, null, listener);
    }

    public static Dialog showTipDialog(Context context, int messageRes, DialogInterface.OnClickListener listener) {
        return showTipDialog(context, context.getString(messageRes), listener);
    }

    public static Dialog showMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return showTipDialog(context, message, listener);
    }

    public static Dialog showMessageDialog(Context context, String title, String message) {
        return customDialog(context, title, message, context.getString(android.R.string.ok), null, null, null);
    }

    public static Dialog showSimpleDialog(Context context, String title, String message) {
        return showMessageDialog(context, title, message);
    }

    public static Dialog showSimpleDialog(Context context, int messageRes, DialogInterface.OnClickListener listener) {
        return showTipDialog(context, messageRes, listener);
    }

    private static Dialog show(Dialog dialog) {
        dialog.show();
        return dialog;
    }
}
