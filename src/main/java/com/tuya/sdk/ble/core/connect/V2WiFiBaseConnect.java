/*
 * Drives a BLE connect-and-pair handshake for one device. It connects over GATT, checks that the
 * notify and write characteristics exist, enables notifications, sends a device-info request and
 * then a pair request, and reports the outcome to every waiting ConnectCallback. Each step posts
 * an integer message to a main-looper handler, and handleMessage picks the next step or the
 * failure path, so the steps run on the main thread. Outgoing requests queue on a SendWorkerThread
 * that writes frames back through writeFrame. Incoming notifications go to a PackReceiver that
 * gets keys from getSecretKey, and mPairBean holds the device identity and keys gathered along the
 * way.
 */
package com.tuya.sdk.ble.core.connect;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.sender.IWriter;
import com.tuya.sdk.ble.core.sender.SendWorkerThread;
import com.tuya.sdk.ble.core.sender.X2Request;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.sdk.ble.core.sender.XResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CompressUtils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.calverex.smart.android.ble.api.ConfigErrorBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses handle every response code other than 0 and 1 and react to a drop after success.
 * setInfo must run before connectDevicePhy: it supplies the address, without which the connect
 * fails at once with message 200, and it registers the connection listener.
 */
@TargetApi(18)
public abstract class V2WiFiBaseConnect implements Handler.Callback, ISecretKey, IWriter {
    private static final String TAG = "tyble_V2WIFIBaseConnect";
    //入网过程按照 未开始、入网中、入网成功、入网失败顺序流转
    private static final int STATUS_PHY_IDLE = 0;
    private static final int STATUS_PHY_CONNECT_ING = 1;
    private static final int STATUS_PHY_CONNECT_SUCCESS = 2;
    private static final int STATUS_PHY_CONNECT_FAIL = 3;

    /**
     * Callbacks waiting on the current attempt. connectDevicePhy refuses duplicates, and the list
     * is emptied after each success or failure report, so each callback hears one outcome.
     */
    private final List<ConnectCallback> connectCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Uses the main looper with this class as its callback, so every step message is handled by
     * handleMessage on the main thread.
     */
    protected SafeHandler mHandler = new SafeHandler(Looper.getMainLooper(), this);

    /**
     * Millisecond timestamp refreshed when a connect starts, when the library answers the connect,
     * and on success.
     */
    long activeValue = 0;
    public interface ConnectCallback {
        void onConnectSuccess();

        void onConnectFail(String code, String msg);
    }

    /**
     * Set when the auth-key lookup reports the device already bound, just before message 114. It
     * is reset to null at the start of each lookup.
     */
    ConfigErrorBean configErrorBean = null;
    /**
     * True from connectToGatt until the library's connect response. While it is true, a disconnect
     * event does not post 208, and the connect response settles the attempt instead.
     */
    private boolean isConnecting = false;
    /**
     * Holds one of the STATUS_PHY_* values. It is atomic because library callbacks and main-thread
     * steps both read and set it.
     */
    private AtomicInteger mStatus = new AtomicInteger(STATUS_PHY_IDLE);
    PairBean mPairBean;

    /**
     * GATT Listeners
     **/
    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String address, int status) {
            saveConfigLog("onConnectStatusChanged mac " + address + " mStatus " + status + ", mStatus = " + mStatus.get() + ", this " + this);
            // A drop after success moves the state to failed and lets the subclass react.
            // Separately, unless a connect is still pending, 208 reports failure to any waiting
            // callbacks.
            if (status == 32) {
                //断开了
                if (mStatus.get() == STATUS_PHY_CONNECT_SUCCESS) {
                    mStatus.set(STATUS_PHY_CONNECT_FAIL);
                    disconnectAfterConnected();
                }
                if(!isConnecting) {
                    mHandler.sendEmptyMessage(208);
                }
            }
        }
    };


    /**
     * onResponse reports whether enabling notifications worked: 0 posts 204 to continue, anything
     * else posts 203 to fail. onNotify passes each incoming packet to the parser.
     */
    private BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            onNotificationReceived(value);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                mHandler.sendEmptyMessage(204);
            } else {
                mHandler.sendEmptyMessage(203);
            }
        }
    };


    /**
     * Only a non-null result from the parser is dispatched; a null result is dropped after logging
     * the raw bytes.
     */
    private void onNotificationReceived(byte[] value) {
        //通知有数据
        saveConfigLog("received: " + DataParser.bytesToString(value));
        Ret ret = packReceiver.parseDataReceived(value);
        if (ret != null) {
            saveConfigLog("[parsed] " + ret);
            handlerRet(ret);
        }
    }

    /**
     * Routes parsed replies by code: 0 is the device-info reply, 1 is the pair reply, and anything
     * else goes to the subclass.
     */
    private void handlerRet(Ret ret) {
        if (ret.code == 0) {
            //设备信息
            if (ret.reps.success() && ret.reps instanceof DeviceInfoRep) {
                // The device's random and auth key stored here feed getSecretKey2 and
                // getSecretKey5. They must be set before 117 triggers requestDevicePair, which
                // builds its key from them.
                DeviceInfoRep rep = (DeviceInfoRep) ret.reps;
                mPairBean.dv = rep.deviceVersion;
                mPairBean.pv = rep.protocolVersion;
                mPairBean.srand = rep.srand;
                mPairBean.authKey = rep.authKey;
                mPairBean.oldDevId = rep.devId;
                mPairBean.newAuthKey = rep.newAuthKey;
                if (mPairBean.isNoConfig()) {
                    mHandler.sendEmptyMessage(117);
                } else {
                    mHandler.sendEmptyMessage(117);
                }

            } else {
                // A failed or non-device-info reply ends the attempt through 101, which
                // disconnects and reports the failure.
                mHandler.sendEmptyMessage(101);
            }
        } else if (ret.code == 1) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_PAIR parse error " + ret);
            } else {
                // Only a PairRep is acted on. bindStatus true marks the bean paired and posts 108
                // (success); false posts 107, which disconnects and fails.
                if (ret.reps instanceof PairRep) {
                    PairRep reps = (PairRep) ret.reps;
                    if (reps.bindStatus) {
                        //绑定成功
                        L.d(TAG, "dealWithResponse:FUN_SENDER_PAIR  bind success");
                        mPairBean.isPaired = true;
                        mHandler.sendEmptyMessage(108);
                    } else {
                        //绑定失败
                        L.e(TAG, "dealWithResponse:FUN_SENDER_PAIR bind fail");
                        mHandler.sendEmptyMessage(107);
                    }
                }
            }

        } else {
            //子类实现
            handlerBusinessRet(ret);
        }
    }

    /**
     * Receives every parsed reply whose code is neither 0 nor 1.
     */
    abstract void handlerBusinessRet(Ret ret);

    /**
     * Field initializers run before this body, so sendWorkerThread already exists when it is
     * started. The parser gets this instance as its key source.
     */
    V2WiFiBaseConnect() {
        sendWorkerThread.start();
        mPairBean = new PairBean();
        packReceiver = new PackReceiver(this);
    }

    /**
     * isPaired is derived from devId: a non-empty devId marks the device as previously configured.
     * The status listener is registered for this address, and onDestroy unregisters it with the
     * address held at that time.
     */
    public void setInfo(String mac, int type, String loginKey, String devId, String uuid, String pId, String name, Map<String, Object> params) {
        mPairBean.address = mac;
        mPairBean.deviceType = type;
        mPairBean.loginKey = loginKey;
        mPairBean.devId = devId;
        mPairBean.isPaired = !TextUtils.isEmpty(mPairBean.devId);
        mPairBean.uuid = uuid;
        mPairBean.productId = pId;
        mPairBean.devName = name;
        mPairBean.params = params;
        BLEToolManager.getInstance().getTool().registerConnectStatusListener(mPairBean.address, mBleConnectStatusListener);
    }

    public void clearCallbacks() {
        connectCallbacks.clear();
    }

    /**
     * Adds the callback once, then takes one of four routes. With no address it fails with 200.
     * During a running attempt it just returns, and the callback is served when that attempt ends.
     * With a live link after success it reports success at once. Otherwise it starts a new
     * connection. Example: a second caller arriving while connecting waits in the list and gets
     * the same result as the first.
     */
    void connectDevicePhy(ConnectCallback callback) {
        saveConfigLog("connectDevicePhy() called " + this +",address = " + mPairBean.address + ",callbacks size = " + connectCallbacks.size());
        if (!connectCallbacks.contains(callback)) {
            connectCallbacks.add(callback);
        }
        if (TextUtils.isEmpty(mPairBean.address)) {
            mHandler.sendEmptyMessage(200);
            return;
        }
        //检查当前连接状态
        if (mStatus.get() == STATUS_PHY_CONNECT_ING) {
            saveConfigLog("connectDevice: already for STATUS_CONFIG_ING");
            // 连接中 直接拦截
            return;
        } else if (mStatus.get() == STATUS_PHY_CONNECT_SUCCESS && isBLEConnected()) {
            notifyConnectSuccess();
            return;
        }

        connectToGatt();
    }


    private void connectToGatt() {
        saveConfigLog("connectToGatt: ");
        mStatus.set(STATUS_PHY_CONNECT_ING);
        isConnecting = true;
        activeValue = System.currentTimeMillis();
        // Connect with 3 retries and a 10000 ms timeout; service discovery with 3 retries and a
        // 3000 ms timeout.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(10000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(3000)
                .build();
        BLEToolManager.getInstance().getTool().connect(mPairBean.address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                L.d(TAG, "connect onResponse code " + code);
                // Called on every connect response, before any request for the new link can be
                // queued by the later steps.
                sendWorkerThread.resetSn();
                activeValue = System.currentTimeMillis();
                isConnecting = false;
                // A null profile fails the attempt with 200. A non-null one goes on to the
                // characteristic check.
                if (data == null) {
                    mHandler.sendEmptyMessage(200);
                } else {
                    discoverServices(data.getServices());
                }
            }
        });
    }

    /**
     * Collects a two-bit mask over all services: value 1 for the notify characteristic, value 2
     * for the write characteristic. Only 3 proceeds. Example: only the write characteristic gives
     * 2, 2 & 3 is not 3, so 201 is posted. On success, 202 is posted 200 ms later rather than at
     * once.
     */
    private void discoverServices(List<BleGattService> services) {
        // bit 1: notify 特征, bit 2: write 特征
        int serviceStatus = 0;
        for (BleGattService service : services) {
            for (BleGattCharacter bleGattCharacter : service.getCharacters()) {
                if (bleGattCharacter.getUuid().equals(TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID)) {
                    serviceStatus = serviceStatus | 1;
                } else if (bleGattCharacter.getUuid().equals(TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID)) {
                    serviceStatus = serviceStatus | 2;
                }
            }
        }
        if ((serviceStatus & 3) == 3) {
            L.d(TAG, "initRemoteDeviceData ... send CONNECT_DISCOVER_SERVICE");
            mHandler.sendEmptyMessageDelayed(202, 200);
        } else {
            L.d(TAG, "initRemoteDeviceData ... data error.");
            mHandler.sendEmptyMessage(201);
        }
    }

    /**
     * The result arrives in mBleNotifyResponse.onResponse, which continues with 204 or fails with
     * 203.
     */
    private void notifyCharacter() {
        BLEToolManager.getInstance().getTool().notify(mPairBean.address, TuyaUUIDs.TUYA_NOTIFY_SERVICE, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID, mBleNotifyResponse);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Failures from the connect steps, device-info, pairing and auth-key lookup disconnect
        // before reporting. Codes with no case here are ignored.
        saveConfigLog("handleMessage:base msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeWhat(msg.what));
        switch (msg.what) {
            case 200: {
                //连接失败
                onConnectError(msg.what);
                break;
            }
            case 201: {
                //获取服务失败
                onConnectError(msg.what);
                break;
            }
            case 202: {
                //开始接收数据
                notifyCharacter();
                break;
            }
            case 203: {
                //通知开启失败
                onConnectError(msg.what);
                break;
            }
            case 204: {
                //通知开启成功，获取设备信息
                getDeviceInfo();
                break;
            }
            case 117: {
                //获取设备信息成功，进行配网
                requestDevicePair();
                break;
            }
            case 101:
            case 107:
            case 110:
            case 114:
            case 207: {
                onConnectError(msg.what);
                break;
            }

            case 108: {
                notifyConnectSuccess();
                break;
            }

            // 208 comes from the connection listener after the link dropped, so callbacks are told
            // without another disconnect call.
            case 208: {
                notifyConnectError(msg.what);
                break;
            }

        }
        // Returning false leaves the message unmarked as handled under the Handler.Callback
        // contract.
        return false;
    }

    /**
     * Copies the list, notifies each callback, then empties it, all under the same lock as
     * notifyConnectError. The two reports therefore do not interleave over the list.
     */
    private void notifyConnectSuccess() {
        saveConfigLog("notifyConnectSuccess , connectCallbacks size = " + connectCallbacks.size());
        activeValue = System.currentTimeMillis();
        mStatus.set(STATUS_PHY_CONNECT_SUCCESS);
        synchronized (connectCallbacks) {
            List<ConnectCallback> callbacks = new ArrayList<>(connectCallbacks);
            for (ConnectCallback callback : callbacks) {
                callback.onConnectSuccess();
            }
            callbacks.clear();
            connectCallbacks.clear();
        }
    }

    /**
     * Disconnects first, then reports.
     */
    private void onConnectError(int code) {
        L.d(TAG, "onConnectError() called with: code = [" + code + "], disconnect address = " + mPairBean.address);
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        notifyConnectError(code);
    }

    /**
     * GattCode turns the internal code into the error code and message strings passed to each
     * callback.
     */
    private void notifyConnectError(int code) {
        saveConfigLog("notifyConnectError() called with: code = [" + code + "], msg = [" + GattCode.getCodeWhat(code) + "], disconnect address = " + mPairBean.address);
        mStatus.set(STATUS_PHY_CONNECT_FAIL);
        synchronized (connectCallbacks) {
            List<ConnectCallback> callbacks = new ArrayList<>(connectCallbacks);
            for (ConnectCallback callback : callbacks) {
                callback.onConnectFail(GattCode.getCodeErrorCode(code), GattCode.getCodeMsg(code));
            }
            callbacks.clear();
            connectCallbacks.clear();
        }
    }

    /**
     * True only when the library reports status 2 for the address.
     */
    boolean isBLEConnected() {
        int connectStatus = BLEToolManager.getInstance().getTool().getConnectStatus(mPairBean.address);
        return connectStatus == 2;
    }

    /**
     * Only queries and logs the link state; nothing changes.
     */
    @Override
    public void checkStateLock() {
        boolean connected = isBLEConnected();
        L.d(TAG, "checkStateLock: isConnected = " + connected);
    }

    /**
     * Called by the sender thread. Returns false without writing when the address or a UUID is
     * missing or the link is down; otherwise it returns true right away. The real write result
     * reaches the sender later through deliverFrameResult.
     */
    @Override
    public boolean writeFrame(UUID service, UUID character, byte[] frame) {
        if (TextUtils.isEmpty(mPairBean.address) || service == null || character == null) {
            return false;
        }
        if (!isBLEConnected()) {
            return false;
        }
        BLEToolManager.getInstance().getTool().write(mPairBean.address, service, character, frame, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                saveConfigLog("writeFrame frame =[" + DataParser.bytesToString(frame) + "] response code = " + code);
                sendWorkerThread.deliverFrameResult(code == 0);
            }
        });
        return true;
    }

    /**
     * Same checks and return values as writeFrame, but uses the library's write-without-response
     * call. Completion still goes through deliverFrameResult.
     */
    @Override
    public boolean writeFrameNoResponse(UUID service, UUID character, byte[] frame) {
        L.v(TAG, "writeFrame frame =[" + DataParser.bytesToString(frame) + "],character = " + character);
        if (TextUtils.isEmpty(mPairBean.address) || service == null || character == null) {
            return false;
        }

        if (!isBLEConnected()) {
            return false;
        }
        BLEToolManager.getInstance().getTool().writeNoRsp(mPairBean.address, service, character, frame, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.i(TAG, "onResponse: code = " + code);
                sendWorkerThread.deliverFrameResult(code == 0);
            }
        });
        return true;
    }


    /**
     * Writes to the local log and also stores the line in the per-address config log.
     */
    void saveConfigLog(String log) {
        L.i(TAG, "Log[" + log + "]");
        BusinessLog.mInstance.saveConfigLog(mPairBean.address, log);
    }

    /**
     * Picks a key by security flag 1 to 5. Any other flag yields null, while a known flag whose
     * inputs are missing yields an empty array.
     */
    @Override
    public byte[] getSecretKey(int code) {
        switch (code) {
            case 1: return getSecretKey1();
            case 2: return getSecretKey2();
            case 3: return getSecretKey3();
            case 4: return getSecretKey4();
            case 5: return getSecretKey5();
        }
        return null;
    }

    /**
     * The server-issued key decoded from hex; an empty array when none is stored.
     */
    private byte[] getSecretKey1() {
        saveConfigLog("getSecretKey1() called");
        if (!TextUtils.isEmpty(mPairBean.serverAuthKey)) {
            return TByteUtil.hexStringToBytes(mPairBean.serverAuthKey);
        }
        return new byte[0];
    }

    /**
     * Needs the device random and auth key from the device-info reply. The base is derived from
     * the device's auth-key string when newAuthKey is false, or is the server key when it is true.
     * The device random is appended to the base and the result passed through getSecurityKey.
     */
    private byte[] getSecretKey2() {
        saveConfigLog("getSecretKey2() called");
        if (mPairBean.srand == null || mPairBean.authKey == null) {
            return new byte[0];
        }
        byte[] real;
        if (!mPairBean.newAuthKey) {
            real = TuyaDataPacket.getSecurityKey(mPairBean.authKey.getBytes());
        } else {
            real = getSecretKey1();
        }
        return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(real, mPairBean.srand));
    }

    /**
     * Flag 3 has no key material here and always yields an empty array.
     */
    private byte[] getSecretKey3() {
        saveConfigLog("[secretKey]getSecretKey3");
        return new byte[0];
    }

    /**
     * Derived from loginKey alone. It encrypts the device-info request of an already configured
     * device.
     */
    private byte[] getSecretKey4() {
        saveConfigLog("[secretKey]getSecretKey4");
        if (TextUtils.isEmpty(mPairBean.loginKey)) {
            return new byte[0];
        }
        return TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(mPairBean.loginKey));
    }

    /**
     * Combines loginKey with the device random, so it is only usable after the device-info reply
     * set srand. It encrypts the pair request of a configured device.
     */
    byte[] getSecretKey5() {
        saveConfigLog("[secretKey]getSecretKey5");
        if (TextUtils.isEmpty(mPairBean.loginKey) || mPairBean.srand == null) {
            return new byte[0];
        }
        return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(TByteUtil.stringToByte(mPairBean.loginKey), mPairBean.srand));
    }

    /**
     * An unconfigured device first fetches an auth key by uuid from the server, then sends
     * device-info under flag 1 with the server random as IV. A configured device sends it at once
     * under flag 4 with no IV.
     */
    private void getDeviceInfo() {

        if (mPairBean.isNoConfig()) {
            // 未配网 先入网信息
            //进行鉴权
            configErrorBean = null;
            mBusiness.getAuthKeyByUUID(mPairBean.uuid, new Business.ResultListener<AuthKeyBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AuthKeyBean s, String s2) {
                    saveConfigLog("[getAuthKey]onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                    mPairBean.serverAuthKey = "";
                    mHandler.sendEmptyMessage(110);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AuthKeyBean s, String s2) {
                    saveConfigLog("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + s + "], s2 = [" + s2 + "]");
                    // A reply arriving after the attempt ended or was stopped is dropped.
                    if (mStatus.get() != STATUS_PHY_CONNECT_ING) {
                        return;
                    }
                    if (TextUtils.equals(s.getErrorCode(), "DEVICE_ALREADY_BIND")) {
                        //已经被绑定了
                        configErrorBean = new ConfigErrorBean();
                        configErrorBean.devId = s.getDevId();
                        configErrorBean.errorCode = s.getErrorCode();
                        configErrorBean.errorMsg = s.getErrorMsg();
                        configErrorBean.iconUrl = s.getIconUrl();
                        configErrorBean.name = s.getName();
                        mHandler.sendEmptyMessage(114);

                    } else {
                        // The server key must be stored before getSecretKey1 reads it for this
                        // request.
                        mPairBean.serverAuthKey = s.encryptedAuthKey;
                        sendDeviceInfo(getSecretKey1(), TByteUtil.hexStringToBytes(s.random), 1);
                    }
                }
            });
        } else {
            //有部分信息，走简配流程
            sendDeviceInfo(getSecretKey4(), null, 4);
        }
    }

    /**
     * Request code 0 with an empty payload. Its answer comes back as a notification with code 0
     * and is handled in handlerRet; the XResponse here only logs.
     */
    private void sendDeviceInfo(byte[] key, byte[] iv, int securityFlags) {
        addXRequest(new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey(key)
                .setIv(iv)
                .setSecurityFlag(securityFlags)
                .setXResponse(new XResponse() {

                    @Override
                    public void onError(Exception error) {
                        L.e(TAG, "onError: " + error.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder()
        );
    }

    private void requestDevicePair() {
        byte[] uuidBytes;
        // Payload is uuid bytes, then loginKey, then devId. A 20-character uuid is compressed and
        // padded with 0xff up to 16 bytes; for example, 12 compressed bytes get 4 pad bytes. Other
        // lengths are converted directly.
        if (mPairBean.uuid.length() == 20) {
            //压缩处理
            byte[] ori = CompressUtils.compress(mPairBean.uuid);
            int len = 16 - ori.length;
            if (len > 0) {
                byte[] extra = new byte[len];
                Arrays.fill(extra, (byte) 0xff);
                uuidBytes = ByteUtil.mergeBytes(ori, extra);
            } else {
                uuidBytes = ori;
            }
        } else {
            uuidBytes = TByteUtil.stringToByte(mPairBean.uuid);
        }
        byte[] loginKey, devId;
        // 未配网时没有loginKey和devId
        if (mPairBean.isNoConfig()) {
            // For a 16-byte uuid this gives 16 + 6 + 22 = 44 payload bytes.
            loginKey = new byte[6];
            devId = new byte[22];
            Arrays.fill(loginKey, (byte) 0);
            Arrays.fill(devId, (byte) 0);
        } else {
            loginKey = TByteUtil.stringToByte(mPairBean.loginKey);
            devId = TByteUtil.stringToByte(mPairBean.devId);
        }

        List<byte[]> list = new ArrayList<>();
        list.add(uuidBytes);
        list.add(loginKey);
        list.add(devId);
        byte[] input = ByteUtil.mergeByteList(list);
        // If merging yields null, no pair request is sent and no message is posted.
        if (input == null)
            return;
        // Unconfigured devices use flag 2 with the key from the device random and auth key;
        // configured ones use flag 5 with the login-key-based key. The answer arrives as code 1 in
        // handlerRet.
        addXRequest(mPairBean.isNoConfig() ? new X2Request.Builder()
                .setAck_sn(0)
                .setCode(1)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey2())
                .setSecurityFlag(2)
                .setXResponse(new XResponse() {

                    @Override
                    public void onError(Exception error) {
                        L.e(TAG, "onError: " + error.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder() : new X2Request.Builder()
                .setAck_sn(0)
                .setCode(1)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {

                    @Override
                    public void onError(Exception error) {
                        L.e(TAG, "onError: " + error.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }


    /**
     * 停止配网
     */
    void stopConfig() {
        // Setting failed first makes a late auth-key reply be dropped. Clearing the handler drops
        // pending steps such as a delayed 202. Waiting callbacks are not told.
        mStatus.set(STATUS_PHY_CONNECT_FAIL);
        mHandler.removeCallbacksAndMessages(null);
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
    }

    /**
     * Does what stopConfig does and also unregisters the listener added in setInfo, so later link
     * changes no longer reach this instance.
     */
    void onDestroy() {
        mStatus.set(STATUS_PHY_CONNECT_FAIL);
        mHandler.removeCallbacksAndMessages(null);
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        BLEToolManager.getInstance().getTool().unregisterConnectStatusListener(mPairBean.address, mBleConnectStatusListener);
    }

    /**
     * 连接成功后蓝牙断开时回调
     */
    abstract void disconnectAfterConnected();


    /**
     * Server client used for the auth-key lookup by uuid.
     */
    BLEBusiness mBusiness = new BLEBusiness();
    /**
     * Writes queued request frames through this instance's IWriter methods; started in the
     * constructor.
     */
    private SendWorkerThread sendWorkerThread = new SendWorkerThread(this);

    /**
     * Parses notification bytes into Ret objects, using getSecretKey for decryption keys.
     */
    private PackReceiver packReceiver;

    void addXRequest(XRequest request) {
        // A request without a service UUID defaults to the write service and write characteristic.
        // One that names its own service keeps its characteristic.
        if(request.getServiceUuid() == null){
            request.setServiceUuid(TuyaUUIDs.TUYA_WRITE_SERVICE);
            request.setCharacterUuid(TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID);
        }
        sendWorkerThread.addRequest(request);
    }
}
