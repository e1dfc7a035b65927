package com.zenlanex.smart.gzlminiapp.open.callback;

import android.app.Dialog;

/**
 * Reports on a mini-app widget dialog: once it is created, when it is shown (for tracking), and
 * its result. A caller overrides only the steps it cares about.
 */
public interface IMiniAppWidgetDialogCB extends IMiniAppResultCallback<Dialog> {

    default void onDialogCreated(Dialog dialog) {
    }

    default void onDialogTrack(Dialog dialog) {
    }

    default void onDialog(Dialog dialog) {
    }

    @Override
    default void onResult(Dialog result) {
    }
}
