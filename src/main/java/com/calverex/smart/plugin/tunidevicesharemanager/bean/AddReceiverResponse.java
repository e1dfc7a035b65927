/*
 * Holds a receiver's memberId together with two display names, userName and nickName.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class AddReceiverResponse {
    @NonNull
    public Integer memberId;
    @NonNull
    public String userName;
    @NonNull
    public String nickName;
}
