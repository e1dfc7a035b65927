/*
 * Drives a paired BLE device over a command/response protocol. Incoming notifications are parsed
 * by a PackReceiver into Ret objects, and dealWithResponse dispatches them by code: it fills the
 * inherited mPairBean, posts numbered messages to the inherited mHandler, or sends a follow-up
 * request. Every outgoing command is built with X2Request.Builder and queued through addXRequest
 * with a code, a payload, a key from one of the getSecretKey methods and the matching security
 * flag. Pairing runs from getDeviceInfo through the device info response to requestDevicePair, and
 * firmware upgrade chains from requestOTA through start, file info, offset and data packets to a
 * final result. Device time requests fetch server time and answer with the device's own sequence
 * number.
 */
package com.tuya.sdk.ble.core.connect;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.ota.BLEUpgradeV3DataModel;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceStatusSendRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.packet.bean.OTAOffsetRep;
import com.tuya.sdk.ble.core.packet.bean.OTAResultRep;
import com.tuya.sdk.ble.core.packet.bean.OTASendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAStartRep;
import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.sender.X2Request;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.sdk.ble.core.sender.XResponse;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.calverex.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Implements ISecretKey and hands itself to PackReceiver in the constructor, so the receiver can
 * look up a key by flag number through getSecretKey(int).
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class V2BleConnectController extends AbsConnectController implements ISecretKey {

    private static final String TAG = "tyble_ControllerV2";

    /**
     * Stays null until deviceFirmwareUpgrade runs. It is replaced only when no upgrade is in
     * progress, so an ongoing upgrade keeps its file position and index across repeated upgrade
     * calls.
     */
    private BLEUpgradeV3DataModel mUpdateModel;

    /**
     * Holds the parsing state for incoming notification bytes and turns them into Ret results for
     * dealWithResponse.
     */
    private PackReceiver packReceiver;

    public V2BleConnectController() {
        packReceiver = new PackReceiver(this);
    }

    /**
     * Logs the raw bytes and dispatches only when parsing returns a non-null Ret. A Ret whose reps
     * reports failure is still passed on, because dealWithResponse has an error branch for each
     * code, such as sending a failure ack or ending the OTA with message 304.
     */
    @Override
    void onNotificationReceived(UUID service, UUID characteristic, byte[] value) {
        L.d(TAG, "onNotificationReceived: " + DataParser.bytesToString(value));
        saveConfigLog("received: " + DataParser.bytesToString(value));
        Ret ret = packReceiver.parseDataReceived(value);
        if(ret != null){
            if(!ret.reps.success()){
                L.e(TAG, "onNotificationReceived: parse error " + ret);
            }
            saveConfigLog("[parsed] " + ret);
           dealWithResponse(ret);
        }
    }

    /**
     * Branches on ret.code. Each branch first checks reps.success() and then checks that reps has
     * the type that code expects, so a mismatched type is silently ignored, and so is a code with
     * no branch. The log labels in each branch name the command the code belongs to.
     */
    private void dealWithResponse(Ret ret) {
        L.w(TAG, "dealWithResponse: parse = " + ret);
        if(ret.code == 0){
            //deviceinfo response
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_INFO parse error " + ret);
            }else if(ret.reps instanceof DeviceInfoRep){
                // Copies the device's versions, srand, authKey and newAuthKey flag into mPairBean.
                // getSecretKey2 and getSecretKey5 read srand and authKey, so every request that
                // uses those keys depends on this response arriving first.
                DeviceInfoRep rep = (DeviceInfoRep) ret.reps;
                mPairBean.dv = rep.deviceVersion;
                mPairBean.pv = rep.protocolVersion;
                mPairBean.srand = rep.srand;
                mPairBean.authKey = rep.authKey;
                mPairBean.oldDevId = rep.devId;
                mPairBean.mv = rep.mcuVersion;
                mPairBean.newAuthKey = rep.newAuthKey;
                // An unconfigured device must not already be bound: a bound one posts 101 and
                // stops here, otherwise 102 continues the flow. An already configured device posts
                // 117 instead.
                if(mPairBean.isNoConfig()){
                  //need to check if device is already  bind .
                    if(rep.isBind){
                        //already bind, stop it
                        L.e(TAG, "dealWithResponse: FUN_SENDER_DEVICE_INFO device is already bind , stop config");
                        mHandler.sendEmptyMessage(101);
                        return;
                    }
                    mHandler.sendEmptyMessage(102);
                }else {
                    mHandler.sendEmptyMessage(117);
                }
            }
        }else if(ret.code == 1){
            //pair device response
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_PAIR parse error " + ret);
            }else if(ret.reps instanceof PairRep){
                PairRep rep = (PairRep) ret.reps;
                // Marks the bean as paired and posts 108 only when the device reports a successful
                // bind. A false bindStatus posts 107 and leaves isPaired unchanged.
                if(rep.bindStatus){
                    L.d(TAG, "dealWithResponse:FUN_SENDER_PAIR  bind success");
                    mPairBean.isPaired = true;
                    mHandler.sendEmptyMessage(108);
                }else {
                    L.e(TAG, "dealWithResponse:FUN_SENDER_PAIR bind fail");
                    mHandler.sendEmptyMessage(107);
                }
            }
        }else if(ret.code == 5){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_UNBIND parse error " + ret);
            }else if(ret.reps instanceof UnbindRep){
                UnbindRep rep = (UnbindRep) ret.reps;
                boolean unbindRet = rep.status;
                L.e(TAG, "dealWithResponse:FUN_SENDER_UNBIND, unbindRet = " + unbindRet);
                // Message 112 is posted whether the unbind status is true or false. Only the
                // recorded result differs, and on failure it carries the status in its text.
                mHandler.sendEmptyMessage(112);
                if(unbindRet){
                    unbindResultRecord(true,"");
                }else {
                    unbindResultRecord(false,"unbindRet = " + unbindRet);
                }
            }
        }else if(ret.code == 6){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET parse error " + ret);
            }else if(ret.reps instanceof ResetRep){
                // Factory reset replies follow the unbind path: they also post 112 and record
                // through unbindResultRecord, with the reset status in the failure text.
                ResetRep rep = (ResetRep) ret.reps;
                boolean unbindRet = rep.status;
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET, resetRet = " + unbindRet);
                mHandler.sendEmptyMessage(112);
                if(unbindRet){
                    unbindResultRecord(true,"");
                }else {
                    unbindResultRecord(false,"resetRet = " + unbindRet);
                }
            }
        }else if(ret.code == 2){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_DPS parse error " + ret);
            }else if(ret.reps instanceof DpsSendRep){
                // The device's status for a dp send is only logged here. The caller of sendDps is
                // told the outcome through that request's XResponse, not through this reply.
                DpsSendRep rep = (DpsSendRep) ret.reps;
                boolean sendDpsRet = rep.status;
                L.i(TAG, "dealWithResponse:FUN_SENDER_DPS, sendDpsRet = " + sendDpsRet);
            }
        }else if(ret.code == 3){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS parse error " + ret);
            }else if(ret.reps instanceof DeviceStatusSendRep){
                // The reply to the all-dps query is only logged; its status changes nothing else
                // in this class.
                DeviceStatusSendRep rep = (DeviceStatusSendRep) ret.reps;
                boolean statusQueryRet = rep.status;
                L.d(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS, statusQueryRet = " + statusQueryRet);
            }
        }else if(ret.code == 32769){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_DP parse error " + ret);
                // The device expects an ack for each dp report, sent with the report's own code
                // and sequence number. A payload of 1 marks a report that failed to parse, and 0
                // marks one that was accepted.
                replayDpsReportAck(32769, ret.sn, false);
            }else if(ret.reps instanceof DpsReportRep){
                DpsReportRep rep = (DpsReportRep) ret.reps;
                replayDpsReportAck(32769, ret.sn, true);
                // A plain dp report has no device timestamp, so the cache is updated with time 0.
                dpsCache.updateDpStatus(0, rep.bleDpResponseBean);
            }
        }else if(ret.code == 32771){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME_DP parse error " + ret);
                replayDpsReportAck(32771, ret.sn, false);
            }else if(ret.reps instanceof TimeDpsReportRep){
                TimeDpsReportRep rep = (TimeDpsReportRep) ret.reps;
                replayDpsReportAck(32771, ret.sn, true);
                // A timed dp report is acked the same way as a plain one, but it passes the
                // device-supplied dpTime to the cache.
                dpsCache.updateDpStatus(rep.dpTime, rep.bleDpResponseBean);
            }
        }else if(ret.code == 32785){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME1_REQ parse error " + ret);
            }else if(ret.reps instanceof Time1ReqRep){
                // Both time request codes go to requestTime with the request's sequence number, so
                // the reply can be matched to the request. The code passed decides which time
                // format is sent back.
                requestTime(ret.sn, ret.code);
            }
        }else if(ret.code == 32786){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME2_REQ parse error " + ret);
            }else if(ret.reps instanceof Time2ReqRep){
                   requestTime(ret.sn, ret.code);
            }
        }else if(ret.code == 12){
            saveUpdateLog("[receive] ret = " + ret);
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_START parse error " + ret);
                // Any failure in the OTA chain posts 304, whether the packet failed to parse or
                // the device declined.
                mHandler.sendEmptyMessage(304);
            }else if(ret.reps instanceof OTAStartRep){
                OTAStartRep rep = (OTAStartRep) ret.reps;
                // Continues only when the device allows the update and reports otaVersion 3. It
                // then caps the model with the device's maxLimit before preparing the firmware
                // file; anything else ends the upgrade with 304.
                if(rep.allowUpdate && rep.otaVersion == 3){
                    mUpdateModel.setMaximum(rep.maxLimit);
                    mUpdateModel.prepareForFirmwareFile();
                }else {
                    mHandler.sendEmptyMessage(304);
                }
            }
        }else if(ret.code == 13){
            saveUpdateLog("[receive] ret = " + ret);
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_FILE parse error " + ret);
                mHandler.sendEmptyMessage(304);
            }else if(ret.reps instanceof OTAFileRep){
                OTAFileRep rep = (OTAFileRep) ret.reps;
                if(rep.state == 0){
                    // State 0 means the device accepted the file info. The model works out the
                    // resume offset from the rep, and that offset is sent back so the device can
                    // confirm where transfer begins.
                    int offset = mUpdateModel.getFileAccessIndex(rep);
                    sendOTAOffset(offset);
                }else {
                    mHandler.sendEmptyMessage(304);
                }
            }
        }else if(ret.code == 14){
            saveUpdateLog("[receive] ret = " + ret);
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_OFFSET parse error " + ret);
                mHandler.sendEmptyMessage(304);
            }else if(ret.reps instanceof OTAOffsetRep){
                // The device's confirmed offset becomes the model's start index before the first
                // data packet is built, so sending resumes from the point the device reported.
                OTAOffsetRep rep = (OTAOffsetRep) ret.reps;
                //start send data .
                mUpdateModel.setOffsetIndex(rep.offset);
                sendOTAData();
            }
        }else if(ret.code == 15){
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_UPGRADE parse error " + ret);
                saveUpdateLog("[receive][error] ret = " + ret);
                mHandler.sendEmptyMessage(304);
            }else if(ret.reps instanceof OTASendRep){
                OTASendRep rep = (OTASendRep) ret.reps;
                // Each acknowledged packet triggers the next one, which keeps one data packet in
                // flight at a time. Unlike the other OTA branches, a successful ack is not written
                // to the update log; only errors are.
                if(rep.state == 0){
                    //send next data package
                    sendOTAData();
                }else {
                    saveUpdateLog("[receive][error] ret = " + ret);
                    mHandler.sendEmptyMessage(304);
                }
            }
        }else if(ret.code == 16){
            saveUpdateLog("[receive] ret = " + ret);
            if(!ret.reps.success()){
                //error message
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_UPGRADE parse error " + ret);
                mHandler.sendEmptyMessage(304);
            }else if(ret.reps instanceof OTAResultRep){
                OTAResultRep rep = (OTAResultRep) ret.reps;
                // The final result: state 0 posts 305 and any other state posts 304.
                if(rep.state == 0){
                    //ota success
                    mHandler.sendEmptyMessage(305);
                }else {
                    //ota fail
                    mHandler.sendEmptyMessage(304);
                }
            }
        }
    }


    /**
     * Message 302 starts the file info step. Message 303 is turned into the upgrade failure
     * message 304. Both return false without reaching the superclass, and every other message is
     * handled by the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "handleMessage: msg " + msg.what);
        switch (msg.what){
            case 302:
                sendOTAInfo();
                return false;
            case 303:
                mHandler.sendEmptyMessage(304);
                return false;
        }
        return super.handleMessage(msg);
    }

    /**
     * Pairing starts by resolving the auth key; the device info request itself is sent from
     * getAuthKey.
     */
    @Override
    void getDeviceInfo() {
        getAuthKey();
    }

    /**
     * An unconfigured device needs the server's auth key and random value before the device info
     * request can be sent. A configured device skips the server and asks at once, using the
     * loginKey-derived key with flag 4 and no IV.
     */
    private void getAuthKey() {
        if (mPairBean.isNoConfig()) {
            mBusiness.getAuthKeyByUUID(mPairBean.uuid, new Business.ResultListener<AuthKeyBean>() {

                @Override
                public void onFailure(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                    L.d(TAG, "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                    // Clears serverAuthKey, so any later getSecretKey1 call returns an empty
                    // array. It then posts 110 to report the failed lookup.
                    mPairBean.serverAuthKey = "";
                    mHandler.sendEmptyMessage(110);
                    saveConfigLog( "[getAuthKey]onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                    L.i(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");
                    saveConfigLog("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");
                    // The server reply can arrive after configuration has stopped; such a late
                    // reply is dropped without sending anything to the device.
                    if(!isInConfig()){
                        //config no longer in progress
                        return;
                    }
                    // When the server says the device is already bound, the server's details are
                    // copied into configErrorBean for the caller and 114 is posted, and no request
                    // goes to the device.
                    if(TextUtils.equals(authKeyBean.getErrorCode(), "DEVICE_ALREADY_BIND")){
                        configErrorBean = new ConfigErrorBean();
                        configErrorBean.devId = authKeyBean.getDevId();
                        configErrorBean.errorCode = authKeyBean.getErrorCode();
                        configErrorBean.errorMsg = authKeyBean.getErrorMsg();
                        configErrorBean.iconUrl = authKeyBean.getIconUrl();
                        configErrorBean.name = authKeyBean.getName();
                        mHandler.sendEmptyMessage(114);
                        return;
                    }else {
                        // serverAuthKey must be stored before getSecretKey1 runs, because that
                        // method reads it. The server's hex random value is decoded into the IV,
                        // and the request is sent under flag 1.
                        mPairBean.serverAuthKey = authKeyBean.encryptedAuthKey;
                        sendDeviceInfo(getSecretKey1(), TByteUtil.hexStringToBytes(authKeyBean.random), 1);
                    }
                }
            });
        } else {
            sendDeviceInfo(getSecretKey4(),null,4);
        }
    }

    /**
     * request device info with the given key, iv and security flag
     */
    private void sendDeviceInfo(byte[] key, byte[] iv, int type){
        // Code 0 with an empty payload asks the device for its info. The XResponse only logs; the
        // real answer comes back as a notification and is handled by the code 0 branch of
        // dealWithResponse.
        addXRequest(new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey(key)
                .setIv(iv)
                .setSecurityFlag(type)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    /**
     * Builds the pair payload as uuid bytes, then loginKey bytes, then devId bytes, then zero
     * padding that fills the devId field to 22 bytes. For example, a 20-byte devId gets 2 zero
     * bytes. A devId longer than 22 bytes makes the array size negative, and the allocation
     * throws.
     */
    @Override
    void requestDevicePair() {
        byte [] keyBuf = TByteUtil.stringToByte(mPairBean.uuid);
        byte [] authKeyBuf = TByteUtil.stringToByte(mPairBean.loginKey);
        byte [] deviceIdBuf = TByteUtil.stringToByte(mPairBean.devId);
        byte[] deviceId = new byte[22 - deviceIdBuf.length];
        Arrays.fill(deviceId, (byte) 0);
        List<byte[]> buffList = new ArrayList<>();
        buffList.add(keyBuf);
        buffList.add(authKeyBuf);
        buffList.add(deviceIdBuf);
        buffList.add(deviceId);
        byte[] deviceInfo = ByteUtil.mergeByteList(buffList);
        // An unconfigured device pairs with getSecretKey2 under flag 2, and a configured one with
        // getSecretKey5 under flag 5. Both keys need the srand from the device info response, so
        // this must run after that response.
        addXRequest(mPairBean.isNoConfig()
                ?new X2Request.Builder()
                .setAck_sn(0)
                .setCode(1)
                .setInput(deviceInfo)
                .setInputLength(deviceInfo.length)
                .setSecretKey(getSecretKey2())
                .setSecurityFlag(2)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder()
                :new X2Request.Builder()
                .setAck_sn(0)
                .setCode(1)
                .setInput(deviceInfo)
                .setInputLength(deviceInfo.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    @Override
    void requestDeviceAllDps() {
        // Code 3 with no payload asks the device for all of its dps, sent with the session key
        // under flag 5.
        addXRequest(new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    @Override
    void requestOTA() {
        // The one-byte payload is the upgrade type that deviceFirmwareUpgrade set in the model, so
        // that method must have run first.
        byte[] data = new byte[1];
        data[0] = (byte) mUpdateModel.getType();
        X2Request requestForOTAInfo = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(12)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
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
        // Every OTA step is queued at BLOCK level and refreshes activeValue with the current time.
        requestForOTAInfo.setLevel(XRequest.Level.BLOCK);
        //send
        addXRequest(requestForOTAInfo);
        saveUpdateLog("request OTA");
        activeValue = System.currentTimeMillis();
    }

    @Override
    int percentOfOTA() {
      // Returns 0 before any upgrade has created a model.
      if(mUpdateModel != null){
          return mUpdateModel.getUpgradePercent();
      }
      return 0;
    }

    private void sendOTAInfo(){
        // Packs the firmware file info for the device, using the pairing bean's productId, and
        // sends it as code 13. The device's answer is handled by the code 13 branch.
        byte[] data = mUpdateModel.packageFileInfo(mPairBean.productId);

        X2Request requestForOTAInfo = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(13)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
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
        requestForOTAInfo.setLevel(XRequest.Level.BLOCK);
        //send
        addXRequest(requestForOTAInfo);
        activeValue = System.currentTimeMillis();
    }

    private void sendOTAOffset(int offset){
        byte[] type = new byte[1];
        type[0] = (byte) mUpdateModel.getType();
        // The payload is one type byte followed by the offset bytes from TByteUtil.intToByteArray.
        // The offset is the one the model computed from the device's file info reply.
        byte[] port = TByteUtil.intToByteArray(offset);
        byte[] data = ByteUtil.mergeBytes(type, port);
        X2Request requestForOTAInfo = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(14)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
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
        requestForOTAInfo.setLevel(XRequest.Level.BLOCK);
        //send
        addXRequest(requestForOTAInfo);
        activeValue = System.currentTimeMillis();
    }


    private void sendOTAData() {
        // Posts 306 before the status check, so this message goes out on every call, including one
        // that stops because the upgrade has already failed.
        mHandler.sendEmptyMessage(306);
        saveUpdateLog("[send] sendOTAData3 percent = " + mUpdateModel.getUpgradePercent() + "%, index = " + mUpdateModel.getIndex());
        if(!isOtaStatus()){
            //already fail
            saveUpdateLog("[ota error] isOta Status = false");
            return;
        }
        // A null chunk means the file has been fully sent. In that case, instead of more data,
        // code 16 with the type byte asks the device for the final result.
        byte[] data = mUpdateModel.getRequestPackageData();
        X2Request requestOTAPackage;
        if(data != null){
            requestOTAPackage = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(15)
                    .setInput(data)
                    .setInputLength(data.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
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
            // Only data packets are written without response. The final code 16 result request
            // keeps the builder's default write mode.
            requestOTAPackage.setWriteNoRsp(true);
        }else {
            byte[] type = new byte[1];
            type[0] = (byte) mUpdateModel.getType();
            requestOTAPackage = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(16)
                    .setInput(type)
                    .setInputLength(type.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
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
        }
        requestOTAPackage.setLevel(XRequest.Level.BLOCK);
        //send
        addXRequest(requestOTAPackage);
        activeValue = System.currentTimeMillis();
    }

    /**
     * Maps security flags 1 to 5 to their key methods. Any other flag returns null.
     */
    @Override
    public byte[] getSecretKey(int type) {
        if(type == 1){
            return getSecretKey1();
        }
        if(type == 2){
            return getSecretKey2();
        }
        if(type == 3){
            return getSecretKey3();
        }
        if(type == 4){
            return getSecretKey4();
        }
        if(type == 5){
            return getSecretKey5();
        }
        return null;
    }

    /**
     * Hex-decodes the server's encrypted auth key. It returns an empty array when serverAuthKey is
     * null or empty, which is the case after a failed server lookup.
     */
    public byte[] getSecretKey1(){
        L.i(TAG, "getSecretKey1() called");
        saveConfigLog("[secretKey]" +"getSecretKey1");
        return !TextUtils.isEmpty(mPairBean.serverAuthKey) ?
                TByteUtil.hexStringToBytes(mPairBean.serverAuthKey)
                :
                new byte[0];
    }

    /**
     * The base key is getSecretKey1 when the device reports newAuthKey, and otherwise
     * getSecurityKey of the device's authKey bytes. The base is joined with srand and passed
     * through getSecurityKey again. Until both srand and authKey are known, the result is an empty
     * array.
     */
    public byte[] getSecretKey2(){
       L.i(TAG, "getSecretKey2() called");
       saveConfigLog("[secretKey]" +"getSecretKey2");
        return (mPairBean.srand != null && mPairBean.authKey != null) ?
                TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(mPairBean.newAuthKey ? getSecretKey1() : TuyaDataPacket.getSecurityKey(mPairBean.authKey.getBytes()), mPairBean.srand))
                :
                new byte[0];
    }

    /**
     * Flag 3 always gets an empty key.
     */
    public byte[] getSecretKey3(){
        saveConfigLog("[secretKey]" +"getSecretKey3");
        return new byte[0];
    }

    /**
     * Derived from loginKey alone without srand, so it is usable before any device info has
     * arrived. That is why getAuthKey uses it for the configured device's first request.
     */
    public byte[] getSecretKey4(){
        L.i(TAG, "getSecretKey4() called");

        saveConfigLog("[secretKey]" +"getSecretKey4");
        return TextUtils.isEmpty(mPairBean.loginKey) ?
                new byte[0]
                :
                TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(mPairBean.loginKey));

    }

     /**
      * The session key for almost every command after pairing: getSecurityKey of loginKey bytes
      * followed by srand. It is empty while loginKey is empty or srand is still null.
      */
     public byte[] getSecretKey5(){
         L.i(TAG, "getSecretKey5() called");
         saveConfigLog("[secretKey]" +"getSecretKey5");
        return (TextUtils.isEmpty(mPairBean.loginKey) || mPairBean.srand == null) ?
                new byte[0]
                :
                TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(TByteUtil.stringToByte(mPairBean.loginKey), mPairBean.srand));
    }

    @Override
    public void sendDps(String devId, String payload, IResultCallback iControlCallback) {
        L.i(TAG, "sendDps() called with: devId = [" + devId + "], dps = [" + payload + "], iControlCallback = [" + iControlCallback + "]");
        saveConfigLog("[publish] dps = " + payload);
        // dp sends are refused while an upgrade is running, and the caller gets an error at once.
        if(isOtaStatus()){
            iControlCallback.onError("error", "now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            saveConfigLog("[send][error]now is upgrade ota");
            return;
        }
        DpsSender.Combine combine = DpsSender.combineSendDps(2, devId, payload);
        // Rejects the payload when any of the three combined lists is null or there are no dp ids.
        // Nothing is sent and the caller gets an error.
        if(combine.dpIdList == null
                || combine.dpTypeList ==null
                || combine.valueList == null
                || combine.dpIdList.size()==0){
            L.e(TAG, "sendDps dpIdList is empty");
            saveConfigLog("[publish]no dps or dps is invalid");
            iControlCallback.onError("error", "no dps or dps is invalid");
            return;
        }

        byte[] data = TuyaDataPacket.generateDpsData(combine.dpIdList, combine.dpTypeList, combine.valueList);
        // The callback mirrors the XResponse outcome of this code 2 request. The device's status
        // reply is handled separately and only logged.
        addXRequest(new X2Request.Builder()
                .setAck_sn(0)
                .setCode(2)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        saveConfigLog("[publish] error " + e.getMessage());
                        iControlCallback.onError("error", e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        saveConfigLog("[publish] onCommandSuccess ");
                        iControlCallback.onSuccess();
                    }
                }).builder());
        activeValue = System.currentTimeMillis();
    }

    @Override
    public void unbindDevice(IResultCallback iControlCallback) {
        // After the command succeeds, the caller is told at once and the controller is destroyed
        // 2000 ms later, so a code 5 reply arriving within that time can still reach
        // dealWithResponse. On error it is destroyed immediately.
        addXRequest(new X2Request.Builder()
                .setAck_sn(0)
                .setCode(5)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        iControlCallback.onError("error", e.getMessage());
                        onDestroy();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        iControlCallback.onSuccess();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onDestroy();
                            }
                        }, 2000);
                    }
                }).builder());
    }

    @Override
    public void resetFactory(IResultCallback iControlCallback) {
        L.i(TAG, "resetFactory() called with: iControlCallback = [" + iControlCallback + "]");
        // Same flow as unbindDevice but with code 6: immediate destroy on error, and destroy 2000
        // ms after success.
        addXRequest(new X2Request.Builder()
                .setAck_sn(0)
                .setCode(6)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        iControlCallback.onError("error", e.getMessage());
                        onDestroy();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        iControlCallback.onSuccess();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onDestroy();
                            }
                        }, 2000);
                    }
                }).builder());
    }

    @Override
    public void deviceFirmwareUpgrade(String text, int type, String version, OnBleUpgradeListener listener) {
        if(type != 0 && type != 1){
            //only types 0 and 1 are supported
            listener.onFail("error", "type not support");
            return;
        }
        // A call made during an upgrade keeps the existing model, so the new text and version are
        // ignored for that run.
        if(!isOtaStatus()){
            mUpdateModel = new BLEUpgradeV3DataModel(mHandler, type, version, text);
        }
        // For type 1 the pairing bean's mv is overwritten with the target version before the
        // superclass starts the upgrade.
        if(type == 1){
            mPairBean.mv = version;
        }
        super.deviceFirmwareUpgrade(type, listener);
    }

    /**
     * ack a dp report: 0 on success, 1 on failure
     */
    private void replayDpsReportAck(int code, int sn, boolean success) {
        // The ack byte is 1 when the report failed to parse and 0 when it was accepted. The
        // request reuses the report's code and sequence number so the device can match it to its
        // report.
        byte[] bytes = new byte[1];
        if (!success) {
            bytes[0] = 1;
        } else {
            bytes[0] = 0;
        }

        addXRequest(new X2Request.Builder()
                .setAck_sn(sn)
                .setCode(code)
                .setInput(bytes)
                .setInputLength(bytes.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());

    }

    private void requestTime(int ack_sn,int code){
        // If fetching the server time fails, the failure is only logged and the device gets no
        // reply to its time request.
        mBusiness.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                saveConfigLog( "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], aLong = [" + aLong + "], s = [" + s + "]");
                saveConfigLog("update Time = " + aLong);
                // The server time is multiplied by 1000 because both senders treat time as
                // milliseconds; sendTimeToDevice, for example, feeds it to setTimeInMillis. Any
                // other code sends nothing.
                if (code == 32785) {
                    //send timestamp data
                    sendTimestampToDevice(aLong * 1000,ack_sn);
                } else if (code == 32786) {
                    //send detailed time data
                    sendTimeToDevice(aLong * 1000,ack_sn);
                }
            }
        });
    }
    /**
     * send time stamp to device
     * 13-digit ASCII millisecond timestamp + 2-byte time zone
     */
    private void sendTimestampToDevice(long time, int ack_sn) {
        StringBuilder timeData = null;
        // The time zone value comes from TimeZoneUtils and is later written as two bytes through
        // int2TwoBytes.
        int zoneInt = TimeZoneUtils.getTimeZoneIntValueBy100Times();

        String timeStr = String.valueOf(time) ;

        timeData = new StringBuilder(timeStr);
        int count = timeStr.length();
        // Left-pads the decimal string to 13 digits. A 12-digit value such as 999999999999 becomes
        // 0999999999999, while current millisecond times already have 13 digits and pass
        // unchanged.
        while (count < 13) {
            timeData.insert(0, "0");
            count++;
        }

        // The padded digits are sent as ASCII characters, not as a binary number, followed by the
        // two zone bytes.
        byte[] timeByte = ASCUtils.stringToByte(timeData.toString());

        byte[] zoneBuf = TByteUtil.int2TwoBytes(zoneInt);
        saveConfigLog("update Time = " + timeData.toString() + ",zone=  " + zoneInt);
        byte[] data = ByteUtil.mergeBytes(timeByte, zoneBuf);

        addXRequest(new X2Request.Builder()
                .setAck_sn(ack_sn)
                .setCode(32785)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    /**
     * send detail time
     * year - 2000, month, day, hour, minute, second, weekday (one byte each) + 2-byte time zone
     */
    private void sendTimeToDevice(long time, int ack_sn) {

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);

        // Calendar.getInstance uses the default zone, so subtracting that zone's offset makes the
        // calendar fields read as UTC wall time. With an offset of 28,800,000 ms, a local 16:00
        // reads as 08:00.
        int offset = TimeZone.getDefault().getOffset(time);
        instance.add(Calendar.MILLISECOND, -offset); //shift to UTC
        // The year is stored relative to 2000 so it fits in one byte. The month gets +1 because
        // Calendar.MONTH counts from 0.
        int year = instance.get(Calendar.YEAR) - 2000;
        int month = instance.get(Calendar.MONTH) + 1;
        int date = instance.get(Calendar.DATE);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int min = instance.get(Calendar.MINUTE);
        int sec = instance.get(Calendar.SECOND);
        // Calendar.DAY_OF_WEEK is 1 for Sunday, so after subtracting 1 Sunday is 0 and Saturday is
        // 6.
        int week = instance.get(Calendar.DAY_OF_WEEK) - 1;

        // Seven single bytes in this order, followed by the two zone bytes, make a 9-byte payload.
        byte[] dateData = new byte[]{(byte) year, (byte) month, (byte) date, (byte) hour, (byte) min, (byte) sec, (byte) week};
        int zoneInt = TimeZoneUtils.getTimeZoneIntValueBy100Times();

        byte[] zoneData = TByteUtil.int2TwoBytes(zoneInt);
        saveConfigLog("update2 Time  year = " + year + ",month = " + month+",day = " + date + ",hour = " + hour + ",min = " + min+",sec = " + sec+",week= " +  week+", zone = " + zoneInt);
        byte[] data = ByteUtil.mergeBytes(dateData, zoneData);
        addXRequest(new X2Request.Builder()
                .setAck_sn(ack_sn)
                .setCode(32786)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder());
    }

    /**
     * This controller has no data channel, so the listener fails at once with -1.
     */
    @Override
    public void startDataChannel(DataChannelListener listener) {
        listener.onFail(-1, "not support");
    }

    /**
     * Nothing to stop, since startDataChannel never opens a channel.
     */
    @Override
    public void stopDataChannel() {

    }
}
