/*
 * Callback for a firmware update: readiness with the total package count, progress as a percent,
 * and success or error by type.
 */
package com.tuya.sdk.ble.core.protocol.api;

public interface ActionOtaResponse {


    void onOtaSuccess(int type);

    void onOtaError(int type, String errorCode);

    void onOtaPercent(int percent);

    void onOtaReady(int allPackageCount);
}
