package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Holds a required list of MediaSource entries, an output path and an int videoConfig that starts
 * at VideoLevel.Level_1080, 4.
 */
public class VideoParams {
    @NonNull
    public List<MediaSource> sources;

    @NonNull
    public String outputVideoPath;

    @NonNull
    public int videoConfig = VideoLevel.Level_1080;
}
