/*
 * Declares the calls a mini app's IPC panel makes into the camera manager, most of them keyed by a
 * device id. Three container hooks take no callbacks. The other calls take a success and an error
 * ITUNIChannelCallback. The type argument of the success callback gives the payload's type:
 * Integer for the talk mode and last audio effect, Boolean for the connection and support checks,
 * String for the bit rate, and JSONObject for downloads and the motion-level and line-cross
 * configs. A bare ThingPluginResult carries no typed payload. deliverUploadLogCmd and
 * onActivityResult report through other means than this callback pair.
 */
package com.calverex.smart.ipc.camera.ttt.api;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;

import java.util.List;
import java.util.Map;

/**
 * The camera calls of a mini app's IPC panel (TUNIIPCCameraManager hands each on), as
 * TTTCameraManagerImpl implements them: each answers through its success or error callback.
 */
public interface ITTTCameraManager {
    /**
     * The resume, destroy and pause hooks take no arguments and return nothing, so the host's
     * lifecycle reaches the manager only through these calls, in whatever order the host makes
     * them.
     */
    void onContainerResume();
    void onContainerDestroy();
    void onContainerPause();
    /**
     * The talk mode arrives as an Integer inside the success result; this signature fixes no range
     * for it.
     */
    void getCurrentSupportedTalkMode(String deviceId, ITUNIChannelCallback<ThingPluginResult<Integer>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void snapshot(String deviceId, String extra, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * The download arguments come as one JSONObject rather than as separate parameters.
     * cancelDownloadCloudPlayBack is addressed by device id alone, with no handle that picks out a
     * single download.
     */
    void downloadCloudPlayBack(JSONObject params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void cancelDownloadCloudPlayBack(String deviceId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * The source url, its encryptKey and the target fileName are separate Strings; shareSnapshot
     * takes the same url-and-key pair plus an int savePath.
     */
    void snapshotPhoto(String deviceId, String url, String encryptKey, String fileName, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void getDevIPCInfoSync(String devId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void debuggingLogOffSync(String devId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void deleteLocalFileSync(String devId, List<String> fileNames, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * The motion-level config is read with a parameter Map and comes back as a JSONObject.
     * updateMotionLevelMdConfigSync writes it with a Map and answers without a typed payload. The
     * line-cross get and update pair has the same shape.
     */
    void getMotionLevelMdConfigSync(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * createMediaDevice and destroyMediaDevice are a pair keyed by devId; nothing in these
     * signatures makes a create come before a destroy.
     */
    void createMediaDevice(String devId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void setDoorbellAudioEffect(String devId, int mode, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Takes no device id or parameters, so the call itself does not single out any one download.
     */
    void cancelDownloadVideoMessageAttachment(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * The AEC, NS and AGC switches take a boxed Boolean, so a caller can pass null here, unlike
     * the primitive int mode of setDoorbellAudioEffect.
     */
    void setAudioAEC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void setAudioNS(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void updateMotionLevelMdConfigSync(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void destroyMediaDevice(String devId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void setMotionSensitivity(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void updateLineCrossMdConfigSync(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void getLineCrossMdConfigSync(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void shareDownloadFile(String devId, int savePath, String url, String fileName, String encryptKey, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void setAudioAGC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Takes no device id, like dismissScanDialog, uploadDebugLog, isSupportFullScreen and
     * isSupportFloatWindow, so it is not tied to one camera.
     */
    void hasContainer(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * isConnected and isDeviceConnecting both answer with a Boolean for the same devId, one for
     * each of the two states.
     */
    void isConnected(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void connectIPC(String devId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void closeLanConnect(String devId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void getLastAudioEffect(String devId, ITUNIChannelCallback<ThingPluginResult<Integer>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * The bird-scan calls take devId and sn in differing orders: devId comes first here and in
     * cancelBirdIdentity, and sn comes first in startBirdIdentifyWithScan. Since both are Strings,
     * swapped arguments still compile.
     */
    void disconnectBirdCameraConnectWithScan(String devId, String sn, ITUNIChannelCallback successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void startBirdIdentifyWithScan(String sn, String devId, int styleType, String scanFrameColor, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void dismissScanDialog(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void cancelBirdIdentity(String devId, String sn, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void isSupportBirdRecognition(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void getDeviceBitRate(String devId, ITUNIChannelCallback<ThingPluginResult<String>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void uploadDebugLog(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * dps and features are untyped maps, and mode is a boxed Integer that may be null; the outcome
     * arrives as a Boolean.
     */
    void publishDpsForOffline(String devTd, Map<String, Object> dps, Integer mode, Map<String,Object> features, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void startMqttWebRtc(String devId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void openDebugLog(String devId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Takes the Android activity-result triple with no callback, so this call by itself sends
     * nothing back to the panel.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void uploadAIFeatureImage(String url, String filePath, String header, String extra, String localFilePath, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void isDeviceConnecting(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void isDeviceSupportUploadLog(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Reports through a CameraUploadLogListener instead of the success and error pair; createTime
     * is a long whose unit this signature does not fix.
     */
    void deliverUploadLogCmd(String deviceId, long createTime, CameraUploadLogListener listener);
    void openCameraFloatWindow(String deviceId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void isSupportFloatWindow(ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * startDownloadVideoMessage and its V2 form have identical signatures, so a caller chooses
     * between them by name only; both answer with a JSONObject.
     */
    void startDownloadVideoMessage(JSONObject params, String category, ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void startDownloadVideoMessageV2(JSONObject params, String category, ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    void shareSnapshot(String devId, int savePath, String shareUrl, String encryptKey, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
