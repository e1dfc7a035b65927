/*
 * Wraps one BLE scan result, keeping its address and RSSI and parsing the raw advertisement once
 * in the constructor. From AD records it takes a bind flag, a client id, a product id, a device
 * UUID and a type-2 UUID record. Getters return hex strings, or null when the record was too short
 * to fill them. isBind counts the flag only when isTuyaDevice holds.
 */
package com.tuya.smart.bluetooth.bean;

import java.nio.ByteBuffer;

import unnamed.AdRecordParser;
import unnamed.BleUuidParser;
import unnamed.ByteArrayUtils2;
import unnamed.ByteUtils;
import unnamed.ScanResult;

public class BleDeviceBean {
    private String address;

    private int rssi;

    // 是否有绑定标志
    private int bindFlag = 0;

    private int clientId;

    private byte[] productId;

    private byte[] devUuId;

    /**
     * Raw AD type 2 record, null when absent or when parsing was skipped.
     */
    private byte[] uuid;

    public BleDeviceBean(ScanResult result) {
        this.address = result.address;
        this.rssi = result.rssi;
        parseScanRecord(result.scanRecord);
    }

    /**
     * 解析扫描到的原生信息
     */
    private void parseScanRecord(byte[] scanRecord) {
        // 解析失败，舍弃
        if (scanRecord == null || scanRecord.length < 27) {
            // Records shorter than 27 bytes leave every parsed field at its default: null arrays
            // and zero ints.
            return;
        }
        byte[] flag = AdRecordParser.extractAdRecord(1, scanRecord);
        byte[] manufacturerData = AdRecordParser.extractAdRecord(255, scanRecord);
        uuid = AdRecordParser.extractAdRecord(2, scanRecord);
        if (flag != null) {
            int flagLen = flag.length;
        }
        if (manufacturerData != null && manufacturerData.length > 0) {
            //绑定标志： 0表示未被绑定，1表示已被绑定
            bindFlag = (manufacturerData[0] >> 7) & 0x1;
        }
        // 26 bytes is 2 + 8 + 16, read in order from the record start; extra bytes are ignored.
        // The byte tested for the bind flag is also the first byte of clientId.
        if (manufacturerData != null && manufacturerData.length >= 26) {
            byte[] clientId = new byte[2];
            productId = new byte[8];
            devUuId = new byte[16];
            ByteBuffer buffer = ByteBuffer.wrap(manufacturerData);
            buffer.get(clientId);
            buffer.get(productId);
            buffer.get(devUuId);
            this.clientId = ByteArrayUtils2.bytesToInt(clientId);
        }

    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public String getProductId() {
        if (productId == null) {
            return null;
        }
        // Hex of the 8 parsed bytes.
        return ByteUtils.toHexString(productId);

    }

    public String getDevUuId() {
        if (devUuId == null) {
            return null;
        }
        return ByteUtils.toHexString(devUuId);

    }

    public boolean isTuyaDevice() {
        if (uuid == null) {
            return false;
        }
        // False whenever the type-2 record is missing; otherwise it depends on BleUuidParser
        // returning 418.
        return (BleUuidParser.parseUuid(uuid) == 418);
    }

    public boolean isBind() {
        if (!isTuyaDevice()) {
            return false;
        }
        // So a device with the flag bit set still reports unbound when isTuyaDevice is false.
        return bindFlag==1;
    }


    @Override
    public String toString() {
        // Uses the getters, so fields left unparsed print as "null".
        return "BleDeviceBean{" +
                "clientId=" + clientId +
                ", isBind =" + isBind() +
                ", bindFlag=" + bindFlag +
                ", productId=" + getProductId() +
                ", devUuId=" + getDevUuId() +
                ", rssi=" + rssi +
                ", address=" + address +
                '}';
    }
}
