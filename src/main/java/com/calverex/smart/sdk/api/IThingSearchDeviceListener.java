/*
 * Receives the id and activation state of each device found.
 */
package com.calverex.smart.sdk.api;

import com.tuya.smart.sdk.enums.DeviceActiveEnum;

public interface IThingSearchDeviceListener {

    void onDeviceFind(String devId, DeviceActiveEnum activeEnum);
}
