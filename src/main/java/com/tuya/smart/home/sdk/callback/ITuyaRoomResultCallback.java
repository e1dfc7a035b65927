/*
 * Receives one RoomBean on success, or an error code and message on failure.
 */
package com.tuya.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.RoomBean;

public interface ITuyaRoomResultCallback {
    void onSuccess(RoomBean roomBean);

    void onError(String errorCode, String errorMsg);
}
