package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;

import androidx.annotation.Keep;

import com.tuya.smart.android.camera.sdk.annotation.OpenApi;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ISpeakerEchoProcessor;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.http.IHttpProxy;
import com.tuya.smart.camera.middleware.p2p.ICameraConfig;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/**
 * Camera p2p control interface.
 * <p>
 * P2P 提供服务的可使用接口
 */
@Keep
public interface IFenriRaCameraP2P<T> {
    /**
     * Connect mode auto.
     */
    public static final int CONNECT_MODE_AUTO = 0;
    /**
     * Connect mode from internet.
     */
    public static final int CONNECT_MODE_FROM_INTERNET = 1;
    /**
     * Connect mode from local.
     */
    public static final int CONNECT_MODE_FROM_LOCAL = 2;

    /**
     * Create camera instance view, call it before preview
     * generates cameraView
     *
     * @param view {Surface, SurfaceView, TextureView}
     *             <p>
     *             <p>
     *             生成老 P2P 对应的显示控件，传进来的对象要是 VR  Surface ，SurfaceView 中的一种
     *             <p>
     *             <p>
     *             <pre>
     *                         SurfaceView surfaceView = new SurfaceView(activity);
     *                         SurfaceTexture texture = new SurfaceTexture(0);
     *                         Surface surface = new Surface(texture);
     *
     *                         mCameraP2P = SyteNoCameraP2PFactory.generateSyteNoCamera(P2P_PROVIDER);
     *                         if (mCameraP2P != null) {
     *                              mCameraP2P.generateCameraView(surface); or mCameraP2P.generateCameraView(surfaceView);//生成老 P2P 对应的显示控件，传进来的对象要是 VR Surface ，SurfaceView 中的一种
     *                              mCameraP2P.connect(deviceId, new OperationDelegateCallBack() {
     *                                  public void onSuccess(int sessionId, int requestId, String data) {
     *                                      Log.d(TAG, "connect success");
     *                                      mCameraP2P.startPreview(new OperationDelegateCallBack() {
     *                                          { public void onSuccess(int sessionId, int requestId, String data) {
     *                                              Log.d(TAG, "start preview success");
     *                                          }
     *                                          public void onFailure(int sessionId, int requestId, int errCode) {
     *                                              Log.e(TAG, "start preview failed");
     *                                          }
     *                                      }
     *                                  }
     *                                  { public void onFailure(int sessionId, int requestId, int errCode) {
     *                                      Log.e(TAG, "connect failed");
     *                                  }
     *                              }
     *                         }
     *  </pre>
     */
    @OpenApi
    void generateCameraView(T view);


    /**
     * Destroy all business data and disconnect
     * <p>
     * 销毁所有信息并断开连接
     */
    @OpenApi
    void destroyP2P();

    /**
     * Request camera info ， please contact supplier for return data.
     * <p>
     * 获取IPC-SDK 配置的信息，具体返回协议请联系供应商
     */
    @Deprecated
    void requestCameraInfo(final String devId, final ICameraConfig cameraCofigInfo);

    /**
     * Request camera setting configuration, please contact us. For relevant data, data callback is onSuccess(result) , request failure callback is onError(errCode, error)
     * <p>
     * 获取IPC-SDK 配置的信息，具体返回协议请联系供应商，请求成功回调为 onSuccess(result) ，请求失败回调为 onError(errCode, error)
     */
    void requestCameraInfo(final String devId, Business.ResultListener<CameraInfoBean> resultListener);

    /**
     *  Depending on the service side, optional interface for before connecting ipc
     *
     * 接口依赖后台配置，在链接 ipc 之前可选实现的接口
     * @param devId           device id
     * @param cameraInfoBean  camera advanced information expanding bean
     */
    void connect(final String devId, final CameraInfoBean cameraInfoBean, final OperationDelegateCallBack callBack);

    /**
     *  Set up http proxy.
     *  Only apply to direct connect.
     * 设置http代理
     * 只适用于直连场景
     * @param iHttpProxy http proxy realization class
     */
    void setHttpProxy(IHttpProxy iHttpProxy);

    /**
     *  Connect to ipc. You can debounce the call
     * <p>
     * 链接摄像机，该操作有去抖动处理
     *
     * @param devId    device id
     * @param callBack callback
     */
    @OpenApi
    void connect(final String devId, final OperationDelegateCallBack callBack);

    /**
     * Connect device
     * The main difference between this method and {@link #connect(String, OperationDelegateCallBack)} is : this method is not an optimized connection method for settings, is a direct connection method, so if use it to manage settings could can cause of multiple call back
     * * <p>
     * 连接设备，这个方法区别于 {@link #connect(String, OperationDelegateCallBack)} 主要区别在于：此法不是为设置项而优化的链接方法，是直连方法，所以如果用来设置项管理会造成回调的多次回调
     *
     * @param devId    device id
     * @param isLocal  is local connect
     * @param callBack callback
     */
    void connect(final String devId, boolean isLocal, final OperationDelegateCallBack callBack);

    /**
     * Connects with an explicit mode, expected to be one of the CONNECT_MODE constants: 0 for
     * auto, 1 for internet, 2 for local.
     */
    @OpenApi
    void connect(final String devId, final int mode, final OperationDelegateCallBack callBack);

    /**
     * Disconnect camera
     * Operation has debounce process, if existing connected state, it is waiting for P2P connected callback or immediately failure callback
     * <p>
     * 断开摄像机链接，该操作有去抖动处理，如果存在链接中状态，则 P2P 等待链接结束回调或者立刻失败回调
     *
     * @param callBack callback
     */
    @OpenApi
    void disconnect(OperationDelegateCallBack callBack);

    /**
     * Clear reference count.
     * <p>
     * 清除引用计数
     */
    void clearReferenceCount();

    /**
     * startPreview
     * <p>
     * 开启预览，调用前必须先链接 ipc-sdk
     *
     * @param streamType  stream type 码流类型
     * @param callback    start preview callback
     */
    @OpenApi
    void startPreview(int streamType, OperationDelegateCallBack callback);

    /**
     * startPreview
     * <p>
     * 开启预览，调用前必须先链接 ipc-sdk
     *
     * @param callback start preview callback
     */
    void startPreview(OperationDelegateCallBack callback);


    /**
     * Stop preview.
     * <p>
     * 停止预览
     *
     * @param callBack stop preview callback
     */
    @OpenApi
    void stopPreview(final OperationDelegateCallBack callBack);

    /**
     * Start talk
     *
     * @param callBack start talk callback
     */
    @OpenApi
    void startAudioTalk(OperationDelegateCallBack callBack);

    /**
     * Stop talk
     *
     * @param callBack stop talk callback
     */
    @OpenApi
    void stopAudioTalk(OperationDelegateCallBack callBack);

    /**
     * Whether is talking
     */
    boolean isTalking();

    /**
     * Switches the loudspeaker on or off for talk or playback audio.
     */
    @OpenApi
    void setLoudSpeakerStatus(boolean enable);

    /**
     * Get mute status
     *
     * @return mute status
     */
    int getMute();

    /**
     * Use getMute() instead.
     * Support MUTE/UNMUTE.
     *
     * @param playMode SD/HD
     */
    @Deprecated
    int getMute(ICameraP2P.PLAYMODE playMode);

    /**
     * Sets the mute status that getMute() returns, reporting the result through the callback.
     */
    @OpenApi
    void setMute(int mute, OperationDelegateCallBack callBack);

    /**
     * Set mute status, you can get mute status via {@link #getMute()}
     *
     * @param playMode SD/HD
     * @param mute     mute status
     * @param callBack callback
     * @see #getMute(ICameraP2P.PLAYMODE)
     */
    @Deprecated
    void setMute(ICameraP2P.PLAYMODE playMode, int mute, OperationDelegateCallBack callBack);

    /**
     * Enables or disables IVA rendering on the current stream.
     */
    @OpenApi
    void setEnableIVA(boolean enable);

    /**
     * Use{@link #registerP2PCameraListener(AbsP2pCameraListener)}
     * 请使用新监听器
     */
    void registorOnP2PCameraListener(OnP2PCameraListener onP2PCameraListener);


    /**
     * Remove listener
     */
    @OpenApi
    void removeOnP2PCameraListener();

    /**
     * Add active callback
     * 添加回调
     */
    @OpenApi
    void registerP2PCameraListener(AbsP2pCameraListener p2PCameraListener);

    /**
     * Remove a callback added by {@link #registerP2PCameraListener(AbsP2pCameraListener)}
     */
    void removeOnP2PCameraListener(AbsP2pCameraListener p2PCameraListener);

    /**
     * Registered audio packet delay processor
     * <p>
     * 注册回音处理器
     *
     * @param processor 实现
     */
    @OpenApi
    void registerSpeakerEchoProcessor(ISpeakerEchoProcessor processor);

    /**
     * Unregistered audio packet delay processor
     * <p>
     * 取消
     */
    @OpenApi
    void unregisterSpeakerEchoProcessor();

    /**
     * Whether is recording
     * 是否在录制
     *
     * @return boolean
     */
    public boolean isRecording();

    /**
     * Start recording video to local.
     * 录制
     *
     * @param path     the specified path
     * @param context  context
     * @param callBack callback
     */
    @OpenApi
    void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callBack);

    /**
     * Same as the three-argument form, but records from the given stream type instead of the
     * default one.
     */
    void startRecordLocalMp4(String path, Context context, int streamType, OperationDelegateCallBack callBack);

    /**
     * Same as the three-argument form, with an extra account string passed alongside the path.
     */
    void startRecordLocalMp4(String path, String account, Context context, OperationDelegateCallBack callBack);

    /**
     * Stop recording
     * 录制
     *
     * @param callBack callback
     */
    @OpenApi
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    /**
     * Cancel download album file
     * <p>
     * 取消下载相册文件
     *
     * @param callBack callback
     */
    void cancelDownloadAlbumFile(OperationDelegateCallBack callBack);

    /**
     * Play a video of an album on the camera from startTime (seconds): callBack answers the start,
     * finishBack the end of the file.
     */
    void startPlayAlbumFile(int startTime, String albumName, String fileName, boolean isVideo,
                            OperationDelegateCallBack callBack, OperationDelegateCallBack finishBack);

    void pausePlayAlbumFile(OperationDelegateCallBack callBack);

    void resumePlayAlbumFile(OperationDelegateCallBack callBack);

    void stopPlayAlbumFile(OperationDelegateCallBack callBack);

    /**
     * Delete album file
     * <p>
     * 删除某个相册文件
     *
     * @param date     某一天
     * @param fileName file name
     */
    void deleteAlbumFile(String date, String fileName, OperationDelegateCallBack successCallBack, final OperationDelegateCallBack failureOperationDelegate);

    /**
     * Streaming snapshot
     * <p>
     * 流快照
     *
     * @param filePath path
     * @param callBack callback
     */
    @OpenApi
    void snapshot(String filePath, Context mContext, OperationDelegateCallBack callBack);

    /**
     * Use snapshot(filePath, fileName, context). This method will get the first frame of the recording, taking up too much memory.
     * <p>
     * 流快照
     *
     * @param playMode PlayMode
     * @param filePath with timestamp
     * @param callBack callback
     */
    @Deprecated
    void snapshot(String filePath, Context mContext, ICameraP2P.PLAYMODE playMode, OperationDelegateCallBack callBack);

    /**
     * Same as the deprecated playMode snapshot, with a timeout the caller chooses for the capture.
     */
    void snapshot(String filePath, Context mContext, ICameraP2P.PLAYMODE playMode, int timeout, OperationDelegateCallBack callBack);

    /**
     * Same as the three-argument snapshot, with an extra account string passed alongside the path.
     */
    void snapshot(String filePath, String account, Context mContext, OperationDelegateCallBack callBack);

    /**
     * Streaming snapshot without callback
     *
     * @param filePath path
     * @param fileName file name
     */
    void snapshotSilence(String filePath, String fileName);

    /**
     * get association device id
     */
    Object getCameraTag();

    /**
     * A object tag, This tag will store the associated device id
     */
    void setCameraTag(Object cameraTag);

    /**
     * Set camera definition
     * <p>
     * 调用该接口后，P2P 内部会进行短暂重连，最终回调 OperationDelegateCallBack#onSuccess
     *
     * @param videoClarity resolution SD/HD
     * @param callback     result callback
     */
    @OpenApi
    void setVideoClarity(int videoClarity, OperationDelegateCallBack callback);

    /**
     * Get camera definition
     * <p>
     * OperationDelegateCallBack#onSuccess() return data
     *
     * @param callback result callback
     */
    @OpenApi
    void getVideoClarity(OperationDelegateCallBack callback);

    /**
     * Get the video bitrate (kbps) of the IPC current stream
     * <p>
     * 获取IPC当前码流的视频码率(kbps)
     */
    double getVideoBitRateKbps();

    /**
     * Delete recorded video data within a day
     * <p>
     * 删除某天播放的录像数据
     *
     * @param deleteDate    e.g. 20180105
     * @param successBack   callback success
     * @param failureBack   callback failure
     */
    void deletePlaybackDataByDay(String deleteDate, OperationDelegateCallBack successBack, OperationDelegateCallBack failureBack);

    /**
     * Query the total index file of photo album files
     * <p>
     * 查询相册文件总索引文件
     *
     * @param date     e.g. 20180105
     * @param callBack callback
     */
    void queryAlbumFileIndex(String date, OperationDelegateCallBack callBack);

    /**
     * Query month videos.
     * Use when opening playback interface
     * <p>
     * 获取月度有回放录像的日期信息，打开interface 使用
     * 失败 回调为 OperationDelegateCallBack#onFailure,成功回调为OperationDelegateCallBack#onSuccess(int sessionId, int requestId, String data)
     * data 为包含ArrayList<Integer>
     *
     * @param year     year
     * @param month    month
     * @param callback callback
     */
    @OpenApi
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callback);

    /**
     * This method of querying the playback video will obtain the result by incorporating the data from registerFileListObserver
     * <p>
     * 此查询回放录像方法多用户结合 registerFileListObserver 方法获取数据
     *
     * @param clock    0 for am, 1 for pm
     * @param day      day
     * @param month    month
     * @param year     year
     * @param callback callback
     */
    void queryRecordTimeSliceByDay(int year, int month, int day, int clock, OperationDelegateCallBack callback);

    /**
     * Obtaining recorded video data for the day is used when querying playback
     * <p>
     * day day视频数据的查询，用于播放的查询
     *
     * @param day      day
     * @param month    month
     * @param year     year
     * @param callback callback
     */
    @OpenApi
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callback);

    /**
     * Query event video days,event video type is motion detection
     * 结合注册监听获取 getEventRecordFragmentData
     *
     * @param year     year
     * @param clock    0->am ,1->pm
     * @param day      day
     * @param month    month
     * @param callback callback
     */
    void queryEventRecordTimeSliceByDay(int year, int month, int day, int clock, OperationDelegateCallBack callback);

    /**
     * Start playback
     * 开始播放
     */
    @OpenApi
    void startPlayBack(int session, int requestId, int startTime, OperationDelegateCallBack callback, OperationDelegateCallBack failureBack);

    /**
     * Start playback of the fragments given as JSON ({"fragments":[{"start":..,"end":..}]}) at a play time
     */
    void startPlayBack(int playTime, int reserved, String fragments, OperationDelegateCallBack callback, OperationDelegateCallBack finishBack);

    /**
     * Pause playback
     * 暂停播放
     *
     * @param callback callback
     */
    @OpenApi
    void pausePlayBack(OperationDelegateCallBack callback);

    /**
     * Stop playback
     * <p>
     * 停止播放
     *
     * @param callback callback
     */
    @OpenApi
    void stopPlayBack(OperationDelegateCallBack callback);

    /**
     * Resuming playback
     * <p>
     * 开始播放
     *
     * @param callback callback 通知播放器调用resume方法
     */
    @OpenApi
    void resumePlayBack(OperationDelegateCallBack callback);

    /**
     * Set playback speed
     * <p>
     * 设置回放速度
     *
     * @param speed    1 2 4 8
     * @param callback callback
     */
    @OpenApi
    void setPlayBackSpeed(int speed, OperationDelegateCallBack callback);

    /**
     * Download playback video
     * <p>
     * 下载回放视频
     */
    void startPlayBackDownload(int sessionId, int sequence, String path, String fileName, OperationDelegateCallBack callBack, ProgressCallBack progressCallback, OperationDelegateCallBack failureCallBack);

    /**
     * Set whether using Awaking
     *
     * @param ignore whether ignore Awaking
     */
    void setIgnoreAwaking(boolean ignore);

    /**
     * Establish a connection from this interface
     * 从页面可见到可操作的连接建立程序
     */
    void connectPlayback();

    /**
     * Stop download playback video
     * <p>
     * 停止下载回放视频
     */
    void stopPlayBackDownload(OperationDelegateCallBack callBack);

    /**
     * pause download playback video
     * 暂停下载回放视频
     */
    void pausePlayBackDownload(OperationDelegateCallBack callBack);

    /**
     * resume download playback video
     * <p>
     * 恢复下载回放视频
     */
    void resumePlayBackDownload(OperationDelegateCallBack callBack);

    /**
     * Send audio talk data frame
     * <p>
     * 发送语音帧数据
     *
     * @param buffer data
     * @param len    data length
     */
    @OpenApi
    void sendAudioTalkData(byte[] buffer, int len);

    /**
     * Whether is connecting
     * 如果存在链接中状态，则 P2P 等待链接结束回调或者立刻失败回调
     *
     * @return 当前是否正在链接摄像头
     */
    boolean isConnecting();

    /**
     * Whether the camera is connected: while a connection is being made the answer waits for its
     * end; success carries "true" for a connected camera, failure a camera that is not.
     */
    void isConnecting(OperationDelegateCallBack callBack);

    /**
     * Destroy camera business, call it only if you need to switch device
     * <p>
     * 销毁摄像头处理器，如果需要切换设备才需要调用
     */
    void destroyCameraBusiness();

    /**
     * Start download video or picture in album
     * <p>
     * 开始下载相册视频或图片
     * 监听DataTrans就不需要fragmentOperationDelegateCallBack，目前文档双重通知
     * onSuccess data = 文件下载路径，
     * onFailure errCode = bizCode
     */
    void startDownloadAlbumFile(String date, String fileName, String localFilePath, boolean isVideo, OperationDelegateCallBack fragmentOperationDelegateCallBack,
                                final ProgressCallBack progressCallback, final FileDownLoadProgressCallBack fileDownLoadProgressCallBack, final FileDownloadFinishCallBack fileDownloadFinishCallBack);

    /**
     * Get current month
     *
     * @return date
     */
    String getMonthKey();

    /**
     * Get current day
     *
     * @return date
     */
    String getDayKey();

    /**
     * switchChannel stream
     *
     * @param channel  channel
     * @param callback callback
     */
    void switchChannel(int channel, OperationDelegateCallBack callback);

    /**
     * disConnect camera, shut down stream
     *
     * @param callback callback
     */
    void disconnectDirect(final OperationDelegateCallBack callback);

    /**
     * Support MUTE/UNMUTE
     */
    @Deprecated
    void setRecordMute(ICameraP2P.PLAYMODE playmode);

    /**
     * Connects to the device by its id, with the session's settings looked up for it.
     */
    void connectWithDevId(String devId, OperationDelegateCallBack callBack);

    /**
     * Downloads the event images of the card's recordings between two times (seconds), scaled to
     * the given width, into a folder under a file name.
     */
    void downloadPlaybackEventImage(int startTime, int endTime, int itemWidth, String filePath, String fileName,
                                    OperationDelegateCallBack callBack);

    void enableAudioAEC(boolean enable, OperationDelegateCallBack callBack);

    void enableAudioAGC(boolean enable, OperationDelegateCallBack callBack);

    void enableAudioNS(boolean enable, OperationDelegateCallBack callBack);

    void queryRecordTimeSliceByDayV3(int year, int month, int day, OperationDelegateCallBack callback);

    void registerSlicePlayStartListener(OperationDelegateCallBack callBack);

    void unRegisterSlicePlayStartListener();

    /**
     * The talk-back voice effect (a mode number of the doorbell's effects).
     */
    void setAudioEffect(int mode);

    void setSupportAov(boolean supportAov);

    void snapshotWithConfig(Context context, IPCSnapshotConfig config, OperationDelegateCallBack callBack);
}
