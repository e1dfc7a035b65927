// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Control-message bodies, packed little-endian in the order of their fields. */
public class AVIOCTRLDEFs {

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Copies up to {@code size} bytes into a zero-padded field. */
    private static void putFixed(ByteBuffer b, byte[] value, int size) {
        byte[] field = new byte[size];
        if (value != null) {
            System.arraycopy(value, 0, field, 0, Math.min(value.length, size));
        }
        b.put(field);
    }

    /** Eight bytes: year (short), month, day, weekday, hour, minute, second. */
    public static class STimeDay {
        public short year;
        public byte month;
        public byte day;
        public byte wday;
        public byte hour;
        public byte minute;
        public byte second;

        public STimeDay(byte[] data) {
            year = Packet.byteArrayToShort_Little(data, 0);
            month = data[2];
            day = data[3];
            wday = data[4];
            hour = data[5];
            minute = data[6];
            second = data[7];
        }

        public byte[] toByteArray() {
            return buffer(8).putShort(year).put(month).put(day).put(wday).put(hour).put(minute).put(second).array();
        }
    }

    /** A stream that the device offers: its index and its channel. */
    public static class SStreamDef {
        public int index;
        public int channel;

        public SStreamDef(byte[] data) {
            index = Packet.byteArrayToShort_Little(data, 0);
            channel = Packet.byteArrayToShort_Little(data, 2);
        }
    }

    public static class SMsgAVIoctrlCallResp {
        public static byte[] paraseContent(byte index, int answer) {
            return buffer(8).put(index).put(new byte[3]).putInt(answer).array();
        }
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetMotionDetectReq {
        public static byte[] parseContent(int channel) {
            return buffer(8).putInt(channel).array();
        }
    }

    public static class SMsgAVIoctrlGetStreamCtrlReq {
        public static byte[] parseContent(int channel) {
            return buffer(8).putInt(channel).array();
        }
    }

    public static class SMsgAVIoctrlSetDeviceSleepReq {
        public static byte[] parseContent(int sleep) {
            return buffer(8).putInt(sleep).array();
        }
    }

    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            return buffer(8).putInt(channel).putInt(sensitivity).array();
        }
    }

    public static class SMsgAVIoctrlSetRecordReq {
        public static byte[] parseContent(int channel, int recordType) {
            return buffer(12).putInt(channel).putInt(recordType).array();
        }
    }

    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            return buffer(8).putInt(channel).put(quality).array();
        }
    }

    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPassword, String newPassword) {
            ByteBuffer b = buffer(64);
            putFixed(b, oldPassword.getBytes(StandardCharsets.UTF_8), 32);
            putFixed(b, newPassword.getBytes(StandardCharsets.UTF_8), 32);
            return b.array();
        }
    }

    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte encType) {
            ByteBuffer b = buffer(76);
            putFixed(b, ssid, 32);
            putFixed(b, password, 32);
            b.put(mode).put(encType);
            return b.array();
        }
    }

    public static class SMsgAVIoctrlListEventReq {
        public static byte[] parseConent(int channel, long startTime, long endTime, byte event, byte status) {
            return buffer(24).putInt(channel).putLong(startTime).putLong(endTime).put(event).put(status).array();
        }
    }

    public static class SMsgAVIoctrlPlayRecord {
        public static byte[] parseContent(int channel, int command, int param, byte[] time) {
            ByteBuffer b = buffer(24);
            b.putInt(channel).putInt(command).putInt(param);
            putFixed(b, time, 8);
            return b.array();
        }
    }

    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new byte[]{control, speed, point, limit, aux, channel, 0, 0};
        }
    }
}
