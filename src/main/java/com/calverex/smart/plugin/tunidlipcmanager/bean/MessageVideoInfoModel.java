/*
 * Public-field bean for video playback info, with five Integer values and a String timestamp, each
 * marked @NonNull though nothing here enforces it.
 */
package com.calverex.smart.plugin.tunidlipcmanager.bean;

import androidx.annotation.NonNull;

public class MessageVideoInfoModel {
    @NonNull
    public Integer frameRate;
    @NonNull
    public Integer height;
    @NonNull
    public Integer width;
    @NonNull
    public Integer duration;
    @NonNull
    public Integer progress;
    @NonNull
    public String timestamp;
}
