/*
 * Update request for an existing directory: the same name, color and icon as
 * DirectoryCreateParams, plus the required directoryId that picks the target.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DirectoryUpdateParams {
    @NonNull
    public Long directoryId;

    @NonNull
    public String name;

    @Nullable
    public String color;

    @Nullable
    public String icon;
}
