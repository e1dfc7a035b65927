package com.tuya.security.armed.callback;

/**
 * Told by the mode setting (opened through the arm ability service) how it ended.
 */
public interface ISecurityArmedModeCallback {

    /** The mode setting was done. */
    default void onResult() {
    }

    /** The mode setting could not be opened or saved. */
    default void onModeSettingError() {
    }

    /** A setting page under the mode setting was confirmed: the mode setting is done. */
    default void onConfirm() {
        onResult();
    }
}
