/*
 * Holds a device id with Integer record type and audio source codes, all marked non-null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class SwitchAudioSource {
    @NonNull
    public Integer recordType;
    @NonNull
    public Integer audioSource;
    @NonNull
    public String deviceId;
}
