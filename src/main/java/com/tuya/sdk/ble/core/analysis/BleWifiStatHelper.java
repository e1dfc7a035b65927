/*
 * Sends analytics for BLE-assisted Wi-Fi pairing and for BLE pairing through a log plugin looked
 * up when the enum instance is built. There are two styles. The start, trace and end methods build
 * one traced business log keyed by traceId, and startBleWifiConfigRecord renews that id, so trace
 * and end calls attach to the latest start. The onConfigStatEvent methods send single standalone
 * events with no trace id. If no log plugin was found, every method builds its map and sends
 * nothing.
 */
package com.tuya.sdk.ble.core.analysis;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.HashMap;
import java.util.Map;

public enum  BleWifiStatHelper {
    INSTANCE;

    /**
     * Set only in the constructor, so a log plugin registered after the enum is first used is not
     * seen unless this public field is reassigned. A null value disables all sending.
     */
    public IThingLogPlugin mITuyaLogPlugin;
    /**
     * Set at construction and renewed by each startBleWifiConfigRecord. Trace or end calls made
     * before any start use the constructor's id.
     */
    public String traceId;

    BleWifiStatHelper() {
        mITuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
        traceId = generateTraceId(this);
    }

    /**
     * Start ble wifi config record.
     * 蓝牙配网统计
     *
     * @param file    the token
     * @param isBlePreEnhanced    the is ble 2
     */
    public void startBleWifiConfigRecord(String file, boolean isBlePreEnhanced) {

        // A fresh id is made before beginEvent, so this run's trace and end records are kept apart
        // from an earlier run's.
        traceId = generateTraceId(this);

        Map<String, Object> beginParams = new HashMap<>();
        // isBlePreEnhanced true selects the _2 type. The file argument is sent under the key
        // token.
        beginParams.put("type", isBlePreEnhanced ? "wifi_config_ble_wifi_2" : "wifi_config_ble_wifi");
        beginParams.put("token", file);

        startUpdateConfigBusinessLog(beginParams, null);
    }

    /**
     * Trace ble wifi config record.
     *
     * @param step the step
     */
    public void traceBleWifiConfigRecord(String step) {
        Map<String, Object> traceParams = new HashMap<>();
        traceParams.put("step", step);

        // Only the step name is sent. It goes into the helper's fixInfoParms slot, and extraParams
        // is left null.
        trackUpdateConfigBusinessLog(null, traceParams);
    }

    /**
     * End ble wifi config record.
     *
     * @param success the success
     * @param error   the error
     */
    public void endBleWifiConfigRecord(boolean success, String error) {
        Map<String, Object> endParams = new HashMap<>();
        if (success) {
            endParams.put("config_result", "success");
        } else {
            endParams.put("config_result", "failure");
            // On failure, a null or empty error adds no msg key, so the end record carries only
            // config_result.
            if (!TextUtils.isEmpty(error)) {
                endParams.put("msg", error);
            }
        }

        endUpdateConfigBusinessLog(endParams, null);
    }

    /**
     * End ble wifi config record.
     *
     * @param success   the success
     * @param error     the error
     * @param errorCode the error code
     */
    public void endBleWifiConfigRecord(boolean success, String error, String errorCode) {
        // Works like the two-argument overload, but on failure a non-empty errorCode is also
        // added. On success both error arguments are ignored.
        Map<String, Object> endParams = new HashMap<>();
        if (success) {
            endParams.put("config_result", "success");
        } else {
            endParams.put("config_result", "failure");
            if (!TextUtils.isEmpty(error)) {
                endParams.put("msg", error);
            }
            if (!TextUtils.isEmpty(errorCode)) {
                endParams.put("errorCode", errorCode);
            }
        }

        endUpdateConfigBusinessLog(endParams, null);
    }

    /**
     * On config stat event start.
     *
     * @param mDeviceId  the m device id
     * @param isBle2 the is ble 2
     */
    public void onConfigStatEventStart(String mDeviceId, boolean isBle2) {
        Map<String, Object> startMapping = new HashMap<>();
        startMapping.put("type", isBle2 ? "wifi_config_ble_wifi_2" : "wifi_config_ble_wifi");
        startMapping.put("token", mDeviceId);
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c", startMapping);
        }
    }

    /**
     * On config stat event success.
     *
     * @param mDeviceId  the m device id
     * @param configTime the config time
     * @param isBle2 the is ble 2
     * @param pid        the pid
     */
    public void onConfigStatEventSuccess(String mDeviceId, int configTime, boolean isBle2, String pid, String uuid) {
        Map<String, Object> successMapping = new HashMap<>();
        successMapping.put("type", isBle2 ? "wifi_config_ble_wifi_2" : "wifi_config_ble_wifi");
        successMapping.put("token", mDeviceId);
        // Time values are stored as strings here, whereas onConfigStatEventStartForBle stores
        // currentTime as a long.
        successMapping.put("time", String.valueOf(configTime));
        successMapping.put("pid", pid);
        successMapping.put("uuid", uuid);
        successMapping.put("currentTime", String.valueOf(System.currentTimeMillis()));
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("3c99d3ab3debaf41d896296b490d2a85", successMapping);
        }
    }

    /**
     * On config stat event failure.
     *
     * @param mDeviceId the m device id
     * @param code      the code
     * @param isBle2 the is ble 2
     */
    public void onConfigStatEventFailure(String mDeviceId, String code, boolean isBle2, String pid, String uuid) {
        Map<String, Object> failureMapping = new HashMap<>();
        failureMapping.put("type", isBle2 ? "wifi_config_ble_wifi_2" : "wifi_config_ble_wifi");
        failureMapping.put("token", mDeviceId);
        // The code argument is stored under the key step, not under a key of its own.
        failureMapping.put("step", code);
        failureMapping.put("pid", pid);
        failureMapping.put("uuid", uuid);
        failureMapping.put("currentTime", String.valueOf(System.currentTimeMillis()));

        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("f22f53893cedc95aa34844b792f341ba", failureMapping);
        }
    }

    public void onConfigStatEventSuccessForBle(int mode, String uuid, String pid) {
        String type;
        // Uses the same mode-to-type mapping as BleConfigStatHelper.configStatStart: 100 gives
        // ble_config_ble, 102 gives ble_config_ble_plus, and any other value gives the security
        // type.
        if (mode == 100) {
            type = "ble_config_ble";
        } else if (mode == 102) {
            type = "ble_config_ble_plus";
        } else {
            type = "ble_config_ble_security";
        }

        Map<String, Object> successMapping = new HashMap<>();
        successMapping.put("type", type);
        successMapping.put("currentTime", String.valueOf(System.currentTimeMillis()));
        successMapping.put("uuid", uuid);
        successMapping.put("pid", pid);

        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("3c99d3ab3debaf41d896296b490d2a85", successMapping);
        }
    }

    public void onConfigStatEventFailureForBle(int mode, String step, String uuid, String pid, String msg) {
        String type;
        if (mode == 100) {
            type = "ble_config_ble";
        } else if (mode == 102) {
            type = "ble_config_ble_plus";
        } else {
            type = "ble_config_ble_security";
        }

        Map<String, Object> failureMapping = new HashMap<>();
        failureMapping.put("type", type);
        failureMapping.put("step", step);
        failureMapping.put("uuid", uuid);
        failureMapping.put("pid", pid);
        failureMapping.put("errorMsg", msg);
        failureMapping.put("currentTime", String.valueOf(System.currentTimeMillis()));

        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("f22f53893cedc95aa34844b792f341ba", failureMapping);
        }
    }

    public void onConfigStatEventStartForBle(String type) {
        Map<String, Object> startMapping = new HashMap<>();
        startMapping.put("type", type);
        startMapping.put("currentTime", System.currentTimeMillis());
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c", startMapping);
        }
    }

    /**
     * 生成唯一标识一次business log
     *
     * @param object 日志跟踪对象
     * @return traceId
     */
    private String generateTraceId(Object object) {
        // Joins the class name, the hex identity hash and the current millis with "@", then passes
        // the result to MD5Util.md5AsBase64. The instance never changes, so two ids made in the
        // same millisecond come out equal.
        return MD5Util.md5AsBase64(object.getClass().getName() +
                "@" +
                Integer.toHexString(object.hashCode()) +
                "@" +
                System.currentTimeMillis());
    }

    /**
     * 开始log跟踪
     *
     * @param beginParams 开始跟踪参数
     * @param extraParams 扩展参数
     */
    private void startUpdateConfigBusinessLog(Map<String, Object> beginParams, Map<String, Object> extraParams) {
        if (mITuyaLogPlugin != null) {
            // beginEvent is the only call that takes the event id. The track and end calls refer
            // to the log by traceId alone.
            mITuyaLogPlugin.beginEvent("9bdc5e88ec8589fbe7fd49847ef5bc61", traceId, beginParams, extraParams);
        }
    }

    /**
     * 跟踪log
     *
     * @param extraParams  跟踪参数
     * @param fixInfoParms 固定信息参数
     */
    private void trackUpdateConfigBusinessLog(Map<String, Object> extraParams, Map<String, Object> fixInfoParms) {
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.trackEvent(traceId, extraParams, fixInfoParms);
        }
    }

    /**
     * 结束跟踪
     *
     * @param endParams  跟踪结束参数
     * @param fixInfoParms 固定信息参数
     */
    private void endUpdateConfigBusinessLog(Map<String, Object> endParams, Map<String, Object> fixInfoParms) {
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.endEvent(traceId, endParams, fixInfoParms);
        }
    }
}
