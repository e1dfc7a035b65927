/*
 * Resets BLE devices that the server reports as not ready to bind, and checks whether beacons are
 * already bound. The check methods skip devices already in beanHashMap, ask BLEBusiness for the
 * bind status, and pass devices that are not ready to mThread. resetDevice connects to mThread's
 * current device and then blocks on mSemaphore while a chain of main-looper messages runs. Service
 * discovery fills the write and notify UUIDs, MSG_NOTIFY enables notifications, and
 * MSG_RESET_DEVICE sends either a plain reset write or an unbind command protected by an auth key.
 * The write acknowledgement posts MSG_TASK_SUCCESS or MSG_TASK_ERROR, whose handlers drop the map
 * entry, release the semaphore and disconnect.
 */
package com.tuya.sdk.ble.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.UnbindForceRep;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.Packer;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.UnbindReceiver;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.FenriRaNetWork;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public enum ResetDeviceManager implements Handler.Callback {
    INSTANCE ;

    public static final String TAG = "ResetDeviceManager";

    /**
     * Source of the current device's address, UUID, type and map key for every BLE step below. It
     * is created and started in the constructor.
     */
    public UnbindDeviceThread mThread;

    public static final int MSG_TASK_SUCCESS = 101 ;
    public static final int MSG_TASK_ERROR = 102 ;
    public static final int MSG_RESET_DEVICE = 103 ;
    public static final int MSG_NOTIFY = 104 ;

    /**
     * Holds one permit that couples the blocking resetDevice call to the asynchronous callbacks.
     * connectDevice takes the permit, and only notifyTaskSuccess or notifyTaskError gives it back.
     */
    public final Semaphore mSemaphore = new Semaphore(1);

    /**
     * Keys of devices with a check or reset in progress. Reset checks use the address plus the hex
     * product id as the key, and beacon checks use the MAC. A key that is present makes later
     * checks for that device return at once, until something removes it or clear() runs.
     */
    public ConcurrentHashMap<String, BLEScanDevBean> beanHashMap = new ConcurrentHashMap<>();

    public BLEBusiness mBusiness;

    /**
     * All four UUIDs are cleared and refilled on each connection by initRemoteDeviceFrame, then
     * read by notifyCharacter, sendData and sendV2Data.
     */
    public UUID mWriteServiceUUid = null;
    public UUID mWriteCharacteristicUUid = null;
    public UUID mNotifyServiceUUid = null;
    public UUID mNotifyCharacteristicUUid = null;
    public UnbindReceiver unbindReceiver;
    /**
     * Counts the write acknowledgements for the current packet burst. sendUnBindCmd resets it to 0
     * before writing.
     */
    public int receiveSize = 0;

    /**
     * Java runs field initializers before this body, so mHandler, mSemaphore and beanHashMap
     * already exist when the worker thread starts.
     */
    ResetDeviceManager() {
        mBusiness = new BLEBusiness();
        mThread = new UnbindDeviceThread();
        mThread.attachManager(this);
        mThread.start();
        unbindReceiver = new UnbindReceiver();
    }

    /**
     * Builds two uppercase hex digits per byte, so {0x0A, 0xFF} becomes "0AFF". A null or empty
     * array gives "". The result forms part of the dedup key and is sent to the server as the
     * product id.
     */
    private String byteToString(byte[] bys)  {
        StringBuilder builder = new StringBuilder();
        if (bys != null && bys.length > 0) {
            for (int i =0 ; i < bys.length; i ++) {
                builder.append(String.format("%02X", bys[i]));
            }
        }
        return builder.toString();
    }

    /**
     * Second step of the chain, after notifications are enabled. Code 0 waits 200 ms and then
     * sends the reset command. Any other code ends the task as an error.
     */
    public BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onResponse(int code) {
            if (code == 0) {
                mHandler.sendEmptyMessageDelayed(MSG_RESET_DEVICE, 200);
            } else {
                mHandler.sendEmptyMessage(MSG_TASK_ERROR);
            }
        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            onNotificationReceived(value);
        }
    };

    /**
     * Bound to the main looper, so every step of the chain and both completion handlers run one at
     * a time on the main thread, whatever thread the BLE or network callbacks use.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * Taking the only permit here is what makes the acquire() in resetDevice wait until a
     * completion handler releases it.
     */
    private void connectDevice() {
        //停止当前线程，等待连接上进行初始化
        mSemaphore.tryAcquire();
        // Allows up to 3 connection attempts of 10 s each and 3 service-discovery attempts of 3 s
        // each.
        BleConnectOptions option = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(10000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(3000)
                .build();
        //连接设备
        BLEToolManager.getInstance().getTool().connect(mThread.getCurrentAddress(), option,
                new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile data) {
                        // The response code is not examined. A null profile is the only connection
                        // failure this callback detects.
                        if (data == null ) {
                            mHandler.sendEmptyMessage(MSG_TASK_ERROR);
                            return ;
                        }
                        initRemoteDeviceFrame(data.getServices());
                    }
                });
    }

    private String getCharacterNotify() {
        // Mode 400 devices would use their own notify and write characteristics; no file names them,
        // so they use the standard pair (TuyaUUIDs).
        if (mThread.getDeviceType() == 400) {
            return TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID.toString();
        } else {
            return TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID.toString();
        }
    }

    private String getCharacterWrite() {
        if (mThread.getDeviceType() == 400) {
            return TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID.toString();
        } else {
            return TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID.toString();
        }
    }

    /**
     * A characteristic matches at most one role because of the else-if. If several services expose
     * the same characteristic, the one seen last wins. If either pair is incomplete, the task
     * fails instead of writing to null UUIDs.
     */
    private void initRemoteDeviceFrame(List<BleGattService> services) {
        mWriteServiceUUid = null;
        mWriteCharacteristicUUid = null;
        mNotifyServiceUUid = null;
        mNotifyCharacteristicUUid = null;
        for (BleGattService service: services) {
            List<BleGattCharacter> characters = service.getCharacters();
            for (BleGattCharacter character: characters) {
                if (character.getUuid().toString().equals(getCharacterNotify())) {
                    mNotifyServiceUUid = service.getUUID();
                    mNotifyCharacteristicUUid = character.getUuid();
                } else if (character.getUuid().toString().equals(getCharacterWrite())) {
                    mWriteServiceUUid = service.getUUID();
                    mWriteCharacteristicUUid = character.getUuid();
                }
            }
        }

        if (mWriteServiceUUid == null || mWriteCharacteristicUUid == null
                || mNotifyServiceUUid == null || mNotifyCharacteristicUUid == null) {
            mHandler.sendEmptyMessage(MSG_TASK_ERROR);  return;
        }

        // Waits 200 ms after discovery before subscribing to notifications.
        mHandler.sendEmptyMessageDelayed(MSG_NOTIFY, 200);
    }

    /**
     * A null bean is never reset. Category 100 is always eligible. Category 200 is eligible only
     * while the network layer's auto-reset switch is on, and every other category is skipped.
     */
    private boolean needAutoReset(BLEScanDevBean bean) {
        if (bean == null) {
            return false;
        }
        if (bean.category == 100) {
            return true;
        }
        return FenriRaNetWork.getBleWifiAutoResetSwitch() && bean.category == 200;
    }

    private void notifyCharacter() {
        BLEToolManager.getInstance().getTool().notify(mThread.getCurrentAddress(),
                mNotifyServiceUUid, mNotifyCharacteristicUUid, mBleNotifyResponse);
    }

    /**
     * Used for both error and success. Removing the key lets a later scan check the device again.
     * Releasing the permit wakes the thread blocked in resetDevice.
     */
    private void notifyTaskError() {
        String key = mThread.getKey();

        if (key != null) {
            beanHashMap.remove(key);
        }

        mSemaphore.release();
        disconnectDevice();
        L.i("ble_unbind_info", "【ERROR】reset unbind error");
    }

    /**
     * Runs 1 s after a successful write acknowledgement. It does not depend on any notification
     * reply.
     */
    private void notifyTaskSuccess() {
        String key = mThread.getKey();

        if (key != null) {
            beanHashMap.remove(key);
        }

        mSemaphore.release();
        disconnectDevice();
        L.i("ble_unbind_info", "【SUCCESS】reset unbind success");
    }

    /**
     * Recovery factory , start.
     */
    private void sendResetDeviceCode() {
        if (mThread.getDeviceType() == 200 || mThread.getDeviceType() == 300
                || mThread.getDeviceType() == 301 || mThread.getDeviceType() == 401
                || mThread.getDeviceType() == 400) {
            getAuthKey();
        } else {
            byte[] data = new byte[] { 0, 0, 99 };
            sendData(data);
        }

    }

    /**
     * A network failure, or a success whose error code is "DEVICE_ALREADY_BIND", ends the task
     * with MSG_TASK_ERROR after 100 ms. Only another success goes on to the BLE write.
     */
    private void getAuthKey() {
        mBusiness.getAuthKeyByUUID(mThread.getCurrentUUID(), new Business.ResultListener<AuthKeyBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                mHandler.sendEmptyMessageDelayed(MSG_TASK_ERROR, 100);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s2) {
                if (TextUtils.equals(authKeyBean.getErrorCode(), "DEVICE_ALREADY_BIND")) {
                    mHandler.sendEmptyMessageDelayed(MSG_TASK_ERROR, 100);
                } else {
                    sendUnBindCmd(authKeyBean.encryptedAuthKey, authKeyBean.random);
                }
            }
        });
    }

    /**
     * The hex auth key is decoded and handed to unbindReceiver, which onNotificationReceived later
     * uses to parse replies. The command uses code 20 with an empty payload, which matches the
     * ret.code == 20 check on the reply side. It is wrapped with the key and the server random,
     * then split into packets that are all written one after another.
     */
    private void sendUnBindCmd(String encryptedAuthKey, String random) {
        byte[] authKey = ASCUtils.hexString2bytes(encryptedAuthKey);
        unbindReceiver.setEncryptedAuthKey(authKey);
        byte[] decrypted = new byte[] {};
        byte[] command = TuyaDataPacket.commandGenerate(1, 0, 20, decrypted, 0);
        byte[] connect = TuyaDataPacket.packetData(authKey, 1, ASCUtils.hexString2bytes(random), command);
        byte[][] packet = Packer.packet(2, connect, connect.length);
        L.e(TAG, "getDeviceInfo: send " + HexUtil.bytesToHexString(connect));
        receiveSize = 0;
        for (byte[] bytes : packet) {
            sendV2Data(bytes, packet.length);
        }
    }

    /**
     * Reports the server's answer: true means the device can be bound now.
     */
    public interface BindStatusCallback {
        void onResult(boolean isReadyBind);
    }

    /**
     * 仅对beacon设备进行检测beacon是否已经被绑定
     * @param bleScanDevBean 设备信息
     * @param callback 回调
     */
    public synchronized void checkBeaconBindStatus(final BLEScanDevBean bleScanDevBean, BindStatusCallback callback) {
        final String key = bleScanDevBean.mac;
        if (beanHashMap.containsKey(key)) {
            L.w("ResetDeviceManager", "checkShareBeaconDev:  already checked key = " + key);
            return;
        }

        beanHashMap.put(key, bleScanDevBean);
        requestBeaconDeviceBindStatus(key, bleScanDevBean, callback);
    }

    /**
     * 检测设备的绑定状态，如果不处于可绑定状态先进行重置
     * @param bleScanDevBean 设备信息
     */
    public synchronized void checkDeviceForReset(final BLEScanDevBean bleScanDevBean) {
        if (! needAutoReset(bleScanDevBean)) {
            return;
        }
        //reset device value exists in the queue, then do not call back again
        final String key = bleScanDevBean.address + byteToString(bleScanDevBean.productIdRaw);
        if (beanHashMap.containsKey(key)) {
            L.i("ble_unbind_info", "checkDeviceForRest:  isChecking please wait. key = "+ key);
            L.w(TAG, "checkDeviceForRest:  already checked key = " + key);
            return;
        }
        beanHashMap.put(key, bleScanDevBean);
        L.i("ble_unbind_info", "checkDeviceForReset: requestDeviceBindStatus= " + key);
        requestDeviceBindStatus(key, bleScanDevBean, null);
    }


    /**
     * Blocks the caller on a synchronous server request while holding this object's monitor, so
     * the other synchronized checks wait meanwhile. It returns null when the device is not
     * eligible, is already queued, or the request gives no result; otherwise it returns the
     * server's ready-to-bind flag.
     */
    public synchronized Boolean syncCheckDeviceForReset(final BLEScanDevBean bleScanDevBean){
        if (!needAutoReset(bleScanDevBean)) {
            return null;
        }
        //reset device value exists in the queue, then do not call back again
        final String key = bleScanDevBean.address + byteToString(bleScanDevBean.productIdRaw);
        if (beanHashMap.containsKey(key)) {
            L.i("ble_unbind_info", "syncCheckDeviceForReset:  isChecking please wait. key = "+ key);
            L.w(TAG, "checkDeviceForRest:  already checked key = " + key);
            return null;
        }
        beanHashMap.put(key, bleScanDevBean);
        L.i("ble_unbind_info", "syncCheckDeviceForReset: requestDeviceBindStatus= " + key);
        return syncRequestDeviceBindStatus(key, bleScanDevBean);
    }

    /**
     * 检测设备的绑定状态，如果不处于可绑定状态先进行重置
     * @param bleScanDevBean 设备信息
     * @param callback 回调
     */
    public synchronized void checkDeviceForReset(final BLEScanDevBean bleScanDevBean, BindStatusCallback callback) {
        if (!needAutoReset(bleScanDevBean)) {
            return;
        }
        //reset device value exists in the queue, then do not call back again
        final String key = bleScanDevBean.address + byteToString(bleScanDevBean.productIdRaw);
        if (beanHashMap.containsKey(key)) {
            L.i("ble_unbind_info", "checkDeviceForRest:  isChecking please wait. key = " + key);
            L.w(TAG, "checkDeviceForRest:  already checked key = " + key);
            return;
        }
        beanHashMap.put(key, bleScanDevBean);
        L.i("ble_unbind_info", "checkDeviceForReset: requestDeviceBindStatus= " + key);
        requestDeviceBindStatus(key, bleScanDevBean, callback);
    }

    /**
     * On failure the key is removed and the callback is not called. On success the key is removed
     * only when the beacon is ready to bind. A bound beacon's MAC stays in the map, so repeated
     * scans of it are skipped until clear().
     */
    private void requestBeaconDeviceBindStatus(final String key, final BLEScanDevBean bleScanDevBean, final BindStatusCallback callback) {
        mBusiness.requestBeaconBindStatus(null, bleScanDevBean.mac, HexUtil.bytesToHexString(bleScanDevBean.scanRecord), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean data, String errMessage) {

                L.i("ble_unbind_info",
                        "key=" + key + ",requestBeaconDeviceBindStatus: result "
                                + " code = " + businessResponse.getErrorCode() + ",msg = "
                                + businessResponse.getErrorMsg());
                beanHashMap.remove(key);

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s2) {
                L.i("ble_unbind_info",
                        "requestBeaconDeviceBindStatus: success isReadyBind = " + result);

                if (result) {
                    //for scan maybe occur repeatedly, we need to clear the device from the container
                    beanHashMap.remove(key);
                }

                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Requests the bind status of the device from the server.
     */
    private void requestDeviceBindStatus(final String key, final BLEScanDevBean bleScanDevBean, final BindStatusCallback callback){
        mBusiness.requestDeviceBindStatus(bleScanDevBean.devUuId, byteToString(bleScanDevBean.productIdRaw), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean data, String errMessage) {

                L.i("ble_unbind_info",
                        "key=" + key + ",checkDeviceForReset: result "
                                + " code = " + businessResponse.getErrorCode() + ",msg = "
                                + businessResponse.getErrorMsg());
                beanHashMap.remove(key);

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s2) {
                L.i("ble_unbind_info",
                        "checkDeviceForReset: success isReadyBind = " + result);

                if (!result) {
                    //device is not ready to bind, start the reset task
                    mThread.addDevice(bleScanDevBean, key);
                } else {
                    //for scan maybe occur repeatedly, we need to clear the device from the container
                    beanHashMap.remove(key);
                }

                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Applies the same branching as requestDeviceBindStatus, but on the calling thread. A null
     * business result counts as a failure.
     */
    private Boolean syncRequestDeviceBindStatus(final String key, final BLEScanDevBean bleScanDevBean){
        BusinessResult<Boolean> result = mBusiness.requestBindStatusSync(bleScanDevBean.devUuId,
                byteToString(bleScanDevBean.productIdRaw));
        if (null == result.getBizResult()) {
            L.i("ble_unbind_info",
                    "key=" + key + ",checkDeviceForReset: result "
                            + " code = " + result.getBizResponse().getErrorCode() + ",msg = "
                            + result.getBizResponse().getErrorMsg());
            beanHashMap.remove(key);
        } else {
            Boolean resultFalg = result.getBizResult() ;
            L.i("ble_unbind_info",
                    "checkDeviceForReset: success isReadyBind = " + resultFalg);

            if (!resultFalg) {
                //device is not ready to bind, start the reset task
                mThread.addDevice(bleScanDevBean, key);
            } else {
                //for scan maybe occur repeatedly, we need to clear the device from the container
                beanHashMap.remove(key);
            }
        }
        return result.getBizResult();
    }

    /**
     * Lets every device be checked again. It does not stop a reset that is already in progress.
     */
    public void clear() {
        beanHashMap.clear();
    }

    private void disconnectDevice() {
        BLEToolManager.getInstance().getTool().disconnect(mThread.getCurrentAddress());
    }

    /**
     * Only parses and logs replies, and only for types 200, 300 and 400. Success or failure of the
     * task is decided by write acknowledgements, not by this reply.
     */
    private void onNotificationReceived(byte[] value) {
        L.e(TAG, "onNotificationReceived: " + HexUtil.bytesToHexString(value));
        if (mThread.getDeviceType() == 200 || mThread.getDeviceType() == 300
                || mThread.getDeviceType() == 400) {
            Ret ret = unbindReceiver.parseDataReceived(value);
            if (ret != null) {
                if (!ret.reps.success()) {
                    L.e(TAG, "onNotificationReceived: parse error " + ret);
                } else if (ret.code == 20) {
                    if (ret.reps instanceof UnbindForceRep) {
                        if (((UnbindForceRep) ret.reps).status) {
                            L.e(TAG, "unbind success");
                        } else {
                            L.e(TAG, "unbind fail");
                        }
                    }
                }
            }
        }

    }

    /**
     * Code 0 posts success after 1 s. Any other code posts an error after 100 ms.
     */
    private void sendData(final byte[] data) {
        BLEToolManager.getInstance().getTool().write(mThread.getCurrentAddress(),
                mWriteServiceUUid, mWriteCharacteristicUUid, data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            mHandler.sendEmptyMessageDelayed(MSG_TASK_SUCCESS, 1000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_TASK_ERROR, 100);
                        }
                    }
                }
        );

    }


    /**
     * count is the number of packets in the burst. For 3 packets, the first two acknowledgements
     * only raise receiveSize to 1 and 2, and the third one decides the outcome.
     */
    private void sendV2Data(final byte[] data, final int count) {
        BLEToolManager.getInstance().getTool().write(mThread.getCurrentAddress(),
                mWriteServiceUUid, mWriteCharacteristicUUid, data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        receiveSize++;
                        // only the response of the last packet decides the result
                        if (count != receiveSize) {
                            return ;
                        }

                        if (code == 0) {
                            mHandler.sendEmptyMessageDelayed(MSG_TASK_SUCCESS, 1000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_TASK_ERROR, 100);
                        }
                    }
                }
        );

    }

    /**
     * Blocks the calling thread from the start of the connection until a completion handler
     * releases the permit. The release right after acquire returns the single permit, so the next
     * reset can take it again.
     */
    public void resetDevice() throws InterruptedException {
        connectDevice();
        mSemaphore.acquire();
        mSemaphore.release();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TASK_SUCCESS: {
                notifyTaskSuccess();
                break;
            }
            case MSG_TASK_ERROR: {
                notifyTaskError();
                break;
            }

            case MSG_RESET_DEVICE: {
                sendResetDeviceCode();
                break;
            }

            case MSG_NOTIFY: {
                notifyCharacter();
                break;
            }
        }
        // Returning false also lets Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }
}
