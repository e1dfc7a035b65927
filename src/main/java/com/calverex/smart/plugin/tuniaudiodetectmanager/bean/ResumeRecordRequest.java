/*
 * Holds one device id String; same shape as ResumeRecordTransferParams.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class ResumeRecordRequest {
    @NonNull
    public String deviceId;
}
