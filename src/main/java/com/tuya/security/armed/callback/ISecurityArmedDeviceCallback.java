package com.tuya.security.armed.callback;

/**
 * Told by a mode's device list (opened through the arm ability service) when its devices are saved.
 */
public interface ISecurityArmedDeviceCallback {

    /** The devices of the mode were saved. */
    void onSuccess();

    /** The device list's confirm: its devices are saved. */
    default void onConfirm() {
        onSuccess();
    }
}
