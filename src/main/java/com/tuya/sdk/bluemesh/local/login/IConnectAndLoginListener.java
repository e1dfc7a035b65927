/*
 * Listener for a connect-and-login attempt on a scanned device. It is told which GATT services
 * were found, each named step, and the final outcome: success with a login flag, or failure with
 * code and message.
 */
package com.tuya.sdk.bluemesh.local.login;

import com.inuker.bluetooth.library.model.BleGattService;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

public interface IConnectAndLoginListener {

    void onServerFound(List<BleGattService> serverDevices);

    void onSuccess(SearchDeviceBean device, boolean bLoginSuc);

    void onStep(SearchDeviceBean device, String step);

    void onFail(SearchDeviceBean device, String code, String msg);
}
