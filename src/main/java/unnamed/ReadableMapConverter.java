package unnamed;

import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/** A device's data points (dp id to value) as React Native's map. */
public final class ReadableMapConverter {

    private ReadableMapConverter() {
    }

    public static WritableMap toWritableMap(Map<String, Object> values) {
        return JsonBridgeUtils.fromMap(values == null ? new java.util.HashMap<String, Object>() : values);
    }
}
