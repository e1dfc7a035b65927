/*
 * Asynchronous result of fetching a local group id: either the id string, or an error code and a
 * message.
 */
package com.tuya.sdk.bluemesh.mesh.callback;

public interface ILocalGroupIdGetCallback {
    void onSuccess(String localGroupId);
    void onError(String code, String error);
}
