package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

/**
 * Moves an audio context's playback to a position, in seconds.
 */
public class InnerAudioSeekBean {

    @NonNull
    public String contextId;

    public float position;
}
