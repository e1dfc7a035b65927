/*
 * Connects Java code to a native camera library. Static native methods expose audio, connection,
 * preview, playback, cloud, album and talk operations. The public static Java methods route
 * incoming frames, session changes and speaker echo data to listeners found in the shared
 * mCameraInfoList by id. HTTP requests named by an api string go either to an installed IHttpProxy
 * or to a built-in asynchronous business request, and both paths report back through the native
 * setHttpResponse. Helpers write NV21 snapshots and video thumbnails as JPEG, append raw PCM to a
 * file, and relay log lines to an optional stat-event sink.
 */
package com.tuya.smart.camera.camerasdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.http.IHttpProxy;
import com.tuya.smart.camera.ipccamerasdk.http.IHttpProxyResultCallback;
import com.tuya.smart.camera.toolkit.api.IStatEvent;
import com.tuya.smart.p2p.utils.P2PMQTTServiceManager;
import com.calverex.smart.sdk.ThingSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.calverex.smart.camera.utils.L;
import unnamed.ApiBusiness;
import unnamed.StatEventProvider;

@Keep
public class TuyaCameraSDK {
    public static final String TAG = "TuyaCameraSDK";
    /**
     * When non-null, onHttpRequest sends every request through this proxy instead of the built-in
     * business request. It is a single process-wide slot set by setHttpProxy, and setting it back
     * to null restores the fallback.
     */
    public static IHttpProxy mHttpProxy;

    /**
     * Iteration in the callbacks runs over a snapshot, so registering or removing cameras on
     * another thread while a frame is dispatched cannot throw ConcurrentModificationException.
     * Each write copies the backing array, which suits rare registration and frequent lookups.
     */
    public static List<TuyaIOTCameraInfo> mCameraInfoList = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are not checked. Adding the same info twice stores two entries, but every lookup
     * returns at the first match, so only the first entry is ever used.
     */
    public static void addIOTCameraInfo(TuyaIOTCameraInfo info) {
        mCameraInfoList.add(info);
    }

    /**
     * Removes only the first entry equal to info. If it was added twice, one copy stays
     * registered.
     */
    public static void removeIOTCameraInfo(TuyaIOTCameraInfo info) {
        mCameraInfoList.remove(info);
    }

    /**
     * Drops every registration. After this, every callback below finds no match and silently does
     * nothing.
     */
    public static void clearCameraListener() {
        mCameraInfoList.clear();
    }


    /**
     * The match is on System.identityHashCode(obj), so the entry's id must be the identity hash of
     * the very object passed here. The first matching entry ends the search even when its listener
     * is null or its reference is cleared, so a later entry with the same id is never reached. A
     * frame for an unregistered object is dropped silently, and the same ByteBuffer reference is
     * handed to the listener.
     */
    public static void onAudioFrameRecved(Object obj, int avChannel, ByteBuffer pcmByteBuffer, ThingAudioFrameInfo frameInfo) {
        for (TuyaIOTCameraInfo info : mCameraInfoList) {
            if (info.getId() == System.identityHashCode(obj)) {
                if (info.getmIRegistorListener() != null && info.getmIRegistorListener().get() != null) {
                    info.getmIRegistorListener().get().receivePCMData(avChannel, pcmByteBuffer, frameInfo, obj);
                }
                return;
            }
        }
    }

    /**
     * Same lookup rule as onAudioFrameRecved: identity hash of obj, first match wins, and no match
     * drops the frame. The three plane buffers and the frame info are forwarded together to
     * receiveFrameYUVData.
     */
    public static void onVideoFrameRecved(Object obj, int avChannel, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo) {
        for (TuyaIOTCameraInfo info : mCameraInfoList) {
            if (info.getId() == System.identityHashCode(obj)) {
                if (info.getmIRegistorListener() != null && info.getmIRegistorListener().get() != null) {
                    info.getmIRegistorListener().get().receiveFrameYUVData(avChannel, y, u, v, frameInfo, obj);
                }
                return;
            }
        }
    }

    /**
     * Unlike the frame callbacks, this compares the entry's id with avChannel itself, not with an
     * identity hash. For echo data to arrive, the entry's id must equal the channel number. Also,
     * len is forwarded so the listener knows how many bytes of audioAec are valid.
     */
    public static void OnTuyaAudioRecordReceived(ByteBuffer audioAec, int avChannel, int len) {
        for (TuyaIOTCameraInfo info : mCameraInfoList) {
            if (info.getId() == avChannel) {
                if (info.getIRegistorTalkListener() != null && info.getIRegistorTalkListener().get() != null) {
                    info.getIRegistorTalkListener().get().receiveSpeakerEchoDataV2(audioAec, len);
                }
                return;
            }
        }
    }

    /**
     * Uses the same avChannel-as-id lookup as OnTuyaAudioRecordReceived, but calls
     * receiveSpeakerEchoData with the buffer alone and no length.
     */
    public static void OnTySetAudioCallback(ByteBuffer audioRecord, int avChannel) {
        for (TuyaIOTCameraInfo info : mCameraInfoList) {
            if (info.getId() == avChannel) {
                if (info.getIRegistorTalkListener() != null && info.getIRegistorTalkListener().get() != null) {
                    info.getIRegistorTalkListener().get().receiveSpeakerEchoData(audioRecord);
                }
                return;
            }
        }
    }

    /**
     * Looks up the listener by identity hash, as the frame callbacks do. The camera object itself
     * is passed through so a listener shared by several cameras can tell which session changed.
     */
    public static void onSessionStatusChanged(Object obj, int avChannel, int sessionStatus) {
        for (TuyaIOTCameraInfo info : mCameraInfoList) {
            if (info.getId() == System.identityHashCode(obj)) {
                if (info.getmIRegistorListener() != null && info.getmIRegistorListener().get() != null) {
                    info.getmIRegistorListener().get().onSessionStatusChanged(obj, avChannel, sessionStatus);
                }
                return;
            }
        }
    }

    /**
     * Null path or buffer, or a zero or negative dimension, makes this a silent no-op. Otherwise
     * the bytes are read as NV21, which needs width*height*3/2 bytes; for example, 640x480 needs
     * 307200 luma plus 153600 chroma bytes, 460800 in total. The FileOutputStream is opened before
     * the try, so a bad path throws FileNotFoundException to the caller with nothing to close.
     */
    public static void snapshotImplement(String path, byte[] imageBuffer, int imageWidth, int imageHeight) throws FileNotFoundException {
        if (path != null && imageBuffer != null && imageWidth > 0 && imageHeight > 0) {
            // Passing null strides lets YuvImage derive the default row strides from the width.
            YuvImage yuvImage = new YuvImage(imageBuffer, ImageFormat.NV21, imageWidth, imageHeight, null);
            File jpegFile = new File(path);
            FileOutputStream fos = new FileOutputStream(jpegFile);
            try {
                // The rectangle covers the whole frame and quality 100 is the highest JPEG
                // setting, so the file is a full-size, least-compressed copy of the frame.
                yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, fos);
            } finally {
                try {
                    // This runs in finally, so the stream is released even if compression throws a
                    // runtime exception.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing when either path is null or when the platform cannot decode a frame from the
     * video, because the bitmap is then null.
     */
    public static void genMp4Thumbnail(String videoPath, String thumbPath) {
        if (videoPath == null || thumbPath == null) {
            return;
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            FileOutputStream fos;
            File thumbFile = new File(thumbPath);
            // Creating the parent directories and an empty file is tried only when the file is
            // missing. Failures here are only logged, and the write below is still attempted.
            if (!thumbFile.exists() && thumbFile.getParentFile() != null) {
                try {
                    // mkdirs also returns false when the directory already exists, so this log
                    // line can appear even when the file was created without trouble.
                    boolean tempDir = thumbFile.getParentFile().mkdirs();
                    boolean thumbFileCreateSuccess = thumbFile.createNewFile();
                    if (!tempDir || !thumbFileCreateSuccess) {
                        L.log(TAG, "genMp4Thumbnail mkdirs is " + tempDir + ", createNewFile is " + thumbFileCreateSuccess);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fos = null;
            try {
                // Opening the stream truncates an existing file, so an earlier thumbnail at the
                // same path is replaced. A missing parent surfaces here as FileNotFoundException,
                // which the IOException catch handles.
                fos = new FileOutputStream(thumbFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        // Flushing before closing pushes buffered JPEG bytes to the file. The fos
                        // null check covers the case where the constructor threw.
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int initNum = 0;


    /**
     * This and every native declaration below bind through JNI. The library that provides them
     * must already be loaded in the process, or the first call throws UnsatisfiedLinkError.
     */
    public static native int audioInit();

    public static native void audioUninit();

    public static native int audioOpenCapture();

    public static native int audioOpenCaptureForTUTK(String pid, int sampleRate, int channelCount);

    public static native void audioCloseCapture();

    public static native int audioOpenPlayback();

    public static native void audioClosePlayback();

    public static native void audioSetCaptureParams(int sampleRate, int channelCount);

    public static native void audioSetPlaybackParams(int sampleRate, int channelCount);

    public static native void audioLOG(int level, int type, String message);

    /**
     * The V3E, V2, V1 and cloud init calls have matching deinit calls below, and deinitAllModules
     * is also declared.
     */
    public static native int initP2pModuleV3E(String pid);

    public static native int initP2pModuleV2(String pid);

    public static native int initP2pModuleV1(String pid);

    public static native int initCloudModule(String pid);

    public static native int initLogModule();

    public static native int deinitP2pModuleV3E();

    public static native int deinitP2pModuleV2();

    public static native int deinitP2pModuleV1();

    public static native int deinitCloudModule();

    public static native int setLogPath(String path);

    public static native int setLogConsoleStatus(boolean status);

    public static native String getApiVersion();

    public static native int deinitAllModules();

    public static native int createStationCameraV1(String pid, String stationSn, String authkey, String password, Object camera, int avChannel);

    public static native int createStationCamera(String pid, String stationSn, String password, Object camera, int avChannel);

    public static native int createDevice(String pid, String password, Object camera, int avChannel);

    public static native int destroyCamera(String pid, int avChannel);

    public static native int connect_v2(String pid, String authkey, String password, String did, String version, int connectTimeOut);

    public static native int connect_v3(String pid, String authkey, String password, String did, String version, int connectTimeOut);

    public static native int connect_v3E(String pid, String clientId, String authkey, String password, String did, String version, int connectTimeOut);

    public static native int connectByLanMode(String pid, String authkey, String ip, String password, String did, int connectTimeOut);

    public static native int connectByLanModeE(String pid, String clientId, String authkey, String ip, String password, String did, int connectTimeOut);

    public static native int disconnect(String pid, int avChannel, int timeout);

    public static native int setCurrNetType(int netType);

    public static native int snapshot(String pid, String fileName, int avChannel);

    public static native int snapshotV1(String pid, String fileName, int avChannel, int msgTimeOut);

    /**
     * Operations that take an OperationCallBack hand that object to native code together with a
     * msgTimeOut. The int returned by the call itself is separate from whatever the callback later
     * receives.
     */
    public static native int setMute(String pid, int avChannel, OperationCallBack callBack, int msgTimeOut);

    public static native int getMute(String pid, int avChannel);

    public static native int setVideoClarity(String pid, int avChannel, int clarity, OperationCallBack callBack, int msgTimeOut);

    public static native int getVideoClarity(String pid, int avChannel, OperationCallBack callBack, int msgTimeOut);

    public static native boolean getSoftDecodeStatus();

    public static native void setSoftDecodeStatus(boolean softDecodeStatus);

    public static native int getCameraAbilitys(String pid, int avChannel, OperationCallBack callBack, int msgTimeOut);

    public static native int setDeviceFeatures(String pid, String featureSet, int msgTimeOut);

    public static native int enableIVA(String pid, int avChannel, boolean isOn, int msgTimeOut);


    public static native int startPreview(String pid, int avChannel, int clarity, OperationCallBack callBack, int msgTimeOut);

    public static native int stopPreview(String pid, int avChannel, OperationCallBack callBack, int msgTimeOut);

    public static native int pauseVideoMessage(String pid, int avChannel);

    public static native int pauseAudioMessage(String pid, int avChannel);

    public static native int playVideoMessage(String pid, String fileLocal, int startTime, String remote, OperationCallBack callBack, OperationCallBack progressCallBack, int msgTimeOut);

    public static native int playAudioMessage(String pid, String fileLocal, int startTime, String remote, OperationCallBack callBack, OperationCallBack progressCallBack, int msgTimeOut);

    public static native double getInstantaneousBitRateKBps(String pid, int avChannel);

    public static native int stopVideoMessage(String pid, int avChannel);

    public static native int stopAudioMessage(String pid, int avChannel);

    public static native int resumeVideoMessage(String pid, int avChannel);

    public static native int resumeAudioMessage(String pid, int avChannel);

    public static native int resumeVideoMessageDownload(String pid, OperationCallBack callBack, int msgTimeOut);

    public static native int pauseVideoMessageDownload(String pid, OperationCallBack callBack, int msgTimeOut);

    public static native int resumeCloudDataDownload(String pid, OperationCallBack callBack, int msgTimeOut);

    public static native int pauseCloudDataDownload(String pid, OperationCallBack callBack, int msgTimeOut);

    public static native int cancelCloudDataDownload(String pid, OperationCallBack callBack, int msgTimeOut);

    /**
     * Cloud download and cloud playback take long start and stop times, while the device playback
     * calls below take int times.
     */
    public static native int startCloudDataDownload(String pid, long startTime, long stopTime, String localFilePath, String localFileName, String thumbFilePath, String vids, String ttlVids, OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int startCloudDataDownloadV1(String pid, long startTime, long stopTime, String localFilePath, String localFileName, String thumbFilePath, String vids, String ttlVids, int clarity, OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int configCloudDataTags(String pid, String token, int msgTimeOut);

    public static native String configCloudDataTagsV2(String pid, String videoInfo, int msgTimeOut);

    public static native int getRecordDaysByMonth(String pid, int avchannel, String yyyyMM, OperationCallBack callBack, int msgTimeOut);

    public static native int getRecordFragmentsByDay(String pid, int avchannel, String yyyyMMdd, OperationCallBack callBack, int msgTimeOut);

    public static native int getRecordFragmentsByDayAndPageId(String pid, int avchannel, String day, int pageId, OperationCallBack callBack, int msgTimeOut);

    public static native int getRecordEventFragmentsByDayAndPageId(String pid, int avchannel, String day, int pageId, OperationCallBack callBack, int msgTimeOut);

    public static native int deletePlaybackDataByDay(String pid, int avchannel, String day, OperationCallBack callBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int startPlayBack(String pid, int avchannel, int startTime, int stoptime, int clarity, OperationCallBack callBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int stopPlayBack(String pid, int avchannel, OperationCallBack callBack, int msgTimeOut);

    public static native int pausePlayBack(String pid, int avchannel, int msgTimeOut);

    public static native int resumePlayBack(String pid, int avchannel, int msgTimeOut);

    public static native int setPlayBackSpeed(String pid, int avchannel, int speed, OperationCallBack callBack, int msgTimeOut);

    public static native int getAudioTalkParams(String pid, int avchannel, OperationCallBack callBack, int msgTimeOut);

    public static native int startAudioTalk(String pid, int avchannel, OperationCallBack callBack, int msgTimeOut);

    public static native int sendAudioTalkData(String pid, int avchannel, byte[] pcmData, int length, int msgTimeOut);

    public static native int stopAudioTalk(String pid, int avchannel, int msgTimeOut);

    public static native int switchChannel(String pid, int currChannel, int destChannel, OperationCallBack callBack, int msgTimeOut);

    public static native int startRecordLocalMp4V1(String pid, String filePath, String remoteFilePath, String remoteDay, int avChannel, int msgTimeOut);

    public static native int startRecordLocalMp4(String pid, String filePath, String remoteFilePath, String remoteDay, int avChannel);

    public static native int stopRecordLocalMp4(String pid, int avChannel);

    public static native int startPlayBackDownloadV1(String pid, int avchannel, int startTime, int stopTime, String localFilePath, String localFileName, String remoteDay, int clarity, OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int startPlayBackDownload(String pid, int avchannel, int startTime, int stopTime, String localFilePath, String localFileName, OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int stopPlayBackDownload(String pid, int avchannel, OperationCallBack callBack, int msgTimeOut);

    public static native int pausePlayBackDownload(String pid, int avchannel, OperationCallBack callBack, int msgTimeOut);

    public static native int resumePlayBackDownload(String pid, int avchannel, OperationCallBack callBack, int msgTimeOut);

    public static native int queryAlbumFileIndex(String pid, int avchannel, String locationDirectory, OperationCallBack callBack, int msgTimeOut);

    public static native int downloadPlaybackImage(String pid, int avchannel, int startTime, int stopTime, String locationFile, String remoteFile, OperationCallBack callBack, int msgTimeOut);

    public static native int deleteAlbumFile(String pid, int avchannel, String locationFile, String remoteFile, OperationCallBack callBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int startDownloadAlbumFile(String pid, int avchannel, String locationDirectory, String locationFile, String remoteFile, boolean isVideo, OperationCallBack callBack, ProgressCallBack progressCallBack, FileDownLoadProgressCallBack fileProgressCallBack, FileDownloadFinishCallBack finishCallBack, int msgTimeOut);

    public static native int cancelDownloadAlbumFile(String pid, int avchannel, OperationCallBack callBack, int msgTimeOut);

    public static native String getCloudUrls(String pid, long startTime, long stopTime, boolean setTtl, String vids, String ttlVids, int msgTimeOut);

    public static native int playCloudDataWithStartTime(String pid, long startTime, long stopTime, boolean setTtl, String vids, String ttlVids, OperationCallBack callBack, OperationCallBack progressCallBack, int msgTimeOut);

    public static native int stopPlayCloudData(String pid, int avChannel);

    public static native int pausePlayCloudData(String pid, int avChannel);

    public static native int resumePlayCloudData(String pid, int avChannel);

    public static native int setPlayCloudDataSpeed(String pid, int avChannel, int speed);

    public static native int startVideoMessageDownloadV1(String pid, String filePath, String remoteFilePathList, String remoteFileNameList, String startTimeList, String endTimeList, int avChannel, OperationCallBack callBack, ProgressCallBack processCallBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int startVideoMessageDownload(String pid, String filePath, String remoteFilePathList, String remoteFileNameList, String startTimeList, String endTimeList, OperationCallBack callBack, ProgressCallBack processCallBack, OperationCallBack errorCallBack, int msgTimeOut);

    public static native int cancelVideoMessageDownload(String pid, OperationCallBack callBack, int msgTimeOut);

    public static native int startConvertIFrameToImageForVideoMessage(String pid, String localFilePath, String remoteFillCurrPath, String remoteFileRootPath, OperationCallBack callBack, int msgTimeOut);

    public static native int cancelConvertIFrameToImageForVideoMessage(String pid, int msgTimeOut);

    public static native boolean getCurVideoSoftDecodeStatus();

    public static native void playAudioFrame(byte[] audio, int length);

    public static native int setRemoteOnline(String pid);

    public static native void parseMqttP2pMessage(String data);

    /**
     * The flag, target and message are passed unchanged to the MQTT service manager, which is
     * obtained through newInstance on each call.
     */
    public static void sendMessageThroughMqtt(boolean flag, String target, String message) {
        P2PMQTTServiceManager.newInstance().send302MessageThroughMqtt(flag, target, message);
    }

    /**
     * Appends raw bytes to audio/audio.pcm under the app's external Downloads directory and
     * returns true only after the write succeeds. Each call adds to the end, so two calls of 320
     * bytes leave a 640-byte file, and the file keeps growing across calls. A null array makes
     * write throw, which the catch turns into false.
     */
    public static boolean writeFile(byte[] audio) {
        Context context = ThingSdk.getApplication();
        File outputFile;
        RandomAccessFile fiStream = null;
        File dirRoot = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // External storage may be unavailable
        if (dirRoot == null) {
            return false;
        }
        File folder = new File(dirRoot.getAbsoluteFile(), "audio");
        // mkdir returns false when the folder already exists, so after the first call this logs on
        // every call and carries on. If the folder truly cannot be made, createNewFile below
        // throws and the method returns false.
        boolean audioDir = folder.mkdir();
        if (!audioDir) {
            L.log(TAG, "writeFile method create dir fail, path: " + folder.getAbsolutePath());
        }
        boolean res = false;
        try {
            outputFile = new File(folder.getAbsoluteFile(), "audio.pcm");
            if (!outputFile.exists()) {
                boolean fileCreateSuccess = outputFile.createNewFile();
                if (!fileCreateSuccess) {
                    return false;
                }
            }
            fiStream = new RandomAccessFile(outputFile, "rw");
            // Opening in "rw" mode positions at offset 0, so without this seek each call would
            // overwrite the start of the file instead of appending.
            fiStream.seek(outputFile.length());
            fiStream.write(audio);
            res = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fiStream != null) {
                    fiStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static void sendApmLog(String scene, String log) {
        // The provider is queried on every call, so a sink installed later takes effect at once.
        // While it returns null, the log line is dropped silently, and the two methods below
        // follow the same rule.
        IStatEvent statEvent = StatEventProvider.getStatEvent();
        if (statEvent != null) {
            statEvent.sendAPMLog(scene, log);
        }
    }

    public static void sendNativeLog(String content) {
        IStatEvent statEvent = StatEventProvider.getStatEvent();
        if (statEvent != null) {
            statEvent.sendNativeLog(content);
        }
    }

    public static void sendFullLinkLog(String type, String did, String stepName, String stepResult, String message, long timestamp) {
        IStatEvent statEvent = StatEventProvider.getStatEvent();
        if (statEvent != null) {
            statEvent.sendFullLinkLog(type, did, stepName, stepResult, message, timestamp);
        }
    }

    /**
     * Every outcome is reported through setHttpResponse with the same api string. The response
     * code is 0 on success; on failure it is the parsed numeric error code, or -1 when the code is
     * missing or not numeric. With a proxy installed, both postData and gzData go to it. Without
     * one, only gzData is sent, parsed as a JSON object.
     */
    public static void onHttpRequest(String api, String postData, String gzData) {
        if (mHttpProxy != null) {
            mHttpProxy.request(api, postData, gzData, new IHttpProxyResultCallback() {
                @Override
                public void onSuccess(String result) {
                    TuyaCameraSDK.setHttpResponse(api, 0, result);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    int errno = -1;
                    try {
                        // A numeric code such as "500" is reported as 500. A non-numeric code such
                        // as "timeout" throws NumberFormatException here and leaves errno at -1.
                        errno = Integer.parseInt(errorCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TuyaCameraSDK.setHttpResponse(api, errno, errorMsg);
                }
            });
        } else {
            Business mBusiness = new ApiBusiness();
            Business.ResultListener listener = new Business.ResultListener() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                    JSONObject bizResult = (JSONObject) o;
                    // With no response object there is no code or message to pass on, so -1 and an
                    // empty message are reported.
                    if (businessResponse == null) {
                        TuyaCameraSDK.setHttpResponse(api, -1, "");
                    } else {
                        int errorNum = -1;
                        try {
                            errorNum = Integer.parseInt(businessResponse.getErrorCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TuyaCameraSDK.setHttpResponse(api, errorNum, businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                    JSONObject bizResult = (JSONObject) o;
                    if (businessResponse != null) {
                        // String.valueOf turns a null result into the text "null" rather than
                        // throwing, so the native side still receives a string with code 0.
                        TuyaCameraSDK.setHttpResponse(api, 0, String.valueOf(businessResponse.getResult()));
                    } else {
                        TuyaCameraSDK.setHttpResponse(api, -1, "");
                    }
                }
            };

            ThingApiParams mApiParams;
            // The part after the last underscore is taken as the version. "a.b.c_1.0" becomes name
            // "a.b.c" and version "1.0", "x_y_2" becomes "x_y" and "2", and "abc_" gives version
            // "". An api with no underscore is sent with an empty version.
            if (api.contains("_")) {
                int symbolPos = api.lastIndexOf("_");
                String apiName = api.substring(0, symbolPos);
                String apiVersion = api.substring(symbolPos + 1);
                mApiParams = new ApiParams(apiName, apiVersion);
            } else {
                mApiParams = new ApiParams(api, "");
            }
            mApiParams.setPostData(JSON.parseObject(gzData));
            mBusiness.asyncRequest(mApiParams, JSONObject.class, listener);
        }
    }

    public static void setHttpProxy(IHttpProxy httpProxy) {
        TuyaCameraSDK.mHttpProxy = httpProxy;
    }

    /**
     * Called by onHttpRequest on both paths with 0 for success, and otherwise with the parsed
     * error code or -1.
     */
    public native static int setHttpResponse(String api, int errorCode, String response);

    public native static int setHttpResponseV2(String api, int success, String response, String requestId, String extendData);


    /**
     * Session status values: zero for connected and negative values for timeout and closed states.
     */
    public static final int kTuyaSessionStatus_Connected = 0;
    public static final int kTuyaSessionStatus_ConnectTimeout = -3;
    public static final int kTuyaSessionStatus_ClosedRemote = -12;
    public static final int kTuyaSessionStatus_ClosedTimeout = -13;

    /**
     * Network type codes run consecutively from 0 to 4.
     */
    public static final int TY_SMART_NET_WEAK = 0;
    public static final int TY_SMART_NET_WIFI = 1;
    public static final int TY_SMART_NET_GPRS_4G = 2;
    public static final int TY_SMART_NET_GPRS_5G = 3;
    public static final int TY_SMART_NET_UNKNOWN = 4;


    /**
     * The error codes are grouped by ten-thousands. The -10000 block holds SDK, session and
     * connection states. The -20000 block holds command, parameter and state rejections. The
     * -30000 block holds playback, download, album and MP4 recording failures. Zero means no
     * error.
     */
    public static final int kTuyaErrCode_NoErr = 0x0;
    public static final int kTuyaErrCode_SdkNotInitialized = -10000;
    public static final int kTuyaErrCode_NotConnected = -10001;
    public static final int kTuyaErrCode_SessionInvalid = -10002;
    public static final int kTuyaErrCode_TimeOut = -10003;
    public static final int kTuyaErrCode_ConnectionCancelled = -10004;
    public static final int kTuyaErrCode_AlbumDownloadCanceled = -10007;
    public static final int kTuyaErrCode_DeviceNotOnline = -10006;

    public static final int kTuyaErrCode_InvalidCommand = -20001;
    public static final int kTuyaErrCode_ParamsInvalid = -20002;
    public static final int kTuyaErrCode_DataInvalid = -20003;
    public static final int kTuyaErrCode_CloudVideoInterrupted = -20004;
    public static final int kTuyaErrCode_OperationNotAllowed = -20005;
    public static final int kTuyaErrCode_VersionNotSupport = -20006;
    public static final int kTuyaErrCode_Busy = -20007;

    public static final int kTuyaErrCode_DownloadFailed = -30001;
    public static final int kTuyaErrCode_NotPlayBacking = -30002;
    public static final int kTuyaErrCode_SetPlaySpeedFailed = -30003;
    public static final int kTuyaErrCode_NotPlayCloudDataing = -30004;
    public static final int kTuyaErrCode_DelPlaybackDataFiled = -30005;
    public static final int kTuyaErrCode_DownLoadFragmentError = -30006;
    public static final int kTuyaErrCode_JpgSupportedOnly = -30007;
    public static final int kTuyaErrCode_PLDownLoadStateError = -30008;
    public static final int kTuyaErrCode_AlbumDownloadDeviceError = -30060;
    public static final int kTuyaErrCode_AlbumDownloadError = -30061;
    public static final int kTuyaErrCode_AlbumDownloadFileNotExists = -30062;
    public static final int kTuyaErrCode_Mp4NotRecording = -30011;
    public static final int kTuyaErrCode_Mp4SetAVConfigFailed = -30012;
    public static final int kTuyaErrCode_Mp4HeaderWriteFailed = -30013;
    public static final int kTuyaErrCode_Mp4TrailerWriteFailed = -30014;

    /**
     * Standard, high and super high are 2, 4 and 8, so each sets a single distinct bit. The
     * audio-only value 0xFFFF is 65535, with all sixteen low bits set, so it is distinct from all
     * three.
     */
    public static final int kTuyaVideoClarityAudioOnly = 0xFFFF;
    public static final int kTuyaVideoClarityStandard = 2;
    public static final int kTuyaVideoClarityHigh = 4;
    public static final int kTuyaVideoClaritySuperHigh = 8;

    /**
     * Rotation codes are consecutive indices, and the named angle is index times 90. For example,
     * TY_ROTATE_180_ANGLE is 2, and 2*90 gives 180.
     */
    public static final int TY_ROTATE_NORMAL = 0;
    public static final int TY_ROTATE_90_ANGLE = 1;
    public static final int TY_ROTATE_180_ANGLE = 2;
    public static final int TY_ROTATE_270_ANGLE = 3;

    /**
     * Playback speed codes are consecutive indices from 0 to 7, in the same order as the names.
     */
    public static final int TY_SPEED_05TIMES = 0;
    public static final int TY_SPEED_10TIMES = 1;
    public static final int TY_SPEED_15TIMES = 2;
    public static final int TY_SPEED_20TIMES = 3;
    public static final int TY_SPEED_25TIMES = 4;
    public static final int TY_SPEED_30TIMES = 5;
    public static final int TY_SPEED_35TIMES = 6;
    public static final int TY_SPEED_40TIMES = 7;

    public static final String PLAYBACK_FRAGMENT_END_TAG = "FragmentEnd";


}
