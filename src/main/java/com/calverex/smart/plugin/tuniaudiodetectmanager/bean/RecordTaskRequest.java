/*
 * Holds a single device id String, annotated non-null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class RecordTaskRequest {
    @NonNull
    public String deviceId;
}
