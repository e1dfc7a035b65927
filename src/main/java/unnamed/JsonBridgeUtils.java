package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns values that React Native modules hand back to JavaScript into JSON text.
 */
public final class JsonBridgeUtils {

    private JsonBridgeUtils() {
    }

    /**
     * The value as JSON text: a string becomes a quoted JSON string, null becomes "null".
     */
    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    /** A call's success as JSON text: the value it answers with (a guess from the callers). */
    public static String successResult(Object value) {
        return toJson(value);
    }

    /** A call's failure as JSON text: the failure's message (a guess from the callers). */
    public static String errorResult(String message) {
        return toJson(message);
    }

    /** A JSON object (or a map of plain values, such as a device's data points) as a map that React Native hands to JavaScript (null stays null). */
    public static WritableMap toWritableMap(Map<String, Object> object) {
        return object == null ? null : Arguments.makeNativeMap(object);
    }

    /** A bean, or a map holding beans and lists, as a map that React Native hands to JavaScript, through its JSON form (null, or a value that is no object, gives null). */
    public static WritableMap toWritableMap(Object object) {
        Object json = object == null ? null : JSON.toJSON(object);
        return json instanceof Map ? toWritableMapOf((Map<?, ?>) json) : null;
    }

    /** The short name of {@link #errorResult}. */
    /** The bean as a bridge map (toWritableMap), as the type map module names it. */
    public static WritableMap toJsonMap(Object object) {
        return toWritableMap(object);
    }

    public static String error(String message) {
        return errorResult(message);
    }

    /** The short name of {@link #successResult}. */
    public static String success(Object value) {
        return successResult(value);
    }

    /** A map that JavaScript handed in, as plain Java values (null stays null). */
    public static HashMap<String, Object> toMap(ReadableMap map) {
        return map == null ? null : map.toHashMap();
    }

    /** An array that JavaScript handed in, as plain Java values (null stays null). */
    public static List<Object> toList(ReadableArray array) {
        return array == null ? null : array.toArrayList();
    }

    /** The name that the route gateway module calls {@link #toMap} by. */
    public static HashMap<String, Object> toHashMap(ReadableMap map) {
        return toMap(map);
    }

    /** A JSON object (a device's MQTT reply) as a map that React Native hands to JavaScript (null stays null). */
    public static ReadableMap toReadableMap(JSONObject object) {
        return object == null ? null : Arguments.makeNativeMap(object);
    }

    /** A JSON array (of objects, arrays and plain values) as an array that React Native hands to JavaScript (null stays null). */
    public static ReadableArray toReadableArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        WritableArray result = Arguments.createArray();
        for (Object value : array) {
            if (value == null) {
                result.pushNull();
            } else if (value instanceof Map) {
                result.pushMap(toWritableMapOf((Map<?, ?>) value));
            } else if (value instanceof List) {
                result.pushArray(toReadableArray(new JSONArray((List<Object>) value)));
            } else if (value instanceof Boolean) {
                result.pushBoolean((Boolean) value);
            } else if (value instanceof Number) {
                result.pushDouble(((Number) value).doubleValue());
            } else {
                result.pushString(String.valueOf(value));
            }
        }
        return result;
    }

    private static WritableMap toWritableMapOf(Map<?, ?> map) {
        WritableMap result = Arguments.createMap();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value == null) {
                result.putNull(key);
            } else if (value instanceof Map) {
                result.putMap(key, toWritableMapOf((Map<?, ?>) value));
            } else if (value instanceof List) {
                result.putArray(key, toReadableArray(new JSONArray((List<Object>) value)));
            } else if (value instanceof Boolean) {
                result.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                result.putDouble(key, ((Number) value).doubleValue());
            } else {
                result.putString(key, String.valueOf(value));
            }
        }
        return result;
    }

    /** A call's answer with its result code (TY_SUCCESS, ...), as JSON text {"result": code} (a guess). */
    public static String buildResult(String code) {
        JSONObject result = new JSONObject();
        result.put("result", code);
        return result.toJSONString();
    }

    /** The values of a map (a device's schema by data point id), each as a JSON object, as an array. */
    public static WritableArray toWritableArray(Map<String, ?> map) {
        WritableArray array = Arguments.createArray();
        if (map != null) {
            for (Object value : map.values()) {
                array.pushMap(Arguments.makeNativeMap((Map<String, Object>) JSON.toJSON(value)));
            }
        }
        return array;
    }

    /** A JSON array (a cloud answer's list) as an array for JavaScript; null gives an empty one. */
    public static WritableArray toWritableArray(JSONArray array) {
        return array == null ? Arguments.createArray() : (WritableArray) toReadableArray(array);
    }

    /** A bean that a module answers JavaScript with, as a map (through its JSON form). */
    public static WritableMap toJsData(Object value) {
        return toWritableMap(value);
    }

    /** A module's failure for JavaScript: the failure map, its message under "error". */
    public static WritableMap toJsError(String message) {
        return RNEventEmitter.errorMap(message);
    }

    /** JSON text of an object as a map for JavaScript (null for text that is no object). */
    public static WritableMap jsonToMap(String json) {
        Object parsed = json == null ? null : JSON.parse(json);
        return parsed instanceof Map ? toWritableMapOf((Map<?, ?>) parsed) : null;
    }

    /** Sends an event with its data to JavaScript's device event emitter. */
    public static void sendEvent(ReactContext context, String eventName, WritableMap data) {
        if (context != null && context.hasActiveReactInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }

    /** The error answer of a panel method: {"error": message}. */
    public static WritableMap toErrorResult(String message) {
        return RNEventEmitter.errorMap(message);
    }

    /** The success answer of a panel method: {"success": message}. */
    public static WritableMap toSuccessResult(String message) {
        WritableMap map = Arguments.createMap();
        map.putString("success", message);
        return map;
    }

    public static java.util.ArrayList<Object> toArrayList(ReadableArray array) {
        return RNEventEmitter.toList(array);
    }

    /** A map (its values maps, lists, numbers, strings ...) as React Native's map. */
    public static WritableMap fromMap(Map<?, ?> map) {
        return jsonToMap(JSON.toJSONString(map));
    }

    public static WritableMap fromJsonObject(JSONObject object) {
        return jsonToMap(object == null ? "{}" : object.toJSONString());
    }
}
