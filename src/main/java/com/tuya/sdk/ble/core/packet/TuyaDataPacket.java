/*
 * Builds outgoing payloads and frames. packetData prefixes a type byte to either plain data or an
 * IV plus the AES ciphertext of zero-padded data. generateDpsData joins id/type/length records.
 * commandGenerate builds a CRC16-checked command with sequence, id, return code and size.
 * commandV1Generate builds a CRC16-checked, encrypted command and splits it into 20-byte frames
 * using the same header scheme as Packer. randomIv and getSecurityKey supply 16-byte IVs and
 * MD5-derived keys.
 */
package com.tuya.sdk.ble.core.packet;

import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.utils.BLEUtil;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.sdk.ble.core.utils.SecurityUtil;
import com.tuya.sdk.ble.core.utils.TByteUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 组包处理
 *
 */

public class TuyaDataPacket {

    public static final int FRAME_SIZE = 20;

    public static byte[] packetData(byte[] key, int type, byte[] iv, byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        byte[] bytes = null;
        byte[] cmdType = new byte[1];
        // Type 0 sends the data in clear after the type byte; any other type encrypts it and puts
        // the IV between the type byte and the ciphertext.
        if (type == 0) {
            bytes = new byte[data.length + 1];
            cmdType[0] = (byte) type;
            bytes[0] = cmdType[0];
            System.arraycopy(data, 0, bytes, 1, data.length);
        } else {
            if (iv == null) {
                iv = randomIv();
            }
            // Pads with zeros to a multiple of 16, so 20 bytes become 32; an aligned or empty
            // array is left as is.
            if (data.length % (16) != 0) {  //补齐到16字节的整数倍
                byte[] temp = new byte[16 - data.length % (16)];
                Arrays.fill(temp, (byte) 0);
                data = ByteUtil.mergeBytes(data, temp);
            }
            byte[] encrypt = SecurityUtil.encrypt(key, iv, data);
            // A null encryption result becomes empty, so the output is then only the type byte and
            // the IV.
            if (encrypt == null) {
                encrypt = new byte[0];
            }
            cmdType[0] = (byte) type;
            bytes = new byte[iv.length + encrypt.length + 1];
            bytes[0] = cmdType[0];
            System.arraycopy(iv, 0, bytes, 1, iv.length);
            System.arraycopy(encrypt, 0, bytes, iv.length + 1, encrypt.length);
        }
        return bytes;
    }

    public static byte[] generateDpsData(List<Integer> dpds, List<Integer> dpTypes,
                                         List<RequestPackage> dataList) {
        // Mismatched list sizes give an empty array rather than partial records.
        if (dpds.size() != dpTypes.size() || dpds.size() != dataList.size()) {
            return new byte[0];
        }

        List<byte[]> list = new ArrayList<>(dpds.size());
        int size = dpds.size();
        for (int i = 0; i < size; i++) {
            Integer dpd = dpds.get(i);
            if (dpd == null) {
                dpd = 0;
            }
            Integer dpType = dpTypes.get(i);
            if (dpType == null) {
                dpType = 0;
            }
            // Each record is an id byte, a type byte and a length byte followed by the data;
            // values above 255 keep only their low eight bits.
            byte[] head = new byte[3];
            head[0] = (byte) dpd.intValue();
            head[1] = (byte) dpType.intValue();
            head[2] = (byte) dataList.get(i).getLen();
            byte[] element = ByteUtil.mergeBytes(head, dataList.get(i).getData());
            list.add(element);
        }
        return ByteUtil.mergeByteList(list);
    }

    /**
     * Returns num as exactly len binary digits, left-padded with zeros or cut to the low len bits.
     * For example, num 2 with len 3 gives "010", and num 9 with len 3 gives "001".
     */
    private static String toDigitsBinary(int num, int len) {
        String value;
        String format = Integer.toBinaryString((1 << len)).substring(1);
        String binaryString = Integer.toBinaryString(num);
        if (binaryString.length() < len) {
            value = format.substring(binaryString.length()) + binaryString;
        } else {
            value = binaryString.substring(binaryString.length() - len);
        }
        return value;
    }

    public static byte[][] commandV1Generate(int commandId, byte[] key, byte[] iv, int sequence, int reserve1, byte[] data, int reserve2) {

        List<byte[]> tmpList = new ArrayList<>();
        List<byte[]> dataList = new ArrayList<>();
        String bin = null;
        byte dataTemp[] = null;
        // In the type byte, bit 7 marks an IV, bits 6 to 4 hold the command id and the low four
        // bits are zero. For example, commandId 2 with an IV gives 10100000, which is 0xA0.
        if (iv == null) {
            bin = "0" + toDigitsBinary(commandId, 3) + "0000";
        } else {
            bin = "1" + toDigitsBinary(commandId, 3) + "0000";
            // iv 参与crc16校验，但不参与加密
            dataList.add(iv);
        }

        // tmpList and dataList get the same sequence, reserve and data fields. dataList also
        // starts with the IV, so the CRC16 covers it, but only tmpList plus the CRC is encrypted.
        tmpList.add(TByteUtil.int2TwoBytes(sequence));
        byte dp_value1 = (byte) (reserve1);
        dataTemp = new byte[1];
        dataTemp[0] = dp_value1;
        tmpList.add(dataTemp);
        byte dp_value2 = (byte) (reserve2);
        dataTemp = new byte[1];
        dataTemp[0] = dp_value2;
        tmpList.add(dataTemp);
        if (data != null) {
            tmpList.add(data);
        } else {
            tmpList.add(new byte[0]);
        }
        dataList.add(TByteUtil.int2TwoBytes(sequence));
        dataList.add(new byte[]{dp_value1});
        dataList.add(new byte[]{dp_value2});
        if (data != null) {
            dataList.add(data);
        } else {
            dataList.add(new byte[0]);
        }
        byte[] tRe = ByteUtil.mergeByteList(dataList);
        byte[] crcResult = CRCUtils.getCRC16(tRe);
        tmpList.add(crcResult);
        byte[] strData = ByteUtil.mergeByteList(tmpList);
        strData = BLEUtil.bleAesEncryptNoAsc(strData, key);

        // The IV is prepended after encryption, so it travels in clear ahead of the ciphertext.
        if (iv != null) {
            strData = ByteUtil.mergeBytes(iv, strData);
        }


        int send_length = strData.length;
        List<byte[]> list = new ArrayList<>();
        int start = 0;
        byte[] tl = null, tl2 = null;
        int num = 0;
        // Same framing as Packer.packet. Each frame has a variable-length sequence number, and the
        // first frame adds the total length and the type byte built from bin.
        do {
            tl = variableLength(num);
            byte[] headData = ByteUtil.mergeBytes(new byte[0], tl);
            if (num == 0) {
                tl2 = variableLength(send_length);
                byte[] typebyte = new byte[1];
                int result = Integer.parseInt(bin, 2);
                typebyte[0] = (byte) result;
                headData = ByteUtil.mergeBytes(headData, tl2);
                headData = ByteUtil.mergeBytes(headData, typebyte);
            }


            byte[] data1 = ByteUtil.subByte(strData, start, FRAME_SIZE - headData.length);
            byte[] temp = ByteUtil.mergeBytes(headData, data1);
            list.add(temp);
            start += data1.length;

            num++;
        } while (start < send_length);
        byte[][] re = ByteUtil.byteListToArrays(list);
        return re;
    }

    /**
     * 变长获取
     */
    private static byte[] variableLength(int x) {

        byte[] byteNum = new byte[0];
        int num;
        do {
            num = x % 128;
            x = x / 128;
            if (x > 0) {
                num = num | 0x80;
            }
            byte[] byte_temp = new byte[1];
            byte_temp[0] = (byte) num;
            byteNum = ByteUtil.mergeBytes(byteNum, byte_temp);
        } while (x > 0);

        return byteNum;
    }

    /**
     * Layout is a four-byte sequence, a four-byte command id, a two-byte return code and a
     * two-byte size, then the payload and a CRC16 over all of these. The size is written as
     * passed, not taken from the payload. With dataSize 0 the payload is left out even if given.
     */
    public static byte[] commandGenerate(int sequence, int commandId, int returnCode, byte[] cmdPayload, int dataSize) {
        List<byte[]> tmpList = new ArrayList<>();
        tmpList.add(TByteUtil.intToByteArray(sequence));
        tmpList.add(TByteUtil.intToByteArray(commandId));
        tmpList.add(TByteUtil.int2TwoBytes(returnCode));
        tmpList.add(TByteUtil.int2TwoBytes(dataSize));
        if (dataSize != 0) {
            if (cmdPayload != null) {
                tmpList.add(cmdPayload);
            } else {
                tmpList.add(new byte[0]);
            }
        }
        byte[] tRe = ByteUtil.mergeByteList(tmpList);
        /*
         * crc16校验
         */
        byte[] crcResult = CRCUtils.getCRC16(tRe);
        byte[] cmdData = ByteUtil.mergeBytes(tRe, crcResult);
        return cmdData;
    }

    /**
     * Sixteen random bytes, used as the IV when packetData is given none.
     */
    public static byte[] randomIv() {
        byte[] salt = new byte[16];
        SecureRandom secureRandom = new SecureRandom();
        for (int i = 0; i < salt.length; i++) {
            salt[i] = (byte) secureRandom.nextInt(255);
        }
        return salt;
    }

    /**
     * The key is the 16-byte MD5 of info; if hashing throws, 16 random bytes are used instead.
     */
    public static byte[] getSecurityKey(byte[] info) {
        byte[] key;
        try {
            key = computeMD5Hash(info);
        } catch (Exception e) {
            e.printStackTrace();

            key = randomIv();
        }
        return key;
    }

    private static byte[] computeMD5Hash(byte[] buffer) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            return messageDigest.digest(buffer);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
