/*
 * Drives one peer-to-peer IP camera session on top of the IOTC camera library. It connects with a
 * password derived from the device credentials, opens a live channel and then a separate playback
 * channel, and routes preview, playback, talk, mute, snapshot, recording, clarity and record-index
 * queries through the wrapped MyCamera. Requests are sent as commands, and their outcomes come
 * back through the single OnTutkCameraListener, which completes the OperationDelegateCallBack that
 * the request stored in a field. Each kind of request keeps only its latest callback, so a second
 * request of the same kind sent before the first answer replaces the first callback. The
 * constructor must run first, because it loads the native libraries and sets up the IOTC and audio
 * layers that every later call uses.
 */
package com.tuya.smart.camera.camerasdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.Region;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.p2p.AbsTutkCameraP2P;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.v1.UserCoreManagerHolder;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.security.load.TuyaLibraryLoader;
import com.calverex.tutk.MyCamera;
import com.tuya.tutk.OnTutkCameraListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.AudioRouteManager;
import unnamed.CameraEvent;
import unnamed.DeviceEventDispatcher;
import unnamed.ThreadPoolManager;

/**
 * Tutk p2p camera.
 */
@Keep
public class IPCTutkP2PCamera extends AbsTutkCameraP2P implements IRegistorTalkListener {
    public static final String TAG = "TutkCamera";

    /**
     * Wrapped camera handle created in the constructor; nearly every public operation checks it
     * for null and does nothing, or returns -1, when it is absent.
     */
    public  MyCamera mCamera;

    public boolean mIsAudioPlaying = false;

    /**
     * Set only after startRecording reports success and cleared by a successful
     * stopRecordLocalMp4; isRecording() reports it.
     */
    public boolean mIsRecording = false;

    /**
     * Set by onStartChannelCallback when the talk channel opens (result 2) and cleared in
     * stopAudioTalk; it gates echo-data forwarding and keeps the speaker route on when live audio
     * is muted.
     */
    public boolean mIsTalking = false;

    /**
     * Callback of the latest startAudioTalk, completed later from onStartChannelCallback.
     */
    public OperationDelegateCallBack startAudioCallback;

    /**
     * Becomes true only when the live channel has started, not when the connect request is sent;
     * disconnect reads it to decide whether the camera link must be closed.
     */
    public boolean isConnecting = false;
    /**
     * True once the playback channel reported by onPlaybackEnterSuccess has itself started;
     * connectPlayback does nothing while it holds.
     */
    public boolean mIsPlaybackChanelOpenSuccess = false;

    /**
     * Credentials stored by createDevice(callBack, bean) and read by connect(callBack).
     */
    public ConfigCameraBean configCameraBean;

    /**
     * Channel used for live video and for every control command, including playback, mute and
     * definition commands.
     */
    public int mLiveChannelIndex = 0;
    /**
     * Stays -1 until onPlaybackEnterSuccess supplies the index of the playback video channel.
     */
    public int mPlaybackChannelIndex = -1;
    /**
     * Per-mode mute flags where 1 means muted and 0 means sound on; both start muted and are reset
     * to 1 on disconnection.
     */
    public int isPreviewMute = 1;
    public int isPlayBackMute = 1;
    /**
     * View that renders frames; it is attached to the live or the playback channel when showing
     * starts and detached when showing stops.
     */
    public UserCoreManagerHolder mVideoView;

    /**
     * Shared by all instances and read under the class lock in initNativeOnce.
     */
    public static volatile boolean mIsNativeInitialized;

    /**
     * MD5-derived password computed in connect and reused with the "admin" account each time a
     * channel is started.
     */
    public String mPwd;
    /**
     * Each playback callback belongs to the latest request of its kind and is completed from the
     * matching listener event; startPlayBack also sets stopPlaybackCallback so that the
     * end-of-playback event reaches the caller.
     */
    public OperationDelegateCallBack pausePlaybackCallback;
    public OperationDelegateCallBack startPlaybackCallback;
    public OperationDelegateCallBack stopPlaybackCallback;
    public OperationDelegateCallBack resumePlaybackCallback;
    /**
     * Callback of the latest connect call: success when the live channel starts, failure on
     * connect failure, disconnection, playback-enter failure or any channel status other than 1.
     */
    public OperationDelegateCallBack connectCallback;
    /**
     * Registration record added to the SDK registry in the constructor and removed in
     * removeOnP2PCameraListener.
     */
    public TuyaIOTCameraInfo mCameraInfo;
    /**
     * Completed asynchronously by onQueryPlaybackDataByDay and onQueryPlaybackDataByMonth
     * respectively.
     */
    public OperationDelegateCallBack queryRecordDayCallback;
    public OperationDelegateCallBack queryRecordMonthCallback;
    /**
     * Keys of the last day and month queries, built from the year digits followed by a zero-padded
     * month (and day); empty until a query is made.
     */
    public String mDayKey = "";
    public String mMonthKey = "";
    /**
     * Passed as the decoding-mode flag to every startShow call, for both the live and the playback
     * channel.
     */
    public boolean isRunSoft = true;
    /**
     * Completed by onDefinitionStatusCallback for both getVideoClarity and setVideoClarity.
     */
    public OperationDelegateCallBack mClaritycallBack;
    /**
     * Sample rate applied to audio playback and capture; it is 8000 unless the camera reports
     * format code 3 (see setSampleRateInHz).
     */
    public int mSamplerateinhz = 8000;

    /**
     * Single receiver for every asynchronous camera event; it writes the state fields above
     * without locking and completes the stored callbacks.
     */
    public OnTutkCameraListener mOnTutkCameraListener = new OnTutkCameraListener() {
        @Override
        public void onChannelStartSuccess(int channel) {
            // The same event fires for both channels, so the index decides the branch: the live
            // channel completes the connect and at once chains into opening the playback channel,
            // while the playback channel only sets its ready flag.
            AppLogger.i("TutkCamera", "onChannelStartSuccess  channelId " + channel);
            if (mLiveChannelIndex == channel) {
                isConnecting = true;
                if (connectCallback != null)
                    connectCallback.onSuccess(0, 0, "10001");
                connectPlayback();
            } else if (mPlaybackChannelIndex == channel) {
                mIsPlaybackChanelOpenSuccess = true;
            }
        }

        @Override
        public void connectSuccess() {
            // A connected link is not yet usable: channel 0 must still be started with the admin
            // account and the derived password, and only the start event of that channel reports
            // success to connectCallback.
            AppLogger.i(TAG, "connectSuccess.....start channel 0...");
            if (mCamera != null)
                mCamera.start(0, "admin", mPwd);
        }

        @Override
        public void connectFail(String tag, String errorMsg) {
            AppLogger.i(TAG, "connectFail " + tag + " errorMsg " + errorMsg);
            // Clearing the flag keeps a later disconnect from closing a link that never came up.
            isConnecting = false;
            if (connectCallback != null)
                connectCallback.onFailure(0, 0, Integer.parseInt("10001"));
        }

        @Override
        public void disconnected(String tag, String errorMsg) {
            // The link is closed and every per-session flag goes back to its initial value (muted,
            // not connecting, playback channel closed) before failure is reported, so the next
            // connect starts from that state.
            mCamera.disconnect();
            isPreviewMute = 1;
            isPlayBackMute = 1;
            isConnecting = false;
            mIsPlaybackChanelOpenSuccess = false;
            if (connectCallback != null)
                connectCallback.onFailure(0, 0, Integer.parseInt("10001"));

        }

        @Override
        public void onChannelOtherStatus(int errorCode) {
            AppLogger.i(TAG, "onChannelOtherStatus  errorCode " + errorCode);
            // Status 1 is ignored; every other code is passed unchanged to connectCallback as the
            // failure code.
            if (errorCode != 1) {
                if (connectCallback != null) {
                    connectCallback.onFailure(0, 0, errorCode);
                }
            }

        }

        @Override
        public void onAudioOutFormat(int sampleBit, int sampleRate, int duration) {
            // The third argument carries the format code that setSampleRateInHz maps to a rate;
            // the rate is then applied to both playback and capture with one channel.
            setSampleRateInHz(duration);
            TuyaCameraSDK.audioSetPlaybackParams(mSamplerateinhz, 1);
            TuyaCameraSDK.audioSetCaptureParams(mSamplerateinhz, 1);

        }

        @Override
        public void onPlaybackEnterSuccess(int channelIndex) {
            // Entering playback only yields a channel index; that channel must still be started,
            // and its own start event then sets mIsPlaybackChanelOpenSuccess.
            AppLogger.i(TAG, "onPlaybackEnterSuccess...");
            if (mCamera != null) {
                mPlaybackChannelIndex = channelIndex;
                mCamera.start(mPlaybackChannelIndex, "admin", mPwd);
            }
        }

        @Override
        public void onPlaybackEnterFail(String s, String s1) {
            AppLogger.i(TAG, "onPlaybackEnterFail...");
            // Playback-enter failure goes to connectCallback because the enter request is part of
            // the connect chain started in onChannelStartSuccess.
            if (connectCallback != null)
                connectCallback.onFailure(0, 0, Integer.parseInt("10001"));
        }


        @Override
        public void onPlaybackStartSuccess() {
            AppLogger.i(TAG, "onPlaybackStartSuccess...");
            // The start callback is completed inside showPlaybackView, after the playback channel
            // is shown.
            showPlaybackView();
        }

        @Override
        public void onPlaybackStartFail(String s, String s1) {
            AppLogger.i(TAG, "onPlaybackStartFail...");
            if (startPlaybackCallback != null)
                startPlaybackCallback.onFailure(0, 0, Integer.parseInt("10007"));
        }

        @Override
        public void onPlaybackPauseSuccess() {
            AppLogger.i(TAG, "onPlaybackPauseSuccess...");
            if (pausePlaybackCallback != null)
                pausePlaybackCallback.onSuccess(0, 0, "10008");
        }

        @Override
        public void onPlaybackPauseFail(String s, String s1) {
            AppLogger.i(TAG, "onPlaybackPauseFail...");
            if (pausePlaybackCallback != null)
                pausePlaybackCallback.onFailure(0, 0, Integer.parseInt("10015"));

        }

        @Override
        public void onPlaybackResumeSuccess() {
            AppLogger.i(TAG, "onPlaybackResumeSuccess...");
            if (resumePlaybackCallback != null)
                resumePlaybackCallback.onSuccess(0, 0, "10009");
        }

        @Override
        public void onPlaybackResumeFail(String errorCode, String errorMsg) {
            AppLogger.i(TAG, "onPlaybackResumeFail... errorCode " + errorCode);
            if (resumePlaybackCallback != null)
                resumePlaybackCallback.onFailure(0, 0, Integer.parseInt("10021"));

        }

        @Override
        public void onPlaybackEnd() {
            AppLogger.i(TAG, "onPlaybackEnd ... ");
            if (stopPlaybackCallback != null)
                stopPlaybackCallback.onSuccess(0, 0, "10010");
        }

        @Override
        public void onPlaybackMuteOperateSuccess(boolean operate) {
            AppLogger.i(TAG, "onPlaybackMuteOperateSuccess ... isMuteOperate " + operate);
        }

        @Override
        public void onPlaybackMuteOperateFail(boolean operate, String errorCode, String errorMsg) {
            AppLogger.i(TAG, "onPlaybackMuteOperateFail ... isMuteOperate " + operate + " errorCode " + errorCode);
        }

        @Override
        public void onStartChannelCallback(int result) {
            AppLogger.i(TAG, "onStartChannelCallback ... ret " + result);
            // Only result 2 counts as an open talk channel; any other value fails
            // startAudioCallback and leaves mIsTalking as it was.
            if (result == 2) {
                mIsTalking = true;
                if (startAudioCallback != null)
                    startAudioCallback.onSuccess(0, 0, "10006");
            } else {
                if (startAudioCallback != null)
                    startAudioCallback.onFailure(0, 0, 10009);
            }
        }

        @Override
        public void onDidSendAudioOutput(byte[] pcm, int arg1, int arg2, int timeStamp) {
        }
        @Override
        public void onreceiveFrameDataCallback() {
            AppLogger.i(TAG, "onreceiveFrameDataCallback ... ");
            // Announces incoming frame data tagged with this instance's identity hash, the same
            // identity passed when audio capture is opened.
            DeviceEventDispatcher.dispatch("", CameraEvent.CameraEventType.FRAME_DATA, CameraEvent.CameraEventAction.START, System.identityHashCode(IPCTutkP2PCamera.this));
        }

        @Override
        public void onDidRecvAudioOutput(byte[] pcm, int size, int timeStamp) {
            // Frames are dropped while record-only listening is on (isRecordUnMute), so audio is
            // received but not played.
            if (pcm == null || pcm.length == 0 || isRecordUnMute) {
                return;
            }
            // size must lie in 1..pcm.length; only the first size bytes are copied and played,
            // e.g. a 640-byte pcm with size 320 plays a 320-byte copy.
            if (size <= 0 || size > pcm.length) {
                return;
            }
            byte[] decodeData = new byte[size];
            System.arraycopy(pcm, 0, decodeData, 0, size);
            TuyaCameraSDK.playAudioFrame(decodeData, size);
        }

        @Override
        public void onQueryPlaybackDataByMonth(byte[] monthDatas) {
            AppLogger.i(TAG, "onQueryPlaybackDataByMonth ... ");
            // Bytes 4-7 hold a little-endian bitmask in which bit i set means recordings exist on
            // day i. Bits are tested from high to low, so days come out in descending order as
            // two-digit strings: mask 0x8002 (bits 15 and 1) yields ["15","01"], sent as MonthDays
            // JSON. With fewer than eight bytes, the missing mask bytes stay zero.
            if (monthDatas != null && monthDatas.length >= 4) {
                byte[] monthbate = new byte[4];
                System.arraycopy(monthDatas, 4, monthbate, 0, Math.min(monthbate.length, monthDatas.length - 4));
                int dates = Packet.byteArrayToInt_Little(monthbate);
                List<String> playbackDays = new ArrayList<>();
                for (int i = 32; i > 0; i--) {
                    if ((((1 << i) & dates)) != 0) {
                        AppLogger.i("TYUAStream", "i:  " + i);
                        playbackDays.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
                    } else {
                        AppLogger.i("TYUAStream", "i:  " + i);
                    }
                }
                MonthDays monthDays = new MonthDays();
                monthDays.setDataDays(playbackDays);
                if (queryRecordMonthCallback != null) {
                    String result = JSON.toJSONString(monthDays);
                    queryRecordMonthCallback.onSuccess(0, 0, result);
                }
            }
        }

        @Override
        public void onQueryPlaybackDataByDay(byte[] dayDatas) {
            AppLogger.i(TAG, "onQueryPlaybackDataByDay ... ");
            // Layout: a 4-byte little-endian count, then 4-byte little-endian start and end times
            // in turn. Example: count 1, start 3600, end 7200 gives count 1 and a single item
            // holding that start and end.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(dayDatas);
            try {
                byte[] temp = new byte[4];
                byteArrayInputStream.read(temp);
                int totalCount = Packet.byteArrayToInt_Little(temp);
                List<TimePieceBean> cameraTimes = new ArrayList<>();
                // A zero count fails the query with the same code used when no complete start/end
                // pair is found.
                if (totalCount == 0) {
                    if (queryRecordDayCallback != null)
                        queryRecordDayCallback.onFailure(0, 0, Integer.parseInt("10011"));
                    return;
                }
                TimePieceBean timePieceBean = null;
                int i = 0;
                while (byteArrayInputStream.read(temp) != -1) {
                    // Even reads open a new piece with its start time, and the next odd read
                    // closes it with the end time and adds it, so a trailing start with no end is
                    // never added.
                    if (i % 2 != 0) {
                        AppLogger.i("TYUAStream", "endTime " + Packet.byteArrayToInt_Little(temp));
                        timePieceBean.setEndTime(Packet.byteArrayToInt_Little(temp));
                        cameraTimes.add(timePieceBean);
                    } else {
                        timePieceBean = new TimePieceBean();
                        timePieceBean.setStartTime(Packet.byteArrayToInt_Little(temp));
                        AppLogger.i("TYUAStream", "startTime " + Packet.byteArrayToInt_Little(temp));
                    }
                    ++i;
                }
                if (!cameraTimes.isEmpty()) {
                    if (queryRecordDayCallback != null) {
                        JSONObject timeData = new JSONObject();

                        // The bean list is serialized and parsed back so it can be embedded as a
                        // JSONArray under "items" next to "count".
                        JSONArray itemArray =  JSON.parseArray(JSON.toJSONString(cameraTimes));
                        timeData.put("count",cameraTimes.size());
                        timeData.put("items", itemArray);
                        String result = timeData.toJSONString();
                        queryRecordDayCallback.onSuccess(0, 0, result);
                    }
                } else {
                    if (queryRecordDayCallback != null)
                        queryRecordDayCallback.onFailure(0, 0, Integer.parseInt("10011"));
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onDefinitionStatusCallback(boolean b, OnTutkCameraListener.ORDER_DEFINITION orderDefinition) {
            // The definition is mapped back to the supportType values of setVideoClarity (HD
            // becomes 4, NORMAL becomes 2, anything else -1) and delivered as a string.
            int supportType = -1;
            AppLogger.i(TAG, "onDefinitionStatusCallback... isQuery " + b + "definition" + orderDefinition);
            if (orderDefinition == OnTutkCameraListener.ORDER_DEFINITION.HD) {
                supportType = 4;
            } else if (orderDefinition == OnTutkCameraListener.ORDER_DEFINITION.NORMAL) {
                supportType = 2;
            }
            if (mClaritycallBack != null) {
                mClaritycallBack.onSuccess(0, 0, String.valueOf(supportType));
            }
        }

        @Override
        public void onDefinitionChangeCallback() {
            // A definition change is confirmed by querying again, so the new state arrives through
            // onDefinitionStatusCallback.
            AppLogger.i(TAG, "onDefinitionChangeCallback ... ");
            if (mCamera != null) {
                mCamera.commandDefinitionQuery(mLiveChannelIndex);
            }
        }

    };

    @Override
    public void createDevice(OperationDelegateCallBack callBack, int logLevel, String... params) {
        // Creation succeeds at once; the camera object itself is built in the constructor.
        if (callBack != null) {
            callBack.onSuccess(0, 0, "");
        }
    }

    @Override
    public void createDevice(OperationDelegateCallBack callBack, ConfigCameraBean bean) {
        // Only stores the bean; connect(callBack) reads the credentials from it later.
        configCameraBean = bean;
        if (callBack != null) {
            callBack.onSuccess(0, 0, "");
        }

    }

    @Override
    public void generateCameraView(Object cameraView) {
        // Any other view type is ignored and the previously set view stays in use.
        if (cameraView instanceof UserCoreManagerHolder) {
            mVideoView = (UserCoreManagerHolder) cameraView;
        }
    }


    @Override
    public void destroyP2P() {
        // Tears down the global audio and IOTC state, clears the playback flag, then cancels pool
        // work submitted under this instance as its key, such as queued recording starts.
        TuyaCameraSDK.audioUninit();
        Camera.uninit();
        mIsPlaybackChanelOpenSuccess = false;
        ThreadPoolManager.getInstance().destroy(this);
    }

    @Override
    public void connect(OperationDelegateCallBack callBack) {
        // The callback is stored even when the bean, a credential or the camera is missing; in
        // those cases no connect request is sent.
        connectCallback = callBack;
        if (configCameraBean != null) {
            String uid = configCameraBean.getP2pId();
            String userName = configCameraBean.getPassword();
            String localKey = configCameraBean.getLocalKey();
            if (uid != null && userName != null && localKey != null) {
                if (mCamera != null) {
                    // The password is the MD5 digest of password + "||" + localKey, hex-encoded by
                    // HexUtil; every Java platform must provide MD5, so the catch is not expected
                    // to run.
                    String mergePwd = userName + "||" + localKey;
                    byte[] md5Input = mergePwd.getBytes();
                    String pwd = null;
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        byte[] digest = messageDigest.digest(md5Input);
                        pwd = HexUtil.bytesToHexString(digest);
                    } catch (NoSuchAlgorithmException e) {
                        throw new IllegalStateException(e);
                    }
                    mPwd = pwd;
                    mCamera.connect(uid, mPwd);
                }
            }
        }
    }

    @Override
    public void connect(OperationDelegateCallBack callBack, String... params) {
        connectCallback = callBack;
        // params must hold at least three entries in the order uid, password, localKey; fewer
        // throws ArrayIndexOutOfBoundsException before any null check. The password is derived as
        // in connect(callBack).
        String uid = params[0];
        String userName = params[1];
        String localKey = params[2];
        if (uid != null && userName != null && localKey != null) {
            if (mCamera != null) {
                String mergePwd = userName + "||" + localKey;
                byte[] md5Input = mergePwd.getBytes();
                String pwd = null;
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    byte[] digest = messageDigest.digest(md5Input);
                    pwd = HexUtil.bytesToHexString(digest);
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                mPwd = pwd;
                mCamera.connect(uid, mPwd);
            }
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        if (mCamera != null) {
            // The link is closed only if the live channel had come up; the flags are cleared
            // either way.
            if (isConnecting) {
                mCamera.disconnect();
            }
            isConnecting = false;
            mIsPlaybackChanelOpenSuccess = false;
        }
    }

    public IPCTutkP2PCamera() {
        // 加载p2p so库
        loadLibrariesOnce();
        // The libraries are loaded first because every following IOTC and audio call is native;
        // the session alive timeout is set to 20 and the master region is chosen from the user's
        // domain before Camera.init.
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20);
        int nRet = IOTCAPIs.IOTC_Set_Master_Region(getRegion());
        // A negative result is only logged and construction continues.
        if (nRet < 0) {
            AppLogger.i(TAG, "Set_master_error ret" + "= " + nRet);
        }
        Camera.init(null, "TY");
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
        // The camera is bound to the application context and wired to the shared listener before
        // any connect can run.
        mCamera = new MyCamera(getContext());
        mCamera.setOnTutkCameraListener(mOnTutkCameraListener);

        mCameraInfo = new TuyaIOTCameraInfo();
        mCameraInfo.setObjCamera(this);
        // The talk listener is held through a WeakReference, so the registry does not keep this
        // instance alive by that link.
        mCameraInfo.setIRegistorTalkListener(new WeakReference<>(this));
        TuyaCameraSDK.addIOTCameraInfo(mCameraInfo);
        initNativeOnce("");
    }

    public static void loadLibrariesOnce() {
        // Loads the three native libraries under the class lock in a fixed order: audio engine,
        // yuv, then the camera SDK.
        synchronized (IPCTutkP2PCamera.class) {
            TuyaLibraryLoader.securityLoadLibrary("TYAudioEngineSDK");
            TuyaLibraryLoader.securityLoadLibrary("yuv");
            TuyaLibraryLoader.securityLoadLibrary("TYCameraSDK");
        }
    }

    public static void initNativeOnce(String type) {
        // The flag check and the audio setup run under the class lock, so concurrent constructors
        // cannot interleave them.
        synchronized (IPCTutkP2PCamera.class) {
            if (!mIsNativeInitialized) {
                TuyaCameraSDK.audioLOG(1, 1, "");
                TuyaCameraSDK.audioInit();
            }
        }

    }

    private Region getRegion() {
        // Maps the logged-in user's region code to an IOTC master region: "AY" to CN, "AZ" to US
        // and "EU" to EU; no user instance, no user, no domain or any other code falls back to
        // REGION_ALL.
        if (ThingIPCSdk.getHomeProxy().getUserInstance() == null) {
            return Region.REGION_ALL;
        }
        User user = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
        if (user == null || user.getDomain() == null) {
            return Region.REGION_ALL;
        } else if ("AY".equals(user.getDomain().getRegionCode())) {
            return Region.REGION_CN;
        } else if ("AZ".equals(user.getDomain().getRegionCode())) {
            return Region.REGION_US;
        } else if ("EU".equals(user.getDomain().getRegionCode())) {
            return Region.REGION_EU;
        } else {
            return Region.REGION_ALL;
        }
    }

    public static Context getContext() {
        return ThingSdk.getApplication();
    }

    @Override
    @Deprecated
    public int startRecordLocalMp4WithoutAudio(String path, String fileName, Context context) {
        return -1;
    }


    @Override
    public int startRecordLocalMp4(final String path, final String fileName, final Context context, OperationDelegateCallBack callBack) {
        if (mCamera == null) {
            return -1;
        }
        // path is joined directly to the file name, so it must end with a separator: "/rec/" and
        // "clip" give "/rec/clip.mp4". The method returns 1 as soon as the job is queued; the real
        // outcome reaches callBack on a pool thread.
        final String poursuitMp4Path = path + fileName + ".mp4";
        ThreadPoolManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                if (mCamera.startRecording(poursuitMp4Path, true)) {
                    mIsRecording = true;
                    mCamera.setThumbnailPath(poursuitMp4Path, context);
                    if (callBack != null) {
                        callBack.onSuccess(0, 0, poursuitMp4Path);
                    }
                } else {
                    // A failed start still calls stopRecordLocalMp4 without a callback before the
                    // failure is reported.
                    stopRecordLocalMp4(null);
                    if (callBack != null) {
                        callBack.onFailure(0, 0, Integer.parseInt("10007"));
                    }
                }
            }
        });
        return 1;
    }

    @Override
    public int startRecordLocalMp4(final String path, final String fileName, final Context context, final int width, OperationDelegateCallBack callBack) {
        // width is not used; the call is the same as the four-argument form.
        return startRecordLocalMp4(path, fileName, context, callBack);
    }

    @Override
    public int stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        // 停止录像
        if (mCamera != null && mCamera.stopRecording()) {
            // Returns -1 when there is no camera or stopping fails, leaving mIsRecording
            // unchanged; returns 0 after a successful stop.
            mIsRecording = false;
            if (callBack != null) {
                callBack.onSuccess(0, 0, "10004");
            }
        } else {
            return -1;
        }
        return 0;
    }

    private void audioCloseCapature() {
        TuyaCameraSDK.audioCloseCapture();
    }

    private void audioOpenCapture() {
        // Capture is tagged with this instance's identity hash, matching the identity used in the
        // frame-data event.
        TuyaCameraSDK.audioOpenCaptureForTUTK("xxxxxx", 0, System.identityHashCode(this));
    }

    public void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
    }

    public void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
    }

    @Override
    public int snapshot(String path, Context context, ICameraP2P.PLAYMODE playMode, int width, OperationDelegateCallBack callBack) {
        // width is not used; the call is the same as the four-argument form.
        return snapshot(path, context, playMode, callBack);
    }

    @Override
    public int snapshot(String path, Context context, ICameraP2P.PLAYMODE playMode, OperationDelegateCallBack callBack) {
        if (mCamera == null) {
            return -1;
        }

        // The file is named by the current epoch milliseconds under path, e.g. "/snap" gives
        // "/snap/<millis>.png".
        String camareSnapshotPath = path + "/" + String.valueOf(System.currentTimeMillis()) + ".png";
        // The callback is completed from OnSnapshotComplete rather than by this method, so the
        // return value 0 only means the request was issued.
        mCamera.SetCameraListener(new CameraListener() {
            @Override
            public void OnSnapshotComplete() {
                if (callBack != null) {
                    callBack.onSuccess(0, 0, camareSnapshotPath);
                }
            }
        });
        // The channel follows the play mode: the live channel for LIVE, the playback channel for
        // PLAYBACK.
        if (playMode == ICameraP2P.PLAYMODE.LIVE) {
            mCamera.setSnapshot(context, mLiveChannelIndex, camareSnapshotPath);
        } else if (playMode == ICameraP2P.PLAYMODE.PLAYBACK) {
            mCamera.setSnapshot(context, mPlaybackChannelIndex, camareSnapshotPath);
        }

        return 0;
    }

    @Override
    @Deprecated
    public int snapshotSilence(String path, String param) {
        return 0;
    }

    @Override
    public void startPreview(int width, OperationDelegateCallBack callBack) {
        startPreview(callBack);
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        if (mCamera != null) {
            // Success is reported as soon as showing starts and the view is attached, without
            // waiting for frames; their arrival is signalled separately by
            // onreceiveFrameDataCallback.
            mCamera.startShow(mLiveChannelIndex, false, isRunSoft, false);
            if (mVideoView != null)
                mVideoView.attachCamera(mCamera, mLiveChannelIndex);
            if (callBack != null) {
                callBack.onSuccess(0, 0, "10002");
            }
        } else {
            if (callBack != null) {
                callBack.onFailure(0, 0, Integer.parseInt("10004"));
            }
        }

    }

    @Override
    public void connectPlayback() {
        // Once the playback channel is open this does nothing. Otherwise it asks, over the live
        // channel, to enter playback and queries the audio output format, QVGA setting and
        // definition; the answers arrive as onPlaybackEnterSuccess, onAudioOutFormat and
        // onDefinitionStatusCallback.
        if (!mIsPlaybackChanelOpenSuccess && mCamera != null) {
            mCamera.commandPlaybackChannelEnter(mLiveChannelIndex);
            mCamera.commandGetAudioOutFormatWithChannel(mLiveChannelIndex);
            mCamera.commandGetQVGAWithChannel(mLiveChannelIndex);
            mCamera.commandDefinitionQuery(mLiveChannelIndex);
        }
    }

    @Override
    public int stopPreview(OperationDelegateCallBack callBack) {
        if (mCamera != null) {
            // Only the live display stops and the view detaches; the connection and the playback
            // channel are left as they are.
            mCamera.stopShow(mLiveChannelIndex);
            if (mVideoView != null)
                mVideoView.deattachCamera();
            if (callBack != null) {
                callBack.onSuccess(0, 0, "10003");
            }
        }
        return 0;
    }

    @Override
    public void setMute(final PLAYMODE playMode, int isMute, OperationDelegateCallBack callBack) {
        if (mCamera == null)
            return;
        // isMute 1 mutes and any other value unmutes. When muting live audio during a talk, the
        // speaker route is kept so the talk still has it.
        if (playMode == ICameraP2P.PLAYMODE.LIVE) {
            int index = mLiveChannelIndex;
            if (isMute == 1) {
                mCamera.stopListening(index);
                mIsAudioPlaying = false;
                audioClose();
                if (!mIsTalking)
                    AudioRouteManager.disableSpeaker(getContext(), null);
            } else {
                mCamera.startListening(index, true);
                audioOpen();
                mIsAudioPlaying = true;
                AudioRouteManager.enableSpeaker(getContext());
            }
            isPreviewMute = isMute;
        } else if (playMode == ICameraP2P.PLAYMODE.PLAYBACK) {
            // Playback audio is heard on the playback channel, but the mute command goes to the
            // camera on the live channel index, like every other playback control.
            if (isMute == 1) {
                audioClose();
                AudioRouteManager.disableSpeaker(getContext(), null);
                mCamera.stopListening(mPlaybackChannelIndex);
                mIsAudioPlaying = false;
                mCamera.commandPlaybackMute(mLiveChannelIndex, true);
            } else {
                mCamera.startListening(mPlaybackChannelIndex, true);
                mCamera.commandPlaybackMute(mLiveChannelIndex, false);
                audioOpen();
                mIsAudioPlaying = true;
                AudioRouteManager.enableSpeaker(getContext());
            }
            isPlayBackMute = isMute;
        }
        if (callBack != null) {
            // The callback receives the requested value as a string, e.g. "1" after muting.
            callBack.onSuccess(0, 0, String.valueOf(isMute));
        }
    }

    @Override
    public int getMute(PLAYMODE playMode) {
        // Any mode other than LIVE reads the playback flag.
        if (ICameraP2P.PLAYMODE.LIVE == playMode) {
            return isPreviewMute;
        } else {
            return isPlayBackMute;
        }
    }

    /**
     * Toggled by setRecordMute; while true, listening runs even though the mode is muted, and
     * onDidRecvAudioOutput drops the received frames instead of playing them.
     */
    public boolean isRecordUnMute = false;

    @Override
    public void setRecordMute(PLAYMODE playMode) {
        // Acts only when the chosen mode is muted. Each call flips isRecordUnMute, starting
        // listening and audio on one call and stopping them on the next; both modes share the one
        // flag.
        if (playMode == ICameraP2P.PLAYMODE.LIVE) {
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
     * Start talk.
     */
    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        // Whether talk started is not known here; the result arrives later through
        // onStartChannelCallback, while speaker routing and capture start at once.
        startAudioCallback = callBack;
        if (mCamera != null) {
            mCamera.TK_startSendAudioChannel(mLiveChannelIndex);
            AudioRouteManager.enableSpeaker(getContext());
            audioOpenCapture();
        }

    }

    /**
     * Stop talk.
     */
    @Override
    synchronized public int stopAudioTalk(OperationDelegateCallBack callBack) {
        if (mCamera != null) {
            try {
                mCamera.TK_stopSendAudioChannel(mLiveChannelIndex);
                audioCloseCapature();
                // The speaker is released only when live preview is muted, so unmuted live audio
                // keeps playing through it.
                if (isPreviewMute == 1) {
                    AudioRouteManager.disableSpeaker(getContext(), null);
                }
                mIsTalking = false;
                if (callBack != null) {
                    callBack.onSuccess(0, 0, "10005");
                }
            } catch (Exception e) {
                AppLogger.e(TAG, "TK_stopSendAudioChannel exception");
            }
        }
        return -1;
    }

    @Override
    public void startPlayBack(int startTime, int endTime, int year, OperationDelegateCallBack callBack, OperationDelegateCallBack onCallBack) {
        if (mCamera != null) {
            startPlaybackCallback = callBack;
            stopPlaybackCallback = onCallBack;
            // The command goes over the live channel with the 12-byte buffer from
            // transformTimeBean2ByteArray; video later appears on the playback channel once
            // onPlaybackStartSuccess fires.
            mCamera.commandPlaybackStart2(mLiveChannelIndex, transformTimeBean2ByteArray(startTime, year, endTime));
        }
    }

    private void showPlaybackView() {
        try {
            // Success is reported only when a view exists to attach the playback channel to.
            mCamera.startShow(mPlaybackChannelIndex, false, isRunSoft, false);
            if (mVideoView != null) {
                mVideoView.attachCamera(mCamera, mPlaybackChannelIndex);
                if (startPlaybackCallback != null) {
                    startPlaybackCallback.onSuccess(0, 0, "10007");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        if (mCamera != null) {
            pausePlaybackCallback = callBack;
            // Sent on the live channel; the outcome arrives through onPlaybackPauseSuccess or
            // onPlaybackPauseFail.
            mCamera.commandPlaybackPause(mLiveChannelIndex);
        }
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        if (mCamera != null) {
            resumePlaybackCallback = callBack;
            // Sent on the live channel; the outcome arrives through onPlaybackResumeSuccess or
            // onPlaybackResumeFail.
            mCamera.commandPlaybackResume(mLiveChannelIndex);

        }
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        if (mCamera != null) {
            // Only the display stops here; the stored callback is completed when onPlaybackEnd
            // fires.
            stopPlaybackCallback = callBack;
            mCamera.stopShow(mPlaybackChannelIndex);
            if (mVideoView != null)
                mVideoView.deattachCamera();
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, int pindex, OperationDelegateCallBack callBack) {
        AppLogger.i(TAG, "requestPlaybackTimeSliceDataByDay year " + year + " month " + month + " day " + day + " page " + pindex);
        // Pages after the first return an empty success straight away to the passed callback.
        if (pindex > 0) {
            if (callBack != null) {
                callBack.onSuccess(0, 0, "");
            }
        } else {
            queryRecordDayCallback = callBack;
            if (mCamera != null) {
                // The day key is the year digits plus zero-padded month and day: month 3 and day 5
                // append "03" and "05". The answer arrives in onQueryPlaybackDataByDay.
                String dayKey = "" + year + (month < 10 ? "" + "0" + month : "" + month);
                mDayKey = (day < 10) ? dayKey + "0" + String.valueOf(day) : dayKey + String.valueOf(day);
                mCamera.commandQueryPlaybackDataByDay2(mLiveChannelIndex, year, month, day);
            }
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        AppLogger.i(TAG, "requestPlaybackTimeSliceDataByDay year " + year + " month " + month + " day " + day);
        // Same as the first page of the paged form, with no page handling.
        queryRecordDayCallback = callBack;
        if (mCamera != null) {
            String dayKey = "" + year + (month < 10 ? "" + "0" + month : "" + month);
            mDayKey = (day < 10) ? dayKey + "0" + String.valueOf(day) : dayKey + String.valueOf(day);
            mCamera.commandQueryPlaybackDataByDay2(mLiveChannelIndex, year, month, day);
        }
    }

    @Override
    public void queryEventRecordTimeSliceByDay(int year, int month, int day, int index, OperationDelegateCallBack callBack) {
        // Event slices are not queried; the callback gets an empty success at once.
        if (callBack != null) {
            callBack.onSuccess(0, 0, "");
        }
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        AppLogger.i(TAG, "requestPlaybackDayDateByMonth year " + year + " month " + month);
        queryRecordMonthCallback = callBack;
        if (mCamera != null) {
            // The key is the year digits plus zero-padded month, e.g. month 4 appends "04" and
            // month 11 appends "11"; the answer arrives in onQueryPlaybackDataByMonth.
            String key = "" + year + (month < 10 ? "" + "0" + month : "" + month);
            mMonthKey = key;
            mCamera.commandQueryPlaybackDataByMonth(mLiveChannelIndex, year, month);
        }
    }

    private byte[] transformTimeBean2ByteArray(int startTime, int year, int endTime) {
        // Layout: year at bytes 0-3, startTime at 4-7, endTime at 8-11, each little-endian;
        // startTime 256 puts 00 01 00 00 at offsets 4-7. The parameter order (start, year, end)
        // differs from the byte order.
        byte[] timeInfo = new byte[12];
        byte[] yearInfo = Packet.intToByteArray_Little(year);
        System.arraycopy(yearInfo, 0, timeInfo, 0, yearInfo.length);
        byte[] startTimeInfo = Packet.intToByteArray_Little(startTime);
        System.arraycopy(startTimeInfo, 0, timeInfo, 4, startTimeInfo.length);
        byte[] endTimeInfo = Packet.intToByteArray_Little(endTime);
        System.arraycopy(endTimeInfo, 0, timeInfo, 8, endTimeInfo.length);
        return timeInfo;
    }

    @Override
    public void isEchoData(boolean echo) {

    }

    @Override
    public void setEchoData(boolean echo) {

    }

    @Override
    public void receiveSpeakerEchoData(ByteBuffer pcm) {
        // Echo reference audio is forwarded only while talking; the full buffer capacity is
        // copied, so the buffer is expected to be full and positioned at 0, and send exceptions
        // are only printed.
        if (mIsTalking) {
            if (pcm == null) {
                return;
            }
            int pcmlength = pcm.capacity();
            AppLogger.i(TAG, "receiveSpeakerEchoData pcmlength " + pcmlength);
            byte[] pcmArr = new byte[pcmlength];
            pcm.get(pcmArr, 0, pcmArr.length);
            try {
                mCamera.TK_sendAecAudio(pcmArr, pcmlength, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void receiveSpeakerEchoDataV2(ByteBuffer pcm, int samplerate) {
        // Same path as receiveSpeakerEchoData; samplerate is only logged.
        if (mIsTalking) {
            if (pcm == null) {
                return;
            }
            int pcmlength = pcm.capacity();
            AppLogger.i(TAG, "receiveSpeakerEchoData pcmlength " + pcmlength + " sampleRate " + samplerate);
            byte[] pcmArr = new byte[pcmlength];
            pcm.get(pcmArr, 0, pcmArr.length);
            try {
                mCamera.TK_sendAecAudio(pcmArr, pcmlength, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
    public boolean isTalking() {
        return mIsTalking;
    }

    public void setSampleRateInHz(int sampleRateInHz) {
        // Format code 3 selects 16000 Hz; 0 and every other code give 8000 Hz.
        switch (sampleRateInHz) {
            case 0:
                mSamplerateinhz = 8000;
                break;
            case 3:
                mSamplerateinhz = 16000;
                break;
            default:
                mSamplerateinhz = 8000;
                break;
        }
    }

    @Override
    public String getMonthKey() {
        return mMonthKey;
    }

    @Override
    public String getDayKey() {
        return mDayKey;
    }

    @Override
    public void removeOnP2PCameraListener() {
        AppLogger.w(TAG, "removeOnP2PCameraListener ");
        // Unregisters the record added in the constructor; the listener set on mCamera stays in
        // place.
        TuyaCameraSDK.removeIOTCameraInfo(mCameraInfo);
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        if (mCamera != null) {
            mClaritycallBack = callBack;
            // The result comes through onDefinitionStatusCallback as "4", "2" or "-1".
            mCamera.commandDefinitionQuery(mLiveChannelIndex);
        }
    }

    @Override
    public void setVideoClarity(int supportType, OperationDelegateCallBack callBack) {
        int definition;
        if (mCamera != null) {
            mClaritycallBack = callBack;
            // supportType 2 requests NORMAL and any other value requests HD; e.g. 4 requests HD,
            // and the re-query after onDefinitionChangeCallback then reports "4".
            if (supportType == 2) {
                definition = 2;
            } else {
                definition = 1;
            }
            mCamera.commandDefinitionSetReq(mLiveChannelIndex, definition == 2 ? OnTutkCameraListener.ORDER_DEFINITION.NORMAL : OnTutkCameraListener.ORDER_DEFINITION.HD);
        }
    }

}
