/*
 * Names a resource and the memberId whose receiver entry is to be removed.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class RemoveReceiverParams {
    @NonNull
    public Integer resType;
    @NonNull
    public String resId;
    @NonNull
    public Integer memberId;
}
