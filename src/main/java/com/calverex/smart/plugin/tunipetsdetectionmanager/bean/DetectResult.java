/*
 * Reports for one checked image its path, whether it is low quality, and an integer reason code.
 */
package com.calverex.smart.plugin.tunipetsdetectionmanager.bean;

import androidx.annotation.NonNull;

/**
 * Detection result.
 */
public class DetectResult<T> {

    @NonNull
    public String imagePath;

    @NonNull
    public Boolean lowQuality;

    @NonNull
    public Integer lowQualityReason;

}
