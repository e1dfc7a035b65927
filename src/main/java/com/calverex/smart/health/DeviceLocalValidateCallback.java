/*
 * Saves the validation response string for the device into the manager's shared map on success and
 * logs the map size; errors are ignored, so no entry is written for that device.
 */
package com.calverex.smart.health;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

class DeviceLocalValidateCallback implements IThingResultCallback<String> {
    String deviceId;
    HealthDataCenterManager manager;
    @Override
    public void onSuccess(String response) {
        HealthDataCenterManager.getLocalValidates(manager).put(deviceId, response);
        L.w("health_data_center", "getLocalValidate" + " " + "size:" + HealthDataCenterManager.getLocalValidates(manager).size());
    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }
}
