/*
 * Translates data-point maps between schema codes and schema ids, using a map of SchemaBean
 * entries. The two converters walk every schema entry and copy only the values that match an
 * entry, so keys in dps that no schema covers are dropped. The String variants use fastjson,
 * turning the result map into JSON text or parsing JSON text into a map first. Results are new
 * HashMaps, so key order is not kept.
 */
package com.tuya.sdk.bluemesh.mesh.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.Map;

public class MeshStandardDpConverter {
    public static String convertCodeToIdString(Map<String, Object> dps, Map<String, SchemaBean> schemaMap) {
        AppMethodBeat.i(32707);
        String json = JSONObject.toJSONString(convertCodeToIdMap(dps, schemaMap));
        AppMethodBeat.o(32707);
        return json;
    }

    /**
     * Example: with schema {"1": {id "1", code "switch"}}, dps {"switch": true, "x": 5} gives
     * {"1": true}, and "x" is dropped. If two schema entries share a code, each of their ids
     * receives the same value.
     */
    public static Map<String, Object> convertCodeToIdMap(Map<String, Object> dps, Map<String, SchemaBean> schemaMap) {
        AppMethodBeat.i(32708);
        HashMap result = new HashMap();
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            SchemaBean value = entry.getValue();
            String code = value.getCode();
            if (dps.containsKey(code)) {
                result.put(value.getId(), dps.get(code));
            }
        }
        AppMethodBeat.o(32708);
        return result;
    }

    public static String convertId2CodeStr(Map<String, Object> dps, Map<String, SchemaBean> schemaMap) {
        AppMethodBeat.i(32709);
        String json = JSONObject.toJSONString(convertIdToCodeMap(dps, schemaMap));
        AppMethodBeat.o(32709);
        return json;
    }

    /**
     * For each schema entry whose map key appears in dps, the entry's code receives the value
     * found in dps under the entry's id. Example: schema {"1": {id "1", code "switch"}} and dps
     * {"1": true} give {"switch": true}.
     */
    public static Map<String, Object> convertIdToCodeMap(Map<String, Object> dps, Map<String, SchemaBean> schemaMap) {
        AppMethodBeat.i(32710);
        HashMap result = new HashMap();
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            String key = entry.getKey();
            SchemaBean value = entry.getValue();
            String id = value.getId();
            if (dps.containsKey(key)) {
                result.put(value.getCode(), dps.get(id));
            }
        }
        AppMethodBeat.o(32710);
        return result;
    }

    public static Map<String, Object> convertIdToCodeMap(String dpStr, Map<String, SchemaBean> schemaMap) {
        AppMethodBeat.i(32711);
        // Parses dpStr into a HashMap of id to value, then converts it with the map overload
        // above.
        Map<String, Object> codeMap = convertIdToCodeMap((HashMap) JSON.parseObject(dpStr, new TypeReference<HashMap<String, Object>>() {
        }), schemaMap);
        AppMethodBeat.o(32711);
        return codeMap;
    }
}
