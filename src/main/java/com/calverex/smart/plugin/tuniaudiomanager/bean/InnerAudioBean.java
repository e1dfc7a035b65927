package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

/**
 * What an audio context plays: its source (a URL, a full path or a path in the mini app), whether
 * it loops, its volume, where it starts (in seconds) and its speed.
 */
public class InnerAudioBean {

    @NonNull
    public String contextId;

    @NonNull
    public String src;

    public boolean loop;

    public float volume = 1f;

    public int startTime;

    public float playbackRate = 1f;
}
