/*
 * Rebuilds a device reply from notified BLE frames and turns it into a Ret. Each frame passes
 * through parseDataReceived, which keeps the bytes of one packet in the fields until the declared
 * length is reached. The finished packet goes through parsePacket: decrypt with getSecretKey,
 * check the CRC, then parse in the bean that repsOf picks. Frames must come in index order
 * starting at 0, and one instance holds only one packet in progress.
 */
package com.tuya.sdk.ble.core.packet;

import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceStatusSendRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.packet.bean.OTAOffsetRep;
import com.tuya.sdk.ble.core.packet.bean.OTAResultRep;
import com.tuya.sdk.ble.core.packet.bean.OTASendRep;
import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.Reps;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.SendWiFiInfoRep;
import com.tuya.sdk.ble.core.packet.bean.SimpleRep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindForceRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.packet.bean.WiFiConfigResultRep;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.sdk.ble.core.utils.SecurityUtil;
import com.calverex.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Decodes the v2 replies that a device notifies, the reverse of what the write path sends
 * (Packer, TuyaDataPacket): joins the frames ([index][total length and type on the first]
 * [payload]), decrypts the packet with the key of its security flag ([flag][iv 16][AES-CBC]),
 * checks the command's CRC ([sn 4][ack sn 4][code 2][length 2][data][crc16 2]) and parses the
 * data into the reply bean of its code.
 */
public abstract class BaseReceiver {

    private static final String TAG = "BaseReceiver";
    /**
     * The fields before the data: sn 4, ack sn 4, code 2, length 2. The two CRC bytes come after
     * the data.
     */
    private static final int HEAD_LENGTH = 12;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * -1 means no first frame is held, so any later frame is refused until a new index 0 arrives.
     */
    private int totalLength = -1;
    private int lastIndex = -1;

    /**
     * Called only for a nonzero security flag; a null key makes parsePacket drop the packet.
     */
    abstract byte[] getSecretKey(int secretType);

    /**
     * The reply once its last frame is in; null while frames are missing or when the packet can't
     * be decrypted or fails its CRC.
     */
    public Ret parseDataReceived(byte[] frame) {
        if (frame == null || frame.length == 0) {
            return null;
        }
        int[] index = readVarint(frame, 0);
        if (index == null) {
            return null;
        }
        int offset = index[1];
        // Index 0 starts a new packet and drops any partial one, so a packet that was cut off
        // never blocks the next.
        if (index[0] == 0) {
            int[] length = readVarint(frame, offset);
            // the first frame holds the total length and the type byte
            if (length == null || length[1] >= frame.length) {
                reset();
                return null;
            }
            received.reset();
            totalLength = length[0];
            // Skips the type byte after the length varint. For example, frame 00 20 tt followed by
            // 30 bytes gives total 32, offset 3, and 30 bytes buffered.
            offset = length[1] + 1;
        } else if (index[0] != lastIndex + 1 || totalLength < 0) {
            L.e(TAG, "parseDataReceived: frame " + index[0] + " out of order after " + lastIndex);
            reset();
            return null;
        }
        lastIndex = index[0];
        if (offset < frame.length) {
            received.write(frame, offset, frame.length - offset);
        }
        // Continuing the example, the next frame 01 followed by 2 bytes brings the size to 32 and
        // completes the packet.
        if (received.size() < totalLength) {
            return null;
        }
        // Bytes past the declared total in the last frame are cut off here.
        byte[] packet = ByteUtil.subByte(received.toByteArray(), 0, totalLength);
        reset();
        return parsePacket(packet);
    }

    private void reset() {
        received.reset();
        totalLength = -1;
        lastIndex = -1;
    }

    private Ret parsePacket(byte[] packet) {
        if (packet.length < 1) {
            return null;
        }
        int securityFlag = packet[0] & 0xFF;
        byte[] command;
        if (securityFlag == 0) {
            command = ByteUtil.subByte(packet, 1, packet.length - 1);
        } else {
            byte[] key = getSecretKey(securityFlag);
            // One flag byte and a 16-byte IV come before the cipher text. AES-CBC needs a positive
            // multiple of 16 bytes, so a 49-byte packet gives 32 and is accepted.
            int encryptedLength = packet.length - 17;
            if (key == null || encryptedLength <= 0 || encryptedLength % 16 != 0) {
                L.e(TAG, "parsePacket: no key or bad length for security flag " + securityFlag);
                return null;
            }
            byte[] iv = ByteUtil.subByte(packet, 1, 16);
            command = SecurityUtil.decrypt(key, iv, ByteUtil.subByte(packet, 17, encryptedLength));
        }
        // Fourteen bytes is the smallest command: the 12-byte head plus the CRC with no data.
        if (command == null || command.length < HEAD_LENGTH + 2) {
            return null;
        }
        // Bytes 4 to 7 (the ack sn) are not read. Decrypted padding may follow the CRC and is
        // ignored.
        int sn = readInt(command, 0, 4);
        int code = readInt(command, 8, 2);
        int dataLength = readInt(command, 10, 2);
        // Guards the reads below: dataLength comes from the device, and an oversized value would
        // run past the array.
        if (HEAD_LENGTH + dataLength + 2 > command.length) {
            L.e(TAG, "parsePacket: data length " + dataLength + " beyond the packet");
            return null;
        }
        // The CRC covers the head and the data, and must match the two bytes right after the data.
        byte[] crc = CRCUtils.getCRC16(ByteUtil.subByte(command, 0, HEAD_LENGTH + dataLength));
        if (!Arrays.equals(crc, ByteUtil.subByte(command, HEAD_LENGTH + dataLength, 2))) {
            L.e(TAG, "parsePacket: crc does not match, code = " + code);
            return null;
        }
        Reps reps = repsOf(code);
        reps.parseRep(ByteUtil.subByte(command, HEAD_LENGTH, dataLength));
        return new Ret(sn, code, reps);
    }

    /** The reply bean of each code that the connect controllers read. */
    private static Reps repsOf(int code) {
        switch (code) {
            case 0:
                return new DeviceInfoRep();
            case 1:
                return new PairRep();
            case 2:
                return new DpsSendRep();
            case 3:
                return new DeviceStatusSendRep();
            case 5:
                return new UnbindRep();
            case 6:
                return new ResetRep();
            case 13:
                return new OTAFileRep();
            case 14:
                return new OTAOffsetRep();
            case 15:
                return new OTASendRep();
            case 16:
                return new OTAResultRep();
            case 20:
                return new UnbindForceRep();
            case 33:
                return new SendWiFiInfoRep();
            case 34:
                return new WiFiConfigResultRep();
            case 32769:
                return new DpsReportRep();
            case 32771:
                return new TimeDpsReportRep();
            case 32785:
                return new Time1ReqRep();
            case 32786:
                return new Time2ReqRep();
            default:
                // Unlisted codes still give a Ret, through SimpleRep, so callers can match them by
                // sn and code.
                return new SimpleRep();
        }
    }

    /** {value, offset after it}, or null past four bytes or the frame's end. */
    private static int[] readVarint(byte[] bytes, int offset) {
        int value = 0;
        // Seven value bits per byte, lowest group first; a set high bit means another byte
        // follows. For example, 96 01 gives 22 + (1 << 7) = 150, with the offset moved by 2.
        for (int i = 0; i < 4 && offset + i < bytes.length; i++) {
            value |= (bytes[offset + i] & 0x7F) << (7 * i);
            if ((bytes[offset + i] & 0x80) == 0) {
                return new int[]{value, offset + i + 1};
            }
        }
        return null;
    }

    private static int readInt(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            // Big-endian. With length 4, a value whose top bit is set comes out negative.
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
