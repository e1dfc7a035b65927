/*
 * Mirrors Receiver field for field, except that uid is marked non-null. GetReceiversResponse lists
 * Receiver, not this type.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class Receivers {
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
