package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

/**
 * A stream's volume as a part of its maximum, 0 to 1.
 */
public class CurrentVolumeResponse {
    @NonNull
    public Float value = 0f;
}
