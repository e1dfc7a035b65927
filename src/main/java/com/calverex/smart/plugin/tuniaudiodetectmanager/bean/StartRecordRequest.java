/*
 * Pairs a device id with a StartRecordConfig.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class StartRecordRequest {
    @NonNull
    public String deviceId;
    @NonNull
    public StartRecordConfig config;
}
