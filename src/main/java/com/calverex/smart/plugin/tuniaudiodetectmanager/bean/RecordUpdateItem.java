/*
 * Holds a name and a record id, both marked non-null, plus five Integer status codes that may each
 * be null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordUpdateItem {
    @NonNull
    public String name;
    @NonNull
    public String recordId;
    @Nullable
    public Integer cloudSyncStatus;
    @Nullable
    public Integer operateStatus;
    @Nullable
    public Integer transferStatus;
    @Nullable
    public Integer summaryStatus;
    @Nullable
    public Integer translateStatus;
}
