/*
 * Older singleton that talks to the geofence operate plugin directly, without GeoFenceManager's
 * support flag, business-type dispatch or a count limit check on add. addGeoFence copies a
 * GeofenceInfo into a LocationInfo and removeGeoFence passes an id; both wrap the plugin callback
 * and report failures as an Exception through GeoFenceListener.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.map.bean.LocationInfo;

@Deprecated
@ThingRequireApi
public class GeoFenceOperateManager {

    /**
     * Looked up once at construction; when null, add and remove fail with a "service not exist"
     * exception and isMaxLimitReached reports false.
     */
    private final IThingGeoFenceOperatePlugin operatePlugin;

    private GeoFenceOperateManager() {
        operatePlugin = PluginManager.service(IThingGeoFenceOperatePlugin.class);
    }

    public interface GeoFenceListener {
        void onSuccess();

        void onFail(Exception e);
    }

    public static GeoFenceOperateManager getInstance() {
        return SingleInstance.instance;
    }

    // 单例
    private static class SingleInstance {
        private static final GeoFenceOperateManager instance = new GeoFenceOperateManager();
    }

    /**
     * Same mapping as GeoFenceManager.mapGeofenceType: 0 to 1, 1 to 2, anything else to 0.
     */
    private int mapGeofenceType(int type) {
        int geoFenceType = 0;
        switch (type) {
            case 0: {
                geoFenceType = 1;
                break;
            }
            case 1: {
                geoFenceType = 2;
                break;
            }
        }
        return geoFenceType;
    }

    public boolean isMaxLimitReached() {
        // True only above 20 geofences, e.g. 21; callers must check it themselves since
        // addGeoFence doesn't.
        return operatePlugin != null && operatePlugin.getGeoFenceOperateInstance().getGeoFenceCount() > 20;
    }

    public void addGeoFence(GeofenceInfo geofenceInfo, final GeoFenceListener listener) {
        if (operatePlugin != null) {
            // Copies id, title as address, radius, longitude and latitude; the type goes
            // separately through mapGeofenceType.
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setGeoFenceId(geofenceInfo.geofenceId);
            locationInfo.setAddress(geofenceInfo.geoTitle);
            locationInfo.setGeoFenceRadius(geofenceInfo.radius);
            locationInfo.setLng(geofenceInfo.longitude);
            locationInfo.setLat(geofenceInfo.latitude);
            operatePlugin.getGeoFenceOperateInstance().addGeoFence(mapGeofenceType(geofenceInfo.type), locationInfo, new OnThingGeoFenceStatusListener() {
                @Override
                public void onSuccess() {
                    // Callbacks skip a null listener, so the result is then dropped.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                }
            });
        } else {
            // Unlike the callbacks, this path calls the listener directly, so it must be non-null
            // when the service may be missing.
            listener.onFail(new Exception("GeoFence service not exist"));
        }
    }

    public void removeGeoFence(String geoFenceId, final GeoFenceListener listener) {
        if (operatePlugin != null) {
            // The id is passed on as given; an empty id is not rejected here as it is in
            // GeoFenceSceneImpl.
            operatePlugin.getGeoFenceOperateInstance().removeGeoFence(geoFenceId, new OnThingGeoFenceStatusListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                }
            });
        } else {
            listener.onFail(new Exception("GeoFence service not exist"));
        }
    }

}
