/*
 * Provisions a device's Wi-Fi over Bluetooth LE and then waits for the cloud to report that
 * device. setInfo stores the device identity. connectOrRegisterDevice reads ssid, password and
 * token from the params map, connects over GATT, checks the characteristics and enables
 * notifications. An E0 exchange derives a session key, and an E1 command then sends the Wi-Fi
 * credentials encrypted with that key. A one-zero-byte reply drops the link and starts token
 * polling until an online device is found. mStatus, mHandler and listenerList are shared by every
 * callback; notifyError and notifySuccess both set the status idle and clear all pending handler
 * tasks, including the 80-second timeout.
 */
package com.tuya.sdk.ble.core.connect;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.ble.core.analysis.BleWifiStatHelper;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.event.ConfigEventSender;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.tuya.sdk.ble.core.utils.AESUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.SessionUtils;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * V1WIFI配网协议设置配网
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class V1WiFiBleConfigController implements IConnectController {

    /**
     * Receives onError or onConfigSuccess at the end of a run; copy-on-write lets listeners
     * register while a notification loop is running.
     */
    private final List<OnBleConfigListener> listenerList = new CopyOnWriteArrayList<>();
    private PairBean mPairBean;
    private static final String TAG = "tyble_WifiV1Controller";
    /**
     * Overall deadline in milliseconds, posted when the GATT connect starts; when it fires, the
     * run fails with code "106" unless notifyError or notifySuccess has already cleared the
     * handler.
     */
    private static final long MAX_TIME_OUT = 80000;
    private static final int STATUS_CONFIG_IDLE = 0;
    private static final int STATUS_CONFIG_CONNECT_ING = 1;

    /**
     * Encrypts the E0 request and decrypts the E0 reply, and is appended to the XOR result when
     * the session key is derived.
     */
    private static byte[] defaultKey = new byte[]{};
    /**
     * 16-byte session key, null until an E0 reply has been parsed; sendSsid and the E1 reply
     * decryption both depend on it.
     */
    private byte[] realKey;
    /**
     * Six bytes sent encrypted in E0 and XORed with the device's decrypted E0 reply.
     */
    private static byte[] app_Random = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06};

    /**
     * Token, SSID and password are set together by connectOrRegisterDevice and read by sendSsid;
     * the token also keys the statistics and the cloud polling.
     */
    private String mToken = "";

    private String mSsid = "";

    private String mPwd = "";
    /**
     * Bytes still expected for the notification packet being assembled; while positive, each
     * further notification is appended to queue.
     */
    private int remindLength = 0;
    /**
     * Notification fragments of one incoming packet, merged and parsed once remindLength reaches
     * zero or below.
     */
    private List<byte[]> queue = new ArrayList<>();
    /**
     * Remaining write chunks of the current outgoing frame; each successful write removes and
     * sends the next one.
     */
    private List<byte[]> list;
    private AtomicInteger mStatus = new AtomicInteger(STATUS_CONFIG_IDLE);
    /**
     * Failure code given to the statistics helper: 100 cancel, 101 connect or missing service, 102
     * characteristics, 103 notify, 106 timeout, 107 bad E1 reply, 108 expired token. A write
     * failure leaves it unchanged.
     */
    private String wifiErrorCode = "";
    /**
     * Time in milliseconds of the last connect, acknowledgement or success step, returned by
     * activeValue().
     */
    private long activeValue = 0L;
    /**
     * Every delayed step runs on the main looper, so the timeout, sends and polling callbacks
     * never run concurrently with each other.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Service and characteristic identifiers checked after connect and used for every write and
     * for the notification subscription.
     */
    private UUID SERVER_UUID = UUID.fromString("");
    private UUID WRITE_UUID = UUID.fromString("");
    private UUID NOTIFY_UUID = UUID.fromString("");
    private BLEBusiness mBLEBusiness;
    /**
     * The first cloud poll waits 4 s after the device acknowledges the credentials; later polls
     * wait 2 s.
     */
    private static final long FIRST_CHECK_DELAY = 4000;
    private static final long CHECK_DELAY = 2000;
    private long configStartTime = 0;

    /**
     * A single shared instance, so it can be reposted after each poll and removed by
     * removeCallbacksAndMessages.
     */
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkResult();
        }
    };

    public V1WiFiBleConfigController() {
        mBLEBusiness = new BLEBusiness();
        mPairBean = new PairBean();
    }


    @Override
    public void setInfo(boolean isActiveToRequestWifi, boolean hasWifi, String bleMac, int bleDeviceType,
                        String loginKey, String devId, String uuid, String productId, String devName,
                        Map<String, Object> params) {
        // isPaired is true exactly when a non-empty devId is supplied.
        mPairBean.address = bleMac;
        mPairBean.deviceType = bleDeviceType;
        mPairBean.loginKey = loginKey;
        mPairBean.devId = devId;
        mPairBean.isPaired = !TextUtils.isEmpty(mPairBean.devId);
        mPairBean.uuid = uuid;
        mPairBean.productId = productId;
        mPairBean.devName = devName;
        mPairBean.params = params;
    }


    @Override
    public void connectOrRegisterDevice() {
        L.d(TAG, "connectDevice() called " + this + ",address = " + mPairBean.address);
        // A second call while a run is active is ignored, so only one timeout and one connection
        // exist per controller.
        if (mStatus.get() == STATUS_CONFIG_CONNECT_ING) {
            L.e(TAG, "connectDevice: already for STATUS_CONFIG_ING");
            return;
        }
        String ssid = "", pwd = "", token = "", mac = "";
        // With no params map, ssid and token stay empty and the run fails with "param error".
        if (mPairBean.params != null) {
            ssid = (String) mPairBean.params.get("ssid");
            pwd = (String) mPairBean.params.get("password");
            token = (String) mPairBean.params.get("token");
            mac = (String) mPairBean.params.get("mac");
        }
        // SSID and token are required; a missing password is sent as an empty string.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(token)) {
            notifyError("param error");
            return;
        }
        if (pwd == null) {
            pwd = "";
        }
        mToken = token;
        mSsid = ssid;
        mPwd = pwd;
        // With no address nothing is started, the status stays idle and no listener is called.
        if (TextUtils.isEmpty(mPairBean.address)) {
            L.e(TAG, "checkAddress: address is null,");
        } else {
            connectToGatt();
        }
    }

    private void connectToGatt() {
        // Status is set before any callback can arrive, so isTaskOver treats later replies as
        // belonging to this run.
        mStatus.set(STATUS_CONFIG_CONNECT_ING);
        wifiErrorCode = "";
        configStartTime = System.currentTimeMillis();
        activeValue = System.currentTimeMillis();
        BleWifiStatHelper.INSTANCE.startBleWifiConfigRecord(mToken, false);
        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("token");
        BleWifiStatHelper.INSTANCE.onConfigStatEventStart(mToken, false);
        // Three connect retries at 10 s each, and three service-discovery retries at 3 s each.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(10000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(3000)
                .build();
        // Registered once per run; removeCallbacksAndMessages(null) in notifyError or
        // notifySuccess is the only place it is cancelled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wifiErrorCode = "106";
                notifyError("time out");
            }
        }, MAX_TIME_OUT);
        BLEToolManager.getInstance().getTool().connect(mPairBean.address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                activeValue = System.currentTimeMillis();
                // Code 0 means connected with a discovered profile; any other code fails with 101.
                if (code == 0) {
                    BleGattService service = profile.getService(SERVER_UUID);
                    if (service == null) {
                        wifiErrorCode = "101";
                        notifyError("pro file is null");
                        return;
                    }
                    boolean hasWrite = false, hasNotify = false;
                    // Scans the service for both the write and notify characteristics; missing
                    // either one fails with 102.
                    for (BleGattCharacter character : service.getCharacters()) {
                        if (character.getUuid().equals(WRITE_UUID)) {
                            hasWrite = true;
                        } else if (character.getUuid().equals(NOTIFY_UUID)) {
                            hasNotify = true;
                        }
                    }
                    if (hasWrite && hasNotify) {
                        notifyL();
                    } else {
                        wifiErrorCode = "102";
                        notifyError("character error");
                    }
                } else {
                    wifiErrorCode = "101";
                    notifyError("connect error");
                }
            }
        });
    }

    /**
     * After notifications are enabled, waits 2 s before sending the E0 key request.
     */
    private void connectDeviceSuccess() {
        //连接成功,发送数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendConfigData();
            }
        }, 2000);
    }

    /**
     * Result is always 6 bytes, but the loop runs over the first array's length, so that array
     * must be at most 6 bytes and the second at least as long. Example: 0x0A ^ 0x01 gives 0x0B.
     */
    private byte[] getXor(byte[] bytes, byte[] bytes2) {
        byte[] byteResult = new byte[6];
        for (int i = 0, len = bytes.length; i < len; i++) {
            byteResult[i] = (byte) (bytes[i] ^ bytes2[i]);
        }
        return byteResult;
    }

    private void notifyError(String msg) {
        L.e(TAG, "notifyError: msg = " + msg);
        // Status goes idle first, so cloud callbacks still in flight see isTaskOver and stop.
        mStatus.set(STATUS_CONFIG_IDLE);
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        // Clears the timeout, pending sends and any queued checkRunnable in one call.
        mHandler.removeCallbacksAndMessages(null);
        BleWifiStatHelper.INSTANCE.endBleWifiConfigRecord(false, wifiErrorCode);
        BleWifiStatHelper.INSTANCE.onConfigStatEventFailure(mToken, wifiErrorCode, false);
        synchronized (listenerList) {
            List<OnBleConfigListener> copyConfigListeners = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : copyConfigListeners) {
                // Every listener gets the error code "-1"; the message passed in tells the cause.
                listener.onError(mPairBean.devId, mPairBean.uuid, mPairBean.devName, mPairBean.isForce, String.valueOf(-1), msg, null);
            }
            copyConfigListeners.clear();
        }
    }

    @Override
    public void stopConfig() {
        // Cancelling goes through the normal failure path with code "100".
        wifiErrorCode = "100";
        notifyError("cancel config");
    }

    private void notifySuccess(DeviceBean bean) {
        activeValue = System.currentTimeMillis();
        mStatus.set(STATUS_CONFIG_IDLE);
        mHandler.removeCallbacksAndMessages(null);
        BleWifiStatHelper.INSTANCE.endBleWifiConfigRecord(true, "");
        // The cast applies to the millisecond difference before the integer division, so 12,345 ms
        // reports 12 seconds.
        int duration = (int) (System.currentTimeMillis() - configStartTime) / 1000;
        BleWifiStatHelper.INSTANCE.onConfigStatEventSuccess(mToken, duration, false);
        synchronized (listenerList) {
            List<OnBleConfigListener> copyConfigListeners = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : copyConfigListeners) {
                listener.onConfigSuccess(mPairBean.uuid, bean);
            }
            copyConfigListeners.clear();
        }
    }

    private void notifyL() {
        // Subscribes to the notify characteristic; a successful subscription leads to the E0
        // request, and a failure ends the run with 103.
        BLEToolManager.getInstance().getTool().notify(mPairBean.address, SERVER_UUID, NOTIFY_UUID, new BleNotifyResponse() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    connectDeviceSuccess();
                } else {
                    wifiErrorCode = "103";
                    notifyError(" notify error");
                }
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                L.d(TAG, "onNotify() called with: value = [" + DataParser.bytesToString(value) + "]");
                // A packet longer than 5 bytes carries a header: byte 3 is the command and bytes 4
                // and 5 hold the length.
                if (value.length > 5) {
                    int cmd = value[3] & 0xff;
                    if (cmd == 0xE0) {//密钥
                        // Addition binds before OR. With value[4] = 0x00 and value[5] = 0x10 this
                        // gives 1 + 16 = 17, one byte more than parase reads.
                        int length = 1 + (value[5] & 0x00ff) | (value[4] & 0xff00);
                        byte[] data = value;
                        data = ByteUtils.subByte(data, 6, length);
                        // A positive remainder means later notifications continue this packet.
                        remindLength = length - data.length;

                        // A new E0 or E1 header discards any half-assembled packet.
                        queue.clear();
                        queue.add(value);
                    } else if (cmd == 0xE1) {
                        int length = 1 + (value[5] & 0x00ff) | (value[4] & 0xff00);
                        byte[] data = value;
                        data = ByteUtils.subByte(data, 6, length);
                        //判断取几位
                        remindLength = length - data.length;

                        queue.clear();
                        queue.add(value);
                    } else if (remindLength > 0) {
                        queue.add(value);
                        remindLength -= value.length;
                    }
                } else if (remindLength > 0) {
                    queue.add(value);
                    remindLength -= value.length;
                }
                // Subtracting whole fragment lengths can push the count below zero, so any value
                // of zero or less completes the packet and the counter is reset.
                if (remindLength <= 0) {
                    //完成的数据包
                    if (queue.size() > 0) {
                        byte[] result = ByteUtils.mergeByteList(queue);
                        queue.clear();
                        parase(result);
                        remindLength = 0;
                    }
                }
            }
        });
    }

    private void parase(byte[] bytes) {
        // Packets shorter than 5 bytes are ignored, as are commands other than E0 and E1.
        if (bytes.length < 5) {
            return;
        }
        int cmd = bytes[3] & 0xff;
        if (cmd == 0xE0) {
            // E0 返回密钥
            int length = (bytes[5] & 0x00ff) | (bytes[4] & 0xff00);
            byte[] data = bytes;
            data = ByteUtils.subByte(data, 6, length);
            // The key derivation runs in order: decrypt with defaultKey, XOR with app_Random,
            // append defaultKey, derive the 16-byte realKey.
            data = AESUtil.decrypt(data, defaultKey);
            data = getXor(data, app_Random);
            realKey = new byte[16];
            SessionUtils.ty_make_session_key(ByteUtils.mergeBytes(data, defaultKey), realKey);

            // Credentials are sent 1 s after the key is derived, so realKey is set before sendSsid
            // uses it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSsid();
                }
            }, 1000);
        } else if (cmd == 0xE1) {//返回用户信息
            int length = (bytes[5] & 0x00ff) | (bytes[4] & 0xff00);
            byte[] data = bytes;
            data = ByteUtils.subByte(data, 6, length);
            data = AESUtil.decrypt(data, realKey);
            L.e(TAG, "parase 0xE1 onNotify: data = " + ByteUtils.parse(data));
            // Only the single byte 0 counts as acceptance; any other reply fails with 107.
            if (Arrays.equals(data, new byte[]{0})) {
                sendConfigSuccess();
            } else {
                wifiErrorCode = "107";
                notifyError("parse not right");
            }
        }
    }

    /**
     * The BLE link is dropped while mStatus stays connecting, so polling continues; only the 80 s
     * timeout or a poll result can end the run.
     */
    private void sendConfigSuccess() {
        activeValue = System.currentTimeMillis();
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        mHandler.postDelayed(checkRunnable, FIRST_CHECK_DELAY);
    }


    /**
     * Builds the E0 frame: version 0x00, command 0xE0, two-byte length, payload (app_Random
     * encrypted with defaultKey), then one checksum byte.
     */
    private void sendConfigData() {

        byte[] protocolVersion = new byte[]{0x00};
        byte[] command = new byte[]{(byte) 0xE0};

        List<byte[]> listTemp = new ArrayList<>();
        listTemp.add(new byte[]{});
        listTemp.add(protocolVersion);
        listTemp.add(command);

        byte[] data = AESUtil.encrypt(app_Random, defaultKey);
        byte[] length = ByteUtils.intToByte2(data.length);
        listTemp.add(length);
        listTemp.add(data);
        byte[] commandSum = ByteUtils.mergeByteList(listTemp);

        // The checksum is the sum of the unsigned frame bytes modulo 256. Example: a total of 300
        // gives 44, or 0x2C.
        int sum = 0;
        for (byte b : commandSum) {
            sum += b & 0xff;
        }
        int lastSum = sum % 256;
        byte[] lastSumByte = new byte[]{(byte) (lastSum)};
        byte[] cmd = ByteUtils.mergeBytes(commandSum, lastSumByte);

        L.d(TAG, "config: cmd = " + ByteUtils.parse(cmd));
        sendData(cmd);
    }

    /**
     * Builds the E1 frame in the same layout; the payload is the JSON of ssid, passwd and token,
     * encrypted with realKey, so E0 must have finished first.
     */
    private void sendSsid() {
        byte[] protocolVersion = new byte[]{0x00};
        byte[] command = new byte[]{(byte) 0xE1};
        List<byte[]> listTemp = new ArrayList<>();
        listTemp.add(new byte[]{});
        listTemp.add(protocolVersion);
        listTemp.add(command);
        Map map = new HashMap<>();
        map.put("ssid", mSsid);
        map.put("passwd", mPwd);
        map.put("token", mToken);
        JSONObject json = new JSONObject(map);
        String params = json.toString();
        byte[] data = ByteUtils.stringToByte(params);
        data = AESUtil.encrypt(data, realKey);
        byte[] length = ByteUtils.intToByte2(data.length);
        listTemp.add(length);
        listTemp.add(data);
        byte[] commandSum = ByteUtils.mergeByteList(listTemp);

        int sum = 0;
        for (byte b : commandSum) {
            sum += b & 0xff;
        }
        int lastSum = sum % 256;
        byte[] lastSumByte = new byte[]{(byte) (lastSum)};
        byte[] cmd = ByteUtils.mergeBytes(commandSum, lastSumByte);
        sendData(cmd);
    }

    /**
     * Frames longer than 20 bytes are split into 20-byte pieces and written one at a time; shorter
     * frames are written directly.
     */
    private void sendData(byte[] cmd) {
        if (cmd.length > 20) {
            byte[][] listCmd = ByteUtils.splitByteByLength(cmd, 20);
            list = new ArrayList<byte[]>(Arrays.asList(listCmd));
            forWhite();
        } else {
            sendPeData(cmd);
        }
    }

    /**
     * Sends the next queued chunk; an empty or null list ends the chain. It is also called after
     * single writes, where it does nothing if no chunks remain.
     */
    private void forWhite() {
        if (null != list && list.size() > 0) {
            byte[] write = list.remove(0);
            sendPeData(write);
        }
    }

    /**
     * Each write's success callback triggers the next chunk, so writes never overlap; any failed
     * write ends the run.
     */
    private void sendPeData(final byte[] write) {
        L.d(TAG, "sendPeData: write = " + DataParser.bytesToString(write));
        BLEToolManager.getInstance().getTool().write(mPairBean.address, SERVER_UUID, WRITE_UUID, write, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.d(TAG, "onResponse: code = " + code);
                if (code == 0) {
                    forWhite();
                } else {
                    notifyError("send per data Error " + ByteUtils.parse(write));
                }
            }
        });
    }

    private void checkResult() {
        L.i(TAG, "checkResult: ");
        String checkToken = "";
        // Tokens of 10 or more characters are cut to indices 2 to 9. For example, "AB12345678xyz"
        // polls with "12345678"; shorter tokens are sent whole.
        if (mToken.length() >= 10) {
            checkToken = mToken.substring(2, 10);
        } else {
            checkToken = mToken;
        }
        mBLEBusiness.getDevsByToken2(checkToken, new Business.ResultListener<ConfigDevResp>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ConfigDevResp configResp, String apiName) {

                if (isTaskOver()) {
                    return;
                }
                BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("token_failure");
                // Only the EXPIRE error code ends the run, with 108; any other failure polls again
                // after 2 s.
                if (!TextUtils.equals(bizResponse.getErrorCode(), "EXPIRE")) {
                    mHandler.postDelayed(checkRunnable, CHECK_DELAY);
                } else {
                    wifiErrorCode = "108";
                    notifyError("token check error msg = " + bizResponse.getErrorMsg() + ", code = " + bizResponse.getErrorCode());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ConfigDevResp configResp, String apiName) {

                if (isTaskOver()) {
                    return;
                }
                List<GwDevResp> respList = configResp.getSuccessDevices();
                if (respList == null) {
                    respList = new ArrayList<>();
                }
                L.i(TAG, "onCheckResult  size = " + respList.size());
                // Only the first returned device is checked; until it is online, polling repeats
                // every 2 s.
                if (respList.size() > 0) {
                    GwDevResp gwDevResp = respList.get(0);
                    if (gwDevResp.isOnline) {
                        requestDeviceInfoFromServer(gwDevResp.getId());
                    } else {
                        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("online");
                        mHandler.postDelayed(checkRunnable, CHECK_DELAY);
                    }
                } else {
                    mHandler.postDelayed(checkRunnable, CHECK_DELAY);
                }

            }
        });
    }

    /**
     * Idle means the run already finished or was cancelled, so late server replies are dropped.
     */
    private boolean isTaskOver() {
        return mStatus.get() == STATUS_CONFIG_IDLE;
    }

    private void requestDeviceInfoFromServer(String gwId) {
        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("update_device");
        ModuleBusiness.INSTANCE.queryDev(gwId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                if (isTaskOver()) {
                    return;
                }
                // The server's id and name replace the stored ones, so getDeviceId and getTag
                // return them after success.
                mPairBean.devId = result.getDevId();
                mPairBean.devName = result.getName();
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), mPairBean.devId);
                notifySuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (isTaskOver()) {
                    return;
                }
                BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("update_device_failure");
                // A failed detail query returns to token polling rather than ending the run.
                mHandler.postDelayed(checkRunnable, CHECK_DELAY);
            }
        });
    }

    @Override
    public boolean isInConfig() {
        // True from the GATT connect until notifyError or notifySuccess, including the polling
        // phase after the BLE link is closed.
        return mStatus.get() == STATUS_CONFIG_CONNECT_ING;
    }

    @Override
    public long activeValue() {
        return activeValue;
    }

    @Override
    public String getTag() {
        return mPairBean.devName;
    }

    @Override
    public void registerBleConfigListener(OnBleConfigListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    @Override
    public void registerOnBLENotifyListener(OnBleNotifyListener listener) {

    }

    @Override
    public String getDeviceId() {
        return mPairBean.devId;
    }

    @Override
    public int getDeviceType() {
        return mPairBean.deviceType;
    }

    @Override
    public boolean isPaired() {
        // Always false, whatever devId was given to setInfo.
        return false;
    }

    @Override
    public void startDataChannel(DataChannelListener channelListener) {
        // Data channels are refused at once with code -1.
        channelListener.onFail(-1, "not support");
    }

    @Override
    public void stopDataChannel() {

    }

    @Override
    public void unregisterOnBLENotifyListener(OnBleNotifyListener listener) {

    }

    @Override
    public void uploadCache() {

    }

    @Override
    public void disconnectDevice() {
        // Closes only the BLE link; it does not change mStatus or cancel the timeout or polling.
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
    }

    @Override
    public int requestRssi(final BleRssiListener listener) {
        // The RSSI arrives asynchronously through the listener, and the method returns 0 at once.
        BLEToolManager.getInstance().getTool().readRssi(mPairBean.address, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer rssi) {
                if (listener != null)
                    listener.onResult(code == 0, rssi);
            }
        });
        return 0;
    }

    @Override
    public BLEDpResponseBean getAllDpBLEDpResponseBean() {
        return new BLEDpResponseBean();
    }

    @Override
    public void deviceFirmwareUpgrade(String authKey, int type, String url, OnBleUpgradeListener listener) {
        // Firmware upgrade is refused at once through the listener.
        listener.onFail("error", "not support");
    }

    @Override
    public void unbindDevice(IResultCallback callback) {
        // Unbinding reuses resetFactory, so it fails with the same "not support" error.
        resetFactory(callback);
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        callback.onError("error", "not support");
    }

    @Override
    public void sendDps(String entity, String data, IResultCallback callback) {
        // DP commands are refused at once through the callback.
        callback.onError("error", "not support");
    }


}
