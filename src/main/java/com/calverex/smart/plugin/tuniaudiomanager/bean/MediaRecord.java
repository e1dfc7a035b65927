package com.calverex.smart.plugin.tuniaudiomanager.bean;

import android.media.MediaPlayer;

/**
 * One audio context's player; the player is null once it has been released.
 */
public class MediaRecord {

    public String contextId;

    public MediaPlayer mediaPlayer;

    public MediaRecord(String contextId, MediaPlayer mediaPlayer) {
        this.contextId = contextId;
        this.mediaPlayer = mediaPlayer;
    }
}
