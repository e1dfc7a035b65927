/*
 * Holds an output image path, a label, a device identifier and integer width and height, all
 * public fields marked non-null.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

public class PixelImageParams {
    @NonNull
    public String outImagePath;
    @NonNull
    public String label;
    @NonNull
    public String deviceId;
    @NonNull
    public Integer imageWidth;
    @NonNull
    public Integer imageHeight;
}
