/*
 * Plays cloud-stored message video and audio through the native camera SDK, using a fixed device
 * id and this object's identity hash to identify the device. The constructor loads the native
 * libraries. createCloudDevice then sets up the cloud, log and audio modules on a background
 * executor and creates the device, with this object receiving its frames. Play, pause, resume and
 * stop calls map onto SDK calls and report back through OperationCallBack with fixed request
 * codes. Decoded frames arrive in receiveFrameYUVData and receivePCMData, which pass them to the
 * listeners set by generateCloudCameraView and registorOnP2PCameraListener.
 */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.ITuyaLibLoader;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.security.load.TuyaLibraryLoader;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import com.calverex.smart.api.MicroContext;
import unnamed.AudioRouteHelper;
import unnamed.TaskExecutor;

public class TYCloudVideoPlayer implements IRegistorIOTCListener, IThingCloudVideo {

    private static final String TAG = TYCloudVideoPlayer.class.getName();
    /**
     * Reported as the session id in every pause, resume and stop callback, whatever session the
     * SDK actually uses.
     */
    private static final int SESSION_ID = 1;
    /**
     * Device id passed to every SDK call. createCloudDevice stores its devId in mDevID and leaves
     * this value unchanged.
     */
    private String mDid = "tuya-ipc-cloud-message";
    /**
     * Stays empty unless createCloudDevice finds a device bean for the given id; it is passed as
     * the product id to createDevice.
     */
    private String mPid = "";
    private String mDevID;
    /**
     * Request codes are sent as the second callback argument so a caller can tell the operations
     * apart; playVideo and playAudio do not use them.
     */
    private static final int REQUEST_VIDEO_PAUSE = 10001;
    private static final int REQUEST_VIDEO_RESUME = 10002;
    private static final int REQUEST_VIDEO_STOP = 10003;
    private static final int REQUEST_AUDIO_PAUSE = 10004;
    private static final int REQUEST_AUDIO_RESUME = 10005;
    private static final int REQUEST_AUDIO_STOP = 10006;

    private TuyaIOTCameraInfo mCameraInfo;
    private IRegistorIOTCListener monitorRegistorIOTCListener;
    private OnP2PCameraListener mOnP2PCameraListener;

    /**
     * False until the first PCM frame arrives, which only configures playback; nothing in this
     * class sets it back to false.
     */
    private boolean initAudioParams;
    private long curr;


    /**
     * Default loader used by the no-argument constructor; it hands each name to the secure library
     * loader.
     */
    public static final ITuyaLibLoader LOCAL_LIB_LOADER = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String name) throws UnsatisfiedLinkError, SecurityException {
            TuyaLibraryLoader.securityLoadLibrary(name);
        }
    };


    public TYCloudVideoPlayer(ITuyaLibLoader loader) {
        //camera库so包
        loadLibrariesOnce(loader);
    }

    /**
     * 配置依赖库
     *
     * @param loader
     */
    public static synchronized void loadLibrariesOnce(ITuyaLibLoader loader) {
        // Libraries load in a fixed sequence, from the codec libraries up to the camera SDK
        // library, which loads last. Every call loads them again, and synchronized keeps
        // concurrent constructors from interleaving.
        loader.loadLibrary("avutil");
        loader.loadLibrary("avcodec");
        loader.loadLibrary("avfilter");
        loader.loadLibrary("avformat");
        loader.loadLibrary("swresample");
        loader.loadLibrary("swscale");
        loader.loadLibrary("tuya_webrtc_apms");
        loader.loadLibrary("tuyaice");
        loader.loadLibrary("tymedia");
        loader.loadLibrary("TYCameraSDK");
    }

    public TYCloudVideoPlayer() {
        this(LOCAL_LIB_LOADER);
    }


    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener onDelegateP2PCameraListener) {
        // Builds fresh camera info each time, so a second call replaces mCameraInfo before it is
        // added to the SDK.
        mOnP2PCameraListener = onDelegateP2PCameraListener;
        InitCamera();
        TuyaCameraSDK.addIOTCameraInfo(mCameraInfo);
        TuyaCameraSDK.audioInit();
    }

    //删除监听
    @Override
    public void removeOnDelegateP2PCameraListener() {
        mOnP2PCameraListener = null;
        // mCameraInfo is only set by registorOnP2PCameraListener, so that call must come first for
        // a non-null value to be removed.
        TuyaCameraSDK.removeIOTCameraInfo(mCameraInfo);
    }

    @Override
    public void deinitCloudVideo() {
        // Both return codes are only logged; nothing is reported to the caller.
        int deinitRet = TuyaCameraSDK.deinitCloudModule();
        int destroyCameraRet = TuyaCameraSDK.destroyCamera(mDid, System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--", "deInit:" + deinitRet + "\t onDestroy:" + destroyCameraRet);
    }

    @Override
    public int getCloudVideoMute() {
        // The identity hash is the same value given to createDevice, which ties this call to this
        // instance's device.
        return TuyaCameraSDK.getMute(mDid, System.identityHashCode(this));
    }

    //设置静⾳
    @Override
    public void setCloudVideoMute(final int mute, final OperationDelegateCallBack callBack) {
        TuyaCameraSDK.setMute(mDid, mute, new OperationCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s, Object o) {
                L.d(TAG, "setMuteValue success");
                // A mute value of 0 means sound on: playback opens and audio is routed to the
                // speaker. Any other value closes playback and disables the speaker.
                if (mute == 0) {
                    TuyaCameraSDK.audioOpenPlayback();
                    AudioRouteHelper.enableSpeaker(MicroContext.getApplication());
                } else {
                    TuyaCameraSDK.audioClosePlayback();
                    AudioRouteHelper.disableSpeaker(MicroContext.getApplication(), null);
                }
                if (callBack != null) {
                    callBack.onSuccess(i, i1, s);
                }
            }

            @Override
            public void onFailure(int i, int i1, int i2, Object o) {
                L.d(TAG, "setMuteValue onFailure");
                if (callBack != null) {
                    callBack.onFailure(i, i1, i2);
                }
            }
        }, System.identityHashCode(this));

    }

    @Override
    public void createCloudDevice(final String cachePath, String devId, final OperationDelegateCallBack callBack) {
        mDevID = devId;
        // The product id is read on the calling thread before the background task starts, so the
        // task sees the updated mPid.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevID);
        if (null != deviceBean) {
            mPid = deviceBean.getProductId();
        }
        // SDK setup runs on the executor, so the method returns at once and the callback fires on
        // the executor thread. Playback calls made before it finishes find no device yet.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TuyaCameraSDK.initCloudModule(cachePath);
                TuyaCameraSDK.initLogModule();
                TuyaCameraSDK.audioLOG(1, 1, "");
                TuyaCameraSDK.audioInit();
                // A return of 0 means success. Any other value is passed as the third argument of
                // onFailure, with 0 for session and request.
                int createDeviceRet = TuyaCameraSDK.createDevice(mDid, mPid, TYCloudVideoPlayer.this, System.identityHashCode(TYCloudVideoPlayer.this));
                if (createDeviceRet == 0) {
                    if (null != callBack) {
                        callBack.onSuccess(0, 0, "");
                    }
                } else {
                    if (null != callBack) {
                        callBack.onFailure(0, 0, createDeviceRet);
                    }
                }
            }
        });
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener iRegistorIOTCListener) {
        // Receives every decoded video frame. Without it, frames also do not reach
        // mOnP2PCameraListener.
        monitorRegistorIOTCListener = iRegistorIOTCListener;
    }


    private void InitCamera() {
        mCameraInfo = new TuyaIOTCameraInfo();
        mCameraInfo.setObjCamera(TYCloudVideoPlayer.this);
        // The listener is held through a WeakReference, so the camera info does not keep this
        // player alive on its own.
        mCameraInfo.setIRegistorListener(new WeakReference<IRegistorIOTCListener>(TYCloudVideoPlayer.this));
    }

    private void getAudioParams(ThingAudioFrameInfo frameInfo) {
        // The sample rate comes from the first audio frame and the channel count is fixed at 1.
        TuyaCameraSDK.audioSetPlaybackParams(frameInfo.nSampleRate, 1);
        initAudioParams = true;
    }


    /******************************* video *******************************/

    //开始接收远程视频数据
    @Override
    public void playVideo(String account, int startTime, String fileID, final OperationCallBack operationCallBack, OperationCallBack messageStopCallBack) {
        // The return code is only logged. Success and stop are reported by the SDK through the two
        // callbacks passed in.
        int ret = TuyaCameraSDK.playVideoMessage(mDid, account, startTime, fileID, operationCallBack, messageStopCallBack, System.identityHashCode(this));
        L.e(TAG, "playVideo--ret:" + ret);
    }


    @Override
    public void pauseVideo(final OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.pauseVideoMessage(mDid, System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--", "pauseVideo:" + ret);

        // Reports synchronously from the SDK return code: 0 calls onSuccess, anything else calls
        // onFailure with the code as the error.
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_VIDEO_PAUSE, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_VIDEO_PAUSE, ret, this);
            }
        }
    }

    @Override
    public void resumeVideo(final OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.resumeVideoMessage(mDid, System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--", "resumeVideo:" + ret);
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_VIDEO_RESUME, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_VIDEO_RESUME, ret, this);
            }
        }
    }

    @Override
    public void stopVideo(final OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.stopVideoMessage(mDid, System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--", "stopVideo:" + ret);
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_VIDEO_STOP, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_VIDEO_STOP, ret, this);
            }
        }
    }

    /******************************* audio *******************************/

    //开始接收远程音频数据
    @Override
    public void playAudio(String account, int startTime, String fileID, final OperationCallBack operationCallBack, OperationCallBack messageStopCallBack) {

        // The SDK return value is ignored, and audioOpen runs whether or not starting succeeded.
        TuyaCameraSDK.playAudioMessage(mDid, account, startTime, fileID, operationCallBack, messageStopCallBack, System.identityHashCode(this));
        audioOpen();
    }

    @Override
    public void resumeAudio(final OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.resumeAudioMessage(mDid, System.identityHashCode(this));
        // Playback reopens and the speaker is re-enabled even when resuming fails.
        audioOpen();

        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_AUDIO_RESUME, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_AUDIO_RESUME, ret, this);
            }
        }
    }

    @Override
    public void stopAudio(final OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.stopAudioMessage(mDid, System.identityHashCode(this));
        audioClose();

        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_AUDIO_STOP, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_AUDIO_STOP, ret, this);
            }
        }
    }

    @Override
    public void pauseAudio(final OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.pauseAudioMessage(mDid, System.identityHashCode(this));
        // Closes native playback but leaves the speaker route in place, unlike setCloudVideoMute
        // with a nonzero value.
        audioClose();

        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_AUDIO_PAUSE, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_AUDIO_PAUSE, ret, this);
            }
        }
    }

    public void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
        AudioRouteHelper.enableSpeaker(MicroContext.getApplication());
    }

    @Override
    public void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
    }

    /**
     * 接受视频数据
     *
     * @param sessionId
     * @param frameYBuffer
     * @param frameUBuffer
     * @param frameVBuffer
     * @param frameInfo
     * @param object
     */
    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer frameYBuffer, ByteBuffer frameUBuffer, ByteBuffer frameVBuffer, ThingVideoFrameInfo frameInfo, Object object) {
        L.d(TAG, "receiveFrameYUVData nProgress " + frameInfo.nProgress + " Duration " + frameInfo.nDuration);
        // Forwarding to mOnP2PCameraListener is nested inside this check, so both listeners must
        // be set for it to get frames.
        if (null != monitorRegistorIOTCListener) {
            monitorRegistorIOTCListener.receiveFrameYUVData(sessionId, frameYBuffer, frameUBuffer, frameVBuffer, frameInfo, object);
            if (null != mOnP2PCameraListener) {
                // The frame info is unpacked into separate values: size, rate, key-frame flag,
                // timestamp, progress and duration.
                mOnP2PCameraListener.onReceiveFrameYUVData(sessionId, frameYBuffer, frameUBuffer, frameVBuffer, frameInfo.nWidth, frameInfo.nHeight, frameInfo.nFrameRate, frameInfo.nIsKeyFrame, frameInfo.nTimeStamp, frameInfo.nProgress, frameInfo.nDuration, object);
            }
        }
    }


    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcmDataBuffer, ThingAudioFrameInfo frameInfo, Object object) {
        // the first frame only configures playback parameters
        if (!initAudioParams) {
            // The first frame is dropped after setting the playback parameters, and all later
            // frames are played.
            getAudioParams(frameInfo);
            return;
        }

        if (null == pcmDataBuffer) {
            return;
        }
        // Copies the whole backing capacity, not the remaining bytes. For example, a 640-byte
        // buffer yields a 640-byte array passed with length 640.
        int capacity = pcmDataBuffer.capacity();
        byte[] data = new byte[capacity];
        pcmDataBuffer.get(data, 0, capacity);
        TuyaCameraSDK.playAudioFrame(data, capacity);
        // The listener only gets frame metadata, never the PCM bytes, and is skipped when
        // frameInfo is null.
        if (null != mOnP2PCameraListener && null != frameInfo) {
            mOnP2PCameraListener.onReceiveAudioBufferData(frameInfo.nSampleRate, frameInfo.nChannelNum, frameInfo.nBitWidth, frameInfo.nTimeStamp, frameInfo.progress, frameInfo.duration);
        }
    }

    /**
     * Session status changes are ignored.
     */
    @Override
    public void onSessionStatusChanged(Object o, int i, int i1) {

    }

}
