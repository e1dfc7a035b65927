package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.alibaba.fastjson.JSONArray;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Map;

/**
 * The maps that the older React Native modules hand to JavaScript: a failure's message and a
 * device's values.
 */
public final class RNEventEmitter {

    private RNEventEmitter() {
    }

    /** A failure for a module's failure callback: its message under "error". */
    public static WritableMap errorMap(String message) {
        WritableMap map = Arguments.createMap();
        map.putString("error", message);
        return map;
    }

    /** A map of plain values, such as a device's data points, as React Native hands it on (null stays null). */
    public static WritableMap toWritableMap(Map<String, Object> values) {
        return values == null ? null : Arguments.makeNativeMap(values);
    }

    /** A call's answer with its result code (TY_SUCCESS, or the failure's text) under "result", as JsonBridgeUtils.buildResult words it. */
    public static WritableMap toResultMap(String code) {
        WritableMap map = Arguments.createMap();
        map.putString("result", code);
        return map;
    }

    /** A JSON array as an array for JavaScript (null gives an empty one). */
    public static WritableArray toWritableArray(JSONArray array) {
        return JsonBridgeUtils.toWritableArray(array);
    }

    /** Sends an event with its data to JavaScript (the device event emitter). */
    public static void sendEvent(ReactContext context, String eventName, WritableMap data) {
        JsonBridgeUtils.sendEvent(context, eventName, data);
    }

    /** The older modules' name for {@link #sendEvent}. */
    public static void emit(ReactContext context, String eventName, WritableMap data) {
        sendEvent(context, eventName, data);
    }

    /** An array that JavaScript handed in, as plain Java values (null stays null). */
    public static ArrayList<Object> toList(ReadableArray array) {
        return array == null ? null : array.toArrayList();
    }
}
