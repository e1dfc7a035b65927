/*
 * One stored directory, with a numeric id and a required name; color and icon are optional strings
 * that may be null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Directory {
    @NonNull
    public Long directoryId;

    @NonNull
    public String name;

    @Nullable
    public String color;

    @Nullable
    public String icon;
}
