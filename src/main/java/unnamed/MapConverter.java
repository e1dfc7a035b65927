package unnamed;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;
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

    /** A bean (or map) as the map that React Native hands to JavaScript; null stays null. */
    public static WritableMap toWritableMap(Object value) {
        return JsonBridgeUtils.toWritableMap(value);
    }

    /** The device id that the panel page was opened with, null without a page. */
    public static String getDeviceId(Activity activity) {
        return activity == null || activity.getIntent() == null ? null : activity.getIntent().getStringExtra("devId");
    }

    /** Sends an event with its data to JavaScript. */
    public static void emit(ReactContext context, String eventName, WritableMap data) {
        JsonBridgeUtils.sendEvent(context, eventName, data);
    }
}
