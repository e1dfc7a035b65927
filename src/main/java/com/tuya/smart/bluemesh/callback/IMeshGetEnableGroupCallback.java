/*
 * Callback for a lookup of usable groups: JSON text on success, an error message on failure.
 */
package com.tuya.smart.bluemesh.callback;

/**
 * 获取可用群组回调
 */
public interface IMeshGetEnableGroupCallback {
    void onSuccess(String jsonData);

    void onFailure(String errorMessage);
}
