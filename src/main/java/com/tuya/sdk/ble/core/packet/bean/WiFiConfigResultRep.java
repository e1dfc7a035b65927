/*
 * Holds the Wi-Fi network configuration result code the device reports, converting the whole reply
 * to an int through ByteUtils.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

public class WiFiConfigResultRep extends Reps {
    /**
     * Codes to compare with type: 0 and 9 are the success outcomes, while 1 to 8 name failure
     * causes.
     */
    public interface Result {
        /**
         * 配网成功
         */
        int CONNECT_NETWORK_SUCCESS = 0;
        /**
         * 数据格式错误
         * 数据内容有误，包括ssid长度为零等
         */
        int DATA_FORMAT_ERROR = 1;
        /**
         * 未搜索到配置的路由
         */
        int NOT_FOUND_ROUTER = 2;
        /**
         * 路由器密码错误
         */
        int WIFI_PASSWORD_ERROR = 3;
        /**
         *CD Token错误、Timeout或服务器无法识别错误
         */
        int CONNECT_ROUTER_ERROR = 4;
        /**
         * 未分配IP，需要模块重启
         */
        int DHCP_ERROR = 5;
        /**
         * 路由器连接失败，模块立即需要重启
         */
        int CONNECT_NETWORK_FAILED = 6;
        /**
         * 模组取HTTPS DNS失败
         */
        int GET_URL_ERROR = 7;
        /**
         * 激活错误，ReadError或者NoHttpResponse
         */
        int WIFI_ACTIVE_ERROR = 8;
        /**
         * 激活成功
         */
        int WIFI_ACTIVE_SUCCESS = 9;
    }

    public int type;

    @Override
    public void parseRep(byte[] data) {
        // success is set whatever value type gets, so it only says the reply was parsed; check
        // type for the outcome.
        type = ByteUtils.byteArrayToInt(data);
        success = true;
    }

}
