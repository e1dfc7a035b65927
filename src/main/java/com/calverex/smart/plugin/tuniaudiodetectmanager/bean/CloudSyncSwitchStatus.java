/*
 * Cloud sync switch state: an on/off flag, the time it was last modified and a numeric sync type.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class CloudSyncSwitchStatus {
    @NonNull
    public boolean enabled;
    @NonNull
    public Long modifyTime;
    @NonNull
    public Integer syncType;
}
