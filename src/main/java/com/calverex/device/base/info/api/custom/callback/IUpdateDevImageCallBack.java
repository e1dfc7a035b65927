package com.calverex.device.base.info.api.custom.callback;

/**
 * Receives the device image that a custom edit service chose.
 */
public interface IUpdateDevImageCallBack {
    void onResult(String result);
}
