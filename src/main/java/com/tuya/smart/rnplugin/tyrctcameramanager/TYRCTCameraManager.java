/*
 * Bridges one camera device to React Native JavaScript: connecting, live preview, SD-card
 * playback, cloud playback, snapshots and recordings, two-way talk, pan-tilt control, capability
 * queries, and navigation to other native camera pages. The device id comes from the current
 * activity's intent, and the P2P camera and the MQTT device manager are created lazily for that
 * id. The flags isRequesting, isPlaying and isPlaybacking are shared by the SDK callbacks and by
 * the methods that choose a live or playback play mode. Host lifecycle drives setup: the first
 * onHostResume with an activity registers on the event bus and runs initTuyaCamera, and
 * onHostDestroy tears everything down. Results return through one-shot React Native callbacks or
 * device events sent by sendEvent, so JavaScript should connect before it starts a preview or
 * playback.
 */
package com.tuya.smart.rnplugin.tyrctcameramanager;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.device.utils.ThingActivityLifecycleCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.event.TYCameraPanelEventReportManager;
import com.tuya.smart.camera.base.model.TuyaCameraObjectManager;
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.tuya.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.ActivityConfigurator;
import unnamed.ActivityInitHelper;
import unnamed.ApBusiness;
import com.calverex.smart.camera.utils.L;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CameraEvent;
import unnamed.DeviceAlbumManager;
import unnamed.DeviceEventDispatcher;
import com.calverex.stencil.utils.PadUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import androidx.lifecycle.Lifecycle;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import unnamed.OrientationChangeEvent;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import unnamed.RNEventEmitter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import unnamed.StringRes;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.utils.ToastUtil;

/**
 * React Native module bound to JavaScript under the name returned by getName. It implements
 * PermissionListener so storage and microphone requests come back to onRequestPermissionsResult.
 * It implements LifecycleEventListener, attached in initialize, so host resume, pause and destroy
 * drive setup and teardown. It implements NetWorkStatusEvent so network changes reach onEvent once
 * the instance is registered on the SDK event bus.
 */
public class TYRCTCameraManager extends ReactContextBaseJavaModule implements ITYRCTCameraManagerSpec, 
                                                                               PermissionListener, 
                                                                               LifecycleEventListener, 
                                                                               NetWorkStatusEvent {
    /**
     * Intent extra key that getDevId reads from the current activity on every call, so the device
     * id follows whichever activity is current.
     */
    public static final String EXTRA_DEVID = "devId";
    private static final String TAG = "TYRCTCameraManager";
    /**
     * Request code matched in mActivityEventListener; when a result arrives with it, JavaScript
     * receives the backFromActivityBrowser event.
     */
    private static final int REQUEST_ACTIVITY_BROWSER = 1101;
    /**
     * Path of the latest local snapshot or recording. snapShootOpera, startRecordV1 and
     * tuyaSnapShoot overwrite it on each call, and it is passed straight to the SDK call that
     * writes the file.
     */
    private String mPicturePath;
    private IThingCloudCamera mCloudCamera;
    /**
     * Volatile because getP2PCamera reads it outside the lock as the first check of double-checked
     * locking. onHostDestroy nulls it, so the next init builds a new camera.
     */
    private volatile IFenriRaCameraP2P mP2PCamera;
    /**
     * Volatile for the same double-checked creation in getMqttManager. onHostDestroy nulls it, and
     * the pan-tilt, rename and Wi-Fi methods then do nothing.
     */
    private volatile IThingMqttCameraDeviceManager mMqttCamera;
    /**
     * Set while a connect request is in flight so a second connect is not started. It is cleared
     * by either connect callback, by disconnect, by a session status change, by a network recovery
     * disconnect and by onHostDestroy.
     */
    private boolean isRequesting;
    /**
     * True after a successful live preview. enableMute, isMuting and the record methods test it
     * before isPlaybacking, so LIVE wins if both flags are set.
     */
    private boolean isPlaying;
    /**
     * True after playbackStart succeeds and false after playbackStop succeeds or the session
     * drops. snapShootOpera uses it to pick PLAYBACK mode.
     */
    private boolean isPlaybacking;
    /**
     * Localized failure text read once in the constructor and wrapped by
     * RNEventEmitter.toResultMap for most failure callbacks.
     */
    private String resultFail;
    /**
     * Pending callback from obtainWifiSignal. parseWifiSignal invokes it once and then clears it,
     * so a later signal event finds null and is ignored.
     */
    private Callback mWifiCallback;
    private HBusiness mHBusiness;
    private ApBusiness apBusiness;
    /**
     * Set by createDevice and cleared by destoryDevice and connectIPC. onHostResume uses it to
     * choose which camera gets the listener, and onReceiveFrameYUVData skips the silent snapshot
     * while it is true.
     */
    private boolean isCloud;
    /**
     * Definition used by startPreview. It starts at 4, and isHDOn treats 4 as HD, which matches
     * enableHd sending 4 for HD and 2 otherwise. It is updated from the number the device echoes
     * back after a get or set.
     */
    private int mVideoClarity = 4;
    /**
     * Guards one-time setup in onHostResume: true after the event bus registration and
     * initTuyaCamera, and reset in onHostDestroy together with the unregister so both stay paired.
     */
    private boolean mIsInitial = false;
    /**
     * Per-device preference store created lazily with the current activity and device id. The
     * capability queries, initTuyaCamera and requestApBusiness all read from or write to it.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Compared with the part of the device UI id before the first underscore to decide which "more
     * settings" page opens.
     */
    private static final String PANEL_432 = "0000000432";
    private static final String UIID_FLAG = "_";
    /**
     * Device id recorded when a float window opens. disconnect and stopPreview ask the float
     * window service whether a window is still showing for this id, and return early if it is.
     */
    private String floatWindowDevId;
    /**
     * Public caches keyed by period. The day cache is filled by parsePlaybackData under the
     * camera's current day key, and a newer result for the same key replaces the older list.
     */
    public Map<String, List<String>> mBackDataMonthCache;
    public Map<String, List<TimePieceBean>> mBackDataDayCache;
    /**
     * Allows one silent snapshot on the first decoded frame after each resume. onHostResume sets
     * it to true and onReceiveFrameYUVData clears it after snapping.
     */
    private boolean isDefaultSnap = true;
    /**
     * Replaced on each startStitchingPTZPanorama call, so cancelStitchingPTZPanorama always
     * targets the most recent stitching run.
     */
    private DeviceAlbumManager mDeviceAlbumManager = null;

    /**
     * Cached float window service; getCameraFloatWindowService fills it on first successful
     * lookup.
     */
    private AbsCameraFloatWindowService mCameraFloatWindowService;

    /**
     * Caches the failure string and registers the activity result listener at construction. The
     * lifecycle listener is added later, in initialize, and the cameras are not created until the
     * first host resume.
     */
    public TYRCTCameraManager(ReactApplicationContext reactContext) {
        super(reactContext);
        resultFail = reactContext.getString(StringRes.fail);
        reactContext.addActivityEventListener(mActivityEventListener);
        mBackDataMonthCache = new HashMap<>();
        mBackDataDayCache = new HashMap<>();
    }

    /**
     * Reports "unavailable" by invoking the callback with -1. Callers use it when the camera
     * object they need is null. An exception thrown by invoke is swallowed so it cannot reach the
     * caller.
     */
    private void checkNull(Callback callback) {
        if (callback != null) {
            try {
                callback.invoke(-1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks the service up only while the field is null. If no service is registered, null is
     * returned and the lookup is retried on the next call, which the float window checks handle by
     * skipping their early return.
     */
    private AbsCameraFloatWindowService getCameraFloatWindowService() {
        if (mCameraFloatWindowService == null) {
            mCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                    .findService(AbsCameraFloatWindowService.class.getName());
        }
        return mCameraFloatWindowService;
    }

    /**
     * Returns "" when no activity is current, and whatever the intent holds otherwise, which can
     * be null if the extra is absent. Callers that must have an id test it with TextUtils.isEmpty,
     * which treats both cases as empty.
     */
    private String getDevId() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getIntent().getStringExtra(EXTRA_DEVID);
        }
        return "";
    }

    /**
     * Double-checked lazy creation with this module passed to the manager. clearAlarms and the
     * link to RNThingCameraManager run inside the lock only on the creating path, so a caller that
     * finds an existing manager skips both.
     */
    private IThingMqttCameraDeviceManager getMqttManager() {
        if (mMqttCamera == null) {
            synchronized (this) {
                if (mMqttCamera == null) {
                    mMqttCamera = new MqttIPCCameraDeviceManager(getDevId(), this);
                    mMqttCamera.init();
                }
                mMqttCamera.clearAlarms();
                RNThingCameraManager.getInstance().link(mMqttCamera);
            }
        }
        return mMqttCamera;
    }

    /**
     * Double-checked lazy creation. A registered AbsCameraBizService takes precedence over the SDK
     * core. If neither yields a camera, null is returned.
     */
    private IFenriRaCameraP2P getP2PCamera() {
        if (mP2PCamera == null) {
            synchronized (this) {
                if (mP2PCamera == null) {
                    // Reads the id once so the service lookup, the device bean lookup and the
                    // camera creation all use the same device even if the current activity
                    // changes.
                    String devId = getDevId();
                    AbsCameraBizService bizService = (AbsCameraBizService) MicroContext.getService(AbsCameraBizService.class.getName());
                    if (bizService != null) {
                        // The SDK provider is derived from the device bean and passed to the
                        // registered service, which builds the camera with the current activity.
                        mP2PCamera = bizService.createP2PCamera(CameraConstant.getSdkProvider(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId)), devId, getCurrentActivity());
                    } else {
                        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
                        if (cameraInstance != null)
                            mP2PCamera = cameraInstance.createCameraP2P(devId);
                    }
                    // A null tag means stopPreview accepts a stop from any caller until
                    // startPreviewWithDefinition stamps the tag with this module's hash code.
                    if (mP2PCamera != null) {
                        mP2PCamera.setCameraTag(null);
                    }
                }
                // Runs on the creating path even when no camera could be built, so
                // RNThingCameraManager is linked with null in that case.
                RNThingCameraManager.getInstance().link(mP2PCamera);
            }
        }
        return mP2PCamera;
    }

    /**
     * Finishes the current activity when the device bean is unknown, or when the provider is 1 and
     * the OS is older than Lollipop; the toast for that case is shown only over the panel
     * activity. Otherwise it prepares the preferences and HBusiness, applies the camera theme,
     * creates the P2P, MQTT and cloud cameras, and registers the shared listener on each one that
     * exists.
     */
    private void initTuyaCamera() {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        if (deviceBean == null) {
            ActivityInitHelper.finishCurrentActivity();
        } else if (CameraConstant.getSdkProvider(deviceBean) == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (getCurrentActivity() instanceof ThingRCTSmartPanelActivity) {
                ToastUtil.showActivityToast(getCurrentActivity(), StringRes.ipc_tutk_not_support);
            }
            ActivityInitHelper.finishCurrentActivity();
        } else {
            if (sharedPreferencesUtil == null) {
                sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
            }
            if (mHBusiness == null) {
                mHBusiness = new HBusiness();
            }
            // The same theme value is passed for both theme arguments of getCameraThemeUI.
            int theme = 2;
            CameraSettingThemeUtils.getCameraThemeUI(getReactApplicationContext(), mHBusiness, getDevId(), theme,theme);
            getP2PCamera();
            getMqttManager();
            // A cloud camera is requested from RNThingCameraManager on each initialization; if it
            // returns null, every cloud method falls back to checkNull or does nothing.
            mCloudCamera = RNThingCameraManager.getInstance().createCloudCamera();
            if (mCloudCamera != null)
                mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);
            if (mP2PCamera != null)
                mP2PCamera.registorOnP2PCameraListener(p2PCameraListener);

            // Queries AP-mode support only while the stored flag is false or absent. Once true is
            // stored, later initializations skip the request.
            if (sharedPreferencesUtil != null && !sharedPreferencesUtil.getBoolean("mode_ap_support", false)) {
                requestApBusiness();
            }

        }
    }

    /**
     * Lifecycle events are delivered only after this registration, so onHostResume, which builds
     * the cameras, cannot run before the module is initialized.
     */
    @Override
    public void initialize() {
        ReactApplicationContext reactApplicationContext = getReactApplicationContext();
        reactApplicationContext.addLifecycleEventListener(this);
    }

    /**
     * Forwards the base handling first and then emits backFromActivityBrowser with no payload when
     * the request code matches; other request codes produce no event.
     */
    private ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            if (requestCode == REQUEST_ACTIVITY_BROWSER) {
                sendEvent(getReactApplicationContext(), "backFromActivityBrowser", null);
            }
        }
    };

    /**
     * Has no behavior of its own. The same instance is passed to requestAudioFocus and to
     * abandonAudioFocus in onHostPause, so the two calls refer to the same focus request.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * On a pad, when the context extras hold isPad true, the orientation is posted as an event and
     * the activity is left unchanged. Otherwise 0 requests portrait, 1 requests landscape, and any
     * other value does nothing.
     */
    @ReactMethod
    public void setScreenOrientation(int orientation) {
        if (getReactApplicationContext().getExtra() != null && getReactApplicationContext().getExtra().getBoolean("isPad", false)) {
            ThingSdk.getEventBus().post(new OrientationChangeEvent(orientation));
            return;
        }
        if (orientation == 0) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 1) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Both keys are read inside one try. If reading albumName throws, theme stays 0 and getTheme
     * turns it into 1, so the album opens with the default theme and whatever album name was read
     * before the failure.
     */
    @ReactMethod
    public void gotoCameraDevicePhotoLibraryWithParams(ReadableMap readableMap) {
        String albumName = "";
        int theme = 0;
        if (readableMap != null) {
            try {
                albumName = readableMap.getString("albumName");
                theme = readableMap.getInt("theme");
            } catch (Exception e) {
                L.error(TAG, "gotoCameraDevicePhotoLibraryWithParams params parse error");
            }
        }
        UrlRouterUtils.gotoDrivingRecorderAlbumActivity(getCurrentActivity(), getDevId(),albumName, getTheme(theme));
    }

    @ReactMethod
    public void gotoMultiCameraPanel() {
        disconnect();
        UrlRouterUtils.gotoCameraMultiPanelActivity(MicroContext.getApplication(), getDevId(), null, null);
    }

    /**
     * Each key has its own try, so a bad time does not stop theme or rotate from being read.
     * rotate must be a numeric string: "90" becomes rotateZ 90, while a number value fails the
     * String cast and is only logged. The whole map goes into the bundle as a Serializable
     * HashMap. Without params the bundle is empty and the theme is 1.
     */
    @ReactMethod
    public void gotoCameraNewPlaybackPanelWithParams(ReadableMap playbackBean) {
        Bundle bundle = new Bundle();
        int theme = 0;
        if (playbackBean != null) {
            int time = 0;
            try {
                time = playbackBean.getInt("time");
            } catch (Exception e) {
                L.error(TAG, "gotoCameraNewPlaybackPanelWithParams time params parse error");
            }
            bundle.putInt("extra_playback_start_time", time);
            try {
                theme = playbackBean.getInt("theme");
            } catch (Exception e) {
                L.error(TAG, "gotoCameraNewPlaybackPanelWithParams theme params parse error");
            }
            HashMap hashMap = playbackBean.toHashMap();
            try {
                if (hashMap.containsKey("rotate")) {
                    bundle.putInt("rotateZ", Integer.parseInt((String) hashMap.get("rotate")));
                }
            } catch (Exception e) {
                L.error(TAG, "gotoCameraNewPlaybackPanelWithParams rotate error:" + playbackBean.toString());
            }
            bundle.putSerializable("readableMap", hashMap);
            bundle.putBoolean("destroyCamera", true);
            bundle.putString("extra_camera_uuid", getDevId());

        }
        UrlRouterUtils.gotoCameraPlaybackActivity(MicroContext.getApplication(), bundle, getTheme(theme));
    }

    @ReactMethod
    public void gotoCameraNewPlaybackPanel() {
        // Opens playback for the current device with fixed arguments, in contrast to the variant
        // above that builds a bundle.
        UrlRouterUtils.gotoCameraPlaybackActivity(MicroContext.getApplication(), getDevId(), 0, true, 1);
    }

    /**
     * The time key becomes the start position, defaulting to 0 when missing; the version without
     * params passes -1 instead.
     */
    @ReactMethod
    public void gotoCloudStoragePanelWithParams(ReadableMap params) {
        int position = 0;
        int theme = 0;
        if (params != null) {
            try {
                position = params.getInt("time");
            } catch (Exception e) {
                L.error(TAG, "gotoCloudStoragePanelWithParams time params parse error");
            }
            try {
                theme = params.getInt("theme");
            } catch (Exception e) {
                L.error(TAG, "gotoCloudStoragePanelWithParams theme params parse error");
            }
        }
        UrlRouterUtils.gotoCameraCloudStorageActivity(MicroContext.getApplication(), getDevId(), position, true,getTheme(theme));
    }

    @ReactMethod
    public void gotoCloudStoragePanel() {
        UrlRouterUtils.gotoCameraCloudStorageActivity(MicroContext.getApplication(), getDevId(), -1, true, 1);
    }

    @ReactMethod
    public void gotoCameraMessageCenterPanel() {
        // Opens the message center with an empty string argument and theme 1, the same as the
        // params variant when theme is missing or not 2.
        UrlRouterUtils.gotoCameraMessageCenter(MicroContext.getApplication(), getDevId(), "",1);
    }

    @ReactMethod
    public void gotoCameraMessageCenterPanelWithParams(ReadableMap params) {
        int theme = 0;
        if (params != null) {
            try {
                theme = params.getInt("theme");
            } catch (Exception e) {
                L.error(TAG, "gotoCameraMessageCenterPanelWithParams params parse error");
            }
        }
        UrlRouterUtils.gotoCameraMessageCenter(MicroContext.getApplication(), getDevId(), "",getTheme(theme));
    }

    /**
     * Returns early without a device id. Example: a device with UI id "0000000432_x" splits at "_"
     * into a first part equal to PANEL_432, so the new page opens with 1 whatever the panel
     * version. Another UI id opens the new page only when the panel version is not 1; with version
     * 1 the old page opens with 2.
     */
    @ReactMethod
    public void gotoCameraPanelMore() {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        boolean tag = false;
        if (deviceBean != null && deviceBean.getUi() != null) {
            String[] split = deviceBean.getUi().split(UIID_FLAG);
            tag = TextUtils.equals(split[0], PANEL_432);
        }
        if (tag || PanelVersionUtil.getCurrentPanelVersion() != 1) {
            UrlRouterUtils.gotoCameraPanelMoreActivity(getCurrentActivity(), getDevId(), 1);
        } else {
            UrlRouterUtils.gotoOldCameraPanelMoreActivity(getCurrentActivity(), getDevId(), 2);            
        }
    }

    @ReactMethod
    public void gotoCameraApmodelPanel() {
        UrlRouterUtils.gotoCameraApPanel(MicroContext.getApplication(), getDevId(), 1);
    }

    @ReactMethod
    public void gotoCameraAlbumPanelWithParams(ReadableMap params) {
        int theme = 0;
        if (params != null) {
            try {
                theme = params.getInt("theme");
            } catch (Exception e) {
                L.error(TAG, "gotoCameraAlbumPanelWithParams params parse error");
            }
        }
        UrlRouterUtils.gotoLocalVideoPhoto(getCurrentActivity(), getDevId(), getTheme(theme));
    }


    @ReactMethod
    public void gotoHybridContainer(String param) {
        // The string from JavaScript is handed to the URL router unchanged, so it is the route to
        // open.
        UrlRouter.execute(MicroContext.getApplication(), param);
    }

    /**
     * Opens local photos and videos for this device with theme 1 and does nothing when no device
     * id is available.
     */
    @ReactMethod
    public void gotoPhotoLibrary() {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        UrlRouterUtils.gotoLocalVideoPhoto(getCurrentActivity(), getDevId(), 1);
    }

    /**
     * Same behavior as gotoPhotoLibrary under a second JavaScript name.
     */
    @ReactMethod
    public void photos() {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        UrlRouterUtils.gotoLocalVideoPhoto(getCurrentActivity(), getDevId(), 1);
    }

    /**
     * Casts the map to ReadableNativeMap and expects string values. showDelete "1" stores false
     * under message_obj, and anything else stores true. msgTime is parsed as a long and type as an
     * int: 0, 1 and 3 pick the video, audio and MJPEG routes, and other values keep the photo
     * route. A parse or cast error skips navigation and is only logged.
     */
    @ReactMethod
    public void gotoMediaPlayer(ReadableMap params) {
        if(params != null){
            HashMap<String, Object> hashMap = ((ReadableNativeMap) params).toHashMap();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("extra_camera_uuid", getDevId());
                boolean showDelete =true;
                if(hashMap.get("showDelete")instanceof String){
                    showDelete = !"1".equals((String)hashMap.get("showDelete"));
                }
                bundle.putBoolean("message_obj", showDelete);
                bundle.putString("message_media_id", (String)hashMap.get("msgId"));
                bundle.putString("message_media_url", (String)hashMap.get("mediaUrl"));
                bundle.putString("message_media_scheme", "https");
                bundle.putString("message_media_title",  (String)hashMap.get("msgTitle"));
                String msgTitle = (String) hashMap.get("msgTime");
                if(!TextUtils.isEmpty(msgTitle)){
                    long msgTime =  Long.parseLong(msgTitle);
                    bundle.putLong("message_media_date", msgTime);
                }
                String route = "camera_photo_panel";
                String type = (String) hashMap.get("type");
                if(!TextUtils.isEmpty(type)){
                    int mediaType =  Integer.parseInt(type);
                    bundle.putInt("message_media_type", mediaType);
                    if(mediaType == 0){//视频
                        route = "camera_video_panel";
                    }else if(mediaType == 1){//音频
                        route = "camera_audio_panel";
                    }else if(mediaType == 3){
                        route = "camera_mjpeg_panel";
                    }
                }
                UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), route).putExtras(bundle));
            } catch (Exception e) {
                L.error(TAG, "gotoMediaPlayer params parse error");
            }
        }
    }

    /**
     * Maps the theme sent from JavaScript onto the two values the pages accept: 2 stays 2, and any
     * other value, including the default 0, becomes 1.
     */
    private int getTheme(int theme) {
        if (theme == 2) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Converts the JavaScript boolean into the int setMute expects: true becomes 1 and false
     * becomes 0, the same encoding isMuting reads back.
     */
    private int transformMute(boolean mute) {
        if (mute) {
            return 1;
        } else {
            return 0;
        }
    }

    @ReactMethod
    public void connect(Callback success, Callback failure) {
        L.debug(TAG, "rn connect");
        connectIPC(success, failure);
    }

    /**
     * The connect request is ignored while a non-RN AppCompatActivity is at least RESUMED on top, so a
     * native page in front cannot have its session taken over. isRequesting stops a second connect
     * from starting before the first one answers.
     */
    public void connectIPC(Callback success, Callback failure) {
        // Clearing isCloud here makes the next onHostResume re-attach the listener to the P2P
        // camera instead of the cloud camera.
        isCloud = false;
        Activity activity = ActivityInitHelper.getTopActivity();
        if (!(activity instanceof ThingRCTSmartPanelActivity) && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            L.debug(TAG, "RN connectIPC be rejected");
            return;
        }
        // getP2PCamera may create the camera here. The camera is published to the object manager
        // and the listener is attached again on every connect, even while a request is already in
        // flight.
        IFenriRaCameraP2P camera = getP2PCamera();
        if (camera != null) {
            TuyaCameraObjectManager.getInstance().put(getDevId(), camera);
            camera.registorOnP2PCameraListener(p2PCameraListener);
        }
        String devId = getDevId();
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // When the device bean is missing, a request is already pending or no camera exists,
        // neither callback is invoked. The success result is a map built from "TY_SUCCESS", and
        // failure receives the raw error code.
        if (bean != null && !isRequesting && camera != null) {
            isRequesting = true;
            camera.connect(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRequesting = false;
                    if (success != null) {
                        try {
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isRequesting = false;
                    if (failure != null) {
                        try {
                            failure.invoke(errCode);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing while a float window is showing for the recorded device. In the multi-camera
     * panel the SDK session is left open, but the three flags are still cleared and the play
     * status is set to false.
     */
    @ReactMethod
    public void disconnect() {
        L.debug(TAG, "rn disconnect");
        if (getCameraFloatWindowService() != null && getCameraFloatWindowService().isFloatWindowShowing(floatWindowDevId)) {
            L.debug(TAG, "rn disconnect fail, float window is showing");
            return;
        }
        if (mP2PCamera != null && !CameraMultiLifeCycleUtils.getInstance().isInMultiCameraPanel()) {
            mP2PCamera.removeOnP2PCameraListener();
            mP2PCamera.disconnect(null);
        }
        isRequesting = false;
        isPlaying = false;
        isPlaybacking = false;
        TuyaCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
    }

    /**
     * When the window reports it opened, the device id is stored before the activity finishes, so
     * the disconnect and stopPreview calls made while the page closes return early and the stream
     * keeps feeding the window.
     */
    @ReactMethod
    public void openFloatWindow() {
        if (getCameraFloatWindowService() != null) {
            getCameraFloatWindowService().showFloatWindow(getCurrentActivity(), getDevId(), opened -> {
                if (opened) {
                    floatWindowDevId = getDevId();
                    ActivityInitHelper.finishCurrentActivity();
                }
            });
        }
    }

    /**
     * Times arrive as strings and are parsed as longs. The first callback pair answers the start
     * request with the raw data or the error code. The second fires when playback ends; its
     * success sends cloudPlaybackFinished and its failure is ignored. Without a cloud camera,
     * failure receives -1.
     */
    @ReactMethod
    public void cloudPlaybackStart(String startTime, String endTime, boolean isPlay, String authorityJson, String encryptKey, final Callback success, final Callback failure) {
        if (mCloudCamera != null) {
            ActivityConfigurator.requestAudioFocus(MicroContext.getApplication(), afChangeListener);
            mCloudCamera.playCloudDataWithStartTime(Long.parseLong(startTime), Long.parseLong(endTime), isPlay, authorityJson, encryptKey, new OperationCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data, Object object) {
                    try {
                        success.invoke(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode, Object object) {
                    try {
                        failure.invoke(errCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new OperationCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data, Object object) {
                    sendEvent(getReactApplicationContext(), "cloudPlaybackFinished", null);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode, Object object) {

                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void cloudPlaybackResume(final Callback success, final Callback failure) {
        if (mCloudCamera != null) {
            mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        failure.invoke(RNEventEmitter.toResultMap(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void cloudPlaybackPause(final Callback success, final Callback failure) {
        if (mCloudCamera != null) {
            mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        failure.invoke(RNEventEmitter.toResultMap(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void cloudPlaybackStop(final Callback success, final Callback failure) {
        if (mCloudCamera != null) {
            mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void startPreview(Callback success, Callback failure) {
        L.debug(TAG, "rn startPreview");
        startPreviewWithDefinition(mVideoClarity, success, failure);
    }


    @ReactMethod
    public void startPreviewWithDefinition(int definition, final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            ActivityConfigurator.requestAudioFocus(MicroContext.getApplication(), afChangeListener);

            L.debug(TAG, "rn startPreviewWithDefinition " + definition);
            mP2PCamera.setCameraTag(hashCode());
            mP2PCamera.startPreview(definition, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        isPlaying = true;                        
                        TuyaCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);                        
                        success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        if (mP2PCamera != null) {
                            try {
                                mP2PCamera.connectPlayback();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        isPlaying = false;
                        TuyaCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void stopPreview(Callback success, Callback failure) {
        // Does nothing, and answers neither callback, while a float window is showing.
        if (getCameraFloatWindowService() != null && getCameraFloatWindowService().isFloatWindowShowing(floatWindowDevId)) {
            L.debug(TAG, "rn stopPreview fail, float window is showing");
            return;
        }
        L.debug(TAG, "rn stopPreview\uff0c" + (mP2PCamera != null ? mP2PCamera.getCameraTag() : null) + ", hashcode: " + hashCode());
        // Proceeds when the tag is not an Integer or equals this module's hash code. Example:
        // after resume the tag is null, so the stop runs; if another instance stamped 12345 and
        // ours is 678, the stop is refused and failure receives -1. In the multi-camera panel it
        // returns without answering either callback.
        if (mP2PCamera != null && (!(mP2PCamera.getCameraTag() instanceof Integer) || (int)mP2PCamera.getCameraTag() == hashCode())) {
            if (CameraMultiLifeCycleUtils.getInstance().isInMultiCameraPanel()) {
                L.debug(TAG, "rn stopPreview fail, current panel is multi");
                return;
            }
            mP2PCamera.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        isPlaying = false;
                        TuyaCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
                        try {
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            L.debug(TAG, "rn stopPreview fail");
            checkNull(failure);
        }
    }

    @ReactMethod
    public void enableMute(boolean mute, final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            if (isPlaying) {
                mP2PCamera.setMute(ICameraP2P.PLAYMODE.LIVE, transformMute(mute), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (success != null) {
                            try {
                                success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failure != null) {
                            try {
                                failure.invoke(RNEventEmitter.toResultMap(resultFail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else if (isPlaybacking) {
                mP2PCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, transformMute(mute), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (success != null) {
                            try {
                                success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failure != null) {
                            try {
                                failure.invoke(RNEventEmitter.toResultMap(resultFail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void isMuting(Callback success) {
        // Reads the mute state of the active mode, where 1 means muted, and answers false when the
        // camera is missing or nothing is playing.
        boolean isMuting = false;
        if (mP2PCamera != null) {
            if (isPlaying) {
                isMuting = mP2PCamera.getMute(ICameraP2P.PLAYMODE.LIVE) == 1;
            } else if (isPlaybacking) {
                isMuting =  mP2PCamera.getMute(ICameraP2P.PLAYMODE.PLAYBACK) == 1;
            }
        }
        if (success != null) {
            success.invoke(isMuting);
        }
    }

    @ReactMethod
    public void isPlaybackStarting(Callback success) {
        if (success != null) {
            success.invoke(isPlaybacking);
        }
    }


    @ReactMethod
    public void isPreviewOn(Callback success) {
        if (success != null) {
            success.invoke(isPlaying);
        }
    }

    @ReactMethod
    public void enableHd(boolean hd, final Callback success, final Callback failure) {
        // true sends definition 4 and false sends 2. On success the number the device echoes is
        // stored, so "4" sets mVideoClarity to 4. Because the parse and the invoke share one try,
        // a non-numeric reply skips the success callback.
        int definition = hd ? 4 : 2;
        if (mP2PCamera != null) {
            mP2PCamera.setVideoClarity(definition, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            mVideoClarity = Integer.parseInt(data);
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void isHDOn(final Callback success) {
        if (mP2PCamera != null) {
            mP2PCamera.getVideoClarity(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    if (success != null) {
                        try {
                            mVideoClarity = Integer.parseInt(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.error(TAG, "getVideoClarity parse failed");
                        }
                        WritableMap params = Arguments.createMap();
                        params.putBoolean("hdStatus", mVideoClarity == 4);
                        sendEvent(getReactApplicationContext(), "hd_status", params);
                    }
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    if (success != null) {
                        try {
                            success.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } 
                }
            });
        } else {
            checkNull(success);
        }
    }

    @ReactMethod
    public void getBackDataByMonth(final int year, final int month, final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            mP2PCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        MonthDays days = JSON.parseObject(data, MonthDays.class);
                        List<String> list = null;
                        if (days != null) {
                            list = days.getDataDays();
                            Collections.sort(list);
                            Collections.reverse(list);
                        }
                        try {
                            success.invoke(Arguments.fromList(list));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toWritableArray(new JSONArray()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @ReactMethod
    public void requestPlaybackTimeSliceDataByDay(final int year, final int month, final int day, final Callback success) {
        if (mP2PCamera != null) {
            mP2PCamera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    parsePlaybackData(data, success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (success != null) {
                        try {
                            success.invoke(RNEventEmitter.toWritableArray(new JSONArray()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @ReactMethod
    public void playbackSeek(String startTime, String endTime, String offsetTime, Callback success, Callback failure) {
        playbackStart(startTime, endTime, offsetTime, success, failure);
    }

    @ReactMethod
    public void playbackStart(String startTime, String endTime, String offsetTime, final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            ActivityConfigurator.requestAudioFocus(MicroContext.getApplication(), afChangeListener);
            int time;
            int seekTime;
            int offsetTimeValue;
            try {
                time = Integer.parseInt(startTime);
                seekTime = Integer.parseInt(endTime);
                offsetTimeValue = Integer.parseInt(offsetTime);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            mP2PCamera.startPlayBack(time, seekTime, offsetTimeValue, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            isPlaybacking = true;
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            isPlaybacking = false;
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    sendEvent(getReactApplicationContext(), "playbackFinished", null);
                }

                @Override
                public void onFailure(int sessionId, int i1, int errCode) {
                    sendEvent(getReactApplicationContext(), "playbackFinished", null);
                }
            });
        }
    }

    @ReactMethod
    public void playbackPause(final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            mP2PCamera.pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @ReactMethod
    public void playbackResume(final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            mP2PCamera.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * isPlaybacking is reset when the stop succeeds.
     */
    @ReactMethod
    public void playbackStop(Callback success, Callback failure) {
        if (mP2PCamera != null) {
            mP2PCamera.stopPlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isPlaybacking = false;
                    if (success != null) {
                        try {
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void isSupportedSound(Callback success) {
        if (TextUtils.isEmpty(getDevId()) || success == null) {
            L.debug(TAG, "isSupportedSound devid is null");
            return;
        }
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        }
        int hardCount = sharedPreferencesUtil.getInt("hardwareCapability_count", -1);
        L.debug(TAG, "isSupportedSound  hardCount =" + hardCount);
        if (hardCount == 2) {
            success.invoke(true);
        } else if (hardCount == 1) {
            int hardwareCapability = sharedPreferencesUtil.getInt("hardwareCapability", -1);
            if (hardwareCapability == 1) {
                success.invoke(true);
            } else {
                success.invoke(false);
            }
        } else {
            success.invoke(false);
        }


    }

    @ReactMethod
    public void isSupportedTalk(Callback success) {
        if (TextUtils.isEmpty(getDevId()) || success == null) {
            L.debug(TAG, "isSupportedTalk devid is null");
            return;
        }
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        }
        int hardCount = sharedPreferencesUtil.getInt("hardwareCapability_count", -1);
        L.debug(TAG, "isSupportedTalk  hardCount =" + hardCount);
        if (hardCount == 2) {
            success.invoke(true);
        } else if (hardCount == 1) {
            int hardwareCapability = sharedPreferencesUtil.getInt("hardwareCapability", -1);
            if (hardwareCapability == 2) {
                success.invoke(true);
            } else {
                success.invoke(false);
            }
        } else {
            success.invoke(false);
        }

    }

    @ReactMethod
    public void supportedAudioMode(Callback success) {
        if (TextUtils.isEmpty(getDevId()) || success == null) {
            L.debug(TAG, "supportedAudioMode devid is null");
            return;
        }
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        }
        int sdkType = sharedPreferencesUtil.getInt("callmode", -1);
        success.invoke(sdkType);

    }

    @ReactMethod
    public void isSupportStitchingPanorama(Callback success) {
        if(PermissionUtils.checkOrRequestPermission(ActivityInitHelper.getTopActivity(),  WRITE_EXTERNAL_STORAGE, 10, StringRes.pps_open_storage)){
            success.invoke(true);
        }else {
            success.invoke(false);
        }
    }

    @ReactMethod
    public void isSupportedCloudStorage(Callback success) {
        if (success != null) {
            try {
                success.invoke(mMqttCamera != null && mMqttCamera.isRunning());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void snapShootAndFetchPath(Callback success, Callback failure) {
        snapShootV1(null, success, failure);
    }

    @ReactMethod
    public void snapShoot(final Callback success, final Callback failure) {
        if ((getCurrentActivity() == null) || (mP2PCamera == null)) {
            return;
        }
        snapShootOpera(0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (success != null) {
                    try {
                        success.invoke(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (failure != null) {
                    try {
                        failure.invoke(RNEventEmitter.toResultMap(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @ReactMethod
    public void snapShootV1(ReadableMap rotateMode, final Callback success, final Callback failure) {
        int rotate = 0;
        if (rotateMode != null) {
            try {
                rotate = rotateMode.getInt("rotateMode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        snapShootOpera(rotate, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (success != null) {
                    try {
                        WritableMap map = Arguments.createMap();
                        map.putString("path", data);
                        map.putString("data", data);
                        success.invoke(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (failure != null) {
                    try {
                        failure.invoke(RNEventEmitter.toResultMap(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Below Android M the storage permission is taken as granted. When it is missing, a request is
     * made with code 10 and the given callback is never invoked; if the activity is not
     * permission-aware nothing happens at all. When granted, the path is generated per device and
     * the play mode follows isPlaybacking.
     */
    private void snapShootOpera(int rotate, OperationDelegateCallBack operationDelegateCallBack) {
        if (mP2PCamera == null) {
            return;
        }
        int permission = PackageManager.PERMISSION_DENIED;
        CheckPermissionUtils mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionUtils.hasPermission(WRITE_EXTERNAL_STORAGE)) {
                permission = PackageManager.PERMISSION_GRANTED;
            }
        } else {
            permission = PackageManager.PERMISSION_GRANTED;
        }

        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                        10, this);
            }
        } else {
            mPicturePath = IPCCameraUtils.getSnapshotPath(getDevId());
            ICameraP2P.PLAYMODE playmode = ICameraP2P.PLAYMODE.LIVE;
            if (isPlaybacking) {
                playmode = ICameraP2P.PLAYMODE.PLAYBACK;
            }
            mP2PCamera.snapshot(mPicturePath, getCurrentActivity(), playmode, rotate, operationDelegateCallBack);
        }
    }

    @ReactMethod
    public void snapshootWithFilePath(final String pictureFolder, final String pictureName, final Callback success, final Callback failure) {
        if ((getCurrentActivity() == null) || (mP2PCamera == null)) {
            return;
        }
        int permission = PackageManager.PERMISSION_DENIED;
        CheckPermissionUtils mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionUtils.hasPermission(WRITE_EXTERNAL_STORAGE)) {
                permission = PackageManager.PERMISSION_GRANTED;
            }
        } else {
            permission = PackageManager.PERMISSION_GRANTED;
        }

        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                        10, this);
            }
        } else {
            mP2PCamera.snapshot(pictureFolder, pictureName, getCurrentActivity(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            success.invoke(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CheckPermissionUtils mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (requestCode == 10 && !mPermissionUtils.verifyPermissions(permissions, grantResults)) {
            ToastUtil.showToast(getCurrentActivity(), StringRes.pps_not_storage);

        }
        if (requestCode == 11 && !mPermissionUtils.verifyPermissions(permissions, grantResults)) {
            ToastUtil.showToast(getCurrentActivity(), StringRes.pps_not_recording);
        }
        return true;
    }

    @ReactMethod
    public void startRecord(Callback success, Callback failure) {
        startRecordV1(null, success, failure);
    }

    @ReactMethod
    public void startRecordV1(ReadableMap rotateMode, Callback success, Callback failure) {
        int rotate = 0;
        if (rotateMode != null) {
            try {
                rotate = rotateMode.getInt("rotateMode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int permission = PackageManager.PERMISSION_DENIED;
        CheckPermissionUtils mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionUtils.hasPermission(WRITE_EXTERNAL_STORAGE)) {
                permission = PackageManager.PERMISSION_GRANTED;
            }
        } else {
            permission = PackageManager.PERMISSION_GRANTED;
        }
        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (mP2PCamera != null) {
                if (isPlaying) {
                    mP2PCamera.setRecordMute(ICameraP2P.PLAYMODE.LIVE);
                } else if (isPlaybacking) {
                    mP2PCamera.setRecordMute(ICameraP2P.PLAYMODE.PLAYBACK);
                }
                mPicturePath = IPCCameraUtils.getRecordPath(getDevId());
                mP2PCamera.startRecordLocalMp4(mPicturePath, getReactApplicationContext(), rotate, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (success != null) {
                            try {
                                success.invoke(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failure != null) {
                            try {
                                failure.invoke(RNEventEmitter.toResultMap(resultFail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else if (getCurrentActivity() instanceof PermissionAwareActivity) {
            PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();

            activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                    10, this);
            if (failure != null) {
                try {
                    failure.invoke(RNEventEmitter.toResultMap("Permission"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.showToast(MicroContext.getApplication(), StringRes.pps_not_storage);
        }
    }

    @ReactMethod
    public void startRecordWithFilePath(String path, String name, Callback success, Callback failure) {
        int permission = PackageManager.PERMISSION_DENIED;
        CheckPermissionUtils mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionUtils.hasPermission(WRITE_EXTERNAL_STORAGE)) {
                permission = PackageManager.PERMISSION_GRANTED;
            }
        } else {
            permission = PackageManager.PERMISSION_GRANTED;
        }
        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (mP2PCamera != null) {
                if (isPlaying) {
                    mP2PCamera.setRecordMute(ICameraP2P.PLAYMODE.LIVE);
                } else if (isPlaybacking) {
                    mP2PCamera.setRecordMute(ICameraP2P.PLAYMODE.PLAYBACK);
                }
                mP2PCamera.startRecordLocalMp4(path, name, getReactApplicationContext(), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (success != null) {
                            try {
                                success.invoke(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failure != null) {
                            try {
                                failure.invoke(RNEventEmitter.toResultMap(resultFail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else if (getCurrentActivity() instanceof PermissionAwareActivity) {
            PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();

            activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                    10, this);
            if (failure != null) {
                try {
                    failure.invoke(RNEventEmitter.toResultMap("Permission"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.showToast(MicroContext.getApplication(), StringRes.pps_not_storage);
        }
    }

    @ReactMethod
    public void startStitchingPTZPanorama(Callback success, Callback failure) {
        String devId = getDevId();
        if (!TextUtils.isEmpty(devId)) {
            mDeviceAlbumManager = new DeviceAlbumManager(devId, mP2PCamera);
            mDeviceAlbumManager.startStitching(
                    data -> {
                        L.debug(TAG, "startStitchingPTZPanorama success");
                        success.invoke(data);
                        return null;
                    },
                    (errorMsg, errorCode) -> {
                        L.debug(TAG, "startStitchingPTZPanorama errorMsg:" + errorMsg + ", errorCode:" + errorCode);
                        WritableMap argument = Arguments.createMap();
                        argument.putString("errorMsg", errorMsg);
                        argument.putString("errorCode", errorCode);
                        failure.invoke(argument);
                        return null;
                    }
            );
        }
    }

    @ReactMethod
    public void cancelStitchingPTZPanorama(Callback success, Callback failure) {
        if (mDeviceAlbumManager != null) {
            mDeviceAlbumManager.cancelStitching(
                () -> {
                    L.debug(TAG, "cancelStitchingPTZPanorama success");
                    success.invoke();
                    return null;
                },
                errorMsg -> {
                    L.debug(TAG, "cancelStitchingPTZPanorama error:" + errorMsg);
                    failure.invoke(errorMsg);
                    return null;
                }
            );
        }   
    }

    @ReactMethod
    public void stopRecord(final Callback success, final Callback failure) {
        if ((mP2PCamera != null)) {
            mP2PCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            success.invoke(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @ReactMethod
    public void stopRecordAndFetchPath(final Callback success, final Callback failure) {
        if ((mP2PCamera != null)) {
            mP2PCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            WritableMap writableMap = Arguments.createMap();
                            if (data.endsWith(".jpg")) {
                                writableMap.putString("path", data.replace(".jpg", ".mp4"));
                            } else {
                                writableMap.putString("path", data);
                            }
                            writableMap.putString("data", data);
                            success.invoke(writableMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void tuyaStartRecord(final Callback success, final Callback failure) {
        int permission = PackageManager.PERMISSION_DENIED;
        CheckPermissionUtils mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionUtils.hasPermission(WRITE_EXTERNAL_STORAGE)) {
                permission = PackageManager.PERMISSION_GRANTED;
            }
        } else {
            permission = PackageManager.PERMISSION_GRANTED;
        }
        if (permission == PackageManager.PERMISSION_GRANTED) {
            String recordPath = IPCCameraUtils.getRecordPath(getDevId());
            if (mCloudCamera != null) {
                mCloudCamera.startRecordLocalMp4(recordPath, String.valueOf(System.currentTimeMillis()), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        try {
                            if (success != null) {
                                success.invoke(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        try {
                            if (failure != null) {
                                failure.invoke(RNEventEmitter.toResultMap(resultFail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                checkNull(failure);
            }
        } else if (getCurrentActivity() instanceof PermissionAwareActivity) {
            PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
            activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                    10, this);

            // As in the other permission branches, failure is null-checked here.
            if (failure != null) {
                failure.invoke(RNEventEmitter.toResultMap("Permission"));
            }
        }
    }

    @ReactMethod
    public void tuyaStopRecord(final Callback success, final Callback failure) {
        if ((mCloudCamera != null)) {
            mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        if (success != null) {
                            success.invoke(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        if (failure != null) {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void tuyaIsRecording(Callback success) {
        if (success != null) {
            if (mCloudCamera != null) {
                success.invoke(mCloudCamera.isRecording());
            } else {
                success.invoke(false);
            }
        }
    }

    @ReactMethod
    public void tuyaSnapShoot(final Callback success, final Callback failure) {
        int permission = PackageManager.PERMISSION_DENIED;
        CheckPermissionUtils mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionUtils.hasPermission(WRITE_EXTERNAL_STORAGE)) {
                permission = PackageManager.PERMISSION_GRANTED;
            }
        } else {
            permission = PackageManager.PERMISSION_GRANTED;
        }

        if (permission == PackageManager.PERMISSION_GRANTED) {
            mPicturePath = IPCCameraUtils.getSnapshotPath(getDevId());
            if (mCloudCamera != null) {
                mCloudCamera.snapshot(mPicturePath, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        try {
                            if (success != null) {
                                success.invoke(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        try {
                            if (failure != null) {
                                failure.invoke(RNEventEmitter.toResultMap(resultFail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                checkNull(failure);
            }
        } else if (getCurrentActivity() instanceof PermissionAwareActivity) {
            PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();

            activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                    10, this);
        }
    }

    @ReactMethod
    public void isTalkBacking(Callback success) {
        if (success != null) {
            boolean talking = false;
            if (mP2PCamera != null) {
                talking = mP2PCamera.isTalking();
            }
            success.invoke(talking);
        }
    }

    @ReactMethod
    public void isRecording(Callback success) {
        boolean recording = false;
        if (mP2PCamera != null) {
            recording = mP2PCamera.isRecording();
        }
        success.invoke(recording);
    }

    @ReactMethod
    public void updateName(String name, final Callback success, final Callback failure) {
        if (mMqttCamera != null) {
            mMqttCamera.getTuyaDevice().renameDevice(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (failure != null) {
                        failure.invoke();
                    }
                }

                @Override
                public void onSuccess() {
                    if (success != null) {
                        success.invoke();
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void startPtzUp() {
        if (mMqttCamera != null) {
            mMqttCamera.getPtzControl().publishDps("ptz_control", PTZDirection.UP.getDpValue(), null);
        }
    }

    @ReactMethod
    public void startPtzDown() {
        if (mMqttCamera != null) {
            mMqttCamera.getPtzControl().publishDps("ptz_control", PTZDirection.DOWN.getDpValue(), null);
        }
    }

    @ReactMethod
    public void startPtzLeft() {
        if (mMqttCamera != null) {
            mMqttCamera.getPtzControl().publishDps("ptz_control", PTZDirection.LEFT.getDpValue(), null);
        }
    }

    @ReactMethod
    public void startPtzRight() {
        if (mMqttCamera != null) {
            mMqttCamera.getPtzControl().publishDps("ptz_control", PTZDirection.RIGHT.getDpValue(), null);
        }
    }

    @ReactMethod
    public void stopPtz() {
        if (mMqttCamera != null) {
            mMqttCamera.getPtzControl().publishDps("ptz_stop", true, null);
        }
    }

    @ReactMethod
    public void alarm() {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        if (PanelVersionUtil.getCurrentPanelVersion() != 1) {
            UrlRouterUtils.gotoCameraMotionActivity(getCurrentActivity(), getDevId(), 1);
        } else {
            UrlRouterUtils.gotoOldCameraMotionActivity(getCurrentActivity(), getDevId(), 2);            
        }
    }

    /**
     * Reads the status bar height through internal R$dimen by reflection, converted to dp. If that
     * gives 0 or fails, it falls back to the public "android" dimen, and then to 24dp. Every path
     * returns dp.
     */
    @ReactMethod
    public void getStatusBarHeight(Callback calBack) {
        int statusBarHeight = 0;//状态栏高度
        Resources resources = MicroContext.getApplication().getResources();
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The reflected field holds a resource id, read through toString and parseInt; the
            // pixel size it names is then converted to dp.
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = DensityUtil.px2dip(resources.getDimensionPixelSize(height));
        } catch (Exception e) {
            L.error(TAG, "get status_bar_height of R$dimen error: " + e.toString());
            e.printStackTrace();
        }

        if (statusBarHeight > 0) {
            L.debug(TAG, "get status_bar_height of R$dimen suc");
        } else {
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = DensityUtil.px2dip(resources.getDimensionPixelSize(resourceId));
                L.debug(TAG, "get status_bar_height identifier suc");
            } else {
                // default status bar height
                L.debug(TAG, "get status_bar_height identifier error");
                // The 24dp default goes to pixels with the system display metrics and back through
                // px2dip, so JavaScript receives about 24 here as well.
                statusBarHeight = DensityUtil.px2dip((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        Resources.getSystem().getDisplayMetrics()));
            }
        }
        L.debug(TAG, "status_bar_height: " + statusBarHeight);
        calBack.invoke(statusBarHeight);
    }

    @ReactMethod
    public void isConnected(Callback connectedCallBack) {
        if (connectedCallBack != null) {
            connectedCallBack.invoke(mP2PCamera != null && mP2PCamera.isConnecting());
        }
    }

    @ReactMethod
    public void startTalk(final Callback success, final Callback failure) {
        int permission = PackageManager.PERMISSION_DENIED;
        CheckPermissionUtils mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionUtils.hasPermission(RECORD_AUDIO)) {
                permission = PackageManager.PERMISSION_GRANTED;
            }
        } else {
            permission = PackageManager.PERMISSION_GRANTED;
        }
        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (mP2PCamera != null) {
                mP2PCamera.startAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (success != null) {
                            try {
                                success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failure != null) {
                            try {
                                failure.invoke(errCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                checkNull(failure);
            }
        } else if (getCurrentActivity() instanceof PermissionAwareActivity) {
            PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
            activity.requestPermissions(new String[]{RECORD_AUDIO},
                    11, this);
            if (failure != null) {
                try {
                    failure.invoke(RNEventEmitter.toResultMap("Permission"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.showToast(MicroContext.getApplication(), StringRes.pps_not_recording);
        }

    }

    @ReactMethod
    public void stopTalk(final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            mP2PCamera.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void wakeUpDoorBell() {
        if (mMqttCamera != null) {
            mMqttCamera.release();
        }
    }

    @ReactMethod
    public void showTip(final String tip) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastText(getReactApplicationContext(), tip);
                }
            });
        }
    }

    @ReactMethod
    public void isPad(Callback success) {
        if (success != null) {
            success.invoke(PadUtil.isPad());
        }
    }

    @ReactMethod
    public void ipcRNOperatorLog(String log) {
        StateServiceUtil.sendNativeLog("IPC_RN_" + log);
    }

    @ReactMethod
    public void isMobileDataNetworkType(Callback success) {
        if (success != null) {
            success.invoke(NetworkUtil.isMobile(MicroContext.getApplication()));
        }
    }

    @ReactMethod
    public void getVideoClarity(final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            mP2PCamera.getVideoClarity(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            mVideoClarity = Integer.parseInt(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.error(TAG, "getVideoClarity parse failed");
                        }
                        success.invoke(data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void setVideoClarity(int definition, final Callback success, final Callback failure) {
        if (mP2PCamera != null) {
            mP2PCamera.setVideoClarity(definition, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        try {
                            mVideoClarity = Integer.parseInt(data);
                            success.invoke(RNEventEmitter.toResultMap("TY_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.error(TAG, "setVideoClarity parse failed");
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(RNEventEmitter.toResultMap(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void createDevice(String accessToken, String refreshToken) {
        isCloud = true;
        if (mCloudCamera != null) {
            mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);
            try {
                String path = MicroContext.getApplication().getCacheDir().getPath();
                mCloudCamera.createCloudDevice(path, getDevId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void destoryDevice() {
        L.debug(TAG, "rn destoryDevice");
        isCloud = false;
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
            mCloudCamera.deinitCloudCamera();
        }
    }

    @ReactMethod
    public void configCloudData(String cameraInfoJson) {
        if (mCloudCamera != null) {
            mCloudCamera.configCloudDataTagsV1(cameraInfoJson, null);
        }
    }

    @ReactMethod
    public void configCloudDataV2(String cameraInfoJson, final Callback success, final Callback failure) {
        if (mCloudCamera != null) {
            mCloudCamera.configCloudDataTags(cameraInfoJson, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    if (success != null) {
                        try {
                            success.invoke(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int i, int i1, int errCode) {
                    if (failure != null) {
                        try {
                            failure.invoke(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failure);
        }
    }

    @ReactMethod
    public void getCloudRequestInfo(Callback callback) {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        WritableMap map = Arguments.createMap();
        map.putString("userId", ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid());
        map.putString("uuid", ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId()).getUuid());
        if (callback != null) {
            try {
                callback.invoke(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void getIpcTimeZoneId(Callback callback) {
        if (callback != null) {
            TimeZone timeZone = CameraTimeUtil.getDeviceTimeZone(getDevId());
            callback.invoke(timeZone.getID());
        }
    }

    @ReactMethod
    public void getVideoBitRateKBPS(Callback callback) {
        if (mP2PCamera == null) {
            checkNull(callback);
            return;
        }
        if (callback != null) {
            try {
                callback.invoke(mP2PCamera.getVideoBitRateKbps());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles camera events on the main thread. A session event becomes sessionDidDisconnected
     * with its error code, a successful AP Wi-Fi connection disconnects the session, a cloud video
     * event becomes video_timestamp, and Wi-Fi signal events go to parseWifiSignal.
     */
    public void onEventMainThread(CameraEvent cameraEvent) {
        L.info(TAG, cameraEvent.toString());
        switch (cameraEvent.getType()) {
            case WIFI_SIGNAL:
                parseWifiSignal(cameraEvent);
                break;
            case SESSION:
                WritableMap params = Arguments.createMap();
                params.putString("errorCode", cameraEvent.getErrorCode());
                sendEvent(getReactApplicationContext(), "sessionDidDisconnected", params);
                break;
            case IPC_AP_WIFI_CONNECT_SUCCESS:
                disconnect();
                break;
            case CLOUD_VIDEO: 
                WritableMap map = Arguments.createMap();
                map.putString("timestamp", String.valueOf(cameraEvent.getValue()));
                sendEvent(getReactApplicationContext(), "video_timestamp", map);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the app foreground state as enterPhoneBackground, carrying isForeground true when
     * the app comes back to the foreground.
     */
    public void onEvent(ForeGroundStatusModel event) {
        L.info(TAG, "APP is foreground " + event.isForeground());
        WritableMap params = Arguments.createMap();
        params.putBoolean("isForeground", event.isForeground());
        sendEvent(getReactApplicationContext(), "enterPhoneBackground", params);
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        // When the network comes back and the camera reports connecting, the session is dropped
        // directly and isRequesting is cleared so the next connect from JavaScript is not blocked.
        // getP2PCamera may create the camera here if none exists.
        if (netWorkStatusEventModel.isAvailable()) {
            IFenriRaCameraP2P camera = getP2PCamera();
            if (camera != null && camera.isConnecting()) {
                camera.disconnectDirect(null);
                isRequesting = false;
            }
        }
        // The network event reaches JavaScript only while the app is in the foreground; the
        // reconnect handling above runs either way.
        if (ThingActivityLifecycleCallback.getInstance(ThingBaseSdk.getApplication()).isForeground()) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("isAvailable", netWorkStatusEventModel.isAvailable());
            map.putString("NetConnType", NetworkUtil.getNetConnType(getCurrentActivity()));
            sendEvent(getReactApplicationContext(), "networkStatusDidChanged", map);
        }
    }

    /**
     * Status 1 sends the signal value as a string and status 2 sends 0. In both cases the callback
     * is cleared after use, so each obtainWifiSignal call is answered at most once.
     */
    private void parseWifiSignal(CameraEvent cameraEvent) {
        String resultWifi;
        switch (cameraEvent.getStatus()) {
            case 1:
                resultWifi = String.valueOf(cameraEvent.getValue());
                if (mWifiCallback != null) {
                    try {
                        mWifiCallback.invoke(resultWifi);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mWifiCallback = null;
                }
                break;
            case 2:
                if (mWifiCallback != null) {
                    try {
                        mWifiCallback.invoke(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mWifiCallback = null;
                }
                break;
            default:
                break;
        }
    }

    private void parsePlaybackData(Object data, Callback success) {
        try {
            // Parses the slice list, caches it under the camera's current day key when it is not
            // empty, and sends it to JavaScript after a JSON round trip that turns the beans into
            // a JSONArray. Any exception is printed and the callback is not invoked.
            RecordInfoBean bean = JSON.parseObject(data.toString(), RecordInfoBean.class);
            List<TimePieceBean> timePieceBeans = bean != null ? bean.getItems() : null;
            if (timePieceBeans != null && timePieceBeans.size() != 0 && mP2PCamera != null) {
                mBackDataDayCache.put(mP2PCamera.getDayKey(), timePieceBeans);
            }
            if (success != null) {
                JSONArray badKeyArray = JSON.parseArray(JSON.toJSONString(timePieceBeans));
                success.invoke(RNEventEmitter.toWritableArray(badKeyArray));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener instance is shared by the P2P and cloud cameras, so register and remove calls
     * in other methods always refer to the same object.
     */
    private final OnP2PCameraListener p2PCameraListener = new OnP2PCameraListener() {
        @Override
        public void onSessionStatusChanged(Object o, int channelId, int errCode) {
            // Posts a SESSION event tagged with this module's identity hash before any reset. If a
            // P2P camera exists, all three flags are cleared and the session is closed, so
            // JavaScript must connect again.
            DeviceEventDispatcher.postEvent(getDevId(), CameraEvent.CameraEventType.SESSION, CameraEvent.CameraEventAction.START, String.valueOf(errCode), "connect failure", System.identityHashCode(TYRCTCameraManager.this));
            if (mP2PCamera != null) {
                isRequesting = false;
                isPlaying = false;
                isPlaybacking = false;
                mP2PCamera.disconnect(null);
                TuyaCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
            }
        }

        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
        }

        @Override
        public void onReceiveFrameYUVData(int i, ByteBuffer byteBuffer, ByteBuffer byteBuffer1, ByteBuffer byteBuffer2, int i1, int i2, int i3, int i4, long l, long l1, long l2, Object o) {
        }

        @Override
        public void receiveFrameDataForMediaCodec(int i, byte[] bytes, int i1, int i2, byte[] bytes1, boolean b, int i3) {

        }

        // Builds the video_timestamp payload with the frame timestamp as a string and its width,
        // height and codec id.
        private void sendVideoTimestamp(ThingVideoFrameInfo frameInfo) {
            WritableMap map = Arguments.createMap();
            map.putString("timestamp", frameInfo.getTimeStamp() + "");
            map.putInt("width", frameInfo.getWidth());
            map.putInt("height", frameInfo.getHeight());
            map.putInt("codecId", frameInfo.getCodecId());
            sendEvent(getReactApplicationContext(), "video_timestamp", map);            
        }


        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, final ThingVideoFrameInfo videoFrameInfo, Object camera) {
            // On the first frame after a resume, outside cloud mode, one silent snapshot is saved
            // into the device's snapshot directory. isDefaultSnap then stays false until the next
            // onHostResume.
            if (!isCloud 
                    && mP2PCamera != null 
                    && getDevId() != null 
                    && isDefaultSnap) {
                mP2PCamera.snapshotSilence(IPCCameraUtils.getSnapshotDir(getDevId()), "tuya_camera");
                isDefaultSnap = false;
            }
            // For each frame with info, the timestamp event is posted to the UI thread; the first
            // frame also ends the timing started in onHostResume. Frames arriving without a
            // current activity send nothing.
            if (getCurrentActivity() != null) {
                if (videoFrameInfo != null) {
                    if (videoFrameInfo.isFirstFrame()) {
                        TYCameraPanelEventReportManager.INSTANCE.setTrackEventTimingEnd();                               
                    }
                    getCurrentActivity().runOnUiThread(() -> sendVideoTimestamp(videoFrameInfo));
                }
            }
        }

        @Override
        public void onReceiveAudioBufferData(int sessionId, int var2, int sampleRate, long timestap, long type, long microphone) {

        }
    };

    /**
     * First resume with an activity registers on the event bus and builds the cameras once until
     * onHostDestroy (mIsInitial). Later resumes only re-attach the listener and clear the camera tag, so
     * stopPreview from any panel is accepted again.
     */
    @Override
    public void onHostResume() {
        // Starts the return-timing mark unless the current track event type is the initial preview
        // timing.
        if (!TYCameraPanelEventReportManager.INSTANCE.getTrackEventType().equals("device RN Preview outflow time")) {
            TYCameraPanelEventReportManager.INSTANCE.setTrackEventTime("return device RN Preview outflow time");            
        }
        // Re-arms the single silent snapshot and re-attaches the listener to the camera that
        // matches the current mode before the one-time setup check.
        isDefaultSnap = true;
        if (isCloud) {
            if (mCloudCamera != null) {
                mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);
            }
        } else if (mP2PCamera != null) {
            mP2PCamera.registorOnP2PCameraListener(p2PCameraListener);
        }
        if (getCurrentActivity() != null) {
            if (mIsInitial) {
                if (mP2PCamera != null) {
                    mP2PCamera.setCameraTag(null);
                }
                return;
            }
            // Registration happens before initTuyaCamera, so events posted while the cameras are
            // being built already reach this module.
            ThingSdk.getEventBus().register(this);
            initTuyaCamera();
            mIsInitial = true;
        }
    }

    @Override
    public void onHostPause() {
        L.debug(TAG, "rn onHostPause");
        ActivityConfigurator.abandonAudioFocus(MicroContext.getApplication(), afChangeListener);
        if (getCurrentActivity() != null && getCurrentActivity().isFinishing()) {
            L.debug(TAG, "rn isFinishing");
            if (mP2PCamera != null) {
                L.debug(TAG, "invoke disconnect");
                disconnect();
            }
        }
    }

    @Override
    public void onHostDestroy() {
        L.debug(TAG, "rn onHostDestroy");
        if (mIsInitial) {
            ThingSdk.getEventBus().unregister(this);
            mIsInitial = false;
        }
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }
        if (apBusiness != null) {
            apBusiness.onDestroy();
            apBusiness = null;
        }
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
        }
        if (mP2PCamera != null) {
            // mP2PCamera is destroyed and nulled here, so a later init builds a fresh camera.
            mP2PCamera.destroyCameraBusiness();
            L.debug(TAG, "rn destroyP2P");
            mP2PCamera.destroyP2P();
            mP2PCamera = null;
        }
        if (mMqttCamera != null) {
            mMqttCamera.stopTalk();
            mMqttCamera.onDestroy();
            mMqttCamera = null;
        }
        isRequesting = false;
        isPlaying = false;
        isPlaybacking = false;
        TuyaCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
        TuyaCameraObjectManager.getInstance().remove(getDevId());
        RNThingCameraManager.getInstance().destroyRNCameraManager();
    }


    @ReactMethod
    public void obtainCameraConfigInfo(Callback success) {
        if (success != null) {
            String value = SharedPreferencesUtil.getCameraConfigInfo(getDevId());
            boolean isNull = TextUtils.isEmpty(value);
            L.debug(TAG, "obtainCameraConfigInfo is null " + isNull);
            WritableMap dataMap = Arguments.createMap();
            try {
                JSONObject configJson = JSONObject.parseObject(value);
                dataMap = RNEventEmitter.toWritableMap(configJson);
                if (dataMap.hasKey("password")) {
                    dataMap.putNull("password");
                }
                if (dataMap.hasKey("p2pConfig")) {
                    dataMap.putNull("p2pConfig");
                }
                if (dataMap.hasKey("p2pId")) {
                    dataMap.putNull("p2pId");
                }
            } catch (Exception e) {
            }
            success.invoke(dataMap);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    public void networkStatusDidChanged(ReadableMap param) {

    }

    @ReactMethod
    public void obtainWifiSignal(Callback success) {
        mWifiCallback = success;
        if (mMqttCamera != null) {
            mMqttCamera.requestWifiSignal();
        }
    }

    /**
     * Queries AP-mode support and stores businessResult, defaulting to false when the JSON is
     * missing. A failure stores nothing, so the next initTuyaCamera asks again.
     */
    private void requestApBusiness() {
        if (apBusiness == null) {
            apBusiness = new ApBusiness();
        }
        apBusiness.queryApModeSupport(getDevId(), new Business.ResultListener<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onSuccess(BusinessResponse businessResponse, com.alibaba.fastjson.JSONObject jsonObject, String response) {
                boolean businessResult = false;
                if (jsonObject != null) {
                    businessResult = jsonObject.getBoolean("businessResult");
                }
                if (sharedPreferencesUtil != null) {
                    sharedPreferencesUtil.putBoolean("mode_ap_support", businessResult);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, com.alibaba.fastjson.JSONObject jsonObject, String s) {
            }
        });
    }

    /**
     * Emits a named device event through the React Native device event emitter; params may be
     * null, and the event is dropped with a log line when no context exists.
     */
    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        if (reactContext == null) {
            L.debug(TAG, "reactContext==null");
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

}
