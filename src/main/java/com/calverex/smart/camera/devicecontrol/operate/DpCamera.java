/*
 * Controls one camera device through its data points (DPs): it reads stored DP values, limits and
 * ranges, sends DP commands, and turns device reports into update notifications. The constructor
 * looks up the DeviceBean and, only if it exists, builds a CameraDeviceBean, an operator manager
 * (the station variant for type 1) and an IThingDevice, so most getters and setters first check
 * that manager and fall back to null, false, 0 or an empty string without it. Writes go through
 * operateDp, which builds the command string, fills the caller's OperatorMsgBean and publishes
 * either through DPCacheBusiness, for devices with offline DP support, or directly on the device.
 * Incoming reports reach devListener once registerDevListener has been called; it overlays
 * offline-cached values, updates the operators and calls dispatchDps, which announces each key
 * tagged with sourceId. After onDestroy the device field is null, so operateDp, requestDp and
 * requestWifiSignal return early.
 */
package com.calverex.smart.camera.devicecontrol.operate;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceController;
import com.calverex.smart.camera.devicecontrol.bean.OperatorMsgBean;
import com.calverex.smart.camera.devicecontrol.business.DPCacheBusiness;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.TransferWifiSignal;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.devicecontrol.utils.CameraConstant;
import com.calverex.smart.camera.utils.CRC32;
import com.calverex.smart.camera.utils.IntToButeArray;
import com.calverex.smart.camera.utils.JsonUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 相机设备 DP 操控
 */

public class DpCamera implements IThingMqttCameraDeviceController {


    private final static String TAG = "DpCamera";

    /**
     * Null when the home data instance has no bean for the given devId; operatorManager,
     * cameraDeviceBean and thingDevice are then never created, so a non-null operatorManager
     * implies this field is non-null.
     */
    private final DeviceBean deviceBean;
    /**
     * Created only alongside operatorManager and set to null by onDestroy; operateDp, requestDp,
     * requestWifiSignal and both listener registration methods check it, so they do nothing once
     * it is gone.
     */
    private IThingDevice thingDevice;
    /**
     * Holds the per-DP operators that generate commands and store values, limits and support
     * flags. It is null for an unknown device, which is why nearly every method checks it first.
     */
    private DpCamOperatorManager operatorManager;
    /**
     * Created from devId even when deviceBean is null; used for remote queries, raw publishDps,
     * schema lookups, DP id and code conversion, and for converting cached values in getDpValue.
     */
    private final IThingIPCDpHelper dpHelper;
    /**
     * Publishes commands for devices with offline DP support; always created, so onDestroy can
     * call it without a check.
     */
    private DPCacheBusiness cacheBusiness;
    /**
     * May be null; dispatchDps consults it to decide whether a key with no operator should still
     * be announced.
     */
    private final OnOperatorMsgListener msgListener;
    /**
     * Identity hash code of the owner object passed to the constructor. Every operator
     * notification and CameraEventSender event from this instance carries it, so receivers can
     * tell which owner caused it; it does not depend on any equals or hashCode override of that
     * object.
     */
    private final int sourceId;
    /**
     * Wraps deviceBean for the operator manager and for CameraConstant.getRangeList; stays null
     * for an unknown device.
     */
    private CameraDeviceBean cameraDeviceBean;


    /**
     * Lets the owner claim DP keys: in dispatchDps a key is announced when isDpHandled returns
     * true for it, even if the operator manager has no operator for that key.
     */
    public interface OnOperatorMsgListener {
        boolean isDpHandled(String id);
    }

    /**
     * msgListener, dpHelper and cacheBusiness are assigned whatever the lookup result, so the
     * object still works, in reduced form, for an unknown devId. devChangeListener is attached to
     * the DP helper, not to thingDevice; devListener is attached separately by
     * registerDevListener.
     */
    public DpCamera(String devId, OnOperatorMsgListener msgListener, Object obj, int type, OnDeviceChangedListener devChangeListener) {
        sourceId = System.identityHashCode(obj);
        deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            cameraDeviceBean = new CameraDeviceBean();
            cameraDeviceBean.setDeviceBean(deviceBean);
            // A type of 1 picks DpStationOperatorManager; any other value, including 0 or a
            // negative number, picks DpCamOperatorManager.
            operatorManager = type == 1 ? new DpStationOperatorManager(cameraDeviceBean) : new DpCamOperatorManager(cameraDeviceBean);
            // The device instance is created from the bean's own id rather than from the devId
            // argument.
            thingDevice = createDevice(deviceBean.getDevId());
        }

        this.msgListener = msgListener;
        this.dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        // A null helper leaves devChangeListener unattached without any error.
        if (dpHelper != null)
            dpHelper.addDevListener(devChangeListener);
        cacheBusiness = new DPCacheBusiness();
    }


    /**
     * Returns a key-to-value map for a JSON object string, or null for null, empty or unparsable
     * input, so callers need only a null check. For example '{"a":true}' gives one entry with key
     * "a" and value true.
     */
    private Map<String, Object> parseDpJson(String dps) {
        if (!TextUtils.isEmpty(dps)) {
            Map<String, Object> map = null;
            try {
                map = JsonUtil.parseToMap(dps);
            } catch (JSONException e) {
                L.debug(TAG, e.toString());
            }
            return map;
        }
        return null;
    }

    /**
     * Announces each key of a parsed DP map through the operator manager with this instance's
     * sourceId. A key is announced when the owner claims it through msgListener or when the
     * manager has an operator for it; every other key is dropped. operatorManager is used without
     * a check, so callers must only call this when it exists, as both callers do.
     */
    private void dispatchDps(Map<String, Object> map) {
        if (map == null)
            return;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Short-circuit order: when msgListener claims the key, getOperatorById is not
            // consulted for it.
            if ((msgListener != null && msgListener.isDpHandled(entry.getKey()))
                    || operatorManager.getOperatorById(entry.getKey()) != null)
                operatorManager.notifyUpdate(entry.getKey(), sourceId);
        }
    }


    /**
     * Central write path for the typed setters. val may be a Boolean, an Integer, a String or one
     * of the mode enums; turning it into a command string is left to operatorManager.generateDps.
     * Publish failures reach operatorManager.notifyError keyed by the DP code; when no command can
     * be built, or the direct publish throws, no error is sent at all.
     */
    private void operateDp(String id, Object val, OperatorMsgBean bean) {
        if (operatorManager != null) {
            // A null command means nothing could be built for this id and value; it is only tested
            // after the bean is filled, so the bean can receive a null command code.
            String command = operatorManager.generateDps(id, val);
            IDpOperator operator = operatorManager.getOperator(id);
            // The bean is filled only for an operator that exists and reports support; otherwise
            // it keeps whatever id and command code it already had.
            if (bean != null && operator != null && operator.isSupport()) {
                // The bean gets the operator's ID, the same kind of id that requestDp takes
                // elsewhere, not the DP code string used to build the command.
                bean.setId(operator.getID());
                bean.setCommandCode(command);
            }

            L.info(TAG, "dpOperate " + command);
            // Returning here sends nothing and notifies nobody; after onDestroy thingDevice is
            // null, so every later write stops here, including those for offline-capable devices.
            if (thingDevice == null || command == null) {

                L.info(TAG, "dpOperate failed");
                return;
            }

            // Shared by both publish branches so a failure is reported the same way whichever
            // transport carried the command.
            IResultCallback callback = new IResultCallback() {
                @Override
                public void onError(String code, String s) {
                    if (msgListener != null && bean != null) {
                        msgListener.isDpHandled(bean.getId());
                    }
                    L.info(TAG, "dpOperate error " + code + " msg " + s);
                    // The error is keyed by the DP code passed to operateDp, not by the operator
                    // ID stored in the bean.
                    operatorManager.notifyError(id, code, s, sourceId);
                }

                @Override
                public void onSuccess() {
                    L.info(TAG, "dpOperate success");
                }
            };
            // Devices with offline DP support are written through the cache business instead of
            // directly to the device; deviceBean is non-null here because operatorManager only
            // exists when it was found.
            if (DPOfflineManager.instance.isSupportDpOffline(deviceBean.devId)) {
                cacheBusiness.publishDP(deviceBean.devId, command, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // A business failure is mapped onto the shared callback using the
                        // response's error code and message.
                        callback.onError(businessResponse.errorCode, businessResponse.errorMsg);

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        callback.onSuccess();
                        // The offline cache is updated with the sent command first, then the
                        // command itself is parsed and dispatched, so listeners are notified from
                        // the command that was sent rather than from a later device report.
                        DPOfflineManager.instance.updateDevDpCache(deviceBean.devId, command);
                        DpCamera.this.dispatchDps(DpCamera.this.parseDpJson(command));
                    }
                });
            } else {
                try {
                    // Low-power devices are sent a wake request first; the publish follows in the
                    // same call.
                    if (getDeviceBean().isSupportLowPowerWakeUp()) {
                        ThingOSDevice.getDeviceOperator().justSendAwakeDevice(deviceBean.devId);
                    }
                    thingDevice.publishDps(command, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.error(TAG, "error dps:" + command);
                }
            }
        } else {
            L.info(TAG, "DpCamOperatorManager is null");
        }
    }


    /**
     * Creates a device instance for devId; called once from the constructor, and the instance is
     * released in onDestroy.
     */
    private IThingDevice createDevice(String devId) {
        return ThingIPCSdk.getHomeProxy().newDeviceInstance(devId);
    }

    /**
     * Like every isSupport method that uses the manager, this returns false for an unknown device;
     * otherwise the answer comes from the operator for the named DP code.
     */
    @Override
    public boolean isSupportSirenSound() {
        return operatorManager != null && operatorManager.isSupport("siren_sound");
    }

    /**
     * Raw-value getters such as this return the stored Object unconverted, or null for an unknown
     * device, so callers must check its type themselves.
     */
    @Override
    public Object getOnvifAuthMethod() {
        if (operatorManager != null) {
            return operatorManager.getValue("onvif_auth_method");
        }
        return null;
    }

    /**
     * Boolean-state getters return true only when the stored value is a Boolean true; a missing
     * manager, a null value or a value of another type all give false.
     */
    @Override
    public boolean isOsdOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_osd");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isPetDetectionOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("pet_detection");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    /**
     * Unlike most raw getters, this also requires the DP to be supported, so an unsupported sensor
     * always gives null.
     */
    @Override
    public Object getHumidityValue() {
        if (operatorManager != null && operatorManager.isSupport("sensor_humidity")) {
            return operatorManager.getValue("sensor_humidity");
        }
        return null;
    }

    /**
     * Sends siren_switch; switchSiren sends the same DP with the same arguments in the other
     * order.
     */
    @Override
    public void setSirenSwitch(OperatorMsgBean bean, boolean open) {
        operateDp("siren_switch", open, bean);
    }

    /**
     * ipc_siren_duration is described by this getter and its min, max, step and unit getters; the
     * value and limits come back as raw Objects, the step as an int that falls back to 0, and the
     * unit as a String that falls back to "".
     */
    @Override
    public Object getSirenDuration() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_siren_duration");
        }
        return null;
    }

    /**
     * Reads the same siren_switch value as isOpenAlertSiren.
     */
    @Override
    public boolean isSirenOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("siren_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportPirSensitivity() {
        if (operatorManager != null) {
            return operatorManager.isSupport("ipc_pir_sensitivity");
        }
        return false;
    }

    @Override
    public void setChimeRingVolume(int volume, OperatorMsgBean bean) {
        operateDp("chime_ring_volume", volume, bean);
    }

    /**
     * Sends device_restart with the given flag; rebootDevice sends the identical command.
     */
    @Override
    public void restartDevice(boolean b, OperatorMsgBean bean) {
        operateDp("device_restart", b, bean);
    }

    @Override
    public boolean isSupportDecibelSwitch() {
        return operatorManager != null && operatorManager.isSupport("decibel_switch");
    }

    @Override
    public boolean isSupportWifiSwitch() {
        return operatorManager != null && operatorManager.isSupport("ipc_wifi_switch");
    }

    @Override
    public Object getMotionSensitivity() {
        if (operatorManager != null) {
            return operatorManager.getValue("motion_sensitivity");
        }
        return null;
    }

    @Override
    public boolean isSupportChimeRingVolume() {
        return operatorManager != null && operatorManager.isSupport("chime_ring_volume");
    }

    /**
     * Always sends Boolean.TRUE, so the write itself acts as the trigger; the related state can be
     * requested with requestSdFormatStatus.
     */
    @Override
    public void formatSdCard(OperatorMsgBean bean) {
        operateDp("sd_format", Boolean.TRUE, bean);
    }

    /**
     * The extra null check repeats the one inside operateDp; with no manager nothing is sent and
     * the bean is left untouched.
     */
    @Override
    public void setStationSirenSwitch(boolean open, OperatorMsgBean bean) {
        if (operatorManager != null) {
            operateDp("station_siren_switch", open, bean);
        }
    }

    /**
     * May return null for an unknown device; operateDp relies on it being non-null whenever
     * operatorManager exists.
     */
    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    /**
     * Range lists come from CameraConstant using cameraDeviceBean rather than from the operator
     * manager, so these methods skip the manager check and pass cameraDeviceBean even when it is
     * null for an unknown device.
     */
    @Override
    public List<String> getNightVisionModeRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "nightvision_mode");
    }

    /**
     * Integer limit getters return 0 when the manager is missing or the stored limit is not an
     * Integer, for example null or a Long; the Object-returning limit getters, such as
     * getContrastMax, pass the value through unconverted.
     */
    @Override
    public int getPirSensitivityMin() {
        if (operatorManager != null) {
            Object value = operatorManager.getMin("ipc_pir_sensitivity");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public Object getContrastMax() {
        if (operatorManager != null) {
            // Contrast, brightness and sharpness follow the same scheme: Object value, Object min
            // and max, an int step that falls back to 0, and a unit String that falls back to "".
            return operatorManager.getMax("ipc_contrast");
        }
        return null;
    }

    @Override
    public boolean isSupportApMode() {
        if (operatorManager != null) {
            return operatorManager.isSupport("ipc_ap_mode");
        }
        return false;
    }

    /**
     * Identical to restartDevice: same DP, same value, same bean handling.
     */
    @Override
    public void rebootDevice(boolean b, OperatorMsgBean bean) {
        operateDp("device_restart", b, bean);
    }

    /**
     * Returns "" for an unknown device, but otherwise the stored value is cast to String, so a
     * null stored value comes back as null rather than "".
     */
    @Override
    public String getMotionTimerSetting() {
        if (operatorManager != null) {
            return (String) operatorManager.getValue("motion_timer_setting");
        }
        return "";
    }

    @Override
    public boolean isSupportWorkMode() {
        return operatorManager != null && operatorManager.isSupport("ipc_work_mode");
    }

    @Override
    public Object getSirenVolumeMax() {
        if (operatorManager != null) {
            return operatorManager.getMax("ipc_siren_volume");
        }
        return null;
    }

    /**
     * Falls back to 0 when no Integer step is stored.
     */
    @Override
    public int getSirenDurationStep() {
        if (operatorManager != null) {
            Object value = operatorManager.getStep("ipc_siren_duration");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    /**
     * Takes a String; getDoorbellRange returns the range list for the same ipc_doorbell code.
     */
    @Override
    public void setDoorbell(String value, OperatorMsgBean bean) {
        operateDp("ipc_doorbell", value, bean);
    }

    @Override
    public void setMotionTimerSwitch(boolean open, OperatorMsgBean bean) {
        operateDp("motion_timer_switch", open, bean);
    }

    @Override
    public Object getContrastMin() {
        if (operatorManager != null) {
            return operatorManager.getMin("ipc_contrast");
        }
        return null;
    }

    /**
     * Tests bit 28 of the device attribute: 0x10000000 is 1 shifted left 28 places. An attribute
     * of 0x10000001 gives true and 0x0FFFFFFF gives false; an unknown device gives false.
     */
    @Override
    public boolean isAttributeBit28Set() {
        return deviceBean != null && (deviceBean.getAttribute() & 0x10000000L) != 0L;
    }

    @Override
    public boolean isSupportMuteRecord() {
        return operatorManager != null && operatorManager.isSupport("ipc_mute_record");
    }

    /**
     * Mode enums are passed on unchanged; generateDps turns them into the command string.
     */
    @Override
    public void setNightVision(NightStatusMode mode, OperatorMsgBean bean) {
        operateDp("basic_nightvision", mode, bean);
    }

    @Override
    public void setDecibelSensitivity(SoundSensitivityMode mode, OperatorMsgBean bean) {
        operateDp("decibel_sensitivity", mode, bean);
    }

    @Override
    public Object getSirenVolume() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_siren_volume");
        }
        return null;
    }

    /**
     * Together with getRingTimeMax and getRingTimeStep this describes the ipc_ring_time range;
     * each falls back to 0 on its own, so an unknown device reports min 0, max 0 and step 0.
     */
    @Override
    public int getRingTimeMin() {
        if (operatorManager != null) {
            Object ring = operatorManager.getMin("ipc_ring_time");
            if (ring instanceof Integer) {
                return (Integer) ring;
            }
        }
        return 0;
    }

    @Override
    public int getRingTimeMax() {
        if (operatorManager != null) {
            Object ring = operatorManager.getMax("ipc_ring_time");
            if (ring instanceof Integer) {
                return (Integer) ring;
            }
        }
        return 0;

    }

    /**
     * ipc_pir_switch is a Boolean DP read by isIpcPirOpen and written by setIpcPirSwitch, separate
     * from pir_switch, which is written with a PIRMode.
     */
    @Override
    public boolean isSupportIpcPirSwitch() {
        if (operatorManager != null) {
            return operatorManager.isSupport("ipc_pir_switch");
        }
        return false;
    }

    @Override
    public void setMotionSwitch(boolean open, OperatorMsgBean bean) {
        operateDp("motion_switch", open, bean);
    }

    /**
     * The int is passed on without being checked against getPirSensitivityMin or
     * getPirSensitivityMax here.
     */
    @Override
    public void setPirSensitivity(int sensitivity, OperatorMsgBean bean) {
        operateDp("ipc_pir_sensitivity", sensitivity, bean);
    }

    @Override
    public boolean isSupportStorageFormat() {
        return operatorManager != null && operatorManager.isSupport("storage_format");
    }

    @Override
    public List<String> getDoorbellRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "ipc_doorbell");
    }

    @Override
    public Object getDoorbellPic() {
        if (operatorManager != null) {
            return operatorManager.getValue("doorbell_pic");
        }
        return null;
    }

    /**
     * pir_switch is written with a PIRMode and read raw by getPirSwitch; getPirSwitchRange lists
     * its range.
     */
    @Override
    public boolean isSupportPirSwitch() {
        return operatorManager != null && operatorManager.isSupport("pir_switch");
    }

    @Override
    public void setMotionRecord(boolean open, OperatorMsgBean bean) {
        operateDp("motion_record", open, bean);
    }

    @Override
    public void setPirSwitch(PIRMode mode, OperatorMsgBean bean) {
        operateDp("pir_switch", mode, bean);
    }

    @Override
    public int getBrightStep() {
        if (operatorManager != null) {
            Object value = operatorManager.getStep("ipc_bright");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public Object getSirenDurationMax() {
        if (operatorManager != null) {
            return operatorManager.getMax("ipc_siren_duration");
        }
        return null;
    }

    @Override
    public boolean isSupportIndicator() {
        return operatorManager != null && operatorManager.isSupport("basic_indicator");
    }

    /**
     * The stored value is cast to String; an unknown device gives null.
     */
    @Override
    public String getAlarmInterval() {
        if (operatorManager != null) {
            return (String) operatorManager.getValue("ipc_alarm_interval");
        }
        return null;
    }

    /**
     * Storage counterpart of formatSdCard using storage_format, again sending Boolean.TRUE as the
     * trigger; requestStorageFormatStatus asks for its status.
     */
    @Override
    public void formatStorage(OperatorMsgBean bean) {
        operateDp("storage_format", Boolean.TRUE, bean);
    }

    @Override
    public void setMicSensitivity(String value, OperatorMsgBean bean) {
        operateDp("mic_sensitivity", value, bean);
    }

    @Override
    public boolean isSupportCurrentStorage() {
        return operatorManager != null && operatorManager.isSupport("current_storage");
    }

    @Override
    public boolean isPrivateModeOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_private");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    /**
     * Integer form of getSirenVolumeMax: the same ipc_siren_volume maximum, but 0 instead of null
     * or a non-Integer value.
     */
    @Override
    public int getSirenVolumeMaxValue() {
        if (operatorManager != null) {
            Object value = operatorManager.getMax("ipc_siren_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public boolean isSupportSirenVolume() {
        return operatorManager != null && operatorManager.isSupport("ipc_siren_volume");
    }

    @Override
    public void setSharp(int sharp, OperatorMsgBean bean) {
        operateDp("ipc_sharp", sharp, bean);
    }

    @Override
    public void setDoorbellVolume(int volume, OperatorMsgBean bean) {
        operateDp("ipc_doorbell_volume", volume, bean);
    }

    /**
     * Returns the manager's list for motion_interval as given, or null for an unknown device;
     * setMotionInterval writes a String.
     */
    @Override
    public ArrayList<Object> getMotionIntervalList() {
        if (operatorManager != null) {
            return operatorManager.getList("motion_interval");
        }
        return null;
    }

    @Override
    public boolean isSupportDeviceRestart() {
        return operatorManager != null && operatorManager.isSupport("device_restart");
    }

    @Override
    public Object getStorageStatus() {
        if (operatorManager != null) {
            return operatorManager.getValue("storage_status");
        }
        return null;
    }

    /**
     * Delegates straight to the DP helper by DP code, with the result delivered to callback as
     * clazz, bypassing the operator manager and its stored values.
     */
    @Override
    public <T> void queryDpValueFromRemote(String dpCode, IQueryDpsCallback<T> callback, Class<T> clazz) {
        dpHelper.queryDpValueFromRemote(dpCode, callback, clazz);
    }

    /**
     * Takes a ChimeMode; getChimeSettingsRange lists the range for the same chime_settings code.
     */
    @Override
    public void setChimeSettings(ChimeMode mode, OperatorMsgBean bean) {
        operateDp("chime_settings", mode, bean);
    }

    @Override
    public void setAiFrSwitch(boolean open, OperatorMsgBean bean) {
        operateDp("ai_fr_switch", open, bean);
    }

    @Override
    public boolean isSupportDoorbellSwitch() {
        if (operatorManager != null) {
            return operatorManager.isSupport("ipc_doorbell_switch");
        }
        return false;
    }

    @Override
    public boolean isSupportSupportedStorage() {
        return operatorManager != null && operatorManager.isSupport("supported_storage");
    }

    @Override
    public boolean isSupportDoorbellVolume() {
        return operatorManager != null && operatorManager.isSupport("ipc_doorbell_volume");
    }

    @Override
    public boolean isSupportRingTime() {
        return operatorManager != null && operatorManager.isSupport("ipc_ring_time");
    }

    @Override
    public void setDecibelSwitch(boolean open, OperatorMsgBean bean) {
        operateDp("decibel_switch", open, bean);
    }

    @Override
    public void setMotionSensitivity(MotionMonitorSensitivityMode mode, OperatorMsgBean bean) {
        operateDp("motion_sensitivity", mode, bean);
    }

    @Override
    public boolean isSupportBatteryLock() {
        return operatorManager != null && operatorManager.isSupport("wireless_batterylock");
    }

    @Override
    public int getDoorbellVolumeMin() {
        if (operatorManager != null) {
            Object value = operatorManager.getMin("ipc_doorbell_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public boolean isSupportShimmer() {
        return operatorManager != null && operatorManager.isSupport("basic_shimmer");
    }

    @Override
    public Object getSdStatus() {
        if (operatorManager != null) {
            return operatorManager.getValue("sd_status");
        }
        return null;
    }

    @Override
    public void switchSiren(OperatorMsgBean bean, boolean open) {
        operateDp("siren_switch", open, bean);
    }

    /**
     * The signal is not written as a regular DP: the result is stored under
     * TransferWifiSignal.WIFI_SIGNAL_CODE and announced with sourceId, and a failure is reported
     * for that same code. Nothing happens for an unknown or destroyed device.
     */
    @Override
    public void requestWifiSignal(OperatorMsgBean bean) {
        if (thingDevice == null) {
            return;
        }
        thingDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onError(String code, String msg) {
                if (operatorManager != null) {
                    operatorManager.notifyOperatorError(TransferWifiSignal.WIFI_SIGNAL_CODE, code, msg, sourceId);
                }
            }

            @Override
            public void onSignalValueFind(String signal) {
                if (operatorManager != null) {
                    String code = TransferWifiSignal.WIFI_SIGNAL_CODE;
                    // The value is stored before notifying, so a listener reacting to the update
                    // already finds the new signal through getWifiSignal.
                    operatorManager.updateValue(code, signal);
                    operatorManager.notifyUpdate(code, sourceId);
                }
            }
        });
    }

    @Override
    public Object getSharpMin() {
        if (operatorManager != null) {
            return operatorManager.getMin("ipc_sharp");
        }
        return null;
    }

    @Override
    public List<String> getSirenSoundRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "siren_sound");
    }

    @Override
    public boolean isSupportSdFormat() {
        return operatorManager != null && operatorManager.isSupport("sd_format");
    }

    @Override
    public void setShimmer(boolean open, OperatorMsgBean bean) {
        operateDp("basic_shimmer", open, bean);
    }

    @Override
    public void setRecordMode(RecordMode mode, OperatorMsgBean bean) {
        operateDp("record_mode", mode, bean);
    }

    @Override
    public String getSirenDurationUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_siren_duration");
        }
        return "";
    }

    @Override
    public boolean isSupportStorageStatus() {
        return operatorManager != null && operatorManager.isSupport("storage_status");
    }

    @Override
    public List<String> getChimeSettingsRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "chime_settings");
    }

    @Override
    public boolean isIndicatorOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_indicator");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    /**
     * A read request, so the bean's command code is cleared and only its id is set from the
     * sd_format_state operator before requestDp fetches the value. bean must be non-null whenever
     * a manager exists, since it is used before the operator lookup.
     */
    @Override
    public void requestSdFormatStatus(OperatorMsgBean bean) {
        if (operatorManager == null) {
            return;
        }
        bean.setCommandCode("");
        ICameraOperator operator = operatorManager.getOperator("sd_format_state");
        if (operator != null) {
            bean.setId(operator.getID());
            L.debug(TAG, "requestFormatStatus " + bean);
            requestDp(operator.getID());
        } else {
            L.error(TAG, "DpSDFormatStatus operator not found");
        }
    }

    /**
     * The setting is sent as a String; getMotionTimerSetting returns the stored value cast to
     * String.
     */
    @Override
    public void setMotionTimerSetting(String setting, OperatorMsgBean bean) {
        operateDp("motion_timer_setting", setting, bean);
    }

    @Override
    public Object getChimeSettings() {
        if (operatorManager != null) {
            return operatorManager.getValue("chime_settings");
        }
        return null;
    }

    @Override
    public Object getBrightMax() {
        if (operatorManager != null) {
            return operatorManager.getMax("ipc_bright");
        }
        return null;
    }

    @Override
    public boolean isSupportWdr() {
        return operatorManager != null && operatorManager.isSupport("basic_wdr");
    }

    /**
     * Same check as isSupportIndicator; both refer to basic_indicator, which setIndicator and
     * setIndicatorSwitch both write.
     */
    @Override
    public boolean isSupportIndicatorSwitch() {
        return operatorManager != null && operatorManager.isSupport("basic_indicator");
    }

    /**
     * Sends Boolean.TRUE on storage_umount as a trigger, like the format calls.
     */
    @Override
    public void unmountStorage(OperatorMsgBean bean) {
        operateDp("storage_umount", Boolean.TRUE, bean);
    }

    @Override
    public void setSirenVolume(int volume, OperatorMsgBean bean) {
        operateDp("ipc_siren_volume", volume, bean);
    }

    /**
     * Falls back to 1 rather than 0, as getPirSensitivityStep and getSirenVolumeStep also do; the
     * other step getters fall back to 0.
     */
    @Override
    public int getDoorbellVolumeStep() {
        if (operatorManager != null) {
            Object value = operatorManager.getStep("ipc_doorbell_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 1;
    }

    @Override
    public boolean isSupportSdStatus() {
        return operatorManager != null && operatorManager.isSupport("sd_status");
    }

    @Override
    public boolean isWdrOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_wdr");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isFlipOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_flip");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    /**
     * Reports a failed request for the operator named by type, with code "11012", message "request
     * timeout." and this instance's sourceId. Returns the manager's result, or false for an
     * unknown device.
     */
    @Override
    public boolean notifyRequestTimeout(String type) {
        if (operatorManager != null)
            return operatorManager.notifyOperatorError(type, "11012", "request timeout.", sourceId);
        return false;
    }

    @Override
    public void setHumanFilter(boolean val, OperatorMsgBean bean) {
        operateDp("humanoid_filter", val, bean);
    }

    @Override
    public boolean isSupportHumidity() {
        return operatorManager != null && operatorManager.isSupport("sensor_humidity");
    }

    @Override
    public boolean isSupportIpcFlip() {
        return operatorManager != null && operatorManager.isSupport("ipc_flip");
    }

    @Override
    public boolean isDecibelSwitchOpen() {
        if (operatorManager != null) {
            Object object = operatorManager.getValue("decibel_switch");
            if (object instanceof Boolean) {
                return (Boolean) object;
            }
        }
        return false;
    }

    @Override
    public Object getBatteryReportCap() {
        if (operatorManager != null) {
            return operatorManager.getValue("battery_report_cap");
        }
        return null;
    }

    @Override
    public void setApSwitch(String value, OperatorMsgBean bean) {
        operateDp("ipc_ap_switch", value, bean);
    }

    @Override
    public void setStationSirenSound(String sound, OperatorMsgBean bean) {
        operateDp("station_siren_sound", sound, bean);
    }

    @Override
    public boolean isSupportBatteryReportCap() {
        return operatorManager != null && operatorManager.isSupport("battery_report_cap");
    }

    @Override
    public Object getDoorbellRingExist() {
        if (operatorManager != null) {
            return operatorManager.getValue("doorbell_ring_exist");
        }
        return null;
    }

    @Override
    public Object getDeviceVolumeMin() {
        if (operatorManager != null) {
            return operatorManager.getMin("basic_device_volume");
        }
        return null;
    }

    @Override
    public String getRingTimeUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_ring_time");
        }
        return "";
    }

    @Override
    public void setIndicator(boolean open, OperatorMsgBean bean) {
        operateDp("basic_indicator", open, bean);
    }

    /**
     * Same DP and value as setSirenVolume.
     */
    @Override
    public void changeSirenVolume(int volume, OperatorMsgBean bean) {
        operateDp("ipc_siren_volume", volume, bean);
    }

    @Override
    public boolean isSupportDeviceVolume() {
        return operatorManager != null && operatorManager.isSupport("basic_device_volume");
    }

    @Override
    public boolean isSupportLowPower() {
        return operatorManager != null && operatorManager.isSupport("wireless_lowpower");
    }

    /**
     * The stored value is cast to String; null for an unknown device.
     */
    @Override
    public String getStationSirenSound() {
        if (operatorManager != null) {
            return (String) operatorManager.getValue("station_siren_sound");
        }
        return null;
    }

    @Override
    public List<String> getNightVisionRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "basic_nightvision");
    }

    @Override
    public void setDeviceVolume(int volume, OperatorMsgBean bean) {
        operateDp("basic_device_volume", volume, bean);
    }

    /**
     * Same read pattern as requestSdFormatStatus for sd_status, but also sets the bean's timeout
     * limit to 10000; requestSdStorage sets 0 instead. How that limit is used is up to whoever
     * reads the bean.
     */
    @Override
    public void requestSdStatus(OperatorMsgBean bean) {
        if (operatorManager != null) {
            bean.setCommandCode("");
            ICameraOperator operator = operatorManager.getOperator("sd_status");
            if (operator != null) {
                bean.setId(operator.getID());
                bean.setTimeoutLimit(10000);
                L.debug(TAG, "DpSDStatus " + bean);
                requestDp(operator.getID());
            } else {
                L.error(TAG, "DpSDStatus operator not found");
            }
        }
    }

    /**
     * Storage read of storage_status; it takes no bean, so no id or timeout is handed back to the
     * caller.
     */
    @Override
    public void requestStorageStatus() {
        if (operatorManager != null) {
            ICameraOperator operator = operatorManager.getOperator("storage_status");
            if (operator != null) {
                requestDp(operator.getID());
            } else {
                L.error(TAG, "DpStationSDStatus operator not found");
            }
        }
    }

    @Override
    public boolean isIpcPirOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ipc_pir_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public int getRingTimeStep() {
        if (operatorManager != null) {
            Object object = operatorManager.getStep("ipc_ring_time");
            if (object instanceof Integer) {
                return (Integer) object;
            }
        }
        return 0;
    }

    /**
     * Reads WIFI_SIGNAL_CODE, the key requestWifiSignal updates, through getOperatorValue rather
     * than getValue.
     */
    @Override
    public Object getWifiSignal() {
        if (operatorManager != null) {
            return operatorManager.getOperatorValue(TransferWifiSignal.WIFI_SIGNAL_CODE);
        }
        return null;
    }

    /**
     * Writes wireless_awake through the normal DP path; sendWirelessWake is a separate wake that
     * publishes a payload directly on a topic.
     */
    @Override
    public void wakeUpDevice(OperatorMsgBean bean) {
        operateDp("wireless_awake", Boolean.TRUE, bean);
    }

    @Override
    public Object getChimeTimeMax() {
        if (operatorManager != null) {
            return operatorManager.getMax("chime_time");
        }
        return null;
    }

    @Override
    public boolean isSupportObjectOutline() {
        return operatorManager != null && operatorManager.isSupport("ipc_object_outline");
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return operatorManager != null && operatorManager.isSupport("wireless_awake");
    }

    @Override
    public boolean isSupportIpcSirenVolume() {
        if (operatorManager != null) {
            return operatorManager.isSupport("ipc_siren_volume");
        }
        return false;
    }

    @Override
    public boolean isSupportRecordSwitch() {
        return operatorManager != null && operatorManager.isSupport("record_switch");
    }

    @Override
    public List<String> getAntiFlickerRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "basic_anti_flicker");
    }

    /**
     * Sends Boolean.TRUE on ptz_calibration as a trigger.
     */
    @Override
    public void calibratePtz(OperatorMsgBean bean) {
        operateDp("ptz_calibration", Boolean.TRUE, bean);
    }

    @Override
    public boolean isSupportStationSirenSwitch() {
        if (operatorManager != null) {
            return operatorManager.isSupport("station_siren_switch");
        }
        return false;
    }

    @Override
    public boolean isSupportHumanFilter() {
        if (operatorManager != null) {
            return operatorManager.isSupport("humanoid_filter");
        }
        return false;
    }

    @Override
    public boolean isSupportNightVision() {
        return operatorManager != null && operatorManager.isSupport("basic_nightvision");
    }

    /**
     * wireless_lowpower has Object value, min, max and step getters and is written as an int
     * through setLowPower.
     */
    @Override
    public Object getLowPowerValue() {
        if (operatorManager != null) {
            return operatorManager.getValue("wireless_lowpower");
        }
        return null;
    }

    @Override
    public void setBatteryLock(boolean b, OperatorMsgBean bean) {
        operateDp("wireless_batterylock", b, bean);
    }

    @Override
    public void setChimeTime(int time, OperatorMsgBean bean) {
        operateDp("chime_time", time, bean);
    }

    @Override
    public boolean isSupportDecibelSensitivity() {
        if (operatorManager != null) {
            return operatorManager.isSupport("decibel_sensitivity");
        }
        return false;
    }

    @Override
    public boolean isDoorbellSwitchOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ipc_doorbell_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isMotionTimerOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("motion_timer_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public Object getMotionInterval() {
        if (operatorManager != null) {
            return operatorManager.getValue("motion_interval");
        }
        return null;
    }

    @Override
    public void setRecordSwitch(boolean open, OperatorMsgBean bean) {
        operateDp("record_switch", open, bean);

    }

    /**
     * Prefers the schema's format_status DP when the DP helper reports it, resolving its id
     * through the helper; otherwise it falls back to the storage_format_status operator.
     * isSupportStorageFormatStatus checks in the same order, so both agree about which DP is used.
     */
    @Override
    public void requestStorageFormatStatus(OperatorMsgBean bean) {
        String id;
        if (querySupportByDPCode("format_status")) {
            // The dpHelper check repeats the one in querySupportByDPCode, which already returns
            // false for a null helper; an empty id is reported and nothing is requested.
            id = dpHelper == null ? "" : dpHelper.getDPIdByCode("format_status");
            if (!TextUtils.isEmpty(id)) {
                requestDp(id);
            } else {
                L.error(TAG, "DpStationSDFormatStatus dpId not found");
            }
        } else {
            if (operatorManager == null)
                return;
            ICameraOperator operator = operatorManager.getOperator("storage_format_status");
            if (operator != null) {
                id = operator.getID();
                requestDp(id);
            } else {
                L.error(TAG, "DpStationSDFormatStatus operator not found");
            }
        }

    }

    @Override
    public String getPirSensitivityUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_pir_sensitivity");
        }
        return "";

    }

    /**
     * Looks up the code "DpFPS" exactly as written.
     */
    @Override
    public boolean isSupportFps() {
        return operatorManager != null && operatorManager.isSupport("DpFPS");
    }

    @Override
    public Object getChimeRingTune() {
        if (operatorManager != null) {
            return operatorManager.getValue("chime_ring_tune");
        }
        return null;
    }

    @Override
    public Object getAntiFlicker() {
        if (operatorManager != null) {
            return operatorManager.getValue("basic_anti_flicker");
        }
        return null;
    }

    @Override
    public void setPresetAction(String action, OperatorMsgBean bean) {
        operateDp("ipc_preset_action", action, bean);
    }

    /**
     * Raw write by DP code through the DP helper: no command is generated, the bean is not filled,
     * the offline cache path and the low-power wake of operateDp are skipped, and no notifyError
     * is sent. publishCallback may be null, in which case the result is dropped.
     */
    @Override
    public void publishDps(String dpCode, Object value, OperatorMsgBean bean, IPublishDpsCallback publishCallback) {
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String msg) {
                if (publishCallback != null) {
                    publishCallback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (publishCallback != null) {
                    publishCallback.onSuccess();
                }
            }
        };
        dpHelper.publishDps(dpCode, value, callback);
    }

    @Override
    public boolean isSupportSharp() {
        if (operatorManager != null) {
            return operatorManager.isSupport("ipc_sharp");
        }
        return false;
    }

    @Override
    public boolean isSupportBasicDeviceVolume() {
        return operatorManager != null && operatorManager.isSupport("basic_device_volume");
    }

    @Override
    public Object getPirSwitch() {
        if (operatorManager != null) {
            return operatorManager.getValue("pir_switch");
        }
        return null;
    }

    @Override
    public String getDoorbellVolumeUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_doorbell_volume");
        }
        return "";
    }

    @Override
    public void setWdr(boolean open, OperatorMsgBean bean) {
        operateDp("basic_wdr", open, bean);
    }

    @Override
    public boolean isSupportMotionTimerSwitch() {
        return operatorManager != null && operatorManager.isSupport("motion_timer_switch");
    }

    @Override
    public List<String> getPirSwitchRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "pir_switch");
    }

    @Override
    public boolean isSupportCryDetection() {
        return operatorManager != null && operatorManager.isSupport("cry_detection_switch");
    }

    @Override
    public boolean isSupportPtzCalibration() {
        return operatorManager != null && operatorManager.isSupport("ptz_calibration");
    }

    @Override
    public Object getApMode() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_ap_mode");
        }
        return null;
    }

    @Override
    public String getSirenVolumeUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_siren_volume");
        }
        return "";
    }

    /**
     * Asks the device to report one DP by id; a no-op without thingDevice. Both callbacks are
     * empty, so the caller learns nothing from this call; a resulting value change can only reach
     * the operators through devListener.onDpUpdate, which requires registerDevListener.
     */
    public void requestDp(String id) {
        if (thingDevice != null) {
            thingDevice.getDp(id, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    @Override
    public int getPirSensitivityMax() {
        if (operatorManager != null) {
            Object value = operatorManager.getMax("ipc_pir_sensitivity");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    /**
     * Returns an int that is 0 both when the device reports 0 and when no Integer is stored, so
     * the two cases cannot be told apart here.
     */
    @Override
    public int getDoorbellVolume() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ipc_doorbell_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public boolean isSupportChimeRingTune() {
        return operatorManager != null && operatorManager.isSupport("chime_ring_tune");
    }

    @Override
    public Object getLowPowerMax() {
        if (operatorManager != null) {
            return operatorManager.getMax("wireless_lowpower");
        }
        return null;
    }

    @Override
    public boolean isSupportPresetAction() {
        return operatorManager != null && operatorManager.isSupport("ipc_preset_action");
    }

    @Override
    public boolean isAutoSirenOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ipc_auto_siren");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public List<String> getMicSensitivityRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "mic_sensitivity");
    }

    @Override
    public Object getSharp() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_sharp");
        }

        return null;
    }

    @Override
    public void setOsd(boolean open, OperatorMsgBean bean) {
        operateDp("basic_osd", open, bean);
    }

    @Override
    public boolean isSupportAntiFlicker() {
        if (operatorManager != null) {
            return operatorManager.isSupport("basic_anti_flicker");
        }
        return false;
    }

    @Override
    public Object getChimeTime() {
        if (operatorManager != null) {
            return operatorManager.getValue("chime_time");
        }

        return null;
    }

    /**
     * 0x8000 is bit 15; an attribute of 0x8001 gives true and 0x7FFF gives false. getDeviceBean
     * returns the same field the other bit tests read.
     */
    @Override
    public boolean isAttributeBit15Set() {
        return getDeviceBean() != null && (getDeviceBean().getAttribute() & 0x8000L) != 0L;
    }

    @Override
    public Object getChimeRingVolume() {
        if (operatorManager != null) {
            return operatorManager.getValue("chime_ring_volume");
        }
        return null;
    }

    /**
     * Same read pattern as requestSdFormatStatus, for the ipc_ap_mode operator; getApMode returns
     * the stored value.
     */
    @Override
    public void requestApMode(OperatorMsgBean bean) {
        if (operatorManager == null) {
            return;
        }
        bean.setCommandCode("");
        ICameraOperator operator = operatorManager.getOperator("ipc_ap_mode");
        if (operator != null) {
            bean.setId(operator.getID());
            requestDp(operator.getID());
        } else {
            L.error(TAG, "DpApMode operator not found");
        }
    }

    @Override
    public Object getLowPowerMin() {
        if (operatorManager != null) {
            return operatorManager.getMin("wireless_lowpower");
        }
        return null;
    }

    /**
     * Falls back to 1 when no Integer step is stored.
     */
    @Override
    public int getPirSensitivityStep() {
        if (operatorManager != null) {
            Object value = operatorManager.getStep("ipc_pir_sensitivity");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 1;
    }

    @Override
    public boolean isSupportMotionTimerSetting() {
        return operatorManager != null && operatorManager.isSupport("motion_timer_setting");
    }

    @Override
    public void requestStorageCapacity() {
        if (operatorManager != null) {
            ICameraOperator operator = operatorManager.getOperator("storage_capacity");
            if (operator != null) {
                requestDp(operator.getID());
            } else {
                L.error(TAG, "DpStationSDStorage operator not found");
            }
        }
    }

    @Override
    public boolean isSupportMicSensitivity() {
        return operatorManager != null && operatorManager.isSupport("mic_sensitivity");
    }

    /**
     * The int is boxed and passed to generateDps unchanged.
     */
    @Override
    public void setCurrentStorage(int type, OperatorMsgBean bean) {
        operateDp("current_storage", type, bean);
    }

    @Override
    public int getContrastStep() {
        if (operatorManager != null) {
            Object value = operatorManager.getStep("ipc_contrast");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public Object getDecibelSensitivity() {
        if (operatorManager != null) {
            return operatorManager.getValue("decibel_sensitivity");
        }
        return null;
    }

    @Override
    public String getDoorbell() {
        if (operatorManager != null) {
            return (String) operatorManager.getValue("ipc_doorbell");
        }
        return null;
    }

    @Override
    public boolean isSupportMotionRecord() {
        return operatorManager != null && operatorManager.isSupport("motion_record");
    }

    /**
     * Same int pattern as getDoorbellVolume: 0 for an unknown device or a non-Integer value.
     */
    @Override
    public int getRingTime() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ipc_ring_time");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public void setMotionInterval(String interval, OperatorMsgBean bean) {
        operateDp("motion_interval", interval, bean);

    }

    @Override
    public String getIpcSirenVolumeUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_siren_volume");
        }
        return "";
    }

    @Override
    public Object getBright() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_bright");
        }
        return null;
    }

    @Override
    public boolean isSupportDoorbellRingExist() {
        return operatorManager != null && operatorManager.isSupport("doorbell_ring_exist");
    }

    @Override
    public boolean isSupportPetDetection() {
        if (operatorManager != null) {
            return operatorManager.isSupport("pet_detection");
        }
        return false;
    }

    @Override
    public void setLowPower(int value, OperatorMsgBean bean) {
        operateDp("wireless_lowpower", value, bean);
    }

    @Override
    public Object getElectricValue() {
        if (operatorManager != null) {
            return operatorManager.getValue("wireless_electricity");
        }
        return null;
    }

    /**
     * Builds a wake payload from a CRC32 of the device's local key bytes, turned into bytes by
     * IntToButeArray, and publishes it through the camera instance on the topic "m/w/" followed by
     * the device id. getBytes uses the platform default charset. It needs only the bean and its
     * local key, not thingDevice or the operator manager, and returns no result.
     */
    @Override
    public void sendWirelessWake() {
        if (getDeviceBean() == null || getDeviceBean().getLocalKey() == null) {
            return;
        }
        int crc = CRC32.calculate(getDeviceBean().getLocalKey().getBytes());
        String topic = "m/w/" + getDeviceBean().getDevId();
        ThingIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(topic, IntToButeArray.convert(crc));
    }

    @Override
    public boolean isSupportChimeSettings() {
        return operatorManager != null && operatorManager.isSupport("chime_settings");
    }

    @Override
    public Object getVideoLayout() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_video_layout");
        }
        return null;
    }

    @Override
    public boolean isSupportRestart() {
        return operatorManager != null && operatorManager.isSupport("device_restart");
    }

    @Override
    public boolean isShimmerOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_shimmer");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    /**
     * Takes a DoorBellRingMode; getDoorbellRingExist reads the stored value raw.
     */
    @Override
    public void setDoorbellRingExist(DoorBellRingMode mode, OperatorMsgBean bean) {
        operateDp("doorbell_ring_exist", mode, bean);
    }

    @Override
    public Object getLowPowerStep() {
        if (operatorManager != null) {
            return operatorManager.getStep("wireless_lowpower");
        }
        return null;
    }

    @Override
    public boolean isSupportFloodlight() {
        return operatorManager != null && operatorManager.isSupport("floodlight_switch");
    }

    @Override
    public int getSirenVolumeStep() {
        if (operatorManager != null) {
            Object value = operatorManager.getStep("ipc_siren_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 1;
    }

    @Override
    public boolean isSupportMotionSensitivity() {
        return operatorManager != null && operatorManager.isSupport("motion_sensitivity");
    }

    /**
     * Reads basic_indicator exactly as isIndicatorOpen does.
     */
    @Override
    public boolean isIndicatorOn() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_indicator");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public void setFlip(boolean flip, OperatorMsgBean bean) {
        operateDp("basic_flip", flip, bean);
    }

    @Override
    public boolean isHumanFilterOpen() {
        if (operatorManager != null) {
            Object open = operatorManager.getValue("humanoid_filter");
            if (open instanceof Boolean) {
                return (Boolean) open;
            }
        }
        return false;
    }

    @Override
    public boolean isOpenAlertSiren() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("siren_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportAlertSiren() {
        return operatorManager != null && operatorManager.isSupport("siren_switch");
    }

    /**
     * The four remote-unlock checks only report support; of their DPs only unlock_request is
     * written here, by requestRemoteUnlock.
     */
    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return operatorManager != null && operatorManager.isSupport("bluetooth_unlock");
    }

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return operatorManager != null && operatorManager.isSupport("remote_no_dp_key");
    }

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        return operatorManager != null && operatorManager.isSupport("unlock_request");
    }

    @Override
    public boolean isSupportRemoteUnlockResult() {
        return operatorManager != null && operatorManager.isSupport("remote_result");
    }

    /**
     * Checks basic_private, the DP that isPrivateModeOpen reads and setPrivateMode writes.
     */
    @Override
    public boolean isSupportSleep() {
        return operatorManager != null && operatorManager.isSupport("basic_private");
    }

    @Override
    public String getContrastUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_contrast");
        }
        return "";
    }

    /**
     * The code "sd_storge" is used as written here, in requestSdStorage and in getSdStorage; all
     * three must match the operator manager's key.
     */
    @Override
    public boolean isSupportSdStorage() {
        return operatorManager != null && operatorManager.isSupport("sd_storge");
    }

    @Override
    public boolean isSupportStationSirenSound() {
        if (operatorManager != null) {
            return operatorManager.isSupport("station_siren_sound");
        }
        return false;
    }

    @Override
    public int getPirSensitivity() {
        if (operatorManager != null) {
            Object object = operatorManager.getValue("ipc_pir_sensitivity");
            if (object instanceof Integer) {
                return (Integer) object;
            }
        }
        return 0;
    }

    @Override
    public Object getSharpMax() {
        if (operatorManager != null) {
            return operatorManager.getMax("ipc_sharp");
        }

        return null;
    }

    @Override
    public void setRingTime(int time, OperatorMsgBean bean) {
        operateDp("ipc_ring_time", time, bean);
    }

    @Override
    public boolean isRecordOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("record_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    /**
     * Like getHumidityValue, this also requires support, so an unsupported sensor gives null.
     */
    @Override
    public Object getTemperatureValue() {
        if (operatorManager != null && operatorManager.isSupport("sensor_temperature")) {
            return operatorManager.getValue("sensor_temperature");
        }
        return null;
    }

    @Override
    public Object getIpcFlip() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_flip");
        }
        return null;
    }

    @Override
    public Object getDeviceVolumeMax() {
        if (operatorManager != null) {
            return operatorManager.getMax("basic_device_volume");
        }
        return null;
    }

    @Override
    public int getDoorbellVolumeMax() {
        if (operatorManager != null) {
            Object value = operatorManager.getMax("ipc_doorbell_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    /**
     * Sets a timeout limit of 0 rather than the 10000 used by requestSdStatus; bean must be
     * non-null whenever a manager exists.
     */
    @Override
    public void requestSdStorage(OperatorMsgBean bean) {
        if (operatorManager != null) {
            bean.setCommandCode("");
            ICameraOperator operator = operatorManager.getOperator("sd_storge");
            if (operator != null) {
                bean.setId(operator.getID());
                bean.setTimeoutLimit(0);

                L.debug(TAG, "DpSDStorage " + bean);
                requestDp(operator.getID());
            } else {
                L.error(TAG, "DpSDStorage operator not found");
            }
        }
    }

    @Override
    public boolean isSupportDoorbell() {
        return operatorManager != null && operatorManager.isSupport("ipc_doorbell");
    }

    @Override
    public boolean isSupportDoorbellBindLock() {
        return operatorManager != null && operatorManager.isSupport("ipc_db_bind_lock");
    }

    @Override
    public Object getIpcSirenVolume() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_siren_volume");
        }
        return null;
    }

    @Override
    public boolean isSupportContrast() {
        return operatorManager != null && operatorManager.isSupport("ipc_contrast");
    }

    @Override
    public List<String> getOnvifAuthMethodRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "onvif_auth_method");
    }

    @Override
    public boolean isSupportVideoLayout() {
        return operatorManager != null && operatorManager.isSupport("ipc_video_layout");
    }

    @Override
    public boolean isSupportOnvifIpAddr() {
        return operatorManager != null && operatorManager.isSupport("onvif_ip_addr");
    }

    @Override
    public boolean isStationSirenOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("station_siren_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportOsd() {
        return operatorManager != null && operatorManager.isSupport("basic_osd");
    }

    @Override
    public boolean isSupportApSwitch() {
        return operatorManager != null && operatorManager.isSupport("ipc_ap_switch");
    }

    @Override
    public boolean isBatteryLockOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("wireless_batterylock");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportApSyncTime() {
        return operatorManager != null && operatorManager.isSupport("ipc_ap_sync_time");
    }

    @Override
    public boolean isSupportPowerMode() {
        return operatorManager != null && operatorManager.isSupport("wireless_powermode");
    }

    /**
     * Passes timeout straight to the helper; without a helper nothing happens and callback is
     * never invoked.
     */
    @Override
    public <T> void queryDpValueFromRemoteWithTimeout(String dpCode, long timeout, IQueryDpsCallback<T> callback, Class<T> clazz) {
        if (dpHelper != null)
            dpHelper.queryDpValueFromRemote(dpCode, timeout, callback, clazz);
    }

    @Override
    public void setVideoLayout(VideoLayoutMode mode, OperatorMsgBean bean) {
        operateDp("ipc_video_layout", mode, bean);
    }

    @Override
    public String getSharpUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_sharp");
        }
        return "";
    }

    /**
     * Undoes registerDevListener; onDestroy does not call it.
     */
    @Override
    public void unregisterDevListener() {
        if (thingDevice != null) {
            thingDevice.unRegisterDevListener();
        }
    }

    @Override
    public boolean isMuteRecordOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ipc_mute_record");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportNightVisionMode() {
        return operatorManager != null && operatorManager.isSupport("nightvision_mode");
    }

    @Override
    public int getSirenVolumeMinValue() {
        if (operatorManager != null) {
            Object value = operatorManager.getMin("ipc_siren_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public Object getWirelessAwake() {
        if (operatorManager != null) {
            return operatorManager.getValue("wireless_awake");
        }
        return null;
    }

    /**
     * Releases the device first and clears the field, which makes operateDp, requestDp and
     * requestWifiSignal return early afterwards; then the cache business and DP helper are
     * destroyed. dpHelper and operatorManager keep their references, so getters still run against
     * whatever those objects hold.
     */
    @Override
    public void onDestroy() {
        if (thingDevice != null) {
            thingDevice.onDestroy();
        }
        thingDevice = null;
        cacheBusiness.onDestroy();
        if (dpHelper != null) {
            dpHelper.onDestroy();
        }

    }

    @Override
    public int getSharpStep() {
        if (operatorManager != null) {
            Object value = operatorManager.getStep("ipc_sharp");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public boolean isSupportChimeTime() {
        return operatorManager != null && operatorManager.isSupport("chime_time");
    }

    @Override
    public List<String> getChimeRingTuneRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "chime_ring_tune");
    }

    @Override
    public Object getWorkMode() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_work_mode");
        }
        return null;
    }

    @Override
    public boolean isSupportMotionInterval() {
        return operatorManager != null && operatorManager.isSupport("motion_interval");
    }

    /**
     * Sends the Integer 0 on unlock_request; the value is fixed and does not come from the caller.
     */
    @Override
    public void requestRemoteUnlock(OperatorMsgBean bean) {
        operateDp("unlock_request", 0, bean);
    }

    @Override
    public Object getSirenSound() {
        if (operatorManager != null) {
            return operatorManager.getValue("siren_sound");
        }
        return null;
    }

    @Override
    public List<String> getAlarmIntervalRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "ipc_alarm_interval");
    }

    /**
     * When the offline cache has a value for dpCode, the helper converts it to clazz; otherwise
     * the helper's current value is used. Returns null for an unknown device or a missing helper.
     * The cache is read here without checking isSupportDpOffline.
     */
    @Override
    @Nullable
    public <T> T getDpValue(String dpCode, Class<T> clazz) {
        if (deviceBean == null) {
            return null;
        }
        // 支持离线 DP 时优先使用缓存值
        Object cacheValue = DPOfflineManager.instance.getCacheValue(deviceBean.devId, dpCode);
        if (cacheValue != null && dpHelper != null) {
            return dpHelper.parseObject(dpCode, cacheValue, clazz);
        }
        return dpHelper != null ? dpHelper.getCurrentValue(dpCode, clazz) : null;
    }

    @Override
    public void setBright(int bright, OperatorMsgBean bean) {
        operateDp("ipc_bright", bright, bean);
    }

    /**
     * Asks the schema through the DP helper, independent of the operator manager; false without a
     * helper.
     */
    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return dpHelper != null && dpHelper.querySupportByDPCode(dpCode);
    }

    @Override
    public Object getChimeTimeMin() {
        if (operatorManager != null) {
            return operatorManager.getMin("chime_time");
        }

        return null;
    }

    @Override
    public int getDeviceVolumeStep() {
        if (operatorManager != null) {
            Object value = operatorManager.getStep("basic_device_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public Object getDeviceVolume() {
        if (operatorManager != null) {
            return operatorManager.getValue("basic_device_volume");
        }
        return null;
    }

    @Override
    public void setSirenDuration(int duration, OperatorMsgBean bean) {
        operateDp("ipc_siren_duration", duration, bean);
    }

    @Override
    public boolean isSupportMotionSwitch() {
        return operatorManager != null && operatorManager.isSupport("motion_switch");
    }

    /**
     * format_status from the schema wins; the operator check is only the fallback, matching
     * requestStorageFormatStatus.
     */
    @Override
    public boolean isSupportStorageFormatStatus() {
        if (querySupportByDPCode("format_status")) {
            return true;
        }
        return operatorManager != null && operatorManager.isSupport("storage_format_status");
    }

    @Override
    public boolean isSupportStorageUnmount() {
        return operatorManager != null && operatorManager.isSupport("storage_umount");
    }

    @Override
    public boolean isAiFrOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ai_fr_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public Object getMicSensitivity() {
        if (operatorManager != null) {
            return operatorManager.getValue("mic_sensitivity");
        }
        return null;
    }

    /**
     * The extra null check repeats the one inside operateDp.
     */
    @Override
    public void setDoorbellSwitch(boolean open, OperatorMsgBean bean) {
        if (operatorManager != null) {
            operateDp("ipc_doorbell_switch", open, bean);
        }
    }

    @Override
    public boolean isMotionSwitchOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("motion_switch");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public Object getCurrentStorage() {
        if (operatorManager != null) {
            return operatorManager.getValue("current_storage");
        }

        return null;
    }

    @Override
    public Object getBrightMin() {
        if (operatorManager != null) {
            return operatorManager.getMin("ipc_bright");
        }
        return null;
    }

    @Override
    public List<String> getIpcFlipRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "ipc_flip");
    }

    @Override
    public Object getNightVision() {
        if (operatorManager != null) {
            return operatorManager.getValue("basic_nightvision");
        }
        return null;
    }

    @Override
    public void setContrast(int contrast, OperatorMsgBean bean) {
        operateDp("ipc_contrast", contrast, bean);
    }

    @Override
    public Object getRecordMode() {
        if (operatorManager != null) {
            return operatorManager.getValue("record_mode");
        }
        return null;
    }

    @Override
    public Object getContrast() {
        if (operatorManager != null) {
            return operatorManager.getValue("ipc_contrast");
        }

        return null;
    }

    @Override
    public Object getSirenVolumeMin() {
        if (operatorManager != null) {
            return operatorManager.getMin("ipc_siren_volume");
        }
        return null;
    }

    @Override
    public boolean isSupportFlip() {
        return operatorManager != null && operatorManager.isSupport("basic_flip");
    }

    @Override
    public void setPrivateMode(boolean open, OperatorMsgBean bean) {
        operateDp("basic_private", open, bean);
    }

    @Override
    public boolean isSupportElectricity() {
        return operatorManager != null && operatorManager.isSupport("wireless_electricity");
    }

    @Override
    public boolean isSupportStorageCapacity() {
        return operatorManager != null && operatorManager.isSupport("storage_capacity");
    }

    @Override
    public Object getOnvifIpAddr() {
        if (operatorManager != null) {
            return operatorManager.getValue("onvif_ip_addr");
        }
        return null;
    }

    @Override
    public boolean isSupportAutoSiren() {
        if (operatorManager != null) {
            return operatorManager.isSupport("ipc_auto_siren");
        }
        return false;
    }

    @Override
    public boolean isSupportBright() {
        if (operatorManager != null) {
            return operatorManager.isSupport("ipc_bright");
        }
        return false;
    }

    /**
     * Same write as setIndicator.
     */
    @Override
    public void setIndicatorSwitch(boolean open, OperatorMsgBean bean) {
        operateDp("basic_indicator", open, bean);

    }

    /**
     * Reads the same ipc_siren_volume step as getSirenVolumeStep but falls back to 0 instead of 1.
     */
    @Override
    public int getIpcSirenVolumeStep() {
        if (operatorManager != null) {
            Object object = operatorManager.getStep("ipc_siren_volume");
            if (object instanceof Integer) {
                return (Integer) object;
            }
        }
        return 0;
    }

    /**
     * Null for an unknown device and after onDestroy.
     */
    @Override
    public IThingDevice getThingDevice() {
        return thingDevice;
    }

    @Override
    public Object getSirenDurationMin() {
        if (operatorManager != null) {
            return operatorManager.getMin("ipc_siren_duration");
        }
        return null;
    }

    @Override
    public Object getSdStorage() {
        if (operatorManager != null) {
            return operatorManager.getValue("sd_storge");
        }
        return null;
    }

    @Override
    public List<String> getStationSirenSoundRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "station_siren_sound");
    }

    /**
     * Sent as a String and read back by getAlarmInterval with a String cast.
     */
    @Override
    public void setAlarmInterval(String interval, OperatorMsgBean bean) {
        operateDp("ipc_alarm_interval", interval, bean);
    }

    @Override
    public Object getNightVisionMode() {
        if (operatorManager != null) {
            return operatorManager.getValue("nightvision_mode");
        }
        return null;
    }

    @Override
    public boolean isSupportSirenSwitch() {
        return operatorManager != null && operatorManager.isSupport("siren_switch");
    }

    @Override
    public boolean isMotionRecordOpen() {
        if (operatorManager != null) {
            Object value = operatorManager.getValue("motion_record");
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportSirenDuration() {
        return operatorManager != null && operatorManager.isSupport("ipc_siren_duration");
    }

    @Override
    public void setIpcPirSwitch(boolean b, OperatorMsgBean bean) {
        operateDp("ipc_pir_switch", b, bean);
    }

    /**
     * 0x2000 is bit 13; an attribute of 0x2000 gives true and 0x1FFF gives false.
     */
    @Override
    public boolean isAttributeBit13Set() {
        if (deviceBean == null) {
            return false;
        }
        return (deviceBean.getAttribute() & 0x2000L) != 0L;
    }

    @Override
    public boolean isSupportRecordMode() {
        return operatorManager != null && operatorManager.isSupport("record_mode");
    }

    @Override
    public Object getPowerMode() {
        if (operatorManager != null) {
            return operatorManager.getValue("wireless_powermode");
        }
        return null;
    }

    @Override
    public List<String> getVideoLayoutRange() {
        return CameraConstant.getRangeList(cameraDeviceBean, "ipc_video_layout");
    }

    @Override
    public void setChimeRingTune(DoorBellRingSoundsMode mode, OperatorMsgBean bean) {
        operateDp("chime_ring_tune", mode, bean);
    }

    @Override
    public String getBrightUnit() {
        if (operatorManager != null) {
            return operatorManager.getUnit("ipc_bright");
        }
        return "";
    }

    /**
     * Attaches devListener so reports reach onDpUpdate and the status handlers; a no-op for an
     * unknown or destroyed device.
     */
    @Override
    public void registerDevListener() {
        if (thingDevice != null) {
            thingDevice.registerDevListener(devListener);
        }
    }

    @Override
    public boolean isSupportAlarmInterval() {
        return operatorManager != null && operatorManager.isSupport("ipc_alarm_interval");
    }

    @Override
    @Nullable
    public <T> T getSchemaProperty(String dpCode, Class<T> clazz) {
        // Schema lookup by DP code through the helper; null without one.
        return dpHelper == null ? null : dpHelper.getSchemaProperty(dpCode, clazz);
    }

    @Override
    public Object getSupportedStorage() {
        if (operatorManager != null) {
            return operatorManager.getValue("supported_storage");
        }
        return null;
    }

    @Override
    public boolean isSupportTemperature() {
        return operatorManager != null && operatorManager.isSupport("sensor_temperature");
    }

    /**
     * dp变更监听
     */

    protected IDevListener devListener = new IDevListener() {
        // Handles a report for this device: the string is parsed, overlaid with offline-cached
        // values, stored in the operators and then dispatched. Nothing happens for an unknown
        // device, an unparsable or empty string, or a missing manager.
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            // Only this handler filters by devId; the status handlers below forward every call
            // they receive.
            if (deviceBean != null && deviceBean.getDevId().equals(devId)) {
                L.info(TAG, "onDpUpdate - " + dpStr);
                Map<String, Object> dpMap = parseDpJson(dpStr);
                if (dpMap != null && operatorManager != null) {
                    // 支持离线 DP 时以缓存值覆盖上报值
                    if (DPOfflineManager.instance.isSupportDpOffline(devId) && dpHelper != null) {
                        // Report keys are DP ids, so each is converted to a code before the cache
                        // lookup, and a cached value replaces the reported one under the same id;
                        // for example a report {"1":false} with true cached for that id's code
                        // becomes {"1":true}. Every put reuses a key already present, so no
                        // entries are added while the key set is iterated.
                        Set<String> keySet = dpMap.keySet();
                        for (String key : keySet) {
                            Object o = DPOfflineManager.instance.getCacheValue(devId, dpHelper.getDPCodeById(key));
                            if (o != null) {
                                dpMap.put(key, o);
                            }
                        }
                    }
                    // The operators are updated after the cached values are merged in, so they
                    // hold the cache's newer values where it has them.
                    operatorManager.updateValues(dpMap);
                    // Dispatch follows updateValues so listeners reacting to a notification read
                    // the merged values.
                    dispatchDps(dpMap);
                }

            }
        }

        @Override
        public void onRemoved(String devId) {
            L.info(TAG, "ipc device onRemoved: " + devId + " ---- " + sourceId);
            // The event carries deviceBean's id rather than the devId argument; deviceBean is
            // non-null here because this class registers the listener only on thingDevice, which
            // exists only when the bean was found.
            CameraEventSender.sendEvent(deviceBean.getDevId(), CameraNotifyModel.ACTION.DEVICE_REMOVE, CameraNotifyModel.SUB_ACTION.NONE, sourceId);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            // online is forwarded unchanged with sourceId under the DEVICE_STATUS action.
            CameraEventSender.sendStatusEvent(deviceBean.getDevId(), CameraNotifyModel.ACTION.DEVICE_STATUS, CameraNotifyModel.SUB_ACTION.NONE, online, sourceId);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            // Network status uses the same event shape under the NETWORK_STATUS action.
            CameraEventSender.sendStatusEvent(deviceBean.getDevId(), CameraNotifyModel.ACTION.NETWORK_STATUS, CameraNotifyModel.SUB_ACTION.NONE, status, sourceId);
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            // A device info change produces a DEVICE_UPDATE event and does not refresh the
            // operators.
            CameraEventSender.sendEvent(deviceBean.getDevId(), CameraNotifyModel.ACTION.DEVICE_UPDATE, CameraNotifyModel.SUB_ACTION.NONE, sourceId);
        }

    };
}
