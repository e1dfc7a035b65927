/*
 * Bridges a container runtime to camera device features: each public method takes success and
 * error channel callbacks, reaches the right camera object for a device id, and answers through
 * TUNIResultUtil or the callbacks directly. Per-device objects (DP helper, cloud camera, P2P
 * camera, MQTT manager) are created on first use and cached in maps keyed by device id, while the
 * cloud video player and IPC tool are created lazily once per instance. Long-running work such as
 * downloads, debug logs and DP changes reports progress as TUNIEventBus events named
 * TUNIIPCCameraManager.*. Container lifecycle hooks attach the fold listener on resume, detach it
 * on pause and tear down MQTT managers, media, panel and upload helpers on destroy. Several
 * settings round-trip through per-device SharedPreferencesUtil keys, so readers and writers here
 * must agree on key names and defaults.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import unnamed.AesImageRequest;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.doorlock.aov.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.MediaProcessOption;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.uiview.scan.BirdIdentificationScanDialog;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.BitmapUtils;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.android.common.utils.MD5;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.rnpanel.CameraDebugLogManager;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.camera.ttt.base.BaseUniImpl;
import com.calverex.smart.ipc.camera.ttt.utils.MediaOperaHelper;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback;
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * One instance serves one container context; channel methods may run on different threads, which
 * is why the lazily built members use volatile fields and double-checked locking.
 */
public class TTTCameraManagerImpl extends BaseUniImpl implements ITTTCameraManager {

    /**
     * Created on first call to getIpcTool, which also registers internalUploadLogListener with it
     * exactly once per instance.
     */
    private volatile IThingIPCTool ipcTool;
    /**
     * Listener of the most recent deliverUploadLogCmd call; a new call replaces it, and it is set
     * to null after a result or a delivery failure, so at most one caller hears each result.
     */
    private CameraUploadLogListener uploadLogListener;
    /**
     * Registered once with ipcTool and kept as a field so the same object relays every upload-log
     * result to whatever uploadLogListener currently holds.
     */
    private CameraUploadLogListener internalUploadLogListener;

    /**
     * Built by getCloudVideo; cancelDownloadVideoMessageAttachment reads this field directly and
     * reports an error while it is still null, so a create or download call has to come first.
     */
    private volatile IThingCloudVideo cloudVideo;
    /**
     * Device id to holder map; entries are only added in getCameraInfoHolder, under the class
     * lock, and onContainerDestroy does not clear it.
     */
    private volatile Map<String, TTTCameraInfoHolder> cameraInfoHolders = new HashMap<>();
    /**
     * Looked up from MicroServiceManager on first need; while no service is registered it stays
     * null and the lookup repeats on each call.
     */
    private AbsCameraFloatWindowService floatWindowService;
    /**
     * Stays null when no context exists at construction, which is why every lifecycle hook checks
     * it first.
     */
    private FoldableManager foldableManager;
    private SharedPreferencesUtil preferences;

    /**
     * Recorded only after showFloatWindow reports success for that device.
     */
    private String floatWindowDeviceId;
    /**
     * Starts true and can only be switched to false, by onFoldableChanged; isSupportFullScreen
     * reports its current value.
     */
    private boolean isSupportLandscape = true;

    /**
     * Only one scan dialog is kept; startBirdIdentifyWithScan dismisses the previous one before
     * building a new one, and onContainerDestroy dismisses whichever is left.
     */
    private BirdIdentificationScanDialog scanDialog;

    /**
     * Goes through getCameraInfoHolder, so the first call for a device also creates its holder and
     * hooks up the DP and P2P listeners.
     */
    private IThingCloudCamera getCloudCamera(String devId) {
        TTTCameraInfoHolder holder = getCameraInfoHolder(devId);
        return holder.getCloudCamera();
    }

    /**
     * Double-checked creation under this instance's lock; the volatile field lets the unlocked
     * first check see a fully built player.
     */
    private IThingCloudVideo getCloudVideo() {
        if (cloudVideo == null) {
            synchronized (this) {
                if (cloudVideo == null) {
                    cloudVideo = ThingIPCSdk.getMessage().createVideoMessagePlayer();
                }

            }
        }
        return cloudVideo;
    }

    /**
     * The foldable tracker is set up right after the base constructor so getContext is available;
     * mediaOperaHelper is created eagerly because shareMedia only works when it is non-null, and
     * onContainerDestroy releases it.
     */
    public TTTCameraManagerImpl(TUNIContext context) {
        super(context);
        initFoldableManager();
        mediaOperaHelper = new MediaOperaHelper();
    }

    /**
     * Same holder path as getCloudCamera, so asking for the DP helper of a new device also creates
     * and registers its holder.
     */
    private IThingIPCDpHelper getDpHelper(String devId) {
        TTTCameraInfoHolder holder = getCameraInfoHolder(devId);
        return holder.getDpHelper();
    }

    /**
     * Attached to every holder's DP helper; only DP updates are forwarded, as an event carrying
     * the changed DP id, while removal, info and online changes are ignored.
     */
    private OnDeviceChangedListener deviceChangedListener = new OnDeviceChangedListener() {
        @Override
        public void onDeviceRemoved() {
        }

        @Override
        public void onDeviceInfoUpdate() {
        }

        @Override
        public void onDeviceDpUpdate(String dpId) {
            // For a DP id of "101" the container receives the map {dpCode: "101"} under the
            // onDeviceDpUpdate event name.
            Map<String, Object> params = new HashMap<>();
            params.put("dpCode", dpId);
            TUNIEventBus.postData(getUniContext(), "TUNIIPCCameraManager.onDeviceDpUpdate", params);
        }

        @Override
        public void onDeviceStatusChanged(boolean online) {
        }

        @Override
        public void onDeviceNetworkStatusChanged(boolean isOnline) {
        }
    };

    /**
     * Registered with each device's P2P camera when its holder is created; the YUV override only
     * calls the base class, so frames are handled as the base listener handles them.
     */
    private AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer yBuffer,
                                          ByteBuffer uBuffer, ByteBuffer vBuffer, ThingVideoFrameInfo frameInfo, Object userContext) {
            super.onReceiveFrameYUVData(sessionId, yBuffer, uBuffer, vBuffer, frameInfo, userContext);
        }
    };

    /**
     * Re-adds the window layout listener on every resume; onContainerPause removes it, so the pair
     * keeps one active registration while the container is visible.
     */
    @Override
    public void onContainerResume() {
        L.debug("TTTCameraManagerImpl", "----onContainerResume----" + getActivity());
        if (foldableManager != null && getActivity() != null) {
            foldableManager.addWindowLayoutInfoListener(getActivity());
        }
    }

    /**
     * Tears down everything this instance started for the container: the scan dialog, the
     * bird-identity presenter, each MQTT manager, the media helper, the panel request object and
     * any running file upload.
     */
    @Override
    public void onContainerDestroy() {
        L.debug("TTTCameraManagerImpl", "----onContainerDestroy----");
        if (scanDialog != null) {
            scanDialog.dismiss();
        }
        if (birdIdentityService != null && birdIdentityService.getPresenter() != null) {
            birdIdentityService.getPresenter().onDestroy();
        }
        // Map.forEach needs API 24 (N); older releases walk entrySet instead, and both paths
        // release every manager and then empty the map so a later getMqttManager builds fresh
        // ones.
        if (mqttManagers != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mqttManagers.forEach((key, value) -> releaseMqttManager(key, value));
                mqttManagers.clear();
            } else {
                for (Map.Entry<String, IThingMqttCameraDeviceManager> entry : mqttManagers.entrySet()) {
                    entry.getValue().release();
                }
                mqttManagers.clear();
            }

        }
        if (mediaOperaHelper != null) {
            mediaOperaHelper.release();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
        if (uploadFileHelper != null) {
            uploadFileHelper.cancelFileUpload();
        }
    }

    @Override
    public void onContainerPause() {
        L.debug("TTTCameraManagerImpl", "----onContainerPause----");
        if (foldableManager != null) {
            foldableManager.removeWindowLayoutInfoListener();
        }
    }

    /**
     * Returns the stored talk mode for the device if one is cached under "callmode"; otherwise
     * asks the device ability API and returns the first call mode it lists. For example, a stored
     * 1 is returned at once, while with nothing stored and a device reporting callMode [2, 1] the
     * answer is 2. The queried value is not written back, so each call without a stored value
     * queries again.
     */
    @Override
    public void getCurrentSupportedTalkMode(String deviceId, final ITUNIChannelCallback<ThingPluginResult<Integer>> successCallback,
                                            final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The same "callmode" key is written by setMotionSensitivity, so a value saved there
        // overrides the device query here; -1 is the marker for no saved value.
        final SharedPreferencesUtil preferences = new SharedPreferencesUtil(getActivity(), deviceId);
        int talkMode = preferences.getInt("callmode", -1);
        if (talkMode == -1) {
            ThingIPCSdk.getCameraInstance().getCameraConfig(deviceId).queryDeviceAbility(deviceId, new IThingDataCallback<CameraInfoBean>() {
                @Override
                public void onSuccess(CameraInfoBean deviceAbilityBean) {
                    if (deviceAbilityBean != null) {
                        CameraInfoBean.AudioAttributes audioAttributesBean = deviceAbilityBean.getAudioAttributes();
                        // Preferences are read again inside the callback because a value may have
                        // been saved while the query was in flight; a saved value then wins over
                        // the device list.
                        int oldTalkMode = preferences.getInt("callmode", -1);
                        if (audioAttributesBean != null && oldTalkMode == -1) {
                            List<Integer> callmode = audioAttributesBean.getCallMode();
                            if (callmode != null && !callmode.isEmpty()) {
                                // An empty or missing call mode list leaves -1, which is then sent
                                // as the talk mode.
                                oldTalkMode = callmode.get(0);
                            }
                        }
                        TUNIResultUtil.sendSuccessData(successCallback, oldTalkMode);

                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.error("TTTCameraManagerImpl", "getCurrentSupportedTalkMode error:" + errorCode + " errorMessage:" + errorMessage);
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.sendSuccessData(successCallback, talkMode);
        }

    }

    /**
     * Takes a snapshot over the device's P2P session into the per-device snapshot folder, not into
     * the album; on success the raw data string from the SDK is passed straight to the callback,
     * and on failure the SDK error code is wrapped in a ThingPluginResult JSON string.
     */
    @Override
    public void snapshot(String deviceId, String extra, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                         final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P mP2PCamera = getP2PCamera(deviceId);
        if (mP2PCamera == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IPCSnapshotConfig snapshotConfig = new IPCSnapshotConfig();
        // getDevIPCInfoSync deletes this same per-device folder, so snapshots saved here can be
        // cleared there.
        snapshotConfig.setDictionary(IPCCameraUtils.getSnapshotPath(deviceId));
        snapshotConfig.setSaveToAlbum(false);
        mP2PCamera.snapshotWithConfig(getContext(), snapshotConfig, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                successCallback.onResult(data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                ThingPluginResult result =
                        new ThingPluginResult<>();
                result.errorCode = errCode;
                errorCallback.onResult(JSON.toJSONString(result));
            }
        });
    }

    /**
     * Downloads a cloud recording in three stages: look up the time piece for the given prefix,
     * compute an absolute start and end from segment offsets, then start the SDK download while
     * progress is posted as an event and the final path is sent on completion. Params used are
     * deviceId, prefix, url (whose text after the last '@' is the decryption key),
     * videoSegmentSize and videoSegments.
     */
    @Override
    public void downloadCloudPlayBack(final JSONObject params, final ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback,
                                      final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.info("TTTCameraManagerImpl", "downloadCloudPlayBack enter");
        // Without write storage permission the call fails right away with -1 and an empty message;
        // 10 is the request code passed to the permission helper.
        if (!PermissionUtils.checkPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            TUNIResultUtil.sendResult(errorCallback, -1, "");
            return;
        }
        String deviceId = "";

        if (params.containsKey("deviceId")) {
            deviceId = params.getString("deviceId");
        }

        // prefix defaults to 0 when absent, which the next check rejects with -1310.
        int prefix = 0;
        if (params.containsKey("prefix")) {
            prefix = params.getInteger("prefix");
        }

        if (prefix <= 0) {
            L.debug("TTTCameraManagerImpl", "playCloudVideo fail prefix<=0");
            TUNIResultUtil.sendResult(errorCallback, -1310, "playCloudVideo fail prefix<=0");
            return;
        }
        final String deviceIdStr = deviceId;

        List<Integer> prefixList = new ArrayList<>();
        prefixList.add(prefix);

        // The timeline is asked for exactly one prefix, so only the first returned piece is used.
        getCloudCamera(deviceId).getTimeLineInfoWithPrefix(deviceIdStr, prefixList, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onSuccess(List<TimePieceBean> result) {
                if (result == null || result.size() <= 0) {
                    return;
                }
                TimePieceBean timePieceBean = result.get(0);
                if (timePieceBean == null) {
                    return;
                }
                String deviceId = "";
                if (params.containsKey("deviceId")) {
                    deviceId = params.getString("deviceId");
                }
                String url = "";
                if (params.containsKey("url")) {
                    url = params.getString("url");
                }
                String encryptKey = "";
                // The key is the text after the last '@': for a url ending in "file.ts@k1" the key
                // is "k1"; a url without '@' or ending in '@' leaves an empty key and the request
                // fails with -1310.
                if (url.contains("@")) {
                    encryptKey = url.substring(url.lastIndexOf("@") + 1);
                }
                if (TextUtils.isEmpty(encryptKey)) {
                    L.debug("TTTCameraManagerImpl", "playCloudVideo fail encryptKey empty");
                    TUNIResultUtil.sendResult(errorCallback, -1310, "playCloudVideo fail encryptKey empty");
                    return;
                }

                // A piece that reports segment size 0 falls back to the videoSegmentSize param; a
                // size that is still zero or negative fails with -1310.
                int videoSegmentSize = timePieceBean.getSegmentSize();
                if (videoSegmentSize == 0) {
                    if (params.containsKey("videoSegmentSize")) {
                        videoSegmentSize = params.getInteger("videoSegmentSize");
                    }
                }
                if (videoSegmentSize <= 0) {
                    L.debug("TTTCameraManagerImpl", "playCloudVideo fail videoSegmentSize<=0");
                    TUNIResultUtil.sendResult(errorCallback, -1310, "playCloudVideo fail videoSegmentSize<=0");
                    return;
                }

                JSONArray videoSegments = new JSONArray();
                if (params.containsKey("videoSegments")) {
                    // videoSegments is read as a string and parsed into an array of second offsets
                    // relative to the piece start; a missing key keeps the empty array and fails
                    // below.
                    videoSegments = JSON.parseArray(params.getString("videoSegments"));
                }
                if (videoSegments.isEmpty()) {
                    L.debug("TTTCameraManagerImpl", "playCloudVideo fail videoSegments empty");
                    TUNIResultUtil.sendResult(errorCallback, -1310, "playCloudVideo fail videoSegments empty");
                    return;
                }

                // Start is the piece start plus the first offset; end is the piece start plus the
                // last offset plus one segment length minus one. For piece start 1000, offsets [0,
                // 10, 20] and size 10, start is 1000 and end is 1000 + 20 + 10 - 1 = 1029.
                int startTime = timePieceBean.getStartTime() + videoSegments.getInteger(0);
                int endTime = timePieceBean.getStartTime() + videoSegments.getInteger(videoSegments.size() - 1) +
                        videoSegmentSize - 1;

                final String savePath = IPCCameraUtils.getCloudDownloadPath(deviceId);
                // The millisecond suffix gives each download its own file name, so repeated
                // downloads into the same folder do not overwrite each other.
                final String fileName = "download_" + System.currentTimeMillis();

                // The first callback only reports whether the download started, the progress
                // callback forwards percentages as onCloudPlayBackDownloadProgress events, and the
                // last callback reports completion.
                getCloudCamera(deviceId).startCloudDataDownload(startTime, endTime, timePieceBean.getAuthorityJson(), encryptKey, savePath, fileName, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                        L.info("TTTCameraManagerImpl", "downloadCloudPlayBack startSuccess");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                        L.info("TTTCameraManagerImpl", "downloadCloudPlayBack startSuccess false errCode " + errCode);
                        TUNIResultUtil.sendResult(errorCallback, errCode, "");
                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int progress, Object ext) {
                        L.info("TTTCameraManagerImpl", "downloadCloudPlayBack onProgress  " + progress);
                        Map<String, Object> param = new HashMap<>();
                        param.put("progress", progress);
                        TUNIEventBus.postData(getUniContext(), "TUNIIPCCameraManager.onCloudPlayBackDownloadProgress", param);
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                        // In the completion callback requestId carries the finish status: 0 sends
                        // the file path built from savePath, fileName and ".mp4"; any other value
                        // is only logged.
                        if (requestId == 0) {
                            //下载成功
                            L.info("TTTCameraManagerImpl", "downloadCloudPlayBack finishSuccess ");
                            JSONObject result = new JSONObject();
                            result.put("path", savePath + fileName + ".mp4");
                            TUNIResultUtil.sendSuccessData(successCallback, result);
                        } else {
                            L.error("TTTCameraManagerImpl", " downloadCloudPlayBack finishSuccess errCode=" + requestId + " data=" + data);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                        L.info("TTTCameraManagerImpl", "downloadCloudPlayBack finishSuccess false errCode " + errCode);
                        TUNIResultUtil.sendResult(errorCallback, errCode, "");
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.info("TTTCameraManagerImpl", "downloadCloudPlayBack finishSuccess false errCode " + errorCode);
                TUNIResultUtil.sendResult(errorCallback, -1, errorMessage);
            }
        });

    }

    /**
     * Stops the cloud download through the device's cloud camera holder and passes the SDK error
     * code through on failure.
     */
    @Override
    public void cancelDownloadCloudPlayBack(String deviceId, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.info("TTTCameraManagerImpl", "cancelDownloadCloudPlayBack enter");
        getCloudCamera(deviceId).stopCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                TUNIResultUtil.sendResult(errorCallback, errCode, "");
            }
        });
    }

    /**
     * Returns a local copy of a possibly AES-encrypted image stored under the container storage
     * path in ipc_mini_params_photo_library/<deviceId>/<fileName>. An existing file is returned at
     * once; otherwise the image is fetched through Fresco, saved to that path and the path
     * returned.
     */
    @Override
    public void snapshotPhoto(@NonNull String deviceId, String url, String encryptKey, String fileName, ITUNIChannelCallback<ThingPluginResult> successCallback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String libraryDir = getUniContext().getExtraEnv().getStoragePath() + "ipc_mini_params_photo_library/";
        String dic = libraryDir + deviceId + "/";
        String filePath = dic + fileName;
        L.info("TTTCameraManagerImpl", "downloadEncryptionImage enter:" + filePath);

        // Rejects a fileName that resolves outside the library folder, for example "../../x.jpg",
        // with "-1530_invalid file path" before any disk or network access.
        if (!isInsideFolder(libraryDir, filePath)) {
            TUNIResultUtil.sendResult(errorCallback, -1, "-1530_invalid file path");
            return;
        }

        File file = new File(filePath);
        if (file.exists()) {
            successCallback.onResult(filePath);
            return;
        }

        try {
            // Disk caching is disabled for this request, so the decoded image is only kept as the
            // file written below.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setRotationOptions(
                    RotationOptions.autoRotateAtRenderTime()).disableDiskCache();
            ImageRequest request = null;
            if (TextUtils.isEmpty(encryptKey)) {
                request = imageRequestBuilder.build();
            } else {
                // With a key the request is wrapped for AES/CBC/PKCS5Padding decryption using the
                // key string's bytes; with an empty key the plain request is used.
                request = new AesImageRequest(imageRequestBuilder,
                        "AES",
                        "AES/CBC/PKCS5Padding",
                        encryptKey.getBytes());
            }

            // This manager is passed as the caller context, and CallerThreadExecutor runs the
            // subscriber on whichever thread delivers the result, so saving the bitmap happens on
            // that thread.
            Fresco.getImagePipeline().
                    fetchDecodedImage(request, this).
                    subscribe(new BaseBitmapDataSubscriber() {
                                  @Override
                                  protected void onNewResultImpl(final Bitmap bitmap) {
                                      BitmapUtils.saveBitmap(bitmap, dic, fileName);
                                      successCallback.onResult(filePath);
                                  }

                                  @Override
                                  protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                      TUNIResultUtil.sendResult(errorCallback, -1, "-1530_fetch image failed");
                                  }
                              }
                            , CallerThreadExecutor.getInstance());
        } catch (Exception e) {
            TUNIResultUtil.sendResult(errorCallback, -1, "-1530_error:" + e.toString());

        }
    }


    /**
     * Deletes the local snapshot folder: the per-device folder for a non-empty devId, or the whole
     * snapshot root for an empty one, then reports success.
     */
    @Override
    public void getDevIPCInfoSync(String devId, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String dic = TextUtils.isEmpty(devId) ? IPCCameraUtils.SNAPSHOT_ROOT_PATH : IPCCameraUtils.getSnapshotPath(devId);
        ThingFileUtils.deleteFile(dic);
        if (successCallback != null) {
            TUNIResultUtil.sendSuccess(successCallback);
        }
    }

    /**
     * Removes the log interception installed by openDebugLog for this device; a device without a
     * debug log manager still gets success.
     */
    @Override
    public void debuggingLogOffSync(@NonNull String devId, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                    final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            CameraDebugLogManager cameraDebugLogManager = CameraDebugLogManager.mCameraDebugLogManagerHolder.get(devId);
            if (cameraDebugLogManager != null) {
                cameraDebugLogManager.setFilterLogInterception(null);
            }
            if (successCallback != null) {
                successCallback.onResult("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onResult("");
            }
        }
    }

    /**
     * Deletes each named file from the device's photo library folder and keeps going after a
     * failure. Success needs every file to be removed; msg keeps only the last failure. For
     * ["a.jpg", "b.jpg"] where a.jpg is missing, b.jpg is still deleted and the error reads
     * "<path>/a.jpg not exist".
     */
    @Override
    public void deleteLocalFileSync(@NonNull String devId, @NonNull List<String> fileNames, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                    final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        boolean result = false;
        String msg = "";
        if (TextUtils.isEmpty(devId) || fileNames == null || fileNames.isEmpty()) {
            msg = "devId or fileNames is empty";
        } else {
            result = true;
            for (int i = 0; i < fileNames.size(); i++) {
                String libraryDir = getUniContext().getExtraEnv().getStoragePath() + "ipc_mini_params_photo_library/";
                String dic = libraryDir + devId + "/";
                String filePath = dic + fileNames.get(i);
                File file = new File(filePath);
                if (!isInsideFolder(libraryDir, filePath)) {
                    msg = filePath + " invalid path";
                    result = false;
                } else if (!file.exists()) {
                    msg = filePath + " not exist";
                    result = false;
                } else {
                    if (!file.delete()) {
                        msg = filePath + " delete error";
                        result = false;
                    }
                }
            }
        }

        if (result) {
            TUNIResultUtil.sendSuccess(successCallback);
        } else {
            TUNIResultUtil.sendResult(errorCallback, -1, msg);
        }
    }

    /**
     * Reads the motion frame settings written by updateMotionLevelMdConfigSync: openState defaults
     * to true, and four items with frameType 0 to 3 carry width, color, fps and style, with
     * defaults thin, red, not and horn. Each itemInfo element is added as a JSON string, not a
     * nested object.
     */
    @Override
    public void getMotionLevelMdConfigSync(@NonNull Map<String, Object> params, final ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback,
                                           final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        JSONObject info = new JSONObject();
        // devId is cast to String, so the caller must pass it as a string value.
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
        info.put("openState", preferencesUtil.getBoolean("ipc_camera_motion_iva",
                true));

        JSONArray itemInfoArray = new JSONArray();

        JSONObject widthItem = new JSONObject();
        widthItem.put("frameType", 0);
        widthItem.put("value", preferencesUtil.getString("ipc_camera_motion_iva_width",
                "thin"));
        itemInfoArray.add(widthItem.toJSONString());

        JSONObject colorItem = new JSONObject();
        colorItem.put("frameType", 1);
        colorItem.put("value", preferencesUtil.getString("ipc_camera_motion_iva_color",
                "red"));
        itemInfoArray.add(colorItem.toJSONString());

        JSONObject fpsItem = new JSONObject();
        fpsItem.put("frameType", 2);
        fpsItem.put("value", preferencesUtil.getString("ipc_camera_motion_iva_fps",
                "not"));
        itemInfoArray.add(fpsItem.toJSONString());

        JSONObject styleItem = new JSONObject();
        styleItem.put("frameType", 3);
        styleItem.put("value", preferencesUtil.getString("ipc_camera_motion_iva_style",
                "horn"));
        itemInfoArray.add(styleItem.toJSONString());

        info.put("itemInfo", itemInfoArray);
        TUNIResultUtil.sendSuccessData(successCallback,
                info);
    }

    /**
     * Creates the cloud video player if needed and sets up a cloud device for devId, with the app
     * cache folder as its working path.
     */
    @Override
    public void createMediaDevice(String devId, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.info("TTTCameraManagerImpl", "createMediaDevice");
        //获取cache路径
        String path = AppUtils.getContext().getCacheDir().getPath();
        getCloudVideo().createCloudDevice(path, devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    /**
     * Applies the voice effect to the live P2P session first, then stores the mode under the key
     * getLastAudioEffect reads, so the panel can restore it later.
     */
    @Override
    public void setDoorbellAudioEffect(String devId, final int mode, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                       final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P mP2PCamera = getP2PCamera(devId);
        if (mP2PCamera == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        mP2PCamera.setAudioEffect(mode);
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(getActivity(), devId);
        preferences.putInt("camera_doorbell_voice_changer", mode);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Cancels the video message download on the existing player without creating one; with no
     * player yet it fails with -1.
     */
    @Override
    public void cancelDownloadVideoMessageAttachment(final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                     final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (cloudVideo == null) {
            L.error("TTTCameraManagerImpl", "IThingCloudVideo is unCreated");
            TUNIResultUtil.sendResult(errorCallback, -1, "IThingCloudVideo is unCreated");
            return;
        }
        cloudVideo.cancelCloudDataDownload(new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.info("TTTCameraManagerImpl", "cancelDownloadVideoMessageAttachment success");
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.info("TTTCameraManagerImpl", "cancelDownloadVideoMessageAttachment fail, errCode " + errCode);
                TUNIResultUtil.sendResult(errorCallback, errCode, "");
            }
        });
    }

    /**
     * Same pattern as setAudioNS and setAudioAGC: needs a P2P camera for devId, and any SDK
     * failure is reported as INTERNAL_ERROR without the SDK code.
     */
    @Override
    public void setAudioAEC(String devId, Boolean enable, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                            final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P mP2PCamera = getP2PCamera(devId);
        if (mP2PCamera == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        mP2PCamera.enableAudioAEC(enable, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            }
        });

    }

    @Override
    public void setAudioNS(String devId, Boolean enable, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                           final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P mP2PCamera = getP2PCamera(devId);
        if (mP2PCamera == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        mP2PCamera.enableAudioNS(enable, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    /**
     * Saves one motion frame setting chosen by frameType: -1 stores the openState boolean, 0 to 3
     * store width, color, fps or style. The "value" param is stored as a string, falling back to
     * that type's default when absent. For {frameType: 1, value: "blue"} the color key becomes
     * "blue". Other frameType values store nothing but still report success.
     */
    @Override
    public void updateMotionLevelMdConfigSync(@NonNull Map<String, Object> params, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                              final ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }


        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
        boolean width = false;
        boolean color = false;
        boolean fps = false;
        boolean style = false;
        boolean openState = false;

        String lableKey = "";
        String labelValue = "";

        // frameType must be present as an Integer; its key is not checked first.
        int frameType = (Integer) params.get("frameType");
        switch (frameType) {
            case -1:
                openState = true;
                break;
            case 0:
                width = true;
                lableKey = "ipc_camera_motion_iva_width";
                labelValue = "thin";
                break;
            case 1:
                color = true;
                lableKey = "ipc_camera_motion_iva_color";
                labelValue = "red";
                break;
            case 2:
                fps = true;
                lableKey = "ipc_camera_motion_iva_fps";
                labelValue = "not";
                break;
            case 3:
                style = true;
                lableKey = "ipc_camera_motion_iva_style";
                labelValue = "horn";
                break;
        }
        if (width || color || fps || style) {
            String value;
            if (params.containsKey("value")) {
                value = String.valueOf(params.get("value"));
            } else {
                value = labelValue;
            }
            preferencesUtil.putString(lableKey, value);
        }

        // Only frameType -1 with a non-null openState writes the switch; openState must be a
        // Boolean.
        if (openState && params.get("openState") != null) {
            preferencesUtil.putBoolean("ipc_camera_motion_iva", (Boolean) params.get("openState"));
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * getCloudVideo creates a player if none exists, then deinitializes it; success is sent
     * without waiting for any result.
     */
    @Override
    public void destroyMediaDevice(String devId, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                   final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.info("TTTCameraManagerImpl", "destroyMediaDevice");
        getCloudVideo().deinitCloudVideo();
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Stores the given mode under "callmode", the same key getCurrentSupportedTalkMode returns. A
     * missing mode is reported with the same DEVICEKIT_DEVICE_ID_INVALID error as a missing devId,
     * and mode must be an Integer.
     */
    @Override
    public void setMotionSensitivity(@NonNull Map<String, Object> params, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                     final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (params == null || !params.containsKey("mode") || params.get("mode") == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        int mode = (Integer) params.get("mode");

        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), String.valueOf(params.get("devId")));
        preferencesUtil.putInt("callmode", mode);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Saves one line-crossing setting chosen by lineType: -1 stores openState, 0 the line width
     * and 1 the fps, with thin and not as fallbacks when "value" is absent. Any other lineType
     * stores nothing and still reports success.
     */
    @Override
    public void updateLineCrossMdConfigSync(@NonNull Map<String, Object> params, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                            final ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
        boolean width = false;
        boolean fps = false;
        boolean openState = false;

        String lableKey = "";
        String labelValue = "";

        // lineType must be present as an Integer; its key is not checked first.
        int lineType = (Integer) params.get("lineType");
        switch (lineType) {
            case -1:
                openState = true;
                break;
            case 0:
                width = true;
                lableKey = "ipc_camera_motion_cross_line_width";
                labelValue = "thin";
                break;
            case 1:
                fps = true;
                lableKey = "ipc_camera_motion_cross_line_fps";
                labelValue = "not";
                break;
            default:
                break;
        }
        if (width || fps) {
            String value;
            if (params.containsKey("value")) {
                value = String.valueOf(params.get("value"));
            } else {
                value = labelValue;
            }
            preferencesUtil.putString(lableKey, value);
        }

        if (openState && params.get("openState") != null) {
            preferencesUtil.putBoolean(
                    "ipc_camera_motion_cross_line_iva",
                    (Boolean) params.get("openState"));
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Reads back what updateLineCrossMdConfigSync stores. openState defaults to false here, unlike
     * the motion frame switch which defaults to true, and the two items with lineType 0 and 1 are
     * added as JSON strings.
     */
    @Override
    public void getLineCrossMdConfigSync(@NonNull Map<String, Object> params, final ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback,
                                         final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        JSONObject info = new JSONObject();

        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), String.valueOf(params.get("devId")));

        info.put("openState", preferencesUtil.getBoolean("ipc_camera_motion_cross_line_iva",
                false));

        JSONArray itemInfoArray = new JSONArray();

        JSONObject widthItem = new JSONObject();
        widthItem.put("lineType", 0);
        widthItem.put("value", preferencesUtil.getString("ipc_camera_motion_cross_line_width",
                "thin"));
        itemInfoArray.add(widthItem.toJSONString());

        JSONObject fpsItem = new JSONObject();
        fpsItem.put("lineType", 1);
        fpsItem.put("value", preferencesUtil.getString("ipc_camera_motion_cross_line_fps",
                "not"));
        itemInfoArray.add(fpsItem.toJSONString());

        info.put("itemInfo", itemInfoArray);

        TUNIResultUtil.sendSuccessData(successCallback, info);
    }

    /**
     * With a file name, shares an already downloaded local file, passing whether savePath is 0;
     * without one, downloads from url through shareMedia and shares it as a picture.
     */
    @Override
    public void shareDownloadFile(String devId, final int savePath, String url, String fileName, String encryptKey,
                                  ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!TextUtils.isEmpty(fileName)) {
            ShareUtil.INSTANCE.startShareIntent(getContext(), fileName, savePath == 0, new ICameraMediaCallback.DownloadCallback() {
                @Override
                public void onSuccess(@Nullable String path) {
                    if (successCallback != null) {
                        successCallback.onResult(path);
                    }
                }

                @Override
                public void onFailure(@Nullable String errorMsg) {
                    if (errorCallback != null) {
                        errorCallback.onResult(errorMsg);
                    }
                }
            });
        } else {
            shareMedia(devId, savePath, url, encryptKey, true, successCallback, errorCallback);
        }
    }

    @Override
    public void setAudioAGC(String devId, Boolean enable, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                            final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P mP2PCamera = getP2PCamera(devId);
        if (mP2PCamera == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        mP2PCamera.enableAudioAGC(enable, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    /**
     * Always answers with data true in a serialized ThingPluginResult when a success callback is
     * given.
     */
    @Override
    public void hasContainer(ITUNIChannelCallback<ThingPluginResult> successCallback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThingPluginResult result = new ThingPluginResult<>();
        result.data = true;
        if (successCallback != null) {
            successCallback.onResult(JSON.toJSONString(result));
        }
    }

    /**
     * Asks the P2P camera asynchronously; only the exact string "true" counts as connected. An SDK
     * failure and a missing camera are both reported as a successful false, never through
     * errorCallback.
     */
    @Override
    public void isConnected(String devId, final ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback,
                            final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P mP2PCamera = getP2PCamera(devId);
        if (mP2PCamera != null) {
            mP2PCamera.isConnecting(new OperationDelegateCallBack() {
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.info("TTTCameraManagerImpl", "TTT isConnected false");
                    TUNIResultUtil.sendSuccessData(successCallback, false);
                }

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    boolean connected = TextUtils.equals("true", data);
                    L.info("TTTCameraManagerImpl", "TTT isConnected " + connected);
                    TUNIResultUtil.sendSuccessData(successCallback, connected);
                }
            });
        } else {
            L.info("TTTCameraManagerImpl", " mP2PCamera == null TTT isConnected false");
            TUNIResultUtil.sendSuccessData(successCallback, false);
        }
    }

    /**
     * Connects only when the device is known to the home data and has a P2P camera; otherwise it
     * reports an invalid device id.
     */
    @Override
    public void connectIPC(String devId, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                           final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P mP2PCamera = getP2PCamera(devId);
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null && mP2PCamera != null) {
            mP2PCamera.connectWithDevId(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    L.info("TTTCameraManagerImpl", "TTT connectIPC success");
                    TUNIResultUtil.sendSuccess(successCallback);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.info("TTTCameraManagerImpl", "TTT connectIPC failure,errCode:" + errCode);
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Disconnects the device's P2P session and maps any SDK failure to INTERNAL_ERROR.
     */
    @Override
    public void closeLanConnect(String devId, final ITUNIChannelCallback<ThingPluginResult> successCallback,
                                final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P mP2PCamera = getP2PCamera(devId);
        if (mP2PCamera != null) {
            mP2PCamera.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    L.info("TTTCameraManagerImpl", "TTT disconnectIPC success");
                    TUNIResultUtil.sendSuccess(successCallback);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.info("TTTCameraManagerImpl", "TTT disconnectIPC failure,errCode:" + errCode);
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Returns the effect saved by setDoorbellAudioEffect, or 0 when none was saved.
     */
    @Override
    public void getLastAudioEffect(String devId, final ITUNIChannelCallback<ThingPluginResult<Integer>> successCallback,
                                   final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(getActivity(), devId);
        int effectMode = preferences.getInt("camera_doorbell_voice_changer", 0);
        L.info("TTTCameraManagerImpl", "getLastAudioEffect =" + effectMode);
        TUNIResultUtil.sendSuccessData(successCallback, effectMode);
    }

    /**
     * Starts bird identification for devId through the bird identity service, after a write
     * storage check that fails with -2903. The service is kept in birdIdentityService so
     * onContainerDestroy can destroy its presenter. A recognition result of 1 sends success; any
     * result other than 1 or 2 is sent as the error code.
     */
    @Override
    public void disconnectBirdCameraConnectWithScan(@NonNull String devId, String sn, ITUNIChannelCallback successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (PermissionUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            birdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
            if (birdIdentityService != null) {
                // The view only supplies the activity as context and receives the result; the
                // loading, toast and finish hooks do nothing here.
                birdIdentityService.initPresenter(sn, new IRecognitionView() {
                    @Override
                    public Context getRecognitionContext() {
                        return getActivity();
                    }

                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void hideLoading() {
                    }

                    @Override
                    public void showLoading(int messageRes) {
                    }

                    @Override
                    public void showToast(String message) {
                    }

                    @Override
                    public void showToast(int messageRes) {
                    }

                    @Override
                    public void finishActivity() {
                    }

                    @Override
                    public void onRecognitionStart() {
                    }

                    @Override
                    public void onRecognitionEnd(int resultRes, JSONObject result) {
                        // 1 means success, 2 means finished without error
                        if (resultRes == 1) {
                            TUNIResultUtil.sendSuccess(successCallback);
                        } else if (resultRes != 2 && errorCallback != null) {
                            ThingPluginResult errorRes = new ThingPluginResult<>();
                            errorRes.errorCode = resultRes;
                            errorRes.errorMsg = "";
                            errorCallback.onResult(JSON.toJSONString(errorRes));
                        }
                    }

                    @Override
                    public void onServiceExpire() {

                    }
                });
                // The presenter is created before identification starts, so onCreate has to run
                // before startBirdIdentity.
                birdIdentityService.getPresenter().onCreate();
                birdIdentityService.getPresenter().startBirdIdentity(devId);
            }
        } else if (errorCallback != null) {
            ThingPluginResult errorRes = new ThingPluginResult<>();
            errorRes.errorCode = -2903;
            errorRes.errorMsg = "";
            errorCallback.onResult(JSON.toJSONString(errorRes));
        }
    }

    /**
     * Shows a scan dialog, fetches an identification source image for the device and runs
     * identification on it. styleType 1 selects the full-screen dialog style; cancelling the
     * dialog cancels identification and reports -2910; missing write storage permission reports
     * -2903.
     */
    @Override
    public void startBirdIdentifyWithScan(String sn, String devId, int styleType, String scanFrameColor,
                                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (birdIdentityService == null) {
            birdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        }
        if (scanDialog != null) {
            scanDialog.dismiss();
        }
        scanDialog = new BirdIdentificationScanDialog(getContext(),
                styleType == 1 ? R.style.BirdIdentifyScanDialogFull : R.style.BirdIdentifyScanDialog);
        scanDialog.setOnDialogClickListener(() -> onScanDialogCancel(errorCallback));
        try {
            // Color.parseColor accepts forms like "#FF0000" or "#80FF0000" and throws on anything
            // else; such a failure is only logged and the dialog keeps its own frame color.
            scanDialog.setScanFrameColor(Color.parseColor(scanFrameColor));
        } catch (Exception e) {
            L.error("TTTCameraManagerImpl", "setScanFrameColor color failed:" + scanFrameColor);
        }
        if (PermissionUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            if (birdIdentityService != null) {
                birdIdentityService.initPresenter(sn, new IRecognitionView() {
                    @Override
                    public Context getRecognitionContext() {
                        return getActivity();
                    }

                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void hideLoading() {
                    }

                    @Override
                    public void showLoading(int messageRes) {
                    }

                    @Override
                    public void showToast(String message) {
                    }

                    @Override
                    public void showToast(int messageRes) {
                    }

                    @Override
                    public void finishActivity() {
                    }

                    @Override
                    public void onRecognitionStart() {
                    }

                    @Override
                    public void onRecognitionEnd(int resultRes, JSONObject result) {
                        // The dialog closes on every recognition result before success or error is
                        // reported.
                        if (scanDialog != null) {
                            scanDialog.dismiss();
                        }
                        if (resultRes == 1) {
                            TUNIResultUtil.sendSuccess(successCallback);
                        } else if (resultRes != 2 && errorCallback != null) {
                            ThingPluginResult errorRes = new ThingPluginResult<>();
                            errorRes.errorCode = resultRes;
                            errorRes.errorMsg = "";
                            errorCallback.onResult(JSON.toJSONString(errorRes));
                        }
                    }

                    @Override
                    public void onServiceExpire() {
                    }
                });
                birdIdentityService.getPresenter().onCreate();
                // On success the dialog animates over the returned image and identification runs
                // on that file; on failure identification starts with no source arguments.
                birdIdentityService.getPresenter().getBirdIdentitySource(devId, new OperationDelegateCallBack() {
                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        birdIdentityService.getPresenter().startBirdIdentity(null, null);
                    }

                    @Override
                    public void onSuccess(int sessionId, int requestId, String path) {
                        if (scanDialog != null) {
                            scanDialog.startScan(path);
                        }
                        birdIdentityService.getPresenter().startBirdIdentity(null, new File(path));
                    }
                });
            }
        } else if (errorCallback != null) {
            ThingPluginResult errorRes = new ThingPluginResult<>();
            errorRes.errorCode = -2903;
            errorRes.errorMsg = "";
            errorCallback.onResult(JSON.toJSONString(errorRes));
        }
    }

    /**
     * Called when the user cancels the scan dialog: stops any running identification and reports
     * -2910.
     */
    private void onScanDialogCancel(ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (birdIdentityService != null && birdIdentityService.getPresenter() != null) {
            birdIdentityService.getPresenter().cancelBirdIdentity();
        }
        if (errorCallback != null) {
            ThingPluginResult result = new ThingPluginResult<>();
            result.errorCode = -2910;
            result.errorMsg = "";
            errorCallback.onResult(JSON.toJSONString(result));
        }
    }

    /**
     * Only closes the dialog; identification that is already running is not cancelled.
     */
    @Override
    public void dismissScanDialog(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (scanDialog != null) {
            scanDialog.dismiss();
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Looks the service up again instead of using birdIdentityService, so it can cancel a
     * presenter started by the other instance paths too, then always reports success.
     */
    @Override
    public void cancelBirdIdentity(@NonNull String devId, String sn, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                   ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsCameraBirdIdentityService service = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (service != null && service.getPresenter() != null) {
            service.getPresenter().cancelBirdIdentity();
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Set by the two bird identification starters and read on container destroy and dialog cancel;
     * null until one of them finds the service.
     */
    AbsCameraBirdIdentityService birdIdentityService;

    /**
     * Decides from cached hardware capability values: a count of 2 means supported; a count of 1
     * means supported only when hardwareCapability is 2; anything else, including an unset -1,
     * means not supported. For example count 1 with capability 3 gives false.
     */
    @Override
    public void isSupportBirdRecognition(String devId, final ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback,
                                         final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(getActivity(), devId);
        int count = preferences.getInt("hardwareCapability_count", -1);
        if (count == 2) {
            TUNIResultUtil.sendSuccessData(successCallback, true);
        } else if (count == 1) {
            int hardwareCapability = preferences.getInt("hardwareCapability", -1);
            if (hardwareCapability == 2) {
                TUNIResultUtil.sendSuccessData(successCallback, true);
            } else {
                TUNIResultUtil.sendSuccessData(successCallback, false);
            }
        } else {
            TUNIResultUtil.sendSuccessData(successCallback, false);
        }
    }

    /**
     * The bit rate is read synchronously from the P2P camera and returned as a decimal string of
     * kbps.
     */
    @Override
    public void getDeviceBitRate(String devId, final ITUNIChannelCallback<ThingPluginResult<String>> successCallback,
                                 final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IFenriRaCameraP2P cameraP2P = getP2PCamera(devId);
        if (cameraP2P != null) {
            TUNIResultUtil.sendSuccessData(successCallback, String.valueOf(cameraP2P.getVideoBitRateKbps()));
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Routes to the registered upload_log_action handler with action doLogUpload on the UI thread.
     * Success is sent right after posting, before the route has run; with no handler or no
     * activity the error callback gets the plain string "no function".
     */
    @Override
    public void uploadDebugLog(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        SchemeService schemeService = (SchemeService) MicroContext.getServiceManager().findServiceByInterface(SchemeService.class.getName());
        if (schemeService != null && schemeService.getHandlerClassName("upload_log_action") != null && getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "doLogUpload");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "upload_log_action", bundle));
                }
            });
            successCallback.onResult("");
        } else {
            errorCallback.onResult("no function");
        }
    }

    /**
     * Publishes DPs to a device that may be offline. If the device's DP helper supports offline
     * DPs they are sent through it; otherwise a device instance from the device plugin is used, a
     * low-power device is woken first, and the publish channel comes from toPublishMode. dps is
     * serialized to a JSON string in both paths.
     */
    @Override
    public void publishDpsForOffline(@NonNull String devTd, @NonNull Map<String, Object> dps, @Nullable Integer mode, @Nullable Map<String,Object> features,
                                     ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(devTd)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (getDpHelper(devTd).isSupportDPOffline()) {
            getDpHelper(devTd).publishDPForOfflineDp(JSON.toJSONString(dps), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.sendSuccessData(successCallback, true);
                }
            });
            return;
        }
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice thingDevice = thingDevicePlugin.newDeviceInstance(devTd);
        if (thingDevice == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
            return;
        }
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devTd) == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        // The wake command is sent only for devices that support low-power wake-up, so they can
        // receive the DPs published right after.
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devTd).isSupportLowPowerWakeUp()) {
            ThingOSDevice.getDeviceOperator().justSendAwakeDevice(devTd);
        }
        thingDevice.publishDps(JSON.toJSONString(dps), toPublishMode(mode), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccessData(successCallback, true);
            }
        });

    }

    /**
     * Maps the caller's numeric mode: 0 is local, 1 is HTTP, 3 is MQTT, and null or any other
     * value, such as 2, is auto.
     */
    public ThingDevicePublishModeEnum toPublishMode(Integer code) {
        if (code == null) {
            return ThingDevicePublishModeEnum.ThingDevicePublishModeAuto;
        }
        switch (code) {
            case 1:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeHttp;
            case 3:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeMqtt;
            case 0:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeLocal;
            default:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeAuto;
        }
    }

    /**
     * Builds the fold tracker with a callback to onFoldableChanged; with no context the manager
     * stays null and fold handling is skipped.
     */
    private void initFoldableManager() {
        if (getContext() == null) {
            return;
        }
        foldableManager = new FoldableManager();
        foldableManager.initWindowInfoTracker(getContext(),
                (isFoldable, foldDirection) -> onFoldableChanged(isFoldable, foldDirection));
    }

    /**
     * Acts as a one-way latch: a fold reported with direction 0 turns off landscape support for
     * the rest of this instance's life.
     */
    private void onFoldableChanged(boolean isFoldable, int foldDirection) {
        L.info("TTTCameraManagerImpl", "FoldableManager callback"
                + " foldable " + isFoldable
                + " foldDirection " + foldDirection);
        if (isFoldable && foldDirection == 0) {
            //在横向折叠屏上，不能横屏显示
            isSupportLandscape = false;
        }
    }

    /**
     * Reports isSupportLandscape as the data of a serialized ThingPluginResult, so it is true
     * unless a fold with direction 0 was seen.
     */
    @Override
    public void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.info("TTTCameraManagerImpl", "isSupportFullScreen enter"
                + " isSupportLandscape " + isSupportLandscape);
        ThingPluginResult result =
                new ThingPluginResult<>();
        result.data = isSupportLandscape;
        if (successCallback != null) {
            successCallback.onResult(JSON.toJSONString(result));
        }
    }

    /**
     * Per-device MQTT camera managers, filled by getMqttManager and released and cleared in
     * onContainerDestroy.
     */
    private volatile Map<String, IThingMqttCameraDeviceManager> mqttManagers = new HashMap<>();

    /**
     * Starts WebRTC over MQTT for the device, creating and initializing its manager on first use.
     */
    @Override
    public void startMqttWebRtc(String devId,
                                ITUNIChannelCallback<ThingPluginResult> successCallback,
                                ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IThingMqttCameraDeviceManager deviceManager = getMqttManager(devId);
        if (deviceManager != null) {
            deviceManager.startWebRtc();
            TUNIResultUtil.sendSuccess(successCallback);
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    /**
     * Double-checked creation under this instance's lock; the manager is initialized before it is
     * stored, so other callers only find ready managers in the map.
     */
    private IThingMqttCameraDeviceManager getMqttManager(String devId) {
        IThingMqttCameraDeviceManager deviceManager = mqttManagers.get(devId);
        if (deviceManager == null) {
            synchronized (this) {
                deviceManager = mqttManagers.get(devId);
                if (deviceManager == null) {
                    L.info("TTTCameraManagerImpl", "getMqttManager " + devId);
                    deviceManager = new MqttIPCCameraDeviceManager(devId, this);
                    deviceManager.init();
                    mqttManagers.put(devId, deviceManager);
                }
            }
        }
        return deviceManager;
    }

    /**
     * Static so it can serve as the Map.forEach action in onContainerDestroy.
     */
    private static void releaseMqttManager(String devId, IThingMqttCameraDeviceManager deviceManager) {
        deviceManager.release();
    }

    /**
     * Canonical paths resolve ".." and links, and the target must start with the base plus a
     * separator, so the base folder itself and look-alike siblings are rejected. For base
     * "/s/lib", "/s/lib/a.jpg" passes while "/s/lib2/a.jpg" fails; an IOException also returns
     * false.
     */
    private static boolean isInsideFolder(String baseDir, String filePath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Replies success before any work. If the device has a debug log manager, the current filter
     * hits are posted once as onDebugLogHit, then an interception is installed that posts each
     * later matching message alone in the same logList shape. debuggingLogOffSync removes that
     * interception.
     */
    @Override
    public void openDebugLog(@NonNull String devId,
                             ITUNIChannelCallback<ThingPluginResult> successCallback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (successCallback != null) {
            successCallback.onResult("");
        }

        CameraDebugLogManager debugLogManager = CameraDebugLogManager.mCameraDebugLogManagerHolder.get(devId);
        if (debugLogManager != null) {
            List<String> filterLogList = debugLogManager.getFilterLogList();
            if (filterLogList != null) {
                JSONObject result = new JSONObject();
                JSONArray array = new JSONArray();
                array.addAll(filterLogList);
                result.put("logList", array);
                // The event payload here is a JSON string, not a map like the other events posted
                // by this class.
                TUNIEventBus.postData(getUniContext(), "TUNIIPCCameraManager.onDebugLogHit", result.toJSONString());
            }

            debugLogManager.setFilterLogInterception(new ILogInterception() {
                @Override
                public void log(int level, String tag, String message) {
                    JSONObject result = new JSONObject();
                    JSONArray array = new JSONArray();
                    array.add(message);
                    result.put("logList", array);
                    TUNIEventBus.postData(getUniContext(), "TUNIIPCCameraManager.onDebugLogHit", result.toJSONString());
                }
            });
        }
    }

    /**
     * Only logs; no request codes are handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.debug("TTTCameraManagerImpl", "----onActivityResult----");
    }

    /**
     * A new PanelBusiness replaces the field on each call, so onContainerDestroy only destroys the
     * most recent one.
     */
    private void requestUploadSign(String url, String filePath, File file, String extra,
                                   String header,
                                   Business.ResultListener<ImageUrlGetBean> listener) {
        L.info("TTTCameraManagerImpl", "getUploadSign enter:"+url);
        panelBusiness = new PanelBusiness();
        panelBusiness.getUploadSign(url, filePath, file, extra, header, listener);
    }

    /**
     * Uploads a local image in two steps: request an upload signature for url and filePath, then
     * send the file with the returned bean. A missing local file fails with -2901; a failed or
     * empty signature response fails with -2902.
     */
    @Override
    public void uploadAIFeatureImage(String url, String filePath, String header, String extra, String localFilePath,
                                     ITUNIChannelCallback<ThingPluginResult> successCallback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        File file = new File(localFilePath);
        if (!file.exists()) {
            L.error("TTTCameraManagerImpl", "uploadAIFeatureImage file is not exist");
            if (errorCallback != null) {
                ThingPluginResult result = new ThingPluginResult<>();
                result.errorCode = -2901;
                result.errorMsg = "file is not exist";
                errorCallback.onResult(JSON.toJSONString(result));
            }
            return;
        }
        requestUploadSign(url, filePath, file, extra, header, new Business.ResultListener<ImageUrlGetBean>() {
            @Override
            public void onFailure(BusinessResponse response, ImageUrlGetBean bean, String apiName) {
                if (errorCallback != null) {
                    ThingPluginResult result = new ThingPluginResult<>();
                    result.errorCode = -2902;
                    result.errorMsg = response.errorMsg;
                    errorCallback.onResult(JSON.toJSONString(result));
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ImageUrlGetBean bean, String apiName) {
                if (bean != null) {
                    uploadFile(file, bean, successCallback, errorCallback);
                } else if (errorCallback != null) {
                    ThingPluginResult result = new ThingPluginResult<>();
                    result.errorCode = -2902;
                    errorCallback.onResult(JSON.toJSONString(result));
                }
            }
        });
    }

    /**
     * The upload helper is created once with the application context and reused;
     * onContainerDestroy cancels its current upload. Progress only reaches onUploadProgress, and
     * the final result goes to onUploadResult with the signature bean.
     */
    public void uploadFile(File file, ImageUrlGetBean bean,
                           ITUNIChannelCallback<ThingPluginResult> successCallback,
                           final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (uploadFileHelper == null) {
            uploadFileHelper = new UploadFileHelper(MicroContext.getApplication());
        }
        L.info("TTTCameraManagerImpl", "uploadFile enter:" + file.getPath());
        uploadFileHelper.fileUpload(bean.getUrl(), file, bean.getSecretKey(),
                bean.getHeaders(), progress -> onUploadProgress(progress),
                data -> onUploadResult(successCallback, bean,
                        errorCallback, data));

    }

    /**
     * Kotlin function types expect a Unit result, so null is returned as that value.
     */
    private static Unit onUploadProgress(Float progress) {
        L.debug("TTTCameraManagerImpl", "uploadFile progress :" + progress);
        return null;
    }

    /**
     * Success sends the signature bean as the data of a serialized ThingPluginResult; failure
     * sends -2901 with "upload canceled" or "upload failed" depending on whether the upload was
     * cancelled.
     */
    private static Unit onUploadResult(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                       ImageUrlGetBean bean,
                                       final ITUNIChannelCallback<ThingPluginResult> errorCallback,
                                       UploadFileHelper.FileUploadData data) {
        L.info("TTTCameraManagerImpl", "uploadFile: success: " + data.isSuccess());
        if (data.isSuccess()) {
            if (successCallback != null) {
                ThingPluginResult result =
                        new ThingPluginResult<>();
                result.data = bean;
                successCallback.onResult(JSON.toJSONString(result));
            }
        } else {
            if (errorCallback != null) {
                ThingPluginResult result =
                        new ThingPluginResult<>();
                result.errorCode =
                        -2901;
                result.errorMsg = data.isCanceled() ? "upload canceled" : "upload failed";
                errorCallback.onResult(JSON.toJSONString(result));
            }
        }
        return null;
    }

    /**
     * Synchronous check used by isDeviceConnecting; a device without a P2P camera counts as not
     * connecting.
     */
    private boolean isConnecting(String devId) {
        boolean isConnecting = false;

        IFenriRaCameraP2P p2PCamera = getP2PCamera(devId);
        if (p2PCamera != null) {
            isConnecting = p2PCamera.isConnecting();
        }
        L.info("TTTCameraManagerImpl", "isConnecting " + isConnecting);
        return isConnecting;
    }

    @Override
    public void isDeviceConnecting(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback,
                                   ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendSuccessData(successCallback, isConnecting(devId));
    }

    /**
     * getIpcTool may create the tool and register the upload-log relay on this first use.
     */
    @Override
    public void isDeviceSupportUploadLog(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback,
                                         ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IThingIPCTool thingIPCTool = getIpcTool();
        boolean ret = thingIPCTool.hasRespondToUploadLogCmdAbility(deviceId);
        L.info("TTTCameraManagerImpl", "isDeviceSupportUploadLog ret=" + ret);
        TUNIResultUtil.sendSuccessData(successCallback, ret);
    }

    /**
     * The listener is stored before the command is sent so the relay in getIpcTool can reach it
     * when the device answers later. Successful delivery does nothing further; a delivery failure
     * reports false with no business data and clears the stored listener.
     */
    @Override
    public void deliverUploadLogCmd(String deviceId, long createTime, CameraUploadLogListener listener) {
        IThingIPCTool thingIPCTool = getIpcTool();
        uploadLogListener = listener;
        L.info("TTTCameraManagerImpl", "deliverUploadLogCmd enter");
        thingIPCTool.deliverUploadLogCmd(deviceId, createTime, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (listener != null) {
                    listener.onCameraUploadLogResult(deviceId, false, null);
                }
                uploadLogListener = null;
            }
        });
    }

    /**
     * Unlike the other lazy members, this lock is the class object; the relay listener is
     * registered inside the lock so it is added exactly once, when the tool is first obtained.
     */
    private IThingIPCTool getIpcTool() {
        if (ipcTool == null) {
            synchronized (TTTCameraManagerImpl.class) {
                if (ipcTool == null) {
                    ipcTool = ThingIPCSdk.getTool();
                    internalUploadLogListener = new CameraUploadLogListener() {
                        @Override
                        public void onCameraUploadLogResult(String devId, boolean result, Map<String, Object> businessData) {
                            L.info("TTTCameraManagerImpl", "onCameraUploadLogResult,deviceId=" + devId + ",result=" + result);
                            if (uploadLogListener != null) {
                                uploadLogListener.onCameraUploadLogResult(devId, result, businessData);
                            }
                            uploadLogListener = null;
                        }
                    };
                    ipcTool.registerUploadLogListener(internalUploadLogListener);
                }

            }
        }
        return ipcTool;
    }

    /**
     * Creates a holder per device under the class lock, adds the DP change listener to its helper
     * and registers the P2P listener if a P2P camera exists. Both listeners are attached once per
     * device, when its holder is first built.
     */
    private TTTCameraInfoHolder getCameraInfoHolder(String devId) {
        TTTCameraInfoHolder cameraInfoHolder = cameraInfoHolders.get(devId);
        if (cameraInfoHolder == null) {
            synchronized (TTTCameraManagerImpl.class) {
                cameraInfoHolder = cameraInfoHolders.get(devId);
                if (cameraInfoHolder == null) {
                    cameraInfoHolder = new TTTCameraInfoHolder(getUniContext(), devId);

                    cameraInfoHolder.getDpHelper().addDevListener(deviceChangedListener);
                    cameraInfoHolders.put(devId, cameraInfoHolder);
                    IFenriRaCameraP2P cameraP2P = cameraInfoHolder.getCameraP2P();
                    if (cameraP2P != null) {
                        cameraP2P.registerP2PCameraListener(p2pCameraListener);
                    }
                }
            }
        }
        return cameraInfoHolder;
    }

    /**
     * May return null for a device without a P2P camera, so callers check before use.
     */
    private IFenriRaCameraP2P getP2PCamera(String devId) {
        TTTCameraInfoHolder cameraInfoHolder = getCameraInfoHolder(devId);
        return cameraInfoHolder.getCameraP2P();
    }

    private AbsCameraFloatWindowService getFloatWindowService() {
        if (floatWindowService == null) {
            floatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        }
        return floatWindowService;
    }

    /**
     * Shows the camera float window for the device; on success it reports success, remembers the
     * device id and finishes the current activity.
     */
    @Override
    public void openCameraFloatWindow(String deviceId, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getFloatWindowService() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        getFloatWindowService().showFloatWindow(getActivity(), deviceId, new AbsCameraFloatWindowService.Callback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    TUNIResultUtil.sendSuccess(successCallback);
                    floatWindowDeviceId = deviceId;
                    getActivity().finish();
                } else {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
            }
        });
    }

    /**
     * True exactly when a float window service is registered.
     */
    @Override
    public void isSupportFloatWindow(ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendSuccessData(successCallback,
                getFloatWindowService() != null);
    }

    /**
     * Downloads a video message and its thumbnail from params path, encryptKey, savePath and
     * rotateMode. savePath 0 targets the album folder, other values the category download folder.
     * On finish it posts onDownloadMessageVideoFinished with the file path and, for savePath 0 or
     * 2, copies the video into the album and returns that album path instead.
     */
    @Override
    public void startDownloadVideoMessage(JSONObject params, String category, final ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback, final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!PermissionUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            TUNIResultUtil.sendResult(errorCallback, -1, "");
            return;
        }
        String url = "";
        String encryptKey = "";
        int savePath = 0;
        int rotateMode = 0;
        if (params.containsKey("path")) {
            url = params.getString("path");
        }
        if (params.containsKey("encryptKey")) {
            encryptKey = params.getString("encryptKey");
        }
        if (params.containsKey("savePath")) {
            savePath = params.getInteger("savePath");
        }
        if (params.containsKey("rotateMode")) {
            rotateMode = params.getInteger("rotateMode");
        }

        if (TextUtils.isEmpty(url)) {
            L.debug("TTTCameraManagerImpl", "startDownloadVideoMessage fail url empty");
            TUNIResultUtil.sendResult(errorCallback, -1310, "startDownloadVideoMessage fail url empty");
            return;
        }

        final String savePathKey;
        if (savePath == 0) {
            savePathKey = IPCCameraUtils.ALBUM_PATH;
        } else {
            savePathKey = IPCCameraUtils.getDownloadPath(category);
        }
        String prefix = url;
        // The query string is cut at the last '?' before hashing, so "a/b.mp4?t=1" and
        // "a/b.mp4?t=2" share the same hash part; the millisecond suffix still keeps file names
        // distinct.
        if (prefix.contains("?")) {
            prefix = prefix.substring(0, prefix.lastIndexOf('?'));
        }
        prefix = MD5.md5(prefix) + "_" + System.currentTimeMillis();
        final String videoFileName = prefix + ".mp4";
        final String thumbFileName = prefix + ".jpg";
        final int finalSavePath = savePath;

        getCloudVideo().startVideoMessageDownload(url, encryptKey, savePathKey, videoFileName, thumbFileName, rotateMode, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.info("TTTCameraManagerImpl", "startVideoMessageDownload start");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.info("TTTCameraManagerImpl", "startVideoMessageDownload failed");
                if (errorCallback != null) {
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, null, String.valueOf(errCode));
                }
            }
        }, new ProgressCallBack() {
            @Override
            public void onProgress(int sessionId, int requestId, int progress, Object ext) {
                L.info("TTTCameraManagerImpl", "startVideoMessageDownload progress:" + progress);
                Map<String, Object> params = new HashMap<>();
                params.put("progress", progress);
                TUNIEventBus.postData(getUniContext(),
                        "TUNIIPCCameraManager.onDownloadMessageVideoProgress", params);
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                final String filePath = savePathKey + videoFileName;
                L.info("TTTCameraManagerImpl", "startVideoMessageDownload success:" + filePath);
                Map<String, Object> videoParams = new HashMap<>();
                videoParams.put("filePath", filePath);
                TUNIEventBus.postData(getUniContext(),
                        "TUNIIPCCameraManager.onDownloadMessageVideoFinished", videoParams);
                String realPath = filePath;
                // savePath 2 also inserts into the album even though its file was written to the
                // category folder.
                if (finalSavePath == 0 || finalSavePath == 2) {
                    //save to album
                    realPath = new MediaScannerUtils(AppUtils.getContext()).insertToAlbum(filePath, "video/mp4");
                }
                if (successCallback != null) {
                    JSONObject result = new JSONObject();
                    result.put("path", realPath);
                    TUNIResultUtil.sendSuccessData(successCallback, result);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.info("TTTCameraManagerImpl", "startVideoMessageDownload fail");
                TUNIResultUtil.sendResult(errorCallback, errCode, "");
            }
        });
    }

    /**
     * Same flow as startDownloadVideoMessage, but the source is a fileInfo string and an optional
     * option object sets target width, height, rotation and whether to use the first video's
     * resolution. savePath handling, events and the album copy for 0 or 2 match the first version.
     */
    @Override
    public void startDownloadVideoMessageV2(JSONObject params, String category, final ITUNIChannelCallback<ThingPluginResult<JSONObject>> successCallback, final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!PermissionUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            TUNIResultUtil.sendResult(errorCallback, -1, "");
            return;
        }
        String fileInfo = "";
        int savePath = 0;
        MediaProcessOption mediaProcessOption = null;
        if (params.containsKey("fileInfo")) {
            fileInfo = params.getString("fileInfo");
        }
        if (params.containsKey("savePath")) {
            savePath = params.getInteger("savePath");
        }
        if (params.containsKey("option") && params.get("option") != null) {
            mediaProcessOption = new MediaProcessOption();
            JSONObject jsonObject = params.getJSONObject("option");
            if (jsonObject.containsKey("targetWidth")) {
                mediaProcessOption.targetWidth = jsonObject.getInteger("targetWidth");
            }
            if (jsonObject.containsKey("targetHeight")) {
                mediaProcessOption.targetHeight = jsonObject.getInteger("targetHeight");
            }
            if (jsonObject.containsKey("rotation")) {
                mediaProcessOption.rotation = jsonObject.getInteger("rotation");
            }
            if (jsonObject.containsKey("useFirstVideoResolution")) {
                mediaProcessOption.useFirstVideoResolution = jsonObject.getBoolean("useFirstVideoResolution");
            }
        }

        if (TextUtils.isEmpty(fileInfo)) {
            L.debug("TTTCameraManagerImpl", "startDownloadVideoMessageV2 fail fileInfo empty");
            TUNIResultUtil.sendResult(errorCallback, -1310, "startDownloadVideoMessageV2 fail fileInfo empty");
            return;
        }

        final String savePathKey;
        if (savePath == 0) {
            savePathKey = IPCCameraUtils.ALBUM_PATH;
        } else {
            savePathKey = IPCCameraUtils.getDownloadPath(category);
        }

        // The thumbnail and video names come from separate clock reads, so their numeric parts can
        // differ by a millisecond.
        String prefix = "" + System.currentTimeMillis();
        final String videoFileName = System.currentTimeMillis() + ".mp4";
        final String thumbFileName = prefix + ".jpg";
        final int finalSavePath = savePath;
        final MediaProcessOption finalMediaProcessOption = mediaProcessOption;

        int result = getCloudVideo().startVideoMessageDownloadV2(fileInfo, savePathKey,
                videoFileName,
                thumbFileName, finalMediaProcessOption, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                        L.info("TTTCameraManagerImpl", "startVideoMessageDownloadV2 start");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                        L.info("TTTCameraManagerImpl", "startVideoMessageDownloadV2 failed");
                        if (errorCallback != null) {
                            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, null, String.valueOf(errCode));
                        }
                    }
                }, new ProgressCallBack() {
            @Override
            public void onProgress(int sessionId, int requestId, int progress, Object ext) {
                L.info("TTTCameraManagerImpl", "startVideoMessageDownloadV2 progress:" + progress);
                Map<String, Object> params = new HashMap<>();
                params.put("progress", progress);
                TUNIEventBus.postData(getUniContext(),
                        "TUNIIPCCameraManager.onDownloadMessageVideoProgress", params);
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                final String filePath = savePathKey + videoFileName;
                L.info("TTTCameraManagerImpl", "startVideoMessageDownloadV2 success:" + filePath);
                Map<String, Object> videoParams = new HashMap<>();
                videoParams.put("filePath", filePath);
                TUNIEventBus.postData(getUniContext(),
                        "TUNIIPCCameraManager.onDownloadMessageVideoFinished", videoParams);
                String realPath = filePath;
                if (finalSavePath == 0 || finalSavePath == 2) {
                    //save to album
                    realPath = new MediaScannerUtils(AppUtils.getContext()).insertToAlbum(filePath, "video/mp4");
                }
                if (successCallback != null) {
                    JSONObject result = new JSONObject();
                    result.put("path", realPath);
                    TUNIResultUtil.sendSuccessData(successCallback, result);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.info("TTTCameraManagerImpl", "startDownloadVideoMessageV2 fail");
                TUNIResultUtil.sendResult(errorCallback, errCode, "");
            }
        });

        L.info("TTTCameraManagerImpl", "startVideoMessageDownloadV2, ret:" + result);

        // A negative return from the start call is sent as the error code, in addition to anything
        // the SDK callbacks report.
        if (result < 0) {
            TUNIResultUtil.sendResult(errorCallback, result, "");
        }
    }

    /**
     * savePath 0 shares a general media url, while other values share device media using devId.
     * Share failures pass their own code and message; download failures are reported as -9999 with
     * the download's message.
     */
    private void shareMedia(String devId, final int savePath, final String shareUrl,
                            String encryptKey, boolean isPicture,
                            final ITUNIChannelCallback<ThingPluginResult> successCallback,
                            final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (mediaOperaHelper != null) {
            if (savePath == 0) {
                mediaOperaHelper.shareMedia(getContext(), shareUrl, encryptKey,
                        new MediaOperaHelper.MediaShareCallback() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onSuccess(String path) {
                                if (successCallback != null) {
                                    successCallback.onResult(path);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errMsg) {
                                if (errorCallback != null) {
                                    ThingPluginResult result =
                                            new ThingPluginResult<>();
                                    result.errorCode = errorCode;
                                    result.errorMsg = errMsg;
                                    errorCallback.onResult(JSON.toJSONString(result));
                                }
                            }
                        }, new ICameraMediaCallback.DownloadCallback() {
                            @Override
                            public void onSuccess(@Nullable String path) {
                                if (successCallback != null) {
                                    successCallback.onResult(path);
                                }
                            }

                            @Override
                            public void onFailure(@Nullable String errorMsg) {
                                if (errorCallback != null) {
                                    ThingPluginResult result =
                                            new ThingPluginResult<>();
                                    result.errorCode = -9999;
                                    result.errorMsg = errorMsg;
                                    errorCallback.onResult(JSON.toJSONString(result));
                                }
                            }
                        }, isPicture);
            } else {
                mediaOperaHelper.shareDeviceMedia(getContext(), devId, shareUrl, encryptKey,
                        new MediaOperaHelper.MediaShareCallback() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onSuccess(String path) {
                                if (successCallback != null) {
                                    successCallback.onResult(path);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errMsg) {
                                if (errorCallback != null) {
                                    ThingPluginResult result =
                                            new ThingPluginResult<>();
                                    result.errorCode = errorCode;
                                    result.errorMsg = errMsg;
                                    errorCallback.onResult(JSON.toJSONString(result));
                                }
                            }
                        }, new ICameraMediaCallback.DownloadCallback() {
                            @Override
                            public void onSuccess(@Nullable String path) {
                                if (successCallback != null) {
                                    successCallback.onResult(path);
                                }
                            }

                            @Override
                            public void onFailure(@Nullable String errorMsg) {
                                if (errorCallback != null) {
                                    ThingPluginResult result =
                                            new ThingPluginResult<>();
                                    result.errorCode = -9999;
                                    result.errorMsg = errorMsg;
                                    errorCallback.onResult(JSON.toJSONString(result));
                                }
                            }
                        }, isPicture);
            }
        }

    }

    /**
     * Same as shareDownloadFile without a file name, except the media is marked as not a picture.
     */
    @Override
    public void shareSnapshot(String devId, final int savePath, String shareUrl, String encryptKey,
                              final ITUNIChannelCallback<ThingPluginResult> successCallback,
                              final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        shareMedia(devId, savePath, shareUrl, encryptKey, false, successCallback, errorCallback);
    }

    /**
     * Created in the constructor and released in onContainerDestroy; shareMedia does nothing while
     * it is null.
     */
    private MediaOperaHelper mediaOperaHelper;
    /**
     * Built on first upload and cancelled in onContainerDestroy.
     */
    private UploadFileHelper uploadFileHelper;
    /**
     * Replaced on each signature request and destroyed in onContainerDestroy.
     */
    private PanelBusiness panelBusiness;

}
