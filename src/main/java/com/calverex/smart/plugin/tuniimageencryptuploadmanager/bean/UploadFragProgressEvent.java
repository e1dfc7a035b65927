/*
 * Progress report for a single fragment of a file: the parent file path and size, this fragment's
 * position, index, size, name, local path and cloud URL, the fragment count, and the task, sid,
 * prefix, code and error fields.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UploadFragProgressEvent {
    @NonNull
    public String filePath;
    @Nullable
    public Object extData;
    @Nullable
    public Long fragPos;
    @Nullable
    public Integer fragIndex;
    @Nullable
    public Long fragSize;
    @Nullable
    public Long fileSize;
    @Nullable
    public Integer fragCount;
    @NonNull
    public String fragName;
    @NonNull
    public String fragPath;
    @Nullable
    public String fragCloudUrl;
    @NonNull
    public String taskId;
    @NonNull
    public String sid;
    @NonNull
    public String prefix;
    @NonNull
    public String code;
    @Nullable
    public String error;
}
