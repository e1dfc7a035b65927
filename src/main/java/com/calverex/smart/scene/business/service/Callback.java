package com.calverex.smart.scene.business.service;

/**
 * Result callback of the scene routes started from React Native: success or failure, each with
 * the values handed back to the caller.
 */
public interface Callback {
    void onSuccess(Object... args);

    void onFailure(Object... args);
}
