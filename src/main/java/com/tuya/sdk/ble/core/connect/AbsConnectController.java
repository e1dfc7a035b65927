/*
 * Drives one BLE device connection through a message state machine on the main thread.
 * connectOrRegisterDevice opens GATT, checks that the required characteristics exist and enables
 * notifications, then hands off to subclass hooks for device info, pairing and data-point
 * requests. Server registration, activation and detail lookup run as asynchronous business calls
 * whose results are posted back as message codes. mStatus moves from ready to connecting and then
 * to success or fail, and delayed messages act as timeouts for the whole configuration, the
 * device-info step and firmware upgrade. Outgoing frames are queued on a SendWorkerThread that
 * calls back into writeFrame or writeFrameNoResponse, so setInfo must fill the pair data before
 * connecting.
 */
package com.tuya.sdk.ble.core.connect;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.analysis.BleAnalysisLogUtil;
import com.tuya.sdk.ble.core.analysis.BleConfigStatHelper;
import com.tuya.sdk.ble.core.analysis.BleConnectStatHelper;
import com.tuya.sdk.ble.core.connect.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.connect.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.event.ConfigEventSender;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.tuya.sdk.ble.core.sender.IWriter;
import com.tuya.sdk.ble.core.sender.SendWorkerThread;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses supply the protocol steps through the abstract hooks. This base class owns the
 * connection lifecycle, the timeouts and the listener fan-out, and it is both the Handler.Callback
 * for mHandler and the IWriter that the send thread writes through.
 */
@TargetApi(18)
public abstract class AbsConnectController implements Handler.Callback, IConnectController, IWriter
{

    private static final String           TAG                          = "tyble_AbsController";
    /**
     * Overall limit for a connection or configuration attempt. connectToGatt posts it as message
     * 111, and success or any error report removes it.
     */
    private static final long             TIME_CONFIG_TIME_OUT         = 60 * 1000L;
    /**
     * Limit for the device-info step. operate(1) posts it as message 121, and codes 101, 102 and
     * 117 or a success or error report remove it.
     */
    private static final long             TIME_GET_DEVICE_INFO_TIME_OUT = 10 * 1000L;
    /**
     * Inactivity limit during firmware upgrade. Each progress report (306) reschedules message 307
     * this far ahead, while the first wait after OTA starts is 30 seconds.
     */
    private static final long             TIME_OTA_TIME_OUT            = 15 * 1000L;

    /***
     * 配网准备
     */
    private static final int              STATUS_CONFIG_READY          = 0;
    /***
     * 配网连接中
     */
    private static final int              STATUS_CONFIG_CONNECT_ING    = 1;
    /***
     * 配网成功，已激活
     */
    private static final int              STATUS_CONFIG_CONNECT_SUCCESS = 2;
    /***
     * GATT连接失败
     */
    private static final int              STATUS_CONFIG_CONNECT_FAIL   = 3;

    /**
     * The listener lists are copy-on-write, so registration from other threads does not disturb
     * iteration. The notify methods still take a snapshot under a lock before calling out.
     */
    private final List<OnBleConfigListener>  listenerList          = new CopyOnWriteArrayList<>();
    private final List<OnBleNotifyListener> notifyListenerList    = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every step dispatched through handleMessage runs on the main
     * thread, with this instance as the callback.
     */
    protected SafeHandler mHandler                    = new SafeHandler(Looper.getMainLooper(), this);

    /**
     * Filled only when activation reports the device as already bound. The next notifyConfigError
     * hands it to listeners and then resets it to null.
     */
    ConfigErrorBean configErrorBean = null;

    /**
     * Timestamp in milliseconds of the latest connect start, connect response or configuration
     * success, exposed through activeValue().
     */
    long        activeValue     = 0L;

    /**
     * Upgrade mode set by deviceFirmwareUpgrade. 0 disconnects after success, 1 keeps the link and
     * uploads the firmware info, and other values do neither.
     */
    private int     ota_type        = 0;

    /**
     * True while an OTA run is active. It blocks a second start and makes a link drop count as an
     * upgrade failure.
     */
    private AtomicBoolean otaStatus              = new AtomicBoolean(false);
    /**
     * True when the current attempt started without a device id, so its outcome is recorded as
     * configuration statistics rather than connection statistics. It is cleared once success or
     * failure is recorded.
     */
    private AtomicBoolean newConfig              = new AtomicBoolean(false);
    private OnBleUpgradeListener mOnUpgradeListener;
    /**
     * Holds one of the STATUS_CONFIG constants. Network callbacks read it through isInConfig to
     * drop results that arrive late.
     */
    private AtomicInteger mStatus = new AtomicInteger(STATUS_CONFIG_READY);
    /**
     * True from connect start until the connect response arrives, so a disconnected status seen
     * during the connect call is not reported as a drop.
     */
    private boolean                  isConnecting;

    BLEBusiness             mBusiness       = new BLEBusiness();
    private SendWorkerThread sendWorkerThread;
    /**
     * Shared pair data, filled by setInfo, by the registration and activation steps, and by
     * subclasses.
     */
    PairBean                mPairBean;
    DpsCache                dpsCache;

    /**
     * Starts the send thread at once, with this instance as the writer it calls back into, so
     * requests can be queued as soon as the controller exists.
     */
    AbsConnectController()
    {
        sendWorkerThread = new SendWorkerThread(this);
        sendWorkerThread.start();
        mPairBean = new PairBean();
        dpsCache = new DpsCache(mHandler);
    }

    /**
     * Stores the mode and the listener before posting 301, so operate(4) on the main thread sees
     * them.
     */
    void deviceFirmwareUpgrade(int ota_type, OnBleUpgradeListener listener)
    {
        this.ota_type = ota_type;
        this.mOnUpgradeListener = listener;
        mHandler.sendEmptyMessage(301);
    }

    @Override
    public void registerBleConfigListener(OnBleConfigListener listener)
    {
        // Null and duplicate listeners are ignored, so each registered listener is called once per
        // event however often it registers.
        if (listener != null && !listenerList.contains(listener)) listenerList.add(listener);
    }

    @Override
    public void registerOnBLENotifyListener(OnBleNotifyListener listener)
    {
        if (listener != null && !notifyListenerList.contains(listener)) notifyListenerList.add(
            listener);
    }

    @Override
    public void unregisterOnBLENotifyListener(OnBleNotifyListener listener)
    {
        if (listener != null) notifyListenerList.remove(listener);
    }

    @Override
    public void setInfo(boolean isDirectly, boolean isForce, String address, int deviceType, String loginKey, String devId,
                        String uuid, String productId, String devName, Map<String, Object> mLinkinfo)
    {
        mPairBean.directly = isDirectly;
        mPairBean.isForce = isForce;
        mPairBean.address = address;
        mPairBean.deviceType = deviceType;
        mPairBean.loginKey = loginKey;
        mPairBean.devId = devId;
        // A non-empty device id marks a device already bound on the server. It also makes
        // connectToGatt record connection statistics instead of configuration statistics.
        mPairBean.isPaired = !TextUtils.isEmpty(mPairBean.devId);
        mPairBean.uuid = uuid;
        mPairBean.productId = productId;
        mPairBean.devName = devName;
        mPairBean.oldDevId = "";
        BLEToolManager.getInstance().getTool().registerConnectStatusListener(mPairBean.address, mBleConnectStatusListener);
    }

    /**
     * Reports a drop only when status is 32, no connect is in progress and the state is not
     * already FAIL. The FAIL check keeps a drop that follows an error report, or a repeated drop,
     * from reaching listeners twice.
     */
    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            L.i(TAG, "onConnectStatusChanged mac " + mac + " mStatus " + status + ", isConnect = " + isConnecting + ", mStatus = " + mStatus.get() + ", this " + this);

            saveConfigLog("onConnectStatusChanged mac " + mac + " mStatus " + status + ", isConnect = " + isConnecting + ", mStatus = " + mStatus.get() + ", this " + this);

            // 32: disconnected
            if (status == 32 && !isConnecting && mStatus.get() != STATUS_CONFIG_CONNECT_FAIL) {
                notifyDisconnect();
            }
        }
    };

    @Override
    public String getDeviceId()
    {
        return mPairBean.devId;
    }

    @Override
    public
    int getDeviceType()
    {
        return mPairBean.deviceType;
    }

    @Override
    public void uploadCache()
    {
        dpsCache.uploadCache();
    }

    /**
     * Starts a connection unless the address is empty or an attempt is already running. When the
     * device is configured and the link is still up, it only repeats the success notification; a
     * success state with the link down falls through to a fresh connection.
     */
    @Override
    public void connectOrRegisterDevice()
    {
        L.i(TAG, "connectDevice() called address = " + mPairBean.address + ",isDirectly = " + mPairBean.directly);
        saveConfigLog("connectDevice() called  address = " + mPairBean.address + ",isDirectly = " + mPairBean.directly);
        if (TextUtils.isEmpty(mPairBean.address))
        {
            L.e(TAG, "checkAddress: address is null,");
            return;
        }
        if (mStatus.get() == STATUS_CONFIG_CONNECT_ING)
        {
            L.i(TAG, "connectDevice: already for STATUS_CONFIG_ING");
            return;
        }
        if (mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS && isBLEConnected())
        {
            L.i(TAG, "connectDevice: STATUS_CONFIG_CONNECT_SUCCESS");
            notifyConfigSuccess();
            return;
        }
        connectToGatt();
    }

    @Override
    public boolean isPaired()
    {
        // A success state whose link has dropped is turned into error 209 here, and
        // notifyConfigError sets FAIL, so this call then returns false. Clearing directly first
        // keeps the code from being replaced by 206.
        if (mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS && !isBLEConnected())
        {
            mPairBean.directly = false;
            notifyConfigError(209, GattCode.getCodeMsg(209));
        }
        return mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS;
    }

    @Override
    public boolean isInConfig()
    {
        return mStatus.get() == STATUS_CONFIG_CONNECT_ING;
    }

    @Override
    public long activeValue()
    {
        return activeValue;
    }

    @Override
    public String getTag()
    {
        return mPairBean.devName;
    }

    @Override
    public void stopConfig()
    {
        // Handled as code 113 on the main thread, which disconnects and reports an error through
        // onErrorPrint.
        mHandler.sendEmptyMessage(113);
    }

    void addXRequest(XRequest request)
    {
        // Requests without a service default to the write service and the write characteristic.
        // Requests that set a service keep their own characteristic.
        if (request.getServiceUuid() == null)
        {
            request.setServiceUuid(TuyaUUIDs.TUYA_WRITE_SERVICE);
            request.setCharacterUuid(TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID);
        }
        sendWorkerThread.addRequest(request);
    }

    //*******************************************************************************************
    //*********************************   本类私有函数 *********************************************
    //*******************************************************************************************

    private void connectToGatt()
    {
        L.i(TAG, "connectToGatt: ");
        saveConfigLog("connectToGatt: ");
        // Set before any callback can run, so a second connectOrRegisterDevice call is rejected
        // while this attempt is in progress.
        mStatus.set(STATUS_CONFIG_CONNECT_ING);
        activeValue = System.currentTimeMillis();
        isConnecting = true;
        // Cleared so that a failure in this attempt removes a server device only if activation
        // succeeded within this same attempt.
        newRegisterDevice = false;
        BleConnectOptions options;
        // A direct connection uses 2 connect retries, 2 discovery retries and a 2-second discovery
        // timeout. Otherwise it uses 3 retries each and 3 seconds. Both allow 10 seconds per
        // connect attempt.
        if (mPairBean.directly){
            options = new BleConnectOptions.Builder()
                    .setConnectRetry(2)
                    .setConnectTimeout(10 * 1000)
                    .setServiceDiscoverRetry(2)
                    .setServiceDiscoverTimeout(2000)
                    .build();
        } else {
            options = new BleConnectOptions.Builder()
                    .setConnectRetry(3)
                    .setConnectTimeout(10 * 1000)
                    .setServiceDiscoverRetry(3)
                    .setServiceDiscoverTimeout(3000)
                    .build();
        }
        notifyConnecting();
        // Overall 60-second guard. If no success or error has removed it by then, code 111
        // disconnects and reports failure.
        mHandler.sendEmptyMessageDelayed(111, TIME_CONFIG_TIME_OUT);
        // An empty device id means a new configuration, and the flag picks which statistics helper
        // records the start, success and failure.
        newConfig.set(TextUtils.isEmpty(mPairBean.devId));
        if(newConfig.get()){
            BleConfigStatHelper.INSTANCE.configStatStart(mPairBean.uuid, mPairBean.deviceType != DeviceType.SINGLE_BLE_P1);
        }else {
            BleConnectStatHelper.INSTANCE.connectStatStart(mPairBean.uuid, mPairBean.deviceType != DeviceType.SINGLE_BLE_P1, mPairBean.directly);
        }
        BLEToolManager.getInstance().getTool().connect(mPairBean.address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                L.d(TAG, "connect onResponse code " + code);
                activeValue = System.currentTimeMillis();
                // The cached data-point counter and the send sequence are reset for each new link,
                // before any frame is sent on it.
                dpsCache.resetCount();
                sendWorkerThread.resetSn();
                isConnecting = false;
                // A null profile is reported as code 200; otherwise service discovery checks the
                // characteristics.
                if (data == null){
                    mHandler.sendEmptyMessage(200);
                    return;
                }
                discoverServices(data.getServices());
            }
        });
    }

    /**
     * Treats 2 as the connected state the BLE tool reports for this address.
     */
    private boolean isBLEConnected(){
        return BLEToolManager.getInstance().getTool().getConnectStatus(mPairBean.address) == 2;
    }

    public void onDestroy()
    {
        // All pending timeouts and steps are dropped first, so none of them fire after the error
        // report below.
        mHandler.removeCallbacksAndMessages(null);
        // Reports code 1 to listeners and disconnects, which also unbinds a device activated in
        // this attempt.
        onErrorPrint(1);
        BLEToolManager.getInstance().getTool().unregisterConnectStatusListener(mPairBean.address, mBleConnectStatusListener);
    }

    private void notifyConfigSuccess()
    {
        // Looks up the bound device for the stored id before notifying.
        notifyConfigSuccess(ModuleBusiness.INSTANCE.getDeviceBean(mPairBean.devId));
    }
    
    private void notifyConfigSuccess(DeviceBean deviceBean)
    {
        saveConfigLog("notifyConfigSuccess , listener size = " + listenerList.size());
        activeValue = System.currentTimeMillis();
        // Cleared so that later failures report their own code rather than 206.
        mPairBean.directly = false;
        // Cancels both the overall timeout and the device-info timeout, so neither can turn a
        // success into an error.
        mHandler.removeMessages(111);
        mHandler.removeMessages(121);
        mStatus.set(STATUS_CONFIG_CONNECT_SUCCESS);
        dpsCache.setDeviceId(mPairBean.address, mPairBean.devId);
        if(newConfig.get()){
            BleConfigStatHelper.INSTANCE.configStatSuccess(mPairBean.uuid, mPairBean.productId);
            newConfig.set(false);
        }else {
            BleConnectStatHelper.INSTANCE.connectStatSuccess(mPairBean.uuid, mPairBean.productId);
        }
        synchronized (listenerList) {
            // Listeners are called on a snapshot, so a listener that unregisters during its
            // callback does not affect the loop.
            List<OnBleConfigListener> copy = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : copy) {
                listener.onConfigSuccess(mPairBean.uuid, deviceBean);
                listener.onConnectStatusChanged(mPairBean.devId, "CONNECTED");
            }
            copy.clear();
        }
    }

    private void notifyConfigError(int code, String msg)
    {
        L.e(TAG, "notifyConfigError  code = " + code + ", msg = " + msg + ", listener size = " + listenerList.size());
        mHandler.removeMessages(111);
        mHandler.removeMessages(121);
        saveConfigLog("onErrorPrint() called with: code = [" + code + "], disconnect address = " + mPairBean.address);
        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        if(newConfig.get()){
            BleConfigStatHelper.INSTANCE.configStatFail(mPairBean.uuid, mPairBean.productId, code, msg);
            newConfig.set(false);
        }else{
            BleConnectStatHelper.INSTANCE.connectStatFail(mPairBean.uuid, mPairBean.productId, code, msg);
        }
        // On a direct connection, every failure reaches listeners as 206, while the statistics
        // above still get the raw code and msg stays unchanged. For example, a timeout 111 is
        // reported as 206. directly is then cleared so the next failure keeps its own code.
        if (mPairBean.directly)
        {
            code = 206;
            mPairBean.directly = false;
            saveConfigLog("onErrorPrint() CONNECT_DIRECTLY_ERROR  raw msg = [" + msg + "], disconnect address = " + mPairBean.address);
        }
        synchronized (listenerList)
        {
            List<OnBleConfigListener> copyListenerList = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : copyListenerList)
            {
                listener.onError(mPairBean.devId, mPairBean.uuid, mPairBean.devName, mPairBean.isForce,
                        GattCode.getCodeErrorCode(code), msg, configErrorBean);
                listener.onConnectStatusChanged(mPairBean.devId, "CONNECT_BREAK");
            }
            copyListenerList.clear();
        }
        // Cleared after delivery, so an already-bound result is attached to a single error report.
        configErrorBean = null;
    }

    private void notifyDisconnect()
    {
        L.d(TAG, "notifyDisconnect() called size = " + listenerList.size());
        saveConfigLog("notifyDisconnect() called size = " + listenerList.size());
        mHandler.removeMessages(111);
        // A link drop during OTA is first reported as an upgrade failure, and then listeners hear
        // of the disconnect.
        if(otaStatus.get()) {
            upgradeFail();
        }
        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        synchronized (listenerList)
        {
            List<OnBleConfigListener> copyListenerList = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : copyListenerList)
            {
                listener.onDisconnect(mPairBean.devId, mPairBean.uuid, mPairBean.devName, false);
                listener.onConnectStatusChanged(mPairBean.devId, "CONNECT_BREAK");
            }
            copyListenerList.clear();
        }
    }

    /**
     * Unlike the other notifiers, this changes no state; it only tells listeners that a connection
     * attempt has begun.
     */
    private void notifyConnecting()
    {
        synchronized (listenerList) {
            List<OnBleConfigListener> copy = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : copy) {
                listener.onConnectStatusChanged(mPairBean.devId, "CONNECTING");
            }
        }
    }

    private void discoverServices(List<BleGattService> services)
    {
        L.d(TAG, "discoverServices...");
        // Rebuilt on each discovery, so flags from an earlier link do not carry over.
        serviceFlag = 0;
        for (BleGattService service : services) {
            for (BleGattCharacter character : service.getCharacters()) {
                if (character.getUuid().equals(TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID)) {
                    serviceFlag |= 1;
                } else if (character.getUuid().equals(TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID)) {
                    serviceFlag |= 2;
                } else if (character.getUuid().equals(TuyaUUIDs.OTA_V1_WRITE_CHARACTER_UUID)) {
                    serviceFlag |= 4;
                }else if (character.getUuid().equals(TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID)) {
                    serviceFlag |= 8;
                }
            }
        }

        // Notify (1) and write (2) are both required, while the OTA and large-data bits are
        // optional. For example, notify, write and large-data notify give 1|2|8 = 11, and 11 & 3 =
        // 3, so setup continues after 200 ms. Notify alone gives 1 & 3 = 1, which ends in code
        // 201.
        if ((serviceFlag & 3) == 3) {
            L.d(TAG, "initRemoteDeviceData ... send CONNECT_DISCOVER_SERVICE");
            mHandler.sendEmptyMessageDelayed(202, 200);
        } else {
            L.d(TAG, "initRemoteDeviceData ... data error.");
            mHandler.sendEmptyMessage(201);
        }
    }

    // bits: 1 notify, 2 write, 4 OTA write, 8 huge data notify
    private int serviceFlag = 0;

    /**
     * Step 202 enables the main notify characteristic. Its response posts 204 on success or 203 on
     * failure.
     */
    private void notifyCharacter()
    {
        BLEToolManager.getInstance().getTool().notify(mPairBean.address, TuyaUUIDs.TUYA_NOTIFY_SERVICE, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID, mBleNotifyResponse);
    }

    private void notifyHugeDataCharacter()
    {
        // Without the large-data characteristic, setup goes straight to 205 and the device-info
        // step begins.
        if ((serviceFlag & 8) != 0) {
            BLEToolManager.getInstance().getTool().notify(mPairBean.address, TuyaUUIDs.DC_NOTIFY_SERVICE, TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID, mDCBleNotifyResponse);
        } else {
            mHandler.sendEmptyMessage(205);
        }
    }

    /**
     * Both notify responses pass incoming data to the subclass and differ only in the code posted
     * after enabling.
     */
    private BleNotifyResponse mDCBleNotifyResponse = new BleNotifyResponse()
    {
        @Override
        public void onNotify(UUID service, UUID characterUUID, byte[] value)
        {
            onNotificationReceived(service, characterUUID, value);
        }

        @Override
        public void onResponse(int code)
        {
            // Success continues to 205, the device-info step; failure ends in code 203.
            if (code == 0)
            {
                mHandler.sendEmptyMessage(205);
            } else
            {
                mHandler.sendEmptyMessage(203);
            }
        }
    };

    private BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse()
    {
        @Override
        public void onNotify(UUID service, UUID characterUUID, byte[] value)
        {
            onNotificationReceived(service, characterUUID, value);
        }

        @Override
        public void onResponse(int code)
        {
            if (code == 0)
            {
                mHandler.sendEmptyMessage(204);
            } else
            {
                mHandler.sendEmptyMessage(203);
            }
        }
    };

    /**
     * Posts a code back to the main thread, so network callbacks never run state steps directly.
     */
    private void onCode(int what)
    {
        mHandler.sendEmptyMessage(what);
    }

    /**
     * True only after activation succeeds in the current attempt. onErrorPrint uses it to unbind
     * that device from the server once.
     */
    private boolean newRegisterDevice = false;

    private void registerDeviceFormServer()
    {
        // A previous device id, when present, is reused without registering, and the flow moves
        // straight to activation (104).
        if(!TextUtils.isEmpty(mPairBean.oldDevId)) {
            mPairBean.devId = mPairBean.oldDevId;
            onCode(104);
            return;
        }
        mBusiness.bleRegister(mPairBean.newAuthKey, mPairBean.uuid, mPairBean.authKey, mPairBean.productId,
                mPairBean.address, new Business.ResultListener<BLERegisterBean>()
                {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, BLERegisterBean bleRegisterBean, String error)
                    {
                        L.e(TAG,"error msg " + bizResponse.getErrorMsg());
                        saveConfigLog("[register]error msg " + bizResponse.getErrorMsg());
                        // Results that arrive after the attempt has left the connecting state,
                        // such as after a timeout or a stop, are dropped.
                        if (!isInConfig())
                        {
                            return;
                        }
                        onCode(103);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, BLERegisterBean bleRegisterBean, String
                            error)
                    {
                        L.i(TAG,"onSuccess: mVirtualDevId = " + bleRegisterBean.getDevId());
                        saveConfigLog("[register]onSuccess devId =  " + bleRegisterBean.getDevId());
                        if (!isInConfig())
                        {
                            return;
                        }
                        // Activation uses the server-assigned id next.
                        mPairBean.devId = bleRegisterBean.getDevId();
                        onCode(104);
                    }
                });
    }

    private void activeDevice()
    {
        L.i(TAG,
                "active() called mVirtualDevId = " + mPairBean.devId +
                        ", authkey = " + MD5Util.md5AsBase64For16(mPairBean.authKey) +
                        ",productId = " + mPairBean.productId
        );
        // Reset so that an error bean from a previous attempt is not attached to this one.
        configErrorBean = null;
        mBusiness.bleActive(mPairBean.newAuthKey, mPairBean.devId, mPairBean.authKey,
                mPairBean.productId, mPairBean.pv, mPairBean.dv, new Business.ResultListener<BLEActiveBean>()
                {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, BLEActiveBean bleActiveBean, String error)
                    {
                        L.e(TAG,"error code = " + bizResponse.getErrorCode() +"msg = " + bizResponse.getErrorMsg());
                        saveConfigLog("[active]error msg " + bizResponse.getErrorMsg());
                        if (!isInConfig())
                        {
                            return;
                        }
                        // If the server does not know a reused old id, the old id is cleared and
                        // 102 retries registration, which now requests a new id. A second such
                        // failure, or any other error, ends in 105.
                        if(TextUtils.equals(bizResponse.getErrorCode(), "NOT_EXISTS")|| TextUtils.equals(bizResponse.getErrorCode(),"DEVICE_HAS_RESET_FACTORY")){
                            if(!TextUtils.isEmpty(mPairBean.oldDevId)) {
                                mPairBean.oldDevId = "";
                                onCode(102);
                            } else {
                                onCode(105);
                            }
                        }else{
                            onCode(105);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String error)
                    {
                        if (!isInConfig())
                        {
                            return;
                        }
                        // An already-bound device is not activated. Its details are kept in
                        // configErrorBean, and code 114 ends the attempt with them.
                        if(TextUtils.equals(bleActiveBean.getErrorCode(), "DEVICE_ALREADY_BIND")){
                            configErrorBean = new ConfigErrorBean();
                            configErrorBean.devId = bleActiveBean.getDevId();
                            configErrorBean.errorCode = bleActiveBean.getErrorCode();
                            configErrorBean.errorMsg = bleActiveBean.getErrorMsg();
                            configErrorBean.iconUrl = bleActiveBean.getIconUrl();
                            configErrorBean.name = bleActiveBean.getName();
                            onCode(114);
                        }else{
                            // Only the first six characters of the local key are kept as the login
                            // key.
                            String loginKey = bleActiveBean.getLocalKey().substring(0, 6);
                            saveConfigLog("[active] active mLoginKey received");
                            mPairBean.loginKey = loginKey;
                            // From here on, a later failure in this attempt unbinds the device
                            // again.
                            newRegisterDevice = true;
                            BleAnalysisLogUtil.activeEventRecord(mPairBean.devId);
                            onCode(106);
                        }
                    }
                });
    }

    /**
     * Central state machine on the main thread. Codes 202, 204 and 205 drive notification setup
     * and device info; 102, 104, 106 and 117 continue registration, activation, detail lookup and
     * pairing; 108 completes configuration; 300 to 307 cover data-point reports and OTA. Most
     * other listed codes go to onErrorPrint, and unknown codes are ignored.
     */
    @Override
    public boolean handleMessage(Message message)
    {
        L.i(TAG, "handleMessage: msg.what = " + message.what + ", codeMsg = " + GattCode.getCodeWhat(message.what));
        saveConfigLog("handleMessage: msg.what = " + message.what + ", codeMsg = " + GattCode.getCodeWhat(message.what));
        switch (message.what)
        {
            case 101:
                // Codes 101, 102 and 117 cancel the device-info timeout, so it cannot report a
                // second outcome.
                mHandler.removeMessages(121);
                onErrorPrint(message.what);
                break;
            case 102:
                mHandler.removeMessages(121);
                registerDeviceFormServer();
                break;
            case 103:
                onErrorPrint(message.what);
                break;
            case 104:
                activeDevice();
                break;
            case 105:
                onErrorPrint(message.what);
                break;
            case 106:
                getDeviceDetail();
                break;
            case 107:
                L.i(TAG, "handleMessage: config fail");
                onErrorPrint(message.what);
                break;
            case 108:
                L.i(TAG, "handleMessage: config success");
                // Cleared first, so no later error unbinds a device that is now configured.
                newRegisterDevice = false;
                notifyConfigSuccess();
                updateDeviceInfo();
                // Success is reported before the firmware info upload and the request for all data
                // points.
                operate(3);
                break;
            case 110:
                onErrorPrint(message.what);
                break;
            case 111:
                onErrorPrint(message.what);
                break;
            case 112:
                onErrorPrint(message.what);
                break;
            case 113:
                onErrorPrint(message.what);
                break;
            case 114:
                onErrorPrint(message.what);
                break;
            case 115:
                onErrorPrint(message.what);
                break;
            case 116:
                onErrorPrint(message.what);
                break;
            case 117:
                mHandler.removeMessages(121);
                operate(2);
                break;
            case 121:
                // The device-info timeout first clears the value stored under this uuid, then
                // fails like the other error codes.
                DataKV.INSTANCE.saveV(mPairBean.uuid, "");
                onErrorPrint(message.what);
                break;
            case 200:
                onErrorPrint(message.what);
                break;
            case 201:
                onErrorPrint(message.what);
                break;
            case 202:
                notifyCharacter();
                break;
            case 203:
                onErrorPrint(message.what);
                break;
            case 204:
                notifyHugeDataCharacter();
                break;
            case 205:
                L.d(TAG, "handleMessage: connect success start get Device Info");
                operate(1);
                break;
            case 207:
                // A requested disconnect keeps its own code 207 instead of the 206 used for direct
                // connections.
                mPairBean.directly = false;
                onErrorPrint(message.what);
                break;
            case 300:
                // The message object is cast to Result, and its content is passed on as a string.
                notifyDpStatusReport(String.valueOf(((Result) message.obj).getObj()));
                break;
            case 301:
                operate(4);
                break;
            case 304:
                upgradeFail();
                break;
            case 305:
                upgradeSuccess();
                break;
            case 306:
                upgradePercent(percentOfOTA());
                break;
            case 307:
                saveUpdateLog("ota update timeout ");
                upgradeFail();
                break;
            default:
                break;
        }
        // Under the Handler.Callback contract, returning false lets the Handler's own
        // handleMessage run as well.
        return false;
    }

    @Override
    public void disconnectDevice()
    {
        mHandler.sendEmptyMessage(207);
    }

    /**
     * Hooks supplied by subclasses. getDeviceInfo runs after notifications are enabled,
     * requestDevicePair after the detail lookup, requestDeviceAllDps after success, and requestOTA
     * when an upgrade starts.
     */
    abstract void getDeviceInfo();

    abstract void requestDevicePair();

    abstract void requestDeviceAllDps();

    /**
     * Receives the data from both notify characteristics.
     */
    abstract void onNotificationReceived(UUID service, UUID character, byte[] characterValue);

    /**
     * Read when code 306 arrives, to report progress.
     */
    abstract int percentOfOTA();

    abstract void requestOTA();

    private void upgradeFail()
    {
        L.e(TAG, "upgradeFail() called with: msg = []");
        saveUpdateLog("upgradeFail() called with: msg");
        mHandler.removeMessages(307);
        otaStatus.set(false);
        // Failure drops the link and returns the send thread to normal level, so regular requests
        // flow again.
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        sendWorkerThread.setLevel(XRequest.Level.NORMAL);
        if(mOnUpgradeListener != null) {
            mOnUpgradeListener.onFail("error", "upgrade fail");
        }
    }

    boolean isOtaStatus() {
        return otaStatus.get();
    }

    private void upgradeSuccess() {
        saveUpdateLog("upgradeSuccess");
        mHandler.removeMessages(307);
        sendWorkerThread.setLevel(XRequest.Level.NORMAL);
        // ota_type 0 disconnects after success, and 1 keeps the link and uploads the new versions
        // through updateDeviceInfo.
        if (ota_type == 0) {
            BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        } else if (ota_type == 1) {
            updateDeviceInfo();
        }
        otaStatus.set(false);
        L.d(TAG, "upgradeSuccess() called with:");
        if(mOnUpgradeListener != null) {
            mOnUpgradeListener.onSuccess();
        }
    }

    private void upgradePercent(int percent) {
        L.i(TAG, "upgradePercent: percent = " + percent);
        //收到进度表明设备正在工作中, 重置异常
        mHandler.removeMessages(307);
        // For example, a report at 40% reschedules the timeout, so failure follows only if 15
        // seconds pass without another report.
        mHandler.sendEmptyMessageDelayed(307, TIME_OTA_TIME_OUT);
        if(mOnUpgradeListener != null) {
            mOnUpgradeListener.onUpgrade(percent);
        }
    }

    private void notifyDpStatusReport(String data)
    {
        // Empty data is logged and not delivered.
        if (!TextUtils.isEmpty(data))
        {
            synchronized (notifyListenerList)
            {
                List<OnBleNotifyListener> copyNotifyListenerList = new ArrayList<>(notifyListenerList);
                for (OnBleNotifyListener listener : copyNotifyListenerList)
                {
                    listener.onNotifyDpStatus(data);
                }
            }
        } else
        {
            L.e(TAG, "notifyDpStatusReport parse fault or listener is null." + data);
        }
    }

    private void updateDeviceInfo() {
        // Without a device id there is nothing to update. The server outcome is only logged.
        if(mPairBean.devId == null) {
            return;
        }
        mBusiness.firmwareUpgradeInfoUpdate(mPairBean.devId, mPairBean.dv, mPairBean.pv, mPairBean.mv, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String error) {
                L.d(TAG, "firmwareUpgradeInfoUpdate onFailure code = " + bizResponse.getErrorCode() + ", msg = " + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String error) {
                L.d(TAG, "firmwareUpgradeInfoUpdate isSuccess  = " + aBoolean);
            }
        });
    }

    /**
     * Step 106 runs after activation. It fetches the device to take its name, passes the home id
     * and device id to ConfigEventSender.deviceAdd, then continues to pairing (117); a query error
     * ends in 116.
     */
    private void getDeviceDetail() {
        ModuleBusiness.INSTANCE.queryDev(mPairBean.devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (deviceBean != null) {
                    mPairBean.devName = deviceBean.name;
                }
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), mPairBean.devId);
                mHandler.sendEmptyMessage(117);
            }

            @Override
            public void onError(String errorCode, String s1) {
                mHandler.sendEmptyMessage(116);
            }
        });
    }

    private void removeErrorDeviceFromServer() {
        // Runs once per activation, because the flag is cleared before the request, so repeated
        // errors do not unbind twice.
        if(newRegisterDevice) {
            newRegisterDevice = false;
            ModuleBusiness.INSTANCE.removeDevice(mPairBean.devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.d(TAG, "unbind onError() called with: code = [" + code + "], error = [" + error + "]");
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "unbind onSuccess: ");
                }
            });
        }
    }

    /**
     * Common error path. It disconnects first, unbinds a device activated in this attempt, then
     * tells listeners the code and its message.
     */
    private void onErrorPrint(int code) {
        String msg = GattCode.getCodeMsg(code);
        L.i(TAG, "onErrorPrint() called with: code = [" + code + "],msg = [" + msg + "], disconnect address = " + mPairBean.address);
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        removeErrorDeviceFromServer();
        notifyConfigError(code, msg);
    }

    @Override
    public BLEDpResponseBean getAllDpBLEDpResponseBean()
    {
        return dpsCache.getAllDpBLEDpResponseBean();
    }

    @Override
    public int requestRssi(final BleRssiListener listener) {
        // The result arrives later through the listener; the returned 0 does not reflect the read.
        BLEToolManager.getInstance().getTool().readRssi(mPairBean.address, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer data) {
                if(listener != null) {
                    listener.onResult(code == 0, data);
                }
            }
        });
        return 0;
    }

    @Override
    public void checkStateLock() {
        L.d(TAG, "checkStateLock: isConnected = " + isBLEConnected());
        // Logs the send thread's current request for diagnosis.
        saveConfigLog(sendWorkerThread.getRequest().toString());
    }

    /**
     * Called by the send thread. It returns false when no write can be issued; true only means the
     * write was issued, and the outcome later reaches deliverFrameResult.
     */
    @Override
    public boolean writeFrame(final UUID service, final UUID character, final byte[] frame) {
        L.v(TAG, "writeFrame frame =[" + DataParser.bytesToString(frame) + "],character = " + character);
        if (TextUtils.isEmpty(mPairBean.address) || service == null || character == null) {
            return false;
        }
        if (!isBLEConnected()) {
            return false;
        }
        BLEToolManager.getInstance().getTool().write(mPairBean.address, service, character, frame, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.i(TAG, "onResponse: code = " + code);
                saveConfigLog("writeFrame frame =[" + DataParser.bytesToString(frame) + "] response code = " + code);
                // Hands the write outcome to the send thread.
                sendWorkerThread.deliverFrameResult(code == 0);
            }
        });
        return true;
    }

    @Override
    public boolean writeFrameNoResponse(final UUID service, final UUID character, final byte[] frame) {
        L.v(TAG, "writeFrameNoResponse frame =[" + DataParser.bytesToString(frame) + "],character = " + character);
        if (TextUtils.isEmpty(mPairBean.address) || service == null || character == null) {
            return false;
        }
        if (!isBLEConnected()) {
            return false;
        }
        writeNoResponse(0, service, character, frame);
        return true;
    }

    /**
     * Retries a failed write without response. retry starts at 0 and each failure below 3 tries
     * again, so at most four attempts are made before false is delivered. For example, fail, fail,
     * then code 0 delivers true after three attempts.
     */
    private void writeNoResponse(final int retry, final UUID service, final UUID character, final byte[] frame) {
        BLEToolManager.getInstance().getTool().writeNoRsp(mPairBean.address, service, character, frame, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.i(TAG, "onResponse: code = " + code);
                if (code == 0) {
                    sendWorkerThread.deliverFrameResult(true);
                } else if (retry < 3){
                    L.e(TAG, "writeNoResponse() called with: retry = [" + retry + "], service = [" + service + "], character = [" + character + "], frame = [" + DataParser.bytesToString(frame) + "]");
                    writeNoResponse(retry + 1, service, character, frame);
                } else {
                    sendWorkerThread.deliverFrameResult(false);
                }
            }
        });
    }

    /**
     * Config and upgrade logs are filed under this controller's device address.
     */
    void saveConfigLog(String msg) {
        BusinessLog.mInstance.saveConfigLog(mPairBean.address, msg);
    }

    void saveUpdateLog(String msg) {
        BusinessLog.mInstance.saveUpgradeLog(mPairBean.address, msg);
    }

    //configuration and discover service ready to issue cmd
    private static final int STEP_GET_DEVICE_INFO = 1;
    /**
     * Step numbers for operate: 1 is device info with its 10-second timeout, 2 is pairing, 3 is
     * all data points and 4 is OTA.
     */
    private static final int STEP_REQUEST_DEVICE_PAIR = 2;
    private static final int STEP_REQUEST_DEVICE_STATUS = 3;
    private static final int STEP_REQUEST_OTA = 4;

    private void operate(int step) {
        switch (step) {
            case STEP_REQUEST_DEVICE_PAIR:
                requestDevicePair();
                break;

            case STEP_REQUEST_DEVICE_STATUS:
                requestDeviceAllDps();
                break;

            case STEP_REQUEST_OTA:
                // A second start while OTA is running is ignored. Otherwise a 30-second first
                // timeout is armed, the send thread is set to BLOCK level and the subclass starts
                // the upgrade.
                if (otaStatus.get()) {
                    L.e(TAG, "already in ota ing");
                    return;
                }
                mHandler.sendEmptyMessageDelayed(307, 30 * 1000L);
                otaStatus.set(true);
                sendWorkerThread.setLevel(XRequest.Level.BLOCK);
                requestOTA();
                break;

            case STEP_GET_DEVICE_INFO:
                // The timeout is posted before the request, so even a fast reply finds it in place
                // to cancel.
                mHandler.sendEmptyMessageDelayed(121, TIME_GET_DEVICE_INFO_TIME_OUT);
                getDeviceInfo();
                break;
        }
    }

    /**
     * Records an unbind outcome and its reason for this device id in the analysis log.
     */
    void unbindResultRecord(boolean isSuccess, String reason){
        BleAnalysisLogUtil.removeEventRecord(mPairBean.devId, isSuccess, reason);
    }
}
