/*
 * Describes a device seen in a Bluetooth scan. The constructor takes what the scan gives (name,
 * address, signal strength, raw record), and the setBLEDevBeanInfo overloads then fill in bind
 * state, protocol version, product and device ids and type fields. Each shorter overload passes
 * defaults to a longer one, ending in the fourteen-argument form, the only one that assigns.
 * Equality and hashing use the address alone, so beans with the same address collapse into one
 * entry in sets and maps, and copyObj moves parsed fields from one bean into another.
 */
package com.tuya.sdk.ble.core.bean;

import android.text.TextUtils;

public class BLEScanDevBean {
    public String deviceName;

    public int deviceType;
    public int category;

    public int rssi;
    /**
     * These four flags start false, and only the setBLEDevBeanInfo overloads or copyObj change
     * them.
     */
    public boolean isBind = false;
    public boolean isShare = false;
    public boolean plugPlayFlag = false;
    public int protocolVersion;
    public int flag;

    public boolean support5G = false;
    public boolean isProductKey = false;
    public String productId;
    public String devUuId;
    public String mac;
    public boolean isQRDevice = false;
    public byte[] productIdRaw;

    public byte[] scanRecord;
    public String address;

    public static final int TYPE_SINGLE_BLE = 100;

    /**
     * Wi-Fi设备
     */
    public static final int TYPE_WIFI = 200;

    /**
     * ZigBee子设备
     */
    public static final int TYPE_ZIGBEE = 300;

    /**
     * beacon设备
     */
    public static final int TYPE_TY_BEACON = 400;

    public BLEScanDevBean(String deviceName, String address, int rssi, byte[] scanRecord) {
        this.deviceName = deviceName;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * 在这里替换一些值
     */
    public void copyObj(BLEScanDevBean devBean) {
        // Copies every field except flag and isQRDevice, which keep this bean's own values; arrays
        // and strings are shared by reference, not cloned.
        this.isBind = devBean.isBind;
        this.isShare = devBean.isShare;
        this.plugPlayFlag = devBean.plugPlayFlag;
        this.protocolVersion = devBean.protocolVersion;
        this.productId = devBean.productId;
        this.deviceName = devBean.deviceName;
        this.productIdRaw = devBean.productIdRaw;
        this.devUuId = devBean.devUuId;
        this.mac = devBean.mac;
        this.address = devBean.address;
        this.rssi = devBean.rssi;
        this.support5G = devBean.support5G;
        this.isProductKey = devBean.isProductKey;
        this.scanRecord = devBean.scanRecord;
        this.category = devBean.category;
        this.deviceType = devBean.deviceType;
    }

    /**
     * A bound device gets flag 0x80 and an unbound one 0x00. isShare is false, mac is empty, and
     * support5G and isProductKey are false.
     */
    public void setBLEDevBeanInfo(boolean isBind, int protocolVersion,
                                  String productId, byte[] productIdRaw, String devUuId, int category, int deviceType) {
        setBLEDevBeanInfo(isBind, false,
                isBind ? 0x80 : 0x00,
                protocolVersion, productId, productIdRaw,
                devUuId, "", false, false, category, deviceType);
    }

    public void setBLEDevBeanInfo(boolean isBind, int protocolVersion, String productId, byte[] productIdRaw,
                                  String devUuId, String mac, boolean support5G, boolean isProductKey, int category, int deviceType) {
        // Not shared; the flag as in the seven-argument form.
        setBLEDevBeanInfo(isBind, false, isBind ? 0x80 : 0x00, protocolVersion, productId, productIdRaw,
                devUuId, mac, support5G, isProductKey, category, deviceType);
    }

    /**
     * Passes on with plugPlayFlag and isQRDevice set to false.
     */
    public void setBLEDevBeanInfo(boolean isBind, boolean isShare, int flag,
                                  int protocolVersion, String productId, byte[] productIdRaw,
                                  String devUuId, String mac, boolean support5G, boolean isProductKey, int category, int deviceType) {
        setBLEDevBeanInfo(isBind, isShare, flag, protocolVersion, productId, productIdRaw, devUuId, mac, support5G, isProductKey, category, deviceType, false, false);
    }


    /**
     * Only assigns; flag is stored as given and is not checked against isBind.
     */
    public void setBLEDevBeanInfo(boolean isBind, boolean isShare, int flag, int protocolVersion,
                                  String productId, byte[] productIdRaw, String devUuId, String mac, boolean support5G, boolean isProductKey, int category, int deviceType,
                                  boolean plugPlayFlag, boolean isQRDevice) {
        this.isBind = isBind;
        this.isShare = isShare;
        this.flag = flag;
        this.protocolVersion = protocolVersion;
        this.productId = productId;
        this.productIdRaw = productIdRaw;
        this.devUuId = devUuId;
        this.mac = mac;
        this.support5G = support5G;
        this.isProductKey = isProductKey;
        this.category = category;
        this.deviceType = deviceType;
        this.plugPlayFlag = plugPlayFlag;
        this.isQRDevice = isQRDevice;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Only an object of exactly this class can be equal, so a subclass instance never is. The
     * address check goes through TextUtils.equals, which counts two null addresses as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && BLEScanDevBean.class == obj.getClass())
            return isAddressEquals(((BLEScanDevBean) obj));
        return false;
    }

    /**
     * Matches equals, since both depend only on address.
     */
    @Override
    public int hashCode() {
        return address.hashCode();
    }

    public boolean isAddressEquals(BLEScanDevBean devI) {
        return TextUtils.equals(this.address, devI.address);
    }

    /**
     * Compared the same way as the address, so two beans that both lack a device UUID count as
     * equal here.
     */
    public boolean isDevUUIDEquals(BLEScanDevBean devI) {
        return TextUtils.equals(this.devUuId, devI.devUuId);
    }

    /**
     * Leaves out flag, productIdRaw and scanRecord.
     */
    @Override
    public String toString() {
        return "BLEScanDevBean{" +
                "address='" + address + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType=" + deviceType +
                ", category=" + category +
                ", rssi=" + rssi +
                ", protocolVersion=" + protocolVersion +
                ", isBind=" + isBind +
                ", isShare=" + isShare +
                ", plugPlayFlag=" + plugPlayFlag +
                ", support5G=" + support5G +
                ", isProductKey=" + isProductKey +
                ", productId='" + productId + '\'' +
                ", devUuId='" + devUuId + '\'' +
                ", mac='" + mac + '\'' +
                ", isQRDevice=" + isQRDevice +
                '\'' +
                '}';
    }
}
