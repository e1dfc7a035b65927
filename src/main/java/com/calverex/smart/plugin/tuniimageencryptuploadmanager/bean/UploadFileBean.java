/*
 * Upload request: a required device id and sid, an optional type, business type, extra data and
 * file paths, and a fileTypeList map with String keys and Integer values.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class UploadFileBean {
    @NonNull
    public String deviceId;
    @Nullable
    public Object extData;
    @NonNull
    public String sid;
    @Nullable
    public String type;
    @Nullable
    public List<String> fileList;
    @Nullable
    public String businessType;
    @Nullable
    public Map<String, Integer> fileTypeList;
}
