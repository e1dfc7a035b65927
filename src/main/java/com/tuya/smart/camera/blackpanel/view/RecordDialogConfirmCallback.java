package com.tuya.smart.camera.blackpanel.view;

/** Told when the panel may go on: no recording runs, or the user confirmed stopping it. */
public interface RecordDialogConfirmCallback {

    void onConfirm();
}
