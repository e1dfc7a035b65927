/*
 * Holds the identifiers used by BLE logging. The int TYPE_ codes go into a log bean's type field,
 * and EVENT_ID_BLE_BUSINESS is the id under which BleAnalysisLogUtil submits those beans. The
 * nested classes group the connect labels and the BLE Wi-Fi configuration event ids and step
 * labels. There are only constants here, with no behavior.
 */
package com.tuya.sdk.ble.core.analysis;

/**
 * The TYPE_ codes run from 1 to 6 and must stay distinct: onlineEventRecord chooses 2 or 3 by a
 * flag, and dpsEventRecord chooses 5 or 6 by a flag.
 */
public class EventConstant {

    // 激活
    public final static int TYPE_BLE_DEVICE_ACTIVE=1;

    // 上线
    public final static int TYPE_BLE_DEVICE_ONLINE=2;

    // 下线
    public final static int TYPE_BLE_DEVICE_OFFLINE=3;

    // 删除
    public final static int TYPE_BLE_DEVICE_DELETE=4;

    // 发送dps
    public final static int TYPE_BLE_DEVICE_DPS_SENDER =5;

    // 接收dps
    public final static int TYPE_BLE_DEVICE_DPS_RECEIVE =6;

    // 业务蓝牙埋点
    public final static String EVENT_ID_BLE_BUSINESS="c0430632c2629824f8f6f5ed7db11287";

    // 蓝牙配网埋点
    public final static String EVENT_ID_BLE_CONFIG="a5edb7fb59a6b10ff6959150ddf73388";
    /**
     * The configuration type labels come as a plain form and a form with the "_security" suffix,
     * the same pairing the connect labels use.
     */
    public static final String EVENT_BLE_CONFIG_TYPE_NORMAL="ble_config_ble";
    public static final String EVENT_BLE_CONFIG_TYPE_SECURITY="ble_config_ble_security";

    /**
     * Four connect type labels, one for each combination of plain or security and normal or direct
     * connection.
     */
    public static class BleConnect{

        public static final String EVENT_ID_BLE_CONNECT = "c29bb3a9fe300fcc9dee70068309a5c5";

        public static final String TY_CONNECT_TYPE_NORMAL = "ble_connect_ble";
        public static final String TY_CONNECT_TYPE_SECURITY = "ble_connect_ble_security";
        public static final String TY_CONNECT_TYPE_NORMAL_DIRECT = "ble_direct_connect_ble";
        public static final String TY_CONNECT_TYPE_SECURITY_DIRECT = "ble_direct_connect_ble_security";
    }

    /**
     * Groups the BLE Wi-Fi configuration event ids (start, success, failure) with the type and
     * step labels that go with them.
     */
    public static class BleWifi {
        //事件ID
        public static final String EVENT_ID_BLE_WIFI_CONFIG = "9bdc5e88ec8589fbe7fd49847ef5bc61";
        //配网开始
        public static final String TY_LOG_EVENT_WIFI_CONFIG_START = "bc78b0af622a504d8d1d7dc12bf84f0c";
        public static final String TY_LOG_TYPE_BLEWIFI = "wifi_config_ble_wifi";
        /**
         * A second type label for BLE Wi-Fi configuration, set apart from the first by its "_2"
         * suffix.
         */
        public static final String TY_LOG_TYPE_BLEWIFI_20 = "wifi_config_ble_wifi_2";
        public static final String TY_LOG_STEP_TOKEN = "token";
        public static final String TY_LOG_STEP_LIST_OFFLINE = "online";
        public static final String TY_LOG_STEP_UPDATE_DEVICE = "update_device";
        public static final String TY_LOG_STEP_ERROR = "error";

        //成功
        public static final String TY_LOG_EVENT_WIFI_CONFIG_SUCCESS = "3c99d3ab3debaf41d896296b490d2a85";
        //失败
        public static final String TY_LOG_EVENT_WIFI_CONFIG_FAILURE = "f22f53893cedc95aa34844b792f341ba";
        /**
         * Step labels for failures, the counterparts of the "token" and "update_device" steps
         * above.
         */
        public static final String TY_LOG_STEP_TOKEN_FAILURE = "token_failure";
        public static final String TY_LOG_STEP_UPDATE_DEV_FAI = "update_device_failure";
    }
}
