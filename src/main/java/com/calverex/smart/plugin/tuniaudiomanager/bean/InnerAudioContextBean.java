package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

/**
 * Names the audio context that a call is about.
 */
public class InnerAudioContextBean {

    @NonNull
    public String contextId;
}
