/*
 * Request result: a code and message on failure, any object on success.
 */
package com.tuya.smart.camera.base.callback;

public interface RequestCallback {
    void onFailure(String code, String msg);

    void onSuccess(Object object);
}
