package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

/**
 * Volume reading returned to the plugin caller; volumeMode defaults to 2, the same stream type
 * VolumeChangeObserver falls back to when a broadcast omits it.
 */
public class VolumeResponse {
    /**
     * Output volume.
     */
    @NonNull
    public Float value;

    /**
     * Volume stream type.
     *
     * The default value is 2.
     */
    @NonNull
    public Integer volumeMode = 2;
}
