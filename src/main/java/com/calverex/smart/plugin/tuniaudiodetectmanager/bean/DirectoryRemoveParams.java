/*
 * Identifies the directory to remove by its numeric id alone.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class DirectoryRemoveParams {
    @NonNull
    public Long directoryId;
}
