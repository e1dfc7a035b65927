/*
 * Approves every proceed, cancel and confirm check, returning true for any argument, including
 * null.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.action;

public class DialogActionListener {

    public boolean canProceed(Object object) {
        return true;
    }

    public boolean canCancel(Object object) {
        return true;
    }

    public boolean canConfirm(Object object) {
        return true;
    }
}
