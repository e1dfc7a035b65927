/*
 * Adapts one camera, looked up by its device id, to the controller interface by reading and
 * writing its data points (DPs). The constructor builds a CameraDeviceBean and either a station or
 * a plain DpOperatorManager (dpHelper), which holds current values and schema facts such as
 * support, min, max, step, unit and range. Most getters and support checks pass a DP code to
 * dpHelper and fall back to null, false, 0, 1 or an empty string when it is absent. Writes go
 * through dpOperate, which builds the DPS JSON and publishes it either straight through the device
 * object or, when DpUtils.DpCache marks the device for publish fallback, through DpBusiness, then
 * caches and replays the sent DPS. Incoming updates reach devListener only after u1() registers
 * it; they refresh dpHelper and are fanned out by applyDps, tagged with identityHash. onDestroy
 * releases the device object, DpBusiness and the IPC DP helper.
 */
package com.tuya.smart.camera.devicecontrol.operate;

import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceController;
import com.tuya.smart.camera.devicecontrol.bean.OperatorMsgBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import unnamed.CameraEvent;
import unnamed.ChecksumUtil;
import unnamed.ChimeRingTuneValue;
import unnamed.ChimeSettingsValue;
import unnamed.ConnectionListener;
import unnamed.CurrentStorageValue;
import unnamed.DecibelSensitivityValue;
import unnamed.DeviceEventDispatcher;
import unnamed.DeviceFeatureParams;
import unnamed.DeviceLightParams;
import unnamed.DeviceMotionParams;
import unnamed.DeviceSirenParams;
import unnamed.DeviceTimeParams;
import unnamed.DpBusiness;
import unnamed.DpCodes;
import unnamed.DpOperatorManager;
import unnamed.DpStationOperatorManager;
import unnamed.DpSupportChecker;
import unnamed.DpUtils;
import unnamed.JsonMapUtils;
import unnamed.AppLogger;
import unnamed.NightVisionValue;
import unnamed.WakeBytesUtil;

/**
 * 处理设备的控制
 */
public class DpCamera implements ITuyaMqttCameraDeviceController {

    private static final String TAG = "DpCamera";

    /**
     * System.identityHashCode of the sessionIdentity object passed to the constructor, not of this
     * instance. Each notify, notifyError, notifyOperateError and dispatch call in this class
     * passes it along as the origin tag of the event.
     */
    public final int identityHash;

    /**
     * Looked up once from the home data cache and null when no bean exists for the id. In that
     * case the constructor assigns no cameraBean, dpHelper or tuyaDevice, so most getters return
     * their defaults and writes are skipped.
     */
    public final DeviceBean deviceBean;
    /**
     * Wraps deviceBean for the DP managers. It is also what DpSupportChecker.getEnumRange reads in
     * the enum-list methods, which pass it even when it is null.
     */
    public CameraDeviceBean cameraBean;
    /**
     * Built as DpStationOperatorManager when the constructor's type is 1 and as DpOperatorManager
     * otherwise. Nearly every getter, support check and write in this class reads it, and each
     * guards against it being null.
     */
    public DpOperatorManager dpHelper;
    /**
     * May be null. applyDps asks it whether a DP id should be announced even when dpHelper has no
     * operator for it. dpOperate's error path also calls it with the id of the failed message.
     */
    public final OnOperatorMsgListener msgListener;
    public interface OnOperatorMsgListener {
        /**
         * Answers true when the implementer wants change notifications for this DP id.
         */
        boolean shouldHandle(String dpId);
    }


    /**
     * Device object used to fetch DPs, publish DPS, request the Wi-Fi signal and register
     * devListener. It is null when deviceBean was missing and is set to null by onDestroy. After
     * that requestDp, N3, u1 and p1 do nothing, and dpOperate stops before publishing.
     */
    public IThingDevice tuyaDevice;

    /**
     * Created from the raw devId whether or not a DeviceBean was found. querySupportByDPCode and
     * t1 depend only on this helper, not on deviceBean or dpHelper.
     */
    public final IThingIPCDpHelper ipcDpHelper;

    /**
     * Server-side publish path. dpOperate and J4 use it instead of the device connection only
     * while DpUtils.DpCache reports publish fallback for this device. onDestroy releases it.
     */
    public DpBusiness dpBusiness;

    public DpCamera(String devId, OnOperatorMsgListener msgListener, Object sessionIdentity, int type, OnDeviceChangedListener listener) {
        // identityHashCode ignores any equals or hashCode override, so two equal but distinct
        // session objects usually get different tags.
        identityHash = System.identityHashCode(sessionIdentity);
        // Returns null for an unknown id, which leaves the whole DP stack below unbuilt.
        deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            this.cameraBean = new CameraDeviceBean();
            cameraBean.setDeviceBean(deviceBean);
            // Only the value 1 selects the station manager. Any other type, including 0 or a
            // negative value, gets the plain manager.
            if (type == 1) {
                dpHelper = new DpStationOperatorManager(cameraBean);
            } else {
                dpHelper = new DpOperatorManager(cameraBean);
            }
            // The device object is created only when the bean exists, which is why later methods
            // must allow tuyaDevice to be null.
            tuyaDevice = createDevice(deviceBean.getDevId());

        }
        this.msgListener = msgListener;
        // Built outside the bean check, so it exists even for an unknown id. The factory may still
        // return null, hence the guard below.
        ipcDpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (ipcDpHelper != null) {
            // Change events from the IPC helper go straight to the caller's listener. They do not
            // pass through devListener.
            ipcDpHelper.addDevListener(listener);
        }
        // Created unconditionally, which lets onDestroy call dpBusiness.onDestroy without a null
        // check.
        dpBusiness = new DpBusiness();
    }

    /**
     * 实例化设备的具体对象
     */
    public final IThingDevice createDevice(String devId) {
        // Gets a device object for devId from the home proxy. The constructor stores the result in
        // tuyaDevice.
        return ThingIPCSdk.getHomeProxy().newDeviceInstance(devId);
    }

    /**
     * 设备操作返回或者mqtt dps更新的解析
     */
    public final Map<String, Object> parseDps(String dps) {
        // Returns null, not an empty map, for a null or empty string and for text JsonMapUtils
        // cannot parse, so callers must null-check the result. For example, "" returns null at
        // once, while {"101":true} yields a one-entry map keyed by "101".
        Map<String, Object> map = null;
        if (TextUtils.isEmpty(dps)) {
            return map;
        }
        try {
            map = JsonMapUtils.toMap(dps);
        } catch (JSONException e) {
            // Parse failures are logged at info level only. The caller sees the same null as for
            // empty input.
            AppLogger.i(TAG, e.toString());
        }
        return map;

    }

    /**
     * Receives the device's DP and state callbacks only after u1() registers it on tuyaDevice;
     * p1() removes the registration. Every event except DP updates is forwarded to
     * DeviceEventDispatcher under deviceBean's id, together with identityHash.
     */
    public IDevListener devListener = new IDevListener() {


        @Override
        public void onDpUpdate(String devId, String dpStr) {
            // Ignores callbacks that belong to another device, and every DP update when no bean
            // was found.
            if (deviceBean == null || !deviceBean.getDevId().equals(devId)) {
                return;
            }
            AppLogger.d(TAG, "onDpUpdate - " + dpStr);
            Map<String, Object> dps = parseDps(dpStr);
            // Empty or malformed payloads and a missing manager end the update without any
            // notification.
            if (dps == null || dpHelper == null) return;
            // The store is refreshed first, so observers notified by applyDps read the new values.
            dpHelper.updateDps(dps);
            // In publish-fallback mode dpOperate already calls applyDps when its own publish
            // succeeds. Here the values are only stored, not announced.
            if (!DpUtils.DpCache.isPublishFallback(devId)) {
                applyDps(dps);
            }

        }


        @Override
        public void onRemoved(String devId) {
            AppLogger.d(TAG, "ipc device onRemoved: " + devId + " ---- " + identityHash);
            // Reports removal under deviceBean's id rather than the callback's devId argument,
            // with no subtype.
            DeviceEventDispatcher.dispatchEvent(deviceBean.getDevId(), CameraEvent.Type.DEVICE_REMOVE, CameraEvent.SubType.NONE, identityHash);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            // The online flag becomes the status value of a DEVICE_STATUS event.
            DeviceEventDispatcher.dispatchStatusEvent(deviceBean.getDevId(), CameraEvent.Type.DEVICE_STATUS, CameraEvent.SubType.NONE, online, identityHash);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            // Reachability uses the separate NETWORK_STATUS type, which keeps it apart from
            // DEVICE_STATUS.
            DeviceEventDispatcher.dispatchStatusEvent(deviceBean.getDevId(), CameraEvent.Type.NETWORK_STATUS, CameraEvent.SubType.NONE, status, identityHash);
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            // Info updates carry no payload. Receivers must read again whatever they need.
            DeviceEventDispatcher.dispatchEvent(deviceBean.getDevId(), CameraEvent.Type.DEVICE_UPDATE, CameraEvent.SubType.NONE, identityHash);
        }


    };

    /**
     * Asks the device to report one DP by id. Both callbacks are empty, so this call hands no
     * value or error back to its caller. New values can only be read from dpHelper once they
     * arrive. Nothing happens when tuyaDevice is null.
     */
    public void requestDp(String dpId) {
        if (tuyaDevice == null) return;
        tuyaDevice.getDp(dpId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 分发监听方需要或有对应操作器的dp
     */
    public final void applyDps(Map<String, Object> dps) {
        // A null map, such as parseDps returns for bad input, is ignored.
        if (dps == null) return;
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            // A DP is announced when the listener asks for it or dpHelper has an operator for it.
            // For example, with {"101":true,"150":3}, if dpHelper knows 101 and
            // shouldHandle("150") is false with no operator for 150, only 101 is notified.
            // dpHelper is dereferenced without a check, so it must be non-null whenever a map is
            // passed.
            if ((msgListener != null && msgListener.shouldHandle(entry.getKey())) || dpHelper.getOperatorById(entry.getKey()) != null) {
                // Only the key and identityHash are passed. Observers read the value from dpHelper
                // themselves.
                dpHelper.notifyDpChanged(entry.getKey(), identityHash);
            }
        }
    }

    @Override
    public Object t2() {
        if (dpHelper != null) {
            // Uses getExtraValue rather than getValue for the DpCodes.WIFI_SIGNAL key. The result
            // is null when dpHelper is missing.
            return dpHelper.getExtraValue(DpCodes.WIFI_SIGNAL);
        }

        return null;
    }

    @Override
    public void m() {
        // Needs both the bean and its local key. Without them no wake message is sent and nothing
        // is reported to the caller.
        if (deviceBean != null && deviceBean.getLocalKey() != null) {
            // getBytes() without an argument uses the platform default charset. The checksum of
            // those bytes becomes the wake payload.
            int value = ChecksumUtil.compute(deviceBean.getLocalKey().getBytes());
            // The topic is the fixed prefix m/w/ followed by the device id, for example m/w/abc
            // for the id abc.
            String topic = "m/w/" + deviceBean.getDevId();
            byte[] bytes = WakeBytesUtil.toBytes(value);
            // Sent through the home proxy's camera instance rather than tuyaDevice, so this step
            // does not depend on tuyaDevice being set.
            ThingIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(topic, bytes);
        }
    }

    @Override
    public boolean W3(String dpCode) {
        if (dpHelper != null) {
            // Turns a timed-out request into an error notification for dpCode, using a fixed code
            // and message, and returns whatever notifyError returns. The result is false when
            // dpHelper is missing.
            return dpHelper.notifyError(dpCode, "11012", "request timeout.", identityHash);
        }
        return false;
    }

    @Override
    public Object z3() {
        if (dpHelper != null) {
            // Returns the raw, untyped supported_storage value. Q1 tells whether the code is
            // supported at all.
            return dpHelper.getValue("supported_storage");
        }
        return null;
    }

    @Override
    public boolean f1() {
        // Prefers the code-based check through ipcDpHelper. If it supports format_status, the
        // answer is true without asking dpHelper. Otherwise storage_format_status in dpHelper
        // decides, and a missing dpHelper gives false. w4 picks its request path with the same
        // test.
        boolean result = false;
        if (querySupportByDPCode("format_status")) {
            result = true;
        } else {
            result = dpHelper != null && dpHelper.isSupport("storage_format_status");
        }

        return result;
    }

    /**
     * 电池供电设备的电源模式
     */
    @Override
    public Object b3() {
        if (dpHelper != null) {
            return dpHelper.getValue("wireless_powermode");
        }
        return null;
    }


    /**
     * 电池供电设备的低功耗
     */
    @Override
    public boolean c2() {
        return dpHelper != null && dpHelper.isSupport("wireless_lowpower");
    }

    /**
     * 电池供电设备的低功耗
     */
    @Override
    public void C4(int lowpower, OperatorMsgBean msg) {
        // Like the other setters, this delegates to dpOperate, which builds the DPS, fills msg
        // with the operator id and command, and publishes.
        dpOperate("wireless_lowpower", lowpower, msg);
    }

    /**
     * 电池供电设备的低功耗
     */
    @Override
    public Object y2() {
        if (dpHelper != null) {
            return dpHelper.getValue("wireless_lowpower");
        }
        return null;
    }

    /**
     * 电池供电设备的低功耗
     */
    @Override
    public Object e() {
        if (dpHelper != null) {
            // Schema maximum of wireless_lowpower. f() and n() give the matching minimum and step,
            // and y2() gives the current value.
            return dpHelper.getMax("wireless_lowpower");
        }
        return null;
    }

    /**
     * 电池供电设备的低功耗
     */
    @Override
    public Object f() {
        if (dpHelper != null) {
            return dpHelper.getMin("wireless_lowpower");
        }
        return null;
    }

    /**
     * 电池供电设备的低功耗
     */
    @Override
    public Object n() {
        if (dpHelper != null) {
            return dpHelper.getStep("wireless_lowpower");
        }
        return null;
    }

    @Override
    public Object o4() {
        if (dpHelper != null) {
            return dpHelper.getValue("ipc_ap_mode");
        }
        return null;
    }

    @Override
    public void Y4(OperatorMsgBean msg) {
        // Always sends true, so this only triggers a wake. X4 reads the stored wireless_awake
        // value back.
        dpOperate("wireless_awake", true, msg);
    }

    @Override
    public Object X4() {
        if (dpHelper != null) {
            return dpHelper.getValue("wireless_awake");
        }
        return null;
    }

    @Override
    public boolean X1() {
        return dpHelper != null && dpHelper.isSupport("sd_format");
    }

    @Override
    public boolean Q1() {
        return dpHelper != null && dpHelper.isSupport("supported_storage");
    }

    @Override
    public boolean R2() {
        return dpHelper != null && dpHelper.isSupport("storage_umount");
    }

    @Override
    public boolean U1() {
        return dpHelper != null && dpHelper.isSupport("storage_status");
    }

    @Override
    public boolean k1() {
        return dpHelper != null && dpHelper.isSupport("storage_capacity");
    }

    /**
     * SD卡存储开关
     */
    @Override
    public boolean I0() {
        return dpHelper != null && dpHelper.isSupport("sd_storge");
    }

    /**
     * SD卡格式化
     */
    @Override
    public boolean v2() {
        return dpHelper != null && dpHelper.isSupport("storage_format");
    }

    /**
     * SD状态
     */
    @Override
    public boolean Y1() {
        return dpHelper != null && dpHelper.isSupport("sd_status");
    }

    /**
     * 当前存储模式
     */
    @Override
    public boolean N() {
        return dpHelper != null && dpHelper.isSupport("current_storage");
    }

    @Override
    public boolean w2() {
        return dpHelper != null && dpHelper.isSupport("record_switch");
    }

    @Override
    public boolean Z0() {
        return dpHelper != null && dpHelper.isSupport("wireless_powermode");
    }

    @Override
    public boolean R0() {
        return dpHelper != null && dpHelper.isSupport("device_restart");
    }

    @Override
    public String L1() {
        if (dpHelper != null) {
            // Casts the stored value to String, so ipc_alarm_interval has to be held as a String.
            // A missing value gives null, while any other type throws ClassCastException.
            return (String) dpHelper.getValue("ipc_alarm_interval");
        }
        return null;
    }

    @Override
    public void Q4(String i, OperatorMsgBean msg) {
        // Writes the interval as a String. d1() lists the allowed enum values from the camera
        // bean.
        dpOperate("ipc_alarm_interval", i, msg);
    }

    @Override
    public Object Y() {
        if (dpHelper != null) {
            return dpHelper.getValue("storage_status");
        }
        return null;
    }

    @Override
    public void k4(OperatorMsgBean msg) {
        // Without dpHelper, msg is left untouched and no request is made.
        if (dpHelper == null) return;
        // A read request has no DPS to send, so the command code is cleared before the id and
        // timeout are filled in.
        msg.setCommandCode("");
        ICameraOperator dpSDStatus = dpHelper.getOperator("sd_status");
        if (dpSDStatus != null) {
            msg.setId(dpSDStatus.getID());
            // Timeout limit 10 * 1000 = 10000. j4 sets 0 for its own query.
            msg.setTimeoutLimit(10 * 1000);
            AppLogger.i("DpCamera", "DpSDStatus " + msg);
            // Nothing is returned here. The new sd_status arrives later, like any other DP update.
            requestDp(dpSDStatus.getID());
        } else {
            // When the schema has no sd_status operator, only an error is logged and msg keeps the
            // cleared command code.
            AppLogger.e(TAG, "DpSDStatus operator not found");
        }
    }

    @Override
    public void O0() {
        if (dpHelper != null) {
            // Same query pattern as k4 but without an OperatorMsgBean, so no id or timeout is
            // recorded anywhere.
            ICameraOperator dpStationSDStorage = dpHelper.getOperator("storage_capacity");
            if (dpStationSDStorage != null) {
                requestDp(dpStationSDStorage.getID());
            } else {
                AppLogger.e(TAG, "DpStationSDStorage operator not found");
            }
        }
    }

    @Override
    public void j4(OperatorMsgBean msg) {
        if (dpHelper != null) {
            msg.setCommandCode("");
            ICameraOperator dpSDStorage = dpHelper.getOperator("sd_storge");
            if (dpSDStorage != null) {
                msg.setId(dpSDStorage.getID());
                // A timeout limit of 0, where k4 uses 10000.
                msg.setTimeoutLimit(0);
                AppLogger.i("DpCamera", "DpSDStorage " + msg);
                requestDp(dpSDStorage.getID());
            } else {
                AppLogger.e(TAG, "DpSDStorage operator not found");
            }
        }

    }

    @Override
    public void k0() {
        if (dpHelper != null) {
            // Queries storage_status the way O0 queries storage_capacity, again without a message
            // bean.
            ICameraOperator dpStationSDStatus = dpHelper.getOperator("storage_status");
            if (dpStationSDStatus != null) {
                requestDp(dpStationSDStatus.getID());
            } else {
                AppLogger.e(TAG, "DpStationSDStatus operator not found");
            }
        }
    }

    @Override
    public void w4(OperatorMsgBean msg) {
        // Stays empty unless one of the two paths below finds an id.
        String operatorId = "";
        // First path: ipcDpHelper maps the format_status code to its DP id. f1 reports support
        // with the same test.
        if (querySupportByDPCode("format_status")) {
            if (ipcDpHelper != null) {
                operatorId = ipcDpHelper.getDPIdByCode("format_status");
            }

            // An empty id, which includes the case where ipcDpHelper is null, logs an error and
            // still returns, so the dpHelper path is not tried.
            if (!TextUtils.isEmpty(operatorId)) {
                requestDp(operatorId);
            } else {
                AppLogger.e(TAG, "DpStationSDFormatStatus dpId not found");
            }
            return;
        }

        if (dpHelper == null) return;


        // Second path: the storage_format_status operator in dpHelper supplies the id. Neither
        // path changes msg.
        ICameraOperator dpStationSDFormatStatus = dpHelper.getOperator("storage_format_status");
        if (dpStationSDFormatStatus != null) {
            operatorId = dpStationSDFormatStatus.getID();
            requestDp(operatorId);
        } else {
            AppLogger.e(TAG, "DpStationSDFormatStatus operator not found");
        }
    }

    @Override
    public void p4(OperatorMsgBean msg) {
        if (dpHelper == null) return;
        msg.setCommandCode("");
        // Follows the k4 pattern for sd_format_state but sets no timeout limit, so msg keeps
        // whatever limit it already had.
        ICameraOperator dpSDFormatStatus = dpHelper.getOperator("sd_format_state");
        if (dpSDFormatStatus != null) {
            msg.setId(dpSDFormatStatus.getID());
            AppLogger.i("DpCamera", "requestFormatStatus " + msg);
            requestDp(dpSDFormatStatus.getID());
        } else {
            AppLogger.e(TAG, "DpSDFormatStatus operator not found");
        }
    }

    @Override
    public Object W1() {
        if (dpHelper != null) {
            return dpHelper.getValue("sd_status");
        }
        return null;

    }

    @Override
    public Object j1() {
        if (dpHelper != null) {
            return dpHelper.getValue("record_mode");
        }
        return null;
    }

    @Override
    public void G3(ConnectionListener mode, OperatorMsgBean msg) {
        // The object is handed to dpOperate unchanged, and dpHelper.generateDps decides how it is
        // encoded.
        dpOperate("record_mode", mode, msg);
    }

    @Override
    public Object o1() {
        if (dpHelper != null) {
            return dpHelper.getValue("sd_storge");
        }
        return null;
    }

    @Override
    public boolean P1() {
        return dpHelper != null && dpHelper.isSupport("device_restart");
    }

    @Override
    public void x4(DeviceLightParams motionParams, OperatorMsgBean msg) {
        dpOperate("doorbell_ring_exist", motionParams, msg);
    }

    @Override
    public Object b2() {
        if (dpHelper != null) {
            return dpHelper.getValue("doorbell_ring_exist");
        }
        return null;
    }

    @Override
    public boolean u2() {
        return dpHelper != null && dpHelper.isSupport("doorbell_ring_exist");
    }

    @Override
    public void u4(DeviceMotionParams mode, OperatorMsgBean msg) {
        dpOperate("ipc_doorbell_fb", mode, msg);
    }

    @Override
    public boolean O2() {
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_doorbell_fb");
        }
        return false;
    }

    @Override
    public Object L2() {
        if (dpHelper != null) {
            return dpHelper.getValue("ipc_sharp");
        }
        return null;
    }

    @Override
    public boolean S0() {
        return dpHelper != null && dpHelper.isSupport("motion_sensitivity");
    }

    @Override
    public boolean l3() {
        return dpHelper != null && dpHelper.isSupport("motion_interval");
    }

    @Override
    public Object o3() {
        if (dpHelper != null) {
            return dpHelper.getValue("motion_sensitivity");
        }
        return null;
    }

    @Override
    public void Y3(DeviceSirenParams motionParams, OperatorMsgBean msg) {
        dpOperate("motion_sensitivity", motionParams, msg);
    }

    /**
     * Reads one bit of the device attribute mask, here bit 15. Like i(), it returns false when
     * there is no device bean.
     */
    @Override
    public boolean N0() {
        // 1 << 15 is 32768. An attribute of 32769 has that bit set and gives true, while 32767
        // gives false.
        return deviceBean != null && (deviceBean.getAttribute() & (1 << 15)) != 0;
    }

    @Override
    public boolean K1() {
        return dpHelper != null && dpHelper.isSupport("pir_switch");
    }

    @Override
    public Object z2() {
        if (dpHelper != null) {
            return dpHelper.getValue("motion_interval");
        }
        return null;
    }


    @Override
    public Object D0() {
        if (dpHelper != null) {
            return dpHelper.getValue("pir_switch");
        }
        return null;
    }

    @Override
    public void M3(DeviceTimeParams pir, OperatorMsgBean msg) {
        dpOperate("pir_switch", pir, msg);
    }

    @Override
    public boolean T0() {
        return dpHelper != null && dpHelper.isSupport("chime_time");
    }

    @Override
    public Object e1() {
        if (dpHelper != null) {
            return dpHelper.getMax("chime_time");
        }
        return null;
    }

    /**
     * 设置门铃铃声时间
     */
    @Override
    public void i4(int valume, OperatorMsgBean msg) {
        dpOperate("chime_time", valume, msg);
    }

    @Override
    public Object F4() {
        if (dpHelper != null) {
            return dpHelper.getMin("chime_time");
        }
        return null;
    }

    @Override
    public boolean v1() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("pet_detection");
            // Only a stored Boolean counts. A missing value, null, or another type such as the
            // string "true" reads as false.
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public boolean Z2() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("basic_shimmer");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public boolean v3() {
        // 1 << 28 is 268435456. An attribute of 0x10000001 gives true and 0x0FFFFFFF gives false.
        return deviceBean != null && (deviceBean.getAttribute() & (1 << 28)) != 0;
    }

    @Override
    public Object d3() {
        if (dpHelper != null) {
            return dpHelper.getMin("ipc_sharp");
        }
        return null;
    }

    @Override
    public Object p() {
        if (dpHelper != null) {
            return dpHelper.getValue("ipc_siren_duration");
        }
        return null;
    }

    @Override
    public int F1() {
        if (dpHelper != null) {
            // Step of ipc_siren_duration as an int. A missing or non-Integer step gives 0.
            Object v = dpHelper.getStep("ipc_siren_duration");
            if (v instanceof Integer) {
                return (Integer) v;
            }
        }
        return 0;
    }

    @Override
    public boolean x3() {
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_siren_duration");
        }
        return false;
    }

    @Override
    public boolean h2() {
        // Checks the literal code DpFPS, which dpHelper must know by exactly that spelling.
        return dpHelper != null && dpHelper.isSupport("DpFPS");
    }

    @Override
    public Object U() {
        if (dpHelper != null) {
            return dpHelper.getValue("doorbell_pic");
        }
        return null;
    }

    @Override
    public String l0() {
        if (dpHelper != null) {
            // Casts to String like L1, so a non-String value throws ClassCastException. C3 writes
            // the same DP and w3 lists its enum values.
            return (String) dpHelper.getValue("station_siren_sound");
        }
        return null;
    }

    @Override
    public boolean o() {
        return dpHelper != null && dpHelper.isSupport("siren_sound");
    }

    @Override
    public void C3(String l0, OperatorMsgBean msg) {
        dpOperate("station_siren_sound", l0, msg);
    }

    @Override
    public Object z() {
        if (dpHelper != null) {
            // Reads siren_sound, whose support o() checks and whose enum values S1 lists.
            return dpHelper.getValue("siren_sound");
        }
        return null;
    }

    @Override
    public boolean m0() {
        return dpHelper != null && dpHelper.isSupport("ipc_object_outline");
    }

    @Override
    public boolean f2() {
        if (dpHelper != null) {
            return dpHelper.isSupport("humanoid_filter");
        }
        return false;
    }

    @Override
    public boolean isHumanFilterOpen() {
        if (dpHelper != null) {
            // Same Boolean-only rule as v1. l4 writes the humanoid_filter value and f2 checks its
            // support.
            Object value = dpHelper.getValue("humanoid_filter");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public void l4(boolean open, OperatorMsgBean msg) {
        dpOperate("humanoid_filter", open, msg);
    }

    /**
     * 门铃铃声音量
     */
    @Override
    public int J2() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("ipc_doorbell_volume");
            if (value instanceof Integer) {
                // The cast unboxes the Integer checked above. Any other numeric type falls through
                // to 0.
                return (int) value;
            }
        }
        return 0;
    }

    @Override
    public void A4(int volume, OperatorMsgBean msg) {
        dpOperate("ipc_doorbell_volume", volume, msg);
    }

    @Override
    public String D2() {
        if (dpHelper != null) {
            // Returns "" rather than null when dpHelper is missing, like the other unit getters
            // here.
            return dpHelper.getUnit("ipc_doorbell_volume");
        }
        return "";
    }

    @Override
    public int R1() {
        if (dpHelper != null) {
            Object v = dpHelper.getMax("ipc_doorbell_volume");
            // Maximum of ipc_doorbell_volume, with 0 when it is unknown. f3 and W give the minimum
            // and step.
            if (v instanceof Integer) {
                return (Integer) v;
            }
        }
        return 0;
    }

    /**
     * 门铃铃声
     */
    @Override
    public boolean K0() {
        return dpHelper != null && dpHelper.isSupport("ipc_doorbell");
    }

    /**
     * 门铃铃声
     */
    @Override
    public void Z3(String value, OperatorMsgBean msg) {
        dpOperate("ipc_doorbell", value, msg);
    }

    /**
     * 门铃铃声
     */
    @Override
    public String s2() {
        if (dpHelper != null) {
            // String cast of ipc_doorbell. J1 lists its allowed values and Z3 writes one of them.
            return (String) dpHelper.getValue("ipc_doorbell");
        }
        return null;
    }

    /**
     * 门铃铃声时长
     */
    @Override
    public boolean T1() {
        return dpHelper != null && dpHelper.isSupport("ipc_ring_time");
    }

    @Override
    public boolean g2() {
        if (dpHelper != null) {
            // Reads ipc_doorbell_switch, which X3 writes and P checks for support.
            Object value = dpHelper.getValue("ipc_doorbell_switch");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public void y4(boolean enable, OperatorMsgBean msg) {
        // Sends the flag to basic_osd. i3 checks support and h3 reads the stored value.
        dpOperate("basic_osd", enable, msg);

    }

    @Override
    public boolean i3() {
        return dpHelper != null && dpHelper.isSupport("basic_osd");
    }

    @Override
    public boolean h3() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("basic_osd");
            if (value instanceof Boolean) return (Boolean) value;

        }
        return false;
    }

    @Override
    public boolean r() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("record_switch");
            // Reads record_switch, which O4 writes and w2 checks for support.
            if (value instanceof Boolean) return (Boolean) value;

        }
        return false;
    }

    @Override
    public void O4(boolean enable, OperatorMsgBean msg) {
        dpOperate("record_switch", enable, msg);
    }

    @Override
    public void r4(int enable, OperatorMsgBean msg) {
        // Integer duration for ipc_siren_duration. W2 and M1 give its max and min, F1 its step and
        // S its unit.
        dpOperate("ipc_siren_duration", enable, msg);
    }

    @Override
    public boolean I1() {
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_pir_switch");
        }
        return false;
    }

    @Override
    public String n2() {
        if (dpHelper != null) {
            return dpHelper.getUnit("ipc_ring_time");
        }
        return "";
    }

    @Override
    public String p0() {
        if (dpHelper != null) {
            return dpHelper.getUnit("ipc_pir_sensitivity");
        }
        return "";
    }

    @Override
    public boolean d2() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("ipc_pir_switch");
            if (value instanceof Boolean) return (Boolean) value;

        }
        return false;
    }

    /**
     * 移动侦测
     */
    @Override
    public void D4(boolean enable, OperatorMsgBean msg) {
        // Writes motion_switch. D checks its support and F reads the stored value.
        dpOperate("motion_switch", enable, msg);

    }

    @Override
    public void f4(int value, OperatorMsgBean msg) {
        // Writes ipc_ring_time. B3, H1 and t0 give min, max and step, n2 the unit and X2 the
        // current value.
        dpOperate("ipc_ring_time", value, msg);

    }

    @Override
    public int t0() {
        if (dpHelper != null) {
            // Step of ipc_ring_time, or 0 when it is missing or not an Integer.
            Object v = dpHelper.getStep("ipc_ring_time");
            if (v instanceof Integer) {
                return (Integer) v;
            }
        }
        return 0;
    }

    /**
     * 移动侦测的周期时间
     */
    @Override
    public void H3(String mode, OperatorMsgBean msg) {
        // Writes the timer setting as a String. t() reads it back and q2 checks support.
        dpOperate("motion_timer_setting", mode, msg);

    }

    /**
     * 移动侦测
     */
    @Override
    public ArrayList<Object> O() {
        if (dpHelper != null) {
            // Range list of motion_interval. R3 writes an entry as a String, and o3 and z2 read
            // related values. Returns null, not an empty list, when dpHelper is missing.
            return dpHelper.getRange("motion_interval");
        }
        return null;
    }

    /**
     * 移动侦测的周期时间
     */
    @Override
    public String t() {
        if (dpHelper != null) {
            // Gives "" without dpHelper but null when dpHelper holds no value, because the cast
            // passes null through. Callers must handle both.
            return (String) dpHelper.getValue("motion_timer_setting");
        }
        return "";
    }

    /**
     * 移动侦测的周期时间
     */
    @Override
    public boolean q2() {
        return dpHelper != null && dpHelper.isSupport("motion_timer_setting");
    }

    /**
     * 移动侦测的周期时间
     */
    @Override
    public void W4(boolean enable, OperatorMsgBean msg) {
        // Writes motion_timer_switch. r0 checks support and A0 reads the stored flag.
        dpOperate("motion_timer_switch", enable, msg);

    }

    @Override
    public void I4(int value, OperatorMsgBean msg) {
        // Writes ipc_pir_sensitivity. H0, p3 and y0 give min, max and step, V0 the current value
        // and p0 the unit.
        dpOperate("ipc_pir_sensitivity", value, msg);

    }

    /**
     * 移动侦测的周期时间
     */
    @Override
    public boolean r0() {
        return dpHelper != null && dpHelper.isSupport("motion_timer_switch");
    }

    /**
     * 移动侦测的周期时间
     */
    @Override
    public boolean A0() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("motion_timer_switch");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public int y0() {
        if (dpHelper != null) {
            Object value = dpHelper.getStep("ipc_pir_sensitivity");
            if (value instanceof Integer) return (Integer) value;
        }
        // Falls back to 1, not 0, when no Integer step is known. B2 and W do the same, while the
        // other int step getters return 0.
        return 1;
    }

    @Override
    public int p3() {
        if (dpHelper != null) {
            Object value = dpHelper.getMax("ipc_pir_sensitivity");
            if (value instanceof Integer) return (Integer) value;
        }
        // Maximum of ipc_pir_sensitivity, or 0 when it is missing or not an Integer.
        return 0;
    }

    @Override
    public boolean y1() {
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_pir_sensitivity");
        }
        return false;
    }

    @Override
    public int X() {
        if (dpHelper != null) {
            // Minimum of ipc_siren_volume as an int. q3 returns the same minimum untyped.
            Object v = dpHelper.getMin("ipc_siren_volume");
            if (v instanceof Integer) {
                return (Integer) v;
            }
        }
        return 0;
    }

    @Override
    public void V4(boolean enable, OperatorMsgBean msg) {
        // Writes ai_fr_switch. i1 reads the stored flag.
        dpOperate("ai_fr_switch", enable, msg);

    }

    @Override
    public void E3(boolean isRestart, OperatorMsgBean msg) {
        // Sends isRestart as the device_restart value. R0 and P1 check support.
        dpOperate("device_restart", isRestart, msg);
    }

    @Override
    public boolean i1() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("ai_fr_switch");
            if (value instanceof Boolean) return (Boolean) value;

        }
        return false;
    }

    @Override
    public void H4(boolean value, OperatorMsgBean msg) {

        // Writes ipc_pir_switch. I1 checks support and d2 reads the flag.
        dpOperate("ipc_pir_switch", value, msg);

    }

    @Override
    public void N3(OperatorMsgBean msg) {
        // Requests the Wi-Fi signal from the device. The result arrives asynchronously and is
        // stored and announced rather than returned. msg is not used.
        if (tuyaDevice == null) return;
        tuyaDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                if (dpHelper != null) {
                    // Stored under DpCodes.WIFI_SIGNAL before the notification, so observers that
                    // read on notification see the new text.
                    dpHelper.putValue(DpCodes.WIFI_SIGNAL, signal);
                    dpHelper.notifyDpChanged(DpCodes.WIFI_SIGNAL, identityHash);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dpHelper != null) {
                    // Failures go through notifyError with the SDK's code and message, not through
                    // notifyOperateError as in dpOperate.
                    dpHelper.notifyError(DpCodes.WIFI_SIGNAL, errorCode, errorMsg, identityHash);
                }
            }
        });
    }

    @Override
    public String j() {
        if (dpHelper != null) {
            // Unit of ipc_bright. V1, T2 and M give min, max and step, B0 the value and c4 writes
            // it.
            return dpHelper.getUnit("ipc_bright");
        }
        return "";
    }

    @Override
    public Object V2() {
        if (dpHelper != null) {
            // Raw value of onvif_ip_addr, whose support G2 checks.
            return dpHelper.getValue("onvif_ip_addr");
        }
        return null;
    }

    @Override
    public boolean G2() {
        if (dpHelper != null) {
            return dpHelper.isSupport("onvif_ip_addr");
        }
        return false;
    }

    @Override
    public String s0() {
        if (dpHelper != null) {
            return dpHelper.getUnit("ipc_siren_volume");
        }
        return "";
    }

    /**
     * 门铃开关
     */
    @Override
    public void X3(boolean open, OperatorMsgBean msg) {
        // The extra dpHelper check only duplicates the one inside dpOperate. Without it the call
        // would just log.
        if (dpHelper != null)
            dpOperate("ipc_doorbell_switch", open, msg);

    }

    @Override
    public IThingDevice x1() {
        // Returns the device object itself. It is null after onDestroy or when no bean was found.
        return tuyaDevice;
    }

    @Override
    public void p1() {
        // Counterpart of u1. It removes devListener's registration on the device.
        if (tuyaDevice != null) {
            tuyaDevice.unRegisterDevListener();
        }
    }

    @Override
    public String w() {
        if (dpHelper != null) {
            return dpHelper.getUnit("ipc_sharp");
        }
        return "";
    }

    @Override
    public void u1() {
        if (tuyaDevice != null) {
            // The constructor does not register devListener, so onDpUpdate and the state callbacks
            // arrive only after this call.
            tuyaDevice.registerDevListener(devListener);
        }
    }


    @Override
    public boolean Z1() {
        // Like most checks, this returns false without dpHelper.
        return dpHelper != null && dpHelper.isSupport("ipc_flip");
    }

    /**
     * 移动侦测开关
     */
    @Override
    public boolean D() {
        // Checks motion_switch, the DP that D4 writes and F reads.
        return dpHelper != null && dpHelper.isSupport("motion_switch");
    }

    /**
     * 移动侦测开关
     */
    @Override
    public boolean F() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("motion_switch");
            if (value instanceof Boolean) return (Boolean) value;

        }
        return false;
    }

    @Override
    public void d4(boolean flip, OperatorMsgBean msg) {
        // Writes basic_flip. t3 checks support and k2 reads the flag.
        dpOperate("basic_flip", flip, msg);
    }

    @Override
    public List<String> s1() {
        // The enum list comes from the camera bean's schema through DpSupportChecker, not from
        // dpHelper, so no dpHelper null check is made here.
        return DpSupportChecker.getEnumRange(cameraBean, "ipc_video_layout");
    }

    @Override
    public boolean L0() {
        if (dpHelper != null) {
            // Checks ipc_video_layout, whose values s1 lists, x2 reads and F3 writes.
            return dpHelper.isSupport("ipc_video_layout");
        }
        return false;
    }

    @Override
    public Object x2() {
        if (dpHelper != null) {
            return dpHelper.getValue("ipc_video_layout");
        }
        return null;
    }

    @Override
    public void F3(DeviceFeatureParams mode, OperatorMsgBean msg) {
        dpOperate("ipc_video_layout", mode, msg);
    }

    @Override
    public void Q3(boolean sren, OperatorMsgBean msg) {
        dpOperate("device_restart", sren, msg);
    }

    @Override
    public Object m1() {
        if (dpHelper != null) {
            return dpHelper.getMax("ipc_siren_volume");
        }
        return null;
    }

    @Override
    public boolean U4() {
        // Checks ipc_ap_switch, the DP that D3 writes as a String.
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_ap_switch");
        }
        return false;
    }

    @Override
    public void V3(OperatorMsgBean msg) {
        // Same read pattern as k4 for ipc_ap_mode. It clears the command code, records the
        // operator id in msg and requests the DP, with no timeout set.
        if (dpHelper == null) return;
        msg.setCommandCode("");
        ICameraOperator dpApMode = dpHelper.getOperator("ipc_ap_mode");
        if (dpApMode != null) {
            msg.setId(dpApMode.getID());
            requestDp(dpApMode.getID());
        } else {
            AppLogger.e(TAG, "DpApMode operator not found");
        }
    }


    @Override
    public void D3(String sren, OperatorMsgBean msg) {
        dpOperate("ipc_ap_switch", sren, msg);
    }

    /**
     * 联动警笛
     */
    @Override
    public void L3(OperatorMsgBean msg, boolean sren) {
        // Takes msg before the value, unlike most setters. P3 writes the same siren_switch DP.
        dpOperate("siren_switch", sren, msg);
    }

    @Override
    public boolean K2() {
        if (dpHelper != null) {
            // Reads ipc_mute_record, whose support G1 checks.
            Object o = dpHelper.getValue("ipc_mute_record");
            if (o instanceof Boolean)
                return (Boolean) o;
        }
        return false;
    }

    @Override
    public boolean B1() {
        return dpHelper != null && dpHelper.isSupport("ipc_wifi_switch");
    }

    @Override
    public void t4(ChimeSettingsValue chimeSettingsValue, OperatorMsgBean operatorMsgBean) {
        // Writes the chime settings object. e0 lists the enum values, T reads the value and E0
        // checks support.
        dpOperate("chime_settings", chimeSettingsValue, operatorMsgBean);
    }

    @Override
    public Object T() {
        if (dpHelper != null) {
            return dpHelper.getValue("chime_settings");
        }
        return null;
    }

    @Override
    public List<String> e0() {
        return DpSupportChecker.getEnumRange(cameraBean, "chime_settings");
    }

    @Override
    public boolean E0() {
        return dpHelper != null && dpHelper.isSupport("chime_settings");
    }

    @Override
    public boolean c0() {
        return dpHelper != null && dpHelper.isSupport("basic_shimmer");
    }


    @Override
    public void m4(boolean stereo, OperatorMsgBean msg) {
        // Writes basic_shimmer. c0 checks support and Z2 reads the flag.
        dpOperate("basic_shimmer", stereo, msg);
    }

    @Override
    public boolean a2() {
        if (dpHelper != null) {
            Object obj = dpHelper.getValue("basic_indicator");
            if (obj instanceof Boolean)
                return (Boolean) obj;
        }
        return false;
    }

    @Override
    public void S4(boolean indicate, OperatorMsgBean msg) {
        // Writes basic_indicator. N4 writes the same DP, and a2 and c3 both read it.
        dpOperate("basic_indicator", indicate, msg);
    }

    @Override
    public boolean c3() {
        if (dpHelper != null) {
            Object obj = dpHelper.getValue("basic_indicator");
            if (obj instanceof Boolean)
                return (Boolean) obj;
        }
        return false;
    }

    @Override
    public boolean V() {
        return dpHelper != null && dpHelper.isSupport("basic_indicator");
    }

    @Override
    public int g() {
        if (dpHelper != null) {
            // Step of ipc_contrast. A1, E1 and U2 give min, max and value, q the unit and S3
            // writes it.
            Object result = dpHelper.getStep("ipc_contrast");
            if (result instanceof Integer)
                return (Integer) result;
        }
        return 0;
    }

    @Override
    public String q() {
        if (dpHelper != null) {
            return dpHelper.getUnit("ipc_contrast");
        }
        return "";
    }

    @Override
    public void S3(int value, OperatorMsgBean msg) {
        dpOperate("ipc_contrast", value, msg);
    }

    @Override
    public void J3(int i, OperatorMsgBean msg) {
        // Writes ipc_siren_volume, as O3 does.
        dpOperate("ipc_siren_volume", i, msg);
    }

    @Override
    public String k() {
        if (dpHelper != null) {
            return dpHelper.getUnit("ipc_siren_volume");
        }
        return "";
    }

    @Override
    public boolean u0() {
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_siren_volume");
        }
        return false;
    }

    @Override
    public int K() {
        if (dpHelper != null) {
            Object result = dpHelper.getStep("ipc_siren_volume");
            if (result instanceof Integer) {
                return (Integer) result;
            }
        }
        return 0;
    }

    @Override
    public boolean J() {
        if (dpHelper != null) {
            return dpHelper.isSupport("bluetooth_unlock");
        }
        return false;
    }

    @Override
    public List<String> r2() {
        // Enum values of basic_nightvision. z4 writes one, s3 reads it and w0 checks support.
        return DpSupportChecker.getEnumRange(cameraBean, "basic_nightvision");
    }

    @Override
    public Object s3() {
        if (dpHelper != null) {
            return dpHelper.getValue("basic_nightvision");
        }
        return null;
    }

    @Override
    public List<String> C1() {
        // Enum values of nightvision_mode. a1 checks support and q1 reads the value.
        return DpSupportChecker.getEnumRange(cameraBean, "nightvision_mode");
    }

    @Override
    public boolean v0() {
        return dpHelper != null && dpHelper.isSupport("ipc_preset_action");
    }

    @Override
    public Object B0() {
        if (dpHelper != null) {
            return dpHelper.getValue("ipc_bright");
        }
        return null;
    }

    @Override
    public boolean x0() {
        if (dpHelper != null) {
            return dpHelper.isSupport("basic_anti_flicker");
        }
        return false;
    }

    @Override
    public Object A1() {
        if (dpHelper != null) {
            return dpHelper.getMin("ipc_contrast");
        }
        return null;
    }

    @Override
    public Object W0() {
        if (dpHelper != null) {
            // Minimum of basic_device_volume. j0 and h1 give max and step, n3 the value and U3
            // writes it.
            return dpHelper.getMin("basic_device_volume");
        }
        return null;
    }

    @Override
    public Object U2() {
        if (dpHelper != null) {
            return dpHelper.getValue("ipc_contrast");
        }
        return null;
    }

    @Override
    public void U3(int value, OperatorMsgBean msg) {
        dpOperate("basic_device_volume", value, msg);
    }

    @Override
    public int V0() {
        if (dpHelper != null) {
            // Current ipc_pir_sensitivity as an int, or 0 when it is missing or not an Integer.
            Object value = dpHelper.getValue("ipc_pir_sensitivity");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public Object r3() {
        if (dpHelper != null) {
            return dpHelper.getValue("mic_sensitivity");
        }
        return null;
    }

    @Override
    public Object A() {
        // Same value as X0 returns, written as a conditional expression.
        return dpHelper != null ? dpHelper.getValue("ipc_siren_volume") : null;
    }

    @Override
    public boolean u3() {
        if(dpHelper != null) {
            return dpHelper.isSupport("ipc_bright");
        }
        return false;
    }

    @Override
    public Object n3() {
        if (dpHelper != null) {
            return dpHelper.getValue("basic_device_volume");
        }
        return null;
    }

    @Override
    public boolean t3() {
        return dpHelper != null && dpHelper.isSupport("basic_flip");
    }

    @Override
    public <T> T t1(String dpCode, Class<T> cls) {
        if (ipcDpHelper != null) {
            // Reads a typed schema property for a DP code straight from ipcDpHelper, bypassing
            // dpHelper. Returns null when the IPC helper is missing.
            return ipcDpHelper.getSchemaProperty(dpCode, cls);
        }
        return null;
    }

    @Override
    public <T> T m3(String dpCode, Class<T> cls) {
        T result = null;
        // Without a bean there is no device id to look up in the cache, so the result is null.
        if (deviceBean == null) return result;
        // 优先在dp缓存队列中找值
        Object dp = DpUtils.DpCache.getCachedDp(deviceBean.devId, dpCode);

        // A value held in DpUtils.DpCache wins over the SDK's current value. That cache is filled
        // by J4 and dpOperate after a publish through DpBusiness succeeds.
        if (dp != null && ipcDpHelper != null) {
            // Returns whatever parseObject gives, even null, without trying the SDK value.
            return ipcDpHelper.parseObject(dpCode, dp, cls);
        }
        // 再从sdk取缓存
        if (ipcDpHelper != null) {
            // Fallback to the SDK's current value converted to cls. Stays null when ipcDpHelper is
            // missing.
            result = ipcDpHelper.getCurrentValue(dpCode, cls);
        }
        return result;
    }

    @Override
    public Object V1() {
        if (dpHelper != null) {
            return dpHelper.getMin("ipc_bright");
        }
        return null;
    }

    @Override
    public boolean l() {
        if (dpHelper != null) {
            // Checks the literal code remote_no_dp_key in dpHelper.
            return dpHelper.isSupport("remote_no_dp_key");
        }
        return false;
    }

    @Override
    public void v4(OperatorMsgBean msg) {
        // Sends the constant 0 as the unlock_request value. L() tells whether the code is
        // supported.
        dpOperate("unlock_request", 0, msg);
    }

    @Override
    public boolean L() {
        if (dpHelper != null)
            return dpHelper.isSupport("unlock_request");
        return false;
    }

    /**
     * 是否支持布防（是否支持报警功能）
     */
    @Override
    public boolean isSupportAlertSiren() {
        return dpHelper != null && dpHelper.isSupport("siren_switch");
    }

    /**
     * 布防（是否报警）
     */
    @Override
    public boolean isOpenAlertSiren() {
        if (dpHelper != null) {
            // Reads siren_switch as a Boolean, the same DP that w1 reads and L3 and P3 write.
            Object value = dpHelper.getValue("siren_switch");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public boolean a3() {
        return dpHelper != null && dpHelper.isSupport("siren_switch");
    }

    /**
     * 是否支持休眠（隐私模式）
     */
    @Override
    public boolean isSupportSleep() {
        return dpHelper != null && dpHelper.isSupport("basic_private");
    }

    @Override
    public boolean N1() {
        if (dpHelper != null) {
            // Reads basic_private, the DP that B4 writes and isSupportSleep checks.
            Object o = dpHelper.getValue("basic_private");
            if (o instanceof Boolean) return (Boolean) o;
        }
        return false;
    }

    @Override
    public boolean F0() {
        return dpHelper != null && dpHelper.isSupport("floodlight_switch");
    }

    @Override
    public boolean k2() {
        if (dpHelper != null) {
            Object obj = dpHelper.getValue("basic_flip");
            if (obj instanceof Boolean)
                return (Boolean) obj;
        }
        return false;
    }

    @Override
    public boolean Y0() {
        if (dpHelper != null) {
            // Reads station_siren_switch, which I3 writes and n0 checks for support.
            Object obj = dpHelper.getValue("station_siren_switch");
            if (obj instanceof Boolean)
                return (Boolean) obj;
        }
        return false;
    }

    @Override
    public boolean C2() {
        return dpHelper != null && dpHelper.isSupport("station_siren_sound");
    }

    @Override
    public boolean n0() {
        return dpHelper != null && dpHelper.isSupport("station_siren_switch");
    }

    @Override
    public boolean P0() {
        if (dpHelper != null) {
            // Reads wireless_batterylock, which R4 writes and Q checks for support.
            Object obj = dpHelper.getValue("wireless_batterylock");
            if (obj instanceof Boolean)
                return (Boolean) obj;
        }
        return false;
    }

    @Override
    public boolean H() {
        return dpHelper != null && dpHelper.isSupport("wireless_electricity");
    }

    @Override
    public Object v() {
        if (dpHelper != null)
            return dpHelper.getValue("wireless_electricity");
        return null;
    }

    @Override
    public boolean Q() {
        return dpHelper != null && dpHelper.isSupport("wireless_batterylock");
    }

    @Override
    public int H0() {
        if (dpHelper != null) {
            // Minimum of ipc_pir_sensitivity, or 0 when it is missing or not an Integer.
            Object value = dpHelper.getMin("ipc_pir_sensitivity");
            if (value instanceof Integer)
                return (Integer) value;
        }
        return 0;
    }

    @Override
    public List<String> J1() {
        return DpSupportChecker.getEnumRange(cameraBean, "ipc_doorbell");
    }

    @Override
    public boolean P() {
        if (dpHelper != null)
            return dpHelper.isSupport("ipc_doorbell_switch");
        return false;
    }

    @Override
    public Object l2() {
        if (dpHelper != null) {
            // Raw battery_report_cap value, whose support b0 checks.
            return dpHelper.getValue("battery_report_cap");
        }
        return null;
    }

    @Override
    public boolean I2() {
        return dpHelper != null && dpHelper.isSupport("ptz_calibration");
    }

    @Override
    public boolean F2() {
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_db_bind_lock");
        }
        return false;
    }

    @Override
    public void E4(DecibelSensitivityValue value, OperatorMsgBean operatorMsgBean) {
        // Writes the decibel sensitivity value. z0 reads it and o0 checks support.
        dpOperate("decibel_sensitivity", value, operatorMsgBean);
    }

    @Override
    public Object z0() {
        if (dpHelper != null) {
            return dpHelper.getValue("decibel_sensitivity");
        }
        return null;
    }

    @Override
    public boolean o0() {
        return dpHelper != null && dpHelper.isSupport("decibel_sensitivity");
    }

    @Override
    public boolean s() {
        return dpHelper != null && dpHelper.isSupport("decibel_switch");
    }

    @Override
    public boolean e2() {
        return dpHelper != null && dpHelper.isSupport("wireless_awake");
    }

    @Override
    public Object X0() {
        if (dpHelper != null) {
            return dpHelper.getValue("ipc_siren_volume");
        }
        return null;
    }

    @Override
    public Object W2() {
        if (dpHelper != null) {
            // Maximum of ipc_siren_duration, untyped and null without dpHelper.
            return dpHelper.getMax("ipc_siren_duration");
        }
        return null;
    }

    @Override
    public List<String> d1() {
        return DpSupportChecker.getEnumRange(cameraBean, "ipc_alarm_interval");
    }

    @Override
    public boolean O1() {
        return dpHelper != null && dpHelper.isSupport("ipc_siren_volume");
    }

    @Override
    public int x() {
        if (dpHelper != null) {
            Object value = dpHelper.getStep("ipc_sharp");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public void q4(OperatorMsgBean bean) {
        // Always sends true to storage_umount. R2 checks support.
        this.dpOperate("storage_umount", true, bean);
    }

    @Override
    public List<String> m2() {
        return DpSupportChecker.getEnumRange(cameraBean, "pir_switch");
    }

    @Override
    public void J4(String dpId, Object value, OperatorMsgBean bean, final IPublishDpsCallback publishCallback) {
        // Adapts the SDK callback to IPublishDpsCallback: errors go to b(code, message) and
        // success goes to a(). A null publishCallback is tolerated.
        final IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                if (publishCallback != null) {
                    publishCallback.b(s, s1);
                }
            }

            @Override
            public void onSuccess() {
                if (publishCallback != null) {
                    publishCallback.a();
                }
            }
        };
        // deviceBean is read here without a check, so J4 needs a device that was found at
        // construction. The route is decided again on every call.
        if (DpUtils.DpCache.isPublishFallback(deviceBean.devId)) {
            if (ipcDpHelper != null) {
                // In fallback mode the IPC helper turns dpId and value into the DPS JSON and
                // DpBusiness sends it. If ipcDpHelper is null, nothing is sent and publishCallback
                // is never called.
                final String dps = ipcDpHelper.generatePublishDps(dpId, value);

                dpBusiness.publishDps(deviceBean.devId, dps, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean result,
                                          String ei) {
                        // The error code and message of the business response are what
                        // publishCallback.b receives.
                        resultCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);

                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean result,
                                          String ei) {
                        // The sent DPS are cached before success is reported, so m3 can read them
                        // right away. Unlike dpOperate, this path does not replay them through
                        // applyDps.
                        DpUtils.DpCache.cacheDps(deviceBean.devId, dps);
                        resultCallback.onSuccess();

                    }

                });
            }
        } else if (ipcDpHelper != null) {
            // Normal mode: the IPC helper publishes by dpId and reports through the same adapter.
            ipcDpHelper.publishDps(dpId, value, resultCallback);
        }
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        // False when the IPC helper is missing, otherwise its own schema answer for the code.
        return ipcDpHelper != null && ipcDpHelper.querySupportByDPCode(dpCode);
    }

    @Override
    public List<String> S1() {
        // Enum values of siren_sound, read from the camera bean.
        return DpSupportChecker.getEnumRange(cameraBean, "siren_sound");
    }

    @Override
    public List<String> M0() {
        return DpSupportChecker.getEnumRange(cameraBean, "mic_sensitivity");
    }

    @Override
    public boolean K3() {
        if (dpHelper != null) {
            // Checks ipc_ap_mode, which o4 reads and V3 requests.
            return dpHelper.isSupport("ipc_ap_mode");
        }
        return false;
    }

    @Override
    public boolean r1() {
        return dpHelper != null && dpHelper.isSupport("record_mode");
    }

    /**
     * Dp operate.
     *
     * @param dpId   the dp id
     * @param dps    the dps
     * @param msgBean null then ignore msg.
     */
    public final void dpOperate(String dpId, Object dps, OperatorMsgBean msgBean) {
        // Every write needs dpHelper. Without it only a debug line is logged and msgBean is left
        // untouched.
        if (dpHelper != null) {
            // generateDps turns the DP id and value into a DPS JSON string. A null result stops
            // the publish below.
            final String cmdCode = dpHelper.generateDps(dpId, dps);
            final IDpOperator operator = dpHelper.getOperator(dpId);
            // msgBean gets the operator id and command only when an operator exists and reports
            // support. Otherwise its fields stay as they were, even though the publish may still
            // go ahead.
            if (msgBean != null && operator != null && operator.isSupport()) {
                msgBean.setId(operator.getID());
                msgBean.setCommandCode(cmdCode);
            }

            AppLogger.d(TAG, "dpOperate " + cmdCode);
            // Returns before either publish path when the device object is gone or no DPS could be
            // built. No error reaches observers in that case, and the fallback path is skipped
            // too.
            if (tuyaDevice == null || cmdCode == null) {
                AppLogger.d(TAG, "dpOperate failed");
                return;
            }

            // Shared by both routes. On error it calls shouldHandle with the message id when both
            // the listener and msgBean exist, then notifies dpHelper observers through
            // notifyOperateError. Success is only logged.
            IResultCallback resultCallback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (msgListener != null && msgBean != null)
                        msgListener.shouldHandle(msgBean.getId());
                    AppLogger.d(TAG, "dpOperate error " + code + " msg " + error);
                    dpHelper.notifyOperateError(dpId, code, error, identityHash);
                }

                @Override
                public void onSuccess() {
                    AppLogger.d(TAG, "dpOperate success");
                }
            };

            // The route is chosen per call from DpUtils.DpCache, so a device can move between the
            // server and direct paths from one write to the next.
            if (DpUtils.DpCache.isPublishFallback(deviceBean.devId)) {
                dpBusiness.publishDps(deviceBean.devId, cmdCode, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean result,
                                          String ei) {
                        resultCallback.onError(bizResponse.errorCode, bizResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean result,
                                          String ei) {
                        // After the server accepts the DPS they are cached and then replayed
                        // through applyDps, because onDpUpdate skips applyDps while fallback is
                        // active. For example, {"101":true} is cached, parsed back to a map keyed
                        // by "101", and 101 is announced if dpHelper has its operator or the
                        // listener wants it.
                        resultCallback.onSuccess();
                        DpUtils.DpCache.cacheDps(deviceBean.devId, cmdCode);
                        applyDps(parseDps(cmdCode));
                    }
                });
            } else {
                try {
                    // Direct route: the device object publishes the JSON and calls resultCallback.
                    tuyaDevice.publishDps(cmdCode, resultCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.e(TAG, "error dps:" + cmdCode);
                }
            }
        } else AppLogger.d(TAG, "DpCamOperatorManager is null");
    }

    @Override
    public Object A2() {
        if (dpHelper != null) {
            return dpHelper.getValue("basic_anti_flicker");
        }
        return null;
    }

    @Override
    public Object A3() {
        // Returns null unless the device declares sensor_humidity, even if a value is stored. J0
        // does the same for temperature.
        if (dpHelper != null && dpHelper.isSupport("sensor_humidity")) {
            return dpHelper.getValue("sensor_humidity");
        }
        return null;
    }

    @Override
    public int B2() {
        if (dpHelper != null) {
            Object value = dpHelper.getStep("ipc_siren_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        // Step of ipc_siren_volume, defaulting to 1. K returns the same step but defaults to 0.
        return 1;
    }

    @Override
    public int B3() {
        if (dpHelper != null) {
            // Minimum of ipc_ring_time, or 0 when it is missing or not an Integer.
            Object value = dpHelper.getMin("ipc_ring_time");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public void B4(boolean enable, OperatorMsgBean msg) {
        // Writes basic_private. N1 reads it and isSupportSleep checks support.
        dpOperate("basic_private", enable, msg);
    }

    @Override
    public Object C0() {
        if (dpHelper != null) {
            // Raw chime_ring_tune value. M2 lists the enum values, G4 writes one and s4 checks
            // support.
            return dpHelper.getValue("chime_ring_tune");
        }
        return null;
    }

    @Override
    public boolean D1() {
        return dpHelper != null && dpHelper.isSupport("ipc_work_mode");
    }

    @Override
    public boolean E() {
        if (dpHelper != null) {
            // Checks the literal code remote_result in dpHelper.
            return dpHelper.isSupport("remote_result");
        }
        return false;
    }

    @Override
    public Object E1() {
        if (dpHelper != null) {
            return dpHelper.getMax("ipc_contrast");
        }
        return null;
    }

    @Override
    public Object E2() {
        // Like most getters, this returns null without dpHelper.
        return dpHelper != null ? dpHelper.getValue("ipc_flip") : null;
    }

    @Override
    public boolean G0() {
        return dpHelper != null && dpHelper.isSupport("cry_detection_switch");
    }

    @Override
    public boolean G1() {
        return dpHelper != null && dpHelper.isSupport("ipc_mute_record");
    }

    @Override
    public void G4(ChimeRingTuneValue value, OperatorMsgBean msg) {
        dpOperate("chime_ring_tune", value, msg);
    }

    @Override
    public int H1() {
        if (dpHelper != null) {
            Object value = dpHelper.getMax("ipc_ring_time");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public boolean H2() {
        // Checks ipc_ap_sync_time in dpHelper.
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_ap_sync_time");
        }
        return false;
    }

    @Override
    public void I3(boolean open, OperatorMsgBean msg) {
        // The extra dpHelper check only mirrors the one inside dpOperate.
        if (dpHelper != null) {
            dpOperate("station_siren_switch", open, msg);
        }
    }

    @Override
    public Object J0() {
        // Gives a value only when sensor_temperature is supported, mirroring A3. T3 performs the
        // same support check.
        if (dpHelper != null && dpHelper.isSupport("sensor_temperature")) {
            return dpHelper.getValue("sensor_temperature");
        }
        return null;
    }

    @Override
    public void K4(boolean enable, OperatorMsgBean msg) {
        // Writes basic_wdr. f0 checks support and g0 reads the flag.
        dpOperate("basic_wdr", enable, msg);
    }

    @Override
    public void L4(OperatorMsgBean msg) {
        // Always sends true to sd_format. X1 checks support and p4 requests the format state.
        dpOperate("sd_format", true, msg);
    }

    @Override
    public int M() {
        if (dpHelper != null) {
            // Step of ipc_bright, or 0 when it is missing or not an Integer.
            Object value = dpHelper.getStep("ipc_bright");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public Object M1() {
        if (dpHelper != null) {
            return dpHelper.getMin("ipc_siren_duration");
        }
        return null;
    }

    @Override
    public List<String> M2() {
        return DpSupportChecker.getEnumRange(cameraBean, "chime_ring_tune");
    }

    @Override
    public void M4(OperatorMsgBean msg) {
        // Always sends true to storage_format. v2 checks support and w4 requests the format
        // status.
        dpOperate("storage_format", true, msg);
    }

    @Override
    public Object N2() {
        if (dpHelper != null) {
            // Raw chime_ring_volume value. b4 writes it and z1 checks support.
            return dpHelper.getValue("chime_ring_volume");
        }
        return null;
    }

    @Override
    public void N4(boolean indicate, OperatorMsgBean msg) {
        dpOperate("basic_indicator", indicate, msg);
    }

    @Override
    public void O3(int volume, OperatorMsgBean msg) {
        dpOperate("ipc_siren_volume", volume, msg);
    }

    @Override
    public void P3(OperatorMsgBean msg, boolean sren) {
        dpOperate("siren_switch", sren, msg);
    }

    @Override
    public void P4(int value, OperatorMsgBean msg) {
        // Writes ipc_sharp. d3, R and x give min, max and step, L2 the value and w the unit.
        dpOperate("ipc_sharp", value, msg);
    }

    @Override
    public Object R() {
        if (dpHelper != null) {
            return dpHelper.getMax("ipc_sharp");
        }
        return null;
    }

    /**
     * 移动侦测
     */
    @Override
    public void R3(String mode, OperatorMsgBean msg) {
        // Writes the motion interval as a String. O lists the range and l3 checks support.
        dpOperate("motion_interval", mode, msg);
    }

    @Override
    public void R4(boolean lock, OperatorMsgBean msg) {
        // Writes wireless_batterylock. P0 reads the flag and Q checks support.
        dpOperate("wireless_batterylock", lock, msg);
    }

    @Override
    public String S() {
        if (dpHelper != null) {
            return dpHelper.getUnit("ipc_siren_duration");
        }
        return "";
    }

    @Override
    public boolean S2() {
        return dpHelper != null && dpHelper.isSupport("mic_sensitivity");
    }

    @Override
    public Object T2() {
        if (dpHelper != null) {
            return dpHelper.getMax("ipc_bright");
        }
        return null;
    }

    @Override
    public boolean T3() {
        return dpHelper != null && dpHelper.isSupport("sensor_temperature");
    }

    @Override
    public void T4(String value, OperatorMsgBean msg) {
        // Writes the mic sensitivity as a String. M0 lists the allowed values and r3 reads the
        // current one.
        dpOperate("mic_sensitivity", value, msg);
    }

    @Override
    public int W() {
        if (dpHelper != null) {
            Object value = dpHelper.getStep("ipc_doorbell_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        // Step of ipc_doorbell_volume, defaulting to 1 like y0 and B2.
        return 1;
    }

    @Override
    public int X2() {
        if (dpHelper != null) {
            // Current ipc_ring_time as an int, or 0 when it is missing or not an Integer.
            Object value = dpHelper.getValue("ipc_ring_time");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public boolean Y2() {
        if (dpHelper != null) {
            return dpHelper.isSupport("pet_detection");
        }
        return false;
    }

    @Override
    public boolean Z() {
        return dpHelper != null && dpHelper.isSupport("sensor_humidity");
    }

    @Override
    public boolean a0() {
        return dpHelper != null && dpHelper.isSupport("ipc_doorbell_volume");
    }

    @Override
    public boolean a1() {
        return dpHelper != null && dpHelper.isSupport("nightvision_mode");
    }

    @Override
    public void a4(CurrentStorageValue value, OperatorMsgBean msg) {
        // Sends value.getDpValue() rather than the object, so value must not be null. g1 reads the
        // stored current_storage back and N checks support.
        dpOperate("current_storage", value.getDpValue(), msg);
    }

    @Override
    public boolean b0() {
        return dpHelper != null && dpHelper.isSupport("battery_report_cap");
    }

    @Override
    public void b4(int volume, OperatorMsgBean msg) {
        // Writes chime_ring_volume as an int.
        dpOperate("chime_ring_volume", volume, msg);
    }

    @Override
    public Object c1() {
        // Raw ipc_work_mode value, whose support D1 checks.
        if (dpHelper != null) {
            return dpHelper.getValue("ipc_work_mode");
        }
        return null;
    }

    @Override
    public void c4(int value, OperatorMsgBean msg) {
        // Writes ipc_bright as an int. u3 checks support.
        dpOperate("ipc_bright", value, msg);
    }

    @Override
    public boolean e3() {
        return dpHelper != null && dpHelper.isSupport("ipc_alarm_interval");
    }

    @Override
    public void e4(boolean enable, OperatorMsgBean msg) {
        // Writes decibel_switch. s checks support and i0 reads the flag.
        dpOperate("decibel_switch", enable, msg);
    }

    @Override
    public boolean f0() {
        return dpHelper != null && dpHelper.isSupport("basic_wdr");
    }

    @Override
    public int f3() {
        if (dpHelper != null) {
            // Minimum of ipc_doorbell_volume, or 0 when it is missing or not an Integer.
            Object value = dpHelper.getMin("ipc_doorbell_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public boolean g0() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("basic_wdr");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public Object g1() {
        if (dpHelper != null) {
            return dpHelper.getValue("current_storage");
        }
        return null;
    }

    @Override
    public boolean g3() {
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_contrast");
        }
        return false;
    }

    @Override
    public void g4(OperatorMsgBean msg) {
        // Always sends true to ptz_calibration. I2 checks support.
        dpOperate("ptz_calibration", true, msg);
    }

    @Override
    public boolean h0() {
        return dpHelper != null && dpHelper.isSupport("basic_device_volume");
    }

    @Override
    public int h1() {
        if (dpHelper != null) {
            // Step of basic_device_volume, or 0 when it is missing or not an Integer.
            Object value = dpHelper.getStep("basic_device_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public List<String> h4() {
        // Enum values of basic_anti_flicker. A2 reads the value and x0 checks support.
        return DpSupportChecker.getEnumRange(cameraBean, "basic_anti_flicker");
    }

    @Override
    public boolean i() {
        // Returns false without a bean, like N0 and v3.
        if (deviceBean == null) {
            return false;
        }
        // 0x2000 is 1 << 13. An attribute of 0x2001 ANDs to 0x2000 and gives true, while 0x1FFF
        // ANDs to 0 and gives false.
        return (deviceBean.getAttribute() & 0x2000L) != 0L;
    }

    @Override
    public boolean i0() {
        if (dpHelper != null) {
            Object value = dpHelper.getValue("decibel_switch");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public boolean i2() {
        return dpHelper != null && dpHelper.isSupport("basic_indicator");
    }

    @Override
    public Object j0() {
        if (dpHelper != null) {
            // Maximum of basic_device_volume, untyped and null without dpHelper.
            return dpHelper.getMax("basic_device_volume");
        }
        return null;
    }

    @Override
    public boolean j2() {
        return dpHelper != null && dpHelper.isSupport("basic_device_volume");
    }

    @Override
    public int j3() {
        if (dpHelper != null) {
            // Maximum of ipc_siren_volume as an int. m1 returns the same maximum untyped.
            Object value = dpHelper.getMax("ipc_siren_volume");
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return 0;
    }

    @Override
    public List<String> l1() {
        // Enum values of ipc_flip, read from the camera bean.
        return DpSupportChecker.getEnumRange(cameraBean, "ipc_flip");
    }

    @Override
    public boolean n1() {
        return dpHelper != null && dpHelper.isSupport("ipc_auto_siren");
    }

    @Override
    public void n4(String action, OperatorMsgBean msg) {
        // Writes the preset action as a String. v0 checks support.
        dpOperate("ipc_preset_action", action, msg);
    }

    @Override
    public boolean o2() {
        if (dpHelper != null) {
            // Reads ipc_auto_siren, whose support n1 checks.
            Object value = dpHelper.getValue("ipc_auto_siren");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the device object, then clears the field so later calls see null.
        // unRegisterDevListener is not called here, so p1 must run first if devListener should be
        // removed.
        if (tuyaDevice != null) {
            tuyaDevice.onDestroy();
        }
        tuyaDevice = null;
        // Not null-checked because the constructor creates dpBusiness unconditionally.
        dpBusiness.onDestroy();
        if (ipcDpHelper != null) {
            // The IPC helper may have been null from construction, hence the guard. dpHelper and
            // deviceBean are kept.
            ipcDpHelper.onDestroy();
        }
    }

    @Override
    public Object p2() {
        if (dpHelper != null) {
            // Raw chime_time value. e1 and F4 give max and min, i4 writes it and T0 checks
            // support.
            return dpHelper.getValue("chime_time");
        }
        return null;
    }

    @Override
    public boolean q0() {
        if (dpHelper != null) {
            return dpHelper.isSupport("ipc_sharp");
        }
        return false;
    }

    @Override
    public Object q1() {
        if (dpHelper != null) {
            return dpHelper.getValue("nightvision_mode");
        }
        return null;
    }

    @Override
    public Object q3() {
        if (dpHelper != null) {
            // Minimum of ipc_siren_volume, untyped and null without dpHelper.
            return dpHelper.getMin("ipc_siren_volume");
        }
        return null;
    }

    @Override
    public boolean s4() {
        return dpHelper != null && dpHelper.isSupport("chime_ring_tune");
    }

    @Override
    public boolean w0() {
        return dpHelper != null && dpHelper.isSupport("basic_nightvision");
    }

    @Override
    public boolean w1() {
        if (dpHelper != null) {
            // Reads siren_switch, the same DP as isOpenAlertSiren.
            Object value = dpHelper.getValue("siren_switch");
            if (value instanceof Boolean) return (Boolean) value;
        }
        return false;
    }

    @Override
    public List<String> w3() {
        // Enum values of station_siren_sound, the DP that C3 writes and l0 reads.
        return DpSupportChecker.getEnumRange(cameraBean, "station_siren_sound");
    }

    @Override
    public boolean z1() {
        return dpHelper != null && dpHelper.isSupport("chime_ring_volume");
    }

    @Override
    public void z4(NightVisionValue value, OperatorMsgBean msg) {
        // Writes the night vision enum value. r2 lists the allowed values and s3 reads the current
        // one.
        dpOperate("basic_nightvision", value, msg);
    }
}
