package com.calverex.smart.privacy.auth.api;

/**
 * Hears whether a change of the privacy authorizations reached the cloud.
 */
public interface IStatusChangeCallback {
    void onSuccess();

    void onError(String code, String error);
}
