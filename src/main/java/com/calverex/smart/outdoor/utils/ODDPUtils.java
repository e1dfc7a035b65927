/*
 * Reads and writes device data points by their code instead of their schema id. getSchemaByCode
 * resolves a code to its schema entry, which gives the other helpers the id and the type.
 * getDpValueAs reads the current value from the device's dps map. buildDpPayload wraps an outgoing
 * value as JSON keyed by id once isDpSupported accepts it. convertDpsToCodes rekeys an incoming
 * id-keyed JSON report by code. Raw-type values travel as hex and are converted to and from text.
 */
package com.calverex.smart.outdoor.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ODDPUtils {

    public static SchemaBean getSchemaByCode(DeviceBean dev, String dpCode) {
        if (TextUtils.isEmpty(dpCode) || dev == null) {
            return null;
        }
        Map<String, SchemaBean> schemaMap = dev.getSchemaMap();
        if (schemaMap != null) {
            // Linear scan over all schema entries that returns the first whose code matches, or
            // null when none does.
            Iterator<SchemaBean> iterator = schemaMap.values().iterator();
            while (iterator.hasNext()) {
                SchemaBean next = iterator.next();
                if (TextUtils.equals(next.code, dpCode)) {
                    return next;
                }
            }
        }
        return null;
    }

    public static <T> T getDpValueAs(DeviceBean dev, String dpCode, Class<T> clazz) {
        if (!TextUtils.isEmpty(dpCode) || dev != null) {
            final SchemaBean schemaBean = getSchemaByCode(dev, dpCode);
            Object dpValue;
            if (schemaBean != null && ((dpValue = dev.getDps().get(schemaBean.id)) != null)) {
                if (schemaBean.getType().equals("raw")) {
                    // Raw values are stored as hex; they are turned into bytes and then into a
                    // String with the platform default charset, so hex 6869 becomes hi.
                    dpValue = new String(HexUtil.hexStringToBytes(dpValue + ""));
                }
                try {
                    // Strings come back as they are, and any other class is parsed from the
                    // value's text with fastjson. A parse failure is printed and ends in null, as
                    // does a missing schema or value.
                    if (clazz == String.class) {
                        return (T) dpValue.toString();
                    }
                    return JSON.parseObject(dpValue.toString(), clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String buildDpPayload(DeviceBean dev, String dpCode, Object dpValue) {
        SchemaBean schemaBean = getSchemaByCode(dev, dpCode);
        if (schemaBean != null && isDpSupported(dev, dpCode)) {
            if ("raw".equals(schemaBean.type)) {
                // Raw values are sent as the hex of the value's text bytes, the reverse of the
                // decoding in getDpValueAs.
                dpValue = HexUtil.bytesToHexString(String.valueOf(dpValue).getBytes());
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(schemaBean.id, dpValue);
            } catch (JSONException e) {
                return "";
            }
            // Gives a single-entry object such as {"1":true} for a bool point with id 1; unknown
            // or unsupported codes give an empty string.
            return jsonObject.toString();
        }
        return "";
    }

    public static Map<String, Object> convertDpsToCodes(String devId, String dps) {
        Map<String, Object> result = new HashMap<>();
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            return result;
        }
        DeviceBean deviceBean = thingDevicePlugin.getFenriRaDeviceInstance().getDev(devId);
        if (deviceBean == null) {
            return result;
        }
        Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
        if (schemaBeanMap == null) {
            return result;
        }
        Map<String, Object> dpMap = JSON.parseObject(dps, Map.class);
        for (Map.Entry<String, Object> entry : dpMap.entrySet()) {
            // Ids missing from the schema map are dropped, so the result can be smaller than the
            // input; a missing plugin, device or schema map returns it empty.
            SchemaBean schemaBean = schemaBeanMap.get(entry.getKey());
            if (schemaBean != null) {
                String dpCode = schemaBean.code;
                result.put(dpCode, entry.getValue());
            }
        }
        return result;
    }

    public static boolean isDpSupported(DeviceBean dev, String dpCode) {
        if (TextUtils.isEmpty(dpCode) || dev == null) {
            return false;
        }
        final SchemaBean schemaBean = getSchemaByCode(dev, dpCode);
        if (schemaBean == null) {
            return false;
        }
        final String schemaId = schemaBean.id;
        // A raw point passes even without a current value, while other types need one in dps and
        // must have a schema type of bool, enum, value or string.
        if (dev.getDps().get(schemaId) == null && !"raw".equals(schemaBean.getType())) {
            return false;
        }
        return "raw".equals(schemaBean.getType()) ||
                "bool".equals(schemaBean.getSchemaType()) ||
                "enum".equals(schemaBean.getSchemaType()) ||
                "value".equals(schemaBean.getSchemaType()) ||
                "string".equals(schemaBean.getSchemaType());
    }
}
