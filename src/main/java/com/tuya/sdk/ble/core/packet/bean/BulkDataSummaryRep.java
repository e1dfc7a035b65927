/*
 * Parses the device's report that closes a bulk. It reads version, type and status, then
 * big-endian shorts for bulk index, actual bulk length and packet length, then a two-byte CRC16.
 * From these it works out how many packets the bulk held. Other versions set success false.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

public class BulkDataSummaryRep extends BigDataBaseRep {

    public final String TAG = "BulkDataSummaryRep";

    /**
     * bulk num
     */
    public short bulkIndex;

    /**
     * 设备处理情况
     */
    public int status;

    /**
     * 实际bulkData长度
     */
    public int bulkLen;

    /**
     * 实际pkg长度
     */
    public int pkgLen;

    /**
     * pkg 总量
     */
    public int pkgNum;

    /**
     * crc16
     */
    public byte[] crc16;

    @Override
    public void parseRep(byte[] value) {
        // 11 bytes is the exact size read: 1 + 1 + 1 + 2 + 2 + 2 + 2.
        if (value == null || value.length < 11) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(value);
        //解析version
        this.version = buffer.get() & 0xFF;

        if (this.version == DEFAULT_VERSION_V4) {
            //解析type
            this.type = buffer.get() & 0xFF;
            this.status = buffer.get() & 0xFF;
            this.bulkIndex = buffer.getShort();
            // The short is stored without masking, so lengths above 32767 come out negative.
            this.bulkLen = buffer.getShort();

            //实际pkg长度
             this.pkgLen = buffer.getShort();
            //pkg 总量
            this.pkgNum = (bulkLen % pkgLen == 0) ? bulkLen / pkgLen : bulkLen / pkgLen + 1;

            //crc16
            crc16 = new byte[2];
            buffer.get(crc16);

            // pkgNum above is a ceiling division: bulkLen 1000 with pkgLen 240 gives 4 remainder
            // 40, so 5 packets.
            success = true;
        } else {
            success = false;
        }
    }

}
