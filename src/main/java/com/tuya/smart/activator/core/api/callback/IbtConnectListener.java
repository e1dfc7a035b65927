package com.tuya.smart.activator.core.api.callback;

/**
 * Hears the end of a classic Bluetooth connection to a device: it connected, or it failed with a
 * code and a message.
 */
public interface IbtConnectListener {

    void onSuccess();

    void onError(String code, String message);

    /** {@link #onError} under the shorter name that one of the services calls. */
    default void error(String code, String message) {
        onError(code, message);
    }
}
