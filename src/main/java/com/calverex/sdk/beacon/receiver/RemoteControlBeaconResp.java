/*
 * Decodes a fixed 9-byte remote-control beacon reply into public fields: command byte, length,
 * result code, a 15-bit member id with an admin flag, and a 32-bit big-endian operation duration.
 * parseData is the only writer of these fields. The parsed flag tells callers whether they hold a
 * successful decode, and toString relies on it. A failed parse clears parsed but leaves the values
 * from any earlier successful parse in the fields.
 */
package com.calverex.sdk.beacon.receiver;

import com.calverex.sdk.bluetooth.BaseBeaconResp;
import com.calverex.sdk.bluetooth.ByteConvertUtil;
import com.calverex.smart.android.common.utils.L;

public class RemoteControlBeaconResp extends BaseBeaconResp {

    public static final String logTag = "tBeacon_RemoteControlBeaconResp";

    // 字段定义
    public byte cmd;
    public int len;
    public ResultCode resultCode;
    public int memberId;
    public boolean isAdmin;
    /**
     * Stays -1 until a parse reaches the duration bytes.
     */
    public long operationDurationMs = -1; // 操作时长（毫秒）

    public boolean parsed = false;

    public RemoteControlBeaconResp() {
        super();
    }


    /**
     * 直接解析byte[]数据
     * @param data byte[] 原始数据
     */
    @Override
    public void parseData(byte[] data, int oldState) {
        new StringBuilder().append("remote control beacon resp data: ").append(ByteConvertUtil.bytesToHexString(data));
        // At least 9 bytes are required; bytes past index 8 are ignored, and the len field is
        // stored without being checked against the array length.
        if (data == null || data.length < 9) { // 检查长度，这里要求是9
            L.e(logTag, "Received data is null or too short! Length: " + (data == null ? "null" : data.length));
            parsed = false;
            return;
        }

        new StringBuilder().append("Start parsing remote control beacon resp data: ").append(ByteConvertUtil.bytesToHexString(data));

        try { // try-catch，防止解析异常
            // 字节0-1：cmd(8bit)和len(8bit)
            this.cmd = data[0];
            // Masking with 0xFF turns the signed byte into 0..255, so 0xF0 becomes 240 rather than
            // -16; the result-code byte is masked the same way before lookup.
            this.len = data[1] & 0xFF;

            // 字节2：result_code(8bit)
            this.resultCode = ResultCode.fromCode(data[2] & 0xFF);

            // 字节3-4：member_id(15bit) + is_admin(1bit)
            int memberAndAdmin = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
            // The top bit is the admin flag and the low 15 bits are the member id: bytes 0x80 0x05
            // give 0x8005, so isAdmin is true and memberId is 5.
            this.isAdmin = (memberAndAdmin & 0x8000) != 0;
            this.memberId = memberAndAdmin & 0x7FFF;

            // 字节5-8，操作时长（32bit，毫秒）
            // 大端序，字节5-8组成一个32位整数
            this.operationDurationMs = (((long)(data[5] & 0xFF)) << 24) | (((long)(data[6] & 0xFF)) << 16) |
                    (((long)(data[7] & 0xFF)) << 8) | ((long)(data[8] & 0xFF));
            new StringBuilder().append("Parsed operationDurationMs: ").append(this.operationDurationMs).append(" ms");


            // Set only after every field is decoded. The duration was widened to long before
            // shifting, so a byte 5 of 0xFF gives 4278190080 ms instead of a negative int.
            this.parsed = true;
            new StringBuilder().append("Parsing completed: ").append(this.toString());

        } catch (ArrayIndexOutOfBoundsException e) { // 捕获数组越界异常
            L.e(logTag, "Failed to parse data due to invalid length.", e);
            parsed = false;
        }
    }

    // Getter方法
    public byte getCmd() { return cmd; }
    public int getLen() { return len; }
    public ResultCode getResultCode() { return resultCode; }
    public int getMemberId() { return memberId; }
    public boolean isAdmin() { return isAdmin; }
    public long getOperationDurationMs() { return operationDurationMs; } // 获取操作时长的方法

    public boolean isParsed() {
        return parsed;
    }

    // 结果码枚举
    public enum ResultCode {
        SUCCESS(0, "Success"),
        FAILURE(1, "Failure"),
        ANTI_LOCK_REFUSAL(2, "Electronic anti-lock refusal to unlock"),
        TRIAL_ERROR_LOCK(3, "Trial error lock"),
        ALREADY_OPEN(4, "Lock already open"),
        UNKNOWN(255, "Unknown error");

        private final int code;
        private final String description;

        ResultCode(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Linear scan of the constants; any code outside 0..4, including 255 itself, resolves to
         * UNKNOWN.
         */
        public static ResultCode fromCode(int code) {
            for (ResultCode resultCode : values()) {
                if (resultCode.code == code) {
                    return resultCode;
                }
            }
            return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        // A failed or never-run parse prints only the failure marker, since the fields may be
        // stale or default.
        if (!parsed) {
            return "RemoteControlBeaconResp{parseFailed=true}";
        }

        return "RemoteControlBeaconResp{" +
                "cmd=" + String.format("0x%02X", cmd) +
                ", len=" + len +
                ", resultCode=" + resultCode +
                ", memberId=" + memberId +
                ", isAdmin=" + isAdmin +
                "}";
    }
}
