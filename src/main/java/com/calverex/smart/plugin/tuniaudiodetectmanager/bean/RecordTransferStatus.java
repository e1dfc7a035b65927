/*
 * Has the same fields as RecordStatus: a device id, a boxed Integer state and four primitive flags
 * that read false until assigned.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class RecordTransferStatus {
    @NonNull
    public String deviceId;
    @NonNull
    public boolean isPausing;
    @NonNull
    public boolean isStarting;
    @NonNull
    public boolean isStoping;
    @NonNull
    public boolean isResuming;
    @NonNull
    public Integer state;
}
