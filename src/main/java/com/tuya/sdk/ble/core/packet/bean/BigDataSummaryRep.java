/*
 * Parses the summary that opens a large data transfer. It reads version, type, a validity byte,
 * flags, total length, CRC32 and the per-bulk length, all big-endian, then works out how many
 * bulks the transfer needs. success is true only for version 0 with a validity byte of
 * DATA_VALID_STATUS (0).
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * 功能:大数据概要返回数据
 */
public class BigDataSummaryRep extends BigDataBaseRep {

    public final String TAG = "BigDataSummaryRep";
    /**
     * 数据是否合法
     */
    public int isDataValid;

    /**
     *  其他定义有待补充
     */
    public final int FLAG_NEED_PARSE_DATA = 0x00;
    /**
     * True only when the flags byte is 0x00; any set bit skips parsing.
     */
    public boolean needParseData; //是否需要解析数据

    public int totalPkgLen; //概要包数据总长度,指的是一包概要包的总数据长度
    public int totalPkgCRC32;  //总包数据的CRC32
    public short bulkLen; //bulk数据包 长度
    //bulk包总数
    public int bulkNum;
    public byte[] value;

    @Override
    public void parseRep(byte[] value) {

        // 14 bytes is the exact size read on success: 1 version, 1 type, 1 validity, 1 flags, 4
        // length, 4 CRC32 and 2 bulk length.
        if (value == null || value.length < 14) {
            success = false;
            return;
        }
        // The raw array is kept even when the version or validity check later fails.
        this.value = value;

        ByteBuffer buffer = ByteBuffer.wrap(value);
        //解析version
        this.version = buffer.get() & 0xFF;

        if (this.version == DEFAULT_VERSION_V4) {
            //解析type
            this.type = buffer.get() & 0xFF;
            //解析isEffectiveData
            this.isDataValid = buffer.get() & 0xFF;
            if (this.isDataValid == DATA_VALID_STATUS) {

                //parse flags 8 bit,
                int flags = buffer.get() & 0xFF;
                //flags 为0时需要解析
                this.needParseData = flags == 0x00;

                //total pkg len 32 bit
                this.totalPkgLen = buffer.getInt();
                //total audio crc32
                this.totalPkgCRC32 = buffer.getInt();

                //bulk data per len
                this.bulkLen = buffer.getShort();

                //bulk num;
                this.bulkNum = (totalPkgLen % bulkLen == 0) ? totalPkgLen / bulkLen : totalPkgLen / bulkLen + 1;

                // bulkNum is a ceiling division: totalPkgLen 1000 with bulkLen 256 gives 1000 /
                // 256 = 3 with remainder 232, so 4 bulks.
                success = true;
            } else {
                success = false;
            }
        } else {
            success = false;
        }
    }
}
