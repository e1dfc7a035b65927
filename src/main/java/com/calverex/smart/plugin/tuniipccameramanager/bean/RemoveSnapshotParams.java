/*
 * Snapshot removal request whose only field, the device ID, may be null.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.Nullable;

public class RemoveSnapshotParams {
    @Nullable
    public String deviceId;
}
