/*
 * Event naming a device and the index of the triggered action, which defaults to 0.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class IdentifyBirdViewActionTriggerEvent {
    @NonNull
    public Integer index = 0;

    @NonNull
    public String deviceId;
}
