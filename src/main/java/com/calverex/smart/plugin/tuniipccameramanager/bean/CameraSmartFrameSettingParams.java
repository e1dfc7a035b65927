/*
 * Smart-frame settings for a device: a required device ID, plus a nullable on/off state, frame
 * type and string value that may each be omitted.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraSmartFrameSettingParams {
    @NonNull
    public String devId;
    @Nullable
    public Boolean openState;
    @Nullable
    public Integer frameType;
    @Nullable
    public String value;
}
