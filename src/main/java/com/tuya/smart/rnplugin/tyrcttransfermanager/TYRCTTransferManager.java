/*
 * Connects React Native JS to a device's data transfer channel and to a P2P album download.
 * subscribeDevice, startConnect and their counterparts manage the channel; payloads received for
 * the current device and connection state changes reach JS as transferData and transferState
 * events. The P2P path needs initP2PSDK, then connectDeviceByP2P, then
 * startObserverSweeperDataByP2P, which queries the album index and reaches downSweeperFile through
 * AlbumQueryCallback and AlbumParseTask. Each downloaded file is read from SWEEPER_CACHE_FILE,
 * hex-encoded, emitted as onMapDataReceiveByP2P and deleted. onCatalystInstanceDestroy tears down
 * both the registered callbacks and the shared mSyteNoCamera session.
 */
package com.tuya.smart.rnplugin.tyrcttransfermanager;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2;
import com.calverex.smart.sweepe.p2p.bean.LocalAlbumData;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.FileHelper;
import unnamed.MapConverter;
import unnamed.ReportHelper;

/**
 * The module is itself the data listener, so registering it in initConnect routes every received
 * TransferDataBean to onSuccess below.
 */
public class TYRCTTransferManager extends ReactContextBaseJavaModule implements ITYRCTTransferManagerSpec, ITuyaDataCallback<TransferDataBean> {
    private static final String TAG = "TYRCTTransferManager";
    /**
     * Cached device id, filled lazily by getDeviceID and reset to empty when there is no current
     * activity.
     */
    @Deprecated
    private String mDeviceID;
    /**
     * State callback last registered by initConnect; it is kept so that stopConnect and the next
     * initConnect can unregister it.
     */
    private ITuyaTransferCallback mCallBack;

    private final ReactApplicationContext mContext;

    private ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

    public TYRCTTransferManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // Replaces the DCIM-relative value from the field initializer, because field initializers
        // run before the constructor body. Downloads and cacheFile both use this path, which ends
        // with a separator.
        SWEEPER_CACHE_FILE = FileHelper.getCacheDir(mContext) + java.io.File.separator + "Sweeper" + java.io.File.separator + "Cache" + java.io.File.separator + "map" + java.io.File.separator;
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * While an activity exists, the cached id is returned and is read from the activity only when
     * the cache is empty. With no current activity the cache is cleared and an empty string is
     * returned, so the id can change only after it has been emptied.
     */
    private String getDeviceID() {
        if (TextUtils.isEmpty(mDeviceID) && getCurrentActivity() != null) {
            mDeviceID = MapConverter.getDeviceId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mDeviceID = "";
        }
        return mDeviceID;
    }


    /**
     * As a static class it holds no reference to the module. It reports the outcome for the device
     * id captured at construction: status 0 with the error code on failure, or 1 on success.
     */
    public static class UnsubscribeCallback implements IResultCallback {

        public String devId;

        public UnsubscribeCallback(String devId) {
            this.devId = devId;
        }

        @Override
        public void onError(String code, String error) {
            ReportHelper.report(SWEEPER_UNSUBSCRIBE_DEVICE_EVENT_ID, ReportHelper.buildSubscribeError(devId, UNSUBSCRIBE_KEY, 0, code));
        }

        @Override
        public void onSuccess() {
            ReportHelper.report(SWEEPER_UNSUBSCRIBE_DEVICE_EVENT_ID, ReportHelper.buildSuccess(devId, UNSUBSCRIBE_KEY, 1));
        }
    }

    /**
     * Reports like UnsubscribeCallback, but under the subscribe event id and key.
     */
    public static class SubscribeCallback implements IResultCallback {

        public String devId;

        public SubscribeCallback(String devId) {
            this.devId = devId;
        }

        @Override
        public void onError(String code, String error) {
            ReportHelper.report(SWEEPER_SUBSCRIBE_DEVICE_ON_EVENT_ID, ReportHelper.buildSubscribeError(devId, SUBSCRIBE_KEY, 0, code));
        }

        @Override
        public void onSuccess() {
            ReportHelper.report(SWEEPER_SUBSCRIBE_DEVICE_ON_EVENT_ID, ReportHelper.buildSuccess(devId, SUBSCRIBE_KEY, 1));
        }
    }

    /**
     * 订阅设备的协议通道
     */
    @ReactMethod
    public void subscribeDevice() {
        L.i(TAG, "subscribeDevice  is called =" + getDeviceID());
        tuyaDevicePlugin.getTransferInstance().subscribeDevice(getDeviceID(), new SubscribeCallback(getDeviceID()));//订阅设备传输
    }

    /**
     * 取消订阅设备的协议通道
     */
    @ReactMethod
    public void disSubscribeDevice() {
        L.i(TAG, "disSubscribeDevice  is called =" + getDeviceID());
        tuyaDevicePlugin.getTransferInstance().unSubscribeDevice(getDeviceID(), new UnsubscribeCallback(getDeviceID()));//取消订阅设备传输
    }

    /**
     * 注册协议请求通路的成功失败回调并开始连接
     */
    @ReactMethod
    public void startConnect() {
        // Registration comes before startConnect, so an early success or error already finds the
        // callback in place.
        initConnect();
        tuyaDevicePlugin.getTransferInstance().startConnect();
        L.i(TAG, "startConnect");
    }

    /**
     * 关闭协议请求通路并注销成功失败回调
     */
    @ReactMethod
    public void stopConnect() {
        // Undoes startConnect: the channel is stopped, then the state callback and this module's
        // data listener are removed.
        tuyaDevicePlugin.getTransferInstance().stopConnect();
        if (mCallBack != null) {
            tuyaDevicePlugin.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        tuyaDevicePlugin.getTransferInstance().unRegisterTransferDataListener(this);
        L.i(TAG, "stopConnect");
    }

    /**
     * Each call makes a new callback and overwrites mCallBack, after unregistering the earlier
     * callback so calling startConnect twice without stopConnect leaves only one registered.
     */
    private void initConnect() {
        tuyaDevicePlugin.getTransferInstance().registerTransferDataListener(this);//注册传输数据接收事件
        if (mCallBack != null) {
            tuyaDevicePlugin.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        mCallBack = new ITuyaTransferCallback() {
            @Override
            public void onConnectError(String errorCode, String errorMsg) {
                // A failure emits transferState with state false and reports the error code;
                // onConnectSuccess below emits true and reports status 1.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean("state", false);
                MapConverter.emit(mContext, "transferState", writableMap);
                L.i(TAG, "onConnectError");
                ReportHelper.report(SWEEPER_TRANSFER_START_SERVICE,
                        ReportHelper.buildConnectError(getDeviceID(), WAN_TRANSFER_MQTT_KEY, 0, errorCode));
            }

            @Override
            public void onConnectSuccess() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean("state", true);
                MapConverter.emit(mContext, "transferState", writableMap);
                L.i(TAG, "onConnectSuccess");
                ReportHelper.report(SWEEPER_TRANSFER_START_SERVICE, ReportHelper.buildSuccess(getDeviceID(), WAN_TRANSFER_MQTT_KEY, 1));
            }
        };
        tuyaDevicePlugin.getTransferInstance().registerTransferCallback(mCallBack);//注册消息通路的成功与失败回调
    }


    @ReactMethod
    public void getMqttConnect(Callback callback) {
    }

    /**
     * Emits the map to JS through the device event emitter, and does nothing when the context is
     * null.
     */
    public void transferData(final ReadableMap map) {
        ReactApplicationContext reactApplicationContext = getReactApplicationContext();
        if (reactApplicationContext != null) {
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("transferData", map);//原生---->JS
        }
    }

    /**
     * Uses the same direct emit as transferData, under the event name transferState.
     */
    public void transferState(final ReadableMap map) {
        ReactApplicationContext reactApplicationContext = getReactApplicationContext();
        if (reactApplicationContext != null) {
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("transferState", map);//原生---->JS
        }
    }

    /**
     * 设备接收数据
     */
    @Override
    public void onSuccess(TransferDataBean mqttTrans) {
        // Payloads from another device, or with an empty devId, are dropped. A payload that is
        // kept goes to JS as a hex string in the data field.
        String devId = mqttTrans.getDevId();
        L.i(TAG, "onReceived  TransferDataBean  from  devId=" + devId + " currentPage devId=" + getDeviceID());
        if (!TextUtils.isEmpty(devId) && devId.equals(getDeviceID())) {//防止数据串台
            final WritableMap writableMap = Arguments.createMap();
            writableMap.putString("data", HexUtil.bytesToHexString(mqttTrans.getData()));
            MapConverter.emit(mContext, "transferData", writableMap);
            L.i(TAG, "sendEvent to RN  transferData:" + HexUtil.bytesToHexString(mqttTrans.getData()));
        }
    }

    @Override
    public void onError(String code, String error) {

    }


    /**
     * Event ids and keys passed to ReportHelper for subscribe, unsubscribe and connect outcomes.
     */
    private static final String SWEEPER_UNSUBSCRIBE_DEVICE_EVENT_ID = "ty_fii54eUjYdjQjkj5CNoZ8I9mDwtaEJLU";
    private static final String SWEEPER_SUBSCRIBE_DEVICE_ON_EVENT_ID = "ty_IlAnVaJZ9iTmxNTetHvVHYkMZFwUmE8w";
    private static final String SWEEPER_TRANSFER_START_SERVICE = "ty_guZrjgkAsVYVOHFuO0ukthJ98hruDEBg";
    private static final String UNSUBSCRIBE_KEY = "ty_sweeper_subscribe_off";
    private static final String SUBSCRIBE_KEY = "ty_sweeper_subscribe_on";
    private static final String WAN_TRANSFER_MQTT_KEY = "ty_sweeper_start_connect";


    /**
     * File name prefixes that fileType maps to type codes.
     */
    private static final String NAVPATH_TAG = "navPath";
    private static final String CLEANPATH_TAG = "cleanPath";
    private static final String MAP_TAG = "map";

    /**
     * Album name used both to query the index and to download files.
     */
    private static final String ALBUM_NAME = "ipc_sweeper_robot";
    /**
     * Each byte becomes two uppercase hex digits: masking with 0xFF turns -1 into 255, and single
     * digits get a leading zero, so {0x0A, -1} gives 0AFF. An empty array gives an empty string.
     */
    public static String byte2HexStr(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }

    private String SWEEPER_CACHE_FILE =
            Environment.DIRECTORY_DCIM + File.separator + "Sweeper" + File.separator + "Cache" + File.separator + "map" + File.separator;


    /**
     * 判断文件类型
     */
    public int fileType(String fileName) {
        // Prefixes are tested in this order. cleanPath_0.bin gives 1, map.bin gives 0, navPath.bin
        // gives 3, and a name with none of these prefixes, such as data.stream, gives -1, which
        // the download handler deletes.
        if (fileName.startsWith(CLEANPATH_TAG)) {
            return 1;
        } else if (fileName.startsWith(MAP_TAG)) {
            return 0;
        } else if (fileName.startsWith(NAVPATH_TAG)) {
            return 3;
        }
        return -1;
    }

    /**
     * P2P session shared by every P2P method. It is null until initP2PSDK creates it and after
     * deInitP2PSDK releases it, and the methods then reject or return early.
     */
    public IFenriRaCameraP2P<Object> mSyteNoCamera;

    public static int getSDKProviderByDeviceBean(DeviceBean bean) {
        return CameraConstant.getSdkProvider(bean);
    }


    /**
     * With no session this returns at once. Otherwise the teardown runs in this order: cancel the
     * album download, disconnect, destroy the P2P layer, clear the reference count, destroy the
     * camera business. Only then is the field cleared, so later P2P calls treat the session as not
     * initialized.
     */
    @ReactMethod
    public void deInitP2PSDK(String devId) {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.cancelDownloadAlbumFile(null);
            mSyteNoCamera.disconnect(null);
            mSyteNoCamera.destroyP2P();
            mSyteNoCamera.clearReferenceCount();
            mSyteNoCamera.destroyCameraBusiness();
        } else {
            return;
        }
        mSyteNoCamera = null;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        disSubscribeDevice();
        stopConnect();
        deInitP2PSDK(getDeviceID());
    }

    @ReactMethod
    public void initP2PSDK(String devId) {
        // The cache directory is emptied and removed on every call, even when a check below
        // returns early, so no file from an earlier session is left behind.
        FileHelper.clearDir(SWEEPER_CACHE_FILE);
        File file = new File(SWEEPER_CACHE_FILE);
        FileHelper.deleteDir(file);
        if (TextUtils.isEmpty(devId) || getCurrentActivity() == null) {
            return;
        }
        // Without a camera instance the field keeps any session it already held.
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance == null) {
            return;
        }
        mSyteNoCamera = cameraInstance.createCameraP2P(devId);
    }

    /**
     * Checks run in order, and each rejects with its own message: session created, device found in
     * the cache (needs a non-empty devId and a current activity), device online, P2P connected.
     * The mode is passed on to downSweeperFile: 0 downloads files not ending in .stream, and 1
     * downloads only .stream files.
     */
    @ReactMethod
    public void startObserverSweeperDataByP2P(String devId, final int mode, final Promise promise) {
        if (mSyteNoCamera == null) {
            promise.reject("init error");
            return;
        }
        DeviceBean deviceBean = null;
        if (!TextUtils.isEmpty(devId) && getCurrentActivity() != null) {
            deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        }
        if (deviceBean == null) {
            promise.reject("device no found");
            return;
        }
        if (!deviceBean.getIsOnline()) {
            promise.reject("device no online");
            return;
        }
        if (!mSyteNoCamera.isConnecting()) {
            promise.reject("p2p no connect");
            return;
        }
        mSyteNoCamera.queryAlbumFileIndex(ALBUM_NAME, new AlbumQueryCallback(this, mode, promise));
    }

    /**
     * Cancels the running album download. The promise follows the result of the cancel, with the
     * error code as the reject code.
     */
    @ReactMethod
    public void stopObserverSweeperDataByP2P(final Promise promise) {
        if (mSyteNoCamera == null) {
            promise.reject("init error");
            return;
        }
        mSyteNoCamera.cancelDownloadAlbumFile(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                promise.resolve(null);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                promise.reject(String.valueOf(errCode), "stopObserverSweeperDataByP2P error");
            }
        });
    }

    @ReactMethod
    public void connectDeviceByP2P(String devId, final Promise promise) {
        if (mSyteNoCamera == null) {
            promise.reject("no init");
            return;
        }
        // An existing connection resolves at once without checking devId, so a repeated call does
        // not reconnect.
        if (mSyteNoCamera.isConnecting()) {
            promise.resolve(null);
            return;
        }
        if (TextUtils.isEmpty(devId) || getCurrentActivity() == null) {
            promise.reject("Device no found");
            return;
        }
        mSyteNoCamera.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                promise.resolve(null);
            }

            @Override
            public void onFailure(int i, int i1, int errCode) {
                promise.reject(String.valueOf(errCode), "connect error");
            }
        });
    }

    /**
     * The promise is rejected on the init check or a failed download; with no items or no matching files it returns
     * without settling it.
     */
    final void downSweeperFile(final int mode, LocalAlbumData data, final Promise promise) {
        if (mSyteNoCamera == null) {
            promise.reject("init error");
            return;
        }
        List<String> downloadArray = new ArrayList<>();
        List<LocalAlbumData.LocalAlbumItemBean> itemBeans = data.getItems();
        if (itemBeans == null || itemBeans.size() == 0) {
            return;
        }
        for (LocalAlbumData.LocalAlbumItemBean bean : itemBeans) {
            if (TextUtils.isEmpty(bean.getFilename())) {
                continue;
            }
            // cacheFile gives null for a name that resolves outside the cache directory, and such
            // items are skipped.
            File file = cacheFile(bean.getFilename());
            if (file == null) {
                continue;
            }
            // The delete happens before the mode filter, so old cached copies are removed even for
            // files this mode will not download.
            if (file.exists()) {//删除下载过了的文件
                file.delete();
            }
            // A mode other than 0 or 1 selects nothing, so the method returns below without
            // starting a download.
            if (mode == 0) {
                if (!bean.getFilename().endsWith(".stream")) {
                    downloadArray.add(bean.getFilename());
                }
            } else if (mode == 1) {
                if (bean.getFilename().endsWith(".stream")) {
                    downloadArray.add(bean.getFilename());
                }
            }
        }
        if (downloadArray.size() <= 0) {
            return;
        }
        DownloadAlbumFiledBean2 filedBean = new DownloadAlbumFiledBean2(downloadArray);
        String downloadData = JSON.toJSONString(filedBean);
        // Files land in SWEEPER_CACHE_FILE. The start callback settles the promise only on
        // failure, and each file is handled when it finishes, in onFinished.
        mSyteNoCamera.startDownloadAlbumFile(ALBUM_NAME, SWEEPER_CACHE_FILE, downloadData, false, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int i, int i1, String s) {
                    }

                    @Override
                    public void onFailure(int i, int i1, int errCode) {
                        String message = "file download fail:" + errCode;
                        promise.reject(String.valueOf(errCode), message);
                    }
                }, null, null,
                new FileDownloadFinishCallBack() {
                    @Override
                    public void onFinished(int i, int i1, String fileName, int i2, int retCode, Object o) {
                        // Only a retCode of 0 is handled, and the name is checked again through
                        // cacheFile. A type -1 file is deleted; any other file is emitted and then
                        // deleted by fileToByte.
                        if (retCode == 0) {
                            File file = cacheFile(fileName);
                            if (file != null && file.exists()) {
                                int type = fileType(fileName);
                                if (type == -1) {
                                    file.delete();
                                } else {
                                    fileToByte(type, file);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The file is returned only if its canonical path stays under the base: with a base of
     * /c/map/, the name ../x resolves to /c/x and gives null. Appending the separator stops a
     * sibling such as /c/mapX from matching. A null name or an IOException also gives null.
     */
    private File cacheFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        File base = new File(SWEEPER_CACHE_FILE);
        File file = new File(base, fileName);
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            L.e(TAG, "cacheFile error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Without a device id from the current activity, the file is deleted and nothing is sent.
     * Otherwise the whole file is read, hex-encoded, emitted with its type and then deleted. If
     * the read returns null, the file stays.
     */
    private void fileToByte(final int type, final File file) {
        if (file == null) {
            return;
        }
        if (TextUtils.isEmpty(MapConverter.getDeviceId(getCurrentActivity()))) {
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        byte[] data = FileHelper.readBytes(file);
        if (data == null) {
            return;
        }
        String d = byte2HexStr(data);
        WritableMap params = Arguments.createMap();
        params.putInt("type", type);
        params.putString("data", d);
        MapConverter.emit(mContext, "onMapDataReceiveByP2P", params);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Uses the same direct emit as transferData, under the event name onMapDataReceiveByP2P.
     */
    public void onMapDataReceiveByP2P(final ReadableMap map) {
        ReactApplicationContext reactApplicationContext = getReactApplicationContext();
        if (reactApplicationContext != null) {
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onMapDataReceiveByP2P", map);//原生---->JS
        }
    }


}
