/*
 * Filters for counting recordings; every field is nullable, and even remove and directoryId are
 * carried as strings.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

public class CountFilesParams {
    @Nullable
    public String deviceId;

    @Nullable
    public String remove;

    @Nullable
    public String recordType;

    @Nullable
    public String source;

    @Nullable
    public String directoryId;
}
