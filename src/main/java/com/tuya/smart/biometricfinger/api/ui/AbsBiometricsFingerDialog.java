/*
 * Base bottom-sheet dialog for fingerprint prompts that outside touches cannot cancel. The home
 * and back keys close it and report a key cancel to the subclass. Every dismissal is forwarded to
 * an optional listener. Saving instance state closes the dialog, so it is never restored.
 */
package com.tuya.smart.biometricfinger.api.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class AbsBiometricsFingerDialog extends BottomSheetDialogFragment implements IFingerDialog {

    public DialogInterface.OnDismissListener dismissListener;

    {
        // Runs in every constructor, before any dialog is created, so the non-cancelable setting
        // applies from the start.
        this.setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismiss runs before onKeyCancel, and returning true consumes the key so the
                // default back handling does not run; any other key returns false and passes
                // through.
                if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                    dismiss();
                    onKeyCancel();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; when it is null, only the base dismissal runs.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Allowing state loss is needed here because the state has just been saved, and a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

}
