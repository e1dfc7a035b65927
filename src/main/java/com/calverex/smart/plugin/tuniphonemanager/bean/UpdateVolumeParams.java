package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The volume to set (0 to 1 of each stream's maximum) and the streams to set it on.
 */
public class UpdateVolumeParams {
    @NonNull
    public Float value;
    @NonNull
    public List<Integer> volumeMode = new ArrayList<>();
}
