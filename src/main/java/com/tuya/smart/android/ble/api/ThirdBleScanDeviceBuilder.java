/*
 * Immutable description of a scanned BLE device, created only through the nested Builder. Setters
 * collect the address, bind status, name, product id, uuid, protocol id, RSSI, scan record and
 * custom data, and build checks the required values before calling the private constructor. The
 * protocol id must lie within 10000 to 12000 inclusive, and the uuid and address must be
 * non-empty. The other fields may stay unset.
 */
package com.tuya.smart.android.ble.api;

import android.text.TextUtils;

/**
 * ThirdBleScanDeviceBean 生成Builder
 */
public class ThirdBleScanDeviceBuilder {
    /**
     * Inclusive bounds for protocolId: 10000 and 12000 both pass, while 9999 and 12001 throw.
     */
    public static final int THIRD_DEVICE_TYPE_SCOPE_START = 10000;
    public static final int THIRD_DEVICE_TYPE_SCOPE_END = 12000;
    private String address; //A、设备的mac
    private boolean isBind; //。是否绑定
    private String name; //B、设备名称
    private String productId; //。设备的ProductId
    private String uuid; //设备唯一标识
    /**
     * C、设备类型，取值范围 THIRD_DEVICE_TYPE_SCOPE_START 至 THIRD_DEVICE_TYPE_SCOPE_END
     */
    private int protocolId;
    private int rssi; //。设备rssi 不填 默认是-1
    private byte[] scanRecord; //。不填 默认为null
    private String customData;//。不填 默认为null

    /**
     * Private, so values reach here only after build's checks. The scanRecord array is stored as
     * given, and getScanRecord returns that same array.
     */
    private ThirdBleScanDeviceBuilder(boolean isBind, String address, String name, String productId, String uuid, String
            customData, int protocolId, int rssi, byte[] scanRecord) {
        this.isBind = isBind;
        this.address = address;
        this.name = name;
        this.productId = productId;
        this.uuid = uuid;
        this.customData = customData;
        this.protocolId = protocolId;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getAddress() {
        return address;
    }

    public boolean isBind() {
        return isBind;
    }

    public String getCustomData() {
        return customData;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public static class Builder{
        private String address;
        private boolean isBind = false;
        private String name;
        private String productId;
        private String uuid;
        private int protocolId;
        /**
         * Defaults are rssi -1, bind status false and protocolId 0. Because 0 lies outside the
         * allowed range, a builder that never calls setProtocolId fails in build.
         */
        private int rssi = -1;
        private byte[] scanRecord;
        private String customData;

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setBindStatus(boolean isBind) {
            this.isBind = isBind;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        public Builder setScanRecord(byte[] scanRecord) {
            this.scanRecord = scanRecord;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        /**
         * Checks the range when the value is set and throws at once. For example,
         * setProtocolId(9000) throws and leaves the earlier value in place.
         */
        public Builder setProtocolId(int protocolId) {
            if (protocolId < THIRD_DEVICE_TYPE_SCOPE_START || protocolId > THIRD_DEVICE_TYPE_SCOPE_END) {
                throw new RuntimeException("deviceType value is illegal");
            }
            this.protocolId = protocolId;
            return this;
        }

        /**
         * The checks run in the order uuid, protocol id, address, so the first failing one decides
         * the exception message. TextUtils.isEmpty treats null and a zero-length string alike.
         */
        public ThirdBleScanDeviceBuilder build() {
            if (TextUtils.isEmpty(uuid)) {
                throw new RuntimeException("uuid is empty");
            }
            // Repeats the range check because protocolId starts at 0 and setProtocolId may never
            // have been called.
            if (protocolId < THIRD_DEVICE_TYPE_SCOPE_START || protocolId > THIRD_DEVICE_TYPE_SCOPE_END) {
                throw new RuntimeException("deviceType value is illegal");
            }

            if (TextUtils.isEmpty(address)) {
                throw new RuntimeException("address is empty");
            }

            return new ThirdBleScanDeviceBuilder(isBind, address, name, productId,uuid, customData, protocolId, rssi, scanRecord);
        }
    }
}
