package com.calverex.smart.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Plain alert dialogs: a tip with one button, a confirm with confirm and cancel, and the same with
 * a third (neutral) button. The listener hears each button with the platform's index
 * (DialogInterface.BUTTON_POSITIVE for confirm, BUTTON_NEGATIVE for cancel, BUTTON_NEUTRAL).
 * An empty title or button text leaves that part out.
 */
public class DialogUtil {

    /** A dialog with one button, shown. */
    public static Dialog showSingleButtonDialog(Context context, String title, String message, String button,
                                                DialogInterface.OnClickListener listener) {
        Dialog dialog = createConfirmDialog(context, title, message, button, null, null, listener);
        dialog.show();
        return dialog;
    }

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

    /** Another name of {@link #createConfirmDialog}: built, not shown yet. */
    public static Dialog createDialog(Context context, String title, String message, String confirm,
                                      String cancel, String neutral, DialogInterface.OnClickListener listener) {
        return createConfirmDialog(context, title, message, confirm, cancel, neutral, listener);
    }

    /** The three-button name of {@link #createConfirmDialog}: built, not shown yet. */
    public static Dialog createThreeButtonDialog(Context context, String title, String message, String confirm,
                                                 String cancel, String neutral, DialogInterface.OnClickListener listener) {
        return createConfirmDialog(context, title, message, confirm, cancel, neutral, listener);
    }

    /** The older camera panels' name of {@link #createConfirmDialog}: built, not shown yet. */
    public static Dialog createCustomDialog(Context context, String title, String message, String confirm,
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

    /** Another name of {@link #showSimpleDialog(Context, int, DialogInterface.OnClickListener)} (the older station pages'). */
    public static Dialog simpleSmartDialog(Context context, int messageRes, DialogInterface.OnClickListener listener) {
        return showSimpleDialog(context, messageRes, listener);
    }

    /** A message with confirm and cancel (the permission prompts'): the listener hears 1 for confirm, 0 for cancel. */
    public static Dialog showConfirmCancelDialog(Context context, String message, final DialogInterface.OnClickListener listener) {
        return simpleConfirmDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
                }
            }
        });
    }

    /** What an input dialog's two buttons report: the text as typed on confirm, nothing on cancel. */
    public interface SimpleInputDialogInterface {
        void onPositive(DialogInterface dialog, String text);

        void onNegative(DialogInterface dialog);
    }

    /**
     * An input dialog with confirm and cancel, its field holding text to start with. With
     * cancelable false only the buttons close it.
     */
    public static Dialog simpleInputDialog(Context context, String title, String message, String text,
                                           boolean cancelable, final SimpleInputDialogInterface listener) {
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(editText).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositive(dialog, editText.getText().toString());
            }
        });
        builder.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegative(dialog);
            }
        });
        return show(builder.create());
    }

    public static Dialog simpleInputDialog(Context context, String title, String text, boolean cancelable,
                                           SimpleInputDialogInterface listener) {
        return simpleInputDialog(context, title, null, text, cancelable, listener);
    }

    /** Hears the value chosen in a single choice dialog, or that it was cancelled. */
    public interface SingleChoiceDialogInterface {
        void onChoice(DialogInterface dialog, int position);

        void onCancel(DialogInterface dialog);
    }

    /** A list of values, the one at checked marked; a tap chooses one and closes the dialog. */
    public static Dialog showSingleChoiceDialog(Context context, String title, String[] items, int checked,
                                                final SingleChoiceDialogInterface listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChoice(dialog, which);
                dialog.dismiss();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel(dialog);
            }
        });
        return show(builder.create());
    }

    private static Dialog show(Dialog dialog) {
        dialog.show();
        return dialog;
    }
}
