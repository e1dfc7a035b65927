package unnamed;

import com.facebook.react.bridge.WritableMap;

/**
 * The vision module's name for turning a sweeper map's points data into the map that React Native
 * hands to JavaScript: {@link JsonBridgeUtils#toWritableMap(Object)} (null stays null).
 */
public final class MapConverter {
    private MapConverter() {
    }

    public static WritableMap toMap(Object value) {
        return JsonBridgeUtils.toWritableMap(value);
    }
}
