/*
 * Connection callback that gives a ConnectRsp on success, or a sub-code, code and message on
 * failure.
 */
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.ConnectRsp;

public interface ConnectActionResponse {

      void onSuccess(ConnectRsp connectRsp);

    void onError(int subCode, int code, String msg);
}
