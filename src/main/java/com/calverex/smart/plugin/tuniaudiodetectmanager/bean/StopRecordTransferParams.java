/*
 * Holds one device id String; same shape as StopRecordRequest.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class StopRecordTransferParams {
    @NonNull
    public String deviceId;
}
