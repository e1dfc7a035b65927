/*
 * Pairs a file id with its integer transfer code; these are the elements of
 * FileTransferParams.files.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class FileTransferItem {
    @NonNull
    public Long fileId;

    @NonNull
    public Integer transfer;
}
