/*
 * Runs the Bluetooth LE link to one device. It connects over GATT, finds the write, notify and OTA
 * characteristics, then sends queued request packages and turns the device's notifications into
 * handler messages and result callbacks. Outgoing requests are queued by cachePackages and written
 * one package per sendNextPackage call through sendData. Each notification goes through
 * handleNotifyData, which parses it with the native library and branches on the parsed type and on
 * whether pairing has finished. Cloud registration and activation run through BLEConfigRequester,
 * and their results are stored both in fields and in the shared BLELinkBean. Firmware upgrades
 * stream packets from UpgradeManager over the OTA characteristic, posting handler message 102102
 * after each data packet.
 */
package com.tuya.smart.ble.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.tuya.ble.jni.BLEJniLib;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.ble.BLELinkPresenter;
import com.tuya.sdk.ble.core.connect.bean.BLEActiveBean;
import com.tuya.smart.ble.bean.BLEDevInfoBean;
import com.calverex.sdk.ble.core.bean.BLEDpBean;
import com.tuya.smart.ble.bean.BLEDpResponseBean;
import com.tuya.smart.ble.bean.BLELinkBean;
import com.tuya.smart.ble.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.connect.bean.BLERegisterBean;
import com.tuya.smart.ble.bean.BLEScanDevBean;
import com.tuya.smart.ble.bean.NormalResponseBean;
import com.tuya.smart.ble.bean.NormalResponseSecretBean;
import com.tuya.smart.ble.bean.RequestPackage;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.AesHelper;
import unnamed.BLEConfigRequester;
import unnamed.BleConfigManager;
import unnamed.ConnectStatusListener;
import unnamed.UpgradeManager;
import unnamed.VirtualIdCache;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLELinkModel extends BaseModel implements IBLILinkModel {

    private static final String TAG = "BLELinkModelMira";

    /**
     * Cloud device id, first taken from the link bean. registerDevice replaces it, either from the
     * cache or from the register response. updateDpStatus drops reports while it is empty.
     */
    private String virtualDevId = null;
    /**
     * session key ,used for security
     */
    private byte[] sessionKey = null;
    /**
     * Starts as the link bean's key, and activateDevice replaces it with the first six characters
     * of the local key. makeSessionKey combines it with the device random, and setLoginKeyToDevice
     * and pairDevice send it.
     */
    private String loginKey = null;

    private String deviceName = "";
    /**
     * true while the device has no login key or virtual id yet
     */
    private boolean needActivate = true;

    /**
     * Set while OTA data packets go out and cleared when the end packet is written. sendData posts
     * 1026 for a failed write only while this is true.
     */
    private boolean upgrading = false;

    /**
     * Holds the random bytes that makeSessionKey reads. It is set through setDevInfo, which
     * handleNotifyData calls for each device-info response.
     */
    private BLEDevInfoBean devInfoBean;
    /**
     * Keeps the latest bean per dp id across notifications. It is created on the first dp report
     * and cleared by onDestroy.
     */
    private BLEDpResponseBean dpResponseCache = null;

    /**
     * connect status
     */
    private boolean connected = false, paired = false;
    /**
     * connect status listener
     */
    private OnLinkStatusChangeListener linkStatusListener;

    /**
     * Registered for this MAC in the constructor and removed in onDestroy. A connected status (16)
     * always sets the flag and is forwarded. A disconnected status (32) is acted on only outside a
     * connect attempt.
     */
    private final ConnectStatusListener connectStatusListener = new ConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String macAddress, int status) {
            Log.d(TAG, "onConnectStatusChanged mac " + macAddress + " status " + status + " mIsRequestConnect " + requestingConnect);
            // 16: connected, 32: disconnected
            if (status == 16) {
                connected = true;
                if (null != linkStatusListener) {
                    linkStatusListener.onConnectStatusChanged(macAddress, status);
                }
            } else if (status == 32) {
                // requestingConnect is true from connect() until its response arrives, so a 32 in
                // that window leaves connected unchanged and reaches no listener.
                if (!requestingConnect) {
                    connected = false;
                    if (null != linkStatusListener) {
                        linkStatusListener.onConnectStatusChanged(macAddress, status);
                    }
                }
            }
        }
    };

    /**
     * result listener
     */
    private IResultCallback dpsResultCallback;
    /**
     * scanned device bean
     */
    private BLEScanDevBean scanDevBean;
    /**
     * Shared with the caller: the register success path and activation write the new virtual id
     * and login key back into it.
     */
    private BLELinkBean linkBean;
    /**
     * if is requesting connect,do not call
     */
    private boolean requestingConnect = false;
    /**
     * device info
     */
    private BLEDevInfoBean queriedDevInfo;
    /**
     * request actions
     */
    private List<RequestPackage> requestPackages;

    //////////////////////////////////////////OTA upgrade/////////////////////////////////////////////
    /**
     * upgrade manager
     */
    private UpgradeManager upgradeManager;
    /**
     * Counts OTA writes since the last pause; sendOtaData resets it to 0 after the sixth.
     */
    private int otaSendCount = 0;
    //////////////////////////////////////////data source///////////////////////////////////////////
    private UUID writeServiceUuid = null;
    /**
     * These UUID fields stay null until initRemoteDevice fills them from the discovered profile.
     * sendData writes through writeServiceUuid/writeCharUuid, sendOtaData through the two OTA
     * fields, and enableNotify subscribes with the notify pair.
     */
    private UUID writeCharUuid = null;
    private UUID notifyServiceUuid = null;
    private UUID notifyCharUuid = null;
    private UUID otaServiceUuid = null;
    private UUID otaCharUuid = null;

    /**
     * Copied from the scan bean in the constructor; productId and devUuid are part of both the
     * register cache key and the register request.
     */
    private String macAddress;
    private String devUuid;
    private String productId;
    /**
     * notify listener
     */
    private BleNotifyResponse notifyResponse = new BleNotifyResponse() {
        // Every notification payload, whatever its kind, is handed to handleNotifyData.
        @Override
        public void a(UUID service, UUID character, byte[] value) {
            handleNotifyData(value);
        }

        // Result of the subscription itself: code 0 reports 1010, any other code reports 1049 with
        // error code 10011.
        @Override
        public void a(int code) {
            if (code == 0) {
                resultSuccess(1010, null);
            } else {
                Log.e(TAG, "notify  set fail ... " + code);
                resultError(1049, "10011", "firmware link fail.");
            }
        }
    };
    /**
     * Issues the cloud register and activate requests; it is released in onDestroy.
     */
    private BLEConfigRequester deviceActivator;

    /**
     * Requires linkBean.getConfigBean() and its scan data to be non-null. Activation is needed
     * when either the stored login key or the virtual id is empty; for example, a bean with a key
     * but no virtual id still needs it.
     */
    public BLELinkModel(Context context, BLELinkBean linkBean, SafeHandler safeHandler, OnLinkStatusChangeListener statusListener) {
        super(context, safeHandler);
        BLEScanDevBean scanDevBean = linkBean.getConfigBean();
        deviceActivator = new BLEConfigRequester();
        macAddress = scanDevBean.getAddress();
        devUuid = scanDevBean.getScanDataBean().getDevUuIdString();
        productId = scanDevBean.getScanDataBean().getProductIdString();
        this.scanDevBean = scanDevBean;
        deviceName = this.scanDevBean.getDeviceName();
        this.linkBean = linkBean;
        loginKey = this.linkBean.getLoginKey();
        Log.d(TAG, "create  " + linkBean);
        Log.d(TAG, "mLoginKey = mBLELinkBean.getLoginKey() " + (TextUtils.isEmpty(this.linkBean.getLoginKey()) ? "empty" : "***") + " this " + this);
        virtualDevId = this.linkBean.getVirtualDevId();
        if (TextUtils.isEmpty(loginKey) || TextUtils.isEmpty(virtualDevId)) {
            needActivate = true;
        } else {
            needActivate = false;
        }
        requestPackages = new ArrayList<>();
        setStatusListener(statusListener);
        // Registering here, before any connect() call, ensures the first 16 status sets the
        // connected flag that sendData and sendOtaData check.
        BleConfigManager.getInstance().getClient().registerConnectStatusListener(this.scanDevBean.getAddress(), connectStatusListener);
    }

    @Override
    public byte[] makeSessionKey() {
        // The random bytes come first and the login key follows, so the key must be rebuilt
        // whenever either value changes. A 6-byte random and a 6-char key give a 12-byte input.
        byte[] randomKey = devInfoBean.getRandom();
        // getLoginKey() and devInfoBean must both be non-null here, or this method throws
        // NullPointerException. handleNotifyData checks queriedDevInfo and the key before calling
        // it.
        byte[] loginKey = getLoginKey().getBytes();
        byte[] crcInput = new byte[loginKey.length + randomKey.length];
        System.arraycopy(randomKey, 0, crcInput, 0, randomKey.length);
        System.arraycopy(loginKey, 0, crcInput, randomKey.length, loginKey.length);
        // The native routine fills this 16-byte buffer, and the result also replaces sessionKey.
        byte[] seesionByte = new byte[16];
        BLEJniLib.madeSessionKey(crcInput, 12, seesionByte);
        sessionKey = seesionByte;
        return sessionKey;
    }

    public void setDevInfo(BLEDevInfoBean bleDevInfoBean) {
        this.devInfoBean = bleDevInfoBean;
    }

    @Override
    public String getDevUuid() {
        return devUuid;
    }

    /**
     * Looks up a cached virtual id first; a hit posts 1013 at once without a network call. A miss
     * runs the cloud register with the auth key from queriedDevInfo, so the device info must
     * already have been received.
     */
    @Override
    public void registerDevice() {
        // With region "EU", product "p1" and uuid "u1", the key is "ble_vidEUp1u1", so the same
        // device gets separate entries per region and product.
        String registerKey = "ble_vid" + FenriRaNetWork.getRegion() + productId + getDevUuid();
        //using cache
        VirtualIdCache devId = VirtualIdCache.getInstance(mContext.getApplicationContext());
        String id = devId.get(registerKey);

        if (TextUtils.isEmpty(id)) {
            Log.d(TAG, "register new device...");
            String authKey = queriedDevInfo.getAuthKeyString();
            deviceActivator.register(getDevUuid(), authKey, productId, macAddress, new Business.ResultListener<BLERegisterBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, BLERegisterBean registerBean, String apiName) {
                    L.d(TAG, "error msg " + bizResponse.getErrorMsg());
                    // A failure posts 1014 built from the business response and leaves
                    // virtualDevId unchanged.
                    mHandler.sendMessage(MessageUtil.getCallFailMessage(1014, bizResponse));
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, BLERegisterBean registerBean, String apiName) {
                    // The new id goes into both the field and the link bean before 1013 is posted.
                    virtualDevId = registerBean.getDevId();
                    linkBean.setVirtualDevId(virtualDevId);
                    mHandler.sendEmptyMessage(1013);
                    // Cached only after a successful register, so a later call with the same
                    // region, product and uuid takes the cache path.
                    VirtualIdCache.getInstance(mContext.getApplicationContext()).put(registerKey, virtualDevId);
                }
            });
        } else {
            Log.d(TAG, "mVirtualDevId " + virtualDevId + " old devices.");
            virtualDevId = id;
            mHandler.sendEmptyMessage(1013);
        }
    }

    /**
     * Sends virtualDevId with the auth key and the protocol and device versions from
     * queriedDevInfo. Registration and the device-info response must therefore both come first.
     * Failure posts 1016, success posts 1015.
     */
    @Override
    public void activateDevice() {
        BLEDevInfoBean devInfo = queriedDevInfo;
        deviceActivator.activate(virtualDevId, devInfo.getAuthKeyString(), productId,
                devInfo.getProtocalVersionString(), devInfo.getDeviceVersionString(), new Business.ResultListener<BLEActiveBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, BLEActiveBean activeBean, String apiName) {
                        Log.d(TAG, "error msg " + bizResponse.getErrorMsg());
                        mHandler.sendMessage(MessageUtil.getCallFailMessage(1016, bizResponse));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, BLEActiveBean activeBean, String apiName) {
                        // Keeps only the first six characters, for example "abcdef1234" becomes
                        // "abcdef"; a local key shorter than six characters makes substring throw.
                        loginKey = activeBean.getLocalKey().substring(0, 6);
                        Log.d(TAG, "active mLoginKey " + (TextUtils.isEmpty(loginKey) ? "empty" : "***") + " this " + this);
                        linkBean.setLoginKey(loginKey);
                        mHandler.sendEmptyMessage(1015);
                    }
                });
    }

    /**
     * Clears the dp cache and outer listener and unregisters the connection listener added in the
     * constructor. It does not disconnect; that is a separate disconnect() call.
     */
    @Override
    public void onDestroy() {
        dpResponseCache = null;
        setStatusListener(null);
        BleConfigManager.getInstance().getClient().unregisterConnectStatusListener(macAddress, connectStatusListener);
        deviceActivator.onDestroy();
    }

    public String getLoginKey() {
        return loginKey;
    }

    @Override
    public String getVirtualDevId() {
        return virtualDevId;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * is need activate
     *
     * @return need activate
     */
    @Override
    public boolean isNeedActivate() {
        // Starts from the constructor's check and becomes false once the device answers a pair
        // request with 0.
        return needActivate;
    }

    /**
     * called when dealing with receive-data
     *
     * @param value original byte value
     */
    protected void handleNotifyData(byte[] value) {
        // The key is rebuilt on every notification, so a changed login key takes effect on the
        // next one. Until both device info and a login key exist, parseData receives a null key;
        // that is the state in which the device-info response arrives.
        byte[] aseKey = null;
        //setLoginKey will cause null
        if (null != queriedDevInfo && null != getLoginKey()) {
            aseKey = makeSessionKey();
        }
        // parseData returns one of several bean types, or null, in which case the notification is
        // dropped without a log.
        Object parsed = BLEJniLib.getInstance().parseData(value, aseKey);

        if (null != parsed) {
            // -1 means no type or result was found. A BLEDevInfoBean has no type field and is
            // treated as type 0.
            int type = -1, normalRet = -1;
            boolean isNotDeal = false;
            if (parsed instanceof BLEDevInfoBean) {
                type = 0;
            } else if (parsed instanceof NormalResponseBean) {
                type = ((NormalResponseBean) parsed).getType();
                normalRet = ((NormalResponseBean) parsed).getData();
            } else if (parsed instanceof BLEDpResponseBean) {
                type = ((BLEDpResponseBean) parsed).getType();
            } else if (parsed instanceof NormalResponseSecretBean) {
                type = ((NormalResponseSecretBean) parsed).getType();
                // Encrypted results are decrypted with the session key and read as an integer. An
                // empty plaintext becomes -1, while non-numeric text makes parseInt throw.
                String ret = AesHelper.decrypt(((NormalResponseSecretBean) parsed).getData(), aseKey, false);
                normalRet = TextUtils.isEmpty(ret) ? -1 : Integer.parseInt(ret);
            } else if (parsed instanceof BLEOtaBean) {
                // OTA status beans skip the paired check. Status 0 reports 1025, and 1 clears any
                // queued packages and reports upgrade failure; other values are ignored.
                switch (((BLEOtaBean) parsed).getStatus()) {
                    case 0:
                        resultSuccess(1025, null);
                        break;
                    case 1:
                        requestPackages.clear();
                        resultError(1026, "1004", "upgrade fail.");
                        break;
                    default:
                        break;
                }
                return;
            }
            // Before pairing, only device info (0), pair (1) and login-key-set (5) replies are
            // handled. After pairing the set is 2, 3, 4, 6 and 12, and any other type is logged as
            // an illegal flow.
            if (!paired) {
                switch (type) {
                    case 0:
                        Log.d(TAG, "type  FRA_QRY_DEV_INFO_RESP " + type + "  normalRet " + normalRet);
                        // Stored as queriedDevInfo, which registration, activation and key
                        // derivation depend on, and as devInfoBean through setDevInfo.
                        queriedDevInfo = (BLEDevInfoBean) parsed;
                        setDevInfo(queriedDevInfo);
                        resultSuccess(1011, null);
                        break;
                    case 1: // pair response
                        Log.d(TAG, "type  PAIR_RESP " + type + "  normalRet " + normalRet);
                        if (normalRet == 0) {
                            // This is the only place paired becomes true, which moves all later
                            // notifications to the second branch.
                            needActivate = false;
                            paired = true;
                            resultSuccess(1012, null);
                        } else {
                            resultError(2012, String.valueOf(normalRet), "pair error," + normalRet);
                        }
                        break;
                    case 5: // login key set response
                        Log.d(TAG, "type  FRM_PWD_SET_RESP " + type + "  normalRet " + normalRet);
                        if (normalRet == 0) {
                            resultSuccess(1009, null);
                        } else {
                            resultError(1008, String.valueOf(normalRet), "login key set error," + normalRet);
                        }
                        break;
                    default:
                        isNotDeal = true;
                        break;
                }
            } else {
                switch (type) {
                    case 2:
                        // Type 2 reports 2013 only for result 0; a non-zero result is neither
                        // reported nor logged.
                        if (normalRet == 0) {
                            resultSuccess(2013, null);
                        }
                        break;
                    case 3:
                    case 4: // dp data
                        // updateDpStatus acts only on a BLEDpResponseBean, so a type 3 or 4
                        // carried by another bean class only logs an error.
                        updateDpStatus(parsed);
                        break;
                    case 6:
                        // Forwards the integer result as message 1017.
                        mHandler.sendMessage(MessageUtil.getMessage(1017, normalRet));
                        break;
                    case 12: // upgrade request response
                        if (normalRet == 0) {
                            // A 0 reply starts the packet stream, which needs the UpgradeManager
                            // created by startUpgrade.
                            sendNextUpgradePacket();
                        } else {
                            resultError(1024, String.valueOf(normalRet), "upgrade reject.");
                        }
                        break;
                    default:
                        isNotDeal = true;
                        break;
                }
            }
            if (isNotDeal) {
                Log.e(TAG, "flow illegal ...");
            }
        }
    }

    /**
     * Builds a JSON object keyed by dp id from the reported values, merges the same beans into
     * dpResponseCache and reports the JSON as result 1022. Without a virtual id or a device bean
     * for it in the SDK's data cache, the report is dropped before anything changes.
     */
    private void updateDpStatus(Object parsed) {
        if (parsed instanceof BLEDpResponseBean) {
            BLEDpResponseBean dpResponseBean = (BLEDpResponseBean) parsed;
            if (TextUtils.isEmpty(getVirtualDevId())) {
                Log.e(TAG, "updateDpStatus: getVirtualDevId is null");
                return;
            }
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(getVirtualDevId());
            if (null == deviceBean) {
                Log.e(TAG, "updateDpStatus: deviceBean get is null");
                return;
            }
            Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
            Map<String, Object> dps = new HashMap<>();
            List<BLEDpBean> dpBeans = dpResponseBean.getDpList();
            for (BLEDpBean bleDpBean : dpBeans) {
                Object dpValue = null;
                // type 4 is an enum dp
                if (bleDpBean.getType() == 4) {
                    // Enum dps (type 4) resolve their value through the schema for that dp id;
                    // other types convert without it. A null value is left out of the JSON but
                    // still cached below.
                    dpValue = bleDpBean.getDpValueEnum(schemaBeanMap.get(String.valueOf(bleDpBean.getId())));
                } else {
                    dpValue = bleDpBean.getDpValueExceptEnum();
                }
                if (null != dpValue) {
                    dps.put(String.valueOf(bleDpBean.getId()), dpValue);
                }
                //update dp cache
                if (null != dpResponseCache) {
                    // Replacing by id keeps one cached bean per dp id, with the newest moved to
                    // the end. For example, cached ids [2, 1] plus a new 2 become [1, 2].
                    BLEDpBean oldBean = null;
                    for (BLEDpBean cachedBean : dpResponseCache.getDpList()) {
                        if (cachedBean.getId() == bleDpBean.getId()) {
                            oldBean = cachedBean;
                            break;
                        }
                    }
                    if (null != oldBean) {
                        dpResponseCache.getDpList().remove(oldBean);
                        dpResponseCache.getDpList().add(bleDpBean);
                    } else {
                        dpResponseCache.getDpList().add(bleDpBean);
                    }
                } else {
                    // The first report creates the cache with type 4, the dp-data type.
                    dpResponseCache = new BLEDpResponseBean();
                    dpResponseCache.setType(4);
                    dpResponseCache.getDpList().add(bleDpBean);
                }
            }
            // HashMap keys carry no order; for example, dps 1 to true and 2 to 30 give an object
            // with keys "1" and "2" in either order.
            final String jsonString = new JSONObject(dps).toString();
            if (null != dpResponseCache) {
                Log.e(TAG, "updateDpStatus:" + dpResponseCache);
            }
            Log.d(TAG, "jsonString:" + jsonString);
            resultSuccess(1022, jsonString);
        } else {
            L.e(TAG, "updateDpStatus type wrong.");
        }
    }

    /**
     * connect to device
     */
    @Override
    public void connect() {
        // Marks a connect attempt in progress, so disconnect reports are ignored until the
        // response. A null profile posts 1027; otherwise the discovered services go to
        // initRemoteDevice.
        BleConnectOptions options = new BleConnectOptions.a()
                .a(3)
                .c(10000)
                .b(3)
                .d(3000)
                .a();
        requestingConnect = true;
        BleConfigManager.getInstance().getClient().connect(scanDevBean.getAddress(), options, new BleConnectResponse() {
            @Override
            public void a(int code, BleGattProfile data) {
                // Cleared before the result is handled, so disconnect reports are honored again
                // from here on.
                requestingConnect = false;
                L.d(TAG, "connect onResponse code " + code);
                if (null == data) {
                    //connect fail
                    mHandler.sendEmptyMessage(1027);
                } else {
                    initRemoteDevice(data.getServices());
                }
            }
        });
    }

    /**
     * Needs the notify UUIDs from initRemoteDevice. The outcome arrives in notifyResponse as 1010
     * or 1049.
     */
    @Override
    public void enableNotify() {
        BleConfigManager.getInstance().getClient().registerNotify(scanDevBean.getAddress(), notifyServiceUuid, notifyCharUuid, notifyResponse);
    }

    /**
     * The connected flag is not changed here; it becomes false only when the status listener
     * receives a 32 outside a connect attempt.
     */
    @Override
    public void disconnect() {
        Log.d(TAG, "disconnect ... isBLEConnected() " + isConnected());
        if (isConnected()) {
            BleConfigManager.getInstance().getClient().disconnect(scanDevBean.getAddress());
        }
    }

    /**
     * request device info
     *
     * @param desc the result callback
     */
    @Override
    public void queryDeviceInfo(IResultCallback desc) {
        // Replaces the queue with the native device-info packages and posts 1907.
        cachePackages(BLEJniLib.getInstance().getDeviceInfoPackages());
        mHandler.sendEmptyMessage(1907);
    }

    /**
     * send a list requests to device
     *
     * @param requests  the list
     * @param iRequests the result callback
     */
    @Override
    public void sendRequestPackages(List<RequestPackage> requests, IResultCallback iRequests) {
        // The callback is held until sendNextPackage finds the queue empty with isWriteOver true
        // (success) or a write fails (error). A newer call replaces an unfinished callback.
        this.dpsResultCallback = iRequests;
        cachePackages(requests);
        mHandler.sendEmptyMessage(1907);
    }

    /**
     * Writes the native library's pending bytes straight away, bypassing the package queue.
     */
    @Override
    public void sendPendingData() {
        byte[] data = BLEJniLib.getInstance().getPendingData();
        sendData(data);
    }

    /**
     * Same queue-and-post pattern as queryDeviceInfo, with the native all-dp request packages.
     */
    @Override
    public void requestAllDpData() {
        Log.d(TAG, "requestAllDpData...");
        List<RequestPackage> data = BLEJniLib.getInstance().getAllDpPackages();
        cachePackages(data);
        mHandler.sendEmptyMessage(1907);
    }

    /**
     * set login key
     */
    @Override
    public void setLoginKeyToDevice() {
        // Sends the current login key, so activation must already have set it.
        Log.d(TAG, "setLoginKey2Device...");
        List<RequestPackage> data = BLEJniLib.getInstance().getLoginKeyPackages(getLoginKey());
        cachePackages(data);
        mHandler.sendEmptyMessage(1907);
    }

    /**
     * active device adaptive
     */
    @Override
    public void pairDevice() {
        // The packages use the uuid, the login key and a newly derived session key, so device info
        // and login key must both be present first.
        Log.d(TAG, "pairRequest...");
        List<RequestPackage> data = BLEJniLib.getInstance().getPairPackages(getDevUuid(), getLoginKey(), makeSessionKey());
        cachePackages(data);
        mHandler.sendEmptyMessage(1907);
    }

    /**
     * start a firmware upgrade
     *
     * @param fileUri       path of the firmware file
     * @param mOnUpgradeListener upgrade result callback
     */
    @Override
    public void startUpgrade(String fileUri, BLELinkPresenter.OnUpgradeListener mOnUpgradeListener) {
        // Creates a new UpgradeManager for the file, replacing any earlier one, and queues only
        // the start request. Data packets follow once the device answers type 12 with 0.
        L.d(TAG, "upgradeRequest:" + fileUri);
        upgradeManager = new UpgradeManager(mContext, mHandler, fileUri);
        List<RequestPackage> data = BLEJniLib.getInstance().getUpgradeStartPackages();
        cachePackages(data);
        mHandler.sendEmptyMessage(1907);
    }

    /**
     * send next upgrade procedure
     */
    @Override
    public void sendNextUpgradePacket() {
        // A null package means either the file is used up, in which case the end data is written
        // and upgrading is cleared, or reading is still in progress, in which case nothing is
        // sent.
        RequestPackage requestPackage = upgradeManager.nextPackage();
        if (null == requestPackage) {
            boolean isUpgradeDataReadOver = upgradeManager.isDataReadOver();
            if (isUpgradeDataReadOver) {
                L.d(TAG, "isUpgradeDataReadOver !!!");
                upgrading = false;
                byte[] data = BLEJniLib.getInstance().getUpgradeEndData();
                sendOtaData(data, true);
            } else {
                L.d(TAG, "read file cache .. wait...");
            }
        } else {
            L.e(TAG, "request send a upgrade data package !!!");
            upgrading = true;
            sendOtaData(requestPackage.getData(), false);
        }
    }

    /**
     * cache request
     *
     * @param data request data
     */
    private void cachePackages(List<RequestPackage> data) {
        // Any still-queued requests are discarded, so only one batch is pending at a time. The
        // elements are copied into requestPackages rather than keeping the caller's list.
        if (!requestPackages.isEmpty()) {
            Log.e(TAG, "mRequestPackageList not null!! maybe something wrong...");
            requestPackages.clear();
        }
        requestPackages.addAll(data);
    }

    /**
     * send a package to device
     *
     * @param isWriteOver whether all packages have been written
     */
    @Override
    public void sendNextPackage(boolean isWriteOver) {
        // Each call writes the head of the queue and removes it. When the queue is empty, a call
        // with isWriteOver true completes the stored callback, and clearing it makes that happen
        // once.
        if (null != requestPackages && !requestPackages.isEmpty()) {
            RequestPackage requestPackage = requestPackages.get(0);
            sendData(requestPackage.getData());
            requestPackages.remove(requestPackage);
        } else if (isWriteOver) {
            if (null != dpsResultCallback) {
                dpsResultCallback.onSuccess();
                dpsResultCallback = null;
            }
        } else {
            Log.e(TAG, "sendARequestPackage ,but list is null.");
        }
    }

    /**
     * init remote device
     */
    private void initRemoteDevice(List<BleGattService> fatherList) {
        // Records the service and characteristic for each of three fixed characteristic UUIDs,
        // checking every characteristic of every service; a later match overwrites an earlier one.
        L.d(TAG, "initRemoteDeviceFrame...");
        for (BleGattService service : fatherList) {
            for (BleGattCharacter character : service.getCharacters()) {
                if (character.getUuid().toString().equals("00002b10-0000-1000-8000-00805f9b34fb")) {
                    writeServiceUuid = service.getUUID();
                    notifyCharUuid = character.getUuid();
                } else if (character.getUuid().toString().equals("00002b11-0000-1000-8000-00805f9b34fb")) {
                    notifyServiceUuid = service.getUUID();
                    writeCharUuid = character.getUuid();
                } else if (character.getUuid().toString().equals("00002b12-0000-1000-8000-00805f9b34fb")) {
                    otaServiceUuid = service.getUUID();
                    otaCharUuid = character.getUuid();
                }
            }
        }
        // Success needs both write fields, the notify characteristic and both OTA fields, and
        // posts 1029 after 200 ms. A missing one posts 1027, the same code as a failed connect.
        if (null == writeServiceUuid || null == writeCharUuid || null == notifyCharUuid
                || null == otaServiceUuid || null == otaCharUuid) {
            Log.d(TAG, "initRemoteDeviceData ... data error.");
            mHandler.sendEmptyMessage(1027);
        } else {
            Log.d(TAG, "initRemoteDeviceData ... send MSG_INIT_REMOTE_DEVICE_SUCC");
            mHandler.sendEmptyMessageDelayed(1029, 200);
        }
    }

    /**
     * Write with response: code 0 reports 1908, while other codes fail the pending callback and,
     * during an upgrade, post 1026. When not connected, the data is dropped with only a log.
     */
    private void sendData(byte[] data) {
        if (isConnected()) {
            BleConfigManager.getInstance().getClient().writeData(scanDevBean.getAddress(), writeServiceUuid, writeCharUuid, data, new BleWriteResponse() {
                @Override
                public void a(int code) {
                    if (code == 0) {
                        resultSuccess(1908, null);
                    } else {
                        if (null != dpsResultCallback) {
                            dpsResultCallback.onError("0", "onCharacteristicWrite status");
                            dpsResultCallback = null;
                        }
                        if (upgrading) {
                            mHandler.sendEmptyMessage(1026);
                        }
                    }
                }
            });
        } else {
            L.e(TAG, "sendData but not connect!");
        }
    }

    /**
     * Uses write-without-response and ignores its result, so pacing comes only from the 102102
     * messages posted here.
     */
    private void sendOtaData(byte[] data, boolean isOverPackage) {
        if (isConnected()) {
            otaSendCount++;
            BleConfigManager.getInstance().getClient().writeNoResponse(scanDevBean.getAddress(), otaServiceUuid, otaCharUuid, data, new BleWriteResponse() {
                @Override
                public void a(int code) {
                }
            });
            // Only data packets post 102102; the end packet posts nothing. With the count rising
            // to six before the reset, packets one to five post at once and every sixth waits 50
            // ms.
            if (!isOverPackage) {
                // pause briefly after every few packets
                if (otaSendCount > 5) {
                    otaSendCount = 0;
                    mHandler.sendEmptyMessageDelayed(102102, 50);
                } else {
                    mHandler.sendEmptyMessage(102102);
                }
            }
        } else {
            L.e(TAG, "sendOtaData,but none connect...");
        }
    }

    /**
     * Returns 0 until startUpgrade has created a manager.
     */
    @Override
    public int getUpgradeProgress() {
        return upgradeManager != null ? upgradeManager.getProgress() : 0;
    }

    @Override
    public BLEDevInfoBean getDevInfo() {
        return this.devInfoBean;
    }

    /**
     * Returns the live cache rather than a copy; it is null before the first dp report and after
     * onDestroy.
     */
    @Override
    public BLEDpResponseBean getDpResponse() {
        return this.dpResponseCache;
    }


    private void setStatusListener(OnLinkStatusChangeListener linkStatusListener) {
        this.linkStatusListener = linkStatusListener;
    }

    @Override
    public BLELinkBean getLinkBean() {
        return this.linkBean;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Receives the raw status codes 16 and 32 from connectStatusListener, the latter only outside
     * a connect attempt.
     */
    public interface OnLinkStatusChangeListener {
        void onConnectStatusChanged(String macAddress, int mConnectStatus);
    }
}
