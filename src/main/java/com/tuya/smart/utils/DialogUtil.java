/*
 * Builds and shows an alert dialog whose only content is a single-line text field, and reports the
 * OK button with the field's text, and the Cancel button, through one listener.
 */
package com.tuya.smart.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

/** An input dialog with a text to start with and a hint; its buttons hand the dialog to the listener, which closes it. */
public final class DialogUtil {
    private DialogUtil() {
    }

    public interface SimpleInputDialogInterface {
        void onConfirm(DialogInterface dialog, String inputString);

        void onCancel(DialogInterface dialog);
    }

    /**
     * Returns the dialog already shown. When cancelable is true, back or an outside touch can
     * close it, and that close calls neither listener method, because only the two buttons are
     * wired to the listener.
     */
    public static Dialog showInputDialog(Activity activity, String title, String text, String hint, boolean cancelable,
                                         final SimpleInputDialogInterface listener) {
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setHint(hint);
        // A null text leaves the field empty so the hint shows; otherwise the cursor goes after
        // the last character.
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(editText).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when the button is pressed, so it holds what the user
                        // typed, not the starting text.
                        listener.onConfirm(dialog, editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(dialog);
                    }
                }).create();
        dialog.show();
        return dialog;
    }
}
