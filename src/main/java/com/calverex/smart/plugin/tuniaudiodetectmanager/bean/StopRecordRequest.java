/*
 * Holds one device id String; same shape as StopRecordTransferParams.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class StopRecordRequest {
    @NonNull
    public String deviceId;
}
