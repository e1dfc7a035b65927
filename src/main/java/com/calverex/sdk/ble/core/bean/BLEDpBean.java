/*
 * Holds one data point parsed from a byte stream laid out as id, type, length and payload, and
 * turns its payload into a value. The parsing constructor reads one record at startIndex.
 * getAllBeanLen returns how many bytes that record used, so a caller can step to the next record.
 * getDpValueExceptEnum decodes the boolean, short, string and single-byte types. getDpValueEnum
 * handles type 4, which needs the schema to map the payload to an enum entry.
 */
package com.calverex.sdk.ble.core.bean;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsciiBytesConverter;
import unnamed.HexConverter;
import unnamed.IntByteConverter;

public class BLEDpBean {
    int type;
    int len;
    int id;
    byte[] data;

    /** Filled by the caller through the setters. */
    public BLEDpBean() {
    }

    /**
     * Reads id, type and an unsigned length byte, then copies the payload. The copied length is
     * clamped to the bytes left, so a truncated record gives a shorter payload instead of an
     * exception: a 10-byte srcData with startIndex 2 and declared length 20 gives i=5, available 5
     * and len 5. The three header bytes must exist. id and type keep the byte's sign, so 0x80
     * becomes -128.
     */
    public BLEDpBean(byte[] srcData, int startIndex) {
        int i = startIndex;
        setId(srcData[i++]);
        setType(srcData[i++]);
        int declaredLen = srcData[i++] & 0xFF;
        int available = Math.max(0, srcData.length - i);
        setLen(Math.min(declaredLen, available));
        data = new byte[getLen()];
        System.arraycopy(srcData, i, data, 0, getLen());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Uses the clamped length, so a caller that steps forward by this value never passes the end
     * of the source array.
     */
    public int getAllBeanLen() {
        // 长度，加上头部 id type len 的3 byte
        return getLen() + 3;
    }

    @Override
    public String toString() {
        return "DpBean{" +
                "id=" + id +
                ", type=" + type +
                ", len=" + len +
                ", data=" + HexConverter.toHexString(data) +
                '}';
    }

    /**
     * Chooses by type. Type 1 is true when the first payload byte is non-zero, 2 goes through
     * IntByteConverter.toShort, 3 through the ASCII converter, and 5 is the first byte as a signed
     * int. Types 1 and 5 with an empty payload, type 4 and any other type give null. data must be
     * set first, since the no-argument constructor leaves it null.
     */
    public Object getDpValueExceptEnum() {
        Object obj = null;
        switch (type) {
            case 1:
                if (data.length > 0) {
                    obj = (int) data[0] != 0;
                }
                break;
            case 2:
                obj = IntByteConverter.toShort(data);
                break;
            case 3:
                obj = AsciiBytesConverter.toAsciiString(data);
                break;
            case 5:
                if (data.length > 0) {
                    obj = (int) data[0];
                }
                break;
        }
        return obj;
    }

    /**
     * Returns null unless type is 4, a schema is given, the payload is non-empty and the schema
     * type is "enum". fastjson parses the schema property into EnumSchemaExBean. The first payload
     * byte, read as signed, then indexes its range: with range [low, mid, high], byte 2 gives
     * high, while 3 or 0x80 (-128) give null.
     */
    public Object getDpValueEnum(SchemaBean bean) {
        Object obj = null;
        if (type == 4) {
            if (bean == null) return null;
            if (data.length == 0) return null;
            if (!bean.getSchemaType().equals("enum")) return null;
            EnumSchemaExBean enumSchemaExBean = JSONObject.parseObject(bean.getProperty(), EnumSchemaExBean.class);

            List<Object> l = new ArrayList<>();
            l.addAll(enumSchemaExBean.getRange());
            int enumInt = data[0];
            if (enumInt >= 0 && enumInt < l.size()) {
                obj = l.get(enumInt);
            }
        }
        return obj;
    }

}
