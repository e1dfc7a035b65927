/*
 * Data holder for playback progress: a media context ID, the current position and a time value.
 */
package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

public class TimeUpdateResponse {

    /**
     * 当前音视频ID
     */
    @NonNull
    public String contextId;

    /**
     * 当前播放的位置
     */
    @NonNull
    public Float current;

    @NonNull
    public Float time;

}
