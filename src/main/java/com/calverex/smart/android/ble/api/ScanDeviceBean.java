/*
 * Holds one scan result as a mutable bean with no logic: each field is set and read only through
 * its own accessor, with no checks, copies or defaults, so unset strings read as null, the ints as
 * 0 and isbind as false. Whatever fills it decides which of the several identity fields are set;
 * nothing here ties id, uuid, mac and address together.
 */
package com.calverex.smart.android.ble.api;

/**
 * A Bluetooth device found by a scan: its identity, how it is to be paired (provider name and
 * config type, see BleConfigType), its capability flag bits and its raw advertised data.
 */
public class ScanDeviceBean {
    /**
     * id, uuid, mac and address are kept apart as given, so code that matches devices must pick
     * one of them and use it the same way each time.
     */
    private String id;
    private String name;
    private String productId;
    private String uuid;
    private String mac;
    private String address;
    private String providerName;
    /**
     * configType is a string rather than an int like deviceType, so it is compared as text.
     */
    private String configType;
    private int deviceType;
    /**
     * The capability bits are packed into this one int, and the accessors pass the whole value
     * through, so callers test a bit by masking it.
     */
    private int flag;
    /**
     * isbind defaults to false, so a bean that never had setIsbind called reads as false.
     */
    private boolean isbind;
    /**
     * The advertised data is kept as a string exactly as set, with no parsing here.
     */
    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean getIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
