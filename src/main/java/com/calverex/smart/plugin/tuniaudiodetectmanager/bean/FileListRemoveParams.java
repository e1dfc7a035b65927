/*
 * Bulk removal request holding a primitive isDeleteAll flag and a nullable list of numeric file
 * ids.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class FileListRemoveParams {
    @NonNull
    public boolean isDeleteAll;

    @Nullable
    public List<Long> fileIds;
}
