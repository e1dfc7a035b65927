/*
 * Converts between code-keyed and id-keyed dp maps for standard products, using a dp schema map
 * whose values carry each dp's code and id. The string variants wrap the map variants: the
 * code-to-id string method serialises the result with fastjson, and the id-to-code string overload
 * parses JSON before delegating to the map overload. Unlike NonStandardConverter, no strategy or
 * product cache is involved, and keys are translated one for one.
 */
package com.tuya.sdk.device.standard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.Map;

public class StandardDpConverter {

    /**
     * 语义转id string
     *
     * @param map
     * @param dpSchemaMap
     * @return
     */
    public static String convertCodeToIdString(Map<String, Object> map, Map<String, SchemaBean> dpSchemaMap) {
        AppMethodBeat.i(38088);
        Map<String, Object> resMap = convertCodeToIdMap(map, dpSchemaMap);
        String resStr = JSONObject.toJSONString(resMap);
        AppMethodBeat.o(38088);
        return resStr;
    }

    /**
     * 语义转id map
     *
     * @param map
     * @param dpSchemaMap
     * @return
     */
    public static Map<String, Object> convertCodeToIdMap(Map<String, Object> map, Map<String, SchemaBean> dpSchemaMap) {
        AppMethodBeat.i(38089);
        Map<String, Object> resMap = new HashMap<String, Object>();
        // Walks the schema rather than the input, so input codes absent from the schema are
        // dropped; example: {"switch": true} with a bean of code switch and id 1 gives {"1":
        // true}.
        for (Map.Entry<String, SchemaBean> entry : dpSchemaMap.entrySet()) {
            SchemaBean schemaBean = entry.getValue();
            String code = schemaBean.getCode();

            if (map.containsKey(code)) {
                String idId = schemaBean.getId();
                resMap.put(idId, map.get(code));
            }
        }
        AppMethodBeat.o(38089);
        return resMap;
    }

    /**
     * id语义转code string
     *
     * @param map
     * @param dpSchemaMap
     * @return
     */
    public static String convertId2CodeStr(Map<String, Object> map, Map<String, SchemaBean> dpSchemaMap) {
        AppMethodBeat.i(38090);
        Map<String, Object> resMap = convertIdToCodeMap(map, dpSchemaMap);
        String resStr = JSONObject.toJSONString(resMap);
        AppMethodBeat.o(38090);
        return resStr;
    }

    /**
     * id语义转code map
     *
     * @param map
     * @param dpSchemaMap
     * @return
     */
    public static Map<String, Object> convertIdToCodeMap(Map<String, Object> map, Map<String, SchemaBean> dpSchemaMap) {
        AppMethodBeat.i(38091);
        Map<String, Object> resMap = new HashMap<>();
        // Output keys are the beans' codes, and only schema entries whose key is present in the
        // input contribute.
        for (Map.Entry<String, SchemaBean> entry : dpSchemaMap.entrySet()) {
            String id = entry.getKey();
            SchemaBean schemaBean = entry.getValue();
            String code = schemaBean.getId();
            if (map.containsKey(id)) {
                resMap.put(schemaBean.getCode(), map.get(code));
            }
        }
        AppMethodBeat.o(38091);
        return resMap;
    }

    /**
     * id语义转code map
     *
     * @param idStr
     * @param dpSchemaMap
     * @return
     */
    public static Map<String, Object> convertIdToCodeMap(String idStr, Map<String, SchemaBean> dpSchemaMap) {
        AppMethodBeat.i(38092);
        // The TypeReference makes fastjson return a HashMap keyed by the JSON's id strings.
        HashMap<String, Object> hashMap = JSON.parseObject(idStr, new TypeReference<HashMap<String, Object>>() {
        });

        Map<String, Object> map = convertIdToCodeMap(hashMap, dpSchemaMap);
        AppMethodBeat.o(38092);
        return map;
    }
}
