/*
 * Tracks BLE connection attempts for analytics. It keeps one pending record per device uuid, so
 * several connections can be timed at once. connectStatStart creates a record with its type and
 * start time, and connectStatSuccess or connectStatFail completes it, sends it as one event and
 * removes it. Some failure codes drop the record without sending anything. Calls for a uuid with
 * no pending record return without effect.
 */
package com.tuya.sdk.ble.core.analysis;

import java.util.HashMap;

public enum BleConnectStatHelper {
    INSTANCE;

    /**
     * Keyed by device uuid. A second start for the same uuid replaces the earlier record and
     * resets its beginTime.
     */
    public final HashMap<String, HashMap<String, Object>> mapList = new HashMap<>();

    /**
     * Connect ble start.
     *
     * @param uuid   the uuid
     * @param secure the secure
     * @param direct the direct
     */
    public synchronized void connectStatStart(String uuid, boolean secure, boolean direct) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("beginTime", System.currentTimeMillis());
        if (direct) {
            // The type encodes both flags: direct with secure true gives
            // ble_direct_connect_ble_security. The failure path later checks this string for
            // "direct".
            hashMap.put("type", secure ? "ble_direct_connect_ble_security" : "ble_direct_connect_ble");
        } else {
            hashMap.put("type", secure ? "ble_connect_ble_security" : "ble_connect_ble");
        }
        mapList.put(uuid, hashMap);
    }

    /**
     * Connect ble success.
     *
     * @param uuid the uuid
     * @param pid  the pid
     */
    public synchronized void connectStatSuccess(String uuid, String pid) {
        HashMap<String, Object> hashMap = mapList.get(uuid);
        if (hashMap == null) {
            return;
        }

        hashMap.put("result", "success");
        hashMap.put("uuid", uuid);
        hashMap.put("pid", pid);
        hashMap.put("endTime", System.currentTimeMillis());

        // The record is sent and then removed. Any further success or failure for this uuid is
        // ignored until a new start.
        BleAnalysisLogUtil.event("c29bb3a9fe300fcc9dee70068309a5c5", hashMap);
        mapList.remove(uuid);
    }

    /**
     * Connect fail.
     *
     * @param code the code
     */
    public synchronized void connectStatFail(String uuid, String pid, int code, String msg) {
        HashMap<String, Object> hashMap = mapList.get(uuid);
        if (hashMap == null) {
            return;
        }

        // Code 1 ends tracking silently, as codes 110, 113, 207 and 209 do below: the record is
        // dropped and no event is sent.
        if (code == 1) {
            mapList.remove(uuid);
            return;
        }

        String step;
        String errorMsg;
        // 这里可以再补充定义错误码，
        switch (code) {
            case 110:
                mapList.remove(uuid);
                return;
            case 111:
                step = "ble_timeout";
                errorMsg = "TUYA_BLE_TIMEOUT";
                break;
            case 113:
                mapList.remove(uuid);
                return;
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
            case 207:
                mapList.remove(uuid);
                return;
            case 103:
                step = "ble_register";
                errorMsg = "TUYA_BLE_REGISTER_FAILURE";
                break;
            case 107:
                step = "ble_pair";
                errorMsg = "TUYA_BLE_PAIR_FAILURE";
                break;
            case 105:
                step = "ble_active";
                errorMsg = "TUYA_BLE_ACTIVE_FAILURE";
                break;
            case 200:
            case 205101:
            case 205105:
                // For these connect codes, only non-direct connections are reported. Code 200 on a
                // ble_direct_connect_ble record is dropped silently, while on ble_connect_ble it
                // yields step ble_connect.
                if (String.valueOf(hashMap.get("type")).contains("direct")) {
                    mapList.remove(uuid);
                    return;
                } else {
                    step = "ble_connect";
                    errorMsg = "TUYA_BLE_CONNECT_FAILURE";
                    break;
                }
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
            case 209:
                mapList.remove(uuid);
                return;
            case 205213:
                step = "ble_pair";
                errorMsg = "TUYA_BLE_PAIR_FAILURE";
                break;
            // Unknown codes are reported with the code and msg written into the text. Unlike the
            // pairing helper, listed codes here never use the caller's msg.
            default:
                step = "unknown code " + code;
                errorMsg = "unknown msg = " + msg;
                break;
        }

        hashMap.put("endTime", System.currentTimeMillis());
        hashMap.put("uuid", uuid);
        hashMap.put("pid", pid);
        hashMap.put("result", "failure");
        hashMap.put("step", step);
        hashMap.put("errorMsg", errorMsg);

        BleAnalysisLogUtil.event("c29bb3a9fe300fcc9dee70068309a5c5", hashMap);
        mapList.remove(uuid);
    }
}
