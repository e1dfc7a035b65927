/*
 * Wraps a native camera library behind one object per device. The native library is loaded and
 * initialized once per process, createDevice registers a device id, and connect obtains a session
 * id on a pool thread. Later commands pass that session id or the device id to TuyaCameraSDK. Most
 * results, whether from OperationCallBack or integer return codes, become success or failure
 * events through CameraEventSender, tagged with mDevID. Decoded frames come back through
 * IRegistorIOTCListener and go to the Monitor given to generateMonitor. Call createDevice before
 * connect, and wait for connect to succeed before making session-based calls, because sessionId
 * starts at -1.
 */
package com.tuya.smart.camera.camerasdk.typlayer.player;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
import com.tuya.smart.camera.camerasdk.bean.RecordInfoBean;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.Monitor;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;

import java.nio.ByteBuffer;

/**
 * Implements IRegistorIOTCListener so that the native layer can deliver YUV and PCM data straight
 * to this object; createDevice registers it for that.
 */
public class TuyaCameraPlayer implements IRegistorIOTCListener {

    private static final String TAG = TuyaCameraPlayer.class.getName();
    /**
     * Default loader used when a caller gives null or uses the no-argument constructor; it hands
     * the name straight to System.loadLibrary.
     */
    public static final ITuyaLibLoader sLocalLibLoader = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
            System.loadLibrary(libName);
        }
    };
    /**
     * Both flags are static, so every player in the process shares one library load and one native
     * init; they are only written while holding the class lock.
     */
    private static volatile boolean mIsLibLoaded = false;
    private static volatile boolean mIsNativeInitialized = false;

    /**
     * SDK 初始化串
     */
    private static final String SERVER_S = "YOUR_SDK_INIT_STRING";

    /**
     * 设备did
     */
    private String mDid;

    /**
     * sdk 会话id
     */
    private int sessionId = -1;

    /**
     * 对讲状态
     */
    private boolean mIsTalking;


    /**
     * 录制状态
     */
    private boolean mIsRecording;

    private IRegistorIOTCListener monitorRegistorIOTCListener;


    /**
     * Loads the native library before any TuyaCameraSDK call can happen, so constructing a player
     * is enough to make the native methods usable.
     */
    public TuyaCameraPlayer(final ITuyaLibLoader libLoader) {
        loadLibrariesOnce(libLoader);
    }

    /**
     * The flag is set only after loadLibrary returns, so if loading throws UnsatisfiedLinkError or
     * SecurityException the flag stays false and the next call tries again; a null loader falls
     * back to sLocalLibLoader.
     */
    public static void loadLibrariesOnce(final ITuyaLibLoader libLoader) {
        synchronized (TuyaCameraPlayer.class) {
            if (!mIsLibLoaded) {
                if (libLoader == null)
                    sLocalLibLoader.loadLibrary("TYCameraSDK");
                else
                    libLoader.loadLibrary("TYCameraSDK");
                mIsLibLoaded = true;
            }
        }
    }


    /**
     * Runs TuyaCameraSDK.initSDK at most once per process; later calls return without reading
     * their argument, so a different init string has no effect once the first succeeds.
     */
    private static void initNativeOnce(String initString) {
        synchronized (TuyaCameraPlayer.class) {
            if (!mIsNativeInitialized) {
                TuyaCameraSDK.initSDK(initString);
                mIsNativeInitialized = true;
            }
        }
    }

    /**
     * Delegates to the loader constructor with the default System.loadLibrary loader.
     */
    public TuyaCameraPlayer() {
        this(sLocalLibLoader);
    }

    /**
     * Updated by getRecordFragmentsByDay before its request is sent, so it holds the last
     * requested day even when that request fails; empty until then.
     */
    private String mDayKey = "";

    /**
     * Updated only in the success callback of getRecordDaysByMonth, so it reflects the last month
     * that actually returned data.
     */
    private String mMonthKey = "";

    /**
     * Used only as the tag on emitted events; native calls use mDid instead, so the two ids are
     * set separately.
     */
    private String mDevID;

    public String getmDayKey() {
        return mDayKey;
    }

    public String getmMonthKey() {
        return mMonthKey;
    }

    public void setmDevID(String mDevID) {
        this.mDevID = mDevID;
    }

    /**
     * Until a monitor is set, incoming frames and audio are dropped silently, because both receive
     * methods check for null first.
     */
    public void generateMonitor(Monitor monitor) {
        this.monitorRegistorIOTCListener = monitor;
    }

    /**
     * Forwards each frame to the monitor and then sends a VIDEO_INFO event carrying the frame
     * info. The event therefore fires once per frame and only when a monitor exists.
     */
    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo tuyaVideoFrameInfo, Object
            camera) {
        if (monitorRegistorIOTCListener != null) {
            monitorRegistorIOTCListener.receiveFrameYUVData(sessionId, y, u, v, tuyaVideoFrameInfo, camera);
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.VIDEO_INFO, tuyaVideoFrameInfo);
        }
    }

    /**
     * Audio is forwarded to the monitor only; unlike the video path, no event is sent.
     */
    @Override
    public void receivePCMData(int sessionId, ByteBuffer byteBuffer, ThingAudioFrameInfo tuyaAudioFrameInfo, Object camera) {
        if (monitorRegistorIOTCListener != null) {
            monitorRegistorIOTCListener.receivePCMData(sessionId, byteBuffer, tuyaAudioFrameInfo, camera);
        }
    }

    /**
     * 获取SDK版本号
     *
     * @return APIVersion
     */
    public String getAPIVersion() {

        // Plain pass-through; it needs only the loaded library, not a device or session.
        return TuyaCameraSDK.getApiVersion();

    }

    /**
     * 设置日志路径
     *
     * @param path 日志路径
     */
    public void setLogPath(String path) {
        // Plain pass-through that sets the native log location.
        TuyaCameraSDK.setLogPath(path);
    }


    /**
     * 初始化SDK并创建设备
     *
     * @param did        设备id
     * @param initString 未使用
     */

    public void createDevice(String did, String initString) {
        // A null device id is rejected up front, because every later device-id call and
        // destroyCamera depend on mDid.
        if (did == null) {
            throw new RuntimeException(" did is not null, please review your code  !!! ");
        }
        mDid = did;
        // Native init uses the class constant SERVER_S; the initString parameter is never read.
        initNativeOnce(SERVER_S);
        // Registers this object both for the device and as the SDK's global listener, so frame
        // callbacks reach receiveFrameYUVData and receivePCMData.
        TuyaCameraSDK.createDevice(mDid, this);
        TuyaCameraSDK.setmIRegistorListener(this);
    }

    /**
     * 连接
     */
    public void connect() {
        // The connect call runs on a pool thread, so this method returns at once while sessionId
        // stays -1. Callers learn the outcome only from the CONNECT/START event: a session id of 0
        // or more sends success, and a negative one sends failure code 10001.
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                sessionId = TuyaCameraSDK.connect(mDid, "", "");
                if (sessionId >= 0) {
                    CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START);
                } else {
                    CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, "10001", "连接失败");
                }
            }
        });
    }

    /**
     * True once connect has stored a non-negative session id; while it is false, session-based
     * calls pass -1 to the native layer.
     */
    public boolean isConnecting() {
        return sessionId >= 0 ? true : false;
    }

    /*
      判断对讲状态
     */
    public boolean ismIsTalking() {
        return mIsTalking;
    }

    public void disconnect() {
        // Passes whatever session id is stored, which is -1 if connect never succeeded.
        TuyaCameraSDK.disconnect(sessionId);
    }

    /**
     * 获取能力集
     */
    public void getCameraAbilitys() {
        // Both callbacks are empty, so the ability data is discarded and no event is sent on
        // success or failure.
        TuyaCameraSDK.getCameraAbilitys(sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(final int sessionId, final int requestId, final String data, final Object camera) {
            }

            @Override
            public void onFailure(final int sessionId, final int requestId, final int errCode, final Object camera) {
            }
        }, this);
    }

    /**
     * 获取视频清晰度，时序是调 connect 之后调用
     */
    public void getVideoClarity() {
        // On success, reads "cur_mode" from the JSON reply; for example {"cur_mode":4} sends 4. A
        // missing key or a JSONException leaves -1, and the success event is still sent with that
        // -1.
        TuyaCameraSDK.getVideoClarity(sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "getVideoClarity success");
                int clarity = -1;
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    if (jsonObject.containsKey("cur_mode")) {
                        clarity = jsonObject.getIntValue("cur_mode");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.HD_STATUS, CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, clarity);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "getVideoClarity onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.HD_STATUS, CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, "10002", "获取清晰度失败");
            }
        }, this);
    }

    public boolean ismIsRecording() {
        return mIsRecording;
    }

    /**
     * 设置视频清晰度
     *
     * @param mode
     */
    public void setVideoClarity(final int mode) {
        // The reply is read from key "mode" rather than "cur_mode", so a reply with only
        // "cur_mode" reports -1 here.
        TuyaCameraSDK.setVideoClarity(sessionId, mode, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "setVideoClarity success");
                int clarity = -1;
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    if (jsonObject.containsKey("mode")) {
                        clarity = jsonObject.getIntValue("mode");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.HD_STATUS, CameraNotifyModel.SUB_ACTION.SET_STATUS, clarity);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "setVideoClarity onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.HD_STATUS, CameraNotifyModel.SUB_ACTION.SET_STATUS, "10003", "设置清晰度失败");
            }
        }, this);
    }

    /**
     * 播放直播流
     */
    public void startPlay() {
        // Starts the live stream on the current session; frames then arrive through
        // receiveFrameYUVData, and the outcome is sent as PREVIEW/START.
        TuyaCameraSDK.startPlay(this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "播放直播流失败");
            }
        }, this);

    }

    /**
     * 结束播放直播流
     */
    public int stopPlay() {
        // Returns the native call's immediate code, and the callback later also sends a
        // PREVIEW/STOP event, so callers may see both a return value and an event.
        return TuyaCameraSDK.stopPlay(this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "stopPlay onSuccess");
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.STOP);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "stopPlay onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.STOP, "10005", "结束直播流失败");
            }
        }, this);
    }

    /**
     * 获取静音状态值
     *
     * @return
     */
    public int getMute() {
        // Mute state is addressed by device id rather than session id, unlike play and talk.
        return TuyaCameraSDK.getMute(mDid);
    }

    /**
     * 设置静音状态
     *
     * @param mute
     */
    public void setMute(final int mute) {
        // The success event carries the requested mute value, not anything parsed from the reply
        // data.
        TuyaCameraSDK.setMute(mDid, mute, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "setMuteValue success");
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS, mute);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "setMuteValue onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS, "10006", "设置静音操作失败");
            }
        }, this);
    }

    /**
     * 播放回放视频
     *
     * @param startTime 回放开始时间
     * @param stopTime  回放停止时间
     * @param playTime  回放播放时间
     */
    public void startPlayBack(final int startTime, final int stopTime, final int playTime) {
        // Takes two callbacks: the first reports whether playback started (10015 on failure), and
        // the second reports when playback finishes (10016 on failure). Both send PLAYBACK_DATA
        // events.
        TuyaCameraSDK.startPlayBack(sessionId, startTime, stopTime, playTime, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "startPlayBack success");
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "startPlayBack onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, "10015", "回放播放失败");
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "finishPlayBack success");
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "finishPlayBack onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, "10016", "结束回放播放失败");
            }
        }, this);
    }

    /**
     * 回放暂停
     */
    public void pausePlayBack() {
        // No callback and no event; the result of the pause is not reported.
        TuyaCameraSDK.pausePlayBack(this.sessionId);
    }

    /**
     * 回放继续播放
     */
    public void resumePlayBack() {
        // Like pausePlayBack, this gives no callback and no event.
        TuyaCameraSDK.resumePlayBack(this.sessionId);
    }

    /**
     * 结束回放
     */
    public void stopPlayBack() {
        // Both callbacks are empty, so stopping playback sends no event here; PLAYBACK_DATA/STOP
        // events come only from the finish callback given in startPlayBack.
        TuyaCameraSDK.stopPlayBack(this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
            }
        }, this);
    }

    /**
     * 开始录制视频
     *
     * @param folderPath 设置录制存放文件夹路径
     * @param fileName   设置录制存放文件名，注意不包含文件后缀
     */
    public int startRecordLocalMp4(String folderPath, String fileName) {
        //0 表示成功
        int res = TuyaCameraSDK.startRecordLocalMp4(mDid, folderPath, fileName + ".mp4");
        // The native call gets fileName with ".mp4" appended, for example "clip" becomes
        // "clip.mp4". mIsRecording is set only on a 0 result, so a failed start leaves the
        // previous state.
        if (res == 0) {
            L.d(TAG, "startRecordLocalMp4 success");
            mIsRecording = true;
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START);
        } else {
            L.d(TAG, "startRecordLocalMp4 failure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START, "10007", "录制视频失败");
        }
        return res;
    }

    /**
     * 停止录制视频
     *
     * @return
     */
    public int stopRecordLocalMp4() {
        //return 0 表示成功
        int res = TuyaCameraSDK.stopRecordLocalMp4(mDid);
        // mIsRecording is cleared only when the native stop returns 0; on any other code it stays
        // true and failure event 10008 is sent.
        if (res == 0) {
            L.d(TAG, "stopRecordLocalMp4 success");
            mIsRecording = false;
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP);
        } else {
            L.d(TAG, "stopRecordLocalMp4 failure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP, "10008", "关闭录制视频失败");
        }
        return res;
    }

    /**
     * 开启对讲功能
     */
    public void startAudioTalk() {
        // Talk starts in two steps: the native layer opens the talk channel, and only its success
        // callback starts microphone capture.
        TuyaCameraSDK.startAudioTalk(this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "startAudioTalk onSuccess");
                // The flag must be true before sendAudioTalkData starts, because the capture loop
                // runs only while mIsTalking holds and would exit at once otherwise.
                mIsTalking = true;
                sendAudioTalkData();
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "startAudioTalk onFailure");
                mIsTalking = false;
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START, "10009", "开启对讲失败");
            }
        }, this);
    }

    /**
     * Captures microphone PCM on a pool thread and streams it to the current session until
     * mIsTalking turns false.
     */
    private void sendAudioTalkData() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AudioRecord audioRecord = null;
                try {
                    // Records 16-bit PCM at 8000 Hz with the default input channel setting.
                    int sampleRate = 8000;
                    int mMinBufSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat
                            .CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
                    int inSamplesize = mMinBufSize;
                    // Rounds the platform minimum buffer up to 640, 1280 or 1920 bytes; for
                    // example a minimum of 900 becomes 1280. A minimum of 1920 or more is used
                    // unchanged, for example 2000 stays 2000.
                    if (mMinBufSize < 640) {
                        inSamplesize = 640;
                    } else if (mMinBufSize < 1280) {
                        inSamplesize = 1280;
                    } else if (mMinBufSize < (640 * 3)) {
                        inSamplesize = 1920;
                    }
                    // Uses the VOICE_COMMUNICATION source when the device reports an echo
                    // canceler, otherwise the CAMCORDER source.
                    if (AcousticEchoCanceler.isAvailable()) {
                        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                                sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat
                                .ENCODING_PCM_16BIT, inSamplesize);
                    } else {
                        audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                                sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat
                                .ENCODING_PCM_16BIT, inSamplesize);
                    }
                    // The read buffer has the same size as the recorder buffer, so each read asks
                    // for at most one full buffer.
                    byte[] pcmBuf = new byte[inSamplesize];
                    audioRecord.startRecording();
                    // The loop checks mIsTalking once per read, so stopAudioTalk ends capture
                    // after the current read returns. The value from read is passed as-is as the
                    // length, including any negative error code.
                    while (mIsTalking) {
                        int bufferRet = audioRecord.read(pcmBuf, 0, inSamplesize);
                        TuyaCameraSDK.sendAudioTalkData(sessionId, pcmBuf, bufferRet);
                    }
                } catch (Exception e) {
                    L.d(TAG, "sendAudioTalkData onFailure");
                    mIsTalking = false;
                    CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START, "10009", "开启对讲失败");
                } finally {
                    // The recorder is stopped and released whether capture ended normally or by
                    // exception. Errors from stop or release are swallowed so that cleanup cannot
                    // throw out of the pool task.
                    if (audioRecord != null) {
                        try {
                            audioRecord.stop();
                            audioRecord.release();
                        } catch (Exception e1) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 停止对讲
     */
    public int stopAudioTalk() {
        //0 表示成功
        int res = TuyaCameraSDK.stopAudioTalk(this.sessionId);
        // mIsTalking is cleared only on a 0 result. On failure the flag stays true, so the capture
        // thread keeps sending data.
        if (res == 0) {
            L.d(TAG, "stopAudioTalk onSuccess");
            mIsTalking = false;
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.STOP);
        } else {
            L.d(TAG, "stopAudioTalk onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.STOP, "10010", "关闭对讲失败");
        }
        return res;
    }

    /**
     * 截图，注意路径
     *
     * @param absoluteFilePath 绝对路径
     * @return
     */
    public int snapshot(String absoluteFilePath) {
        //return 0 表示成功
        String allPath = absoluteFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".png";
        // Builds "<dir>/<currentTimeMillis>.png" from the given folder. A folder passed with a
        // trailing slash produces a double slash.
        int ret = TuyaCameraSDK.snapshot(mDid, allPath);
        // A 0 result sends the SNAP success event; any other code sends failure 10013, and the
        // code is returned either way.
        if (ret == 0) {
            L.d(TAG, "snapshot onSuccess  截屏操作成功");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE);
        } else {
            L.d(TAG, "snapshot onSuccess  截屏操作失败");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE, "10013", "截屏操作失败");
        }
        return ret;
    }

    /**
     * 获取月份里的有数据日期
     *
     * @param queryMonth 请求月份
     */
    public void getRecordDaysByMonth(final String queryMonth) {
        // The month reply is forwarded as a raw string in the success event, and mMonthKey changes
        // only on success.
        TuyaCameraSDK.getRecordDaysByMonth(sessionId, queryMonth, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "getRecordDaysByMonth onSuccess");
                mMonthKey = queryMonth;
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "getRecordDaysByMonth onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE, "10011", "获取回放日期失败");
            }
        }, this);
    }

    /**
     * 获取日期里的有数据时间段
     *
     * @param queryDay 请求的日期
     */
    public void getRecordFragmentsByDay(String queryDay) {
        // Stored before the request, so getmDayKey reports this day even when the query fails.
        this.mDayKey = queryDay;
        TuyaCameraSDK.getRecordFragmentsByDay(sessionId, queryDay, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                // Empty or null data is reported as failure 10012 rather than success, so callers
                // never get an empty success event.
                if (TextUtils.isEmpty(data)) {
                    L.d(TAG, "getRecordFragmentsByDay onSuccess  获取数据为空");
                    CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "10012",
                            "获取当天的回放视频片段数据为空");
                } else {
                    L.d(TAG, "getRecordFragmentsByDay onSuccess");
                    // The JSON is mapped into RecordInfoBean. A count of 0 is also reported as
                    // failure 10012, and only a non-zero count sends the item list as a success
                    // event.
                    RecordInfoBean recordInfoBean = JSONObject.parseObject(data, RecordInfoBean.class);
                    if (recordInfoBean.getCount() == 0) {
                        CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "10012",
                                "获取当天的回放视频片段数据为空");
                    } else {
                        CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, recordInfoBean.getItems());
                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "getRecordFragmentsByDay onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "10012",
                        "获取当天的回放视频片段数据失败");
            }
        }, this);
    }

    /**
     * 配置云存储数据标签
     *
     * @param jsonStr
     * @return
     */
    public int configCloudDataTags(String jsonStr) {
        // Returns the native code unchanged; 0 sends a CLOUD_CONFIG_DATA success event and any
        // other value sends failure 10020.
        int ret = TuyaCameraSDK.configCloudDataTags(mDid, jsonStr);
        if (0 == ret) {
            L.d(TAG, "configCloudDataTags onSuccess");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.CLOUD_CONFIG_DATA);
        } else {
            L.d(TAG, "configCloudDataTags onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.CLOUD_CONFIG_DATA, "10020",
                    "云存储数据错误");
        }
        return ret;
    }

    /**
     * 播放选定时刻的云端视频
     *
     * @param mStartTime           视频播放的开始的时间，时间戳
     * @param mEndTime             视频播放的结束的时间,时间戳
     * @param jsonAuthParams       授权参数
     * @param encryptKey           视频数据块的密钥
     * @param callback
     * @param playFinishedCallBack 播放结束的回调
     */
    public void playCloudDataWithStartTime(long mStartTime, long mEndTime,
                                           String jsonAuthParams, String encryptKey,
                                           OperationCallBack callback,
                                           OperationCallBack playFinishedCallBack) {
        // The caller's callbacks go straight to the native layer, so no event is sent here; start
        // and finish results reach only those callbacks.
        TuyaCameraSDK.playCloudDataWithStartTime(mDid, mStartTime, mEndTime, jsonAuthParams, encryptKey, callback, playFinishedCallBack, this);
    }

    /**
     * 云存储播放流暂停播放
     *
     * @return
     */
    public int pausePlayCloudVideo() {
        //0 表示成功
        int ret = TuyaCameraSDK.pausePlayCloudData(mDid);
        // 0 sends CLOUD_VIDEO/PAUSE success; any other code sends failure 10017, and the code is
        // returned either way.
        if (ret == 0) {
            L.d(TAG, "pausePlayCloudVideo onSuccess");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.PAUSE);
        } else {
            L.d(TAG, "pausePlayCloudVideo onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.PAUSE, "10017", "获取当天的回放视频片段数据为空");
        }
        return ret;
    }

    /**
     * 云存储播放流继续播放
     *
     * @return
     */
    public int resumePlayCloudVideo() {
        //0 表示成功
        int ret = TuyaCameraSDK.resumePlayCloudData(mDid);
        // 0 sends CLOUD_VIDEO/RESUME success; any other code sends failure 10018.
        if (ret == 0) {
            L.d(TAG, "resumePlayCloudVideo onSuccess");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.RESUME);
        } else {
            L.d(TAG, "resumePlayCloudVideo onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.RESUME, "10018", "获取当天的回放视频片段数据为空");
        }
        return ret;
    }

    /**
     * 云存储播放流停止播放
     *
     * @return 0 表示成功
     */
    public int stopPlayCloudVideo() {
        int ret = TuyaCameraSDK.stopPlayCloudData(mDid);
        // 0 sends CLOUD_VIDEO/STOP success; any other code sends failure 10019, and the return
        // value is the native code.
        if (ret == 0) {
            L.d(TAG, "stopPlayCloudVideo onSuccess");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.STOP);
        } else {
            L.d(TAG, "stopPlayCloudVideo onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.STOP, "10019", "获取当天的回放视频片段数据为空");
        }
        return ret;
    }

    /**
     * 销毁摄像机
     */
    public void destroyCamera() {
        // Guarded by mDid, and mDid is cleared afterwards, so a second call does nothing. Later
        // device-id calls pass null until createDevice runs again. The library-loaded and
        // native-initialized flags stay set, so createDevice skips init on reuse.
        if (mDid != null) {
            TuyaCameraSDK.destroyCamera(mDid);
            mDid = null;
        }
    }

}
