/*
 * Callbacks through which a hardware upgrade reports an error, int progress, readiness, updating
 * and updated states, and a successful upgrade command send.
 */
package com.tuya.sdk.device.presenter;

public interface IHardwareUpdateAction {
    void onError(String errorCode, String errorMsg);

    void onProgress(int progress);

    void onReady();

    void onUpdated();

    void onUpdating();

    void sendUpgradeCommandSuccess();
}
