/*
 * Turns the ReadableMaps a panel sends into the lock and fence values of a near-unlock
 * GeoFenceBean. Each getter reads one key through string or number, and both return null or 0 for
 * a null map, a missing key or a JSON null. buildGeoFenceBean puts the pieces together: lock
 * fields come from the update map, and fence fields and the centre come from the fence map.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

/**
 * Reads a lock's fence as the panel hands it: the lock (devId, deviceCategory, module,
 * activeTime, rssi), the fence (entityId, geotitle, radius, type, status) and its centre under
 * "center" (latitude, longitude), the form in which the module answers a picked place. A missing
 * key reads as empty, 0 or false.
 */
public final class GeoFenceUtil {
    private GeoFenceUtil() {
    }

    private static String string(ReadableMap data, String key) {
        if (data == null || !data.hasKey(key) || data.isNull(key)) {
            return null;
        }
        // Numbers are read as double and turned into text, so the number 12 becomes "12.0"; any
        // other type is read with getString.
        return data.getType(key) == ReadableType.Number ? String.valueOf(data.getDouble(key)) : data.getString(key);
    }

    private static double number(ReadableMap data, String key) {
        // Every number is read as a double, and the int getters truncate it, so a radius of 150.9
        // becomes 150.
        return data == null || !data.hasKey(key) || data.isNull(key) ? 0 : data.getDouble(key);
    }

    private static ReadableMap center(ReadableMap data) {
        return data == null || !data.hasKey("center") || data.isNull("center") ? null : data.getMap("center");
    }

    public static String getDevId(ReadableMap data) {
        return string(data, "devId");
    }

    public static String getEntityId(ReadableMap data) {
        return string(data, "entityId");
    }

    /**
     * False unless status is present, not null and true.
     */
    public static boolean getStatus(ReadableMap data) {
        return data != null && data.hasKey("status") && !data.isNull("status") && data.getBoolean("status");
    }

    public static String getDeviceCategory(ReadableMap data) {
        return string(data, "deviceCategory");
    }

    public static String getModule(ReadableMap data) {
        return string(data, "module");
    }

    public static int getActiveTime(ReadableMap data) {
        return (int) number(data, "activeTime");
    }

    public static String getRssi(ReadableMap data) {
        // A numeric rssi is read with getInt, so -70 gives the text "-70" and not "-70.0" as
        // string would. A null rssi has type Null and falls through to string, which returns null.
        if (data != null && data.hasKey("rssi") && data.getType("rssi") == ReadableType.Number) {
            return String.valueOf(data.getInt("rssi"));
        }
        return string(data, "rssi");
    }

    public static String getGeotitle(ReadableMap data) {
        return string(data, "geotitle");
    }

    public static int getRadius(ReadableMap data) {
        return (int) number(data, "radius");
    }

    public static int getType(ReadableMap data) {
        return (int) number(data, "type");
    }

    public static double getLatitude(ReadableMap data) {
        // center returns null when the fence has no usable centre, and number then gives 0, so a
        // missing centre gives latitude 0.
        return number(center(data), "latitude");
    }

    public static double getLongitude(ReadableMap data) {
        return number(center(data), "longitude");
    }

    /** A fence of an update's list, on the lock fields of the update itself (base). */
    public static GeoFenceBean buildGeoFenceBean(ReadableMap fence, ReadableMap base) {
        GeoFenceBean bean = new GeoFenceBean();
        bean.setDeviceCategory(getDeviceCategory(base));
        bean.setDevId(getDevId(base));
        bean.setModule(getModule(base));
        bean.setActiveTime(getActiveTime(base));
        bean.setRssi(getRssi(base));
        GeoFenceBean.GeofenceInfoBean info = new GeoFenceBean.GeofenceInfoBean();
        info.setEntityId(getEntityId(fence));
        info.setGeotitle(getGeotitle(fence));
        GeoFenceBean.GeofenceInfoBean.CenterBean center = new GeoFenceBean.GeofenceInfoBean.CenterBean();
        center.setLatitude(getLatitude(fence));
        center.setLongitude(getLongitude(fence));
        info.setCenter(center);
        info.setRadius(getRadius(fence));
        info.setType(getType(fence));
        bean.setGeofenceInfo(info);
        // Status is read from the fence, not from base, so each fence of an update keeps its own
        // status.
        bean.setStatus(getStatus(fence));
        return bean;
    }
}
