/*
 * Holds a device id, an Integer code and an optional message, the same fields as
 * RecordTransferFinishError.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordFinishError {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer code;
    @Nullable
    public String message;
}
