/*
 * Settings for a device's crossline frame: a required device ID, plus a nullable on/off state,
 * line type and string value that may each be omitted.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraCrosslineFrameSettingParams {
    @NonNull
    public String devId;
    @Nullable
    public Boolean openState;
    @Nullable
    public Integer lineType;
    @Nullable
    public String value;
}
