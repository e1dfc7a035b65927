/*
 * Removal request for one file id, with a primitive isDeleteAll flag that defaults to false.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class FileRemoveParams {
    @NonNull
    public Long fileId;

    @NonNull
    public boolean isDeleteAll;
}
