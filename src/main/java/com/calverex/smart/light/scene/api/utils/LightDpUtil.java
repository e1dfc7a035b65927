/*
 * Helpers that turn device data-point values keyed by code into values keyed by schema id,
 * serialize them to JSON, convert Base64 payloads to hex, and pick the switch code for a device or
 * group. toJsonDps builds on orderDpValues, and getGroupSwitchCode falls back to getSwitchCode,
 * which defers to LightSwitchUtils.
 */
package com.calverex.smart.light.scene.api.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.calverex.light.android.scene.utils.LightSwitchUtils;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class LightDpUtil {
    /**
     * 将 dps 数据按 schema 转换为 <id, value>（withNumDp 为 true 时 work_mode 放到最前，switch 放到最后）
     *
     * @param dps       dp 点 <code, value>
     * @param schemaMap dp 点 UI 描述
     * @param withNumDp 是否按 work_mode、其他 dp、switch 的顺序排列
     * @return 数据结构 <id, value>
     */
    public static Map<String, Object> orderDpValues(Map<String, Object> dps, Map<String, SchemaBean> schemaMap, boolean withNumDp) {
        // LinkedHashMap keeps insertion order, so the output follows the passes below and, within
        // each pass, the iteration order of schemaMap; codes absent from dps are left out.
        Map<String, Object> orderedDps = new LinkedHashMap<>();
        // Three passes: work_mode first, then codes that are neither work_mode nor accepted by
        // LightSwitchUtils.checkSwitch, then the accepted codes. Example: ids 1, 2, 3 with codes
        // switch_led, work_mode, bright_value, all in dps, and checkSwitch accepting only
        // switch_led, give keys 2, 3, 1.
        if (withNumDp) {
            for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
                SchemaBean schemaBean = entry.getValue();
                String code = schemaBean.getCode();
                if (dps.containsKey(code) && code.equals("work_mode")) {
                    orderedDps.put(schemaBean.getId(), dps.get(code));
                }
            }
            for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
                SchemaBean schemaBean = entry.getValue();
                String code = schemaBean.getCode();
                if (dps.containsKey(code) && !code.equals("work_mode") && !LightSwitchUtils.checkSwitch(code)) {
                    orderedDps.put(schemaBean.getId(), dps.get(code));
                }
            }
            for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
                SchemaBean schemaBean = entry.getValue();
                String code = schemaBean.getCode();
                if (dps.containsKey(code) && LightSwitchUtils.checkSwitch(code)) {
                    orderedDps.put(schemaBean.getId(), dps.get(code));
                }
            }
        } else {
            for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
                SchemaBean schemaBean = entry.getValue();
                String code = schemaBean.getCode();
                if (dps.containsKey(code)) {
                    orderedDps.put(schemaBean.getId(), dps.get(code));
                }
            }
        }
        return orderedDps;
    }

    /**
     * 重排 dps
     *
     * @param dps   dp 点 <code, value>
     * @param schemaMap dp 点 UI 描述
     * @return json
     */
    public static String toJsonDps(Map<String, Object> dps, Map<String, SchemaBean> schemaMap) {
        try {
            Map<String, Object> orderedDps = orderDpValues(dps, schemaMap, true);
            return JSON.toJSONString(orderedDps);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String base64ToHex(String raw) {
        byte[] bytes = Base64.decode(raw, Base64.NO_WRAP);
        StringBuilder buffer = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF reads the byte as 0 to 255, so -1 becomes ff, not a sign-extended
            // ffffffff.
            String hex = Integer.toHexString(b & 0xFF);
            // Pads single digits so each byte takes two characters, e.g. 0x0A becomes 0a.
            if (hex.length() < 2) {
                buffer.append(0);
            }
            buffer.append(hex);
        }
        return buffer.toString();
    }

    public static String getSwitchCode(DeviceBean deviceBean) {
        return LightSwitchUtils.getSwitchDpCode(deviceBean.getSchemaMap());
    }
    public static String getGroupSwitchCode(DeviceBean deviceBean, GroupBean groupBean) {
        Map<String, String> dpName = groupBean.getDpName();
        for (Map.Entry<String, String> entry : dpName.entrySet()) {
            // Each non-empty dpName key is matched against the device schema map keys, and the
            // first match whose type is bool gives the code, in dpName iteration order.
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            String dps = entry.getKey();
            for (Map.Entry<String, SchemaBean> schemaBeanEntry : deviceBean.getSchemaMap().entrySet()) {
                if (TextUtils.equals(schemaBeanEntry.getKey(), dps) && schemaBeanEntry.getValue().type.equals("bool")) {
                    return schemaBeanEntry.getValue().code;
                }
            }
        }
        // With no bool match, or an empty dpName map, the device-level switch code is used.
        return getSwitchCode(deviceBean);
    }
}
