/*
 * Sets the share mode and endTime for one member on one resource. Here endTime is a Long, while
 * Member and Receiver store it as an Integer.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class UpdateShareExpirationDateParams {
    @NonNull
    public Integer memberId;
    @NonNull
    public Integer resType;
    @NonNull
    public String resId;
    @NonNull
    public Integer shareMode;
    @NonNull
    public Long endTime;
}
