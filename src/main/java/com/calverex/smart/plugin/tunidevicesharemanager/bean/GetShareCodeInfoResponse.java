/*
 * Describes what a share code points to: the resource's id, type, name and icon, plus an appId, a
 * nickname, a spaceId and a shareSource.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetShareCodeInfoResponse {
    @NonNull
    public String resId;
    @NonNull
    public Integer resType;
    @NonNull
    public String resName;
    @NonNull
    public String resIcon;
    @NonNull
    public String appId;
    @NonNull
    public String nickName;
    @NonNull
    public Integer spaceId;
    @NonNull
    public Integer shareSource;
}
