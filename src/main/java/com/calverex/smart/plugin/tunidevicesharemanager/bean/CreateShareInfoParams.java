/*
 * Describes a share to create: the resource, the share type and count, and the space, all as boxed
 * values.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class CreateShareInfoParams {
    @NonNull
    public Integer resType;
    @NonNull
    public String resId;
    @NonNull
    public Integer shareType;
    @NonNull
    public Integer shareCount;
    @NonNull
    public Integer spaceId;
}
