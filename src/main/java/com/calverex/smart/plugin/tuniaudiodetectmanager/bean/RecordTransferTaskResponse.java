/*
 * Wraps one RecordTransferTask reference, which is allowed to be null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

public class RecordTransferTaskResponse {
    @Nullable
    public RecordTransferTask task;
}
