/*
 * Parses one data packet of a bulk. It reads version and type, then big-endian shorts for bulk
 * index, packet index and payload length, then the payload. success needs at least 9 bytes,
 * version 0 and enough bytes left for the declared length.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

public class BulkDataRep extends BigDataBaseRep {

    public final String TAG = "BulkDataRep";

    /**
     * bulk num
     */
    public short bulkIndex;

    /**
     * pkg序号
     */
    public short pkgIndex;

    /**
     * pkg data
     */
    public byte[] pkgValue;

    /**
     * pkg data 长度
     */
    public short pkgLen;

    @Override
    public void parseRep(byte[] value) {
        // 9 = 1 version + 1 type + 2 bulk index + 2 packet index + 2 length + at least one payload
        // byte.
        if (value == null || value.length < 9) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(value);
        //解析version
        this.version = buffer.get() & 0xFF;

        if (this.version == DEFAULT_VERSION_V4) {
            //解析type
            this.type = buffer.get() & 0xFF;
            this.bulkIndex = buffer.getShort();
            this.pkgIndex = buffer.getShort();
            this.pkgLen = buffer.getShort();
            // The array is allocated before the length check, so when too few bytes remain
            // pkgValue is left as a zero-filled array of pkgLen and success is false.
            pkgValue = new byte[pkgLen];

            if (buffer.remaining() >= pkgLen) {
                buffer.get(pkgValue);
                success = true;
            } else {
                success = false;
            }
        } else {
            success = false;
        }
    }

    @Override
    public String toString() {
        // The payload bytes are left out; only the indexes and length are printed.
        return "BulkDataRep{" +
                "TAG='" + TAG + '\'' +
                ", bulkIndex=" + bulkIndex +
                ", pkgIndex=" + pkgIndex +
                ", pkgLen=" + pkgLen +
                '}';
    }
}
