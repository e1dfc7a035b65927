/*
 * Holds a deviceId string and a boxed Long timeout, with no logic.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class LowPowerDeviceAwakeParams {
     @NonNull
     public String deviceId;
     @NonNull
     public Long timeout;
}
