/*
 * Resize outcome that splits paths into a processed list and a failed list, either of which may be
 * null.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class ResizeImageCb {
    @Nullable
    public List<String> fileList;
    @Nullable
    public List<String> failedList;

}
