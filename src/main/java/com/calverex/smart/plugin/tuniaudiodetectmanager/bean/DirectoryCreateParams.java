/*
 * Fields for creating a directory: a required name plus optional color and icon, with no id,
 * unlike DirectoryUpdateParams.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DirectoryCreateParams {
    @NonNull
    public String name;

    @Nullable
    public String color;

    @Nullable
    public String icon;
}
