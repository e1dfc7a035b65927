/*
 * Media processing settings: rotation, target width and height, and whether to use the first
 * video's resolution, all required.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class MediaProcessOption {

    @NonNull
    public Integer rotation;

    @NonNull
    public Integer targetWidth;

    @NonNull
    public Integer targetHeight;

    @NonNull
    public Boolean useFirstVideoResolution;
}
