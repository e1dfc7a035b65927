/*
 * Declares what a P2P camera session offers callers: connecting, live preview, snapshots, local
 * recording, mute, talkback, definition, and SD-card playback with month and day lookups. It also
 * declares queries for the flags and caches these actions keep. P2PCamera holds the flags, state
 * codes and caches behind those queries and leaves the device actions to subclasses. The integer
 * constants are the codes P2PCamera stores in its two state fields.
 */
package com.tuya.smart.camera.camerasdk.operate.p2p;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.tutk.view.TutkMoniterVideoView;

import java.util.List;
import java.util.Map;

public interface ICameraP2P {

    /**
     * Playback stage codes, which P2PCamera's playback notifications write into the general state.
     */
    int PLAY_BACK_STARTING = 0;
    int PLAY_BACK_RESUME = 1;
    int PLAY_BACK_PAUSE = 2;
    int PLAY_BACK_STOP = 3;

    /**
     * Connection codes: P2PCamera writes the failure and success codes into both state fields,
     * while NO_CONNECTED is only the starting value of the connection state.
     */
    int P2P_CONNECT_FAILURE = 4;
    int P2P_CONNECT_SUC = 5;
    int NO_CONNECTED = 6;
    /**
     * Starting value of the general state, before any connection or playback notification arrives.
     */
    int UN_KNOW = 99;
    /**
     * Mode codes reuse 0 and 1, the same values as PLAY_BACK_STARTING and PLAY_BACK_RESUME, so a
     * mode cannot be told apart from those state codes by value alone.
     */
    int CUSTOM_MODE = 0;
    int DOOR_BELL_MODE = 1;

    /**
     * 获取设备在线状态
     *
     * @param devId
     * @return
     */
    int checkDeviceOnline(String devId);

    void disconnect();

    void connect();

    /**
     * 生成画布
     *
     * @param x
     * @param y
     * @param w
     * @param h
     * @return
     */
    @Deprecated
    TutkMoniterVideoView generateCameraView(int x, int y, int w, int h);

    /**
     * 生成画布
     *
     * @param tutkMoniterVideoView
     */
    void generateCameraView(TutkMoniterVideoView tutkMoniterVideoView);

    int getCurViewWidth();

    int getCurViewHeight();

    boolean isRecording();

    boolean isPreviewOn();

    boolean isMuting();

    boolean isTalkBacking();

    boolean isCameraMoving();

    boolean isCalenderDate();

    boolean isPlaybackStarting();

    /**
     * P2PCamera returns both caches as the live maps rather than copies, so any changes callers
     * make are seen by the camera.
     */
    Map<String, List<String>> getPlaybackDataMonthCache();

    Map<String, List<TimePieceBean>> getPlaybackDataDayCache();

    boolean isHDOn();

    void updateDevice(DeviceBean newDevice);

    void updateDuplex();

    /**
     * 摄像头开启
     */
    void startPreview();

    /**
     * 关闭视频播放
     */
    void stopPreview();

    /**
     * 销毁
     */
    void onDestroy();

    /**
     * 抓拍
     */
    void snapShoot(String devId, String path);

    /**
     * 录制
     */
    void startRecord(String devID, String path);
    /**
     * 停止设备录像
     *
     * @param reason
     */
    void stopRecord(int reason);

    /**
     * 设置声音开关
     *
     * @param isMute 是否静音 true:静音
     */
    void enableMute(boolean isMute);

    /**
     * 设置声音开关
     *
     * @param isMute 是否静音 true:静音
     */
    void enableMuteRN(boolean isMute);

    int gettmMicVolume();

    /**
     * 开始全双工对讲
     */
    void startTalk();

    /**
     * 对讲RN
     */
    void startTalkRN();

    /**
     * 停止全双工对讲
     */
    void stopTalk();

    /**
     * 设置高清
     *
     * @param isHd 清晰度
     */
    void enableHd(boolean isHd);

    /**
     * 获取当前状态
     */
    int currentState();

    /**
     * 判断当前连接状态
     */
    int currentP2pState();

    /**
     * 连接设备的回放频道
     */
    void connectPlayback();

    void requestPlaybackDayDateByMonth(int year, int month);

    void requestPlaybackTimeSliceDataByDay(int year, int month, int day);

    /**
     * 开始播放
     *
     * @param startTime
     */
    void playbackStart(String startTime);

    /**
     * 暂停
     */
    void playbackPause(boolean flag);

    /**
     * 恢复
     */
    void playbackResume();

    /**
     * 停止
     */
    void playbackStop();

    /**
     * Seek
     *
     * @param seekTime
     */
    void playbackSeek(String seekTime);
    /**
     * 从滚轴拖动时的seek
     *
     * @param timePiece
     */
    void playbackSeek2(TimePieceBean timePiece);
    /**
     * 查询当前播放的进度
     */
    void requestCurrentPlaybackDataTime();

}
