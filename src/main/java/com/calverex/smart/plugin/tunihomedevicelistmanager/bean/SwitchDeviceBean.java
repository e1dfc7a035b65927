/*
 * Plain data holder naming a device id and the room id that goes with it.
 */
package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import androidx.annotation.NonNull;

public class SwitchDeviceBean {

    @NonNull
    public String deviceId;

    @NonNull
    public Long roomId;
}
