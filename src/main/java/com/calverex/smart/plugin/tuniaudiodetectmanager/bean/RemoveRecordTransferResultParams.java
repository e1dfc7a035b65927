/*
 * Holds one Long transfer id, which is null until assigned despite its annotation.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class RemoveRecordTransferResultParams {
    @NonNull
    public Long recordTransferId;
}
