/*
 * Records one BLE pairing attempt at a time for analytics. configStatStart clears the shared
 * logMap, remembers the uuid and stores the type and start time. configStatSuccess or
 * configStatFail then add the outcome and send the whole map as one event, but only when their
 * uuid matches the latest start. Each step also forwards a start, success or failure event to
 * BleWifiStatHelper. All three methods are synchronized on the single enum instance because they
 * share curUuid and logMap.
 */
package com.tuya.sdk.ble.core.analysis;

import android.text.TextUtils;

import com.tuya.sdk.blelib.utils.StringUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;

public enum BleConfigStatHelper {
    INSTANCE;

    public static final String TAG = "BleConfigStatHelper";
    /**
     * uuid of the attempt begun by the latest configStatStart, null until the first start. A newer
     * start replaces it, so results that arrive later for the older attempt are only logged as
     * mismatches.
     */
    public String curUuid;

    /**
     * Cleared only at start, so keys from a finished attempt stay until the next start. A second
     * success or failure for the same uuid overwrites values and sends the map again.
     */
    public HashMap<String, Object> logMap = new HashMap<>();

    /**
     * Ble config start.
     * mode 100 is plain ble, 102 is ble plus, anything else is ble security.
     *
     * @param uuid the uuid
     * @param mode the mode
     */
    public synchronized void configStatStart(String uuid, int mode) {
        logMap.clear();
        String type = mode == 100 ? "ble_config_ble"
                : mode == 102 ? "ble_config_ble_plus" : "ble_config_ble_security";
        curUuid = uuid;
        logMap.put("type", type);
        logMap.put("beginTime", System.currentTimeMillis());
        BleWifiStatHelper.INSTANCE.onConfigStatEventStartForBle(type);
    }

    /**
     * Ble config success.
     *
     * @param mode the mode
     * @param pid  the pid
     */
    public synchronized void configStatSuccess(int mode, String uuid, String pid) {
        // TextUtils.equals treats two nulls as equal, so a null uuid still matches when the start
        // also had a null uuid.
        if (TextUtils.equals(uuid, curUuid)) {
            BleWifiStatHelper.INSTANCE.onConfigStatEventSuccessForBle(mode, uuid, pid);
            logMap.put("result", "success");
            logMap.put("uuid", uuid);
            logMap.put("pid", pid);
            logMap.put("endTime", System.currentTimeMillis());
            BleAnalysisLogUtil.event("a5edb7fb59a6b10ff6959150ddf73388", logMap);
        } else {
            L.e(TAG, "configStatSuccess: devId not match oldUuid = " + curUuid + ", nowUuid= " + uuid);

        }
    }

    /**
     * Ble config fail.
     *
     * @param mode the mode
     * @param code the code
     */
    public synchronized void configStatFail(int mode, String uuid, String pid, int code, String msg) {
        if (TextUtils.equals(uuid, curUuid)) {
            String step;
            String errorMsg;
            // Maps the numeric code to a step name and a fixed error message, and several codes
            // share one step: 201, 205102 and 205103 all become ble_discover_service. Only codes
            // 110, 103 and 105 keep the caller's msg, and only when it is not blank.
            switch (code) {
                case 110:
                    step = "ble_get_key";
                    errorMsg = StringUtils.isBlank(msg) ? "TUYA_BLE_GET_KEY_FAILURE" : msg;
                    break;
                case 111:
                    step = "ble_timeout";
                    errorMsg = "TUYA_BLE_TIMEOUT";
                    break;
                case 113:
                    step = "ble_config_cancel";
                    errorMsg = "TUYA_BLE_CONFIG_CANCEL";
                    break;
                case 114:
                    step = "ble_already_bind";
                    errorMsg = "TUYA_BLE_ALREADY_BIND";
                    break;
                case 115:
                    step = "ble_set_pwd";
                    errorMsg = "TUYA_BLE_PWD_FAILURE";
                    break;
                case 116:
                    step = "ble_server_get_devinfo";
                    errorMsg = "TUYA_BLE_SERVER_GET_DEVINFO";
                    break;
                case 125:
                    step = "ble_device_already_bind";
                    errorMsg = "TUYA_BLE_DEVICE_ALREADY_BIND";
                    break;
                case 124:
                    step = "ble_guest_not_support_bind";
                    errorMsg = "TUYA_BLE_GUEST_ALREADY_BIND";
                    break;
                case 126:
                    step = "ble_upload_device_meta";
                    errorMsg = "TUYA_BLE_UPLOAD_DEVICE_META";
                    break;
                case 103:
                    step = "ble_register";
                    errorMsg = StringUtils.isBlank(msg) ? "TUYA_BLE_REGISTER_FAILURE" : msg;
                    break;
                case 107:
                    step = "ble_pair";
                    errorMsg = "TUYA_BLE_PAIR_FAILURE";
                    break;
                case 105:
                    step = "ble_active";
                    errorMsg = StringUtils.isBlank(msg) ? "TUYA_BLE_ACTIVE_FAILURE" : msg;
                    break;
                case 200:
                case 205101:
                case 205105:
                    step = "ble_connect";
                    errorMsg = "TUYA_BLE_CONNECT_FAILURE";
                    break;
                case 203:
                case 205104:
                    step = "ble_notify_error";
                    errorMsg = "TUYA_BLE_NOTIFY_FAILURE";
                    break;
                case 201:
                case 205102:
                case 205103:
                    step = "ble_discover_service";
                    errorMsg = "TUYA_BLE_DISCOVER_SERVICE_FAILURE";
                    break;
                case 205204:
                case 205205:
                case 101:
                case 121:
                    step = "ble_get_devinfo";
                    errorMsg = "TUYA_BLE_QRY_DEV_INFO_FAILURE";
                    break;
                case 205213:
                    step = "ble_pair";
                    errorMsg = "TUYA_BLE_PAIR_FAILURE";
                    break;
                // Unlisted codes still produce an event with the code and raw msg written into the
                // text. For example, code 999 with a null msg gives step "unknown code 999" and
                // errorMsg "unknown msg = null".
                default:
                    step = "unknown code " + code;
                    errorMsg = "unknown msg = " + msg;
                    break;
            }

            // The BleWifiStatHelper failure event is sent before logMap is updated. It uses the
            // mode passed here, which need not match the mode given at start.
            BleWifiStatHelper.INSTANCE.onConfigStatEventFailureForBle(mode, step, uuid, pid, errorMsg);

            logMap.put("endTime", System.currentTimeMillis());
            logMap.put("uuid", uuid);
            logMap.put("pid", pid);
            logMap.put("result", "failure");
            logMap.put("step", step);
            logMap.put("errorMsg", errorMsg);

            BleAnalysisLogUtil.event("a5edb7fb59a6b10ff6959150ddf73388", logMap);
        } else {
            L.e(TAG, "configStatSuccess: devId not match oldId = " + curUuid + ", nowId = " + uuid);
        }
    }
}
