/*
 * Listener handed a DevRequest, which carries a sequence number, a request code and optional
 * payloads.
 */
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.DevRequest;

public interface OnBleDeviceRequestListener {

    void onRequest(DevRequest devRequest);
}
