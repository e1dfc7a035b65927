package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

/**
 * An audio file by its path.
 */
public class AudioFileParams {

    @NonNull
    public String path;
}
