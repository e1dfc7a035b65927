/*
 * Declares the operations a cloud video playback model offers its view: playing a list of
 * CameraMessageFileBean entries, seeking, pausing and resuming, snapshots and frame saving,
 * downloading several files with cancel, playback mode, message deletion, and banner and cloud
 * status queries. getPlayState returns the CloudPlayState enum nested in CameraVideoPlayModel, so
 * this interface depends on that implementation class.
 */
package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;

import java.util.List;

/**
 * 播放云视频的Model接口定义
 *
 */
public interface ICameraVideoPlayModel {

    CameraVideoPlayModel.CloudPlayState getPlayState();

    void playFilesFrom(int start, String deviceId, List<CameraMessageFileBean> fileList);

    void playFileList(List<CameraMessageFileBean> fileList, String currentOpCode);

    //下载多个视频文件
    void downloadFileList(List<CameraMessageFileBean> fileList, String path);

    //取消下载
    void cancelDownload();

    //视频是否在下载中
    boolean isDownloading();

    //截图
    void takeSnapshot();

    void setPlayMode(int codeRate);

    /**
     * 是否在播放中
     */
    boolean isPlaying();

    void saveFrame(String filePath, String fileName);

    int getPlayMode();

    void configure(String deviceId, String domainUrl);

    void startPlayback();

    void stopVideo();

    void registerIotcListener(IRegistorIOTCListener vactoryIOTCListener);

    void clearPlayList();

    void deleteMessages(List<String> messageIds);

    void seekToTimestamp(String devId, long timestamp);

    void playVideoByTime(String videoOpCode, int startSeconds, String title);

    void pauseVideo();

    void resumeVideo();

    boolean isReady();

    void onDestroy();

    void onResume();

    void loadCloudBanner(String devId);

    void queryCloudStatus(String devId);

}
