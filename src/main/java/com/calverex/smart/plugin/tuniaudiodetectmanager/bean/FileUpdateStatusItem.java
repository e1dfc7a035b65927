/*
 * Per-record status snapshot keyed by a string recordId, with a required name. The transfer,
 * summary, translate and cloud sync statuses are nullable, so a missing one reads as null, not as
 * a default code.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FileUpdateStatusItem {
    @NonNull
    public String recordId;

    @Nullable
    public Integer transferStatus;

    @Nullable
    public Integer summaryStatus;

    @Nullable
    public Integer translateStatus;

    @Nullable
    public Integer cloudSyncStatus;

    @NonNull
    public String name;
}
