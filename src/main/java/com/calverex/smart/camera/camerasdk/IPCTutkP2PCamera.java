/*
 * Adapts a TUTK IOTC camera client (MyCamera) to the AbsTutkCameraP2P interface, turning each
 * request into a command on a device channel and reporting results through
 * OperationDelegateCallBack objects. Most operations are asynchronous: a request method stores its
 * callback in a field and sends a command, and the anonymous OnTutkCameraListener later answers
 * that stored callback when the device replies. Connecting runs as a chain: connect sends the
 * digest password, connectSuccess starts channel 0, that channel's start success enters playback
 * mode, and the playback channel id the device returns is then started. Shared fields track
 * connection, mute, talk and recording state, and the audio player and recorder only exist once
 * the device has reported its audio format.
 */
package com.calverex.smart.camera.camerasdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.camera.camerasdk.audio.IPCTutkAudioPlayer;
import com.calverex.smart.camera.camerasdk.audio.IPCTutkAudioRecorder;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorTalkListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.p2p.AbsTutkCameraP2P;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.v1.AudioManagerHelper;
import com.calverex.smart.camera.v1.CameraEventListener;
import com.calverex.smart.camera.v1.CameraStatusListener;
import com.calverex.smart.camera.v1.ThreadNameFactory;
import com.calverex.smart.camera.v1.VideoView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.security.load.ThingLibraryLoader;
import com.calverex.tutk.MyCamera;
import com.calverex.tutk.OnTutkCameraListener;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.Region;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Keep
public class IPCTutkP2PCamera extends AbsTutkCameraP2P implements IRegistorTalkListener, CameraEventListener, CameraStatusListener {

    public static final String TAG = "TutkCamera";
    /**
     * Passed as the third argument of every startShow call, for both live and playback display.
     */
    private boolean isRunSoft = true;
    /**
     * Set true only when the live channel reports a successful start; disconnect uses it to decide
     * whether to send a disconnect, and disconnected, connectFail and disconnect reset it.
     */
    private boolean isConnecting = false;
    /**
     * True from a successful talk-channel start in onStartChannelCallback until stopAudioTalk;
     * echo data is only forwarded while it is set, and setMute leaves the speaker on while it is
     * set.
     */
    private boolean mIsTalking = false;
    private boolean mIsAudioPlaying = false;
    private boolean mIsRecording = false;
    /**
     * Never reassigned, so the live channel is always 0, matching the channel that connectSuccess
     * starts; it also serves as the command channel for playback, definition and record queries.
     */
    private int mLiveChannelIndex = 0;
    /**
     * -1 until onPlaybackEnterSuccess stores the id the device returns; playback display,
     * listening and snapshots use it.
     */
    private int mPlaybackChannelIndex = -1;
    /**
     * Mute flags use 1 for muted and other values for audible; both start muted and are reset to 1
     * when the session disconnects.
     */
    private int isPreviewMute = 1;
    private int isPlayBackMute = 1;
    /**
     * Set once the playback channel has started; while true, connectPlayback sends nothing.
     * disconnect, destroyP2P and disconnected clear it.
     */
    private boolean mIsPlaybackChanelOpenSuccess = false;
    /**
     * Each field keeps the callback of the most recent request of its kind; a newer call
     * overwrites it, so only the latest caller hears the device's asynchronous answer.
     */
    private OperationDelegateCallBack pausePlaybackCallback, resumePlaybackCallback,
            queryRecordMonthCallback, queryRecordDayCallback, startPlaybackCallback, stopPlaybackCallback,
            connectCallback, startAudioCallback, mClaritycallBack;
    private Executor mSingleExecutor;
    /**
     * Hex MD5 digest computed in connect and reused as the password for every channel start, live
     * and playback.
     */
    private String mPwd;
    /**
     * Held weakly so this object does not keep the view alive; every use checks get() because the
     * view may already be collected.
     */
    private WeakReference<VideoView> mVideoView;

    /**
     * Keys of the last day and month record queries, empty until the first query.
     */
    private String mDayKey;
    private String mMonthKey;
    /**
     * Set by the first createDevice overload and read by the no-argument connect, which does
     * nothing while it is null.
     */
    private ConfigCameraBean configCameraBean;

    private MyCamera mCamera;


    /**
     * Field initializers, including mOnTutkCameraListener and the audio fields declared further
     * down, run before this body, so the listener already exists when it is registered at the end.
     */
    public IPCTutkP2PCamera() {

        mDayKey = "";
        mMonthKey = "";
        L.d(TAG, "camera new instance, hash=" + this);

        // Native libraries are loaded before any IOTCAPIs call so that those native methods can be
        // resolved.
        loadLibrariesOnce();
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20);

        // A negative return is only logged; construction continues regardless.
        int ret = IOTCAPIs.IOTC_Set_Master_Region(getRegion());
        if (ret < 0) {
            L.a(TAG, "Set_master_error ret= " + ret);
        }
        // Client setup happens before the MyCamera instance is created; destroyP2P undoes it with
        // Camera.uninit.
        Camera.init(null, "TY");
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
        // MyCamera receives the application context from ThingSdk, not a caller-supplied context.
        mCamera = new MyCamera(getContext());
        mCamera.setOnTutkCameraListener(mOnTutkCameraListener);
    }

    /**
     * Only stores the configuration and reports success at once; nothing is sent to the device
     * until connect.
     */
    @Override
    public void createDevice(OperationDelegateCallBack successCallBack, ConfigCameraBean
            configCameraBean) {
        this.configCameraBean = configCameraBean;
        if (successCallBack != null) successCallBack.onSuccess(0, 0, "");
    }

    /**
     * Reports success without storing anything, so configCameraBean keeps whatever the other
     * overload set, and the no-argument connect still depends on it.
     */
    @Override
    public void createDevice(OperationDelegateCallBack successCallBack, int ability, String... args) {
        if (successCallBack != null) successCallBack.onSuccess(0, 0, "");
    }

    /**
     * The callback is stored before the checks, so even after an early return it is the one later
     * connection events answer; the early return itself reports nothing to the caller.
     */
    @Override
    public void connect(OperationDelegateCallBack successCallBack) {
        this.connectCallback = successCallBack;
        if (configCameraBean == null) {
            return;
        }
        String p2pId = configCameraBean.getP2pId();
        String password = configCameraBean.getPassword();
        String localKey = configCameraBean.getLocalKey();
        if (p2pId == null || password == null || localKey == null || mCamera == null) {
            return;
        }
        // The device password is the hex MD5 of password, two pipe characters and localKey: for
        // password p and localKey k the digest input is the bytes of "p||k" in the platform
        // default charset, which is UTF-8 on Android.
        String basicPwd = password + "||" + localKey;
        byte[] input = basicPwd.getBytes();
        byte[] ret;
        try {
            ret = MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
        String temPwd = HexUtil.bytesToHexString(ret);
        this.mPwd = temPwd;
        // The outcome arrives later through connectSuccess or connectFail on the listener.
        mCamera.connect(p2pId, temPwd);
    }

    /**
     * Same digest and connect as above, but args must hold p2pId, password and localKey at indexes
     * 0 to 2; fewer than three elements throw ArrayIndexOutOfBoundsException before any check
     * runs.
     */
    @Override
    public void connect(OperationDelegateCallBack successCallBack, String... args) {
        this.connectCallback = successCallBack;
        String p2pId = args[0];
        String password = args[1];
        String localKey = args[2];
        if (p2pId == null || password == null || localKey == null || mCamera == null) {
            return;
        }
        String basicPwd = password + "||" + localKey;
        byte[] input = basicPwd.getBytes();
        byte[] ret;
        try {
            ret = MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String temPwd = HexUtil.bytesToHexString(ret);
        this.mPwd = temPwd;
        mCamera.connect(p2pId, temPwd);
    }

    /**
     * Called from onChannelStartSuccess for the live channel. The playback-enter request is
     * answered by onPlaybackEnterSuccess, which starts the playback channel. The audio format,
     * QVGA and definition queries go out at the same time; the audio format reply is what creates
     * the player and recorder, and the definition reply reaches mClaritycallBack if one is stored.
     */
    @Override
    public void connectPlayback() {
        if (!mIsPlaybackChanelOpenSuccess && mCamera != null) {
            mCamera.commandPlaybackChannelEnter(mLiveChannelIndex);
            mCamera.commandGetAudioOutFormatWithChannel(mLiveChannelIndex);
            mCamera.commandGetQVGAWithChannel(mLiveChannelIndex);
            mCamera.commandDefinitionQuery(mLiveChannelIndex);
        }
    }

    /**
     * A disconnect is only sent when the live channel had started, but the flags are cleared
     * either way.
     */
    @Override
    public void disconnect(OperationDelegateCallBack successCallBack) {
        if (mCamera != null) {
            if (isConnecting) {
                mCamera.disconnect();
            }
            isConnecting = false;
            mIsPlaybackChanelOpenSuccess = false;
        }
    }

    @Override
    public void startPreview(int definition, OperationDelegateCallBack successCallBack) {
        startPreview(successCallBack);
    }

    /**
     * Success is reported as soon as the show request is issued, not when video arrives; first
     * frames are signalled separately through onreceiveFrameDataCallback. Without a view from
     * generateCameraView nothing is attached, yet success is still reported.
     */
    @Override
    public void startPreview(OperationDelegateCallBack successCallback) {
        if (null != mCamera) {
            mCamera.startShow(mLiveChannelIndex, false, isRunSoft, false);
            if (mVideoView != null && mVideoView.get() != null) {
                mVideoView.get().attachCamera(mCamera, mLiveChannelIndex);
            }
            if (successCallback != null) {
                successCallback.onSuccess(0, 0, String.valueOf(10002));

            }
        } else {
            if (successCallback != null) {
                // Integer.parseInt of String.valueOf returns the same int, so the failure code is
                // simply that number.
                successCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10004)));
            }
        }
    }

    /**
     * Returns 0 whether or not a camera exists; the callback only fires when one does.
     */
    @Override
    public int stopPreview(OperationDelegateCallBack successCallBack) {
        if (null != mCamera) {
            mCamera.stopShow(mLiveChannelIndex);
            if (mVideoView != null && mVideoView.get() != null) {
                mVideoView.get().deattachCamera();
            }
            if (successCallBack != null) successCallBack.onSuccess(0, 0, String.valueOf(10003));
        }
        return 0;
    }


    public void startPlayBack(int startTime, int stopTime, String playbackKey, OperationDelegateCallBack startPlaybackCallback, OperationDelegateCallBack stopPlaybackCallback) {

    }

    /**
     * The start command travels on the live channel; video is shown on the playback channel only
     * after onPlaybackStartSuccess calls showPlaybackView. playTime goes into the second parameter
     * of the packing method, which places it at offset 0.
     */
    @Override
    public void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack startPlaybackCallback, OperationDelegateCallBack stopPlaybackCallback) {
        if (null != mCamera) {
            this.startPlaybackCallback = startPlaybackCallback;
            this.stopPlaybackCallback = stopPlaybackCallback;
            mCamera.commandPlaybackStart2(mLiveChannelIndex, transformTimeBean2ByteArray(startTime, playTime, stopTime));
        }
    }

    /**
     * 回放，数据结构：
     * ------------------------------------------------
     * | 日期（4个字节）| 开始时间（4个字节）| 结束时间（4个字节） |
     * ------------------------------------------------
     */
    private byte[] transformTimeBean2ByteArray(int startTime, int date, int endTime) {
        // Each four-byte value is copied at offset 0, 4 or 8, giving the 12-byte layout described
        // above: the date parameter first, then start, then end.
        byte temp[] = new byte[12];
        byte[] timeByte = Packet.intToByteArray_Little(date);
        System.arraycopy(timeByte, 0, temp, 0, timeByte.length);
        timeByte = Packet.intToByteArray_Little(startTime);
        System.arraycopy(timeByte, 0, temp, 4, timeByte.length);
        timeByte = Packet.intToByteArray_Little(endTime);
        System.arraycopy(timeByte, 0, temp, 8, timeByte.length);
        return temp;
    }

    /**
     * The outcome arrives in onPlaybackPauseSuccess or onPlaybackPauseFail; resume works the same
     * way through the resume callbacks.
     */
    @Override
    public void pausePlayBack(OperationDelegateCallBack pausePlaybackCallback) {
        if (null != mCamera) {
            this.pausePlaybackCallback = pausePlaybackCallback;
            mCamera.commandPlaybackPause(mLiveChannelIndex);
        }
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack resumePlaybackCallback) {
        if (null != mCamera) {
            this.resumePlaybackCallback = resumePlaybackCallback;
            mCamera.commandPlaybackResume(mLiveChannelIndex);
        }
    }

    /**
     * Stops display on the playback channel only. The passed callback replaces the one stored by
     * startPlayBack and is the one onPlaybackEnd later reports to.
     */
    @Override
    public void stopPlayBack(OperationDelegateCallBack successCallBack) {
        if (null != mCamera) {
            this.stopPlaybackCallback = successCallBack;
            mCamera.stopShow(mPlaybackChannelIndex);
            if (mVideoView != null && mVideoView.get() != null) {
                mVideoView.get().deattachCamera();
            }
        }
    }

    /**
     * Opens the sending channel, forces the speaker on and starts capture; success or failure is
     * reported later by onStartChannelCallback, which also sets mIsTalking. Capture only begins if
     * onAudioOutFormat has already created the recorder.
     */
    @Override
    public void startAudioTalk(OperationDelegateCallBack successCallBack) {
        this.startAudioCallback = successCallBack;
        if (mCamera != null) {
            mCamera.TK_startSendAudioChannel(mLiveChannelIndex);
            AudioManagerHelper.enableSpeaker(getContext());
            audioOpenCapture();
        }
    }


    /**
     * Synchronized on this instance, so concurrent stop calls run one after another. The speaker
     * is turned off only when live audio is muted, so an unmuted preview keeps playing. The return
     * value is -1 on every path; the callback carries the outcome and is skipped if stopping
     * throws.
     */
    @Override
    public synchronized int stopAudioTalk(OperationDelegateCallBack successCallBack) {
        if (mCamera != null) {
            try {
                mCamera.TK_stopSendAudioChannel(mLiveChannelIndex);
                audioCloseCapature();
                if (isPreviewMute == 1) {
                    AudioManagerHelper.disableSpeaker(null);
                }
                mIsTalking = false;
                if (successCallBack != null) {
                    successCallBack.onSuccess(0, 0, String.valueOf(10005));
                }
            } catch (Exception e) {
                L.b(TAG, "TK_stopSendAudioChannel exception");
            }
        }
        return -1;
    }

    /**
     * A mute value of 1 mutes; any other value unmutes and is stored as given. In live mode the
     * speaker stays on while talking so an active talk is not silenced; in playback mode muting
     * always switches it off. The callback gets the mute value as text, for example "1".
     */
    @Override
    public void setMute(PLAYMODE mode, int mute, OperationDelegateCallBack successCallBack) {
        if (mCamera == null) return;
        if (mode == PLAYMODE.LIVE) {
            int channel = mLiveChannelIndex;
            if (mute == 1) {
                mCamera.stopListening(channel);
                mIsAudioPlaying = false;
                audioClose();
                if (!mIsTalking) {
                    AudioManagerHelper.disableSpeaker(null);
                }
            } else {
                mCamera.startListening(channel, true);
                audioOpen();
                mIsAudioPlaying = true;
                AudioManagerHelper.enableSpeaker(getContext());
            }
            isPreviewMute = mute;
        } else if (mode == PLAYMODE.PLAYBACK) {
            if (mute == 1) {
                audioClose();
                AudioManagerHelper.disableSpeaker(null);
                mCamera.stopListening(mPlaybackChannelIndex);
                mIsAudioPlaying = false;
                mCamera.commandPlaybackMute(mLiveChannelIndex, true);
            } else {
                mCamera.startListening(mPlaybackChannelIndex, true);
                mCamera.commandPlaybackMute(mLiveChannelIndex, false);
                audioOpen();
                mIsAudioPlaying = true;
                AudioManagerHelper.enableSpeaker(getContext());
            }
            isPlayBackMute = mute;
        }
        if (successCallBack != null) {
            successCallBack.onSuccess(0, 0, String.valueOf(mute));
        }
    }

    /**
     * Acts only when the given mode is muted, toggling isRecordUnMute and opening or closing
     * listening and the player. One flag serves both modes, so a toggle in live mode followed by
     * one in playback mode closes rather than opens. While the flag is set, onDidRecvAudioOutput
     * drops incoming frames before they reach the player.
     */
    @Override
    public void setRecordMute(PLAYMODE mode) {
        if (mode == PLAYMODE.LIVE) {
            if (isPreviewMute == 0) {
                return;
            }
            if (!isRecordUnMute) {
                isRecordUnMute = true;
                mCamera.startListening(mLiveChannelIndex, true);
                audioOpen();
            } else {
                isRecordUnMute = false;
                mCamera.stopListening(mLiveChannelIndex);
                audioClose();
            }
        } else {
            if (isPlayBackMute == 0) {
                return;
            }
            if (!isRecordUnMute) {
                isRecordUnMute = true;
                mCamera.startListening(mPlaybackChannelIndex, true);
                audioOpen();
            } else {
                isRecordUnMute = false;
                mCamera.stopListening(mPlaybackChannelIndex);
                audioClose();
            }
        }
    }

    /**
     * Any mode other than LIVE returns the playback flag.
     */
    @Override
    public int getMute(PLAYMODE mode) {
        if (PLAYMODE.LIVE == mode) {
            return isPreviewMute;
        }
        return isPlayBackMute;
    }

    @Override
    public boolean isTalking() {
        return mIsTalking;
    }

    @Override
    public boolean isConnecting() {
        return isConnecting;
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    @Deprecated
    public int startRecordLocalMp4WithoutAudio(String absoluteFileDir, String fileName, Context context) {
        //暂不实现
        return -1;
    }

    @Override
    public int startRecordLocalMp4(String absolutePath, String fileName, Context context, int rotateMode, OperationDelegateCallBack successCallback) {
        return startRecordLocalMp4(absolutePath, fileName, context, successCallback);
    }

    /**
     * The path is a plain concatenation, so absolutePath must end with a separator: directory /a/
     * and name clip give /a/clip.mp4. Recording starts on the single-thread executor; 1 is
     * returned at once and the outcome reaches the callback on that worker thread. A failed start
     * calls stopRecordLocalMp4 without a callback before reporting failure.
     */
    @Override
    public int startRecordLocalMp4(String absolutePath, String fileName, Context context, OperationDelegateCallBack successCallback) {
        if (null == mCamera) {
            return -1;
        }
        String pathName = absolutePath + fileName + ".mp4";
        getExecutor().execute(() -> {
            if (mCamera.startRecording(pathName, true)) {
                mIsRecording = true;
                mCamera.setThumbnailPath(pathName, context);
                if (successCallback != null) {
                    successCallback.onSuccess(0, 0, pathName);
                }
            } else {
                stopRecordLocalMp4(null);
                if (successCallback != null) {
                    successCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10007)));
                }
            }
        });
        return 1;
    }

    /**
     * Returns 0 and clears mIsRecording only when stopRecording reports true; otherwise returns -1
     * and leaves the flag unchanged.
     */
    @Override
    public int stopRecordLocalMp4(OperationDelegateCallBack successCallback) {
        if (null != mCamera && mCamera.stopRecording()) {
            mIsRecording = false;
            if (successCallback != null) {
                successCallback.onSuccess(0, 0, String.valueOf(10004));
            }
            return 0;
        }
        return -1;
    }

    @Override
    public int snapshot(String absolutePath, Context context, ICameraP2P.PLAYMODE mode, int rotateMode, OperationDelegateCallBack successCallback) {
        return snapshot(absolutePath, context, mode, successCallback);
    }

    /**
     * The file is named with the current time in milliseconds plus .png inside absoluteFilePath,
     * for example dir/<millis>.png. Completion comes through OnSnapshotComplete of a listener
     * installed on each call. A mode matching neither LIVE nor PLAYBACK takes no snapshot yet
     * still returns 0.
     */
    @Override
    public int snapshot(String absoluteFilePath, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack successCallback) {
        if (null == mCamera) {
            return -1;
        }
        String picPath = absoluteFilePath + "/" + System.currentTimeMillis() + ".png";
        mCamera.SetCameraListener(new CameraListener() {
            @Override
            public void OnSnapshotComplete() {
                if (successCallback != null) {
                    successCallback.onSuccess(0, 0, picPath);
                }
            }
        });
        if (mode == ICameraP2P.PLAYMODE.LIVE) {
            mCamera.setSnapshot(context, mLiveChannelIndex, picPath);
        } else if (mode == ICameraP2P.PLAYMODE.PLAYBACK) {
            mCamera.setSnapshot(context, mPlaybackChannelIndex, picPath);
        }
        return 0;
    }

    /**
     * Unlike snapshot, the file name comes from the config, a missing directory is created, and
     * validation or directory failures report -1 to the callback as well as returning it.
     */
    public int snapshotWithConfig(Context context, IPCSnapshotConfig config, OperationDelegateCallBack successCallback){
        if (mCamera == null){
            return -1;
        }
        final String absolutePath = config.getDictionary();
        final String fileName = config.getFileName();
        //校验路径 文件命名的有效性
        if (TextUtils.isEmpty(absolutePath) || TextUtils.isEmpty(fileName)) {
            L.b(TAG, "snapshot failed : absoluteFilePath or fileName is null");
            if (null != successCallback) {
                successCallback.onFailure(0, 0, -1);
            }
            return -1;
        }
        //校验存储路径文件夹的创建
        File file = new File(absolutePath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                L.b(TAG, "recordSnapshotPath create the directory fail, recordSnapshotPath is " + absolutePath);
                if (null != successCallback) {
                    successCallback.onFailure(0, 0, -1);
                }
                return -1;
            }
        }
        // A slash is added only when the directory lacks one, so both dir/ and dir give dir/name.
        final String filePath = absolutePath.endsWith("/") ? absolutePath + fileName : absolutePath + "/" + fileName;
        mCamera.SetCameraListener(new CameraListener() {
            @Override
            public void OnSnapshotComplete() {
                if(successCallback!=null){
                    successCallback.onSuccess(0,0,filePath);
                }
            }
        });
        ICameraP2P.PLAYMODE type;
        // Mode 0 selects live; every other value selects playback.
        if(config.getMode()==0){
            type = ICameraP2P.PLAYMODE.LIVE;
        }else{
            type = ICameraP2P.PLAYMODE.PLAYBACK;
        }
        if (type == ICameraP2P.PLAYMODE.LIVE) {
            mCamera.setSnapshot(context, mLiveChannelIndex, filePath);
        } else if (type == ICameraP2P.PLAYMODE.PLAYBACK) {
            mCamera.setSnapshot(context, mPlaybackChannelIndex, filePath);
        }
        return 0;
    }

    @Override
    @Deprecated
    public int snapshotSilence(String directory, String fileName) {
        return 0;
    }

    /**
     * The answer arrives in onDefinitionStatusCallback as 4 for HD, 2 for normal, or -1 otherwise.
     */
    @Override
    public void getVideoClarity(OperationDelegateCallBack successCallBack) {
        if (null != mCamera) {
            this.mClaritycallBack = successCallBack;
            mCamera.commandDefinitionQuery(mLiveChannelIndex);
        }
    }

    /**
     * Mode 2 requests NORMAL and every other mode requests HD, matching the 2 and 4 values
     * reported back. The device's change notice triggers a fresh query in
     * onDefinitionChangeCallback, whose answer reaches this same stored callback.
     */
    @Override
    public void setVideoClarity(int mode, OperationDelegateCallBack successCallBack) {
        if (null != mCamera) {
            this.mClaritycallBack = successCallBack;
            mCamera.commandDefinitionSetReq(mLiveChannelIndex, mode == 2 ? OnTutkCameraListener.ORDER_DEFINITION.NORMAL : OnTutkCameraListener.ORDER_DEFINITION.HD);
        }
    }

    /**
     * Anything that is not a VideoView is ignored and leaves the previously registered view in
     * place.
     */
    @Override
    public void generateCameraView(Object viewGroup) {
        if (viewGroup instanceof VideoView) {
            VideoView view = (VideoView) viewGroup;
            mVideoView = new WeakReference<VideoView>(view);
        }
    }

    @Override
    public void removeOnP2PCameraListener() {
        L.d(TAG, "removeOnP2PCameraListener ");
    }

    /**
     * Camera.uninit is a static call and is not tied to mCamera.
     */
    @Override
    public void destroyP2P() {
        Camera.uninit();
        mIsPlaybackChanelOpenSuccess = false;
    }

    /**
     * Works only while talking: capacity() bytes are read from the buffer's current position into
     * a new array and passed to TK_sendAecAudio. Send errors are printed and ignored.
     */
    @Override
    public void receiveSpeakerEchoData(ByteBuffer pcm) {
        if (mIsTalking == false) return;
        if (pcm == null) {
            return;
        }
        int pcmlength = pcm.capacity();
        L.a(TAG, "receiveSpeakerEchoData pcmlength " + pcmlength);
        byte[] data = new byte[pcmlength];
        pcm.get(data, 0, pcmlength);
        try {
            mCamera.TK_sendAecAudio(data, data.length, true);
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }

    /**
     * Same as receiveSpeakerEchoData; sampleRate is only logged.
     */
    @Override
    public void receiveSpeakerEchoDataV2(ByteBuffer pcm, int sampleRate) {
        if (mIsTalking == false) return;
        if (pcm == null) {
            return;
        }
        int pcmlength = pcm.capacity();
        L.a(TAG, "receiveSpeakerEchoData pcmlength " + pcmlength + " sampleRate " + sampleRate);
        byte[] data = new byte[pcmlength];
        pcm.get(data, 0, pcmlength);
        try {
            mCamera.TK_sendAecAudio(data, data.length, true);
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }

    @Override
    public void onGetAudioPlayData(ByteBuffer pcmBuffer, int sampleRate) {
    }

    @Override
    public void isEchoData(boolean isEchoData) {
    }

    @Override
    public void setEchoData(boolean isEcho) {
    }

    /**
     * The day key is the year followed by a two-digit month and day: month 3 and day 9 give the
     * year then 0309. The answer arrives in onQueryPlaybackDataByDay through
     * queryRecordDayCallback.
     */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, int page, OperationDelegateCallBack successCallback) {
        L.a(TAG, "requestPlaybackTimeSliceDataByDay year " + year + " month " + month + " day " + day + " page " + page);
        // only the first page carries data; later pages just report success to the passed callback
        if (page > 0) {
            if (successCallback != null) {
                successCallback.onSuccess(0, 0, "");
            }
            return;
        }
        this.queryRecordDayCallback = successCallback;
        if (mCamera != null) {
            String key = String.valueOf(year);
            if (month < 10) {
                key = key + "0";
            }
            key = key + String.valueOf(month);
            if (day < 10) {
                mDayKey = key + "0" + String.valueOf(day);
            } else {
                mDayKey = key + String.valueOf(day);
            }
            mCamera.commandQueryPlaybackDataByDay2(mLiveChannelIndex, year, month, day);
        }
    }

    /**
     * Same request without paging; every call stores its callback and rebuilds the day key.
     */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack successCallback) {
        L.a(TAG, "requestPlaybackTimeSliceDataByDay year " + year + " month " + month + " day " + day);
        this.queryRecordDayCallback = successCallback;
        if (mCamera != null) {
            String key = String.valueOf(year);
            if (month < 10) {
                key = key + "0";
            }
            key = key + String.valueOf(month);
            if (day < 10) {
                mDayKey = key + "0" + String.valueOf(day);
            } else {
                mDayKey = key + String.valueOf(day);
            }
            mCamera.commandQueryPlaybackDataByDay2(mLiveChannelIndex, year, month, day);
        }
    }

    /**
     * The month key is the year followed by a two-digit month, so month 7 gives the year then 07;
     * the reply arrives in onQueryPlaybackDataByMonth.
     */
    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack successCallback) {
        L.a(TAG, "requestPlaybackDayDateByMonth year " + year + " month " + month);
        this.queryRecordMonthCallback = successCallback;
        if (mCamera != null) {
            String key = String.valueOf(year);
            if (month < 10) {
                key = key + "0";
            }
            mMonthKey = key + String.valueOf(month);
            mCamera.commandQueryPlaybackDataByMonth(mLiveChannelIndex, year, month);
        }
    }

    /**
     * Returns the key of the last month request, or an empty string before any request.
     */
    @Override
    public String getMonthKey() {
        return mMonthKey;
    }

    @Override
    public String getDayKey() {
        return mDayKey;
    }

    /**
     * Reports success with an empty string at once; no device request is made.
     */
    @Override
    public void queryEventRecordTimeSliceByDay(int year, int month, int day, int page, OperationDelegateCallBack successCallback) {
        if (successCallback != null){
            successCallback.onSuccess(0,0,"");
        }
    }

    /**
     * Forwards captured audio to the device. buff.array() needs an array-backed ByteBuffer, and
     * length tells how many of its bytes count.
     */
    @Override
    public void onAudioRecordReceived(ByteBuffer buff, int length, int type, int paramenter) {
        if (null != mCamera) {
            mCamera.didSendAudioOutput(buff.array(), length, type, paramenter);
        }
    }

    /**
     * Receives every device event; each handler updates the outer fields and answers the callback
     * stored by the matching request.
     */
    private OnTutkCameraListener mOnTutkCameraListener = new OnTutkCameraListener() {
        // Resets both mute flags to muted and clears the connection state so a later connect
        // starts from the defaults, then reports failure to the connect callback.
        @Override
        public void disconnected(String cameraTag, String sessionID) {
            mCamera.disconnect();
            isPreviewMute = 1;
            isPlayBackMute = 1;
            isConnecting = false;
            mIsPlaybackChanelOpenSuccess = false;
            if (connectCallback != null) {
                connectCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10001)));
            }
        }

        @Override
        public void connectFail(String cameraTag, String sessionID) {
            L.a(TAG, "connectFail " + cameraTag + " errorMsg " + sessionID);
            isConnecting = false;
            if (connectCallback != null) {
                connectCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10001)));
            }
        }

        // The session is established; starting channel 0 with the stored digest continues the
        // chain, and onChannelStartSuccess reports the final result.
        @Override
        public void connectSuccess() {
            L.a(TAG, "connectSuccess.....start channel 0...");
            if(mCamera!=null) {
                mCamera.start(0, "admin", mPwd);
            }
        }

        // Only a channel id of 2 counts as a started talk channel; any other value is reported to
        // the talk callback as failure.
        @Override
        public void onStartChannelCallback(int channelId) {
            L.a(TAG, "onStartChannelCallback ... ret " + channelId);
            if (channelId == 2) {
                mIsTalking = true;
                if (startAudioCallback != null) {
                    startAudioCallback.onSuccess(0, 0, String.valueOf(10006));
                }
            } else {
                if (startAudioCallback != null) {
                    startAudioCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10009)));
                }
            }
        }

        // The reply is a four-byte count followed by four-byte values that alternate start and end
        // times. A zero count fails at once. Otherwise the loop reads to the end of the data, not
        // just count pairs, and each pair becomes one TimePieceBean: values 10, 20, 30, 40 yield
        // pieces 10-20 and 30-40. A trailing start without an end is dropped. Success sends JSON
        // with count and items; an empty list fails.
        @Override
        public void onQueryPlaybackDataByDay(byte[] data) {
            L.a(TAG, "onQueryPlaybackDataByDay ... ");
            ByteArrayInputStream timePieceData = new ByteArrayInputStream(data);
            try {
                int tempTime;
                byte[] count = new byte[4];
                timePieceData.read(count);
                tempTime = Packet.byteArrayToInt_Little(count);

                int i = 0;
                ArrayList<TimePieceBean> timePieceBeans = new ArrayList<TimePieceBean>();
                TimePieceBean timePieceBean = null;
                byte[] b = new byte[4];
                if (tempTime == 0) {
                    if (IPCTutkP2PCamera.this.queryRecordDayCallback != null) {
                        IPCTutkP2PCamera.this.queryRecordDayCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10011)));
                    }
                    return;
                }
                while (timePieceData.read(b) != -1) {
                    // Even positions (0, 2, ...) open a new bean with its start time; odd
                    // positions set its end time and add it to the list.
                    if ((i++) % 2 != 0) {
                        L.a("TYUAStream", "endTime " + Packet.byteArrayToInt_Little(b));
                        timePieceBean.setEndTime(Packet.byteArrayToInt_Little(b));
                        timePieceBeans.add(timePieceBean);
                    } else {
                        timePieceBean = new TimePieceBean();
                        timePieceBean.setStartTime(Packet.byteArrayToInt_Little(b));
                        L.a("TYUAStream", "startTime " + Packet.byteArrayToInt_Little(b));
                    }
                }
                if (!timePieceBeans.isEmpty()) {
                    if (IPCTutkP2PCamera.this.queryRecordDayCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(timePieceBeans));
                        jsonObject.put("count", timePieceBeans.size());
                        jsonObject.put("items", jsonArray);
                        IPCTutkP2PCamera.this.queryRecordDayCallback.onSuccess(0, 0, jsonObject.toJSONString());
                    }
                } else {
                    if (IPCTutkP2PCamera.this.queryRecordDayCallback != null) {
                        IPCTutkP2PCamera.this.queryRecordDayCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10011)));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    timePieceData.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The day bitmap is the second four-byte word. With exactly four bytes nothing is copied,
        // the value stays 0 and an empty day list is reported. Null or shorter data sends no
        // callback at all.
        @Override
        public void onQueryPlaybackDataByMonth(byte[] dataByMonth) {
            L.a(TAG, "onQueryPlaybackDataByMonth ... ");
            if (null != dataByMonth && dataByMonth.length >= 4) {
                byte[] temData = new byte[4];
                System.arraycopy(dataByMonth, 4, temData, 0, Math.min(temData.length, dataByMonth.length - 4));
                int value = Packet.byteArrayToInt_Little(temData);

                int tmpI;
                ArrayList<String> array = new ArrayList<String>();
                // Bit i set means day i has recordings. Days are collected from 31 down to 1, so
                // the list is in descending order and zero-padded. For example, value 0x84 gives
                // ["07", "02"].
                for (int i = 31; i > 0; i--) {
                    tmpI = 1 << i;
                    if ((tmpI & value) != 0) {
                        L.a("TYUAStream", "i:  " + i);
                        String str = i < 10 ? "0" + String.valueOf(i) : String.valueOf(i);
                        array.add(str);
                    } else {
                        L.a("TYUAStream", "i:  " + i);
                    }
                }
                // The result sent to the caller is the MonthDays object serialized by fastjson.
                MonthDays md = new MonthDays();
                md.setDataDays(array);
                if (IPCTutkP2PCamera.this.queryRecordMonthCallback != null) {
                    IPCTutkP2PCamera.this.queryRecordMonthCallback.onSuccess(0, 0, JSON.toJSONString(md));
                }
            }
        }

        // Status 1 is ignored; any other status is passed to the connect callback's failure as the
        // error code itself.
        @Override
        public void onChannelOtherStatus(int status) {
            L.a(TAG, "onChannelOtherStatus  errorCode " + status);
            if (status != 1) {
                if (IPCTutkP2PCamera.this.connectCallback != null) {
                    IPCTutkP2PCamera.this.connectCallback.onFailure(0, 0, status);
                }
            }
        }

        // A live-channel start completes connect and triggers connectPlayback; a playback-channel
        // start only marks playback as ready. Before playback mode is entered
        // mPlaybackChannelIndex is -1, so only the live branch can match.
        @Override
        public void onChannelStartSuccess(int channelId) {
            L.a(TAG, "onChannelStartSuccess  channelId " + channelId);
            if (mLiveChannelIndex == channelId) {
                isConnecting = true;
                if (connectCallback != null) {
                    connectCallback.onSuccess(0, 0,"10001");
                }
                connectPlayback();
            } else if (mPlaybackChannelIndex == channelId) {
                mIsPlaybackChanelOpenSuccess = true;
            }
        }

        // The device chooses the playback channel id. It is stored before the channel is started
        // so that onChannelStartSuccess can recognise it.
        @Override
        public void onPlaybackEnterSuccess(int channelId) {
            L.a(TAG, "onPlaybackEnterSuccess...");
            if (null != mCamera) {
                mPlaybackChannelIndex = channelId;
                mCamera.start(mPlaybackChannelIndex, "admin", mPwd);
            }
        }

        // Failure to enter playback is reported through the connect callback, which has already
        // received success from the live channel start.
        @Override
        public void onPlaybackEnterFail(String cameraTag, String sessionID) {
            L.a(TAG, "onPlaybackEnterFail...");
            if (null != connectCallback) {
                connectCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10001)));
            }
        }

        @Override
        public void onDidSendAudioOutput(byte[] audioData, int length, int type, int param) {

        }

        // Re-queries after a change so the stored clarity callback receives the new setting.
        @Override
        public void onDefinitionChangeCallback() {
            L.a(TAG, "onDefinitionChangeCallback ... ");
            if (null != mCamera) {
                mCamera.commandDefinitionQuery(mLiveChannelIndex);
            }
        }

        // Player and recorder are built once, at the first reported format. Later reports only
        // update mSamplerateinhz, which audioOpenCapture applies when the recorder restarts; the
        // player keeps its first rate.
        @Override
        public void onAudioOutFormat(int channelID, int format, int samplerate) {
            setSampleRateInHz(samplerate);
            if (mPlayer == null) {
                mPlayer = new IPCTutkAudioPlayer();
                mPlayer.initialize(mSamplerateinhz, 1);
            }
            if (mRecorder == null) {
                mRecorder = new IPCTutkAudioRecorder(IPCTutkP2PCamera.this);
                mRecorder.initialize(mSamplerateinhz, 1);
            }
        }

        // Frames are copied up to length bytes and played only when isRecordUnMute is not set and
        // a player exists.
        @Override
        public void onDidRecvAudioOutput(byte[] audioData, int length, int param) {
            if (null == audioData || audioData.length == 0 || isRecordUnMute) {
                return;
            }
            byte[] data = new byte[length];
            System.arraycopy(audioData, 0, data, 0, length);
            if (mPlayer != null) {
                ByteBuffer buffer = ByteBuffer.wrap(data);
                mPlayer.playFrame(buffer, length);
            }
        }

        // Both query and set answers arrive here and are reported to the stored clarity callback.
        @Override
        public void onDefinitionStatusCallback(boolean isDefinitionStatus, OnTutkCameraListener.ORDER_DEFINITION definition) {
            L.a(TAG, "onDefinitionStatusCallback... isQuery " + isDefinitionStatus + "definition" + definition);
            int clarity = -1;
            if (definition == OnTutkCameraListener.ORDER_DEFINITION.HD) {
                clarity = 4;
            } else if (definition == OnTutkCameraListener.ORDER_DEFINITION.NORMAL) {
                clarity = 2;
            }
            if (IPCTutkP2PCamera.this.mClaritycallBack != null) {
                IPCTutkP2PCamera.this.mClaritycallBack.onSuccess(0, 0, String.valueOf(clarity));
            }
        }

        @Override
        public void onPlaybackStartFail(String callBackName, String errorMsg) {
            L.a(TAG, "onPlaybackStartFail...");
            if (IPCTutkP2PCamera.this.startPlaybackCallback != null) {
                IPCTutkP2PCamera.this.startPlaybackCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10007)));
            }
        }

        // Display starts only now, after the device has accepted the playback range.
        @Override
        public void onPlaybackStartSuccess() {
            L.a(TAG, "onPlaybackStartSuccess...");
            showPlaybackView();
        }

        @Override
        public void onPlaybackPauseSuccess() {
            L.a(TAG, "onPlaybackPauseSuccess...");
            if (IPCTutkP2PCamera.this.pausePlaybackCallback != null) {
                IPCTutkP2PCamera.this.pausePlaybackCallback.onSuccess(0, 0, String.valueOf(10008));
            }
        }

        @Override
        public void onPlaybackPauseFail(String cameraTag, String sessionID) {
            L.a(TAG, "onPlaybackPauseFail...");
            if (IPCTutkP2PCamera.this.pausePlaybackCallback != null) {
                IPCTutkP2PCamera.this.pausePlaybackCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10015)));
            }
        }

        @Override
        public void onPlaybackResumeSuccess() {
            L.a(TAG, "onPlaybackResumeSuccess...");
            if (IPCTutkP2PCamera.this.resumePlaybackCallback != null) {
                IPCTutkP2PCamera.this.resumePlaybackCallback.onSuccess(0, 0, String.valueOf(10009));
            }
        }

        @Override
        public void onPlaybackResumeFail(String tag, String msg) {
            L.a(TAG, "onPlaybackResumeFail... errorCode " + tag);
            if (IPCTutkP2PCamera.this.resumePlaybackCallback != null) {
                IPCTutkP2PCamera.this.resumePlaybackCallback.onFailure(0, 0, Integer.parseInt(String.valueOf(10021)));
            }
        }

        // Reports the end to whichever stop callback was stored last, whether by startPlayBack or
        // by stopPlayBack.
        @Override
        public void onPlaybackEnd() {
            L.a(TAG, "onPlaybackEnd ... ");
            if (IPCTutkP2PCamera.this.stopPlaybackCallback != null) {
                IPCTutkP2PCamera.this.stopPlaybackCallback.onSuccess(0, 0, String.valueOf(10010));
            }
        }

        @Override
        public void onPlaybackMuteOperateSuccess(boolean isMute) {
            L.a(TAG, "onPlaybackMuteOperateSuccess ... isMuteOperate " + isMute);
        }

        @Override
        public void onPlaybackMuteOperateFail(boolean isMuteOperate, String method, String errorMsg) {
            L.a(TAG, "onPlaybackMuteOperateFail ... isMuteOperate " + isMuteOperate + " errorCode " + method);
        }

        // Sends a frame-data event keyed by the identity hash of this instance.
        @Override
        public void onreceiveFrameDataCallback() {
            L.a(TAG, "onreceiveFrameDataCallback ... ");
            CameraEventSender.sendSuccessEvent("", CameraNotifyModel.ACTION.FRAME_DATA, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(IPCTutkP2PCamera.this));
        }
    };

    /**
     * The start callback hears success only when a view is still registered; without one, playback
     * is shown but startPlaybackCallback is not called.
     */
    private void showPlaybackView() {
        try {
            mCamera.startShow(mPlaybackChannelIndex, false, isRunSoft, false);
            if (null != mVideoView && null != mVideoView.get()) {
                mVideoView.get().attachCamera(mCamera, mPlaybackChannelIndex);
                if (null != startPlaybackCallback) {
                    startPlaybackCallback.onSuccess(0, 0, String.valueOf(10007));
                }
            }
        } catch (Exception e) {

        }
    }


    public void setAudioEffect(int effectSwitch) {
    }

    /**
     * Created in onAudioOutFormat, which passes this object to it; null until the device reports
     * its audio format.
     */
    private IPCTutkAudioRecorder mRecorder = null;
    /**
     * When true, incoming device audio is dropped before the player; only setRecordMute changes
     * it.
     */
    private boolean isRecordUnMute = false;
    /**
     * 8000 until setSampleRateInHz runs; setSampleRateInHz only ever stores 8000 or 16000.
     */
    private int mSamplerateinhz = 8000;

    /**
     * The recorder is re-initialized with the current rate before each start, so a rate from a
     * later format report takes effect here.
     */
    private void audioOpenCapture() {
        if (mRecorder != null) {
            mRecorder.initialize(mSamplerateinhz, 1);
            mRecorder.start();
        }
    }

    private void audioCloseCapature() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
    }

    /**
     * Maps the device's audio format code to a rate: 3 gives 16000, and every other value, 0
     * included, gives 8000.
     */
    public void setSampleRateInHz(int rate) {
        if (rate == 0) rate = 8000;
        else if (3 == rate) rate = 16000;
        else rate = 8000;
        mSamplerateinhz = rate;
    }

    private IPCTutkAudioPlayer mPlayer = null;

    /**
     * audioClose and audioOpen do nothing until onAudioOutFormat has created the player.
     */
    public void audioClose() {
        if (mPlayer != null)
            mPlayer.stop();
    }

    public void audioOpen() {
        if (mPlayer != null)
            mPlayer.start();
    }


    /**
     * Created on first use and then reused, so recording starts run in submission order on one
     * thread.
     */
    public Executor getExecutor() {
        if (mSingleExecutor == null) {
            mSingleExecutor = createIPCSDKExecutor(this);
        }
        return mSingleExecutor;
    }

    /**
     * The thread name is the text after the last dot of bean.toString(), or empty when there is no
     * dot or toString throws. One core thread with an unbounded queue runs tasks one at a time.
     * allowCoreThreadTimeOut lets that thread end after 600 idle seconds, and a new thread is
     * created for the next task.
     */
    private static Executor createIPCSDKExecutor(Object bean) {
        String cameraClassName = "";
        try {
            if ((bean != null) && (bean.toString() != null)) {
                String className = bean.toString();
                cameraClassName = className.contains(".") ? className.substring(className.lastIndexOf(".") + 1, className.length()) : "";
            }
        } catch (Exception e) {
            cameraClassName = "";
        }
        ThreadPoolExecutor singleExecutor = new ThreadPoolExecutor(
                1, 1, 600, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadNameFactory(cameraClassName));
        singleExecutor.allowCoreThreadTimeOut(true);
        return singleExecutor;
    }

    /**
     * Static, so it returns the application object from ThingSdk rather than any caller's context.
     */
    private static Context getContext() {
        return ThingSdk.getApplication();
    }


    /**
     * Falls back to REGION_ALL when there is no user instance, user or domain. Region codes AY, AZ
     * and EU map to CN, US and EU; any other code maps to REGION_ALL.
     */
    private Region getRegion() {

        if (ThingIPCSdk.getHomeProxy().getUserInstance() == null) {
            return Region.REGION_ALL;
        }
        User userBean = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
        if (userBean == null || userBean.getDomain() == null) {
            return Region.REGION_ALL;
        }

        if ("AY".equals(userBean.getDomain().getRegionCode())) {
            return Region.REGION_CN;
        } else if ("AZ".equals(userBean.getDomain().getRegionCode())) {
            return Region.REGION_US;
        } else if ("EU".equals(userBean.getDomain().getRegionCode())) {
            return Region.REGION_EU;
        } else {
            return Region.REGION_ALL;
        }
    }

    /**
     * Loads the audio engine, yuv and camera SDK libraries in that order under the class lock, so
     * concurrent constructors do not load at the same time; it runs on every construction.
     */
    public static void loadLibrariesOnce() {
        synchronized (IPCTutkP2PCamera.class) {
            ThingLibraryLoader.securityLoadLibrary("ThingAudioEngineSDK");
            ThingLibraryLoader.securityLoadLibrary("yuv");
            ThingLibraryLoader.securityLoadLibrary("ThingCameraSDK");
        }
    }

}
