/*
 * Declares the model behind cloud-storage video playback: fetching storage state, days, time
 * ranges, URLs and motion or AI events, then playing, pausing, seeking, speeding up, muting,
 * recording, snapshotting, downloading and deleting recorded video. The fetch methods, such as
 * getCloudUrls, getCloudStorageDayList and getTimeLineInfo, return void, so they do not hand their
 * results back directly; stored data is read through getters such as getmTimeRangeList,
 * getTimeRangeGroupList and getCloudStorageDays. ICameraCloudPresenter receives an implementation
 * through attachMV.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

import java.util.List;

public interface ICameraCloudModel {
    /**
     * 初始化云储存
     */
    void initCloudCamera();
    /**
     * Takes the render target as an Object, so this interface names no specific view class.
     */
    void generateMonitor(Object browser);
    void onPause();
    void onResume();
    void setRequestData(boolean isRequestData);

    void setPlayCloudDataSpeed(int speed);
    // 开发者主动触发播放
    void resumePlayCloudVideo();
    // 开发者主动触发暂停
    void pausePlayCloudVideo(boolean userClick);
    void stopPlayCloudVideo();

    /**
     * 停止播放云视频，但不发出回调
     */
    void stopPlayCloudVideoWithoutCall();
    /**
     * 判断 DP 点后台是否有上报
     * @param dpStr DpCode
     */
    boolean isDPSupportByCode(String dpStr);
    void tryPlayCloudDataFromBackground();

    void onDestroy();
    /**
     * 获取云存 URL
     * @param start startTime
     * @param end endTime
     */
    public void getCloudUrls(long start, long end);
    /**
     * 获取云存状态
     */
    public void getCloudStorageState();

    /**
     * 开始下载云视频
     */
    public void startCloudDataDownload(long start, long end);

    /**
     * 取消下载所有云数据
     */
    public void stopCloudDataDownload();
    /**
     * The start and current times are int here, unlike the long timestamps used by getCloudUrls
     * and setCurrentPlayTimestamp, so values must be converted when passed between them.
     */
    void playCloudDataWithStartTime(int startTime, int currentTime, boolean isInCurrentTimeLine);
    boolean isDownloading();
    boolean isRecording();
    boolean isRequestMotionDetect();

    void setCurrentPlayTimestamp(long currentTimestamp);

    long getCurrentPlayTimestamp();

    boolean getMotionSwitch();

    public void getCloudStorageUrl(long timestamp);
    void getCloudStorageDayList(int month);

    /**
     * enablePlayCloudDataAISpeed, disablePlayCloudDataAISpeed and isPlayCloudDataAISpeed form one
     * on/off state; enabling takes a multiplier and a frame interval, while setPlayCloudDataSpeed
     * takes a single speed.
     */
    void enablePlayCloudDataAISpeed(int multiplier,int frameInterval);
    void disablePlayCloudDataAISpeed();
    boolean isPlayCloudDataAISpeed();
    //音量
    void setMuteValue(int value);
    //翻转音量
    void switchMuteValue();
    /**
     * setPauseMute and setResumeMute are separate from setMuteValue and switchMuteValue;
     * getMuteValue reads the value back.
     */
    void setPauseMute();
    void setResumeMute();
    /**
     * 查询 AI 标签列表
     */
    void queryAITagList();
    /**
     * 根据时间段查询移动侦测
     */
    void getMotionDetectByRange(long startTime, long endTime);
    /**
     * 查询时间轴信息
     * @param beginTimeStamp 开始时间
     * @param endTimeStamp 结束时间
     */
    void getTimeLineInfo(long beginTimeStamp, long endTimeStamp);

    void getMotionDetectLocalByAITag();
    void getMotionDetectLocalByDetectTag();
    boolean isClickPause();
    //清空时间段数据
    void clearTimeRangeData();
    boolean isRequestData();
    /**
     * Stores the selected CloudDayBean, which getCurrentCloudBean reads back.
     */
    void setCurrentCloudBean(CloudDayBean bean);
    CloudDayBean getCurrentCloudBean();
    List<TimeRangeBean> getmTimeRangeList();
    List<CloudTimeRangeGroupBean> getTimeRangeGroupList();
    List<TimePieceBean> getmTimePieceList();
    List<AITimePieceBean> getmAITimePieceList();
    DetectConfigBean getDetectConfigBean();

    List<CloudDayBean> getCloudStorageDays();

    /**
     * 预设下一个播放时间点
     */
    void setWaitingTimePiece(TimePieceBean timePieceBean);
    TimePieceBean getWaitingTimePiece();

    boolean isSupportAov();

    void snapshotSilence(OperationDelegateCallBack callBack);


    AIDetectConfigBean getAIDetectConfigBean();

    void getBannerInfo(String bizType);

    String getEncryptKey();

    void getShareControlPermission();
    int getSdkProvider();
    CloudVideoPlayStatus.PlayStatus getPlayState();
    int getMuteValue();

    /**
     * 批量删除
     */
    void deleteSelectCloudData(boolean isDeleteAll, long deleteStartTime, long deleteEndTime);

    int getLastMultiple();

    void snapshot();

    /**
     * Starting and stopping local MP4 recording take no arguments and return nothing; isRecording
     * is the matching query.
     */
    void startCloudRecordLocalMP4();

    void stopCloudRecordLocalMP4();
    String getSelectedAiCodes();

}
