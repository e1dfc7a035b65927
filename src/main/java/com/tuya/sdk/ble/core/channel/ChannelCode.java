package com.tuya.sdk.ble.core.channel;

public class ChannelCode {
    private ChannelCode() {
    }

    /**
     * APP端请求开启数据通道
     */
    public static byte[] applyDeviceStart() {
        // The first byte of every frame is the opcode; the device answers this start request with
        // a 0x01 frame.
        return new byte[]{0x00, 0x54, 0x59};
    }

    /**
     * APP端请求关闭数据通道
     */
    public static byte[] applyDeviceStop() {
        // The device acknowledges this stop request with a 0x0A frame, which ends the session as a
        // success.
        return new byte[]{0x09, 0x54, 0x59};
    }

    /**
     * @param value 0x00->success
     *              0x01->index error
     *              0x02->length error
     *              0x03->crc error
     */
    public static byte[] checkPerPackageResult(int value) {
        // The value is cast to one byte, so only the low eight bits of value are sent.
        return new byte[]{0x06, (byte) value};
    }


    /**
     * APP端回复设备端本次传输所有数据包的校验结果
     *
     * @param value 0x00->success
     *              0x01->length error
     *              0x02->crc error
     */
    public static byte[] checkPackageResult(int value) {
        return new byte[]{0x08, (byte) value};
    }


}
