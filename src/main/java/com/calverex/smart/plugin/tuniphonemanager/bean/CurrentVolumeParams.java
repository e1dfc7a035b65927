package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

/**
 * The stream whose volume is asked for (an AudioManager stream type).
 */
public class CurrentVolumeParams {
    @NonNull
    public Integer volumeMode = 2;
}
