/*
 * Defines what a peer-to-peer camera player offers: create and connect a device, show its video in
 * a view of type T, run live preview, record, snapshot, hold two-way talk, and query, play and
 * download recordings kept on the device. Almost every operation reports through an
 * OperationDelegateCallBack, and some also return an int. The shared constants hold the codes for
 * playback state, connection result, clarity and mute. Listener registration comes as a deprecated
 * pair and a current pair, and methods taking PLAYMODE keep live and playback apart.
 */
package com.calverex.smart.camera.ipccamerasdk.p2p;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ISpeakerEchoProcessor;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.http.IHttpProxy;

@Keep
public interface  ICameraP2P<T> {

    /**
     * Interface fields are implicitly public static final, so this single TagBean is shared by
     * every implementation and caller. The reference cannot change, but its public tag starts as
     * null and anyone can reassign it.
     */
    TagBean tag = new TagBean(null);
    /**
     * Playback states run from 0 to 3. The groups overlap: 2 is both PLAY_BACK_PAUSE and STANDEND,
     * and 4 is both P2P_CONNECT_FAILURE and HD. A value therefore has meaning only next to the
     * call that produced it.
     */
    int PLAY_BACK_STARTING = 0;
    int PLAY_BACK_RESUME = 1;
    int PLAY_BACK_PAUSE = 2;
    int PLAY_BACK_STOP = 3;
    /**
     * Connection outcomes, followed by NO_CONNECTED at 6.
     */
    int P2P_CONNECT_FAILURE = 4;
    int P2P_CONNECT_SUC = 5;

    int NO_CONNECTED = 6;

    //视频质量
    int STANDEND = 2;
    /**
     * Clarity codes for setVideoClarity, as its Javadoc links them: STANDEND is 2 and HD is 4.
     */
    int HD = 4;

    //静音状态
    int MUTE = 1;
    /**
     * Mute codes for setMute, as its Javadoc links them: MUTE is 1 and UNMUTE is 0.
     */
    int UNMUTE = 0;

    /**
     * 99 lies outside every group above.
     */
    int UN_KNOW = 99;

    /**
     * Holds any Object in a public, non-final field, which lets the shared tag keep a fixed
     * reference while its content changes.
     */
    @Keep
    class TagBean {
        public Object tag;

        public TagBean(Object tag) {
            this.tag = tag;
        }
    }

    void setDeviceFeatures(String jsonP2P);
    /**
     *  创建设备（旧接口）
     */
    @Deprecated
    void createDevice(OperationDelegateCallBack operationCallBack, int netType, String... mP2PID);

    /**
     * 根据配置创建设备
     */
    void createDevice(OperationDelegateCallBack operationCallBack, ConfigCameraBean mP2PID);

    /**
     * 生成摄像头View用于展示
     *
     * @param context
     */
    void generateCameraView(T context);

    /**
     * 连接设备
     */
    void connect(OperationDelegateCallBack operationCallBack, String... mP2PID);
    /**
     * Connect the device
     */
    void connect(OperationDelegateCallBack operationCallBack);
    /**
     * Set resolution
     *
     * <ul>see {@link #STANDEND}, {@link #HD} <br>
     *
     */
    void setVideoClarity(int clarity, OperationDelegateCallBack operationCallBack);
    /**
     * Get the current resolution
     *
     */
    void getVideoClarity(OperationDelegateCallBack operationCallBack);
    /**
     * Disconnect the device
     */
    void disconnect(OperationDelegateCallBack operationCallBack);

    /**
     * Register the listener
     */
    @Deprecated
    void registorOnP2PCameraListener(final OnP2PCameraListener mCameraListener);
    /**
     * Undoes registorOnP2PCameraListener. The current pair is registerP2PCameraListener with the
     * one-argument removal below.
     */
    @Deprecated
    void removeOnP2PCameraListener();
    /**
     * 注册监听
     */
    void registerP2PCameraListener(final AbsP2pCameraListener p2PCameraListener);
    /**
     * 移除监听
     */
    void removeOnP2PCameraListener(final AbsP2pCameraListener p2PCameraListener);


    /*
    * registerSpeakerEchoProcessor
    * @param speakerEchoProcessor
     */
    void registerSpeakerEchoProcessor(ISpeakerEchoProcessor speakerEchoProcessor);
    /**
     * Counterpart of registerSpeakerEchoProcessor; it takes no argument.
     */
    void unregisterSpeakerEchoProcessor();

    /**
     * 开启预览功能
     */
    @Deprecated
    void startPreview(OperationDelegateCallBack operationCallBack);

    /**
     * 开启预览功能
     */
    void startPreview(int streamType, OperationDelegateCallBack operationCallBack);

    /**
     * 关闭预览
     */
    int stopPreview(OperationDelegateCallBack operationCallBack);

    /**
     * 开启不带音频的本地录像
     */
    int startRecordLocalMp4WithoutAudio(String path, String fileName, Context view);


    /**
     * 根据传入的文件路径开启录像功能，文件名
     *
     */
    int startRecordLocalMp4(String path, String fileName, Context view, OperationDelegateCallBack operationCallBack);

    /**        
     * 根据传入的文件路径开启录像功能，文件名
     *
     */
    int startRecordLocalMp4(String path, String fileName, Context view, int recMode, OperationDelegateCallBack operationCallBack);

    /**
     * 根据传入的文件路径开启录像功能，文件名
     *
     */
    int startRecordWithFilePath(String filePath, String fileName, OperationDelegateCallBack operationCallBack);
    /**
     * 停止录像
     */
    int stopRecordLocalMp4(OperationDelegateCallBack operationCallBack);
    /**
     * 拍照
     *
     */
    int snapshot(String path, Context context, PLAYMODE playback, OperationDelegateCallBack operationCallBack);

    /**
     * 拍照并保存到指定路径和文件名
     *
     */
    int snapshot(String path, String fileName, Context context, OperationDelegateCallBack operationCallBack);

    /**
     * 静音拍照
     *
     */
    int snapshotSilence(String filePath, String fileName);

    /**
     * 拍照
     *
     */
    int snapshot(String path, Context context, PLAYMODE playback, int sncMode,OperationDelegateCallBack operationCallBack);

    /**
     * 获取录像状态， true为正在录像
     *
     */
    boolean isRecording();
    /**
     * start to play video back
     *
     */
    void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack operationCallBack);

    /**
     * Reports the outcome through the OperationDelegateCallBack. Progress has two callback types,
     * and the end has its own FileDownloadFinishCallBack.
     */
    void startDownloadAlbumFile(String filePath, String saveFilePath, String fileName,
                                boolean mute, OperationDelegateCallBack operationDelegateCallBack,
                                ProgressCallBack progressCallback, FileDownLoadProgressCallBack fileDownLoadProgressCallBack, FileDownloadFinishCallBack operationCallBack);

    void cancelDownloadAlbumFile( OperationDelegateCallBack operationDelegateCallBack);
    void queryAlbumFileIndex(String filecinfo, OperationDelegateCallBack operationCallBack);
    /**
     * Takes two callbacks, the result and one named rateListener, the same split that
     * deletePlaybackDataByDay uses.
     */
    void deleteAlbumFile(String filePath,String pwd, OperationDelegateCallBack operationCallBack, OperationDelegateCallBack rateListener);

    /**
     * Besides the start and finish callbacks, progress arrives on the ProgressCallBack. Stop,
     * pause and resume below each take only a callback, with no path.
     */
    void startPlayBackDownload(int sd, int fileSource, String devicePath, String localPath,OperationDelegateCallBack operationDelegateCallBack, ProgressCallBack progressCallback, OperationDelegateCallBack operationCallBack);

    /**
     * 停止下载文件
     */
    void stopPlayBackDownload(OperationDelegateCallBack operationDelegateCallBack);
    /**
     * 暂停下载
     */
    void pausePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack);
    /**
     * 继续下载
     */
    void resumePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack);
    /**
     * 按天查询有报警事件的录像片段
     */
    void queryEventRecordTimeSliceByDay(int year, int month, int day, int type, OperationDelegateCallBack operationCallBack);
    /**
     * 按天查询录像片段
     */
    void queryRecordTimeSliceByDay(int year, int month, int day, int cardType, OperationDelegateCallBack operationCallBack);

    /**
     * 按天查询录像片段
     */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack operationCallBack);
    /**
     * 按月查询有录像日期
     */
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack operationCallBack);

    /**
     * Mute is read per PLAYMODE, so live and playback are asked separately. setMute takes the same
     * PLAYMODE along with the MUTE or UNMUTE code.
     */
    int getMute(PLAYMODE playback);

    /**
     * 设置回放速度
     */
    void setPlayBackSpeed(int speed, OperationDelegateCallBack operationCallBack);

    /**
     * 设置录像静音
     */
    void setRecordMute(PLAYMODE playback);
    /**
     * 删除某天的回放录像
     */
    void deletePlaybackDataByDay(String playBackTime, OperationDelegateCallBack operationCallBack, OperationDelegateCallBack rateListener);

    /**
     * 静音开关
     * <ul>see {@link #MUTE}, {@link #UNMUTE} <br>
     *
     */
    void setMute(PLAYMODE mode, int mute, OperationDelegateCallBack operationCallBack);
    /**
     * destroy the cameraView
     *
     */
    void destroyCameraView();
    /**
     * destroy the P2P connection
     *
     */
    void destroyP2P();

    boolean isTalking();

    String getMonthKey();

    String getDayKey();

    /**
     * Implementations that do not report a rate may answer 0, as AbsTutkCameraP2P does.
     */
    double getVideoBitRateKbps();

    void deAllModules();

    void switchChannel(int channel, OperationDelegateCallBack operationCallBack);
    /**
     * Is the current cameraView in connected
     *
     */
    boolean isConnecting();

    /**
     * 开始对讲
     *
     */
    void startAudioTalk(OperationDelegateCallBack operationCallBack);

    /**
     * Takes a byte array and an int with no callback and returns nothing, so this call reports no
     * result.
     */
    void sendAudioTalkData(byte[] data, int length);

    /**
     * Unlike startAudioTalk, stopping returns an int in addition to using its callback.
     */
    int stopAudioTalk(OperationDelegateCallBack operationCallBack);

    void setLoudSpeakerStatus(boolean enable);
    /**
     * Both echo flags are deprecated and can only be set; no getter is declared.
     */
    @Deprecated
    void isEchoData(boolean isEchoData);
    @Deprecated
    void setEchoData(boolean isEchoData);

    void setEnableIVA(boolean enable);
    /**
     * Stop playback
     */
    void stopPlayBack(OperationDelegateCallBack operationCallBack);
    void pausePlayBack(OperationDelegateCallBack operationCallBack);
    void resumePlayBack(OperationDelegateCallBack operationCallBack);

    /**
     * Unlike connect, this takes no callback and returns nothing, so this call reports no outcome.
     */
    void connectPlayback();
    /**
     * 设置http的代理
     */
    void setHttpProxy(IHttpProxy httpProxy);

    /**
     * Selects live or playback for the mute, record-mute and snapshot calls, with values 0 and 1.
     */
    @Keep
    enum PLAYMODE {
        /**
         * 直播
         */
        LIVE(0),
        /**
         * 回放
         */
        PLAYBACK(1);

        /**
         * Public and not final; getValue returns this same field, which callers can also read
         * directly.
         */
        public int value;

        PLAYMODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * 下载回放事件缩略图
     */
    void downloadPlaybackEventImage(int year, int month, String day, String thumbUrl, OperationDelegateCallBack operationCallBack);
}
