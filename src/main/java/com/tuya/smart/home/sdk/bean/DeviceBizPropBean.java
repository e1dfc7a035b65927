/*
 * Mutable bean of per-device properties whose equality and hash depend only on devId and
 * deviceUpgradeStatus, so it can be compared or kept in hash collections by those two values
 * alone.
 */
package com.tuya.smart.home.sdk.bean;

import java.util.Objects;

public class DeviceBizPropBean {
    private String devId;
    private String beaconCategory;
    private String beaconKey;
    private String bluetoothCapability;
    /**
     * Boxed Integer, so null means unset; the device-upgrade and OTA-upgrade accessor pairs both
     * read and write this one field.
     */
    private Integer deviceUpgradeStatus;

    public DeviceBizPropBean() {

    }

    public String getBeaconCategory() {
        return this.beaconCategory;
    }

    public String getBeaconKey() {
        return this.beaconKey;
    }

    public String getBluetoothCapability() {
        return this.bluetoothCapability;
    }

    public String getDevId() {
        return this.devId;
    }

    public Integer getDeviceUpgradeStatus() {
        return this.deviceUpgradeStatus;
    }

    public Integer getOtaUpgradeStatus() {
        return this.deviceUpgradeStatus;
    }

    public void setBeaconCategory(String beaconCategory) {
        this.beaconCategory = beaconCategory;
    }

    public void setBeaconKey(String beaconKey) {
        this.beaconKey = beaconKey;
    }

    public void setBluetoothCapability(String bluetoothCapability) {
        this.bluetoothCapability = bluetoothCapability;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceUpgradeStatus(Integer deviceUpgradeStatus) {
        this.deviceUpgradeStatus = deviceUpgradeStatus;
    }

    public void setOtaUpgradeStatus(Integer deviceUpgradeStatus) {
        this.deviceUpgradeStatus = deviceUpgradeStatus;
    }

    /**
     * The beacon and Bluetooth fields are ignored, so two beans differing only there compare
     * equal; Objects.equals also treats two null values in a compared field as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceBizPropBean)) {
            return false;
        } else {
            DeviceBizPropBean bean = (DeviceBizPropBean) other;
            return Objects.equals(this.devId, bean.devId) && Objects.equals(this.deviceUpgradeStatus, bean.deviceUpgradeStatus);
        }
    }

    /**
     * Hashes the same two fields that equals compares, keeping equal beans' hashes equal; changing
     * either after putting the bean into a hash-based collection makes later lookups miss it.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.devId, this.deviceUpgradeStatus});
    }
}
