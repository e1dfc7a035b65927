package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * The module's own errors, in the form of the near unlock service's (code and msg) and with its
 * codes: a fence update without fences, one that would pass the fence limit, and a fence the
 * service failed on during an update.
 */
public final class ErrorConstructor {
    private ErrorConstructor() {
    }

    private static WritableMap error(int code, String msg) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", code);
        map.putString("msg", msg);
        return map;
    }

    public static WritableMap invalidParamError() {
        return error(1005, "INVALID_PARAM");
    }

    public static WritableMap geofenceLimitError() {
        return error(1004, "GEOFENCE_REACH_LIMIT");
    }

    public static WritableMap sdkInternalError() {
        return error(1000, "UNKNOWN_ERROR");
    }
}
