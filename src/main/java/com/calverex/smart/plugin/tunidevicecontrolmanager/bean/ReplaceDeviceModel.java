/*
 * Wraps one deviceId string as a public field, with no logic.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ReplaceDeviceModel {
    @NonNull
    public String deviceId;
}
