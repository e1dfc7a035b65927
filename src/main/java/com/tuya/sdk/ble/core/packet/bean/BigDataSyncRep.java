package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * 功能:数据大包同步返回数据
 * Version	1	Byte	0-255	当前版本号
 * 请求的包数	1	Byte	0-255	向apb请求的包数
 * 数据同步体	7	Byte	/	数据同步的body
 * 类型	1	Byte	0x00-0xff	类型 音频/图片/打印等
 * Flag	1	Byte	/	数据同步相关标识flag
 * Res	1	Byte	/	预留字段
 * Total Audio Length	4	Byte	/	总包长
 */
public class BigDataSyncRep extends BigDataBaseRep {

    public final String TAG = "BigDataSyncRep";
    /**
     * 请求包数量
     */
    public int requestBulkCount;

    /**
     * 数据同步相关flag
     */
    public int flag;

    /**
     * 预留字段
     */
    public int res;

    /**
     * 包总长度
     */
    public int totalLength;

    @Override
    public void parseRep(byte[] value) {
        if (value == null) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(value);
        //解析version
        this.version = buffer.get() & 0xFF;

        if (this.version == DEFAULT_VERSION_V4) {

            //解析请求数据包个数
            this.requestBulkCount = buffer.get() & 0xFF;

            if (buffer.remaining() >= 7) {
                byte[] sync = new byte[7];
                buffer.get(sync);
                ByteBuffer syncData = ByteBuffer.wrap(sync);
                //解析type
                this.type = syncData.get() & 0xFF;
                //Flag
                this.flag = syncData.get() & 0xFF;
                //Res
                this.res = syncData.get() & 0xFF;

                //Total Length
                this.totalLength = syncData.getInt();

                //当前解析成功
                success = true;
            }
        } else {
            success = false;
        }
    }
}
