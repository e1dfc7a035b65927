package com.tuya.sdk.ble.core.connect;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.bean.BLEDevInfoBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.bean.ExtTypeResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseSecretBean;
import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.bean.OTA2IndexBean;
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.channel.ChannelController;
import com.tuya.sdk.ble.core.ota.BLEUpgradeDataModel;
import com.tuya.sdk.ble.core.ota.BLEUpgradeV2DataModel;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.v1.V1DataReceiver;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.sdk.ble.core.sender.XResponse;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.BLEUtil;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.ble.core.utils.V1V2Compat;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class V1BleConnectController extends AbsConnectController implements ISecretKey {
    private static final String TAG = "tyble_ControllerV1";
    private V1DataReceiver dataReceiver = new V1DataReceiver(this);
    private ChannelController mChannelController;

    private int otaVersion = 1;
    private BLEUpgradeDataModel mUpgradeModel;
    private BLEUpgradeV2DataModel mUpdateV2Model;

    public V1BleConnectController() {
        super();
        mChannelController = new ChannelController();
    }


    // 统一处理上行数据，根据通道进行数据解析
    @Override
    void onNotificationReceived(UUID service, UUID characters, byte[] value) {
        // Data channel notifications bypass the JNI parser entirely. Everything else is fed
        // through the native parser with dataReceiver, which may buffer fragments.
        if (TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID.equals(characters)) {
            mChannelController.onNotificationReceived(value);
        } else {
            L.d(TAG, "onCharacteristicChanged.... bytes " + DataParser.bytesToString(value));
            saveConfigLog("receive:[" + DataParser.bytesToString(value) + "]");
            Object ret = BLEJniLib.a().a(value, dataReceiver);
            // A null result means the native parser is still collecting fragments of a
            // multi-packet frame, so nothing is dispatched yet.
            if (ret == null) {
                L.i(TAG, "onNotificationReceived: wait for next package");
                return;
            }
            L.i(TAG, "onCharacteristicChanged  .... ret " + ret.toString());
            saveConfigLog("Parse:[" + ret.toString() + "]");

            // Each bean type is flattened into a (type, normalRet) pair so the switch below can
            // dispatch on it. normalRet stays -1 when a bean carries no status, so any check of
            // normalRet == 0 fails for such beans.
            int type = -1;
            int normalRet = -1;
            if (ret instanceof BLEDevInfoBean) {
                type = 0;
            } else if (ret instanceof NormalResponseBean) {
                NormalResponseBean bean = (NormalResponseBean) ret;
                type = bean.getType();
                normalRet = bean.getData();
            } else if (ret instanceof ExtTypeResponseBean) {
                ExtTypeResponseBean bean = (ExtTypeResponseBean) ret;
                type = bean.type;
                normalRet = bean.subType;
            } else if (ret instanceof TimeDpResponseBean) {
                TimeDpResponseBean bean = (TimeDpResponseBean) ret;
                type = bean.type;
                normalRet = bean.subType;
            } else if (ret instanceof BLEDpResponseBean) {
                BLEDpResponseBean bean = (BLEDpResponseBean) ret;
                type = bean.getType();
            } else if (ret instanceof NormalResponseSecretBean) {
                NormalResponseSecretBean bean = (NormalResponseSecretBean) ret;
                type = bean.getType();
                byte[] sessionKey = getSessionKey();
                String data = BLEUtil.bleAesDecrypt(bean.getData(), sessionKey, false);
                // An empty decrypted payload leaves normalRet at -1, which the handlers treat as
                // failure. A non-numeric payload throws from parseInt.
                if (!TextUtils.isEmpty(data)) {
                    normalRet = Integer.parseInt(data);
                }
            } else if (ret instanceof BLEOtaBean) {//v1 升级  notify回调
                BLEOtaBean bean = (BLEOtaBean) ret;
                L.d(TAG, "notify BLEOtaBean   .... status " + bean.getStatus());
                saveUpdateLog("notify BLEOtaBean   .... status " + bean.getStatus());
                switch (bean.getStatus()) {
                    case 0:
                        saveUpdateLog("[upload][SUCCESS] upgrade success!");
                        mHandler.sendEmptyMessage(305);
                        break;
                    case 1:
                        saveUpdateLog("[upload][ERROR] upgrade fail");
                        mHandler.sendEmptyMessage(304);
                        break;
                    default://其他状态失败
                        saveUpdateLog("[upload][ERROR] upgrade fail unknown");
                        mHandler.sendEmptyMessage(304);
                        break;
                }
                // OTA 1.0 results are final here and must not fall through to the type switch,
                // since type is still -1 for this bean.
                return;
            } else if (ret instanceof OTA2AccessBean) {//ota 2.0
                OTA2AccessBean bean = (OTA2AccessBean) ret;
                type = bean.getType();
                normalRet = bean.getStatus();
            } else if (ret instanceof OTA2IndexBean) {//ota 2.0
                OTA2IndexBean bean = (OTA2IndexBean) ret;
                type = bean.getType();
                normalRet = bean.getStatus();
            }

            L.d(TAG, "type  " + type + "  normalRet " + normalRet);
            switch (type) {
                case 0://infoCheck
                    L.d(TAG, "type  FRA_QRY_DEV_INFO_RESP " + type + "  normalRet " + normalRet);

                    if (ret instanceof BLEDevInfoBean) {
                        BLEDevInfoBean bean = (BLEDevInfoBean) ret;
                        mPairBean.dv = bean.getDeviceVersionString();
                        mPairBean.pv = bean.getProtocalVersionString();
                        mPairBean.srand = bean.getRandom();
                        mPairBean.authKey = bean.getAuthKeyString();
                        // A device with no config first gets the login key set (message 102).
                        // Otherwise pairing proceeds through 117.
                        if (mPairBean.isNoConfig()) {
                            mHandler.sendEmptyMessage(102);
                        } else {
                            mHandler.sendEmptyMessage(117);
                        }
                    }
                    break;

                case 1://配对响应
                    L.d(TAG, "type  PAIR_RESP " + type + "  normalRet " + normalRet);

                    if (normalRet == 0) {
                        mPairBean.isPaired = true;
                        // The data channel only learns the address and devId once pairing
                        // succeeds.
                        mChannelController.setInfo(mPairBean.address, mPairBean.devId);
                        mHandler.sendEmptyMessage(108);
                        saveConfigLog("[SUCCESS] pair success ");
                    } else {
                        mHandler.sendEmptyMessage(107);
                        saveConfigLog("[ERROR] pair error, ret = " + normalRet);
                    }
                    break;
                case 2:
                    // 下发成功
                    if (normalRet == 0) {
                        L.d(TAG, "cmd send success ");
                    }
                    break;
                case 3://主动双向dps信息
                    if (ret instanceof BLEDpResponseBean) {
                        BLEDpResponseBean bean = (BLEDpResponseBean) ret;
                        dpsCache.updateDpStatus(0, bean);
                    }
                    // Device-initiated DP reports must be acknowledged, unlike the query replies
                    // in case 4.
                    replyAck();
                    break;
                case 4://实时查询dps信息
                    if (ret instanceof BLEDpResponseBean) {
                        BLEDpResponseBean bean = (BLEDpResponseBean) ret;
                        dpsCache.updateDpStatus(0, bean);
                    }
                    break;
                case 5://登录密钥配置响应
                    L.d(TAG, "type  FRM_PWD_SET_RESP " + type + "  normalRet " + normalRet);

                    if (normalRet == 0) {
                        // The key set response chains straight into pairing, so pairing uses the
                        // newly set login key.
                        requestPaired();
                    } else {
                        mHandler.sendEmptyMessage(115);
                        saveConfigLog("[ERROR] login key set error, ret = " + normalRet);
                    }
                    break;
                case 6:
                    mHandler.sendEmptyMessage(112);
                    break;
                case 10://时间及扩展子类型
                    // Subtypes 129 and 130 are device requests for time. They map to sub ids 32785
                    // and 32786, which requestTime turns into a 13-digit timestamp reply or a
                    // calendar-fields reply respectively.
                    if (normalRet == 129) {
                        requestTime(32785);
                    } else if (normalRet == 130) {
                        requestTime(32786);
                    } else if (normalRet == 132) {
                        mChannelController.openDataChannel(null);
                    } else if (normalRet == 133) {
                        // Subtype 133 carries DPs stamped with a time. The ack byte is 0x00 when a
                        // DP bean was parsed and 0x01 when it was not; see replayTimeDpAck.
                        if (ret instanceof TimeDpResponseBean) {
                            TimeDpResponseBean bean = (TimeDpResponseBean) ret;
                            int dpTime = bean.dpTime;
                            BLEDpResponseBean dpBean = bean.dpResponseBean;
                            if (dpBean != null) {
                                dpsCache.updateDpStatus(dpTime, dpBean);
                                replayTimeDpAck(true);
                            } else {
                                replayTimeDpAck(false);
                            }
                        }
                    } else {
                        L.e(TAG, "onNotificationReceived: unhandled subtype  = " + normalRet);
                    }
                    break;
                case 11://ota2.0
                    // On index check success, transfer resumes from the offset the device reports.
                    if (normalRet == 0) {
                        OTA2IndexBean bean = (OTA2IndexBean) ret;
                        saveUpdateLog("[start] ota 2.0  offset =  " + bean.getIndex());
                        mUpdateV2Model.setOffsetIndex(bean.getIndex());
                        otaV2SendData();
                    } else {
                        saveUpdateLog("[start][ERROR] ota 2.0 upgrade can't update for index check error ");
                        mHandler.sendEmptyMessage(304);
                    }
                    break;
                case 12://发起升级
                    if (normalRet == 0) {
                        NormalResponseBean bean = (NormalResponseBean) ret;
                        int ota = bean.getVersion();
                        saveUpdateLog("[start][WARNING] upgrade start ,OTA version = " + ota);
                        L.d(TAG, "[start][WARNING] upgrade start ,OTA version = " + ota);
                        // An OTA version of 3 selects the 2.0 packet flow with the device's
                        // maximum packet size; every other value falls back to the 1.0 flow.
                        // percentOfOTA reads from whichever model is chosen here.
                        if (ota == 3) {
                            otaVersion = 3;
                            mUpdateV2Model.setMaximum(bean.getMaximum());
                            mUpdateV2Model.prepareForFirmwareFile(bean.getVersion());
                            saveUpdateLog("[start][WARNING] upgrade start OTA 2.0 function, maximun = " + bean.getMaximum());
                        } else {
                            otaVersion = 1;
                            saveUpdateLog("[start][WARNING] upgrade start OTA 1.0 function");
                            mUpgradeModel.prepareForFirmwareFile(1);
                        }
                    } else {
                        saveUpdateLog("[start][ERROR] upgrade reject. ret = " + String.valueOf(normalRet));
                        mHandler.sendEmptyMessage(304);
                    }
                    break;
                case 13://文件信息校验回包
                    if (normalRet == 0) {
                        saveUpdateLog("[start] ota 2.0 file info check normal");
                        otaV2QueryRealFileOffset((OTA2AccessBean) ret);
                    } else {
                        //正常不给升级
                        saveUpdateLog("[start]【ERROR】 ota 2.0 file info check error ret = " + normalRet);
                        mHandler.sendEmptyMessage(304);
                    }
                    break;
                case 14://传输过程校验回包
                    if (normalRet == 0) {
                        L.i(TAG, "onNotificationReceived: check normal start Next");
                        saveUpdateLog("[upload] onNotificationReceived: check normal ");
                        otaV2SendData();
                    } else {
                        saveUpdateLog("[start][ERROR] send ota check data error! ");
                        mHandler.sendEmptyMessage(304);
                    }
                    break;
                case 15://mcu升级结果回调
                    if (normalRet == 0) {
                        saveUpdateLog("[upload] ota 2.0 mcu result success");
                        mHandler.sendEmptyMessage(305);
                    } else {
                        saveUpdateLog("[upload][ERROR] ota 2.0 mcu result error ");
                        mHandler.sendEmptyMessage(304);
                    }
                    break;
            }
        }
    }

    @Override
    public byte[] getSecretKey(int type) {
        byte[] sessionKey = getSessionKey();
        if (sessionKey == null) {
            // Never returns null; the native packer gets an empty array before pairing data
            // exists.
            sessionKey = new byte[]{};
        }
        return sessionKey;
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.i(TAG, "handleMessage: msg " + msg.what);
        switch (msg.what) {
            // arg1 carries the OTA version chosen in case 12. 1 streams the v1 firmware, 3 starts
            // with the v2 file info, and anything else fails the upgrade.
            case 302:
                //调用对应的发送方法
                if (msg.arg1 == 1) {
                    sendOtaV1Data();
                } else if (msg.arg1 == 3) {
                    setOTAV2FileInfo();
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
     * 获取设备信息
     */
    @Override
    void getDeviceInfo() {
        byte[] infoBytes = BLEJniLib.a().c();

        addXRequest(new XRequest(infoBytes, new XResponse() {
            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "onCommandSuccess: ");
            }
        }));
    }

    @Override
    void requestDevicePair() {
        if (mPairBean.isNoConfig()) {
            addRequest(BLEJniLib.a().a(mPairBean.loginKey));
        } else {
            //正常流程，直接接配网，不做密钥重置
            requestPaired();
        }

    }

    private void requestPaired() {
        addRequest(BLEJniLib.a().a(mPairBean.uuid, mPairBean.loginKey, getSessionKey()));
    }

    @Override
    void requestDeviceAllDps() {
        addRequest(BLEJniLib.a().h());
    }

    private void replyAck() {
        addRequest(BLEJniLib.a().g());
    }

    private void replayTimeDpAck(boolean value) {
        addRequest(BLEJniLib.a().a(133, value ? new byte[]{0x00} : new byte[]{0x01}));
    }

    @Override
    void requestOTA() {
        saveUpdateLog("request OTA");
        addRequest(BLEJniLib.a().d(), true);
    }

    private void addRequest(List<RequestPackage> requestPackages, boolean hasPriority) {
        XRequest request = new XRequest(V1V2Compat.convertListToArrays(requestPackages), new XResponse() {

            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "onCommandSuccess: ");
            }
        });
        //当前的action存在高优先队列中
        if (hasPriority) {
            // BLOCK requests go to the high-priority queue. activeValue is refreshed only for
            // these, marking recent activity for OTA and pairing-critical traffic.
            request.setLevel(XRequest.Level.BLOCK);
        } else {
            request.setLevel(XRequest.Level.NORMAL);
        }
        addXRequest(request);
        if (hasPriority) {
            activeValue = System.currentTimeMillis();
        }
    }

    private void addRequest(List<RequestPackage> requestPackages) {
        addRequest(requestPackages, false);
    }

    /**************************************ota 基于v2.0***********************************************************/
    //1、发送文件信息
    private void setOTAV2FileInfo() {
        saveUpdateLog("[start] ota 2.0 start  send file info");
        byte[] fileInfoBytes = mUpdateV2Model.packageFileInfo(mPairBean.productId);
        int fileLength = fileInfoBytes.length;
        addRequest(BLEJniLib.a().a(fileInfoBytes, fileLength), true);
    }

    //2、发送校验信息，确定断点续传位置
    private void otaV2QueryRealFileOffset(OTA2AccessBean responseBean) {
        int offSet = mUpdateV2Model.getFileAccessIndex(responseBean);
        // The resume offset is sent as a little-endian int, so 256 becomes 00 01 00 00.
        addRequest(BLEJniLib.a().b(TByteUtil.intToByteArrayLE(offSet)), true);
    }

    //3、正式传输升级包
    private void otaV2SendData() {
        // Stops the chain if the upgrade was cancelled or failed between packets.
        if (!isOtaStatus()) {
            saveUpdateLog("[v2ota error] isOta Status = false");
            return;
        }
        byte[] data = mUpdateV2Model.getRequestPackageData();
        mHandler.sendEmptyMessage(306);
        // A null package means the whole file has been sent. The end-of-transfer command then
        // follows, and completion comes from the device's case 15 notify.
        if (data != null) {//大包
            List<RequestPackage> commandList = BLEJniLib.a().a(data);
            L.d(TAG, "otaV2SendData " + commandList.size());
            saveUpdateLog("[upload] ota 2.0 send per big package  percent = " + mUpdateV2Model.getUpgradePercent() + "%");
            addRequest(commandList, true);

        } else {
            List<RequestPackage> lastCommand = BLEJniLib.a().e();
            saveUpdateLog("[upload] ota 2.0 send last package! wait mcu result");
            addRequest(lastCommand, true);
        }
    }


    /*************************************ota多类型分包升级***********************************************************/
    @Override
    public void deviceFirmwareUpgrade(String devId, int type, String address, OnBleUpgradeListener listener) {
        // The models are recreated only when no upgrade is running, so a repeated call mid-upgrade
        // keeps the existing progress.
        if (!isOtaStatus()) {
            mUpgradeModel = new BLEUpgradeDataModel(mHandler, devId);
            mUpdateV2Model = new BLEUpgradeV2DataModel(mHandler, devId);
        }
        super.deviceFirmwareUpgrade(type, listener);

    }

    @Override
    public void unbindDevice(IResultCallback iControlCallback) {
        resetFactory(iControlCallback);
    }

    @Override
    public void resetFactory(final IResultCallback iControlCallback) {
        List<RequestPackage> commandList = BLEJniLib.a().f();
        XRequest request = new XRequest(V1V2Compat.convertListToArrays(commandList), new XResponse() {
            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
                iControlCallback.onError("error", "cmd send error");
                // A send error may still have reached the device, so it is recorded as a possible
                // success, and the connection is closed either way.
                unbindResultRecord(false, "cmd send error ,maybe success");
                onDestroy();
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "onCommandSuccess: ");
                iControlCallback.onSuccess();
                unbindResultRecord(true, "");
                // 延时关闭连接
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDestroy();
                    }
                }, 1000);
            }
        });
        addXRequest(request);
    }

    @Override
    public void sendDps(String devId, String dps, final IResultCallback iControlCallback) {
        L.d(TAG, "sendDps() called with: devId = [" + devId + "], dps = [" + dps + "], iControlCallback = [" + iControlCallback + "]");
        saveConfigLog("[1.0publish] dps = " + dps);
        // DP writes are refused during OTA so they do not interleave with the firmware stream.
        if (isOtaStatus()) {
            iControlCallback.onError("error", "now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            saveConfigLog("[send][error]now is upgrade ota");
            return;
        }
        DpsSender.Combine combine = DpsSender.combineSendDps(0, devId, dps);

        // Null or empty lists, meaning no parseable DPs, are reported to the caller as an error
        // without sending anything.
        if (null != combine.dpIdList && null != combine.dpTypeList && null != combine.valueList && combine.dpIdList.size() != 0) {
            byte[][] values = new byte[combine.valueList.size()][];
            int[] length = new int[combine.valueList.size()];
            for (int i = 0; i < combine.valueList.size(); i++) {
                values[i] = combine.valueList.get(i).getData();
                length[i] = combine.valueList.get(i).getLen();
            }
            byte[] sessionKey = getSessionKey();
            List<RequestPackage> commandList = BLEJniLib.a().a(V1V2Compat.getIntArrayFromList(combine.dpIdList), V1V2Compat.getIntArrayFromList(combine.dpTypeList), length, values, sessionKey);
            XRequest request = new XRequest(V1V2Compat.convertListToArrays(commandList), new XResponse() {
                @Override
                public void onError(Exception e) {
                    L.e(TAG, "onError: " + e.getMessage());
                    iControlCallback.onError("error", e.getMessage());
                }

                @Override
                public void onCommandSuccess() {
                    L.d(TAG, "onCommandSuccess: ");
                    iControlCallback.onSuccess();
                }
            });
            addXRequest(request);
            activeValue = System.currentTimeMillis();
        } else {
            L.e(TAG, "sendDps dpIdList is empty");
            saveConfigLog("[1.0publish]no dps or dps is invalid");
            iControlCallback.onError("error", "no dps or dps is invalid");
        }
    }

    @Override
    int percentOfOTA() {
        return otaVersion == 3 ? mUpdateV2Model.getUpgradePercent() : mUpgradeModel.getUpgradePercent();
    }

    private void sendOtaV1Data() {
        if (!isOtaStatus()) {
            saveUpdateLog("[ota error] isOta Status = false");
            return;
        }
        byte[] data = mUpgradeModel.getRequestPackageData();
        mHandler.sendEmptyMessage(306);
        XRequest request = null;
        if (data != null) {
            saveUpdateLog("[send] sendOtaData percent = " + mUpgradeModel.getUpgradePercent() + "%, index = " + mUpgradeModel.getIndex());
            request = new XRequest(data, new XResponse() {

                @Override
                public void onError(Exception e) {
                    mHandler.sendEmptyMessage(304);
                }

                @Override
                public void onCommandSuccess() {
                    // Each v1 firmware chunk is written only after the previous one succeeds, with
                    // a 20 ms gap between writes. Any write error ends the upgrade.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //调用下一个
                            sendOtaV1Data();
                        }
                    }, 20);
                }
            });
        } else {
            saveUpdateLog("[send][OVER] sendOtaData over  waiting ota return ");
            // After the last chunk, the final index, the file length and the CRC32 go out, and the
            // device's status notify (BLEOtaBean) reports the result.
            byte[] ota_start = BLEJniLib.a().a(mUpgradeModel.getIndex(), mUpgradeModel.getFileLength(), mUpgradeModel.getCrc32OfFile());
            request = new XRequest(ota_start, new XResponse() {
                @Override
                public void onError(Exception e) {
                    mHandler.sendEmptyMessage(304);
                }

                @Override
                public void onCommandSuccess() {
                }
            });
        }
        // v1 OTA data goes to the dedicated OTA service and characteristic, not the default
        // command one.
        request.setLevel(XRequest.Level.BLOCK);
        request.setServiceUuid(TuyaUUIDs.OTA_V1_SERVICE);
        request.setCharacterUuid(TuyaUUIDs.OTA_V1_WRITE_CHARACTER_UUID);

        addXRequest(request);
        activeValue = System.currentTimeMillis();

    }


    private byte[] getSessionKey() {
        // Returns null until both the login key and the device random (srand, filled in from the
        // device info response) are present. Callers that need a non-null array go through
        // getSecretKey, which substitutes an empty one.
        if (TextUtils.isEmpty(mPairBean.loginKey) || mPairBean.srand == null) {
            return null;
        }
        byte[] seed = mPairBean.srand;
        byte[] localKeyByte = mPairBean.loginKey.getBytes();
        byte[] sessionKey = new byte[16];
        // The session key input is srand followed by the login key bytes, so for a 6-byte srand
        // and an 8-character key this buffer holds 14 bytes, with the key starting at offset 6.
        // Swapping the order changes the derived key.
        byte[] sessionKeyOrigin = new byte[seed.length + localKeyByte.length];
        //拷贝随机数部分
        System.arraycopy(seed, 0, sessionKeyOrigin, 0, seed.length);
        //拷贝localkey部分
        System.arraycopy(localKeyByte, 0, sessionKeyOrigin, seed.length, localKeyByte.length);
        // The combined buffer is processed natively into a 16-byte session key. It is recomputed
        // on every call rather than cached.
        BLEJniLib.madeSessionKey(sessionKeyOrigin, 12, sessionKey);

        return sessionKey;
    }

    private void requestTime(final int subDataId) {
        mBusiness.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Long result, String apiName) {
                L.e(TAG, "getTime onFailure code = " + bizResponse.getErrorCode() + ", msg = " + bizResponse.getErrorMsg());
                saveConfigLog("getTime onFailure code = " + bizResponse.getErrorCode() + ", msg = " + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final Long result, String apiName) {
                saveConfigLog("update Time = " + result);
                if (subDataId == 32785) {
                    // The time service returns whole seconds, and both senders expect
                    // milliseconds, so the value is scaled by 1000 first.
                    sendTimestampToDevice(result * 1000);
                } else if (subDataId == 32786) {
                    sendTimeToDevice(result * 1000);
                }
            }
        });

    }

    /**
     * 以13位毫秒时间戳字符串下发时间
     *
     * @param time 时间戳
     */
    private void sendTimestampToDevice(long time) {
        //时间类型
        String timeStr = String.valueOf(time);
        StringBuilder timeString = new StringBuilder(timeStr);
        // Left-pads the millisecond timestamp with zeros to 13 digits, so a 12-digit value becomes
        // "0" plus those 12 digits. Longer values are sent unpadded.
        for (int i = timeStr.length(); i < 13; i++) {
            timeString.insert(0, "0");

        }
        byte[] timeByte = ASCUtils.stringToByte(timeString.toString());

        byte[] zone = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());

        addRequest(BLEJniLib.a().a(129, ByteUtil.mergeBytes(timeByte, zone)));
    }

    /**
     * 以年月日时分秒星期下发时间
     *
     * @param time 时间戳
     */
    private void sendTimeToDevice(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Year is sent as an offset from 2000 in one byte, so 2024 goes out as 24. Month is
        // shifted from Calendar's 0-based value to 1–12.
        byte year = (byte) (cal.get(Calendar.YEAR) - 2000);
        byte month = (byte) (cal.get(Calendar.MONTH) + 1);
        byte day = (byte) cal.get(Calendar.DAY_OF_MONTH);
        byte hour = (byte) cal.get(Calendar.HOUR_OF_DAY);//24小时模式
        byte minute = (byte) cal.get(Calendar.MINUTE);
        byte second = (byte) cal.get(Calendar.SECOND);

        int weekSourceInt = cal.get(Calendar.DAY_OF_WEEK);//周日返回1，周六返回7（0x01<=value<=0x07）
        // Calendar reports Sunday as 1 through Saturday as 7. Subtracting 1 sends Sunday as 0
        // through Saturday as 6.
        byte week = (byte) (weekSourceInt - 1);

        // The payload is seven bytes in this fixed order, followed by the two zone bytes; the
        // device reads fields by position.
        byte[] timeByte = {year, month, day, hour, minute, second, week};
        byte[] zone = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        addRequest(BLEJniLib.a().a(130, ByteUtil.mergeBytes(timeByte, zone)));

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
