/*
 * Holds video-compression parameters in the same shape as the image version: file paths, an
 * optional size and format, and the required target dimensions.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CompressVideoBean {
    @Nullable
    public Integer videoSize;
    @Nullable
    public List<String> fileList;
    @Nullable
    public Integer format;
    @NonNull
    public Integer dstWidth;
    @NonNull
    public Integer dstHeight;
}
