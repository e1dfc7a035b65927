/*
 * Holds one Double amplitude reading, tagged with a device id and an Integer channel.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class RecordTransferAmplitude {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer channel;
    @NonNull
    public Double amplitude;
}
