/*
 * Snapshot of a batch audio import: whether it is still running, plus the total, completed,
 * succeeded and failed counts.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class AudioFileImportStatus {
    @NonNull
    public boolean isImporting;

    @NonNull
    public Integer totalCount;

    @NonNull
    public Integer completeCount;

    @NonNull
    public Integer successCount;

    @NonNull
    public Integer failedCount;
}
