/*
 * Holds one device id String, annotated non-null; it has the same shape as RecordTaskRequest.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class RecordTransferTaskParams {
    @NonNull
    public String deviceId;
}
