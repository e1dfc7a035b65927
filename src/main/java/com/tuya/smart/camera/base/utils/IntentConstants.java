/*
 * Intent extra keys; sender and receiver must agree on the string values, not the constant names.
 */
package com.tuya.smart.camera.base.utils;

public final class IntentConstants {
    private IntentConstants() {
    }

    /**
     * 云空间视频列表 启动播放器之后跳到指定的时间
     */
    public static final String EXTRA_CLOUD_STORAGE_START_TIME = "extra_position";

    /**
     * 视频竖直翻转时角度
     */
    public static final String EXTRA_VIDEO_ROTATE_ANGEL = "rotateZ";

    /**
     * 云回放选中的时间日期
     */
    public static final String EXTRA_PLAYBACK_START_TIME = "extra_playback_start_time";
}
