/*
 * Announces the start of an upload task with its id, the number of files, sid and prefix, and
 * optional extra and configuration data.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UploadStartEvent {
    @NonNull
    public String taskId;
    @NonNull
    public Integer fileCount;
    @NonNull
    public String sid;
    @NonNull
    public String prefix;
    @Nullable
    public Object extData;
    @Nullable
    public Object configInfo;
}
