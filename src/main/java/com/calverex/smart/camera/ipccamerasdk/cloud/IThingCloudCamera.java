package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.network.Business;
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

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A camera's cloud storage as the camera SDK plays it: the service's status, the days, time line
 * and motion events of the records, playing them (with speed, mute, snapshot and local recording),
 * downloading and deleting them, and the AI detection settings. Times are in seconds.
 */
public interface IThingCloudCamera {

    void createCloudDevice(String cachePath, String devId);

    void deinitCloudCamera();

    void generateCloudCameraView(IRegistorIOTCListener view);

    void registorOnP2PCameraListener(OnP2PCameraListener listener);

    void removeOnP2PCameraListener();

    void registerSlicePlayStartListener(OperationDelegateCallBack callBack);

    void unRegisterSlicePlayStartListener();

    void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback);

    /** The cloud storage of an NVR's channels: its answer's "propertyList" gives each "nodeId" and its "openStatus". */
    void queryCloudDiskProperty(String devId, IThingResultCallback<JSONObject> callback);

    void getCloudDays(String devId, String timeZoneId, IThingResultCallback<List<CloudDayBean>> callback);

    void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback);

    void getTimeLineInfoWithPrefix(String devId, List<Integer> prefixes, IThingResultCallback<List<TimePieceBean>> callback);

    /** The timeline's record sources of the given prefixes, as the cloud answers them (see ThingRecordSource). */
    void getTimeLineInfoWithPrefix(String devId, List<Integer> prefixes, GetTimeLineInfoCallBack callback);

    void getMotionDetectionInfo(String devId, String eventType, long startTime, long endTime, int mode, int limit,
                                IThingResultCallback<List<TimeRangeBean>> callback);

    void getCloudUrls(String devId, long startTime, long endTime, boolean isEncrypt, IThingResultCallback<CloudUrlsBean> callback);

    void playCloudDataWithStartTime(int startTime, int endTime, boolean isPlay, OperationCallBack startCallBack,
                                    OperationCallBack finishCallBack);

    /**
     * The older form (the RN camera module's), with the recordings' authority JSON and key; this
     * camera takes them from its configured data tags (configCloudDataTags), so they are not handed on.
     */
    default void playCloudDataWithStartTime(long startTime, long endTime, boolean isPlay, String authorityJson,
                                            String encryptKey, OperationCallBack startCallBack,
                                            OperationCallBack finishCallBack) {
        playCloudDataWithStartTime((int) startTime, (int) endTime, isPlay, startCallBack, finishCallBack);
    }

    /** Sets the cloud recordings' data tags (the camera's cloud config JSON) that playing needs. */
    void configCloudDataTags(String config, OperationDelegateCallBack callBack);

    /** The older form of {@link #configCloudDataTags}. */
    default void configCloudDataTagsV1(String config, OperationDelegateCallBack callBack) {
        configCloudDataTags(config, callBack);
    }

    /** Whether a local MP4 recording of the cloud video is running. */
    boolean isRecording();

    /** The server's answer to the last failed play, for the error report. */
    String getPlayErrorResponse();

    void pausePlayCloudVideo(OperationDelegateCallBack callBack);

    void resumePlayCloudVideo(OperationDelegateCallBack callBack);

    void stopPlayCloudVideo(OperationDelegateCallBack callBack);

    void setPlayCloudDataSpeed(int speed, OperationCallBack callBack);

    void enablePlayCloudDataAISpeed(boolean enable, int speed, int flag, OperationCallBack callBack);

    int getCloudMute();

    void setCloudMute(int mute, OperationDelegateCallBack callBack);

    /** Saves the frame on show into the directory; the answer is 0 once asked, or an error code. */
    int snapshot(String directory, OperationDelegateCallBack callBack);

    void snapshotWithConfig(IPCSnapshotConfig config, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String directory, String fileName, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    void startCloudDataDownload(long startTime, long endTime, String directory, String fileName,
                                OperationCallBack startCallBack, ProgressCallBack progressCallBack,
                                OperationCallBack finishCallBack);

    void startCloudDataDownload(long startTime, long endTime, String authorityJson, String encryptKey,
                                String directory, String fileName, OperationCallBack startCallBack,
                                ProgressCallBack progressCallBack, OperationCallBack finishCallBack);

    void stopCloudDataDownload(OperationCallBack callBack);

    void deleteCloudVideo(String devId, long startTime, long endTime, boolean deleteAll, String timeZone,
                          IThingResultCallback<String> callback);

    /**
     * The page where the user buys or manages the cloud storage service (of a device, or of the home when devId is
     * empty), as the cloud gives it for the app's language; the listener gets its config.
     */
    void getCloudStorageUrlConfig(boolean isSupportCloud, String homeId, String devId, String category, String lang,
                                  Business.ResultListener<JSONObject> listener);

    /** The page where the user buys or manages the cloud security service (of the home), as getCloudStorageUrlConfig. */
    void getCloudSecurityUrlConfig(boolean isSupportCloud, String homeId, String devId, String category, String lang,
                                   Business.ResultListener<JSONObject> listener);

    /** The page of a value-added service (its type, e.g. "ai_service") for the home's device, as getCloudStorageUrlConfig. */
    void getValueAddServiceUrlConfig(boolean isSupport, String instanceId, String serviceType, String homeId, String devId,
                                     String category, String lang, Business.ResultListener<JSONObject> listener);

    void queryAIDetectConfig(String devId, IThingResultCallback<AIDetectConfigBean> callback);

    void enableAIDetect(String devId, boolean enable, IThingResultCallback<Boolean> callback);

    void enableAIDetectEventType(String devId, String eventType, int enable, IThingResultCallback<Boolean> callback);
}
