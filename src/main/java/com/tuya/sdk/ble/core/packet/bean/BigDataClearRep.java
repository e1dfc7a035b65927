/*
 * Parses a three-byte reply to a bulk-data clear: version, type and a result byte. Any length
 * other than exactly 3, or a version other than DEFAULT_VERSION_V4 (0), sets success false without
 * reading type or status.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 *
 * 功能:清除BIGDATA
 */
public class BigDataClearRep extends BigDataBaseRep {

    public final String TAG = "BigDataClearRep";
    /**
     * True only when the third byte is 0x00; any other value means the clear failed.
     */
    public boolean status; //状态 成功/失败
    
    @Override
    public void parseRep(byte[] value) {
        if (value == null || value.length != 3) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(value);
        //解析version
        this.version = buffer.get() & 0xFF;

        if (this.version == DEFAULT_VERSION_V4) {
            //解析type
            this.type = buffer.get() & 0xFF;
            //解析status
            this.status = (buffer.get() & 0xFF) == 0x00;
            success = true;
        } else {
            success = false;
        }
    }
}
