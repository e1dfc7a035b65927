/*
 * Runs one Bluetooth LE device link over the V1-plus protocol: pairing, data-point (dp) traffic,
 * time sync, factory reset, firmware upgrade and a separate data channel. Each notification goes
 * to the native parser, except packets on the data-channel characteristic, which go to the
 * ChannelController. The parser reaches back through V1PlusDataReceiver to getSecretKey for
 * decryption keys. Each parsed bean becomes a numeric type and data value, and these drive the
 * next step: a handler message or another XRequest queued with addXRequest. Keys come from
 * mPairBean fields that fill in as pairing goes on: the server auth key, then the device random
 * from the device info reply, then the login key. Because of this, the device info request must
 * finish before the pair request and before any command that uses key 5.
 */
package com.tuya.sdk.ble.core.connect;

import android.os.Message;
import android.text.TextUtils;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.bean.BLEDevInfoBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.bean.ExtTypeResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseSecretBean;
import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.bean.OTA2IndexBean;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.channel.ChannelController;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.ota.BLEUpgradeDataModel;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.v1.V1PlusDataReceiver;
import com.tuya.sdk.ble.core.sender.X1Request;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.sdk.ble.core.sender.XResponse;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.ble.core.utils.V1V2Compat;
import com.calverex.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Implements ISecretKey so the native parser can ask this controller, while it decodes, for the
 * key that matches each packet's security flag.
 */
public class V1PlusBleConnectController extends AbsConnectController implements ISecretKey {
    private static final String TAG = "tyble_ControllerV1_PLUS";
    /**
     * Handles the separate data-channel characteristic. It gets raw notifications for that
     * characteristic, and gets the device address and id once pairing succeeds.
     */
    private ChannelController mChannelController;
    /**
     * Passed to the native parser on every notification. It is built with this controller, so the
     * keys it uses come from getSecretKey.
     */
    private V1PlusDataReceiver dataReceiver;
    /**
     * Built in deviceFirmwareUpgrade and then read by case 12, sendOtaV1Data and percentOfOTA.
     */
    private BLEUpgradeDataModel mUpgradeModel;

   /**
    * The receiver must exist before any notification is parsed, because every parse call is given
    * it.
    */
   public V1PlusBleConnectController() {
        dataReceiver = new V1PlusDataReceiver(this);
       mChannelController = new ChannelController();
    }

    /**
     * Sends a notification down one of three routes. Data-channel packets skip parsing; OTA result
     * beans are handled and return early; every other bean becomes a type and data pair that the
     * switch below acts on.
     */
    @Override
    void onNotificationReceived(UUID serviceUUID, UUID uuid, byte[] rec) {

        // Data-channel packets do not use the framed protocol, so they must not reach the native
        // parser.
        if (TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID.equals(uuid)) {
            mChannelController.onNotificationReceived(rec);
            return;
        }
        L.d(TAG, "onCharacteristicChanged.... bytes " + DataParser.bytesToString(rec));
        saveConfigLog("receive:" + "[" + DataParser.bytesToString(rec) + "]");
        // The native parser returns null until it has a whole frame, so one device reply can take
        // several calls before anything below runs.
        Object ret = BLEJniLib.a().a(rec, dataReceiver);
        if(ret == null){
            L.i(TAG, "onNotificationReceived: wait for next package");
            return;
        }
        L.d(TAG, "onCharacteristicChanged  .... ret " + ret.toString());
        saveConfigLog("Parse:" + "[" + ret.toString() + "]");
        // -1 means unset. Beans with no sub value, such as BLEDpResponseBean, leave data at -1,
        // and a bean of any other class leaves type at -1, which matches no case.
        int type = -1, data = -1;
        // Device info beans carry no type field, so they are given type 0 to reach the branch that
        // stores pairing data.
        if (ret instanceof BLEDevInfoBean) {
            type = 0;
        } else if (ret instanceof NormalResponseBean) {
            NormalResponseBean response = (NormalResponseBean) ret;
            type = response.getType();
            data = response.getData();
        }else if(ret instanceof ExtTypeResponseBean){
            // For extended replies the subType becomes data, and case 10 switches on it.
            ExtTypeResponseBean response = (ExtTypeResponseBean) ret;
            type = response.type;
            data = response.subType;
        }else if(ret instanceof TimeDpResponseBean){
            TimeDpResponseBean responseBean = (TimeDpResponseBean) ret;
            type = responseBean.type;
            data = responseBean.subType;
        }
        else if (ret instanceof BLEDpResponseBean) {
            BLEDpResponseBean response = (BLEDpResponseBean) ret;
            type = response.getType();
        } else if (ret instanceof NormalResponseSecretBean) {
            NormalResponseSecretBean response = (NormalResponseSecretBean) ret;
            type = response.getType();
            // Only the first byte is used. It is masked to 0..255, so a byte of -1 becomes 255
            // instead of a negative value; a null or empty payload keeps -1.
            byte[] data2 = response.getData();
            if (data2 == null || data2.length == 0) {
                data = -1;
            } else {
                data = 0x00FF & data2[0];
            }
        } else if (ret instanceof BLEOtaBean) {
            // OTA result beans are handled here and return before the switch. Status 0 posts 305;
            // any other status posts 304, the same message other upgrade failures post.
            BLEOtaBean response = (BLEOtaBean) ret;
            L.d(TAG, "notify BLEOtaBean   .... status " + response.getStatus());
            saveUpdateLog("notify BLEOtaBean   .... status " + response.getStatus());
            switch (response.getStatus()) {
                case 0:
                    saveUpdateLog("[upload]" + "[SUCCESS]" + " upgrade success!");
                    mHandler.sendEmptyMessage(305);
                    break;
                case 1:
                    //升级失败
                    saveUpdateLog("[upload]" + "[ERROR]" + " upgrade fail");
                    mHandler.sendEmptyMessage(304);
                    break;
                default:
                    saveUpdateLog("[upload]" + "[ERROR]" + " upgrade fail unknown");
                    mHandler.sendEmptyMessage(304);
            }
            return;
        } else if (ret instanceof OTA2AccessBean) {
            // Both OTA2 bean kinds pass their status to the switch as the data value.
            OTA2AccessBean response = (OTA2AccessBean) ret;
            type = response.getType();
            data = response.getStatus();
        } else if (ret instanceof OTA2IndexBean) {
            OTA2IndexBean response = (OTA2IndexBean) ret;
            type = response.getType();
            data = response.getStatus();
        }
        L.d(TAG, "type  " + type + "  normalRet " + data);
        switch (type) {
            case 0://resp
                L.d(TAG, "type  FRA_QRY_DEV_INFO_RESP " + type + "  normalRet " + data);
                if (ret instanceof BLEDevInfoBean) {
                    BLEDevInfoBean devInfoBean = (BLEDevInfoBean) ret;
                    // The device random stored in srand is later mixed into keys 2 and 5, so no
                    // pair request or key-5 command can be encrypted before this runs.
                    mPairBean.dv = devInfoBean.getDeviceVersionString();
                    mPairBean.pv = devInfoBean.getProtocalVersionString();
                    mPairBean.srand = devInfoBean.getRandom();
                    mPairBean.authKey = devInfoBean.getAuthKeyHexString();
                    mPairBean.newAuthKey = true;
                    // Uses the same isNoConfig test as getAuthKey to pick which follow-up message
                    // to post.
                    if (mPairBean.isNoConfig()) {
                        mHandler.sendEmptyMessage(102);
                    } else {
                        mHandler.sendEmptyMessage(117);
                    }
                }
                break;
            case 1:
                L.d(TAG, "type  PAIR_RESP " + type + "  normalRet " + data);
                // Only data 0 counts as paired. The channel controller gets the address and id
                // before the success message is posted.
                if (data == 0) {
                    mPairBean.isPaired = true;
                    mChannelController.setInfo(mPairBean.address,mPairBean.devId);
                    mHandler.sendEmptyMessage(108);
                    saveConfigLog("[SUCCESS] pair success ");
                } else {
                    mHandler.sendEmptyMessage(107);
                    saveConfigLog("[ERROR] pair error, ret = " + data);
                }
                break;
            case 2://resp
                // Type 2 shares its code with the sendDps command, and the reply is only logged.
                if (data == 0) {
                    L.d(TAG, "cmd send success ");
                }
                break;
            case 3://notify ack
                // A device-sent dp report is cached with time 0. The ack is sent even when the
                // bean is not a dp bean.
                if(ret instanceof BLEDpResponseBean){
                    BLEDpResponseBean detailBean = (BLEDpResponseBean) ret;
                    dpsCache.updateDpStatus(0,detailBean);
                }
                replyAck();
                break;
            case 4://resp
                // Type 4 matches requestDeviceAllDps. Its dps are cached, but unlike type 3 no ack
                // is sent.
                if(ret instanceof BLEDpResponseBean){
                    BLEDpResponseBean detailBean = (BLEDpResponseBean) ret;
                    dpsCache.updateDpStatus(0,detailBean);
                }
                break;
            case 5:
                L.d(TAG, "type  FRM_PWD_SET_RESP " + type + "  normalRet " + data);
                // Data 0 goes straight on to the pair request; any other value posts 115.
                if (data == 0) {
                    requestPaired();
                } else {
                    mHandler.sendEmptyMessage(115);
                    saveConfigLog("[ERROR] login key set error, ret = " + data);
                }
                break;
            case 6:
                // Type 6 matches the reset command's code and only posts 112.
                mHandler.sendEmptyMessage(112);
                break;
            case 10:
                // extended subtypes: time requests, data channel request, time-stamped dp report
                if (data == 129) {
                    requestTime(32785);
                } else if (data == 130) {
                    requestTime(32786);
                } else if (data == 132) {
                    // A device-side request opens the channel with a null listener, unlike
                    // startDataChannel, which passes one in.
                    mChannelController.openDataChannel(null);
                } else if (data == 133) {
                    // Time-stamped reports carry their own dp time. The ack carries success only
                    // when a dp bean was present.
                    if (ret instanceof TimeDpResponseBean) {
                        TimeDpResponseBean responseBean = (TimeDpResponseBean) ret;
                        int time = responseBean.dpTime;
                        BLEDpResponseBean detailBean = responseBean.dpResponseBean;
                        if (detailBean != null) {
                            dpsCache.updateDpStatus(time, detailBean);
                            replayTimeDpAck(true);
                        } else {
                            replayTimeDpAck(false);
                        }
                    }
                } else {
                    L.e(TAG, "onNotificationReceived: unhandled subtype  = " + data);
                }
                break;
            case 12:
                // Reply to requestOTA. Data 0 makes the upgrade model prepare the firmware file
                // with argument 1, and any other value fails the upgrade with 304.
                if (data == 0) {
                    saveUpdateLog( "[start]" + "[WARNING]" + " upgrade start OTA 1.0 function");
                    mUpgradeModel.prepareForFirmwareFile(1);
                } else {
                    saveUpdateLog( "[start]" + "[ERROR]" + " upgrade reject. ret = " + String.valueOf(data));
                    mHandler.sendEmptyMessage(304);
                }
                break;
        }
    }


    @Override
    public byte[] getSecretKey(int flag) {
        byte[] secretKey = null;
        if (flag == 1) {
            secretKey = getSecretKey1();
        } else if (flag == 2) {
            secretKey = getSecretKey2();
        } else if (flag == 3) {
            secretKey = getSecretKey3();
        } else if (flag == 4) {
            secretKey = getSecretKey4();
        } else if (flag == 5) {
            secretKey = getSecretKey5();
        } else {
            secretKey = new byte[0];
        }
        return secretKey;
    }

    /**
     * Key 1 is the server auth key decoded from hex; for example "0a1b" gives the two bytes 0x0a
     * and 0x1b.
     */
    private byte[] getSecretKey1() {
        L.d(TAG, "getSecretKey1() called");
        saveConfigLog("[secretKey]" + "getSecretKey1");
        byte[] secretKey;
        if (!TextUtils.isEmpty(mPairBean.serverAuthKey)) {
            secretKey = TByteUtil.hexStringToBytes(mPairBean.serverAuthKey);
        } else {
            secretKey = new byte[0];
        }
        return secretKey;
    }

    /**
     * Key 2 appends the device random to key 1 and derives the result with the packet class's
     * getSecurityKey. It needs srand from the device info reply and a non-null authKey.
     */
    private byte[] getSecretKey2() {
        L.d(TAG, "getSecretKey2() called");
        saveConfigLog("[secretKey]" + "getSecretKey2");
        byte[] secretKey;
        byte[] srandAndAuthKey = mPairBean.srand;
        if (srandAndAuthKey != null && mPairBean.authKey != null) {
            byte[] secretKeyTemp = getSecretKey1();
            byte[] secretKeyTemp2 = ByteUtil.mergeBytes(secretKeyTemp, srandAndAuthKey);
            secretKey = TuyaDataPacket.getSecurityKey(secretKeyTemp2);
        } else {
            secretKey = new byte[0];
        }
        return secretKey;
    }

    private byte[] getSecretKey3() {
        saveConfigLog("[secretKey]" + "getSecretKey3");
        byte[] secretKey;
        secretKey = new byte[0];
        return secretKey;
    }

    /**
     * Key 4 is derived from the login key bytes alone. getAuthKey uses it for the device info
     * request when the pairing is not no-config, because no device random exists yet.
     */
    private byte[] getSecretKey4() {
        L.d(TAG, "getSecretKey4() called");
        saveConfigLog("[secretKey]" + "getSecretKey4");
        byte[] secretKey;
        String loginKey = mPairBean.loginKey;
        if (!TextUtils.isEmpty(loginKey)) {
            secretKey = TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(loginKey));
        } else {
            secretKey = new byte[0];
        }
        return secretKey;
    }

    /**
     * Key 5 is derived from the login key followed by the device random, so it is empty until the
     * device info reply sets srand. Every command after pairing is built with it.
     */
    private byte[] getSecretKey5() {
        L.d(TAG, "getSecretKey5() called");
        saveConfigLog("[secretKey]" + "getSecretKey5");
        byte[] secretKey;
        String loginKey = mPairBean.loginKey;
        if (!TextUtils.isEmpty(loginKey) && mPairBean.srand != null) {
            byte[] srand = mPairBean.srand;
            byte[] secretKeyTemp = ByteUtil.mergeBytes(TByteUtil.stringToByte(loginKey), srand);
            secretKey = TuyaDataPacket.getSecurityKey(secretKeyTemp);
        } else {
            secretKey = new byte[0];
        }
        return secretKey;
    }


    /**
     * Upgrade messages are handled here and all others go to the base class. 302 with arg1 equal
     * to 1 starts sending firmware chunks; 302 with any other arg1, and 303, both become 304.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "handleMessage: msg " + msg.what);
        switch (msg.what) {
            case 302:
                if (msg.arg1 == 1) {
                    sendOtaV1Data();
                } else {
                    mHandler.sendEmptyMessage(304);
                }
                return false;
            case 303:
                mHandler.sendEmptyMessage(304);
                return false;
            default:
                return super.handleMessage(msg);
        }
    }

    /**
     * The device info request is sent by getAuthKey, either after the server lookup or right away.
     */
    @Override
    void getDeviceInfo() {
        getAuthKey();
    }

    /**
     * For a no-config pairing, the server auth key and random are fetched by uuid first and the
     * request uses key 1 with the server random as iv. Otherwise the request goes out at once with
     * key 4 and no iv.
     */
    private void getAuthKey() {
        if (mPairBean.isNoConfig()) {
            mBusiness.getAuthKeyByUUID(mPairBean.uuid, new Business.ResultListener<AuthKeyBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AuthKeyBean authkeyBean, String s) {
                    L.d(TAG, "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                    // Clearing the key makes keys 1 and 2 empty before 110 is posted.
                    mPairBean.serverAuthKey = "";
                    mHandler.sendEmptyMessage(110);
                    saveConfigLog("[getAuthKey]" + "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AuthKeyBean s, String s2) {
                    L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + s + "], s2 = [" + s2 + "]");
                    saveConfigLog("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + s + "], s2 = [" + s2 + "]");
                    // A reply that arrives after configuration has ended is dropped and nothing is
                    // sent.
                    if(!isInConfig()){
                        return;
                    }
                    // For a device that is already bound, its details go into configErrorBean and
                    // 114 is posted instead of sending the device info request.
                    if (TextUtils.equals(s.getErrorCode(), "DEVICE_ALREADY_BIND")) {
                        configErrorBean = new ConfigErrorBean();
                        configErrorBean.devId = s.getDevId();
                        configErrorBean.errorCode = s.getErrorCode();
                        configErrorBean.errorMsg = s.getErrorMsg();
                        configErrorBean.iconUrl = s.getIconUrl();
                        configErrorBean.name = s.getName();
                        mHandler.sendEmptyMessage(114);
                    } else {
                        // The key must be stored first, because getSecretKey1 on the next line
                        // reads it from mPairBean.
                        mPairBean.serverAuthKey = s.encryptedAuthKey;
                        sendDeviceInfo(getSecretKey1(), TByteUtil.hexStringToBytes(s.random), 1);
                    }
                }
            });
        }else{
            sendDeviceInfo(getSecretKey4(),null,4);
        }
    }

    /**
     * Builds command 0 with an empty payload; the caller's key, iv and flag decide how it is
     * encrypted.
     */
    private void sendDeviceInfo(byte[] secretKey, byte[] iv, int securityFlag) {
        XRequest xRequest = new X1Request.Builder().setCode(0).setInput(new byte[0]).setInputLength(0)
                .setSecretKey(secretKey).setIv(iv).setSecurityFlag(securityFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(xRequest);
    }

    @Override
    void requestDevicePair() {
        requestPaired();
    }

    /**
     * The payload is the uuid bytes followed directly by the login key bytes, with no separator or
     * length field between them.
     */
    private void requestPaired() {
        byte[] uuid = TByteUtil.stringToByte(mPairBean.uuid);
        byte[] loginKeyBytes = TByteUtil.stringToByte(mPairBean.loginKey);
        List<byte[]> packetList = new ArrayList<>();
        packetList.add(uuid);
        packetList.add(loginKeyBytes);
        byte[] input = ByteUtil.mergeByteList(packetList);
        // A no-config pairing encrypts with key 2 (server key plus device random); otherwise key 5
        // (login key plus device random) is used, with a matching security flag.
        if (mPairBean.isNoConfig()) {
            XRequest xRequest = new X1Request.Builder().setCode(1).setInput(input).setInputLength(input.length)
                    .setSecretKey(getSecretKey(2)).setIv(null).setSecurityFlag(2)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            L.e(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onCommandSuccess() {
                            L.d(TAG, "onCommandSuccess() called");
                        }
                    }).builder();
            addXRequest(xRequest);
        } else {

            XRequest xRequest = new X1Request.Builder().setCode(1).setInput(input).setInputLength(input.length)
                    .setSecretKey(getSecretKey(5)).setIv(null).setSecurityFlag(5)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            L.e(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onCommandSuccess() {
                            L.d(TAG, "onCommandSuccess() called");
                        }
                    }).builder();
            addXRequest(xRequest);
        }
    }

    @Override
    void requestDeviceAllDps() {
        XRequest xRequest = new X1Request.Builder().setCode(4).setInput(new byte[0]).setInputLength(0)
                .setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(xRequest);
    }

    /**
     * Command 3 with an empty body acknowledges a type 3 report.
     */
    private void replyAck() {
        XRequest xRequest = new X1Request.Builder().setCode(3).setInput(new byte[0]).setInputLength(0)
                .setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(xRequest);
    }

    /**
     * The payload is two bytes, 0x85 then 0 on success or 1 on failure, sent as command 10.
     */
    private void replayTimeDpAck(boolean isSuccess) {
        byte[] header = new byte[]{(byte)0x85};
        byte[] requestTypeData = null;
        if (isSuccess){
            requestTypeData = new byte[]{0};
        }else{
            requestTypeData = new byte[]{1};
        }
        byte[] request = ByteUtil.mergeBytes(header,requestTypeData);
        XRequest xRequest = new X1Request.Builder().setCode(10).setInput(request).setInputLength(request.length)
                .setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(xRequest);
    }

    /**
     * Command 12 is queued at block level through addRequest. The device's answer arrives as type
     * 12.
     */
    @Override
    void requestOTA() {
        saveUpdateLog("request OTA");
        XRequest xRequest = new X1Request.Builder().setCode(12).setInput(new byte[0]).setInputLength(0).setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5).setXResponse(new XResponse() {
            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "onCommandSuccess() called");
            }
        }).builder();
        addRequest(xRequest,true);
    }


    private void addRequest(XRequest request,boolean needPriority){
        // needPriority true gives Level.BLOCK and false gives Level.NORMAL, set before the request
        // is queued.
        request.setLevel(needPriority ? XRequest.Level.BLOCK : XRequest.Level.NORMAL);
        addXRequest(request);
    }

    @Override
    public void deviceFirmwareUpgrade(String downloadUrl, int type ,String path,OnBleUpgradeListener listener) {
        // A new model is built only when no upgrade is running, so a second call during OTA keeps
        // the current model and its progress.
        if (!isOtaStatus()) {
            mUpgradeModel = new BLEUpgradeDataModel(mHandler, downloadUrl);
        }
        super.deviceFirmwareUpgrade(type, listener);
    }

    @Override
    public void unbindDevice(IResultCallback callback) {
        resetFactory(callback);
    }

    @Override
    public void resetFactory(final IResultCallback iControlCallback) {
        XRequest xRequest = new X1Request.Builder().setCode(6).setInput(new byte[0]).setInputLength(0)
                .setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        iControlCallback.onError("error", "cmd send error");
                        unbindResultRecord(false, "cmd send error ,maybe success");
                        onDestroy();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess: ");
                        iControlCallback.onSuccess();
                        unbindResultRecord(true, "");
                        // After success, onDestroy is held back 1000 ms rather than run at once.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onDestroy();
                            }
                        }, 1000);
                    }
                }).builder();
        addXRequest(xRequest);
    }

    @Override
    public void sendDps(String devId, String value, final IResultCallback iControlCallback) {
        L.d(TAG, "sendDps() called with: devId = [" + devId + "], dps = [" + value + "], iControlCallback = [" + iControlCallback + "]");
        saveConfigLog("[1.0publish]" + " dps = " + value);
        if (isOtaStatus()) {
            iControlCallback.onError("error", "now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            saveConfigLog("[send]" + "[error]" + "now is upgrade ota");
            return;
        }
        DpsSender.Combine combine = DpsSender.combineSendDps(0, devId, value);
        // Any null list, or an empty id list, fails the callback without sending.
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.valueList == null || combine.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            saveConfigLog("[1.0publish]" + "no dps or dps is invalid");
            iControlCallback.onError("error", "no dps or dps is invalid");
            return;
        }

        // Parallel arrays: index i holds the bytes and length of the i-th value, matching the id
        // and type arrays at the same index.
        byte[][] datas = new byte[combine.valueList.size()][];
        int[] lens = new int[combine.valueList.size()];


        for (int i = 0; i < combine.valueList.size(); i++) {
            datas[i] = combine.valueList.get(i).getData();
            lens[i] = combine.valueList.get(i).getLen();
        }

        byte[] input = BLEJniLib.a().a(V1V2Compat.getIntArrayFromList(combine.dpIdList), V1V2Compat.getIntArrayFromList(combine.dpTypeList), lens, datas);
        XRequest request = new X1Request.Builder().setCode(2).setInput(input).setInputLength(input.length)
                .setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess: ");
                    }
                }).builder();
        addXRequest(request);
        // Only a request that was actually queued refreshes activeValue; the early returns leave
        // it unchanged.
        activeValue = System.currentTimeMillis();
    }

    @Override
    int percentOfOTA() {
        // Reads progress from the model built in deviceFirmwareUpgrade.
        return mUpgradeModel.getUpgradePercent();
    }


    /**
     * Sends one firmware chunk per call and schedules the next call 30 ms after each successful
     * write, so chunks go out one at a time. When the model has no more data, it sends a closing
     * packet built from the index, file length and CRC32, then waits for the OTA result
     * notification.
     */
    private void sendOtaV1Data() {
        if (!isOtaStatus()) {
            saveUpdateLog("[ota error]" + " isOta Status = false");
            return;
        }
        byte[] request = mUpgradeModel.getRequestPackageData();
        // 306 is posted before every packet, including the closing one.
        mHandler.sendEmptyMessage(306);
        XRequest xRequest = null;
        if (request == null) {
            saveUpdateLog("[send]" + "[OVER]" + " sendOtaData over  waiting ota return ");
            byte[] data = BLEJniLib.a().a(mUpgradeModel.getIndex(), mUpgradeModel.getFileLength(), mUpgradeModel.getCrc32OfFile());
            xRequest = new XRequest(data, new XResponse() {
                @Override
                public void onError(Exception e) {
                    // A failed write of either packet kind ends the upgrade with 304; nothing is
                    // retried.
                    mHandler.sendEmptyMessage(304);
                }

                @Override
                public void onCommandSuccess() {

                }
            });
        } else {
            saveUpdateLog( "[send]" + " sendOtaData percent = " + mUpgradeModel.getUpgradePercent() + "%" + ", index = " + mUpgradeModel.getIndex());
            xRequest = new XRequest(request, new XResponse() {
                @Override
                public void onError(Exception e) {
                    mHandler.sendEmptyMessage(304);
                }

                @Override
                public void onCommandSuccess() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOtaV1Data();
                        }
                    }, 30);
                }
            });
        }
        // OTA packets skip the command builder and encryption. Their raw bytes are written at
        // block level to the OTA service's write characteristic.
        xRequest.setLevel(XRequest.Level.BLOCK);
        xRequest.setServiceUuid(TuyaUUIDs.OTA_V1_SERVICE);
        xRequest.setCharacterUuid(TuyaUUIDs.OTA_V1_WRITE_CHARACTER_UUID);
        addXRequest(xRequest);
        activeValue = System.currentTimeMillis();
    }

    private void requestTime(final int code) {
        // Fetches server time and multiplies it by 1000 before either encoding. On failure the
        // device gets no reply.
        mBusiness.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                saveConfigLog("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                saveConfigLog("update Time = " + aLong);
                L.i(TAG, "update Time = " + aLong);
                // 32785 picks the timestamp form and 32786 the calendar form; any other code sends
                // nothing.
                if (code == 32785) {
                    sendTimestampToDevice(aLong * 1000L);
                } else if (code == 32786) {
                    sendTimeToDevice(aLong * 1000L);
                }
            }
        });
    }

    /**
     * The payload is 0x81, then the time as a 13-character digit string, then two zone bytes. A
     * shorter value is left-padded with zeros; for example 999 becomes "0000000000999".
     */
    private void sendTimestampToDevice(long time) {
        String timeStr = String.valueOf(time);
        StringBuilder timeBuilder = new StringBuilder(timeStr);
        // Values of 13 or more digits are left as they are and are never cut down.
        if(timeStr.length() < 13){
            for(int i = timeStr.length();i < 13;i++){
                timeBuilder.insert(0,"0");
            }
        }
        byte[] timeBytes = ASCUtils.stringToByte(timeBuilder.toString());
        int zone = TimeZoneUtils.getTimeZoneIntValueBy100Times();
        byte[] zoneBytes = TByteUtil.int2TwoBytes((int) zone);

        byte[] request = ByteUtil.mergeBytes(timeBytes, zoneBytes);
        request = ByteUtil.mergeBytes(new byte[]{(byte) 0x81}, request);
        XRequest xRequest = new X1Request.Builder().setCode(10).setInput(request).setInputLength(request.length)
                .setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(xRequest);
    }

    /**
     * The payload is 0x82, then seven bytes of calendar fields in the default time zone, then two
     * zone bytes.
     */
    private void sendTimeToDevice(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // The year is stored as an offset from 2000, the month is made 1-based, and the weekday
        // becomes 0 for Sunday through 6 for Saturday. For example, Calendar's TUESDAY (3) becomes
        // 2 and MONTH 2 becomes 3.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Each field is cast to one byte, so the year offset only fits while it stays within
        // 0..255.
        byte[] dateBytes = new byte[]{(byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, (byte) week};

        int zone = TimeZoneUtils.getTimeZoneIntValueBy100Times();
        byte[] zoneBytes = TByteUtil.int2TwoBytes((int) zone);

        byte[] request = ByteUtil.mergeBytes(dateBytes, zoneBytes);
        request = ByteUtil.mergeBytes(new byte[]{(byte) 0x82}, request);
        XRequest xRequest = new X1Request.Builder().setCode(10).setInput(request).setInputLength(request.length)
                .setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(xRequest);
    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
        mChannelController.openDataChannel(listener);
    }

    @Override
    public void stopDataChannel() {
        mChannelController.closeDataChannel();
    }
}
