/*
 * Holds a byte payload and its length, and can reverse the byte order of the payload.
 */
package com.tuya.sdk.ble.core.bean;

public class RequestPackage {
    public int len;
    public byte[] data;

    /**
     * data must not be null; len is taken from it once, here.
     */
    public RequestPackage(byte[] data) {
        this.len = data.length;
        this.data = data;
    }

    public RequestPackage(int len) {
        this.len = len;
        this.data = new byte[len];
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return len;
    }

    /**
     * Replaces data with a reversed copy; len stays correct because the length does not change.
     */
    public void reversalByteArray() {
        this.data = reversalByteArray(data);
    }

    /**
     * len is not updated, so afterwards it can differ from data.length.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLen(int len) {
        this.len = len;
    }

    @Override
    public String toString() {
        return "RequestPackage{" +
                "len=" + len +
                '}';
    }

    // 反转字节数组
    private static byte[] reversalByteArray(byte[] data) {
        // Null is returned as is. Example: {1, 2, 3} gives a new array {3, 2, 1}, and the input
        // array is left unchanged.
        if (null == data) {
            return data;
        }

        byte[] bReturnData = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            bReturnData[i] = data[data.length - 1 - i];
        }

        return bReturnData;
    }
}
