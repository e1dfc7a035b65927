package com.tuya.security.armed.callback;

/**
 * Told by a mode's delay setting (opened through the arm ability service) when its delays are saved.
 */
public interface ISecurityArmedDelayCallback {

    /** The delays of the mode were saved. */
    void onSuccess();

    /** The delay setting's confirm: its delays are saved. */
    default void onConfirm() {
        onSuccess();
    }
}
