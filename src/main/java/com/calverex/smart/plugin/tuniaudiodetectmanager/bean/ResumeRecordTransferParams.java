/*
 * Holds one device id String; same shape as ResumeRecordRequest.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class ResumeRecordTransferParams {
    @NonNull
    public String deviceId;
}
