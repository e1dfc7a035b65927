/*
 * Callback contract that delivers a DeviceInfoBean to its implementer.
 */
package com.tuya.smart.bleconfig.event;

import unnamed.DeviceInfoBean;

public interface DeviceInfoUpdateEvent {

    public void onEvent(DeviceInfoBean deviceInfoBean);
}
