/*
 * Decodes the device information reply into version strings, capability flags, keys, a MAC and an
 * OTA channel list. parseRep first reads a fixed 44-byte prefix: device and protocol versions, a
 * flag byte, a bind byte, srand, hardware version and a 32-byte auth key. It then turns the
 * protocol bytes into lpsVersion and reads more fields the higher that number is. The private
 * helpers advance the same ByteBuffer, so their call order decides which bytes each field gets.
 * Any exception, including running out of bytes, is caught and leaves success unchanged.
 */
package com.tuya.sdk.ble.core.packet.bean;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.protocol.entity.OtaExtChannel;
import com.tuya.sdk.bluetooth.ByteCheckUtils;
import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoRep extends Reps {

    /**
     * Device pdpb version: 2 Byte
     */
    public String deviceVersion;
    /**
     * Device bluetooth's lps SDK version: 2 Byte
     */
    public String protocolVersion;
    /**
     * 设备能力集
     */
    public int flag;

    /**
     * 硬件版本: 2 Byte
     */
    public String hardwareVersion;
    /**
     * auth_key: 32 Byte
     */
    public String authKey;

    /**
     * Six bytes taken from offset 6, right after the two versions, the flag byte and the bind
     * byte.
     */
    public byte[] srand;

    /**
     * Stays 0 unless parsePacketMaxSize finds a non-empty size field.
     */
    public int packetMaxSize;

    /**
     * Set from flag bit 0x02 once the flag byte is read.
     */
    public boolean v4NeedAuth;

    /**
     * Set from flag bit 0x08.
     */
    public boolean v4NeedServerAuth;

    /**
     * Set from flag bit 0x10.
     */
    public boolean needBeaconKey = false;

    /**
     * Set from flag bit 0x20.
     */
    public boolean plugPlayFlag = false;

    public boolean isBind; //是否bind

    /**
     * 蓝牙mac地址
     */
    public String bleMacAddr;

    /**
     * mcuhard mcu硬件版本
     */
    public String mcuHardVersion;

    /**
     * mcu版本：格式 "1.0.0"
     */
    public String mcuVersion;

    /**
     * Filled from the reply's OTA attachment when present; parseRep then appends MCU (id 9) and
     * device firmware (id 1) entries.
     */
    public List<OtaExtChannel> otaChannelList;

    /**
     * 是否使用新版auth mark
     */
    public boolean newAuthKey = false;

    /**
     * 是否支持兼容老设备的EZ配网
     * isCompatEZFlow
     */
    public boolean compatEZFlow = false;

    /**
     * Stays empty unless the 4.0+ tail or parseAfter85byte carries a non-empty key.
     */
    public String fwKey = "";

    /**
     * Hex text of the optional Zigbee MAC read at the end of parseAfter85byte.
     */
    public String zigbeeMac = "";

    /**
     * Text up to the first zero byte of the 22-byte id field; empty when none is usable.
     */
    public String devId;

    /**
     * Hex text of the 3-byte capability from parseAfter85byte.
     */
    public String deviceCapability;

    /**
     * Set from bit 0 of the vendor byte.
     */
    public boolean hasLinked = false;

    /**
     * Unsigned byte read in parseAfter85byte.
     */
    public int adrType;

    /**
     * These two stay true if parseRep returns before the flag byte is read (input under 12 bytes).
     */
    public DeviceInfoRep() {
        v4NeedAuth = true;
        v4NeedServerAuth = true;
    }

    @Override
    public void parseRep(byte[] value) {
        //解析设备信息数据，包括：版本，Flag，auth_key等
        if (value == null || value.length < 12) {
            success = false;
            return;
        }
        try {
            byte[] devVersion = new byte[2]; //设备版本2位
            byte[] proVersion = new byte[2]; //协议版本2位
            ByteBuffer buffer = ByteBuffer.wrap(value);
            buffer.get(devVersion);
            buffer.get(proVersion);
            // Read as a signed byte; the bit masks below still test the right bits.
            int flagTemp = buffer.get();
            // flag keeps only bit 0x02. For example flagTemp 0x0B gives flag 0x02, so auth is
            // needed, and it also sets server auth and the 3-byte hardware version, but not the
            // 3-byte device version.
            flag = flagTemp & 0x02;
            //0 :版本号2位不包含硬件版本号
            boolean hasHardWareVersion = (flagTemp & 0x01) > 0;
            //了解设备版本号是不是3位
            boolean hasDeviceVersion = (flagTemp & 0x04) > 0;
            v4NeedAuth = flag > 0;
            v4NeedServerAuth = (flagTemp & 0x08) > 0;
            //是否使用au_key作为人广播key
            needBeaconKey = (flagTemp & 0x10) > 0;
            //是否即插即用
            plugPlayFlag = (flagTemp & 0x20) > 0;

            isBind = ((buffer.get() & 0xFF) == 0x01);
            byte[] srandBuff = new byte[6];
            buffer.get(srandBuff);
            byte[] hardwareVersionBuff = new byte[2];
            byte[] authKeyBuff = new byte[32];
            buffer.get(hardwareVersionBuff);
            buffer.get(authKeyBuff);

            this.deviceVersion = version(devVersion);
            this.protocolVersion = version(proVersion);
            this.srand = srandBuff;
            this.hardwareVersion = version(hardwareVersionBuff);
            this.authKey = ByteUtils.bytesToString(authKeyBuff);

            // Major byte times ten plus minor byte: {2,1} gives 21, {3,3} gives 33 and {4,4} gives
            // 44. Anything below 20 sets success false.
            int lpsVersion = ((proVersion[0] & 0xFF) * 10) + (proVersion[1] & 0xFF);
            if (lpsVersion >= 20 && lpsVersion < 30) {
                success = true;
            } else if (lpsVersion >= 30) {
                byte[] deviceVersionBytes = new byte[3];
                byte[] hardwareVersionBytes = new byte[3];
                byte[] deviceCapabilityBytes = new byte[2];
                // From 3.0 the buffer continues at offset 44 with these 3 + 3 + 2 bytes, then the
                // vendor byte and 22 id bytes, ending at offset 75.
                buffer.get(deviceVersionBytes);
                buffer.get(hardwareVersionBytes);
                buffer.get(deviceCapabilityBytes);

                //设备产商ID
                byte vendorID = buffer.get();
                byte[] deviceIdBytes = new byte[22];
                buffer.get(deviceIdBytes);
                // Only the second capability byte is tested. Bit 0x20 or 0x02 fails the parse
                // before the 3-byte versions or devId are set.
                int deviceCapability = deviceCapabilityBytes[1] & 0xFF;
                //设备需要单独开发才能使用
                if ((deviceCapability & 0x20) > 0) {
                    success = false;
                    return;
                }

                if ((deviceCapability & 0x02) > 0) {
                    success = false;
                    return;
                }

                if (hasDeviceVersion) {
                    deviceVersion = version2(deviceVersionBytes); //替换成3位的
                }

                if (hasHardWareVersion) {
                    hardwareVersion = version2(hardwareVersionBytes);// 替换成3位的
                }

                // 找不到结束符时长度为0
                int countIndex = 0;
                // Scans for the first zero byte: "abc" followed by zeros gives countIndex 3, so
                // devId is built from 3 bytes.
                for (int i = 0; i < 22; i++) {
                    if ((deviceIdBytes[i] & 0xFF) == 0) {
                        countIndex = i;
                        break;
                    }
                }
                byte[] validDeviceIdBytes = ByteUtils.subBytes(deviceIdBytes, 0, countIndex);
                // The id is used only if it is non-empty and passes ByteCheckUtils.isValidBytes;
                // otherwise devId is blank.
                if (validDeviceIdBytes != null && validDeviceIdBytes.length != 0 && ByteCheckUtils.isValidBytes(validDeviceIdBytes)) {
                    devId = ByteUtils.bytesToString(validDeviceIdBytes);
                } else {
                    devId = "";
                }

                if ((vendorID & 0x01) == 1) {
                    hasLinked = true;
                }
                // 支持mcu软件版本 和mcu硬件版本
                if (lpsVersion >= 31) {
                    byte[] mcuDevVersionBuff = new byte[3]; //设备版本3位(支持zigbee版本)
                    byte[] mcuHardwareVersionBuff = new byte[3];
                    buffer.get(mcuDevVersionBuff);
                    buffer.get(mcuHardwareVersionBuff);

                    this.mcuVersion = version2(mcuDevVersionBuff);
                    this.mcuHardVersion = version2(mcuHardwareVersionBuff);

                    // All-zero version bytes mean no MCU version, so the field is blanked and no
                    // id 9 channel is added later.
                    if (TextUtils.equals(this.mcuVersion, "0.0.0")) {
                        this.mcuVersion = "";
                    }

                    if (TextUtils.equals(this.mcuHardVersion, "0.0.0")) {
                        this.mcuHardVersion = "";
                    }
                }

                if (lpsVersion >= 33) {
                    // From 3.3 the same 32 key bytes are shown as hex instead of as a string.
                    this.authKey = ByteUtils.bytesToHexString(authKeyBuff);
                    newAuthKey = true;

                    //是否支持zigbee兼容设备EZ配网流程
                    if (buffer.remaining() > 0) {
                        compatEZFlow = ((buffer.get() & 0xff) == 1);
                    }
                }

                // 3.7 to 3.9 read the three tail sections in this order: extended section, OTA
                // attachment, then packet size.
                if (lpsVersion >= 37 && lpsVersion < 40) {
                    parseAfter85byte(buffer);
                    parseAttachData(buffer);
                    parsePacketMaxSize(buffer);
                }

                // 4.2+ reads the extended section here, while 4.0 and 4.1 carry only a
                // length-prefixed fwKey. With the 4.3 and 4.4 checks below, 4.4 reads the same
                // three sections in the same order as 3.7.
                if (lpsVersion >= 42) {
                    parseAfter85byte(buffer);
                } else if (lpsVersion >= 40) {
                    int len = buffer.get() & 0xFF;
                    byte[] fwBytes = new byte[len];
                    buffer.get(fwBytes);
                    fwKey = ByteUtils.bytesToString(fwBytes);
                }

                if (lpsVersion >= 43) {
                    parseAttachData(buffer);
                }
                if (lpsVersion >= 44) {
                    parsePacketMaxSize(buffer);
                }

                // Created here only when parseAttachData built no list. The MCU and device entries
                // go after any parsed channels: mcuVersion "1.0.2" and deviceVersion "1.2.0" give
                // [9:"1.0.2", 1:"1.2.0"].
                if (otaChannelList == null) {
                    otaChannelList = new ArrayList<>();
                }
                if (!TextUtils.isEmpty(mcuVersion)) {
                    OtaExtChannel tempChannel = new OtaExtChannel();
                    tempChannel.id = 9;
                    tempChannel.version = mcuVersion;
                    otaChannelList.add(tempChannel);
                }
                if (!TextUtils.isEmpty(deviceVersion)) {
                    OtaExtChannel tempChannel = new OtaExtChannel();
                    tempChannel.id = 1;
                    tempChannel.version = deviceVersion;
                    otaChannelList.add(tempChannel);
                }
                success = true;
            } else {
                success = false;
            }
        } catch (Exception e) {
            // Fields assigned before the failure keep their values.
            e.printStackTrace();
        }
    }

    // parse after 85 byte
    private void parseAfter85byte(ByteBuffer buffer) {
        // Skips one reserved byte, then reads the 3-byte capability. The rest is read only if
        // bytes remain: address type, a 6-byte MAC as a string, a length-prefixed fwKey and an
        // optional length-prefixed Zigbee MAC in hex.
        buffer.get(); //现在无情况，不需要
        byte[] newCapability = new byte[3];
        buffer.get(newCapability);
        this.deviceCapability = ByteUtils.bytesToHexString(newCapability);
        if (buffer.hasRemaining()) {
            this.adrType = buffer.get() & 0xFF;
            byte[] macBytes = new byte[6];
            buffer.get(macBytes);
            this.bleMacAddr = ByteUtils.bytesToString(macBytes);
            int esLen = buffer.get() & 0xFF;
            // A zero length keeps any fwKey already set.
            if (esLen > 0) {
                byte[] esBytes = new byte[esLen];
                buffer.get(esBytes);
                this.fwKey = ByteUtils.bytesToString(esBytes);
            }
            // ZigBee mac
            if (buffer.position() < buffer.limit()) {
                int zigbeeMacLen = buffer.get() & 0xFF;
                if (zigbeeMacLen > 0) {
                    byte[] zigbeeMacBytes = new byte[zigbeeMacLen];
                    buffer.get(zigbeeMacBytes);
                    zigbeeMac = ByteUtils.bytesToHexString(zigbeeMacBytes);
                }
            }
        }
    }

    /**
     * Reads a length byte, then that many bytes as repeated 4-byte entries of channel id plus a
     * 3-byte version. With otaLen 8, the bytes 01 01 02 03 09 00 00 05 give [1:"1.2.3",
     * 9:"0.0.5"]. A non-zero length replaces any existing list.
     */
    private void parseAttachData(ByteBuffer buffer) {
        if (buffer.hasRemaining()) {
            int otaLen = buffer.get() & 0xFF;
            if (otaLen > 0) {
                otaChannelList = new ArrayList<>();
                byte[] otaBytes = new byte[otaLen];
                buffer.get(otaBytes);
                ByteBuffer otaBuffer = ByteBuffer.wrap(otaBytes);
                while (otaBuffer.hasRemaining()) {
                    byte[] deviceVersionBytes = new byte[3];
                    int channelId = otaBuffer.get() & 0xFF;
                    otaBuffer.get(deviceVersionBytes);
                    OtaExtChannel otaChannel = new OtaExtChannel();
                    otaChannel.id = channelId;
                    otaChannel.version = version2(deviceVersionBytes);
                    otaChannelList.add(otaChannel);
                }
            }
        }
    }

    /**
     * Reads a length byte, then that many bytes as one big-endian number, by rendering them as hex
     * and parsing the text in base 16.
     */
    private void parsePacketMaxSize(ByteBuffer buffer) {
        if (buffer.hasRemaining()) {
            int packetSizeLen = buffer.get() & 0xFF;
            if (packetSizeLen > 0) {
                byte[] packetSizeBytes = new byte[packetSizeLen];
                buffer.get(packetSizeBytes);
                packetMaxSize = Integer.parseInt(ByteUtils.bytesToHexString(packetSizeBytes),16);
            }
        }
    }

    /**
     * Two unsigned bytes joined with a dot: {1, 10} gives "1.10".
     */
    private String version(byte[] versionData) {
        if (versionData.length < 2) {
            return "";
        }
        //2位
        return (versionData[0] & 0xFF) + "." + (versionData[1] & 0xFF);
    }

    /**
     * Three unsigned bytes joined with dots: {1, 0, 2} gives "1.0.2".
     */
    private String version2(byte[] versionData) {
        if (versionData.length < 3) {
            return "";
        }
        return (versionData[0] & 0xFF) + "." + (versionData[1] & 0xFF) + "." + (versionData[2] & 0xFF);
    }
}
