package com.calverex.smart.light.scene.api.callback;

/**
 * Result of a light-scene data call; a caller that only needs the result may leave out the
 * failure.
 */
public interface ILightSceneCallback<T> {

    void onSuccess(T result);

    default void onFailure(String code, String detail) {
    }
}
