/*
 * Selects the integer voice effect type to enable on a device.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class EnableVoiceEffectModel {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer effectType;
}
