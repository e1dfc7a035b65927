/*
 * Data holder pairing a media context ID with its integer playback status.
 */
package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

public class PlayerStatusResponse {
    /**
     * 当前音视频ID
     */
    @NonNull
    public String contextId;

    /**
     * 播放状态
     */
    @NonNull

    public Integer status;
}
