/*
 * Reads a device's data points by code. A linear search of the schema map finds the schema with
 * the matching code, and that schema's id keys the dps map for the current value. getDpValue turns
 * the value into text and converts it to the requested class; isDpSupported uses the same lookup
 * to decide whether a point is usable.
 */
package com.calverex.smart.pods.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class DPUtils {

    /**
     * Returns the first schema whose code equals dpCode, in the map's iteration order. Returns
     * null for an empty code, a null device, a null schema map or no match.
     */
    public static SchemaBean findSchemaByCode(DeviceBean deviceBean, String dpCode){
        if(TextUtils.isEmpty(dpCode) || deviceBean == null || deviceBean.getSchemaMap() == null) {
            return null;
        }
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        for (SchemaBean schema : schemaMap.values()) {
            if (TextUtils.equals(schema.code, dpCode)) {
                return schema;
            }
        }
        return null;
    }

    public static <T> T getDpValue(DeviceBean deviceBean, String dpCode, Class<T> clazz) {
        if (TextUtils.isEmpty(dpCode) && deviceBean == null) {
            return null;
        }

        SchemaBean schemaBean = findSchemaByCode(deviceBean, dpCode);
        if (schemaBean == null) {
            return null;
        }
        Object code = deviceBean.getDps().get(schemaBean.id);
        if(code == null){
            return null;
        }

        String codeStr;
        // Raw values are read as hex text, and the decoded bytes become a String in the platform
        // default charset before parsing.
        if(schemaBean.getType().equals("raw")) {
            codeStr = new String(HexUtil.hexStringToBytes(code + ""));
        } else {
            codeStr = code + "";
        }

        try {
            if (clazz == String.class) {
                return (T)codeStr.toString();
            } else {
                // Other target classes go through fastjson. A dps value of 25 read with
                // Integer.class gives codeStr "25", which parses to 25. A parse failure is printed
                // and yields null.
                return (T) JSON.parseObject(codeStr.toString(), clazz);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isDpSupported(DeviceBean deviceBean, String dpCode){
        if (!TextUtils.isEmpty(dpCode) && deviceBean != null) {
            SchemaBean schemaBean = findSchemaByCode(deviceBean, dpCode);
            if (schemaBean != null) {
                boolean hasDps = deviceBean.getDps().get(schemaBean.id) != null ;
                // Raw schemas count as supported even with no current value. Any other schema
                // needs a value and a schema type of bool, enum, value or string.
                if((hasDps || "raw".equals(schemaBean.getType())) &&
                        ("raw".equals(schemaBean.getType()) || "bool".equals(schemaBean.getSchemaType()) || "enum".equals(schemaBean.getSchemaType())
                        || "value".equals(schemaBean.getSchemaType()) || "string".equals(schemaBean.getSchemaType()))){
                    return true;
                }
            }
        }
        return false;
    }
}
