package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.IResultCallback;

/**
 * The scene service's answer as the pedestal repository takes it: a result, or a failure with
 * the service's error code and message (IResultCallback.onError handed on to onFailure).
 */
public abstract class SSceneCallback<T> implements IResultCallback<T> {

    @Override
    public abstract void onSuccess(T result);

    public abstract void onFailure(String errorCode, String errorMessage);

    @Override
    public void onError(String errorCode, String errorMessage) {
        onFailure(errorCode, errorMessage);
    }
}
