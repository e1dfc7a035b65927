/*
 * Drives a Bluetooth LE device through connection, pairing and setup as a state machine fed by
 * handler messages. The presenter gives its handler to the link model, and the model posts results
 * back as message codes that handleMessage routes. The usual path is: startConfig connects;
 * discovery (1010) queries device info; info (1011) either starts register, then activate, then
 * password setting, or starts pairing directly; pair success (1012) notifies listeners.
 * configStatus is the state shared by all of these steps. The same class also encodes data-point
 * commands through the native library and relays firmware upgrade start, progress and errors to an
 * OnUpgradeListener.
 */
package com.tuya.smart.ble;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.ble.jni.BLEJniLib;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ble.bean.BLEDevInfoBean;
import com.tuya.smart.ble.bean.BLEDpResponseBean;
import com.tuya.smart.ble.bean.BLELinkBean;
import com.tuya.smart.ble.bean.RequestPackage;
import com.tuya.smart.ble.model.BLELinkModel;
import com.tuya.smart.ble.model.IBLILinkModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsciiBytesConverter;
import unnamed.BleConfigManager;
import unnamed.IntByteConverter;
import unnamed.DpValidator;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLELinkPresenter extends BasePresenter {

    /**
     * The model receives mHandler in the constructor, so every result it produces comes back
     * through handleMessage on that handler.
     */
    private IBLILinkModel linkModel;

    // 0: idle, 1: discovering, 4: pairing, 5: paired, 6: setting password
    private int configStatus = 0;
    /**
     * Set only when an upgrade starts (message 1025). It is passed to every onDisConnect call, so
     * listeners can tell a disconnect during an upgrade from a normal one.
     */
    private boolean upgrading = false;
    private OnUpgradeListener upgradeListener;

    /**
     * A connection status of 32 is the one case handled here. It clears this device's cache entry,
     * drops the presenter back to idle and tells the config listeners that the device
     * disconnected.
     */
    private BLELinkModel.OnLinkStatusChangeListener linkStatusListener = new BLELinkModel.OnLinkStatusChangeListener() {
        @Override
        public void onConnectStatusChanged(String macAddress, int connected) {
            if (connected == 32) {
                L.e("BLELinkPresenterHuohuo", " mLinkStatusChangeListener onConnectStatusChanged " + macAddress + " status " + connected);

                BleConfigManager.getInstance().getCache().put(linkModel.getMacAddress(), 0);
                BleConfigManager.getInstance().getCache().remove(linkModel.getMacAddress());

                configStatus = 0;
                notifyDisconnect();
            }

        }
    };

    public BLELinkPresenter(Context context, BLELinkBean linkBean) {
        linkModel = new BLELinkModel(context, linkBean, mHandler, linkStatusListener);
        upgrading = false;
    }

    public boolean isPaired() {
        return configStatus == 5;
    }

    /**
     * Only true for the in-between states 1, 4 and 6. For example, a paired presenter (5) is not
     * configuring.
     */
    public boolean isConfiguring() {
        return configStatus != 0
                && configStatus != 5;
    }

    public String getUuid() {
        return linkModel.getDevUuid();
    }

    public String getDevId() {
        return linkModel.getVirtualDevId();
    }

    public String getVirtualId() {
        return linkModel.getMacAddress();
    }

    /**
     * Resets to idle and removes any pending 1018 time-out first, so that a time-out cannot report
     * a second failure later. It then drops the connection and reports the error, with the device
     * ids, to each config listener.
     */
    private void onConfigFail(String errorCode, String errorMsg) {
        L.d("BLELinkPresenterHuohuo", "configFail  ... call disconnect.... errorCode " + errorCode + "  " + errorMsg);

        configStatus = 0;
        mHandler.removeMessages(1018);

        linkModel.disconnect();

        if (linkModel.getLinkBean().getOnBLEConfigListenerList() != null) {
            // 通知外面配网失败
            for (BLELinkBean.OnBLEConfigListener bleConfigListener : linkModel.getLinkBean().getOnBLEConfigListenerList()) {
                bleConfigListener.onError(linkModel.getVirtualDevId(), linkModel.getDevUuid(), linkModel.getDeviceName(), errorCode, errorMsg);
            }
        }
    }

    private void notifyConfigSuccess() {

        if (linkModel.getLinkBean().getOnBLEConfigListenerList() != null) {
            // 通知外面配网成功
            L.d("BLELinkPresenterHuohuo", "configSuccess ... size " + linkModel.getLinkBean().getOnBLEConfigListenerList().size());
            int index = 0;
            for (BLELinkBean.OnBLEConfigListener bleConfigListener : linkModel.getLinkBean().getOnBLEConfigListenerList()) {
                L.d("BLELinkPresenterHuohuo", "notify onConfigSuccess " + (index++));
                L.d("BLELinkPresenterHuohuo", "configSuccess  ... devId " + linkModel.getVirtualDevId() + " uuid " + linkModel.getDevUuid());
                bleConfigListener.onConfigSuccess(linkModel.getVirtualDevId(), linkModel.getDevUuid(), linkModel.getDeviceName());
            }

        } else {
            L.e("BLELinkPresenterHuohuo", "configSuccess but none OnBLEConfigListener...");
        }

    }

    private void notifyDisconnect() {
        if (linkModel.getLinkBean().getOnBLEConfigListenerList() != null) {
            L.e("BLELinkPresenterHuohuo", "notifyDisconnect...size " + linkModel.getLinkBean().getOnBLEConfigListenerList().size());

            for (BLELinkBean.OnBLEConfigListener bleConfigListener : linkModel.getLinkBean().getOnBLEConfigListenerList()) {
                bleConfigListener.onDisConnect(linkModel.getVirtualDevId(), linkModel.getDevUuid(), linkModel.getDeviceName(), upgrading);
            }

        } else {
            L.e("BLELinkPresenterHuohuo", "notifyDisconnect... none listener...");
        }
    }

    private void onUnbindSuccess() {
        configStatus = 0;

        notifyDisconnect();
    }

    /**
     * A Result payload supplies the real error code and message. Anything else becomes code
     * "10001" with the message code in the text, for example "unknown error 1014".
     */
    private void onRequestFail(int what, Object obj) {
        if (obj != null && obj instanceof Result) {
            Result result = (Result) obj;
            onConfigFail(result.getErrorCode(), result.getError());
        } else {
            onConfigFail("10001", "unknown error " + what);
        }
    }

    /**
     * Starts only from idle. Calls made while a run is in progress are logged and ignored, so one
     * presenter never runs two connection attempts at once.
     */
    public void startConfig() {
        L.e("BLELinkPresenterHuohuo", "startConfig... mConfigStatus " + this);

        if (configStatus == 0) {
            configStatus = 1;
            linkModel.connect();
        } else {
            L.e("BLELinkPresenterHuohuo", "startConfig,but config ing...");
        }
    }

    /**
     * Message 1050 fires 500 ms later, disconnects and runs onDestroy. The presenter is therefore
     * finished after activate and cannot start a new config.
     */
    public void activate(IResultCallback callback) {
        linkModel.queryDeviceInfo(callback);

        // 延迟关闭连接
        mHandler.sendEmptyMessageDelayed(1050, 500);
    }

    public void startUpgrade(String bin, OnUpgradeListener listener) {
        upgradeListener = listener;
        linkModel.startUpgrade(bin, listener);
    }

    /**
     * The JSON is parsed into a LinkedHashMap so that entry order is kept. The three lists built
     * below are filled in that order and must line up index by index. Nothing is sent, and the
     * callback is not called, when parsing gives null or validation rejects the data points.
     */
    public void sendDpCommand(String devId, String jsonData, IResultCallback callback)
    {
        LinkedHashMap<String, Object> sendDps = JSONObject.parseObject(jsonData, new TypeReference<LinkedHashMap<String, Object>>() {});
        if (sendDps != null && DpValidator.validate(devId, sendDps)) {

            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);

            Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();

            List<Integer> dpIdList = new ArrayList<>();
            List<Integer> dpTypeList = new ArrayList<>();
            List<RequestPackage> valueList = new ArrayList<>();

            for (Map.Entry<String, Object> entry : sendDps.entrySet()) {
                String dpId = entry.getKey();
                Object value = entry.getValue();
                SchemaBean curSchema = schemaBeanMap.get(dpId);
                if (curSchema == null) {
                    // A data point id with no schema ends the loop. Entries before it are still
                    // packed and sent, and entries after it are dropped.
                    break;
                }

                dpIdList.add(Integer.valueOf(dpId));

                // Each schema type maps to a wire type code: bool is 1, value is 2, string is 3
                // and enum is 4. For example, {"1":true,"2":30} with bool and value schemas gives
                // ids [1,2], types [1,2], and data of one byte [1] plus the bytes of 30.
                switch (curSchema.getSchemaType()) {
                    case "value":
                        dpTypeList.add(2);
                        valueList.add(packIntValue(value));
                        break;
                    case "enum":
                        valueList.add(packEnumValue(curSchema, value));
                        dpTypeList.add(4);
                        break;
                    case "bool":
                        dpTypeList.add(1);
                        valueList.add(packBoolValue(value));
                        break;
                    case "string":
                        valueList.add(packStringValue(value));
                        dpTypeList.add(3);
                        break;
                    default:
                        // A schema type outside these four has its id taken out again, so the
                        // lists stay in step.
                        dpIdList.remove(dpIdList.size() - 1);
                        break;
                }
            }

            // Builds a jagged array with one row per packed value, plus a matching array of
            // lengths, in the shape the native builder takes.
            byte[][] data = new byte[valueList.size()][];
            int[] len = new int[valueList.size()];

            for (int i = 0; i < valueList.size(); i++) {
                data[i] = valueList.get(i).getData();
                len[i] = valueList.get(i).getLen();
            }

            // The native call merges all data points and a session key from the model into one
            // byte array. It is then sent as a single request package.
            byte[] sendArr = BLEJniLib.getInstance().buildDpCommand(
                    toIntArray(dpIdList),
                    toIntArray(dpTypeList),
                    len,
                    data,
                    linkModel.makeSessionKey());

            linkModel.sendRequestPackages(Collections.singletonList(new RequestPackage(sendArr)), callback);
        }
    }

    private RequestPackage packIntValue(Object o) {
        // The value must already be an Integer, as produced when the JSON holds a small whole
        // number; any other type fails this cast.
        byte[] data = IntByteConverter.intToBytes((Integer) o);
        RequestPackage rp = new RequestPackage(data);
        return rp;
    }

    private RequestPackage packStringValue(Object o) {
        String string = String.valueOf(o);
        byte[] data = AsciiBytesConverter.toAsciiBytes(string);
        return new RequestPackage(data);
    }

    private RequestPackage packBoolValue(Object o) {
        // Booleans take one byte: 1 for true and 0 for false.
        RequestPackage rp = new RequestPackage(1);
        rp.getData()[0] = (byte) ((Boolean) o ? 1 : 0);
        return rp;
    }

    private RequestPackage packEnumValue(SchemaBean schemaBean, Object o) {

        // An enum is sent as the position of the value in the schema's range list, read from the
        // schema property JSON. For example, range ["low","mid","high"] and value "mid" give byte
        // 1. A value not in the range gives index -1, which is stored as byte 0xFF.
        EnumSchemaExBean enumSchemaExBean = JSONObject.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        ArrayList<Object> rList = new ArrayList<>();
        rList.addAll(enumSchemaExBean.getRange());
        int val = rList.indexOf(o);

        RequestPackage rp = new RequestPackage(1);
        rp.getData()[0] = (byte) val;

        return rp;
    }



    /**
     * Unboxes each Integer in order, because the native builder takes primitive int arrays.
     */
    private int[] toIntArray(List<Integer> list) {
        int[] newInt = new int[list.size()];
        for (int i = 0; i < newInt.length; i++) {
            newInt[i] = list.get(i);
        }
        return newInt;
    }

    private void onDiscoverCallback() {
        L.d("BLELinkPresenterHuohuo", "discoverCallback..." + this);

        // No callback is passed here, so the device info arrives as message 1011 instead.
        linkModel.queryDeviceInfo(null);
    }

    private void onDeviceInfoReceived() {

        L.e("BLELinkPresenterHuohuo", "获取设备信息成功... isFirstConfig " + linkModel.isNeedActivate() + this);

        // A device that needs activation goes through register (1013), then activate (1015), then
        // password setting. Otherwise it is paired straight away.
        if (linkModel.isNeedActivate()) {
            L.d("BLELinkPresenterHuohuo", "去注册 register... 没有信息 走配网流程");

            linkModel.registerDevice();

        } else {
            L.d("BLELinkPresenterHuohuo", "去配对 pair... 有下一步信息 直接配对" + this);
            startPair();
        }

    }

    /**
     * Each case responds to one result code posted by the model. Codes not listed here go to the
     * base presenter, whose return value is passed back.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = true;

        switch (msg.what) {
            // Each of these register, activate or password failures ends the run through
            // onRequestFail, with the error carried in msg.obj.
            case 1008:
            case 1014:
            case 1016:
            case 1027:
            case 1049:
            case 2012: {
                L.d("BLELinkPresenterHuohuo", "激活/注册/设置密码 各种失败......." + msg.what);

                onRequestFail(msg.what, msg.obj);
                break;
            }

            // This is the time-out that startPair schedules 10 s ahead. It fires only if pairing
            // has not succeeded or failed by then.
            case 1018: {
                L.e("BLELinkPresenterHuohuo", "MSG_TIME_OUT...");
                onConfigFail("111", "time out");
                break;
            }
            case 1009: {
                startPair();
                break;
            }
            case 120120: {
                linkModel.sendNextUpgradePacket();
                break;
            }
            // Each progress step first reports the model's current progress and then asks for the
            // next upgrade packet, so packets go out one per message.
            case 102102: {
                if (upgradeListener != null) {
                    upgradeListener.onUpgradeProgress(linkModel.getUpgradeProgress());
                } else {
                    L.e("BLELinkPresenterHuohuo", "MSG_REQUEST_SEND_UPGRADE_PACKAGE mOnUpgradeListener is null");
                }
                linkModel.sendNextUpgradePacket();
                break;
            }
            // The pending time-out is removed before listeners hear of success. Reading all data
            // points (1051) is scheduled 300 ms later, not run at once.
            case 1012: {
                L.e("BLELinkPresenterHuohuo", "配对成功 " + this);
                configStatus = 5;
                // 取消超时
                mHandler.removeMessages(1018);
                mHandler.sendEmptyMessageDelayed(1051, 300);
                notifyConfigSuccess();
                break;
            }
            case 1013: {
                L.e("BLELinkPresenterHuohuo", "注册成功 去激活 active...");
                linkModel.activateDevice();
                break;
            }
            case 1015: {
                L.e("BLELinkPresenterHuohuo", "激活成功 去设置密码.......");
                startPasswordSetting();
                break;
            }
            case 1011: {
                onDeviceInfoReceived();
                break;
            }
            case 1010: {
                onDiscoverCallback();
                break;
            }
            case 2013: {
                L.d("BLELinkPresenterHuohuo", "下发指令成功 " + this);
                List<BLELinkBean.OnBLENotifyListener> list = linkModel.getLinkBean().getOnBLENotifyListenerList();
                if (!list.isEmpty()) {
                    for (BLELinkBean.OnBLENotifyListener listener : list) {
                        listener.onCmdAckSucc();
                    }
                }

                break;
            }

            case 1017:
                L.e("BLELinkPresenterHuohuo", "MSG_UNBIND_SUCC...");
                onUnbindSuccess();
                break;

            case 1019: {

                L.d("BLELinkPresenterHuohuo", "MSG_UNBIND_DISCONTECT...");

                onUnbindSuccess();
                break;
            }

            case 1022: {
                // msg.obj must be a Result here; its payload is turned into a string and passed on
                // to the notify listeners.
                Result obj = (Result) msg.obj;
                notifyDpStatus(String.valueOf(obj.getObj()));
            }
            break;

            case 1029: {
                linkModel.enableNotify();
                break;
            }


            case 1050: {
                linkModel.disconnect();
                onDestroy();
                break;
            }
            case 1051: {
                linkModel.requestAllDpData();

                break;
            }
            // Both codes ask the model for its next package and differ only in the boolean they
            // pass.
            case 1907: {
                linkModel.sendNextPackage(false);
                break;
            }
            case 1908: {
                linkModel.sendNextPackage(true);
                break;
            }
            case 1024: {
                onUpgradeFail(msg);
                break;
            }
            case 1026: {
                onUpgradeFail(msg);
                break;
            }

            // Upgrading
            case 1025: {
                // Upgrade start counts only when a listener was given through startUpgrade.
                // Without one, the upgrading flag stays false.
                if (upgradeListener != null) {
                    upgrading = true;
                    upgradeListener.onUpgradeStart();
                }
                break;
            }
            case 120121:
                onUpgradeFail(msg);
                break;
            default:
                ret = super.handleMessage(msg);
                break;
        }


        return ret;
    }

    /**
     * msg.obj must be a Result for this path; it supplies the error code and message given to the
     * listener.
     */
    private void onUpgradeFail(Message msg) {
        if (upgradeListener != null) {
            Result result = (Result) msg.obj;
            upgradeListener.onUpgradeError(result.getErrorCode(), result.getError());
        } else {
            L.e("BLELinkPresenterHuohuo", "upgradeFail mOnUpgradeListener is null");
        }
    }

    /**
     * Enters pairing (4) and schedules the 10 s time-out (1018) before sending the pair request.
     * The time-out is cleared on pair success, in onConfigFail and in onDestroy.
     */
    private void startPair() {
        L.d("BLELinkPresenterHuohuo", "pairRequest..");

        configStatus = 4;

        mHandler.sendEmptyMessageDelayed(1018, 10000L);

        linkModel.pairDevice();
    }

    private void startPasswordSetting() {
        configStatus = 6;

        linkModel.setLoginKeyToDevice();
    }

    private void notifyDpStatus(String response) {

        // A null or empty report is logged and dropped before any listener is called.
        if (TextUtils.isEmpty(response)) {
            L.e("BLELinkPresenterHuohuo", "notifyDpStatusReport parse fault or listener is null." + response);
            return;
        }

        List<BLELinkBean.OnBLENotifyListener> list = linkModel.getLinkBean().getOnBLENotifyListenerList();
        if (!list.isEmpty()) {
            for (BLELinkBean.OnBLENotifyListener listener : list) {
                listener.onNotifyDpStatus(response);
            }
        }
    }



    public void registerNotifyListener(BLELinkBean.OnBLENotifyListener onBLENotifyListener) {
        linkModel.getLinkBean().registerOnBLENotifyListener(onBLENotifyListener);
    }

    public void registerConfigListener(BLELinkBean.OnBLEConfigListener onBLEConfigListener) {
        L.e("BLELinkPresenterHuohuo", "registerOnBLEConfigListener ~~~~~" + onBLEConfigListener);

        linkModel.getLinkBean().registerOnBLEConfigListener(onBLEConfigListener);
    }

    public void unregisterNotifyListener(BLELinkBean.OnBLENotifyListener onBLENotifyListener) {
        // Unlike the other register and unregister methods, this one checks for a missing link
        // bean first.
        if (linkModel.getLinkBean() != null) {
            linkModel.getLinkBean().unregisterOnBLENotifyListener(onBLENotifyListener);
        }
    }

    public void unregisterConfigListener(BLELinkBean.OnBLEConfigListener onBLEConfigListener) {
        L.e("BLELinkPresenterHuohuo", "unregisterOnBLEConfigListener.." + onBLEConfigListener);
        if (linkModel.getLinkBean().getOnBLEConfigListenerList() != null) {
            linkModel.getLinkBean().unregisterOnBLEConfigListener(onBLEConfigListener);
        }
    }

    public BLEDevInfoBean getDevInfo() {
        return linkModel.getDevInfo();
    }

    public BLEDpResponseBean getDpResponse() {
        return linkModel.getDpResponse();
    }

    public BLELinkBean getLinkBean() {
        return linkModel.getLinkBean();
    }


    /**
     * The delayed time-out, data request and close messages are all removed, so none of them runs
     * against a destroyed model. The cast to BaseModel requires the model object to be a
     * BaseModel.
     */
    @Override
    public void onDestroy() {
        // 清除标记
        mHandler.removeMessages(1018);
        mHandler.removeMessages(1051);
        mHandler.removeMessages(1050);

        upgradeListener = null;
        ((BaseModel) linkModel).onDestroy();
        super.onDestroy();
    }


    /**
     * Called on message 1025 for start, on 102102 for each progress step, and on 1024, 1026 or
     * 120121 for errors.
     */
    public interface OnUpgradeListener {
        void onUpgradeStart();

        void onUpgradeProgress(int progress);

        void onUpgradeError(String errorCode, String errorMsg);
    }

}
