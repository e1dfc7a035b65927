/*
 * Decodes fixed offsets of a raw BLE advertisement into connect flag, a two-byte UUID, bind flag,
 * client id, product id and device uuid. The constructor does all parsing, and the string getters
 * read the product and device ids as ASCII.
 */
package com.tuya.smart.ble.bean;

import unnamed.AsciiBytesConverter;
import unnamed.IntByteConverter;

public class ScanDataBean {

    /**
     * Only the starting value of bindFlag, which the constructor overwrites.
     */
    private static final int LENGTH_BIND_FLAG = 0;
    private static final int LENGTH_CLIENT_ID = 2;
    private static final int LENGTH_PRODUCT_ID = 8;
    private static final int LENGTH_DEVICE_ID = 16;
    private static final int LENGTH_UUID = 2;
    int bindFlag = LENGTH_BIND_FLAG;
    int clientId;
    int leConnectFlag;
    byte[] productId;
    byte[] devUuId;
    byte[] uuid;

    /**
     * Offsets: byte 2 connect flag, bytes 5-6 UUID, 9-10 client id, 11-18 product id, 19-34 device
     * uuid. The bind flag is bit 7 of byte 9, the same byte that starts the client id. At least 10
     * bytes are needed. Bytes past 34 are ignored, and a shorter array leaves the trailing id
     * bytes zero: 27 bytes fill 8 of the 16 device uuid bytes.
     */
    public ScanDataBean(byte[] scanData) {
        leConnectFlag = scanData[2];

        uuid = new byte[LENGTH_UUID];
        uuid[0] = scanData[5];
        uuid[1] = scanData[6];

        // Evaluates as (scanData[9] >> 7) & 1 by operator precedence; the mask removes the shift's
        // sign extension, so the result is 0 or 1.
        bindFlag = scanData[9] >> 7 & 0x01;
        byte[] clientIdData = new byte[LENGTH_CLIENT_ID];

        productId = new byte[LENGTH_PRODUCT_ID];

        devUuId = new byte[LENGTH_DEVICE_ID];

        int i = 9; // start
        for (int scanDataIndex = i; scanDataIndex < scanData.length; scanDataIndex++) {

            int selfIndex = scanDataIndex - i;
            if (selfIndex < LENGTH_CLIENT_ID) {
                clientIdData[selfIndex] = scanData[scanDataIndex];
            } else if (selfIndex < LENGTH_CLIENT_ID + LENGTH_PRODUCT_ID) {
                productId[selfIndex - LENGTH_CLIENT_ID] = scanData[scanDataIndex];
            } else if (selfIndex < LENGTH_CLIENT_ID + LENGTH_PRODUCT_ID + LENGTH_DEVICE_ID) {
                devUuId[selfIndex - LENGTH_CLIENT_ID - LENGTH_PRODUCT_ID] = scanData[scanDataIndex];
            }
        }

        clientId = IntByteConverter.toInt(clientIdData);
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public byte[] getProductId() {
        return productId;
    }

    public void setProductId(byte[] productId) {
        this.productId = productId;
    }

    public byte[] getDevUuId() {
        return devUuId;
    }

    public void setDevUuId(byte[] devUuId) {
        this.devUuId = devUuId;
    }

    public String getProductIdString() {
        return AsciiBytesConverter.toAsciiString(getProductId());
    }

    public String getDevUuIdString() {
        return AsciiBytesConverter.toAsciiString(getDevUuId());
    }

    public int getLeConnectFlag() {
        return leConnectFlag;
    }

    public boolean hasBind() {
        return bindFlag == 1;
    }

    /**
     * Converted from the bytes at offsets 5 and 6 on each call; BLEScanDevBean compares the result
     * with 418.
     */
    public int getUUID() {
        return IntByteConverter.toInt(uuid);
    }

    @Override
    public String toString() {
        return "ScanDataBean{" +
                "clientId=" + clientId +
                ", bindFlag=" + bindFlag +
                ", productId=" + getProductIdString() +
                ", devUuId=" + getDevUuIdString() +
                '}';
    }
}
