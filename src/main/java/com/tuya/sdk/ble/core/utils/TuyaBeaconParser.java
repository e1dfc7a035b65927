/*
 * Parses BLE advertisement records into BLEScanDevBean objects. The record is walked as length,
 * type and value segments by parserBean or parserBeanMerge. parserBLEBean reads a two-byte code
 * from the 0xff segment and picks one of four format parsers. Three of its branches, and the 0x16
 * segment lookup in parserBleP3, also check the record with isTuyaDevice. Each parser reads fixed
 * offsets, rejects bad versions, modes or product ids with checkProductEffect, and fills the bean
 * through setBLEDevBeanInfo.
 */
package com.tuya.sdk.ble.core.utils;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TuyaBeaconParser {

    /**
     * 合并广播数据中所有类型为 key 的数据段
     */
    public static byte[] parserBeanMerge(int key, byte[] data) {
        if (data == null) return null;
        int length = 0;
        int type = 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            length = buffer.get() & 0xff;
            List<byte[]> list = new ArrayList<>();
            while (length > 0) {
                type = buffer.get() & 0xff;
                // A length of 1 gives an empty value, so such a segment adds nothing but is still
                // matched.
                byte[] value = new byte[length - 1];
                if (key == type) {
                    buffer.get(value);
                    list.add(value);
                } else {
                    buffer.get(value);
                }
                // Stops cleanly at the end of the buffer instead of reading past it.
                length = buffer.hasRemaining() ? buffer.get() & 0xff : 0;
            }
            if (list.size() > 0) {
                return ByteUtil.mergeByteList(list);
            }
        } catch (BufferUnderflowException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only the first matching segment. This loop, unlike the merge variant, always reads
     * another length byte. So when the key is absent, it reads past the end, the underflow is
     * caught, and the result is null.
     */
    public static byte[] parserBean(int key, byte[] data) {

        if (data == null) return null;
        int length = 0;
        int type = 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            length = buffer.get() & 0xff;
            while (length > 0) {
                type = buffer.get() & 0xff;
                byte[] value = new byte[length - 1];
                if (key == type) {
                    buffer.get(value);
                    return value;
                } else {
                    buffer.get(value);
                }
                length = buffer.get() & 0xff;
            }
        } catch (BufferUnderflowException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static BLEScanDevBean parserBLEBean(String name, String address, int rssi, byte[] scanRecord) {
        byte[] val3 = TuyaBeaconParser.parserBean(0xff, scanRecord);
        if (val3 == null || val3.length < 2) return null;
        // The first two value bytes are combined little-endian to select the advertisement format.
        int key = (val3[1] & 0xFF) << 8 | (0xff & val3[0]);
        BLEScanDevBean devBeanInfo = new BLEScanDevBean(name, address, rssi, scanRecord);
        switch (key) {
            case 22788:
            case 22916:
                return parseWifiBleP1(devBeanInfo, val3);
            case 22786:
            case 22914:
                // Records whose type 0x02 or 0x03 segment does not match are dropped before any
                // parsing.
                boolean checked = isTuyaDevice(scanRecord);
                if (!checked) {
                    return null;
                }
                if (val3.length >= 26) {
                    return parserSingleBleP1(devBeanInfo, val3, false);//非plus版
                }
                break;
            case 26882:
            case 27010:
                checked = isTuyaDevice(scanRecord);
                if (!checked) {
                    return null;
                }

                if (val3.length >= 26) {
                    return parserSingleBleP1(devBeanInfo, val3, true);//plus版
                }
                break;

            case 601:
                checked = isTuyaDevice(scanRecord);
                if (!checked) {
                    return null;
                }

                // This format needs exactly 28 bytes: a 2-byte header, a flag byte, a version
                // byte, an 8-byte id and a 16-byte encrypted name.
                if (val3.length == 28) {
                    return parserSingleBleP2(devBeanInfo, val3);
                }
                break;

            case 2000:
                if (!isTuyaDevice(scanRecord)) {
                    return null;
                }
                return parserBleP3(devBeanInfo, val3, scanRecord);
        }
        // Unknown codes, and formats whose length check fails, fall through to null.
        return null;
    }

    private static boolean isTuyaDevice(byte[] scanRecord) {
        // Type 0x03 is tried only when no type 0x02 segment exists.
        byte[] val = TuyaBeaconParser.parserBean(0x02, scanRecord);
        if (val == null)
            val = TuyaBeaconParser.parserBean(0x03, scanRecord);
        boolean isTuya = val != null && BLEDataConvert.byteToInt2(val) == 0x01a2;
        return isTuya;
    }

    private static BLEScanDevBean parseWifiBleP1(BLEScanDevBean devBeanInfo, byte[] val3) {
        if (val3 == null) {
            return null;
        }
        // The layout is a 2-byte header, a 6-byte mac, a status byte and the product id. With 18
        // bytes the id gets 9 bytes.
        if (val3.length < 18) {
            return null;
        }
        byte[] header = new byte[2];
        byte[] mac = new byte[6];
        byte[] productId = new byte[val3.length - header.length - mac.length - 1];
        ByteBuffer byteBuffer = ByteBuffer.wrap(val3);
        byteBuffer.get(header);//get header
        byteBuffer.get(mac);
        int status = (byteBuffer.get() & 0xff);
        // A status byte of 1 maps to 200, and any other value maps to 300.
        status = status == 0x01 ? 200 : 300;
        byteBuffer.get(productId);
        boolean beta = ByteUtils.byte2ToInt_LE(header) == 22916;
        String devMac = ByteUtils.bytesToHexString(mac);
        String devName = ByteUtils.byteToString(productId);
        // Colons are removed and the text is lowercased, so the reversal below can work on 12 hex
        // characters.
        devMac = devMac != null ? devMac.replace(":", "").toLowerCase() : devMac;
        boolean isBind = devName.startsWith("key");
        // 已绑定时 mac 字节序反转
        if (isBind && !TextUtils.isEmpty(devMac) && devMac.length() == 12) {
            StringBuilder sb = new StringBuilder();
            List<char[]> list = new ArrayList<>(6);
            // The mac is split into two-character byte pairs, which are appended last-first. For
            // example, "a1b2c3d4e5f6" becomes "f6e5d4c3b2a1".
            for (int i = 0; i < 12; i += 2) {
                char[] group = {devMac.charAt(i), devMac.charAt(i + 1)};
                list.add(group);
            }
            for (int k = 5; k >= 0; k--) {
                sb.append(list.get(k));
            }
            devMac = sb.toString();
        }
        if (!checkProductEffect(productId)) {
            return null;
        }
        devBeanInfo.setBLEDevBeanInfo(beta, 1, devName, productId, devMac, devMac, false, isBind, status, DeviceType.WIFI_BLE_P1);
        return devBeanInfo;

    }

    private static BLEScanDevBean parserSingleBleP2(BLEScanDevBean devBeanInfo, byte[] val3) {

        byte[] header = new byte[2];
        byte[] id = new byte[8];
        byte[] name = new byte[16];
        ByteBuffer byteBuffer = ByteBuffer.wrap(val3);
        byteBuffer.get(header);//get header
        // Status is the top bit of the byte after the header.
        boolean status = ((byteBuffer.get() >> 7) & 0x1) == 1;
        int ver = byteBuffer.get() & 0xFF;
        if (ver != 2) {
            return null;
        }
        byteBuffer.get(id);
        byteBuffer.get(name);
        // The key comes from the 8-byte id and is passed as both of the first two decrypt
        // arguments. The name is accepted only if it decrypts to visible characters.
        byte[] key = TuyaDataPacket.getSecurityKey(id);
        byte[] devName = SecurityUtil.decrypt(key, key, name);

        if (!ASCUtils.isVisableChar(devName)) {
            return null;
        }
        if (!checkProductEffect(id)) {
            return null;
        }
        devBeanInfo.setBLEDevBeanInfo(status, ver, ASCUtils.byteToString(id), id, ASCUtils.byteToString(devName), 100, DeviceType.SINGLE_BLE_P2);
        return devBeanInfo;
    }

    private static BLEScanDevBean parserSingleBleP1(BLEScanDevBean devBeanInfo, byte[] val3, boolean plus) {
        if (val3 == null) {
            return null;
        }
        if (val3.length >= 26) {
            // Status is the top bit of the first header byte. 26 bytes hold the 2-byte header, the
            // 8-byte id and the 16-byte name, with the name kept undecrypted.
            int key = ((val3[0] >> 7) & 0x1);
            boolean status = key == 1;
            byte[] header = new byte[2];
            byte[] id = new byte[8];
            byte[] name = new byte[16];
            ByteBuffer byteBuffer = ByteBuffer.wrap(val3);
            byteBuffer.get(header);//get header
            byteBuffer.get(id);
            byteBuffer.get(name);
            if (!checkProductEffect(id)) {
                return null;
            }
            devBeanInfo.setBLEDevBeanInfo(status, 1, ASCUtils.byteToString(id), id, ASCUtils.byteToString(name), 100, plus ? DeviceType.SINGLE_BLE_P1_PLUS : DeviceType.SINGLE_BLE_P1);
            return devBeanInfo;
        }
        return null;
    }

    private static BLEScanDevBean parserBleP3(BLEScanDevBean devBeanInfo, byte[] val_3, byte[] data) {
        // 24 bytes cover the header (2), status (1), version (1), encrypt mode (1), flags (2), one
        // skipped byte and the 16-byte encrypted name.
        if (val_3 == null || val_3.length < 24) {
            return null;
        }
        byte[] header = new byte[2];
        byte[] flag = new byte[2];
        ByteBuffer byteBuffer = ByteBuffer.wrap(val_3);
        byteBuffer.get(header);//get header
        int statusBit = ((byteBuffer.get() >> 7) & 0x1);
        boolean status = statusBit == 1;
        int ver = byteBuffer.get() & 0xFF;
        if (ver != 3) {
            return null;
        }
        int encryptMode = byteBuffer.get() & 0xFF;
        byteBuffer.get(flag);
        byteBuffer.get();
        boolean zIP = false;
        // Mode 0 means a plain name and mode 3 means a compressed name. Any other mode is
        // rejected.
        if (encryptMode != 0) {
            if (encryptMode == 3) {
                zIP = true;
            } else {
                return null;
            }
        }
        byte[] realData = new byte[16];
        byteBuffer.get(realData);
        // Only the second flag byte is used. Its bits 0x02, 0x10 and 0x20 reject the record
        // outright.
        int wifiFlag = flag[1] & 0xFF & 0x01;
        int bleFlag = flag[1] & 0xFF & 0x04;
        int antiFlag = flag[1] & 0xFF & 0x08;
        int singleBleFlag = flag[1] & 0xFF & 0x20;
        int wifiBleFlag = flag[1] & 0xFF & 0x10;
        int wifiConfigFlag = flag[1] & 0xFF & 0x02;
        boolean antiLost = (antiFlag > 0);
        int pos = 0;
        int deviceType = 0;
        if (singleBleFlag > 0 || wifiBleFlag > 0 || wifiConfigFlag > 0) {
            return null;
        }
        // With bit 0x01 set, the type depends on whether bit 0x04 or bit 0x08 is also set, and pos
        // is 100. Without bit 0x01, one of those two bits must be set, and pos is 200.
        if (wifiFlag == 1) {
            if (bleFlag <= 0 && antiFlag <= 0) {
                //only ble
                deviceType = DeviceType.SINGLE_BLE_P3;
            } else {
                deviceType = DeviceType.SINGLE_BLE_FOR_WIFI_P3;
            }
            pos = 100;
        } else {
            if (bleFlag <= 0 && antiFlag <= 0) {
                return null;
            }
            deviceType = DeviceType.WIFI_BLE_P3;
            pos = 200;
        }

        // The product id comes from the separate type 0x16 segment of the full record, not from
        // val_3.
        byte[] bleSingleInfo = TuyaBeaconParser.parserBean(0x16, data);
        if (bleSingleInfo == null) {
            return null;
        }
        byte[] productId;
        // A segment length of 12 leaves an 11-byte value: a 2-byte header, a mode byte and an
        // 8-byte id. A length of 20 leaves 19 bytes and a 16-byte id.
        if (bleSingleInfo.length + 1 == 12) {
            productId = new byte[8];
        } else if (bleSingleInfo.length + 1 == 20) {
            productId = new byte[16];
        } else {
            return null;
        }
        byteBuffer = ByteBuffer.wrap(bleSingleInfo);
        byte[] headerType = new byte[2];
        byteBuffer.get(headerType);
        int verMode = byteBuffer.get() & 0xFF;
        byteBuffer.get(productId);
        boolean status1;

        // The mode byte becomes the second status flag. Only 0 and 1 are valid.
        if (verMode == 0) {
            status1 = false;
        } else if (verMode == 1) {
            status1 = true;
        } else {
            return null;
        }


        byte[] key = TuyaDataPacket.getSecurityKey(productId);
        byte[] devName = SecurityUtil.decrypt(key, key, realData);
        // Compressed names skip the visible-character check, because the check applies only to the
        // plain form.
        if (!zIP && !ASCUtils.isVisableChar(devName)) {
            return null;
        }
        String name;
        if (zIP) {
            name = CompressUtils.uncompress(devName);
        } else {
            name = ASCUtils.byteToString(devName);
        }

        if (!checkProductEffect(productId)) {
            return null;
        }
        devBeanInfo.setBLEDevBeanInfo(status, ver, ASCUtils.byteToString(productId), productId, name, "", antiLost, status1, pos, deviceType);
        return devBeanInfo;
    }

    /**
     * Rejects an empty id, and any id made entirely of 0x00 bytes or entirely of 0x46 bytes,
     * whatever its length.
     */
    private static boolean checkProductEffect(byte[] productId) {
        if (productId == null || productId.length == 0) {
            return false;
        }
        byte[] filter1 = new byte[productId.length];
        byte[] filter2 = new byte[productId.length];
        Arrays.fill(filter1, (byte) 0x00);
        Arrays.fill(filter2, (byte) 0x46);
        return !Arrays.equals(productId, filter1)&&!Arrays.equals(productId, filter2);

    }
}
