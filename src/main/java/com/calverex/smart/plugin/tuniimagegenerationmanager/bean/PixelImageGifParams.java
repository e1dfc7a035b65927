/*
 * Holds input and output image paths, integer width and height, an animation type string and a
 * device identifier, all public and marked non-null.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager.bean;

import androidx.annotation.NonNull;

public class PixelImageGifParams {
    @NonNull
    public String imagePath;
    @NonNull
    public String outImagePath;
    @NonNull
    public Integer imageWidth;
    @NonNull
    public Integer imageHeight;
    @NonNull
    public String animType;
    @NonNull
    public String deviceId;
}
