package com.calverex.smart.light.scene.api.callback;

/**
 * Result of running a light scene or a device command.
 */
public interface ILightExecuteCallback {

    default void onSuccess() {
    }

    default void onFailure(String errorCode, String errorMessage) {
    }
}
