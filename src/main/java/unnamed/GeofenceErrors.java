package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * The failures that the RN geofence module hands to JavaScript: a code and a message. The codes
 * are chosen here (the code gives none).
 */
public final class GeofenceErrors {

    private GeofenceErrors() {
    }

    public static WritableMap invalidParam() {
        return error("INVALID_PARAM", "geofence param invalid");
    }

    public static WritableMap operationFailed() {
        return error("OPERATION_FAILED", "geofence operation failed");
    }

    public static WritableMap notSupported() {
        return error("NOT_SUPPORTED", "geofence not supported");
    }

    public static WritableMap limitReached() {
        return error("LIMIT_REACHED", "geofence count reaches the limit");
    }

    private static WritableMap error(String code, String message) {
        WritableMap map = Arguments.createMap();
        map.putString("errorCode", code);
        map.putString("errorMsg", message);
        return map;
    }
}
