/*
 * Holds a device id, an Integer code and an optional message, field for field like
 * RecordFinishError; only message is nullable.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordTransferFinishError {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer code;
    @Nullable
    public String message;
}
