package com.tuya.cameralib.sdk.operate.p2p;

import android.view.SurfaceView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface ICameraP2P{
    /********************************************** Normal ******************************************************/

    void registerIOTCListener();

    void unRegisterIOTCListener();

    /**
     * Returns an int status for the given id; compare results against the state constants at the
     * bottom of this interface.
     */
    int checkDeviceOnline(String devId);

    void onDestroy();

    void connect();

    void disconnect();

    String getUid();

    /**
     * Reports the last state recorded, which is either a playback state or a connect state, since
     * both kinds are stored in the same field.
     */
    int p2pCurrentState();

    /**
     * 摄像机类型
     *
     * @param mode 0：{@link #CUSTOM_MODE}；1：{@link #DOOR_BELL_MODE}
     */
    void setCameraMode(int mode);


    /********************************************** Talk ******************************************************/

    /**
     * 是否支持双向对讲
     *
     * @param toggle true：双向对讲；false：单向对讲
     */
    void isDuplex(boolean toggle);

    void startTalk();

    void stopTalk();

    /********************************************** Preview ******************************************************/

    void startPreview();

    void stopPreview();

    void enableMute(boolean curMuteStatus);

    boolean isPreviewOn();

    boolean isMuting();

    boolean isCameraMoving();

    boolean isTalkBacking();

    /********************************************** Record ******************************************************/

    /**
     * 开始录像
     *
     * @param fileDirPath 录像文件的存放目录
     * @param data        录像文件的画面方向
     */
    void startRecord(String fileDirPath, String data);

    /**
     * 停止录像
     */
    void stopRecord(int reason);

    boolean isRecording();

    /********************************************** Playback ******************************************************/

    void playbackPause();

    void playbackResume();

    void playbackStop();
    /**
     * Seeks by time piece, unlike playbackSeek, which takes a time string.
     */
    void playbackSeek2(TimePieceBean time);

    void requestCurrentPlaybackDataTime();

    /**
     * 设置当前回看的时间
     *
     * @param time 回看时间
     */
    void playbackSeek(String time);

    /**
     * 开始回看
     *
     * @param time 回看时间
     */
    void playbackStart(String time);

    void requestPlaybackTimeSliceDataByDay(int year, int month, int day);

    void requestPlaybackDayDateByMonth(int year, int month);

    /**
     * Keys are strings and each maps to a list, filled by requestPlaybackDayDateByMonth and
     * requestPlaybackTimeSliceDataByDay.
     */
    Map<String, List<String>> getPlaybackDataMonthCache();

    Map<String, List<TimePieceBean>> getPlaybackDataDayCache();

    boolean isPlaybackStarting();

    boolean isCalenderDate();
    /********************************************** HD ******************************************************/

    /**
     * 请求高清
     *
     * @param enable true：高清；false：标清
     */
    void enableHd(boolean enable);

    boolean isHDOn();

    /********************************************** SnapShot ******************************************************/

    /**
     * 截图操作
     *
     * @param fileDirPath 截图文件存储的目录
     * @param data        截图文件画面方向
     */
    void snapShoot(String fileDirPath, String data);

    /********************************************** Surface View ******************************************************/

    /**
     * 生成视频显示的 SurfaceView
     *
     * @param left   左边距，单位：像素
     * @param top    上边距，单位：像素
     * @param width  宽度，单位：像素
     * @param height 高度，单位：像素
     * @return SurfaceView
     */
    SurfaceView generateCameraView(int left, int top, int width, int height);

    /**
     * 获取当前的 CameraP2P 显示成功后的宽度
     *
     * @return int 宽度，单位像素
     */
    int getCurViewWidth();

    /**
     * 获取当前的 CameraP2P 显示成功后的高度
     *
     * @return int 高度，单位像素
     */
    int getCurViewHeight();

    /**
     * Values accepted by setCameraMode; any other mode value is outside the documented range.
     */
    int CUSTOM_MODE = 0;
    int DOOR_BELL_MODE = 1;

    /**
     * Playback states written into P2PCamera.currentState; STARTING is 0, so they share one field
     * with the connection states below.
     */
    int PLAY_BACK_RESUME = 1;
    int PLAY_BACK_PAUSE = 2;
    int PLAY_BACK_STOP = 3;
    int PLAY_BACK_STARTING = 0;

    /**
     * Initial value of P2PCamera.currentState before any connect or playback event.
     */
    int UN_KNOW = 99;
    int P2P_CONNECT_FAILURE = 4;
    int P2P_CONNECT_SUC = 5;

}
