/*
 * Routes every call to one of a few paths. Setters go through publish with their data point id,
 * and the SD card and wake requests go through query. Getters go through value, and support checks
 * go straight to the operator manager. Publish and query stamp the caller's message and park it in
 * mPending; the device's report or notifyTimeout takes it out again, and an error removes it only
 * if it is still the same message. mPending is touched by callers and by SDK callbacks, so each
 * access locks on the map. The constructor registers the report listener, and onDestroy removes it
 * before destroying the device.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.mode.FPSMode;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.bean.OperatorMsgBean;
import com.tuya.smart.camera.camerasdk.util.BaseTuyaCamera;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.camera.camerasdk.util.Lg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The older camera's device controller over MQTT: each setting is a data point of the device,
 * sent through the device ({@link IThingDevice#publishDps}) with the dps its operator builds. A
 * sent setting waits under its data point for the device's report, which updates the operator's
 * value and tells the camera's listeners (the operator's success event) and clears the camera's
 * pending message; a refused send or a message the camera times out is a failure event. Values
 * and support are read from the operators ({@link DpCamOperatorManager}).
 */
public class DpCamera1 implements ICameraMqtt {
    private static final String TAG = "DpCamera1";

    private final DeviceBean mDeviceBean;
    /**
     * Owns the operators for this device's data points; every value, range and support answer here
     * comes from it, and each report writes into it.
     */
    private final DpCamOperatorManager mOperatorManager;
    /**
     * May be null; every use is guarded, so without it no camera message is ever cleared.
     */
    private final BaseTuyaCamera.OnOperatorMsgListener mOnOperatorMsgListener;
    /**
     * Final and created once per device id, so after onDestroy has destroyed it this controller
     * has no other device to send on.
     */
    private final IThingDevice mDevice;
    /**
     * Data point id to the message of the setting sent on it that the device has not confirmed.
     */
    private final Map<String, OperatorMsgBean> mPending = new HashMap<>();
    private int mUpgradePercent;

    public DpCamera1(DeviceBean deviceBean, BaseTuyaCamera.OnOperatorMsgListener listener) {
        mDeviceBean = deviceBean;
        mOnOperatorMsgListener = listener;
        // The operators are built before the listener is registered, so the first report already
        // finds its operators.
        mOperatorManager = new DpCamOperatorManager(deviceBean);
        // One device instance per devId; publishes, queries, the Wi-Fi request and the report
        // listener all go through it.
        mDevice = ThingHomeSdk.newDeviceInstance(deviceBean.getDevId());
        // Only data point updates are acted on; removal, online state, network and info changes
        // are ignored here.
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Reports also arrive for values this app never set; they still update the
                // operators and fire success.
                onDpsReported(dpStr);
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
    }

    /**
     * The device's report: each known data point takes its value, its pending message is cleared
     * and its listeners hear the new value.
     */
    private void onDpsReported(String dpStr) {
        // A null or empty report is dropped before parsing.
        if (TextUtils.isEmpty(dpStr)) {
            return;
        }
        // fastjson gives a map of data point id to raw value, and a malformed string throws from
        // here. For example, in a report {"p":true,"q":1} where only p has a supported operator, p
        // is updated, its pending message is cleared and its success fires, while q is skipped.
        Map<String, Object> dps = JSON.parseObject(dpStr);
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            IDpOperator operator = mOperatorManager.findOperatorByID(entry.getKey());
            // Unknown or unsupported ids are skipped, so any message pending on them stays until
            // notifyTimeout takes it.
            if (operator == null || !operator.isSupport()) {
                continue;
            }
            // The value is stored before success fires, so a listener that reads it back through
            // the getters sees the new value.
            operator.updateCurValue(entry.getValue());
            OperatorMsgBean msgBean;
            // Removal under the lock pairs with publish's put and the error callbacks'
            // compare-and-remove, which run from SDK callbacks.
            synchronized (mPending) {
                msgBean = mPending.remove(entry.getKey());
            }
            // The camera's message is cleared only when one was pending; a report with nothing
            // pending still fires success.
            if (msgBean != null && mOnOperatorMsgListener != null) {
                mOnOperatorMsgListener.onClearMsg(msgBean.getId());
            }
            operator.notifySuccess();
        }
    }

    /**
     * Sends one data point's value; a data point the camera lacks, or a send the device refuses,
     * is told as the operator's failure.
     */
    private void publish(String dpId, Object value, OperatorMsgBean msgBean) {
        final IDpOperator operator = mOperatorManager.findOperatorByID(dpId);
        // The id is the data point id plus a nanosecond stamp, e.g. "101" at 5000 gives
        // "101_5000". It is set even when the send is refused, so failed can clear the message by
        // its id.
        if (msgBean != null) {
            msgBean.setId(dpId + "_" + System.nanoTime());
        }
        // Unsupported data points fail at once with "-1"; nothing is sent and nothing goes into
        // mPending.
        if (operator == null || !operator.isSupport()) {
            failed(dpId, operator, msgBean, "-1", "not support this dp.");
            return;
        }
        // The dps string built for this id and value is also kept on the message as its command
        // code.
        String dps = mOperatorManager.generateDps(dpId, value);
        if (msgBean != null) {
            msgBean.setCommandCode(dps);
            // Keyed by data point id, so a second send on the same id replaces the earlier
            // message, which then is no longer found by a report or a timeout.
            synchronized (mPending) {
                mPending.put(dpId, msgBean);
            }
        }
        final String id = dpId;
        final OperatorMsgBean sent = msgBean;
        // onSuccess does nothing: success reaches listeners only through the device's report in
        // onDpsReported.
        mDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Lg.e(TAG, "publish " + id + " failed " + code + " " + error);
                synchronized (mPending) {
                    // Removes the entry only if it is still this send's message, so an older error
                    // does not drop a newer send on the same id.
                    if (sent != null && mPending.get(id) == sent) {
                        mPending.remove(id);
                    }
                }
                failed(id, operator, sent, code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Clears the camera's message first, then tells the operator; with no operator (an unknown id)
     * there is nobody to tell, so it only logs.
     */
    private void failed(String dpId, IDpOperator operator, OperatorMsgBean msgBean, String code, String error) {
        // The id is null only for a message never stamped, and publish and query stamp before any
        // call here.
        if (msgBean != null && msgBean.getId() != null && mOnOperatorMsgListener != null) {
            mOnOperatorMsgListener.onClearMsg(msgBean.getId());
        }
        if (operator != null) {
            operator.notifyFail(code, error);
        } else {
            Lg.e(TAG, "no operator for " + dpId);
        }
    }

    /**
     * Asks the device for a data point's current value; its answer comes as a report.
     */
    private void query(String dpId, OperatorMsgBean msgBean) {
        // Same shape as publish but without a dps or command code: the message is held under the
        // id until the report, an error or a timeout.
        final IDpOperator operator = mOperatorManager.findOperatorByID(dpId);
        if (msgBean != null) {
            msgBean.setId(dpId + "_" + System.nanoTime());
        }
        if (operator == null || !operator.isSupport()) {
            failed(dpId, operator, msgBean, "-1", "not support this dp.");
            return;
        }
        if (msgBean != null) {
            synchronized (mPending) {
                mPending.put(dpId, msgBean);
            }
        }
        final String id = dpId;
        final OperatorMsgBean sent = msgBean;
        mDevice.getDp(dpId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                synchronized (mPending) {
                    // As in publish, only this query's own entry is removed, so a later send on
                    // the same id keeps its message.
                    if (sent != null && mPending.get(id) == sent) {
                        mPending.remove(id);
                    }
                }
                failed(id, operator, sent, code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Returns null for an unsupported data point rather than whatever its operator holds; the
     * boolean getters below read that null as false.
     */
    private Object value(String dpId) {
        return mOperatorManager.querySupportByID(dpId) ? mOperatorManager.queryCurValueByID(dpId) : null;
    }

    /**
     * No message is passed, so movement is never tracked in mPending and can neither time out nor
     * be cleared; a failure still reaches the operator.
     */
    @Override
    public void startPtz(PTZDirection ptzDirection) {
        publish(DpPTZ.ID, ptzDirection.getDpValue(), null);
    }

    @Override
    public void stopPtz() {
        // Stopping is its own data point, sent with the value true.
        publish(DpPTZStop.ID, true, null);
    }

    @Override
    public void requestWifiSignal(OperatorMsgBean operatorMsgBean) {
        // The answer bypasses mPending and the report path: the listener writes the signal into
        // the operator and fires success itself, and operatorMsgBean is not used.
        final IDpOperator operator = mOperatorManager.findOperatorByID(TransferWifiSignal.ID);
        mDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                operator.updateCurValue(signal);
                operator.notifySuccess();
            }

            @Override
            public void onError(String code, String error) {
                operator.notifyFail(code, error);
            }
        });
    }

    /**
     * No upgrade service for the older camera stands in this program: the check and the upgrade
     * are told as failures.
     */
    @Override
    public void checkFirmwareVersionUpdate() {
        // Sent straight as a failure event for the device, with sub action NONE and code "-1"; no
        // operator is involved.
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                CameraNotifyModel.SUB_ACTION.NONE, "-1", "no firmware upgrade service.");
    }

    @Override
    public int getFirewareUpgradePercent() {
        return mUpgradePercent;
    }

    /**
     * Both upgrade requests reuse the check's failure event, so a caller sees FIRMWARE_UPGRADE
     * fail whichever one it asked for.
     */
    @Override
    public void requestFirmwareUpgrade() {
        checkFirmwareVersionUpdate();
    }

    @Override
    public void requestFirmwareUpgradePercent() {
        checkFirmwareVersionUpdate();
    }

    @Override
    public CameraUpgradeInfoBean getUpGradeInfo() {
        return null;
    }

    @Override
    public IThingDevice getTuyaDevice() {
        return mDevice;
    }

    @Override
    public void updateDevice(DeviceBean msg) {
        // A null bean is ignored; otherwise the bean's dps map refreshes the operators' values.
        if (msg != null) {
            mOperatorManager.updateDps(msg.getDps());
        }
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before the device is destroyed; pending messages are then
        // dropped without clearing them on the camera or failing their operators.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        synchronized (mPending) {
            mPending.clear();
        }
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        Object value = value(DpMotionMonitorOpenTimePiece.ID);
        // The text form of the stored value; null when the data point is unsupported or has no
        // value, never the string "null".
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The frame rate has no data point operator in this camera: unsupported, no value, and a
     * setting fails.
     */
    @Override
    public Object getFPSValue() {
        return null;
    }

    @Override
    public boolean isSupportFPSSet() {
        return false;
    }

    @Override
    public void setFPS(FPSMode fpsMode, OperatorMsgBean errorMsgBean) {
        // Fails at once with the FPS action, SET_STATUS and "-1", and nothing is sent;
        // errorMsgBean is not used.
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FPS,
                CameraNotifyModel.SUB_ACTION.SET_STATUS, "-1", "not support this dp.");
    }

    @Override
    public Object getMinElectricTip() {
        // Min and max come from the low power tip operator's own limits and are read without a
        // support check.
        return mOperatorManager.queryMinValueByID(DpElectricLowPowerTip.ID);
    }

    @Override
    public Object getMaxElectricTip() {
        return mOperatorManager.queryMaxValueByID(DpElectricLowPowerTip.ID);
    }

    @Override
    public void enableWirelessWake() {
        // Sent without a message, so it is neither tracked nor timed out.
        publish(DpWirelessAwake.ID, true, null);
    }

    @Override
    public ArrayList<Object> getMotionMonitorSeparationRangeList() {
        // The list comes straight from the separation operator; no support check is made here.
        return mOperatorManager.getRangeListByID(DpMotionMonitorSeparation.ID);
    }

    /**
     * The camera's message timed out: the setting it waits for fails with "-2".
     */
    @Override
    public boolean notifyTimeout(String ID) {
        // Searches by message id, not by data point id, because the caller knows only the message.
        // For example, with "a" pending as "a_10", notifyTimeout("a_10") removes it, fails a with
        // "-2" and returns true, while "b_3" returns false.
        String dpId = null;
        synchronized (mPending) {
            Iterator<Map.Entry<String, OperatorMsgBean>> iterator = mPending.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OperatorMsgBean> entry = iterator.next();
                // Ids in the map were all stamped by publish or query, so none is null.
                if (TextUtils.equals(entry.getValue().getId(), ID)) {
                    dpId = entry.getKey();
                    iterator.remove();
                    break;
                }
            }
        }
        // False means no pending setting here owned that message.
        if (dpId == null) {
            return false;
        }
        // The camera's message is not cleared here, unlike in failed.
        IDpOperator operator = mOperatorManager.findOperatorByID(dpId);
        if (operator != null) {
            operator.notifyFail("-2", "time out.");
        }
        return true;
    }

    /**
     * Each setter passes its message on; a null message sends untracked, like the PTZ calls.
     */
    @Override
    public void enableRestartDevice(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpRestartDevice.ID, value, operatorMsgBean);
    }

    @Override
    public void enableIndicatorLight(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpStatusLight.ID, value, operatorMsgBean);
    }

    @Override
    public void enableMirror(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpMirror.ID, value, operatorMsgBean);
    }

    @Override
    public void enableWDR(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpWDR.ID, value, operatorMsgBean);
    }

    @Override
    public void enableSleep(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpSleep.ID, value, operatorMsgBean);
    }

    @Override
    public void enableWaterMark(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpWaterMark.ID, value, operatorMsgBean);
    }

    @Override
    public void enableBulbSwitch(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpBulbSwitch.ID, value, operatorMsgBean);
    }

    @Override
    public void enableMotionTrackingSwitch(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpMotionTrackingSwitch.ID, value, operatorMsgBean);
    }

    @Override
    public void enableSDCardRecordSwitch(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpSDCardRecordSwitch.ID, value, operatorMsgBean);
    }

    @Override
    public void enableSoundCheck(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpSoundCheck.ID, value, operatorMsgBean);
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode value, OperatorMsgBean operatorMsgBean) {
        // The mode object is passed as is, unlike startPtz, which sends ptzDirection.getDpValue().
        publish(DpSoundSensitivity.ID, value, operatorMsgBean);
    }

    @Override
    public void enableElectricLock(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpElectricLock.ID, value, operatorMsgBean);
    }

    @Override
    public void setElectricLowPowerTipValue(int value, OperatorMsgBean operatorMsgBean) {
        // No bounds check happens here; getMinElectricTip and getMaxElectricTip expose the limits.
        publish(DpElectricLowPowerTip.ID, value, operatorMsgBean);
    }

    @Override
    public void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode value, OperatorMsgBean operatorMsgBean) {
        publish(DpMotionMonitorSensitivity.ID, value, operatorMsgBean);
    }

    @Override
    public void setRecodeMode(RecordMode value, OperatorMsgBean operatorMsgBean) {
        publish(DpRecordModel.ID, value, operatorMsgBean);
    }

    @Override
    public void setMotionMonitorSeparation(String value, OperatorMsgBean operatorMsgBean) {
        publish(DpMotionMonitorSeparation.ID, value, operatorMsgBean);
    }

    @Override
    public void setMotionMonitorTimePiece(String value, OperatorMsgBean operatorMsgBean) {
        publish(DpMotionMonitorOpenTimePiece.ID, value, operatorMsgBean);
    }

    @Override
    public void setIRNightMode(NightStatusMode value, OperatorMsgBean operatorMsgBean) {
        publish(DpNightMode.ID, value, operatorMsgBean);
    }

    @Override
    public void setPIR(PIRMode value, OperatorMsgBean operatorMsgBean) {
        publish(DpPIR.ID, value, operatorMsgBean);
    }

    @Override
    public void setMotionMonitorAllTime(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpMotionMonitorOpenAllTime.ID, value, operatorMsgBean);
    }

    @Override
    public void setDoorBellRingSound(DoorBellRingSoundsMode value, OperatorMsgBean operatorMsgBean) {
        publish(DpDoorBellRingSounds.ID, value, operatorMsgBean);
    }

    @Override
    public void setDoorBellRingExistStatus(DoorBellRingMode value, OperatorMsgBean operatorMsgBean) {
        publish(DpDoorBellRingExistStatus.ID, value, operatorMsgBean);
    }

    @Override
    public void setDoorBellRingVolume(int value, OperatorMsgBean operatorMsgBean) {
        publish(DpDoorBellRingVolume.ID, value, operatorMsgBean);
    }

    @Override
    public void enableMovementCheckRecord(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpMotionMonitorRecordSwitch.ID, value, operatorMsgBean);
    }

    @Override
    public void enableMovementCheck(boolean value, OperatorMsgBean operatorMsgBean) {
        publish(DpMotionMonitorSwitch.ID, value, operatorMsgBean);
    }

    /**
     * Format, unmount and calibrate are one-shot actions sent as true; the device's report of that
     * data point is what clears their message.
     */
    @Override
    public void formatSdcard(OperatorMsgBean operatorMsgBean) {
        publish(DpSDFormat.ID, true, operatorMsgBean);
    }

    @Override
    public void umountSdcard(OperatorMsgBean operatorMsgBean) {
        publish(DpSDUmount.ID, true, operatorMsgBean);
    }

    @Override
    public void startCalibrate(OperatorMsgBean operatorMsgBean) {
        publish(DpCalibration.ID, true, operatorMsgBean);
    }

    /**
     * Status, format status, storage and wireless wake are only asked for; their values arrive
     * through onDpsReported and are then read with the getters below.
     */
    @Override
    public void requestSDCardStatus(OperatorMsgBean operatorMsgBean) {
        query(DpSDStatus.ID, operatorMsgBean);
    }

    @Override
    public void requestFormatStatus(OperatorMsgBean operatorMsgBean) {
        query(DpSDFormatStatus.ID, operatorMsgBean);
    }

    @Override
    public void requestSDCardStorage(OperatorMsgBean operatorMsgBean) {
        query(DpSDStorage.ID, operatorMsgBean);
    }

    @Override
    public void requestWirelessWakeValue(OperatorMsgBean operatorMsgBean) {
        query(DpWirelessAwake.ID, operatorMsgBean);
    }

    @Override
    public Object getWifiSignalValue() {
        // These getters return the raw operator value, or null when unsupported; casting is left
        // to the caller.
        return value(DpWifiSignal.ID);
    }

    @Override
    public Object getTemperatureSignalValue() {
        return value(DpTemperature.ID);
    }

    @Override
    public Object getHumiditySignalValue() {
        return value(DpHumidity.ID);
    }

    @Override
    public Object getSoundSensitivityValue() {
        return value(DpSoundSensitivity.ID);
    }

    @Override
    public Object getSDCardStorageValue() {
        return value(DpSDStorage.ID);
    }

    @Override
    public Object getSDCardStatusValue() {
        return value(DpSDStatus.ID);
    }

    @Override
    public Object getRecordModelValue() {
        return value(DpRecordModel.ID);
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        return value(DpMotionMonitorSensitivity.ID);
    }

    @Override
    public Object getMotionMonitorSeparationValue() {
        return value(DpMotionMonitorSeparation.ID);
    }

    @Override
    public Object getNightModeValue() {
        return value(DpNightMode.ID);
    }

    @Override
    public Object getDoorBellPicture() {
        return value(DpDoorBellPicture.ID);
    }

    @Override
    public Object getDoorBellRingSounds() {
        return value(DpDoorBellRingSounds.ID);
    }

    @Override
    public Object getDoorBellRingStatus() {
        return value(DpDoorBellRingExistStatus.ID);
    }

    @Override
    public Object getDoorBellRingVolume() {
        return value(DpDoorBellRingVolume.ID);
    }

    @Override
    public Object getPIR() {
        return value(DpPIR.ID);
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        return value(DpElectricLowPowerTip.ID);
    }

    @Override
    public Object getElectricValue() {
        return value(DpElectric.ID);
    }

    @Override
    public Object getElectricModeValue() {
        return value(DpElectricMode.ID);
    }

    /**
     * Returns the raw value, not a boolean like the is getters at the end, so null means
     * unsupported or not yet known.
     */
    @Override
    public Object isWirelessAwake() {
        return value(DpWirelessAwake.ID);
    }

    @Override
    public boolean isSupportCloudStorage() {
        // Support answers come straight from the operator manager; isSupportStorage and
        // isSupportStorageQuery both ask the SD storage data point, so they always agree.
        return mOperatorManager.querySupportByID(DpCloudStorage.ID);
    }

    @Override
    public boolean isSupportStorageQuery() {
        return mOperatorManager.querySupportByID(DpSDStorage.ID);
    }

    @Override
    public boolean isSupportStorageUmount() {
        return mOperatorManager.querySupportByID(DpSDUmount.ID);
    }

    @Override
    public boolean isSupportStorageFormat() {
        return mOperatorManager.querySupportByID(DpSDFormat.ID);
    }

    @Override
    public boolean isSupportPIR() {
        return mOperatorManager.querySupportByID(DpPIR.ID);
    }

    @Override
    public boolean isSupportSoundCheck() {
        return mOperatorManager.querySupportByID(DpSoundCheck.ID);
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return mOperatorManager.querySupportByID(DpSoundSensitivity.ID);
    }

    @Override
    public boolean isSupportStorage() {
        return mOperatorManager.querySupportByID(DpSDStorage.ID);
    }

    @Override
    public boolean isSupportCalibration() {
        return mOperatorManager.querySupportByID(DpCalibration.ID);
    }

    @Override
    public boolean isSupportPTZ() {
        return mOperatorManager.querySupportByID(DpPTZ.ID);
    }

    @Override
    public boolean isSupportSleep() {
        return mOperatorManager.querySupportByID(DpSleep.ID);
    }

    @Override
    public boolean isSupportRestartDevice() {
        return mOperatorManager.querySupportByID(DpRestartDevice.ID);
    }

    @Override
    public boolean isSupportWaterMark() {
        return mOperatorManager.querySupportByID(DpWaterMark.ID);
    }

    @Override
    public boolean isSupportWDR() {
        return mOperatorManager.querySupportByID(DpWDR.ID);
    }

    @Override
    public boolean isSupportIndicatorLight() {
        return mOperatorManager.querySupportByID(DpStatusLight.ID);
    }

    @Override
    public boolean isSupportMirror() {
        return mOperatorManager.querySupportByID(DpMirror.ID);
    }

    @Override
    public boolean isSupportMotionTracking() {
        return mOperatorManager.querySupportByID(DpMotionTrackingSwitch.ID);
    }

    @Override
    public boolean isSupportTocoDeviceVolume() {
        return mOperatorManager.querySupportByID(DpTocoDeviceVolume.ID);
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return mOperatorManager.querySupportByID(DpWirelessAwake.ID);
    }

    @Override
    public boolean isSupportElectricLowPowerTip() {
        return mOperatorManager.querySupportByID(DpElectricLowPowerTip.ID);
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return mOperatorManager.querySupportByID(DpMotionMonitorSensitivity.ID);
    }

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return mOperatorManager.querySupportByID(DpMotionMonitorSeparation.ID);
    }

    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return mOperatorManager.querySupportByID(DpMotionMonitorOpenTimePiece.ID);
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return mOperatorManager.querySupportByID(DpMotionMonitorSwitch.ID);
    }

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return mOperatorManager.querySupportByID(DpMotionMonitorOpenAllTime.ID);
    }

    @Override
    public boolean isSupportMotionMonitorRecord() {
        return mOperatorManager.querySupportByID(DpMotionMonitorRecordSwitch.ID);
    }

    @Override
    public boolean isSupportRecordModel() {
        return mOperatorManager.querySupportByID(DpRecordModel.ID);
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return mOperatorManager.querySupportByID(DpSDStatus.ID);
    }

    @Override
    public boolean isSupportDoorBellRingSoundsSelect() {
        return mOperatorManager.querySupportByID(DpDoorBellRingSounds.ID);
    }

    @Override
    public boolean isSupportDoorBellRingStatus() {
        return mOperatorManager.querySupportByID(DpDoorBellRingExistStatus.ID);
    }

    @Override
    public boolean isSupportDoorBellRingVolume() {
        return mOperatorManager.querySupportByID(DpDoorBellRingVolume.ID);
    }

    @Override
    public boolean isSupportDoorBellPicture() {
        return mOperatorManager.querySupportByID(DpDoorBellPicture.ID);
    }

    @Override
    public boolean isSupportHumidity() {
        return mOperatorManager.querySupportByID(DpHumidity.ID);
    }

    @Override
    public boolean isSupportTemperatrue() {
        return mOperatorManager.querySupportByID(DpTemperature.ID);
    }

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return mOperatorManager.querySupportByID(DpSDCardRecordSwitch.ID);
    }

    @Override
    public boolean isSupportNightMode() {
        return mOperatorManager.querySupportByID(DpNightMode.ID);
    }

    @Override
    public boolean isSupportElectricLock() {
        return mOperatorManager.querySupportByID(DpElectricLock.ID);
    }

    @Override
    public boolean isSupportElectric() {
        return mOperatorManager.querySupportByID(DpElectric.ID);
    }

    @Override
    public boolean isSupportElectricMode() {
        return mOperatorManager.querySupportByID(DpElectricMode.ID);
    }

    @Override
    public boolean isSupportBulb() {
        return mOperatorManager.querySupportByID(DpBulbSwitch.ID);
    }

    @Override
    public boolean isSupportDuplex() {
        return mOperatorManager.querySupportByID(DpDuplex.ID);
    }

    /**
     * Asks DpWifiSignal, while requestWifiSignal writes into the TransferWifiSignal operator; the
     * two use different ids.
     */
    @Override
    public boolean isSupportWifi() {
        return mOperatorManager.querySupportByID(DpWifiSignal.ID);
    }

    @Override
    public boolean isElectricLock() {
        // Boolean.TRUE.equals gives false for null, for unsupported data points and for any value
        // that is not a Boolean, such as the string "true".
        return Boolean.TRUE.equals(value(DpElectricLock.ID));
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return Boolean.TRUE.equals(value(DpSDCardRecordSwitch.ID));
    }

    @Override
    public boolean isMotionTrackingOpen() {
        return Boolean.TRUE.equals(value(DpMotionTrackingSwitch.ID));
    }

    @Override
    public boolean isIndicatorLightOpen() {
        return Boolean.TRUE.equals(value(DpStatusLight.ID));
    }

    @Override
    public boolean isMirrorEnable() {
        return Boolean.TRUE.equals(value(DpMirror.ID));
    }

    @Override
    public boolean isMotionMonitorAllTimeOpen() {
        return Boolean.TRUE.equals(value(DpMotionMonitorOpenAllTime.ID));
    }

    @Override
    public boolean isWDROpen() {
        return Boolean.TRUE.equals(value(DpWDR.ID));
    }

    @Override
    public boolean isSleepOpen() {
        return Boolean.TRUE.equals(value(DpSleep.ID));
    }

    @Override
    public boolean isWaterMarkOpen() {
        return Boolean.TRUE.equals(value(DpWaterMark.ID));
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return Boolean.TRUE.equals(value(DpMotionMonitorSwitch.ID));
    }

    @Override
    public boolean isMotionMonitorRecordOpen() {
        return Boolean.TRUE.equals(value(DpMotionMonitorRecordSwitch.ID));
    }

    @Override
    public boolean isSoundCheckOpen() {
        return Boolean.TRUE.equals(value(DpSoundCheck.ID));
    }

    @Override
    public boolean isBulbOpen() {
        // The same rule as the other switches: only a stored Boolean true reads as on.
        return Boolean.TRUE.equals(value(DpBulbSwitch.ID));
    }
}
