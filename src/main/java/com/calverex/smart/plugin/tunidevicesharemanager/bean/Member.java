/*
 * Describes one member: ids, names, icon, share mode and an Integer endTime. Its fields match
 * Members exactly.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class Member {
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
