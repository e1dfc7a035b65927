/*
 * Implements ICameraP2P as a camera with no real device behind it. Many calls either answer their
 * callbacks at once with fixed values or only log, while video comes from a configured URL and key
 * played through TuyaCameraSDK's video-message calls. createDevice stores that URL and key and
 * runs native setup on the P2PThreadManager worker; connect then only sets sessionId, and
 * startPreview or startPlayBack begin playback, with startPreview restarting itself through
 * loopPlay. Decoded frames arrive in receiveFrameYUVData and go to the view given to
 * generateCameraView, and once per timestamp to the OnP2PCameraListener; PCM audio goes to the
 * native player. Every native call pairs the fixed mDid with System.identityHashCode(this), so one
 * instance's create, play, record and destroy calls share that key.
 */
package com.tuya.smart.camera.ipccamerasdk.virtual;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ISpeakerEchoProcessor;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.http.IHttpProxy;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.ThingSdk;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

import unnamed.AudioRouteUtils;
import unnamed.CameraNetworkUtils;
import unnamed.CameraSdkInitializer;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.camera.utils.L;
import unnamed.P2PThreadManager;

@Keep
public class TuyaVirtualCamera implements IRegistorIOTCListener, ICameraP2P {
    public static final String TAG = "TuyaVirtualCamera";

    /**
     * -1 means not connected and 1111 means connected; both connect methods set 1111, while
     * disconnect, destroyP2P and deAllModules reset it to -1. isConnecting looks only at the sign,
     * and most callbacks receive this value as their session argument.
     */
    public int sessionId = -1;
    /**
     * Fixed key passed to every TuyaCameraSDK call; createDevice registers the native device under
     * it. If it were null, getVideoBitRateKbps would return 0, stopRecordLocalMp4 would return -1
     * and destroyP2P would skip native teardown.
     */
    public String mDid = "tuya-ipc-virtual-device";
    public String mPid = "";

    /**
     * Set only by the local recording and talk methods here, and by loopPlay; no audio or network
     * state feeds them.
     */
    public boolean mIsRecording;
    public boolean mIsTalking;
    public boolean isConnecting;

    /**
     * Filled when a recording starts successfully and cleared by stopRecordLocalMp4, which inserts
     * videoPath into the media album first.
     */
    public String videoPath;
    public String thumbPath;

    public OnP2PCameraListener mOnP2PCameraListener;
    /**
     * Held weakly so this camera does not keep the view alive; once the view is collected,
     * receiveFrameYUVData forwards nothing.
     */
    public WeakReference<IRegistorIOTCListener> monitorRegistorIOTCListenerWeak;
    public TuyaIOTCameraInfo mCameraInfo;

    /**
     * mDayKey is written by both queryRecordTimeSliceByDay methods; no method here assigns
     * mMonthKey, so getMonthKey returns whatever it was last set to, initially empty.
     */
    public String mDayKey = "";
    public String mMonthKey = "";
    public String mInitString = "";

    public String mDevID;

    /**
     * Frame-timestamp tracker for receiveFrameYUVData: 0 before the first frame, then the
     * timestamp last passed to mOnP2PCameraListener.
     */
    public long curr = 0;
    /**
     * The last ConfigCameraBean given to createDevice, stored even when it is null.
     */
    public ConfigCameraBean mBean;
    /**
     * videoUrl and encryptKey stay empty until createDevice(callback, bean) fills them; while
     * either is empty, startPreview and startPlayBack fail at once with -1111.
     */
    public String videoUrl = "";
    public String encryptKey = "";

    /**
     * CameraSdkInitializer.init runs before getAPIVersion queries TuyaCameraSDK, and the version
     * is then sent to StateServiceUtil's log.
     */
    public TuyaVirtualCamera() {
        CameraSdkInitializer.init();
        StateServiceUtil.sendIPCSDKVisionLog(getAPIVersion());
    }

    /**
     * Nothing here records that this has already run, so each createDevice call repeats the whole
     * sequence; the lock on the class keeps two instances from running it at the same time.
     */
    public void initNativeOnce() {
        synchronized (TuyaVirtualCamera.class) {
            L.debug(TAG, "initNativeOnce " + Thread.currentThread().getName());
            // Needs ThingSdk.getApplication() to be non-null, so the app-level SDK must already be
            // initialised before createDevice runs this.
            TuyaCameraSDK.initCloudModule(ThingSdk.getApplication().getCacheDir().getPath());
            // The log module and audio are set up after the cloud module has its cache path;
            // audioInit is also called again by setMute and registorOnP2PCameraListener.
            TuyaCameraSDK.initLogModule();
            TuyaCameraSDK.audioLOG(1, 1, "");
            TuyaCameraSDK.audioInit();
        }
    }

    /**
     * Deprecated and empty; playback starts through startPlayBack instead.
     */
    @Override
    @Deprecated
    public void connectPlayback() {
    }

    /**
     * Downloads cannot be paused here, so the callback gets the fixed failure -1111 at once, on
     * the caller's thread.
     */
    @Override
    public void pausePlayBackDownload(OperationDelegateCallBack operateCallBack) {
        L.debug(TAG, "pausePlayBackDownload ret...");
        if (operateCallBack != null) {
            operateCallBack.onFailure(sessionId, 0, -1111);
        }
    }

    /**
     * Same fixed -1111 failure as pausePlayBackDownload.
     */
    @Override
    public void resumePlayBackDownload(OperationDelegateCallBack operateCallBack) {
        L.debug(TAG, "resumePlayBackDownload ...");
        if (operateCallBack != null) {
            operateCallBack.onFailure(sessionId, 0, -1111);
        }
    }

    /**
     * Only logs; the callback is never called, so callers must not wait for it.
     */
    @Override
    public void cancelDownloadAlbumFile(OperationDelegateCallBack operateCallBack) {
        L.debug(TAG, "virtual not support cancelDownloadAlbumFile");
    }

    /**
     * Only logs; responser is never called.
     */
    @Override
    public void switchChannel(final int channel, final OperationDelegateCallBack responser) {
        L.debug(TAG, "virtual not support switchChannel");
    }

    /**
     * Reads the current bitrate from the native player keyed by mDid and this instance's identity
     * hash; returns 0 when mDid is null.
     */
    @Override
    public double getVideoBitRateKbps() {
        L.debug(TAG,"getVideoBitRateKbps " + this.mDid);
        if (mDid != null) {
            double videoBitRate = TuyaCameraSDK.getInstantaneousBitRateKBps(mDid, System.identityHashCode(this));
            return videoBitRate;
        }
        return 0;
    }

    /**
     * Empty, so native session changes never alter sessionId; only connect, disconnect, destroyP2P
     * and deAllModules do.
     */
    @Override
    public synchronized void onSessionStatusChanged(Object obj, final int status, int errorCode) {
    }

    /**
     * The echo-processor and echo-data methods are empty; the virtual camera has no talk path for
     * them to act on.
     */
    @Override
    public void registerSpeakerEchoProcessor(ISpeakerEchoProcessor processor) {

    }

    @Override
    public void unregisterSpeakerEchoProcessor() {

    }

    @Override
    public void setEchoData(boolean isEchoData) {

    }

    @Override
    public void isEchoData(boolean isEchoData) {

    }

    /**
     * Frames are forwarded only while a view from generateCameraView is still reachable; without
     * one, even mOnP2PCameraListener receives nothing. Synchronized so curr is read and updated by
     * one frame at a time.
     */
    @Override
    public synchronized void receiveFrameYUVData(int sessionId, final ByteBuffer yBuffer, final ByteBuffer uBuffer, final ByteBuffer vBuffer, final ThingVideoFrameInfo frameInfo, Object obj) {
        boolean monitorRegisterIOTCListener = false;
        IRegistorIOTCListener monitorListener = monitorRegistorIOTCListenerWeak != null ? monitorRegistorIOTCListenerWeak.get() : null;
        if (monitorListener != null) {
            monitorRegisterIOTCListener = true;
        }
        // Logs the listener state once, for the first frame, then moves curr off 0 so the log is
        // not repeated.
        if (curr == 0) {
            L.debug(TAG, "receiveFrameYUVData monitorRegisterIOTCListener =" + monitorRegisterIOTCListener + " mOnP2PCameraListener =" + mOnP2PCameraListener);
            curr++;
        }
        if (monitorRegisterIOTCListener) {
            // The reference read once above is used here, so the view cannot be collected between
            // the check and the call.
            monitorListener.receiveFrameYUVData(sessionId, yBuffer, uBuffer, vBuffer, frameInfo, obj);
            // The view receives every frame, but the listener receives each timestamp once: frames
            // stamped 100, 100, 133 reach the view three times and the listener twice, for 100 and
            // 133.
            if (curr == -1 || curr != frameInfo.getTimeStamp()) {
                curr = frameInfo.getTimeStamp();

                if (mOnP2PCameraListener != null) {
                    L.debug(TAG, "receiveFrameYUVData timestamp " + frameInfo.getTimeStamp() + mOnP2PCameraListener.toString());
                    mOnP2PCameraListener.onReceiveFrameYUVData(sessionId, yBuffer, uBuffer, vBuffer, frameInfo.getWidth(), frameInfo.getHeight(), frameInfo.getFrameRate(), frameInfo.getIsKeyFrame(), frameInfo.getTimeStamp(),
                            frameInfo.getProgress(), frameInfo.getDuration(), obj);
                } else {
                    L.debug(TAG, "receiveFrameYUVData timestamp " + frameInfo.getTimeStamp() + ", mOnP2PCameraListener is null");
                }
            }
        }
    }

    /**
     * Set by getAudioParams on the first PCM frame; no method here resets it, so playback
     * parameters are set once per instance.
     */
    public boolean initAudioParams;

    /**
     * The first call only configures the native player from that frame's info and returns without
     * playing it; later frames are copied out and played.
     */
    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcm, ThingAudioFrameInfo frameInfo, Object obj) {
        if (!initAudioParams) {
            getAudioParams(frameInfo);
            return;
        }
        if (pcm == null) return;
        // Copies capacity() bytes starting at the buffer's current position, so the buffer must be
        // at position 0 with its whole capacity filled, or get throws BufferUnderflowException.
        int limit = pcm.capacity();
        byte[] pcmData = new byte[limit];
        pcm.get(pcmData,0, limit);
        TuyaCameraSDK.playAudioFrame(pcmData,limit);
        // The listener receives only the frame's metadata, not the samples; frames with null
        // frameInfo are played but not reported.
        if (mOnP2PCameraListener != null) {
            if (frameInfo != null)
                mOnP2PCameraListener.onReceiveAudioBufferData(frameInfo.getSampleRate(), frameInfo.getChannelNum(), frameInfo.getBitWidth(), frameInfo.getTimeStamp(), frameInfo.getProgress(), frameInfo.getDuration());
        }
    }

    /**
     * Tears everything down inline on the calling thread: cloud module, native camera, then the
     * P2PThreadManager worker. Work posted to the worker afterwards by destroyP2P or createDevice
     * depends on that manager's behaviour after shutdown.
     */
    @Override
    public void deAllModules() {
        final int deinitResult = TuyaCameraSDK.deinitCloudModule();
        final int destroyResult = TuyaCameraSDK.destroyCamera(mDid, System.identityHashCode(this));
        L.error(TAG, "deInit:" + deinitResult + "\t onDestroy:" + destroyResult);
        P2PThreadManager.getInstance().shutdown();
        sessionId = -1;
    }

    /**
     * Switches the system audio route between speaker and earpiece through AudioRouteUtils, using
     * the application context from ThingSdk.
     */
    @Override
    public void setLoudSpeakerStatus(boolean open) {
        if (open) {
            AudioRouteUtils.enableSpeaker(ThingSdk.getApplication());
        } else {
            AudioRouteUtils.disableSpeaker(ThingSdk.getApplication());
        }
    }

    /**
     * Native teardown is posted to the worker, but mInitString and sessionId are reset at once on
     * the caller's thread, so isConnecting returns false before the native camera is destroyed.
     */
    @Override
    public void destroyP2P() {
        if (mDid != null) {
            P2PThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    TuyaCameraSDK.audioUninit();
                    TuyaCameraSDK.destroyCamera(mDid, System.identityHashCode(TuyaVirtualCamera.this));
                    L.debug(TAG, "destroyCamera " + mDid);
                    destroyCameraView();
                    // Drops this instance from P2PThreadManager as the task's last step, after the
                    // native camera is gone.
                    P2PThreadManager.getInstance().remove(TuyaVirtualCamera.this);
                }
            });
        }
        mInitString = null;
        sessionId = -1;
    }

    /**
     * 设置日志路径
     *
     * @param logFilePath 日志文件路径
     */
    @Deprecated
    public void setLogPath(String logFilePath) {
        TuyaCameraSDK.setLogPath(logFilePath);
    }

    /**
     * Compares by reference; only the listener currently stored is removed, and any other object
     * is ignored.
     */
    @Override
    public void removeOnP2PCameraListener(AbsP2pCameraListener responser) {
        if (mOnP2PCameraListener == responser) {
            removeOnP2PCameraListener();
        } else {
            L.debug(TAG, "removeOnP2PCameraListener ignore");
        }

    }

    /**
     * Deprecated and empty; muting goes through setMute.
     */
    @Deprecated
    @Override
    public void setRecordMute(PLAYMODE mode) {
    }

    /**
     * The mode argument is not used; the mute state is read from the native player for this
     * instance.
     */
    @Override
    public int getMute(PLAYMODE mode) {
        int mute = TuyaCameraSDK.getMute(mDid, System.identityHashCode(this));
        return mute;
    }

    /**
     * Calls audioInit first so the native audio layer is ready before the mute change; the result
     * comes back through the OperationCallBack.
     */
    @Override
    public void setMute(final PLAYMODE mode, final int value, final OperationDelegateCallBack responser) {
        TuyaCameraSDK.audioInit();

        final String id = mDid;
        TuyaCameraSDK.setMute(id, value, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                L.debug(TAG, "setMuteValue success ===" + value);
                // A value of 0 opens native playback and routes audio to the app; any other value
                // closes both. The responser receives the value as a string, for example "1".
                if (value == 0) {
                    audioOpen();
                } else {
                    audioClose();
                }
                if (responser != null) {
                    responser.onSuccess(sessionId, requestId, String.valueOf(value));
                }
                StateServiceUtil.uploadCameraLog(0, "mute");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                L.debug(TAG, "setMuteValue onFailure " + errCode);
                if (responser != null) {
                    responser.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "mute");
            }
        }, System.identityHashCode(this));
    }

    /**
     * audioOpen and audioClose pair the native playback switch with the matching system
     * audio-route change, in that order.
     */
    public void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
        AudioRouteUtils.openAudio(ThingSdk.getApplication());
    }

    public void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
        AudioRouteUtils.closeAudio(ThingSdk.getApplication(), null);
    }

    @Override
    public void deletePlaybackDataByDay(final String day, final OperationDelegateCallBack success, final OperationDelegateCallBack fail) {
        L.debug(TAG, "deletePlaybackDataByDay ...");
        // Reports the fixed failure -1111 at once; nothing is deleted.
        if (success != null) {
            // Deletion is not supported. The failure goes to the success callback, or to fail
            // when no success callback is given.
            success.onFailure(sessionId, 0, -1111);
        } else if (fail != null) {
            fail.onFailure(sessionId, 0, -1111);
        }
    }

    /**
     * Always reports clarity "4", whatever setVideoClarity was last given.
     */
    @Override
    public void getVideoClarity(OperationDelegateCallBack responser) {
        L.debug(TAG, "getVideoClarity ...");
        if (responser != null) {
            String clarity = String.valueOf(4);
            responser.onSuccess(sessionId, 0, clarity);
        }
    }

    /**
     * Echoes the requested definition back as success without applying it to the stream.
     */
    @Override
    public void setVideoClarity(int definition, OperationDelegateCallBack responser) {
        L.debug(TAG, "setVideoClarity ...");
        if (responser != null) {
            responser.onSuccess(sessionId, 0, definition + "");
        }
    }

    /**
     * Asks the native layer to download one playback event image into folder/fileName; results
     * arrive through the OperationCallBack.
     */
    @Override
    public void downloadPlaybackEventImage(int index, int channel, String folder, String fileName, final OperationDelegateCallBack callback) {
        int ret = TuyaCameraSDK.downloadPlaybackImage(mDid, sessionId, index, channel, folder, fileName, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                L.debug(TAG, "SD Card DownLoad Stop succeeded");
                if (callback != null) {
                    callback.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                L.debug(TAG, "SD Card DownLoad Stop failed");
                if (callback != null) {
                    callback.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        L.debug(TAG, "downloadPlaybackEventImage ret..." + ret);
        // A non-zero return from the start call is also reported as a failure to the callback.
        if (ret != 0 && callback != null) {
            callback.onFailure(sessionId, 0, ret);
        }
    }

    /**
     * Builds a yyyyMMdd day key by zero-padding month and day below 10, so month 3 and day 7
     * become "03" and "07" after the year digits, and stores it in mDayKey before answering.
     */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, int type, OperationDelegateCallBack callback) {
        if (callback != null) {
            StringBuilder monthBuilder = new StringBuilder();
            monthBuilder.append(String.valueOf(year));
            if (month < 10) {
                monthBuilder.append("0").append(month);
            } else {
                monthBuilder.append(String.valueOf(month));
            }
            String currentMonthKey = monthBuilder.toString();
            StringBuilder dayBuilder = new StringBuilder();
            dayBuilder.append(currentMonthKey);
            if (day < 10) {
                dayBuilder.append("0").append(day);
            } else {
                dayBuilder.append(String.valueOf(day));
            }

            mDayKey = dayBuilder.toString();

            // a positive type yields an empty result
            StringBuilder jsonBuilder = new StringBuilder();
            if (type <= 0) {
                // For type 0 or below, the answer is one item of type 0 whose startTime and
                // endTime are both 0.
                jsonBuilder.append("{\"count\":1,\"items\":[{\"type\":0,\"startTime\":0,\"endTime\":");
                jsonBuilder.append(0).append("}]}");
            }
            String json = jsonBuilder.toString();
            callback.onSuccess(sessionId, 0, json);
        }
    }

    /**
     * Always answers success with an empty string; no event slices exist.
     */
    @Override
    public void queryEventRecordTimeSliceByDay(int year, int month, int day, int type, OperationDelegateCallBack responser) {
        if (responser != null) {
            responser.onSuccess(sessionId, 0, "");
        }
    }

    /**
     * Same day-key building as the overload with a type, but the single item always has type 1 and
     * spans 0 to 0.
     */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callback) {
        if (callback != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf(year));
            if (month < 10) {
                builder.append("0").append(month);
            } else {
                builder.append(String.valueOf(month));
            }
            String currentMonthKey = builder.toString();
            StringBuilder dayBuilder = new StringBuilder();
            dayBuilder.append(currentMonthKey);
            if (day < 10) {
                dayBuilder.append("0").append(day);
            } else {
                dayBuilder.append(String.valueOf(day));
            }
            mDayKey = dayBuilder.toString();
            String json = "{\"count\":1,\"items\":[{\"type\":1,\"startTime\":0,\"endTime\":" +
                    0 + "}]}";
            callback.onSuccess(sessionId, 0, json);
        }
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callback) {
        if (callback != null) {
            // The date comes from the device clock in the default time zone; Calendar.MONTH counts
            // from 0, hence the +1.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH) + 1;
            // Only the current month reports a record day: today, unpadded, such as
            // {"DataDays":["7"]}. For any other month the list is empty.
            if (year == curYear && month == curMonth) {
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                callback.onSuccess(sessionId, 0, "{\"DataDays\":[\"" + day + "\"]}");
            } else {
                callback.onSuccess(sessionId, 0, "{\"DataDays\":[]}");
            }
        }
    }

    /**
     * Album deletion, index query and album download are not supported; these only log and never
     * call their callbacks.
     */
    @Override
    public void deleteAlbumFile(String Id, String fileName, OperationDelegateCallBack sucOperationDelegateCallBack, OperationDelegateCallBack failOperationDelegateCallBack) {
        L.debug(TAG, "virtual not support deleteAlbumFile");
    }

    @Override
    public void queryAlbumFileIndex(final String startTime, OperationDelegateCallBack successResponser) {
        L.debug(TAG, "virtual not support queryAlbumFileIndex");
    }

    @Override
    public void startDownloadAlbumFile(final String folder, String fileName, String fileUuId, final boolean needSendToAlbum, OperationDelegateCallBack success, final ProgressCallBack progress, FileDownLoadProgressCallBack fileProgress, FileDownloadFinishCallBack fileFinish) {
        L.debug(TAG, "virtual not support startDownloadAlbumFile");
    }

    /**
     * Returns -1 without calling back when mDid is null. Otherwise, on 0 the finished file at
     * videoPath is inserted into the album and its path goes to the callback; on failure the error
     * code does. Either way the recording flag and both paths are cleared.
     */
    @Override
    public int stopRecordLocalMp4(OperationDelegateCallBack callback) {
        int ret = -1;
        if (mDid != null) {
            ret = TuyaCameraSDK.stopRecordLocalMp4(mDid, System.identityHashCode(TuyaVirtualCamera.this));
            if (ret == 0) {
                L.debug(TAG, "stopRecordLocalMp4 success");
                mIsRecording = false;
                String completePath = new MediaScannerUtils(ThingSdk.getApplication()).insertToAlbum(videoPath, "video/mp4");
                if (callback != null) {
                    callback.onSuccess(sessionId, 0, completePath);
                }
                videoPath = null;
                thumbPath = null;
            } else {
                L.debug(TAG, "stopRecordLocalMp4 failure " + ret);
                mIsRecording = false;
                videoPath = null;
                thumbPath = null;
                if (callback != null) {
                    callback.onFailure(sessionId, 0, ret);
                }
            }
        }
        return ret;
    }

    @Override
    public String getDayKey() {
        return mDayKey;
    }

    @Override
    public String getMonthKey() {
        return mMonthKey;
    }

    /**
     * Checks that both names are given, creates the folder if needed, normalises the names, then
     * starts native recording with a thumbnail beside the video.
     */
    @Override
    public int startRecordWithFilePath(String folderPath, String fileName, OperationDelegateCallBack callback) {
        // These early failures report -1 with session 0 and skip the uploadCameraLog call made at
        // the end.
        if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(fileName)) {
            L.error(TAG, "record failed : folderPath or fileName is null");
            if (callback != null) {
                callback.onFailure(0, 0, -1);
            }
            return -1;
        }

        File recordFile = new File(folderPath);
        if (!recordFile.exists()) {
            boolean result = recordFile.mkdirs();
            if (!result) {
                L.error(TAG, "recordPath create the directory fail, videoPath is " + videoPath);
                if (callback != null) {
                    callback.onFailure(0, 0, -1);
                }
                return -1;
            }
        }

        int recordRet = -1;
        if (!fileName.endsWith(".mp4")) {
            //如果文件的名字不是以.mp4后缀结尾的，则需要加上.mp4后缀
            fileName += ".mp4";
        }
        if (!folderPath.endsWith("/")) {
            //如果文件夹的路径不是以/结尾的，则需要加上/
            folderPath += "/";
        }

        // For folderPath "/sdcard/rec" and fileName "clip", the video becomes
        // "/sdcard/rec/clip.mp4" and the thumbnail "/sdcard/rec/clip.jpg"; replace changes every
        // ".mp4" in the name.
        String imageName = fileName.replace(".mp4", ".jpg");
        recordRet = TuyaCameraSDK.startRecordLocalMp4(mDid, folderPath, fileName, imageName, System.identityHashCode(TuyaVirtualCamera.this));
        if (recordRet == 0) {
            L.debug(TAG, "startRecordLocalMp4 success");
            mIsRecording = true;
            // Success reports thumbPath, not the video path, to the callback.
            thumbPath = folderPath + imageName;
            videoPath = folderPath + fileName;
            if (callback != null) {
                callback.onSuccess(sessionId, 0, thumbPath);
            }
        } else {
            L.debug(TAG, "startRecordLocalMp4 failure " + recordRet);
            if (callback != null) {
                callback.onFailure(sessionId, 0, recordRet);
            }
        }

        // Logged for both outcomes of the native start call.
        StateServiceUtil.uploadCameraLog(recordRet, "record");
        return recordRet;
    }

    /**
     * Delegates with tempRate 0.
     */
    @Override
    public int startRecordLocalMp4(final String Id, final String fileName, final Context context, OperationDelegateCallBack callback) {
        return startRecordLocalMp4(Id, fileName, context, 0, callback);
    }

    /**
     * Id is used as the directory prefix and joined directly to the names, so it must already end
     * with a separator; fileName gets ".mp4" and ".jpg" appended without checking for an existing
     * suffix.
     */
    @Override
    public int startRecordLocalMp4(String Id, String fileName, Context context, int tempRate, OperationDelegateCallBack callback) {
        int ret = -1;
        String thumbnailName = fileName + ".jpg";
        String recordName = fileName + ".mp4";
        ret = TuyaCameraSDK.startRecordLocalMp4V1(mDid, Id, recordName, thumbnailName, tempRate, System.identityHashCode(TuyaVirtualCamera.this));
        if (ret == 0) {
            L.debug(TAG, "startRecordLocalMp4 success");
            mIsRecording = true;
            thumbPath = Id + thumbnailName;
            videoPath = Id + recordName;
            if (callback != null) {
                callback.onSuccess(sessionId, 0, thumbPath);
            }
        } else {
            L.debug(TAG, "startRecordLocalMp4 failure " + ret);
            if (callback != null) {
                callback.onFailure(sessionId, 0, ret);
            }
        }
        StateServiceUtil.uploadCameraLog(ret, "record");
        return ret;
    }

    /**
     * No audio is captured or sent; this only reports success and sets the talking flag.
     */
    @Override
    public void startAudioTalk(OperationDelegateCallBack responser) {
        L.debug(TAG, "startAudioTalk start");
        if (responser != null) {
            responser.onSuccess(sessionId, 0, "");
        }
        mIsTalking = true;
    }

    @Override
    public int stopAudioTalk(OperationDelegateCallBack responser) {
        L.debug(TAG, "stopAudioTalk onSuccess");
        if (responser != null) {
            responser.onSuccess(sessionId, 0, "");
        }
        mIsTalking = false;
        // Returns 0, matching the success given to the callback.
        return 0;
    }

    /**
     * Echoes the requested speed as success; the native player's speed is not changed.
     */
    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack successDelegateCallBack) {
        L.debug(TAG, "setPlayBackSpeed virtual...");
        if (successDelegateCallBack != null) {
            successDelegateCallBack.onSuccess(sessionId, 0, speed + "");
        }
    }

    /**
     * pausePlayBack and resumePlayBack call the native pause or resume for this instance and
     * report "SUCCESS" when it returns 0, or the native code otherwise.
     */
    @Override
    public void pausePlayBack(final OperationDelegateCallBack OperationDelegateCallBack) {
        L.debug(TAG, "pausePlayBack ...");
        final int ret = TuyaCameraSDK.pauseVideoMessage(mDid, System.identityHashCode(TuyaVirtualCamera.this));
        L.error(TAG, "pauseVideo:" + ret);
        if (OperationDelegateCallBack != null) {
            if (ret == 0) {
                OperationDelegateCallBack.onSuccess(sessionId, 0, "SUCCESS");
            } else {
                OperationDelegateCallBack.onFailure(sessionId, 0, ret);
            }
        }
    }

    @Override
    public void resumePlayBack(final OperationDelegateCallBack OperationDelegateCallBack) {
        L.debug(TAG, "resumePlayBack ...");
        final int ret = TuyaCameraSDK.resumeVideoMessage(mDid, System.identityHashCode(TuyaVirtualCamera.this));
        L.error(TAG, "resumeVideo:" + ret);
        if (OperationDelegateCallBack != null) {
            if (ret == 0) {
                OperationDelegateCallBack.onSuccess(sessionId, 0, "SUCCESS");
            } else {
                OperationDelegateCallBack.onFailure(sessionId, 0, ret);
            }
        }
    }

    /**
     * Uses the same stopVideoMessage call as stopPreview, so either one stops whatever video is
     * playing.
     */
    @Override
    public void stopPlayBack(final OperationDelegateCallBack OperationDelegateCallBack) {
        L.debug(TAG, "stopPlayback ...");
        // The result is logged and passed to the callback.
        final int ret = TuyaCameraSDK.stopVideoMessage(mDid, System.identityHashCode(TuyaVirtualCamera.this));
        L.debug(TAG, "stopVideo:" + ret);
        if (OperationDelegateCallBack != null) {
            if (ret == 0) {
                OperationDelegateCallBack.onSuccess(sessionId, 0, "SUCCESS");
            } else {
                OperationDelegateCallBack.onFailure(sessionId, 0, ret);
            }
        }
    }

    /**
     * Ignored; the video URL is fetched by the native layer without this proxy.
     */
    @Override
    public void setHttpProxy(IHttpProxy proxy) {
        L.debug(TAG, "virtual not support setHttpProxy");

    }

    /**
     * configData must hold at least one element or configData[0] throws. This path never sets
     * videoUrl or encryptKey, so previews fail until those fields are set some other way.
     */
    @Deprecated
    @Override
    public void createDevice(OperationDelegateCallBack callback, final int token, final String... configData) {
        mDevID = configData[0];
        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                initNativeOnce();
                // Unlike the bean overload, the device lookup runs on the worker thread; when it
                // returns null, mPid keeps its previous value.
                DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevID);
                if (deviceBean != null) {
                    mPid = deviceBean.getProductId();
                }
                // Passing this registers the instance as the native listener for frames and audio;
                // the callback is called on the worker thread.
                int Ret = TuyaCameraSDK.createDevice(mDid, mPid, TuyaVirtualCamera.this, System.identityHashCode(TuyaVirtualCamera.this));
                if (callback != null) {
                    if (Ret == 0) {
                        callback.onSuccess(0, 0, "");
                    } else {
                        callback.onFailure(0, 0, Ret);
                    }
                }
            }
        });
    }

    /**
     * The main setup path: stores the bean, takes the video URL, key and device id from it, then
     * runs native init and device creation on the worker.
     */
    @Override
    public void createDevice(OperationDelegateCallBack callback, ConfigCameraBean bean) {
        // Stored before the null check, so a null bean also clears mBean.
        mBean = bean;
        if (bean == null) {
            L.error(TAG, "createDevice configCameraBean is null.");
            if (callback != null) {
                callback.onFailure(0, 0, -1);
            }
            return;
        }
        videoUrl = bean.getVirtualCameraUrl();
        encryptKey = bean.getVirtualCameraEncryptKey();

        mDevID = bean.getDevId();
        // Looked up on the caller's thread so mPid is ready before the worker task reads it; a
        // missing device leaves mPid unchanged.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevID);
        if (deviceBean != null) {
            mPid = deviceBean.getProductId();
        }
        // initNativeOnce must run before TuyaCameraSDK.createDevice; both run in this one task, in
        // that order.
        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                initNativeOnce();
                int Ret = TuyaCameraSDK.createDevice(mDid, mPid, TuyaVirtualCamera.this, System.identityHashCode(TuyaVirtualCamera.this));
                L.debug(TAG, "createDevice ret = " + Ret);
                if (callback != null) {
                    if (Ret == 0) {
                        callback.onSuccess(0, 0, "");
                    } else {
                        callback.onFailure(0, 0, Ret);
                    }
                }
            }
        });
    }

    /**
     * No connection is made; both connect methods set sessionId to 1111 and report success
     * synchronously.
     */
    @Override
    @Deprecated
    public void connect(final OperationDelegateCallBack callback, final String... configData) {
        L.debug(TAG, "connect success ... ");
        sessionId = 1111;
        if (callback != null) {
            callback.onSuccess(sessionId, 0, "connect success");
        }
    }

    @Override
    public void connect(final OperationDelegateCallBack callback) {
        L.debug(TAG, "connect success ... ");
        sessionId = 1111;
        if (callback != null) {
            callback.onSuccess(sessionId, 0, "connect success");
        }
    }

    /**
     * True for any non-negative sessionId, so it reads true only between connect and disconnect,
     * destroyP2P or deAllModules.
     */
    @Override
    public boolean isConnecting() {
        return sessionId >= 0;
    }

    @Override
    public boolean isTalking() {
        return mIsTalking;
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public int snapshot(String fileDirectory, Context context, PLAYMODE mode, OperationDelegateCallBack response) {
        return snapshot(fileDirectory, context, mode, 0, response);
    }

    /**
     * The path is fileDirectory plus the current time in milliseconds plus ".jpg" with no
     * separator added, so fileDirectory must end with one. The saved file is inserted into the
     * album given by context.
     */
    @Override
    public int snapshot(String fileDirectory, Context context, PLAYMODE mode, int snapShotScale, OperationDelegateCallBack response) {
        L.debug(TAG, "snapshot ");
        int result = -1;
        String filePath = fileDirectory + System.currentTimeMillis() + ".jpg";
        result = TuyaCameraSDK.snapshot(mDid, filePath, System.identityHashCode(TuyaVirtualCamera.this));
        // For a scale of 1 to 3, the return code of scaleImage replaces the snapshot's, so that
        // code alone decides success; other scales leave the image as captured.
        if (snapShotScale > 0 && snapShotScale <= 3) {
            result = CameraNetworkUtils.scaleImage(filePath, snapShotScale);
        }
        L.debug(TAG, "snapshot ret " + result);
        if (result == 0) {
            String completePath = new MediaScannerUtils(context).insertToAlbum(filePath, "image/jpeg");
            if (response != null) {
                response.onSuccess(sessionId, 0, completePath);
            }
        } else {
            if (response != null) {
                response.onFailure(sessionId, 0, result);
            }
        }
        return result;
    }

    /**
     * Writes directory + id + ".jpg" without creating the directory, inserting into the album or
     * calling back; the native result is returned.
     */
    @Override
    public int snapshotSilence(String directory, String id) {
        L.debug(TAG, "snapshotSilence ");
        int result = -1;
        String filePath = directory + id + ".jpg";
        result = TuyaCameraSDK.snapshot(mDid, filePath, System.identityHashCode(TuyaVirtualCamera.this));
        L.debug(TAG, "snapshotSilence ret =" + result);
        return result;
    }

    /**
     * Validates and creates the directory and adds a trailing separator, unlike the other snapshot
     * methods.
     */
    @Override
    public int snapshot(String directory, String id, Context context, OperationDelegateCallBack callback) {
        if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(id)) {
            L.error(TAG, "snapshot failed : directory or fileName is null");
            if (callback != null) {
                callback.onFailure(0, 0, -1);
            }
            return -1;
        }

        File recordFile = new File(directory);
        if (!recordFile.exists()) {
            boolean result = recordFile.mkdirs();
            if (!result) {
                L.error(TAG, "recordSnapshotPath create the directory fail, videoPath is " + videoPath);
                if (callback != null) {
                    callback.onFailure(0, 0, -1);
                }
                return -1;
            }
        }

        if (!directory.endsWith("/")) {
            //如果文件夹的路径不是以/结尾的，则需要加上/
            directory += "/";
        }

        // id is used exactly as given, with no ".jpg" added, unlike snapshotSilence.
        String filePath = directory + id;
        int result = TuyaCameraSDK.snapshot(mDid, filePath, System.identityHashCode(TuyaVirtualCamera.this));
        L.debug(TAG, "snapshot ret " + result);
        if (result == 0) {
            String completePath = new MediaScannerUtils(context).insertToAlbum(filePath, "image/jpeg");
            if (callback != null) {
                callback.onSuccess(sessionId, 0, completePath);
            }
        } else {
            if (callback != null) {
                callback.onFailure(sessionId, 0, result);
            }
        }
        return result;
    }

    /**
     * Only logs; the talk data is discarded.
     */
    @Override
    public void sendAudioTalkData(byte[] data, int length) {
        L.debug(TAG, "sendAudioTalkData " + mDid);
    }

    /**
     * Only IRegistorIOTCListener objects are kept, as weak references; any other object leaves the
     * earlier view in place.
     */
    @Override
    public void generateCameraView(Object obj) {
        L.debug(TAG, "generateCameraView " + obj);
        if (obj instanceof IRegistorIOTCListener) {
            monitorRegistorIOTCListenerWeak = new WeakReference<>((IRegistorIOTCListener) obj);
        }
    }

    /**
     * Called by the destroyP2P task but only logs; the weak view reference stays set.
     */
    @Override
    public void destroyCameraView() {
        L.debug(TAG, "destroyCameraView, do nothing");
    }

    public String getAPIVersion() {
        String apiVersion = TuyaCameraSDK.getApiVersion();
        return apiVersion;
    }

    /**
     * The callback is called with session 0 before sessionId is reset, so isConnecting still
     * returns true inside the callback.
     */
    @Override
    public void disconnect(final OperationDelegateCallBack callback) {
        L.debug(TAG, "disconnect ... ");
        if (callback != null) {
            callback.onSuccess(0, 0, "success");
        }
        sessionId = -1;
    }

    /**
     * Passes the current sessionId, 1111 or -1, to the native call.
     */
    @Override
    public void setEnableIVA(final boolean enable) {
        TuyaCameraSDK.enableIVA(mDid, sessionId, enable, System.identityHashCode(TuyaVirtualCamera.this));
    }

    /**
     * Returns 0 without starting any recording or changing the recording flag.
     */
    @Override
    public int startRecordLocalMp4WithoutAudio(String path, String name, Context context) {
        return 0;
    }

    /**
     * Delegates to registorOnP2PCameraListener.
     */
    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener responser) {
        registorOnP2PCameraListener(responser);
    }

    /**
     * A null responser keeps the current listener, but the camera info is rebuilt and registered
     * either way. Each call creates a new TuyaIOTCameraInfo that refers to this instance, weakly
     * as its IRegistorIOTCListener, hands it to TuyaCameraSDK and calls audioInit again.
     */
    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener responser) {
        L.debug(TAG, "registerOnP2PCameraListener " + responser);
        if (responser != null) {
            mOnP2PCameraListener = responser;
        }
        mCameraInfo = new TuyaIOTCameraInfo();
        mCameraInfo.setObjCamera(this);
        mCameraInfo.setIRegistorListener(new WeakReference<IRegistorIOTCListener>(TuyaVirtualCamera.this));
        TuyaCameraSDK.addIOTCameraInfo(mCameraInfo);
        TuyaCameraSDK.audioInit();
    }

    /**
     * Only the most recent mCameraInfo is passed for removal; synchronized so it does not
     * interleave with a frame being delivered.
     */
    @Override
    public synchronized void removeOnP2PCameraListener() {
        L.debug(TAG, "removeOnP2PCameraListener ");
        mOnP2PCameraListener = null;
        TuyaCameraSDK.removeIOTCameraInfo(mCameraInfo);
    }

    /**
     * Delegates with definition 4.
     */
    @Override
    public void startPreview(OperationDelegateCallBack callback) {
        startPreview(4, callback);
    }

    @Override
    public void setDeviceFeatures(String devFeatures) {
        L.debug(TAG, "virtual not support setDeviceFeatures");
    }

    /**
     * Stops native video for this instance and returns the native code, which is also reported to
     * the callback.
     */
    @Override
    public int stopPreview(OperationDelegateCallBack callback) {
        L.debug(TAG, "stopPreview ...");
        final int ret = TuyaCameraSDK.stopVideoMessage(mDid, System.identityHashCode(TuyaVirtualCamera.this));
        L.debug(TAG, "stopVideo:" + ret);
        if (callback != null) {
            if (ret == 0) {
                callback.onSuccess(sessionId, 0, "SUCCESS");
            } else {
                callback.onFailure(sessionId, 0, ret);
            }
        }
        return ret;
    }

    /**
     * Plays videoUrl from offset 0 with encryptKey. The first OperationCallBack reports the start,
     * and the second reports when the video finishes. A successful finish calls loopPlay, so the
     * preview repeats until stopped, while a failed finish goes to the caller's callback.
     */
    @Override
    public void startPreview(final int definition, final OperationDelegateCallBack callback) {
        L.debug(TAG, "startPreview ...");
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(encryptKey)) {
            L.debug(TAG, "playUrl or encryptKey is null");
            if (callback != null) {
                callback.onFailure(sessionId, 0, -1111);
            }
            return;
        }
        // Captured so loopPlay can give its restart thread the same name as the thread that
        // started this preview.
        final String threadName = Thread.currentThread().getName();
        final int ret = TuyaCameraSDK.playVideoMessage(mDid, videoUrl, 0, encryptKey, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                L.debug(TAG, "startPreview success ");
                if (callback != null) {
                    callback.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                L.debug(TAG, "startPreview onFailure " + errCode);
                if (callback != null) {
                    callback.onFailure(sessionId, requestId, errCode);
                }
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                L.debug(TAG, "finishPreview success " + data);
                loopPlay(threadName);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                L.debug(TAG, "finishPreview onFailure " + errCode);
                if (callback != null) {
                    callback.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(TuyaVirtualCamera.this));
        // The synchronous return code is only logged; the caller hears about the outcome only
        // through the two callbacks.
        L.debug(TAG, "startPreview ret = " + ret);
    }

    /**
     * Downloads the virtual video to path under uuId. If the folder cannot be created, this is
     * only logged and the download is still attempted.
     */
    @Override
    public void startPlayBackDownload(int datapoint, int startTime, String path, String uuId, OperationDelegateCallBack responser, ProgressCallBack progressCallBack, OperationDelegateCallBack failResponser) {
        L.debug(TAG, "startVideoMessageDownload path:" + path + "_" + uuId);
        File playbackFile = new File(path);
        if (!playbackFile.exists()) {
            boolean result = playbackFile.mkdirs();
            if (!result) {
                L.error(TAG, "startVideoMessageDownload create folder fail, folderPath: " + path);
            }
        }
        // Both OperationCallBacks forward to responser, and progress goes to progressCallBack; the
        // fail responser is not passed on.
        final int ret = TuyaCameraSDK.startVideoMessageDownload(mDid, videoUrl, encryptKey, path, uuId, null, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                if (responser != null) {
                    responser.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                if (responser != null) {
                    responser.onFailure(sessionId, requestId, errCode);
                }
            }
        }, progressCallBack, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                if (responser != null) {
                    responser.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                if (responser != null) {
                    responser.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(TuyaVirtualCamera.this));
        L.debug(TAG, "startPlayBackDownload ret..." + ret);
        // A non-zero start code is also sent to responser as a failure, on the caller's thread.
        if (ret != 0 && responser != null) {
            responser.onFailure(sessionId, 0, ret);
        }
    }

    /**
     * Cancels the native video-message download; results arrive through the OperationCallBack, and
     * a non-zero return is also reported as a failure.
     */
    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack callback) {
        final int ret = TuyaCameraSDK.cancelVideoMessageDownload(mDid, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                L.debug(TAG, "SD Card DownLoad Stop succeeded");
                if (callback != null) {
                    callback.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                L.debug(TAG, "SD Card DownLoad Stop failed");
                if (callback != null) {
                    callback.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(TuyaVirtualCamera.this));
        L.debug(TAG, "stopPlayBackDownload ret..." + ret);
        if (ret != 0 && callback != null) {
            callback.onFailure(sessionId, 0, ret);
        }
    }

    @Override
    public void startPlayBack(final int datapoint, final int globalOffset, final int speed, final OperationDelegateCallBack success, final OperationDelegateCallBack finish) {
        L.debug(TAG, "startPlayBack ...");
        // As in startPreview, missing config here reports -1111 to the success callback.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(encryptKey)) {
            L.debug(TAG, "playUrl or encryptKey is null");
            if (success != null) {
                success.onFailure(sessionId, 0, -1111);
            }
            return;
        }
        // The timing arguments are not passed on; playback always starts at offset 0. Unlike
        // startPreview, the finish event goes to the finish callback and nothing restarts.
        final int ret = TuyaCameraSDK.playVideoMessage(mDid, videoUrl, 0, encryptKey, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                L.debug(TAG, "startPlayBack success ");
                if (success != null) {
                    success.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                L.debug(TAG, "startPlayBack onFailure " + errCode);
                if (success != null) {
                    success.onFailure(sessionId, requestId, errCode);
                }
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object extraData) {
                L.debug(TAG, "finishPlayBack success " + data);
                if (finish != null) {
                    finish.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object extraData) {
                L.debug(TAG, "finishPlayBack onFailure " + errCode);
                if (finish != null) {
                    finish.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(TuyaVirtualCamera.this));
        L.debug(TAG, "startPlayBack ret =" + ret);
    }

    /**
     * Configures native playback from the first frame's sample rate with the second argument fixed
     * at 1, then marks parameters as set so receivePCMData starts playing frames.
     */
    private void getAudioParams(ThingAudioFrameInfo audioFrameInfo) {
        int bitRate = audioFrameInfo.getSampleRate();
        TuyaCameraSDK.audioSetPlaybackParams(bitRate, 1);
        initAudioParams = true;
    }

    // restarts the preview on a new thread once the virtual video has finished
    private void loopPlay(final String threadName) {
        // A running recording is finished and saved first, then the flag is set back to true so
        // isRecording still reports true across the restart, although videoPath has been cleared.
        if (isRecording()) {
            stopRecordLocalMp4(null);
            mIsRecording = true;
        }
        // startPreview(null) restarts with definition 4 and no callback, so every later finish
        // loops again without notifying anyone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPreview(null);
            }
        }, threadName).start();
    }
}
