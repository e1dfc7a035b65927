/*
 * Pairs a device id with a StartRecordTransferConfig.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class StartRecordTransferParams {
    @NonNull
    public String deviceId;
    @NonNull
    public StartRecordTransferConfig config;
}
