package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.tuya.smart.android.camera.sdk.annotation.OpenApi;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

/**
 * Cloud message-video player contract: play, pause, resume and stop for the video and for its
 * audio, plus download and I-frame preview of message videos. Kept by name so callers binding by
 * reflection still resolve it.
 */
@Keep
public interface IThingCloudVideo {

    /**
     * Call before playVideo so the listener has a view to register against.
     */
    @OpenApi
    void generateCloudCameraView(IRegistorIOTCListener listener);

    /*
    * 播放视频消息
    */
    @OpenApi
    void playVideo(String videoPath, int width, String eventMessage, OperationCallBack operationCallBack, OperationCallBack startCallBack);


    /*
    * 暂停视频播放
    */
    @OpenApi
    void pauseVideo(OperationCallBack operationCallBack);

    /*
   * 继续视频播放
   */
    @OpenApi
    void resumeVideo(OperationCallBack operationCallBack);

    /*
     * 停止视频播放
     */
    @OpenApi
    void stopVideo(OperationCallBack operationCallBack);

    /*
     * 开始播放视频里面的音频
     */
    void playAudio(String audioPath, int playMode, String eventMessage, OperationCallBack startCallBack, OperationCallBack finishCallBack);

    /*
    * 暂停播放视频里面的音频
    */
    void pauseAudio(OperationCallBack opListener);
    /*
    * 继续播放视频里面的音频
    */
    void resumeAudio(OperationCallBack opListener);
    /*
    * 停止播放视频里面的音频
    */
    void stopAudio(OperationCallBack opListener);
    /*
    * 关闭主播放器的音频输出
    */
    void audioClose();


    /*
     * 创建消息视频的播放设备
     */
    @OpenApi
    void createCloudDevice(String videoPath, String encryVideoPath, OperationDelegateCallBack operationDelegateCallBack);
    /**
     * 设置播放器的静音模式
     */
    @OpenApi
    void setCloudVideoMute(int mode, OperationDelegateCallBack opListener);
    /**
     * 获取播放器的静音模式
     */
    int getCloudVideoMute();

    /**
     * 注册播放监听
     */
    @OpenApi
    void registerP2PCameraListener(final AbsP2pCameraListener mCameraListener);

    /**
     * 注册播放监听（旧接口）
     */
    void registorOnP2PCameraListener(OnP2PCameraListener mCameraListener);

    /**
     * 移除注册的播放监听
     */
    void removeOnDelegateP2PCameraListener();



    /**
     * Releases the cloud video player; the other calls here have nothing to act on afterwards
     * until a new device is created.
     */
    @OpenApi
    void deinitCloudVideo();
    /*
     * 消息视频开始下载
     */
    int startVideoMessageDownload(String videoPath, String deviceMsgId, String encryKey, String encryVideoPath, String downLoadEncryVideoPath, int soundMode, OperationCallBack downLoadStartCallback, ProgressCallBack downLoadCallback, OperationCallBack downLoadFinishCakkback);


    /**
     * Same download without a soundMode argument; the three callbacks keep the same start,
     * progress and finish order.
     */
    int startVideoMessageDownload(String videoPath, String deviceMsgId, String encryKey, String encryVideoPath, String downLoadEncryVideoPath, OperationCallBack callBack, ProgressCallBack progressCallback, OperationCallBack operationCallBack);

    /**
     * Downloads a message video from its file info (the V2 form) into savePath as videoFileName,
     * with its thumbnail as thumbFileName, processed as the option says (none: as it is); the
     * callbacks tell the start, the progress and the end. Answers 0 once started, else an error code.
     */
    int startVideoMessageDownloadV2(String fileInfo, String savePath, String videoFileName, String thumbFileName,
                                    MediaProcessOption option, OperationCallBack startCallback,
                                    ProgressCallBack progressCallback, OperationCallBack finishCallback);

    /*
     * 消息视频停止下载
     */
    int cancelCloudDataDownload(OperationCallBack operationCallBack);


    /*
    * 通过消息视频的I帧获取到预览图片
    */
    void startConvertIFrameToImageForVideoMessage(String filePath, String encryKey, String encryPath, OperationDelegateCallBack operationCallBack);

    /**
     * Pairs with startConvertIFrameToImageForVideoMessage and takes no callback, so completion of
     * the cancel is not reported.
     */
    void cancelConvertIFrameToImageForVideoMessage();

    /**
     * Plays a message video from its file info (the V2 form): the first callback tells that
     * playing started, the second that the video ended.
     */
    void playVideoV2(String fileInfo, int startTime, OperationCallBack startCallBack, OperationCallBack finishCallBack);

    void registerSlicePlayStartListener(OperationDelegateCallBack callBack);

    void unRegisterSlicePlayStartListener();

    void setPlayCloudDataSpeed(int speed, OperationCallBack callBack);

    /** How much of a message video is cached ahead of and behind the playing point. */
    void configVideoMessageCacheTarget(int frontSize, int tailSize, OperationCallBack callBack);

    /** The file info (the V2 form) of the message video to play next. */
    void setVideoMessageFileInfo(String fileInfo, OperationCallBack callBack);

    void snapshot(String directory, OperationDelegateCallBack callBack);

    void snapshotWithConfig(IPCSnapshotConfig config, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String directory, String fileName, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);
}
