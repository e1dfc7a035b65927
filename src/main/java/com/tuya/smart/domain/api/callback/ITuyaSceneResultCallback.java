/*
 * Declares a generic callback carrying either a typed success value or a string error code and
 * message.
 */
package com.tuya.smart.domain.api.callback;

public interface ITuyaSceneResultCallback<T> {

    void onSuccess(T result);

    void onError(String code, String error);
}
