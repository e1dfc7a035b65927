/*
 * Describes one crop job: an optional source file path, a rotation, the top-left and bottom-right
 * corners of the crop box, the output width and height, and a format.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CropImageItemBean {
    @Nullable
    public String filePath;
    @NonNull
    public Integer rotate;
    @NonNull
    public Integer topLeftX;
    @NonNull
    public Integer topLeftY;
    @NonNull
    public Integer bottomRightX;
    @NonNull
    public Integer bottomRightY;
    @NonNull
    public Integer outputImageWidth;
    @NonNull
    public Integer outputImageHeight;
    @NonNull
    public Integer format;
}
