/*
 * Describes one receiver as listed in GetReceiversResponse, with the same fields as Member.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Receiver {
    @NonNull
    public Integer memberId;
    /**
     * Unlike in Receivers, this field is nullable here, so check it before use.
     */
    @Nullable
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
