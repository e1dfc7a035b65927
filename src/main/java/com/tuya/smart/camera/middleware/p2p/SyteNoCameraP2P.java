/*
 * Connects to one camera over P2P and passes most live view, playback, recording and audio calls
 * on to the camera object it wraps. init sets the device id, reads the resolutions, builds the
 * wrapped camera for the provider and opens the device handle, so it runs first. Connecting reads
 * the camera's config from the local cache or the cloud, stores it, builds a ConfigCameraBean in
 * processCameraInfo, creates the device in createDeviceIPC, applies the resolutions, and then
 * connects. The per-device preferences, the cloud business object and the retry counter
 * connectCount are shared by these steps. Calls made while no camera was built return defaults or
 * do nothing.
 */
package com.tuya.smart.camera.middleware.p2p;

import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ISpeakerEchoProcessor;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.business.ICameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.http.IHttpProxy;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.p2p.utils.P2PMQTTServiceManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collection;

import com.calverex.smart.camera.utils.L;
import unnamed.DeviceResolver;
import unnamed.SdkPreferences;

@Keep
public class SyteNoCameraP2P implements IFenriRaCameraP2P<Object> {
    /**
     * Log tag used by every L call in this class.
     */
    public static final String TAG = "TuyaSmartCameraP2P";
    /**
     * Schema code that setAPSyncTime looks for among the device's data points before it pushes the
     * phone's time.
     */
    public static final String AP_SYNC_TIME_CODE = "ipc_ap_sync_time";
    /**
     * Schema code that isSupportApMode looks for. If it is present, the plain connect(devId,
     * callback) forces a LAN-preferred connect.
     */
    public static final String AP_MODE_CODE = "ipc_ap_mode";
    /**
     * Built lazily by getSpUtil for the devId set at that moment. A later change of devId does not
     * rebuild it, so every key below is stored under the first device.
     */
    public SdkPreferences sharedPreferencesUtil;
    /**
     * The wrapped camera. It stays null if reflection fails or the built object is not an
     * ICameraP2P, so every forwarding method checks it first.
     */
    public ICameraP2P mCameraP2P;
    /**
     * Device handle opened in init. setAPSyncTime publishes data points through it, and
     * destroyCameraBusiness releases it.
     */
    public IThingDevice iTuyaDevice;
    /**
     * Resolution string from DeviceResolver. setDeviceFeatures passes it on only when it is not
     * empty, after the device is created and before it connects.
     */
    public String deviceResolutions;
    public String devId;
    /**
     * Picks the camera class in createCameraP2P. In processCameraInfo, the value 1 takes its own
     * branch, which needs only a p2pId.
     */
    public int sdkProvider;
    /**
     * Cloud client behind every config request. It is created in init and again on demand in the
     * requestCameraInfo overloads.
     */
    public ICameraBusiness mCameraBusiness;
    /**
     * Retry counter for LAN connects. A first failure moves it from 0 to 1 and fetches the config
     * again. A failure while it is already 1 reports the error and sets it back to 0. disconnect
     * also sets it to 0.
     */
    public int connectCount = 0;

    /**
     * Releases the wrapped camera and clears the factory's shared instance. If the shared instance
     * is another object, its destroyP2P runs first. Inside that call the shared instance equals
     * that object, so it only frees its own camera and sets the field to null, and the calls stop
     * there.
     */
    @Override
    public void destroyP2P() {
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
        if (SyteNoCameraP2PFactory.cameraInstance != null) {
            if (SyteNoCameraP2PFactory.cameraInstance != this) {
                SyteNoCameraP2PFactory.cameraInstance.destroyP2P();
            }
            SyteNoCameraP2PFactory.cameraInstance = null;
        }
    }

    /**
     * The context comes from the SDK's application, so the store outlives any screen. devId must
     * already be set: init sets it before anything here reads the store.
     */
    @Keep
    public SdkPreferences getSpUtil() {
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SdkPreferences(ThingSdk.getApplication(), devId);
        }
        return sharedPreferencesUtil;
    }

    /**
     * sdkProvider has to be set before init, because init calls createCameraP2P, which reads it to
     * choose the camera class.
     */
    public SyteNoCameraP2P(int sdkProvider, String devId) {
       this.sdkProvider = sdkProvider;
       init(devId);
    }

    /**
     * Plain connect with no retry. Non-LAN configs and the retry path use it, and the caller's
     * callback gets the wrapped camera's result unchanged.
     */
    private void connectIPC(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.connect(callBack);
        }
    }

    /**
     * LAN connect with one retry. On the first failure the config is fetched from the cloud again.
     * That path builds a non-LAN config (isLAN false), so the second attempt goes through the
     * plain overload and its result reaches the caller directly.
     */
    private void connectIPC(final OperationDelegateCallBack callBack, final String devId) {
        if (mCameraP2P != null) {
            mCameraP2P.connect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    callBack.onSuccess(sessionId, requestId, data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (connectCount < 1) {
                        connectCount++;
                        requestCameraConfig(devId, callBack);
                    } else {
                        connectCount = 0;
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Creates the device in the wrapped camera from the built config. On success it applies the
     * resolutions, then connects. The connect keeps a retry wrapper only when config.isLan() is
     * true, and that wrapper uses the config's devId. Creation errors reach the callback when it
     * is not null and are logged.
     */
    private void createDeviceIPC(final OperationDelegateCallBack callBack, final ConfigCameraBean config) {
        if (mCameraP2P != null) {
            mCameraP2P.createDevice(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    setDeviceFeatures();
                    if (config.isLan()) {
                        connectIPC(callBack, config.getDevId());
                    } else {
                        connectIPC(callBack);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callBack != null) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                    L.e(TAG, "createDeviceIPC failure:" + errCode);
                }
            }, config);
        }
    }

    /**
     * Reads the cached cloud config JSON stored under the device id key by saveIPCConfigInfo. An
     * empty result means no fetch has succeeded for this device yet.
     */
    private String getIPCConfigInfo(String devId) {
        return getSpUtil().getString(devId);
    }

    /**
     * True only if all three hold: the cached config parses, the device is online on the local
     * network, and the cached p2pPolicy is 1. An empty cache, a parse error or a missing device
     * bean all give false.
     */
    @Keep
    private boolean isLocalP2P(String devId) {
        String cameraConfigInfo = getIPCConfigInfo(devId);
        if (!TextUtils.isEmpty(cameraConfigInfo)) {
            try {
                CameraInfoBean cameraInfoBean = JSON.parseObject(cameraConfigInfo, CameraInfoBean.class);
                DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && deviceBean.getIsLocalOnline()) {
                    if (cameraInfoBean != null && cameraInfoBean.getP2pPolicy() == 1) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * A device that is not online locally gives false, whatever its schema. Otherwise this is a
     * linear scan of the schema values for the AP-mode code.
     */
    private boolean isSupportApMode(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getIsLocalOnline()) {
            Collection<SchemaBean> collection = deviceBean.getSchemaMap().values();
            for (SchemaBean schemaBean : collection) {
                if (schemaBean != null && schemaBean.code.equals(AP_MODE_CODE)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns a cloud config into a ConfigCameraBean and starts device creation. The call settings
     * are stored first through setLocalCallMode. isLAN is copied into the config, which decides
     * whether createDeviceIPC connects with the retry wrapper.
     */
    private void processCameraInfo(final String devId, final String clientTraceId, final String connectTraceId, CameraInfoBean cameraInfoBean, boolean isLAN, final OperationDelegateCallBack callback) {
        final DeviceBean localDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // Nothing is stored and no device is created when the device is missing from the home
        // data.
        if (localDeviceBean == null) {
            L.e(TAG, "deviceBean is null :" + devId);
            return;
        }
        // 保存本地配置信息
        setLocalCallMode(devId, cameraInfoBean);
        // Provider 1 uses only p2pId, the local key and the password, with type 1 and LAN off. No
        // devId is set on this config, and isLAN is ignored on this path.
        if (1 == sdkProvider) {
            if (null != cameraInfoBean.getP2pId()) {
                ConfigCameraBean configCameraBean = new ConfigCameraBean();
                configCameraBean.setP2pId(cameraInfoBean.getP2pId());
                configCameraBean.setLocalKey(localDeviceBean.getLocalKey());
                configCameraBean.setPassword(cameraInfoBean.getPassword());
                configCameraBean.setP2pType(1);
                configCameraBean.setLan(false);
                createDeviceIPC(callback, configCameraBean);
            } else {
                if (null != callback) {
                    // Integer.parseInt("10001") is just the number 10001. It is the same fallback
                    // code used when a cloud error code cannot be read.
                    callback.onFailure(0, 0, Integer.parseInt("10001"));
                }
                L.e(TAG, "TUTK p2pId is null :10001");
            }
        } else {
            if (null != cameraInfoBean.getP2pConfig()) {
                ConfigCameraBean configCameraBean = new ConfigCameraBean();
                // The config's type comes from p2pSpecifiedType. Only types 4 and 2 add an id and
                // key material. Any other type goes on with just the common fields set below.
                int p2pType = cameraInfoBean.getP2pSpecifiedType();
                configCameraBean.setP2pType(p2pType);
                // Type 4 takes the config's own id, the whole p2pConfig as a string token, and the
                // skill string.
                if (p2pType == 4) {
                    configCameraBean.setP2pId(cameraInfoBean.getId());
                    if (cameraInfoBean.getP2pConfig() != null) {
                        configCameraBean.setToken(cameraInfoBean.getP2PConfigStr());
                    }
                    configCameraBean.setSkill(cameraInfoBean.getSkill());
                } else if (p2pType == 2) {
                    if (null != cameraInfoBean.getP2pId()) {
                        // Only the first entry of a comma-separated id list is used, so "a1,b2"
                        // becomes "a1". A string without commas is kept whole.
                        configCameraBean.setP2pId(cameraInfoBean.getP2pId().split(",")[0]);
                    }
                    // The init string joins initStr and p2pKey with a colon, so "X" and "K" give
                    // "X:K".
                    configCameraBean.setInitString(cameraInfoBean.getP2pConfig().getInitStr() + ":" + cameraInfoBean.getP2pConfig().getP2pKey());
                }
                // The local id is the signed-in user's uid. It stays unset when no user is signed
                // in.
                if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
                    configCameraBean.setLocalId(ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid());
                }
                configCameraBean.setLan(isLAN);
                configCameraBean.setLocalKey(localDeviceBean.getLocalKey());
                configCameraBean.setPassword(cameraInfoBean.getPassword());
                configCameraBean.setDevId(devId);

                // The trace ids let the native connect link its logs to the "begin" and "track"
                // entries sent for this attempt.
                configCameraBean.setClientTraceId(clientTraceId);
                configCameraBean.setConnectTraceId(connectTraceId);
                createDeviceIPC(callback, configCameraBean);
            } else {
                L.e(TAG, "getP2pConfig is null :10001");
                if (null != callback) {
                    callback.onFailure(0, 0, Integer.parseInt("10001"));
                }
            }
        }

    }

    /**
     * Empty. Each caller runs it right after processCameraInfo, so nothing else depends on it yet.
     */
    private void processPanoramicInfo(CameraInfoBean cameraInfoBean) { }

    // 请求摄像机配置，成功后保存配置并创建、连接设备
    private void requestCameraConfig(final String devId, final OperationDelegateCallBack callback) {
        // Both trace ids are read per device before the request. The same pair is logged at
        // "begin" and later passed into the built config.
        final String clientTraceId = StateServiceUtil.getClientTraceId(devId);
        final String connectTraceId = StateServiceUtil.getConnectTraceId(devId);
        StateServiceUtil.sendConnectFullLinkLog(devId,
                "begin", connectTraceId, "start", clientTraceId);

        mCameraBusiness.requestCameraInfo(devId, clientTraceId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String errorMessage) {
                // A failed fetch is logged under "getConfig" with -1 before the error reaches the
                // caller.
                StateServiceUtil.uploadCameraLog(-1, "getConfig");
                if (callback != null) {
                    if (bizResponse != null) {
                        // The server's error code is passed on as an int if it parses. A
                        // non-numeric or null code makes parseInt throw, so the code falls through
                        // to 10001. For example, "E01" throws and the caller gets 10001.
                        try {
                            callback.onFailure(0, 0, Integer.parseInt(bizResponse.getErrorCode()));
                            return;
                        } catch (Exception e) {
                        }
                    }
                    callback.onFailure(0, 0, Integer.parseInt("10001"));
                }
                L.e(TAG, "requestCameraInfo onFailure");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String errorMessage) {
                // The raw result is cached before the bean is checked. A later connect with a
                // skills type above 2 can then connect from this cache without waiting for the
                // cloud.
                if (bizResponse != null) {
                    saveIPCConfigInfo(devId, bizResponse.getResult());
                }
                StateServiceUtil.uploadCameraLog(0, "getConfig");
                if (cameraInfoBean == null) {
                    L.e(TAG, "requestCameraInfo cameraInfoBean is null:-10001");
                    // A response that maps to no bean reports -10001, which is negative and
                    // different from the 10001 fallback.
                    if(callback != null) callback.onFailure(0, 0, -10001);
                } else {
                    // With a null callback, as in the background refresh started by the cached
                    // connect, only the cache and the log are updated and no device is created.
                    if(callback != null) {
                        StateServiceUtil.sendConnectFullLinkLog(devId,
                                "track", connectTraceId, "requestConfigSuccess", clientTraceId);
                        processCameraInfo(devId, clientTraceId, connectTraceId, cameraInfoBean, false, callback);
                        processPanoramicInfo(cameraInfoBean);
                    }

                }
            }
        });
    }

    private void saveIPCConfigInfo(String devId, Object cameraConfigInfo) {
        // The cloud's reply is its result object; it is kept as its JSON text.
        getSpUtil().putStringForDevice(devId, cameraConfigInfo == null ? null : String.valueOf(cameraConfigInfo));
    }

    /**
     * Pushes the phone's time to the device only when it is online locally and the MQTT link is
     * down. The value is Unix seconds as a string: 12345678 ms becomes "12345". It is published
     * under the first matching schema's dp id, and a null callback ignores the publish result.
     */
    private void setAPSyncTime(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getIsLocalOnline()) {
            if (!P2PMQTTServiceManager.newInstance().isMqttConnected()) {
                Collection<SchemaBean> collection = deviceBean.getSchemaMap().values();
                for (SchemaBean schemaBean : collection) {
                    if (schemaBean != null && schemaBean.code.equals(AP_SYNC_TIME_CODE)) {
                        if (iTuyaDevice != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(schemaBean.id, String.valueOf(System.currentTimeMillis() / 1000));
                            iTuyaDevice.publishDps(jsonObject.toString(), null);
                        }
                        // Only the first schema with the sync code is used. Later duplicates are
                        // skipped.
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null or empty resolution string leaves the device's default features in place.
     */
    private void setDeviceFeatures() {
        if (mCameraP2P != null && !TextUtils.isEmpty(deviceResolutions)) {
            mCameraP2P.setDeviceFeatures(deviceResolutions);
        }
    }

    /**
     * Copies audio, clarity, channel and storage settings from the cloud config into the device's
     * preferences. A null config stores nothing.
     */
    private void setLocalCallMode(String devId, CameraInfoBean cameraInfoBean) {
        if (cameraInfoBean == null) return;
        //获取通话模式和硬件能力，只在尚未保存时写入
        if (getSpUtil().getInt("callmode", -1) == -1 && cameraInfoBean.getAudioAttributes() != null && cameraInfoBean.getAudioAttributes().getCallMode() != null) {
            int callMode = -1, callModeCount = -1;
            int hardwareCapability = -1, hardwareCapabilityCount = -1;
            // Only the first list entry is kept, along with the list size. For example, [2, 1]
            // stores callmode 2 and count 2. An empty list stores -1 for both.
            if (cameraInfoBean.getAudioAttributes().getCallMode().size() > 0) {
                callMode = cameraInfoBean.getAudioAttributes().getCallMode().get(0);
                callModeCount = cameraInfoBean.getAudioAttributes().getCallMode().size();
            }
            // The hardware capability list is null-checked here, since only callMode is checked
            // above.
            if (cameraInfoBean.getAudioAttributes().getHardwareCapability() != null && cameraInfoBean.getAudioAttributes().getHardwareCapability().size() > 0) {
                hardwareCapabilityCount = cameraInfoBean.getAudioAttributes().getHardwareCapability().size();
                hardwareCapability = cameraInfoBean.getAudioAttributes().getHardwareCapability().get(0);
            }
            // Storing -1 keeps the "not yet saved" sentinel checked above, so a later config with
            // a non-empty list still gets written.
            getSpUtil().putInt("callmode", callMode);
            getSpUtil().putInt("callmode_count", callModeCount);
            getSpUtil().putInt("hardwareCapability", hardwareCapability);
            getSpUtil().putInt("hardwareCapability_count", hardwareCapabilityCount);
        }
        //获取清晰度
        if (getSpUtil().getInt("camera_video_clarity",-1) == -1) {
            // The clarity is written once, when the key still holds -1. Later values from the
            // cloud do not replace a stored one.
            getSpUtil().putInt("camera_video_clarity", cameraInfoBean.getVedioClarity());
        }
        //获取视频路数
        int videoNum = cameraInfoBean.getVideoNum();
        getSpUtil().putInt("video_num", videoNum);
        // 是否支持本地存储
        int isSupportedLocalStorage = cameraInfoBean.getLocalStorage();
        getSpUtil().putInt("localStorage", isSupportedLocalStorage);
        // 保存摄像机配置信息
        getSpUtil().putString("camera_config_info", JSON.toJSONString(cameraInfoBean));
    }

    /**
     * Forwarded only when a camera exists. Otherwise the callback is never called.
     */
    @Override
    public void cancelDownloadAlbumFile(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) mCameraP2P.cancelDownloadAlbumFile(callBack);
    }

    /** The older camera plays no album file on the device: each call answers at once that it failed. */
    @Override
    public void startPlayAlbumFile(int startTime, String albumName, String fileName, boolean isVideo,
                                   OperationDelegateCallBack callBack, OperationDelegateCallBack finishBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }

    /**
     * Pause, resume and stop below answer -1 in the same way as start, and they ignore a null
     * callback.
     */
    @Override
    public void pausePlayAlbumFile(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }

    @Override
    public void resumePlayAlbumFile(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }

    @Override
    public void stopPlayAlbumFile(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }

    /**
     * No reference count is kept here, so there is nothing to clear.
     */
    @Override
    public void clearReferenceCount() {
    }

    /**
     * Type 2 connects with LAN forced when the device is online locally. Type 1 always fetches a
     * fresh cloud config and skips the cache. Any other value takes the AP-mode check path.
     */
    @Override
    public void connect(final String devId, final int connectType, final OperationDelegateCallBack callback) {
        if (connectType == 2) {
            connect(devId, true, callback);
        } else if (connectType == 1) {
            if (mCameraP2P != null && devId != null) {
                requestCameraConfig(devId, callback);
            } else {
                callback.onFailure(0, 0, Integer.parseInt("10001"));
            }
        } else {
            connect(devId, callback);
        }
    }

    /**
     * The time sync runs before the connect starts. AP-mode support then becomes the force flag,
     * so a locally online AP-capable device prefers LAN even when its p2pPolicy is not 1.
     */
    @Override
    public void connect(final String devId, final OperationDelegateCallBack callback) {
        setAPSyncTime(devId);
        boolean hasApMode = this.isSupportApMode(devId);
        L.info(TAG, "CameraP2P connect isAp: " + hasApMode);
        connect(devId, hasApMode, callback);
    }

    /**
     * Connects from a config the caller already has, with no cloud fetch. The config is cached as
     * JSON first. Without a callback, only the cache is written. A null config reports -10001.
     */
    @Override
    public void connect(String devId, CameraInfoBean cameraInfoBean, OperationDelegateCallBack callback) {
        if (cameraInfoBean == null) {
            L.e(TAG, "connect cameraInfoBean is null");
            if(callback != null) callback.onFailure(0, 0, -10001);
            return;
        }
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            L.e(TAG, "connect deviceBean is null");
            return;
        }

        String cameraConfigInfo = JSON.toJSONString(cameraInfoBean);
        if (!TextUtils.isEmpty(cameraConfigInfo)) {
            saveIPCConfigInfo(devId, cameraConfigInfo);
        }

        if (callback != null) {
            // LAN is chosen only when the policy is 1 and the device is online locally. Unlike the
            // forced overload, no flag can override the policy here.
            boolean isLocalP2P = cameraInfoBean.getP2pPolicy() == 1 && deviceBean.getIsLocalOnline();
            String clientTraceId = StateServiceUtil.getClientTraceId(devId);
            String connectTraceId = StateServiceUtil.getConnectTraceId(devId);
            processCameraInfo(devId, clientTraceId, connectTraceId, cameraInfoBean, isLocalP2P, callback);
            processPanoramicInfo(cameraInfoBean);
        }
    }
    /**
     * Uses the cache only when the skills give a P2P type above 2 and the cached JSON parses. It
     * connects from the cache, then refreshes the cache from the cloud without a callback.
     * Otherwise it waits for the cloud fetch, which reports to the caller.
     */
    @Override
    public void connect(final String devId, boolean force, final OperationDelegateCallBack callback) {
        L.info(TAG, "CameraP2P is null: " + (mCameraP2P == null) + ", devId is empty: " + TextUtils.isEmpty(devId));
        if (mCameraP2P != null && devId != null) {
            final DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            boolean isCache = false;
            if (deviceBean != null) {
                int type = CameraConstant.getDeviceP2PType(deviceBean.getSkills());
                if (type > 2) {
                    String cameraConfigInfo = getIPCConfigInfo(devId);
                    CameraInfoBean cameraInfoBean = null;
                    try {
                        cameraInfoBean = JSON.parseObject(cameraConfigInfo, CameraInfoBean.class);
                    } catch (Exception e) {
                        L.e(TAG, "cameraInfoBean parse error: " + null);
                    }
                    if (cameraInfoBean != null) {
                        L.info(TAG, "connect by localCache");
                        // 保证局域网优先连接
                        boolean isLocalP2P = (cameraInfoBean.getP2pPolicy() == 1 || force) && deviceBean.getIsLocalOnline();
                        String clientTraceId = StateServiceUtil.getClientTraceId(devId);
                        String connectTraceId = StateServiceUtil.getConnectTraceId(devId);
                        StateServiceUtil.sendConnectFullLinkLog(devId,
                                "begin", connectTraceId, "start", clientTraceId);
                        processCameraInfo(devId, clientTraceId, connectTraceId, cameraInfoBean, isLocalP2P, callback);
                        processPanoramicInfo(cameraInfoBean);
                        isCache = true;
                        // The null callback makes this fetch only rewrite the cached config (see
                        // onSuccess in requestCameraConfig). The connect already started from the
                        // cache does not run twice.
                        requestCameraConfig(devId,null);
                    }
                }
            }
            if (!isCache) {
                requestCameraConfig(devId,callback);
            }
        } else {
            callback.onFailure(0, 0, Integer.parseInt("10001"));
        }
    }

    @Override
    public void connectPlayback() {
        if (mCameraP2P != null) mCameraP2P.connectPlayback();
    }

    /**
     * Builds the camera by calling the no-argument constructor of the class CameraStrategy returns
     * for the provider. Any exception is logged and gives null. devId is only logged.
     */
    public Object createCameraP2P(int provider, String devId) {
        L.info(TAG, "createCameraP2P, provider: " + provider + ", devId: " + devId);
        try {
            Class cameraClazz = CameraStrategy.getCamera(provider);
            return cameraClazz.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            L.info(TAG, "generateCamera failed, provider: " + provider);
        }
        return null;
    }

    /**
     * A null result, or an object that is not an ICameraP2P, leaves mCameraP2P as it was. After
     * the first init that means null, so the forwarders become no-ops.
     */
    public void createCameraP2P(String devId) {
        this.devId = devId;
        Object camera = createCameraP2P(sdkProvider, devId);
        if (camera instanceof ICameraP2P) {
            mCameraP2P = (ICameraP2P) camera;
        }
    }

    @Override
    public void deleteAlbumFile(String path, String fileName, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack operationDelegateCallBack1) {
        if (mCameraP2P != null) mCameraP2P.deleteAlbumFile(path, fileName, operationDelegateCallBack, operationDelegateCallBack1);
    }

    @Override
    public void deletePlaybackDataByDay(String day, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack operationDelegateCallBack1) {
        if (mCameraP2P != null) mCameraP2P.deletePlaybackDataByDay(day, operationDelegateCallBack, operationDelegateCallBack1);
    }

    /**
     * Frees the cloud client and the device handle only. The wrapped camera is freed separately by
     * destroyP2P.
     */
    @Override
    public void destroyCameraBusiness() {
        if (mCameraBusiness != null) {
            mCameraBusiness.destroy();
        }
        if (iTuyaDevice != null) {
            iTuyaDevice.onDestroy();
        }
    }

    /**
     * The retry counter is reset even without a camera, so the next LAN connect gets its one retry
     * again.
     */
    @Override
    public void disconnect(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.disconnect(callback);
        connectCount = 0;
    }

    @Override
    public void disconnectDirect(OperationDelegateCallBack operationDelegateCallBack) {
        disconnect(operationDelegateCallBack);
    }

    @Override
    public void generateCameraView(Object view) {
        if (mCameraP2P != null) mCameraP2P.generateCameraView(view);
    }

    /**
     * The tag is a field reached through the ICameraP2P interface, so every instance reads and
     * writes the same value.
     */
    @Override
    public Object getCameraTag() {
        return ICameraP2P.tag.tag;
    }

    /**
     * An empty string means no camera, the same as for getMonthKey.
     */
    @Override
    public String getDayKey() {
        if (mCameraP2P != null) return mCameraP2P.getDayKey();
        return "";
    }

    @Override
    public String getMonthKey() {
        if (mCameraP2P != null) return mCameraP2P.getMonthKey();
        return "";
    }

    @Override
    public int getMute() {
        return getMute(ICameraP2P.PLAYMODE.LIVE);
    }

    /**
     * Without a camera this returns 1. The overload with no arguments asks about live play.
     */
    @Override
    public int getMute(ICameraP2P.PLAYMODE playmode) {
        if (mCameraP2P != null) return mCameraP2P.getMute(playmode);
        return 1;
    }

    @Override
    public double getVideoBitRateKbps() {
        if (mCameraP2P != null) return mCameraP2P.getVideoBitRateKbps();
        return 0;
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.getVideoClarity(operationDelegateCallBack);
    }

    /**
     * devId is set before the resolutions are read and the camera is built, and the device handle
     * is opened last. Calling it again replaces the cloud client, the camera and the handle
     * without releasing the old ones.
     */
    public void init(String devId) {
        mCameraBusiness = new CameraBusiness();
        this.devId = devId;
        deviceResolutions = DeviceResolver.getResolutions(devId);
        createCameraP2P(devId);
        iTuyaDevice = ThingIPCSdk.getHomeProxy().newDeviceInstance(devId);
    }

    @Override
    public boolean isConnecting() {
        if (mCameraP2P != null) return mCameraP2P.isConnecting();
        return false;
    }

    /** The older camera keeps no connection state to wait on: it answers at once that it is not connected. */
    @Override
    public void isConnecting(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, -1);
        }
    }

    @Override
    public boolean isRecording() {
        if (mCameraP2P != null) return mCameraP2P.isRecording();
        return false;
    }

    @Override
    public boolean isTalking() {
        if (mCameraP2P != null) return mCameraP2P.isTalking();
        return false;
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.pausePlayBack(operationDelegateCallBack);
    }

    @Override
    public void pausePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.pausePlayBackDownload(operationDelegateCallBack);
    }

    @Override
    public void queryAlbumFileIndex(String path, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) mCameraP2P.queryAlbumFileIndex(path, callBack);
    }

    @Override
    public void queryEventRecordTimeSliceByDay(int year, int month, int day, int timeZone, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.queryEventRecordTimeSliceByDay(year, month, day, timeZone, operationDelegateCallBack);
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.queryRecordDaysByMonth(year, month, operationDelegateCallBack);
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, int timeZone, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.queryRecordTimeSliceByDay(year, month, day, timeZone, operationDelegateCallBack);
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.queryRecordTimeSliceByDay(year, month, day, operationDelegateCallBack);
    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener absP2pCameraListener) {
        // Null listeners are dropped here instead of being passed on to the camera.
        if (mCameraP2P != null && absP2pCameraListener != null) mCameraP2P.registerP2PCameraListener(absP2pCameraListener);
    }

    @Override
    public void removeOnP2PCameraListener(AbsP2pCameraListener absP2pCameraListener) {
        if (mCameraP2P != null && absP2pCameraListener != null) mCameraP2P.removeOnP2PCameraListener(absP2pCameraListener);
    }

    @Override
    public void registerSpeakerEchoProcessor(ISpeakerEchoProcessor speakerEchoProcessor) {
        if (mCameraP2P != null) mCameraP2P.registerSpeakerEchoProcessor(speakerEchoProcessor);
    }

    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener onP2PCameraListener) {
        if (mCameraP2P != null && onP2PCameraListener != null) mCameraP2P.registorOnP2PCameraListener(onP2PCameraListener);
    }

    @Override
    public void removeOnP2PCameraListener() {
        if (mCameraP2P != null) mCameraP2P.removeOnP2PCameraListener();
    }

    /**
     * Raw cloud fetch for callers. Nothing is cached or created, and the listener gets the cloud's
     * answer as it is.
     */
    @Override
    public void requestCameraInfo(String devId, Business.ResultListener<CameraInfoBean> resultListener) {
        if (mCameraBusiness == null) {
            mCameraBusiness = new CameraBusiness();
        }
        String traceId = StateServiceUtil.getClientTraceId(devId);
        mCameraBusiness.requestCameraInfo(devId, traceId, resultListener);
    }

    /**
     * Builds a ConfigCameraBean from the cloud answer without caching it or creating a device. An
     * empty devId or a null listener returns at once. Failures pass the cloud response with a null
     * config.
     */
    @Override
    public void requestCameraInfo(final String devId, final ICameraConfig configListener) {
        if (TextUtils.isEmpty(devId) || configListener == null) return;

        if (mCameraBusiness == null) {
            mCameraBusiness = new CameraBusiness();
        }

        mCameraBusiness.requestCameraInfo(devId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean devResp, String bizErrorMessage) {
                configListener.onFailure(bizResponse, null, bizErrorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String errorMessage) {
                ConfigCameraBean configCameraBean = new ConfigCameraBean();
                int p2pType = cameraInfoBean.getP2pSpecifiedType();
                configCameraBean.setP2pType(p2pType);
                // Type 2 takes the first comma-separated id and initStr:p2pKey. Type 4 takes the
                // config id and token. Type 1 takes the full p2pId with LAN off. Other types set
                // only the common fields below.
                if (2 == p2pType) {
                    if (null != cameraInfoBean.getP2pId()) {
                        configCameraBean.setP2pId(cameraInfoBean.getP2pId().split(",")[0]);
                    }
                    if (cameraInfoBean.getP2pConfig() != null) {
                        configCameraBean.setInitString(cameraInfoBean.getP2pConfig().getInitStr() + ":" + cameraInfoBean.getP2pConfig().getP2pKey());
                    }
                } else if (4 == p2pType) {
                    configCameraBean.setP2pId(cameraInfoBean.getId());
                    if (cameraInfoBean.getP2pConfig() != null) {
                        configCameraBean.setToken(cameraInfoBean.getP2PConfigStr());
                    }
                } else if (1 == p2pType) {
                    if (cameraInfoBean.getP2pId() != null) {
                        configCameraBean.setP2pId(cameraInfoBean.getP2pId());
                    }
                    configCameraBean.setLan(false);
                }
                DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                // onSuccess is delivered only when the device is found in the home data. The
                // device id, local key, uid and password are filled in only in that case.
                if (deviceBean != null) {
                    configCameraBean.setDevId(devId);
                    configCameraBean.setLocalKey(deviceBean.getLocalKey());
                    if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
                        configCameraBean.setLocalId(ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid());
                    }
                    configCameraBean.setPassword(cameraInfoBean.getPassword());
                    configListener.onSuccess(bizResponse, configCameraBean, errorMessage);
                }
            }
        });
    }

    /**
     * Follows the same flow as requestCameraConfig but calls the session-init endpoint. The
     * success log is uploaded only after a non-null config has been processed, and a null config
     * produces no callback.
     */
    @Deprecated
    public void requestCameraSessionInit(String devId, OperationDelegateCallBack callback) {
        String clientTraceId = StateServiceUtil.getClientTraceId(devId);
        final String connectTraceId = StateServiceUtil.getConnectTraceId(devId);
        StateServiceUtil.sendConnectFullLinkLog(devId,
                "begin", connectTraceId, "start", clientTraceId);
        mCameraBusiness.requestCameraSessionInit(devId, clientTraceId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String errorMessage) {
                L.e(TAG, "requestCameraSessionInit onFailure");
                if (callback != null) {
                    if (bizResponse != null) {
                        try {
                            callback.onFailure(0, 0, Integer.parseInt(bizResponse.getErrorCode()));
                            return;
                        } catch (Exception e) {
                        }
                    }
                    callback.onFailure(0, 0, Integer.parseInt("10001"));
                }
                StateServiceUtil.uploadCameraLog(-1, "getConfig");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String errorMessage) {
                if (bizResponse != null) {
                    // The raw result is cached first, as in requestCameraConfig, so the cache path
                    // can use it later.
                    saveIPCConfigInfo(devId, bizResponse.getResult());
                }
                if (cameraInfoBean != null) {
                    StateServiceUtil.sendConnectFullLinkLog(devId,
                            "track", connectTraceId, "requestConfigSuccess", clientTraceId);
                    processCameraInfo(devId, clientTraceId, connectTraceId, cameraInfoBean, false, callback);
                    processPanoramicInfo(cameraInfoBean);
                    StateServiceUtil.uploadCameraLog(0, "getConfig");
                }
            }
        });
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.resumePlayBack(operationDelegateCallBack);
    }

    @Override
    public void resumePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.resumePlayBackDownload(operationDelegateCallBack);
    }

    @Override
    public void sendAudioTalkData(byte[] bytes, int length) {
        if (mCameraP2P != null) mCameraP2P.sendAudioTalkData(bytes, length);
    }

    @Override
    public void setCameraTag(Object tag) {
        ICameraP2P.tag.tag = tag;
    }

    @Override
    public void setEnableIVA(boolean isEnableIVA) {
        if (mCameraP2P != null) mCameraP2P.setEnableIVA(isEnableIVA);
    }

    @Override
    public void setHttpProxy(IHttpProxy httpProxy) {
        if (mCameraP2P != null) mCameraP2P.setHttpProxy(httpProxy);
    }

    /**
     * No awaking state is tracked, so the flag is ignored.
     */
    @Override
    public void setIgnoreAwaking(boolean isIgnore) {

    }

    @Override
    public void setLoudSpeakerStatus(boolean isLoudSpeaker) {
        if (mCameraP2P != null) mCameraP2P.setLoudSpeakerStatus(isLoudSpeaker);
    }

    @Override
    public void setMute(int mode, OperationDelegateCallBack operationDelegateCallBack) {
        // The mode-only overload always applies to live play.
        setMute(ICameraP2P.PLAYMODE.LIVE, mode, operationDelegateCallBack);
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playmode, int mode, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.setMute(playmode, mode, operationDelegateCallBack);
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.setPlayBackSpeed(speed, operationDelegateCallBack);
    }

    @Override
    public void setRecordMute(ICameraP2P.PLAYMODE playmode) {
        if (mCameraP2P != null) mCameraP2P.setRecordMute(playmode);
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.setVideoClarity(clarity, operationDelegateCallBack);
    }

    @Override
    public void snapshot(String path, Context context, OperationDelegateCallBack callback) {
        // The short overload takes snapshots from live play.
        snapshot(path, context, ICameraP2P.PLAYMODE.LIVE, callback);
    }

    @Override
    public void snapshot(String path, Context context, ICameraP2P.PLAYMODE playMode, int autoCloseDelay, OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.snapshot(path, context, playMode, autoCloseDelay, callback);
    }

    @Override
    public void snapshot(String path, Context context, ICameraP2P.PLAYMODE playMode, OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.snapshot(path, context, playMode, callback);
    }

    @Override
    public void snapshot(String path, String fileName, Context context, OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.snapshot(path, fileName, context, callback);
    }

    @Override
    public void snapshotSilence(String path, String fileName) {
        if (mCameraP2P != null) mCameraP2P.snapshotSilence(path, fileName);
    }

    // The newest P2P interface's members that this older camera answers with what it has: a connect by
    // id is its connect, the day's pieces (V3) its day query; the audio processing switches, the event
    // image download of a time range and the talk effects are not in the older P2P link, so the switches
    // and the download fail (-1) and the rest do nothing.
    private static final int ERROR_NOT_SUPPORTED = -1;

    @Override
    public void connectWithDevId(String devId, OperationDelegateCallBack callBack) {
        connect(devId, callBack);
    }

    @Override
    public void queryRecordTimeSliceByDayV3(int year, int month, int day, OperationDelegateCallBack callback) {
        queryRecordTimeSliceByDay(year, month, day, callback);
    }

    @Override
    public void downloadPlaybackEventImage(int startTime, int endTime, int itemWidth, String filePath, String fileName,
                                           OperationDelegateCallBack callBack) {
        notSupported(callBack);
    }

    @Override
    public void enableAudioAEC(boolean enable, OperationDelegateCallBack callBack) {
        notSupported(callBack);
    }

    @Override
    public void enableAudioAGC(boolean enable, OperationDelegateCallBack callBack) {
        notSupported(callBack);
    }

    @Override
    public void enableAudioNS(boolean enable, OperationDelegateCallBack callBack) {
        notSupported(callBack);
    }

    /**
     * This fragment-based playback also fails with -1 through notSupported. The year/month
     * startPlayBack below forwards to the camera.
     */
    @Override
    public void startPlayBack(int playTime, int reserved, String fragments, OperationDelegateCallBack callback,
                              OperationDelegateCallBack finishBack) {
        notSupported(callback);
    }

    @Override
    public void registerSlicePlayStartListener(OperationDelegateCallBack callBack) {
    }

    @Override
    public void unRegisterSlicePlayStartListener() {
    }

    @Override
    public void setAudioEffect(int mode) {
    }

    @Override
    public void setSupportAov(boolean supportAov) {
    }

    /**
     * Sends ERROR_NOT_SUPPORTED (-1) with session and request ids 0. A null callback is skipped.
     */
    private static void notSupported(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, ERROR_NOT_SUPPORTED);
        }
    }

    /** The snapshot with its settings: into the given folder under the given file name. */
    @Override
    public void snapshotWithConfig(Context context, IPCSnapshotConfig config, OperationDelegateCallBack callback) {
        // A null config or a missing camera means nothing happens and the callback is never
        // called.
        if (mCameraP2P != null && config != null) {
            mCameraP2P.snapshot(config.getDictionary(), config.getFileName(), context, callback);
        }
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.startAudioTalk(callback);
    }

    @Override
    public void startDownloadAlbumFile(String path, String fileName, String savePath, boolean overwrite, OperationDelegateCallBack operationDelegateCallBack1, ProgressCallBack progressCallBack, FileDownLoadProgressCallBack fileDownLoadProgressCallBack, FileDownloadFinishCallBack fileDownloadFinishCallBack) {
        if (mCameraP2P != null) mCameraP2P.startDownloadAlbumFile(path, fileName, savePath, overwrite, operationDelegateCallBack1, progressCallBack, fileDownLoadProgressCallBack, fileDownloadFinishCallBack);
    }

    @Override
    public void startPlayBack(int timeZone, int year, int month, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack operationDelegateCallBack1) {
        if (mCameraP2P != null) mCameraP2P.startPlayBack(timeZone, year, month, operationDelegateCallBack, operationDelegateCallBack1);
    }

    @Override
    public void startPlayBackDownload(int year, int month, String path, String fileName, OperationDelegateCallBack operationDelegateCallBack, ProgressCallBack progressCallBack, OperationDelegateCallBack operationDelegateCallBack1) {
        if (mCameraP2P != null) mCameraP2P.startPlayBackDownload(year, month, path, fileName, operationDelegateCallBack, progressCallBack, operationDelegateCallBack1);
    }

    @Override
    public void startPreview(int i, OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.startPreview(i, callback);
    }

    @Deprecated
    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        // The deprecated form passes a fixed 4 to the int overload.
        if (mCameraP2P != null) mCameraP2P.startPreview(4, callBack);
    }

    @Override
    public void startRecordLocalMp4(String path, Context context, int autoCloseDelay, OperationDelegateCallBack callback) {
        if (mCameraP2P != null) {
            // The file name is the current time in milliseconds, so 1234567 ms gives "1234567".
            // Two recordings started in the same millisecond get the same name.
            String fileName = String.valueOf(System.currentTimeMillis());
            mCameraP2P.startRecordLocalMp4(path, fileName, context, autoCloseDelay, callback);
        }
    }

    @Override
    public void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callback) {
        if (mCameraP2P != null) {
            String fileName = String.valueOf(System.currentTimeMillis());
            mCameraP2P.startRecordLocalMp4(path, fileName, context, callback);
        }
    }

    @Override
    public void startRecordLocalMp4(String path, String fileName, Context context, OperationDelegateCallBack callback) {
        // The explicit-name overload calls startRecordWithFilePath, and the context is not passed
        // on.
        if (mCameraP2P != null) mCameraP2P.startRecordWithFilePath(path, fileName, callback);
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.stopAudioTalk(callback);
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.stopPlayBack(callback);
    }

    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.stopPlayBackDownload(operationDelegateCallBack);
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.stopPreview(callback);
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) mCameraP2P.stopRecordLocalMp4(callback);
    }

    @Override
    public void switchChannel(int channel, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) mCameraP2P.switchChannel(channel, operationDelegateCallBack);
    }

    @Override
    public void unregisterSpeakerEchoProcessor() {
        if (mCameraP2P != null) mCameraP2P.unregisterSpeakerEchoProcessor();
    }
}
