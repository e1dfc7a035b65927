/*
 * Carries the same seven fields as Member, all marked non-null, so either type can hold one member
 * record.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class Members {
    @NonNull
    public Integer memberId;
    @NonNull
    public String uid;
    @NonNull
    public String userName;
    @NonNull
    public String nickName;
    @NonNull
    public String iconUrl;
    @NonNull
    public Integer shareMode;
    @NonNull
    public Integer endTime;
}
