/*
 * Carries a required list of FileTransferItem entries, each holding one file id and one transfer
 * code.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class FileTransferParams {
    @NonNull
    public List<FileTransferItem> files;
}
