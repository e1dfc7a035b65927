/*
 * Progress report for a whole file: its path, size, name, optional cloud URL and per-fragment info
 * list, plus the task id, sid, prefix, code and optional error that the fragment event also
 * carries.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class UploadProgressEvent {
    @NonNull
    public String filePath;
    @Nullable
    public Object extData;
    @Nullable
    public Long fileSize;
    @Nullable
    public List<FragInfoBean> frags;
    @NonNull
    public String name;
    @Nullable
    public String cloudUrl;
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
