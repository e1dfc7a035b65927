/*
 * Describes one sharer by memberId, userName and nickName, as listed in GetSharersResponse.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class Sharer {
    @NonNull
    public Integer memberId;
    @NonNull
    public String userName;
    @NonNull
    public String nickName;
}
