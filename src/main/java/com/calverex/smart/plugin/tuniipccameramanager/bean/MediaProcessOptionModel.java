/*
 * Same fields as MediaProcessOption; this is the type DownloadVideoParamsV2 carries as its option.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class MediaProcessOptionModel {

    @NonNull
    public Integer rotation;

    @NonNull
    public Integer targetWidth;

    @NonNull
    public Integer targetHeight;

    @NonNull
    public Boolean useFirstVideoResolution;
}
