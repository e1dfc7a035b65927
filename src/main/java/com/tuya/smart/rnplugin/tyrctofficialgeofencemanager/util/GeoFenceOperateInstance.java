/*
 * Process-wide singleton that wraps the geofence operate plugin looked up from PluginManager, so
 * callers can count, add and remove geofences. The plugin is fetched once, when the instance is
 * built, and every method checks it for null first. Without it, the count methods return 0 or
 * false, and add and remove report failure through the given GeoFenceListener. Add and remove pass
 * the plugin's OnTuyaGeoFenceStatusListener outcomes on to GeoFenceListener, and only when a
 * listener was given.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.util;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.calverex.smart.map.bean.LocationInfo;

public class GeoFenceOperateInstance {

    /**
     * The nested holder class is initialized on first access, so the single instance is created
     * the first time getInstance runs.
     */
    public static class InstanceHolder {
        public static final GeoFenceOperateInstance instance = new GeoFenceOperateInstance();

        public static GeoFenceOperateInstance getInstance() {
            return instance;
        }
    }

    public static GeoFenceOperateInstance getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Resolved once at construction and may be null; every method below guards against that.
     */
    public final ITuyaGeoFenceOperatePlugin operatePlugin = PluginManager.service(ITuyaGeoFenceOperatePlugin.class);

    public int getGeoFenceCount2() {
        return operatePlugin != null ? operatePlugin.getGeoFenceOperateInstance().getGeoFenceCount() : 0;
    }

    public boolean isGeoFenceLimitReached() {
        // True once the plugin reports 20 or more fences, for example 20 gives true and 19 gives
        // false; with no plugin it returns false.
        return operatePlugin != null && operatePlugin.getGeoFenceOperateInstance().getGeoFenceCount() >= 20;
    }

    public void addGeoFence2(int countryCode, String geoFenceId, String address, int geoFenceRadius, double lng, double lat, GeoFenceListener listener) {
        if (operatePlugin != null) {
            // Packs the fence fields into a LocationInfo; countryCode is not stored on it but
            // passed to addGeoFence beside it.
            LocationInfo geoFenceInfo = new LocationInfo();
            geoFenceInfo.setGeoFenceId(geoFenceId);
            geoFenceInfo.setAddress(address);
            geoFenceInfo.setGeoFenceRadius(geoFenceRadius);
            geoFenceInfo.setLng(lng);
            geoFenceInfo.setLat(lat);

            operatePlugin.getGeoFenceOperateInstance().addGeoFence(countryCode, geoFenceInfo, new OnTuyaGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } else if (listener != null) {
            // Without the plugin, the failure callback runs immediately, inside this call.
            listener.onFail(new Exception("GeoFence service not exist"));
        }
    }


    public void removeGeoFence2(String geoFenceId, GeoFenceListener listener) {
        if (operatePlugin != null) {
            operatePlugin.getGeoFenceOperateInstance().removeGeoFence(geoFenceId, new OnTuyaGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } else if (listener != null) {
            listener.onFail(new Exception("GeoFence service not exist"));
        }

    }

    /**
     * Callback for add and remove; exactly one of its methods is called for each request that was
     * given a listener.
     */
    public interface GeoFenceListener {
        void onFail(Exception e);

        void onSuccess();
    }
}
