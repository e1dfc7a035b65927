/*
 * Plain data holder tying a device id to a room id and an owner id.
 */
package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import androidx.annotation.NonNull;

public class OwnerId {
    @NonNull
    public String devId;
    @NonNull
    public Long roomId;
    @NonNull
    public Long ownerId;
}
