/*
 * Delivers a smart-config result with protocol version, numeric result and device id, and
 * separately hands over an HgwBean.
 */
package com.tuya.smart.android.device.callback;

import com.tuya.smart.android.device.TuyaNetworkInterface;
import com.calverex.smart.android.hardware.bean.HgwBean;

public interface PackageCallback {
    void OnSmartConfigResultCallback(TuyaNetworkInterface.ProtocolVersion version, int result, String devId);
    void getGWBean(HgwBean gwBean);
}
