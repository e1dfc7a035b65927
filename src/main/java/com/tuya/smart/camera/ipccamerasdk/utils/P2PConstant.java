/*
 * String codes for failed and successful P2P camera operations, plus int request ids. ErrorCode
 * and SuccessCode reuse the same numeric strings with different meanings: "10001" is both
 * CONNECTION_FAILED and CONNECTION. A code is therefore only meaningful together with whether it
 * came as a success or a failure.
 */
package com.tuya.smart.camera.ipccamerasdk.utils;

import androidx.annotation.Keep;

/**
 * P2P常量
 */
@Keep
public class P2PConstant {

    /**
     * 错误码
     */
    @Keep
    public static class ErrorCode {
        public static final String CONNECTION_FAILED = "10001";//连接设备失败
        public static final String GET_CLARITY_FAILED = "10002";//获取清晰度失败
        public static final String SET_CLARITY_FAILED = "10003";//设置清晰度失败
        public static final String PLAY_LIVE_FAILED = "10004";//播放实时流失败
        public static final String END_LIVE_FAILED = "10005";//结束实时流失败
        public static final String SET_MUTE_FAILED = "10006";//静音失败
        public static final String VIDEO_RECORD_FAILED = "10007";//录像操作失败
        public static final String VIDEO_RECORD_STOP_FAILED = "10008";//停止录像失败
        public static final String TALK_BACK_FAILED = "10009";//开启设备对讲失败
        public static final String TALK_BACK_STOP_FAILED = "10010";//停止设备对讲失败
        public static final String GET_PLAYBACK_DATE_FAILED = "10011";//获取有录像的日期或者事件列表失败
        public static final String GET_CUR_PLAYBACK_VIDEO_FAILED = "10012";//当前播放录像的进度相关操作失败
        public static final String SNAPSHOT_FAILED = "10013";//抓拍失败
        public static final String PLAY_CLOUD_VIDEO_STOP_FAILED = "10019";//播放云视频停止失败
        /**
         * These two codes have four digits, unlike the rest, and the values do not follow the
         * order of declaration. For example, 10021 sits between 1034 and 10015.
         */
        public static final String PLAYBACK_STOP_FAILED = "1033";//本地回放停止失败
        public static final String PLAYBACK_RESET_FAILED = "1034";//本地回放重置失败
        public static final String PLAYBACK_RESUME_FAILED = "10021"; //本地回放恢复失败

        public static final String PLAYBACK_PAUSE_FAILED = "10015";//本地回放暂停失败
        public static final String PLAYBACK_END_FAILED = "10016";//结束回放失败
        public static final String PLAY_CLOUD_VIDEO_PAUSE_FAILED = "10017";//播放云视频暂停失败
        public static final String PLAY_CLOUD_VIDEO_RESUME_FAILED = "10018";//播放云视频恢复失败
        public static final String CONFIG_CLOUD_VIDEO_ERROR = "10020";//配置云下载失败
    }

    /**
     * 成功码
     */
    @Keep
    public static class SuccessCode {
        public static final String CONNECTION = "10001";//连接设备
        public static final String PLAY_LIVE = "10002";//播放实时流
        public static final String END_LIVE = "10003";//结束实时流
        public static final String VIDEO_RECORD_STOP = "10004";//停止录制视频
        public static final String TALK_BACK_STOP = "10005";//结束设备对讲
        public static final String TALK_BACK = "10006";//开启设备对讲
        public static final String PLAYBACK_START = "10007";//开启设备本地回放
        public static final String PLAYBACK_PAUSE = "10008";//暂停设备本地回放
        public static final String PLAYBACK_RESUME = "10009";//恢复设备本地回放
        public static final String PLAYBACK_STOP = "10010";//结束设备本地回放
    }


    @Keep
    public static class REQUEST_ID {
        /**
         * These are ints, and some match SuccessCode strings. 10008 and 10009 match the pause and
         * resume codes, but 10005 matches SuccessCode.TALK_BACK_STOP, not a recording code, so the
         * meaning depends on which set is consulted.
         */
        public static final int VIDEO_RECORD_START = 10005;//开始录制视频
        public static final int PLAYBACK_PAUSE = 10008;//暂停设备本地回放
        public static final int PLAYBACK_RESUME = 10009;//恢复设备本地回放
    }
}
