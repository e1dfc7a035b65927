package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One uploaded fragment of a file, as listed in the file's progress event.
 */
public class FragInfoBean {
    @NonNull
    public String fragName;
    @NonNull
    public String fragPath;
    @Nullable
    public String fragCloudUrl;
    @NonNull
    public String code;
    @Nullable
    public String error;
}
