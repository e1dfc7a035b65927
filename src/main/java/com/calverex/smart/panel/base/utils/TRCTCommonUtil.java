package com.calverex.smart.panel.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The RN panel modules' conversions between the bridge's maps and arrays and JSON (written from the scene panel
 * module's calls). The bridge values are React Native's Java-only ones, which need no native library. sendEvent sends an
 * event to the panel's JS (the camera view's taps).
 */
public final class TRCTCommonUtil {

    private TRCTCommonUtil() {
    }

    /** Sends the event with its data to the panel's JS through its device event emitter; none while no JS runs. */
    public static void sendEvent(ReactContext context, String eventName, Object params) {
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    /** A bridge map as plain Java values (null for none). */
    public static Map<String, Object> readableMapToMap(ReadableMap map) {
        return map == null ? new HashMap<>() : map.toHashMap();
    }

    /** A JSON array as a bridge array. */
    public static WritableArray listToWritableArray(List<?> list) {
        JavaOnlyArray array = new JavaOnlyArray();
        if (list != null) {
            for (Object value : list) {
                push(array, value);
            }
        }
        return array;
    }

    /** A JSON object or array text as a bridge map or array. */
    public static Object jsonToWritable(String json) {
        Object parsed = JSON.parse(json);
        if (parsed instanceof JSONArray) {
            return listToWritableArray((JSONArray) parsed);
        }
        return toMap((Map<?, ?>) parsed);
    }

    /** An answer for RN: JSON object or array text as a bridge value, anything else as it is. */
    public static Object toWritableData(Object data) {
        if (data instanceof String) {
            String text = ((String) data).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    return jsonToWritable(text);
                } catch (Exception e) {
                    return data;
                }
            }
        }
        return data;
    }

    /** A map's toString() form ({key=value, ...}) as a bridge map; true and false become booleans. */
    public static WritableMap mapStringToWritable(String text) {
        JavaOnlyMap map = new JavaOnlyMap();
        String body = text == null ? "" : text.trim();
        if (body.startsWith("{") && body.endsWith("}")) {
            body = body.substring(1, body.length() - 1);
        }
        for (String entry : body.split(", ")) {
            int equals = entry.indexOf('=');
            if (equals <= 0) {
                continue;
            }
            String key = entry.substring(0, equals);
            String value = entry.substring(equals + 1);
            if ("true".equals(value) || "false".equals(value)) {
                map.putBoolean(key, Boolean.parseBoolean(value));
            } else {
                map.putString(key, value);
            }
        }
        return map;
    }

    private static WritableMap toMap(Map<?, ?> source) {
        JavaOnlyMap map = new JavaOnlyMap();
        if (source == null) {
            return map;
        }
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Map) {
                map.putMap(key, toMap((Map<?, ?>) value));
            } else if (value instanceof List) {
                map.putArray(key, listToWritableArray((List<?>) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    private static void push(JavaOnlyArray array, Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof Map) {
            array.pushMap(toMap((Map<?, ?>) value));
        } else if (value instanceof List) {
            array.pushArray(listToWritableArray((List<?>) value));
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            array.pushInt((Integer) value);
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else {
            array.pushString(value.toString());
        }
    }
}
