/*
 * Reports the numeric id of a created room, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

public interface IAddRoomCallback {
    void onSuccess(long roomId);

    void onError(String errorCode, String errorMessage);
}
