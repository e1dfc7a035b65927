/*
 * Plain holder of image-compression parameters: the file paths, an optional size and format, and
 * the required target width and height.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CompressImageBean {
    @Nullable
    public Integer imageSize;
   @Nullable
    public List<String> fileList;
    @Nullable
    public Integer format;
   @NonNull
    public Integer dstWidth;
  @NonNull
    public Integer dstHeight;
}
