/*
 * View callbacks for a scan: confirm state, found uuid, hiding loading and success with a device
 * id.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IDeviceScanView {

    void updateConfirm();

    void updateUUid(String uuid);

    void hideLoading();

    void gotoSucc(String deviceId);
}
