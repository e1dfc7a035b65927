// Stand-in for the camera SDK's cloud camera (the player of a camera's cloud recordings, a device SDK
// piece that can't be had here): it answers as a camera whose cloud storage can't be reached.
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlsBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

/**
 * A cloud camera that can't be reached: every call that reports through a callback fails on it (the
 * failure callback where a call takes two) with {@link #ERROR_UNREACHABLE}; nothing plays, records or
 * downloads, and its sound is muted.
 */
public class UnreachableCloudCamera implements IThingCloudCamera {
    /** The error code of a call that the cloud camera did not answer (the P2P stand-in's). */
    public static final int ERROR_UNREACHABLE = -3;
    public static final String ERROR_CODE = String.valueOf(ERROR_UNREACHABLE);
    public static final String ERROR_MESSAGE = "cloud camera unreachable";

    private static void fail(IThingResultCallback<?> callback) {
        if (callback != null) {
            callback.onError(ERROR_CODE, ERROR_MESSAGE);
        }
    }

    private static void fail(OperationCallBack callback) {
        if (callback != null) {
            callback.onFailure(ERROR_UNREACHABLE, 0, 0, null);
        }
    }

    private static void fail(OperationDelegateCallBack callback) {
        if (callback != null) {
            callback.onFailure(0, 0, ERROR_UNREACHABLE);
        }
    }

    /**
     * The cache path and device id are ignored in this stub and nothing is set up, unlike the
     * SDK's cloud camera, which creates its cloud device for that id here.
     */
    @Override
    public void createCloudDevice(String cachePath, String devId) {
    }

    @Override
    public void deinitCloudCamera() {
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
    }

    /**
     * The listener is dropped in this stub, so nothing is ever reported to it, unlike the SDK's
     * cloud camera, which keeps the registered listener and reports its camera events to it.
     */
    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
    }

    @Override
    public void removeOnP2PCameraListener() {
    }

    @Override
    public void registerSlicePlayStartListener(OperationDelegateCallBack callBack) {
    }

    @Override
    public void unRegisterSlicePlayStartListener() {
    }

    @Override
    public void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback) {
        fail(callback);
    }

    @Override
    public void queryCloudDiskProperty(String devId, IThingResultCallback<JSONObject> callback) {
        fail(callback);
    }

    @Override
    public void getCloudDays(String devId, String timeZoneId, IThingResultCallback<List<CloudDayBean>> callback) {
        fail(callback);
    }

    @Override
    public void getCloudUrls(String devId, long startTime, long endTime, boolean isEncrypt, IThingResultCallback<CloudUrlsBean> callback) {
        fail(callback);
    }

    @Override
    public void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback) {
        fail(callback);
    }

    @Override
    public void getTimeLineInfoWithPrefix(String devId, List<Integer> prefixes, IThingResultCallback<List<TimePieceBean>> callback) {
        fail(callback);
    }

    @Override
    public void getTimeLineInfoWithPrefix(String devId, List<Integer> prefixes, GetTimeLineInfoCallBack callback) {
        if (callback != null) {
            callback.onFailure(ERROR_UNREACHABLE, ERROR_MESSAGE);
        }
    }

    @Override
    public void getMotionDetectionInfo(String devId, String eventType, long startTime, long endTime, int mode, int limit,
                                       IThingResultCallback<List<TimeRangeBean>> callback) {
        fail(callback);
    }

    @Override
    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isPlay, OperationCallBack startCallBack,
                                           OperationCallBack finishCallBack) {
        fail(finishCallBack);
    }

    @Override
    public void configCloudDataTags(String config, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public String getPlayErrorResponse() {
        return ERROR_MESSAGE;
    }

    @Override
    public void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void setPlayCloudDataSpeed(int speed, OperationCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void enablePlayCloudDataAISpeed(boolean enable, int speed, int flag, OperationCallBack callBack) {
        fail(callBack);
    }

    @Override
    public int getCloudMute() {
        // Always 1 (muted) in this stub, since setCloudMute only fails and no state is kept,
        // unlike the SDK's cloud camera, which reports the mute state its player currently has.
        return 1;
    }

    @Override
    public void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public int snapshot(String directory, OperationDelegateCallBack callBack) {
        fail(callBack);
        return ERROR_UNREACHABLE;
    }

    @Override
    public void snapshotWithConfig(IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void startRecordLocalMp4(String directory, String fileName, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime, String directory, String fileName,
                                       OperationCallBack startCallBack, ProgressCallBack progressCallBack,
                                       OperationCallBack finishCallBack) {
        fail(finishCallBack);
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime, String authorityJson, String encryptKey,
                                       String directory, String fileName, OperationCallBack startCallBack,
                                       ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        fail(finishCallBack);
    }

    @Override
    public void stopCloudDataDownload(OperationCallBack callBack) {
        fail(callBack);
    }

    @Override
    public void deleteCloudVideo(String devId, long startTime, long endTime, boolean deleteAll, String timeZone,
                                 IThingResultCallback<String> callback) {
        fail(callback);
    }

    @Override
    public void getCloudStorageUrlConfig(boolean isSupportCloud, String homeId, String devId, String category, String lang,
                                         Business.ResultListener<JSONObject> listener) {
        if (listener != null) {
            BusinessResponse response = new BusinessResponse();
            response.setSuccess(false);
            response.setErrorCode(ERROR_CODE);
            response.setErrorMsg(ERROR_MESSAGE);
            listener.onFailure(response, null, null);
        }
    }

    @Override
    public void getCloudSecurityUrlConfig(boolean isSupportCloud, String homeId, String devId, String category, String lang,
                                          Business.ResultListener<JSONObject> listener) {
        getCloudStorageUrlConfig(isSupportCloud, homeId, devId, category, lang, listener);
    }

    @Override
    public void getValueAddServiceUrlConfig(boolean isSupport, String instanceId, String serviceType, String homeId,
                                            String devId, String category, String lang,
                                            Business.ResultListener<JSONObject> listener) {
        getCloudStorageUrlConfig(isSupport, homeId, devId, category, lang, listener);
    }

    @Override
    public void queryAIDetectConfig(String devId, IThingResultCallback<AIDetectConfigBean> callback) {
        fail(callback);
    }

    @Override
    public void enableAIDetect(String devId, boolean enable, IThingResultCallback<Boolean> callback) {
        fail(callback);
    }

    @Override
    public void enableAIDetectEventType(String devId, String eventType, int enable, IThingResultCallback<Boolean> callback) {
        fail(callback);
    }
}
