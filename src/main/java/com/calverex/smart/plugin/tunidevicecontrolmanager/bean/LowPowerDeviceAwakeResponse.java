/*
 * Wraps one boxed Integer awakeRsp field, with no behavior.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class LowPowerDeviceAwakeResponse {
     @NonNull
     public Integer awakeRsp;
}
