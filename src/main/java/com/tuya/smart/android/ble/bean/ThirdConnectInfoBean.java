/*
 * Holds a device's address, ids, product id, type and activator parameters. exInfo is created with
 * the bean, so its directly and isForce flags, both false by default, can be set without a null
 * check.
 */
package com.tuya.smart.android.ble.bean;

import java.util.Map;

public class ThirdConnectInfoBean {
    /**
     * 蓝牙设备
     * 的mac地址
     */
    public String address;
    /**
     * 蓝牙设备uuid
     */
    public String uuid;
    /**
     * 设备ID
     */
    public String devId;
    /**
     * 产品ID
     */
    public String productId;
    /**
     * 设备类型
     */
    public int deviceType;

    public Map<String, Object> activatorParams;

    /**
     * 扩展信息
     */
    public ExInfo exInfo = new ExInfo();

    public static final class ExInfo {
        /**
         * 是否直接连接设备
         */
        public boolean directly = false;
        public boolean isForce = false;
    }
}
