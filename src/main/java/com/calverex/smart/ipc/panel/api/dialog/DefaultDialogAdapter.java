package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;

import androidx.annotation.NonNull;

/**
 * The plain IDialog over a platform dialog: it follows its screen's pause when the builder asks for
 * it (dismissOnPause).
 */
public class DefaultDialogAdapter extends AbsDialog {

    public DefaultDialogAdapter(@NonNull DialogBuilder builder, Dialog dialog) {
        super(builder, dialog);
    }

    @Override
    public boolean attachLifecycle() {
        return true;
    }
}
