/*
 * Holds a device id and an Integer record channel of the same type as the recordChannel in
 * StartRecordConfig.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class SwitchRecordChannelRequest {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer recordChannel;
}
