/*
 * Decodes a device-information reply by reading a ByteBuffer in one fixed order: fixed-width
 * version, attribute and identifier blocks, then a length-prefixed uuid, a length-prefixed udf
 * string and an optional length-prefixed priority list. A read past the end throws, is caught and
 * sets success false. version and version2 turn 2- and 3-byte groups into dotted strings.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WiFiDevInfoRep extends Reps {
    public static final String TAG = "WiFiDevInfoRep";

    public int version;//摩尔能框架版本               //1
    public String protocolVer;//协议版本                      //2
    public int devAttribute;//设备属性                      //4
    public String baselineVer;//基线版本                     //2
    public String softVer;//用户软件版本                     //3
    public String cadVer;//工程数据文件版本                   //3
    public String cdVer;//一般数据文件版本                    //3
    public String modulesSoftVer;//模块软件版本              //3
    public int modulesOtaChannel;//模块ota升级通道          //1
    public boolean modulesOnline;//模块是否在线             //1

    public boolean optionsIsFK;//是否翻开
    public int optionsOtaChannel;//ota通道
    public boolean needSchema;//是否上报schema设备功能点
    public int packetMaxSize;//数据传输大小
    public String hid;//产品hid
    public String productKey;//产品key
    public String productKeyStr;//产品key 的字符串
    public String devId;//设备id
    public String uuid;//uuid
    public int uuidLen;//UUID 长度
    public String optionsUdf;//选项过滤
    public int optionsUdfLen;//选项过滤
    /**
     * Left unassigned unless the optional trailing block has a nonzero length; entries are
     * Integers from 0 to 255.
     */
    public List<Object> optionsCommunicatePriority;


    @Override
    public void parseRep(byte[] data) {
        // An empty reply fails here; a short nonempty one fails later through the catch.
        if (data == null || data.length == 0) {
            success = false;
            return;
        }

        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // The fixed part takes 88 bytes (1+2+4+2+3+3+3+3+1+1+1+1+1+2+6+16+16+22) before the
            // uuid length byte, so a reply under 90 bytes always fails.
            version = buffer.get() & 0xff;
            byte[] sver = new byte[2];
            buffer.get(sver);
            protocolVer = version(sver);
            byte[] devAt = new byte[4];
            buffer.get(devAt);
            devAttribute = ByteUtils.bytesToInt(devAt, 0);
            byte[] sver1 = new byte[2];
            buffer.get(sver1);
            baselineVer = version(sver1);
            byte[] sver2 = new byte[3];
            buffer.get(sver2);
            softVer = version2(sver2);
            byte[] sver3 = new byte[3];
            buffer.get(sver3);
            cadVer = version2(sver3);
            byte[] sver4 = new byte[3];
            buffer.get(sver4);
            cdVer = version2(sver4);
            byte[] sver5 = new byte[3];
            buffer.get(sver5);
            modulesSoftVer = version2(sver5);
            modulesOtaChannel = buffer.get() & 0xff;

            // Only the value 1 counts as true, here and for optionsIsFK, so 2 or 0xFF read as
            // false.
            modulesOnline = (buffer.get() & 0xff) == 1;

            optionsIsFK = (buffer.get() & 0xff) == 1;
            optionsOtaChannel = buffer.get() & 0xff;
            // Only the low bit is tested, so 0x03 reads as true, unlike the flags above.
            needSchema = (buffer.get() & 0x01) == 1;

            byte[] pSize = new byte[2];
            buffer.get(pSize);
            packetMaxSize = ByteUtils.byteArrayToInt(pSize);

            byte[] hd = new byte[6];
            buffer.get(hd);
            hid = ByteUtils.bytesToHexString(hd);

            byte[] pk = new byte[16];
            buffer.get(pk);
            productKey = ByteUtils.bytesToString(pk);

            byte[] pks = new byte[16];
            buffer.get(pks);
            productKeyStr = ByteUtils.bytesToString(pks);

            byte[] did = new byte[22];
            buffer.get(did);
            devId = ByteUtils.bytesToString(did);

            // One unsigned byte, so 0 to 255; a length above what remains throws and fails the
            // parse.
            uuidLen = buffer.get() & 0xff;
            byte[] uuidBytes = new byte[uuidLen];
            buffer.get(uuidBytes);
            uuid = ByteUtils.bytesToString(uuidBytes);

            // This length byte must be present even when it is zero; at zero, optionsUdf is not
            // assigned.
            optionsUdfLen = buffer.get() & 0xff;
            if (optionsUdfLen > 0) {
                byte[] udfBytes = new byte[optionsUdfLen];
                buffer.get(udfBytes);
                optionsUdf = ByteUtils.bytesToString(udfBytes);
            }
            // optional trailing block: communication priorities
            if (buffer.hasRemaining()) {
                // Example: trailing bytes 02 01 03 give priorities [1, 3]; a length of zero leaves
                // the list unassigned.
                int communicateLen = buffer.get() & 0xff;
                if (communicateLen > 0) {
                    byte[] communicateBytes = new byte[communicateLen];
                    buffer.get(communicateBytes);
                    optionsCommunicatePriority = new ArrayList<>();
                    for (int i = 0; i < communicateLen; i++) {
                        // The byte stays signed until it is masked on add, so 0xFF is stored as
                        // 255, not -1.
                        int data2 = communicateBytes[i];
                        optionsCommunicatePriority.add(data2 & 0xff);
                    }
                }
            }
        } catch (Exception e) {
            // Fields read before the failure keep their values; only success marks the reply as
            // unusable.
            success = false;
            return;
        }

        success = true;

    }


    /**
     * Bytes are read unsigned, so 01 0A gives "1.10".
     */
    private String version(byte[] sver) {
        if (sver.length < 2) {
            return "";
        }
        int v1 = sver[0] & 0xff;
        int v2 = sver[1] & 0xff;
        return v1 + "." + v2;
    }

    /**
     * Three-part form of version, e.g. 02 00 FF gives "2.0.255".
     */
    private String version2(byte[] sver) {
        if (sver.length < 3) {
            return "";
        }
        int v1 = sver[0] & 0xff;
        int v2 = sver[1] & 0xff;
        int v3 = sver[2] & 0xff;
        return v1 + "." + v2 + "." + v3;
    }
}
