package com.calverex.smart.camera.devicecontrol.operate;

/**
 * Outcome of publishing one data point to a camera. The publisher calls onSuccess/onFailure; each
 * hands on to its short name (a, b), so a caller may override either form.
 */
public interface IPublishDpsCallback {

    default void onSuccess() {
        a();
    }

    default void onFailure(String errorCode, String errorMsg) {
        b(errorCode, errorMsg);
    }

    default void a() {
    }

    default void b(String errorCode, String errorMsg) {
    }
}
