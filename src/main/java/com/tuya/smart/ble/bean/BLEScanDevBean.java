/*
 * Describes one device seen in a BLE scan: advertised name, RSSI, address and, when the
 * advertisement is long enough, its parsed ScanDataBean. setScanDataBean keeps the public devUuId,
 * productId and deviceType fields in step with the parsed data. getBindStatus works out from that
 * data whether the device needs binding. The address alone is its identity for equals and
 * hashCode.
 */
package com.tuya.smart.ble.bean;

import com.tuya.smart.bleconfig.bean.BLEConfigExBean;

public class BLEScanDevBean {

    /**
     * 0: 不是tuya的扫描数据
     */
    public static final int BIND_STATUS_NOT_TUYA_DEVICE = 0;
    public static final int BIND_STATUS_ALWAYS_BIND = 1;
    public static final int BIND_STATUS_WAIT_BIND = 2;

    //广播名称
    public String deviceName;
    //rssi 强度
    public int rssi;
    // 蓝牙设备地址(唯一标识，若两次搜索到address相同，就可认为是同一台)
    public String address;

    /** The advertisement's device uuid, product id and device type (its client id: 256 single BLE, 257 BLE + Wi-Fi). */
    public String devUuId;
    public String productId;
    public int deviceType;
    //解析的 ScanData
    private ScanDataBean scanDataBean;
    /**
     * Set only through setBleConfigExBean; it is never filled from scan data.
     */
    private BLEConfigExBean bleConfigExBean;


    /**
     * 复制对象
     */
    public Object cloneObj() {
        // Copies by reference: the clone shares this scanDataBean and bleConfigExBean, and its
        // setScanDataBean call recomputes devUuId, productId and deviceType from the shared bean.
        BLEScanDevBean stateBean = new BLEScanDevBean();
        stateBean.setAddress(address);
        stateBean.setDeviceName(deviceName);
        stateBean.setBleConfigExBean(bleConfigExBean);
        stateBean.setScanDataBean(scanDataBean);
        stateBean.setRssi(rssi);
        return stateBean;
    }

    /**
     * Private, so within this class only cloneObj uses it.
     */
    private BLEScanDevBean() {
        super();
    }


    /**
     * A null advertisement, or one shorter than 27 bytes, leaves scanDataBean and devUuId null,
     * and getBindStatus then returns 0. With exactly 27 bytes, ScanDataBean fills only the first 8
     * of the 16 device uuid bytes and the rest stay zero.
     */
    public BLEScanDevBean(String devName, String address, int rssi, byte[] scanData) {
        setDeviceName(devName);
        setRssi(rssi);
        setAddress(address);
        if (scanData != null && scanData.length >= 27) // 判断长度，确认不出现脏数据
            setScanDataBean(new ScanDataBean(scanData));
    }

    /**
     * 是否是涂鸦设备
     */
    public boolean isTuyaDevice() {
        return scanDataBean != null && scanDataBean.getUUID() == 418;
    }


    // 0-不是涂鸦的设备，无需绑定
    // 1-始终绑定，就是之前有绑定过的设备
    // 2-需要绑定
    public int getBindStatus() {
        // Scan data with UUID 418 and bit 7 of advertisement byte 9 set gives
        // BIND_STATUS_ALWAYS_BIND (1). The same data with that bit clear gives
        // BIND_STATUS_WAIT_BIND (2), and missing scan data gives 0.
        if (!isTuyaDevice()) return BIND_STATUS_NOT_TUYA_DEVICE;
        else if (scanDataBean.hasBind()) return BIND_STATUS_ALWAYS_BIND;
        else return BIND_STATUS_WAIT_BIND;
    }

    /**
     * 通过MAC搜索到的设备，广播名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 通过MAC搜索到的设备，广播名称
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 通过MAC搜索到的设备，rssi 强度
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * 通过MAC搜索到的设备，rssi 强度
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * 通过MAC搜索到的设备，ID
     */
    public String getAddress() {
        return address;
    }

    /**
     * 通过MAC搜索到的设备，ID
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public ScanDataBean getScanDataBean() {
        return scanDataBean;
    }

    /**
     * Accepts null, which sets the three derived fields to null, null and 0.
     */
    public void setScanDataBean(ScanDataBean scanDataBean) {
        this.scanDataBean = scanDataBean;
        devUuId = scanDataBean == null ? null : scanDataBean.getDevUuIdString();
        productId = scanDataBean == null ? null : scanDataBean.getProductIdString();
        deviceType = scanDataBean == null ? 0 : scanDataBean.getClientId();
    }

    public BLEConfigExBean getBleConfigExBean() {
        return bleConfigExBean;
    }

    public void setBleConfigExBean(BLEConfigExBean bleConfigExBean) {
        this.bleConfigExBean = bleConfigExBean;
    }

    /**
     * UUID 是否相等
     */
    public boolean isDevUUIDEquals(BLEScanDevBean that) {
        // Both beans must have parsed scan data, or a NullPointerException is thrown.
        return scanDataBean.getDevUuIdString().equals(that.getScanDataBean().getDevUuIdString());
    }
    /**
     * 地址 是否相等
     */
    public boolean isAddressEquals(BLEScanDevBean that) {
        // This bean's address must be non-null; the other's may be null and then compares unequal.
        return address.equals(that.getAddress());
    }

    /**
     * Two scans of the same address with different RSSI or data are equal. A null address makes
     * equals and hashCode throw.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BLEScanDevBean that = (BLEScanDevBean) o;

        // 地址 是唯一标示
        return isAddressEquals(that);
    }

    @Override
    public int hashCode() {
        // 地址 是唯一标示
        return address.hashCode();
    }

    @Override
    public String toString() {
        return "BLEDevBean{" +
                "deviceName='" + deviceName + '\'' +
                ", rssi='" + rssi + '\'' +
                ", address='" + address + '\'' +
                ", scanDataBean=" + scanDataBean +
                ", bleConfigBean=" + bleConfigExBean +
                '}';
    }
}
