package unnamed;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.util.GeoFenceOperateInstance;

/**
 * A geofence as JavaScript hands it to the RN geofence module, in the shape the module hands a
 * picked place back: "geotitle", "center" {"longitude", "latitude"}, "radius" (100 to 1000 m), and
 * the fence's "geofenceId" and "type" (the names of the mini-app geofence's GeofenceInfo). Whether
 * geofencing runs at all is whether the app has a geofence operator.
 */
public final class GeofenceParams {

    private GeofenceParams() {
    }

    public static boolean isSupported() {
        return GeoFenceOperateInstance.getInstance().operatePlugin != null;
    }

    public static boolean isReachLimit() {
        return GeoFenceOperateInstance.getInstance().isGeoFenceLimitReached();
    }

    public static String getAddress(ReadableMap map) {
        return string(map, "geotitle");
    }

    public static String getId(ReadableMap map) {
        return string(map, "geofenceId");
    }

    public static int getRadius(ReadableMap map) {
        return map != null && map.hasKey("radius") && map.getType("radius") == ReadableType.Number ? map.getInt("radius") : 0;
    }

    public static int getType(ReadableMap map) {
        return map != null && map.hasKey("type") && map.getType("type") == ReadableType.Number ? map.getInt("type") : 0;
    }

    public static double getLng(ReadableMap map) {
        return coordinate(map, "longitude");
    }

    public static double getLat(ReadableMap map) {
        return coordinate(map, "latitude");
    }

    /** A fence to add: its id, a place name, a radius of 100 to 1000 m and a center on the globe. */
    public static boolean isValidRegister(ReadableMap map) {
        if (!isValidUnregister(map) || TextUtils.isEmpty(getAddress(map)) || !hasCenter(map)) {
            return false;
        }
        int radius = getRadius(map);
        double lat = getLat(map);
        double lng = getLng(map);
        return radius >= 100 && radius <= 1000 && lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
    }

    /** A fence to remove: its id. */
    public static boolean isValidUnregister(ReadableMap map) {
        return !TextUtils.isEmpty(getId(map));
    }

    private static boolean hasCenter(ReadableMap map) {
        ReadableMap center = map.hasKey("center") && map.getType("center") == ReadableType.Map ? map.getMap("center") : null;
        return center != null && center.hasKey("longitude") && center.hasKey("latitude");
    }

    private static double coordinate(ReadableMap map, String key) {
        if (map == null || !hasCenter(map)) {
            return 0;
        }
        ReadableMap center = map.getMap("center");
        return center.getType(key) == ReadableType.Number ? center.getDouble(key) : 0;
    }

    private static String string(ReadableMap map, String key) {
        return map != null && map.hasKey(key) && map.getType(key) == ReadableType.String ? map.getString(key) : null;
    }
}
