/*
 * Handler for the default scene business type, returned by GeoFenceImplFactory for null, empty or
 * "scene" types. It keeps one plugin reference, always reports itself supported, and turns
 * register and unregister requests into plugin add and remove calls, logging each step and
 * translating plugin failures into TUNIPluginError codes for GeoFenceManagerListener. Business
 * info is accepted but not used when registering.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigeofencemanager.bean.Geofence;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceBusinessInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IGeoFenceImplListener;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.map.bean.LocationInfo;

public class GeoFenceSceneImpl implements IGeoFenceImplListener {

    /**
     * Resolved when the singleton is created; a null service makes register and unregister report
     * MAPKIT_GEOFENCE_NO_SUPPORT.
     */
    private final IThingGeoFenceOperatePlugin operatePlugin = PluginManager.service(IThingGeoFenceOperatePlugin.class);

    private GeoFenceSceneImpl(){

    }

    public static GeoFenceSceneImpl getInstance() {
        return SingleInstance.instance;
    }

    // 单例
    private static class SingleInstance {
        private static final GeoFenceSceneImpl instance = new GeoFenceSceneImpl();
    }

    @Override
    public boolean isSupport() {
        // Scene geofences add no requirement of their own, so GeoFenceManager.isBusinessSupported
        // then depends only on the global flag.
        return true;
    }

    @Override
    public void registerGeoFence(GeofenceInfo geofenceInfo, GeofenceBusinessInfo businessInfo, GeoFenceManager.GeoFenceManagerListener listener) {
        if (operatePlugin != null) {
            // Same field copy as the deprecated manager; the type is mapped through
            // GeoFenceManager so both paths send the same value, e.g. caller type 1 is sent as 2.
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setGeoFenceId(geofenceInfo.geofenceId);
            locationInfo.setAddress(geofenceInfo.geoTitle);
            locationInfo.setGeoFenceRadius(geofenceInfo.radius);
            locationInfo.setLng(geofenceInfo.longitude);
            locationInfo.setLat(geofenceInfo.latitude);
            L.i("TUNIGeofenceManager","register geofenceId is "+geofenceInfo.geofenceId);
            operatePlugin.getGeoFenceOperateInstance().addGeoFence(GeoFenceManager.getInstance().mapGeofenceType(geofenceInfo.type), locationInfo, new OnThingGeoFenceStatusListener() {
                @Override
                public void onSuccess() {
                    // With a null listener nothing is logged or reported.
                    if (listener != null) {
                        L.i("TUNIGeofenceManager","addGeoFence success");
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        L.i("TUNIGeofenceManager","addGeoFence failure:"+e);
                        // The plugin exception is only logged; the caller gets the generic
                        // registration-failure code.
                        listener.onError(TUNIPluginError.MAPKIT_FAIL_REGISTER_GEOFENCE);
                    }
                }
            });
        } else {
            // A missing plugin service is reported as unsupported rather than as a registration
            // failure.
            listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
        }
    }

    @Override
    public void unRegisterGeoFence(String uuid, GeoFenceManager.GeoFenceManagerListener listener) {
            // Checked before the plugin lookup, so a null or empty id gives MAPKIT_INCORRECT_PARAM
            // even when the service is missing.
            if (TextUtils.isEmpty(uuid) ) {
                listener.onError(TUNIPluginError.MAPKIT_INCORRECT_PARAM);
                return;
            }
            L.i("TUNIGeofenceManager","unRegister geofenceId is "+uuid);
            if (operatePlugin != null) {
                operatePlugin.getGeoFenceOperateInstance().removeGeoFence(uuid, new OnThingGeoFenceStatusListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            L.i("TUNIGeofenceManager","removeGeoFence success");
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (listener != null) {
                            L.i("TUNIGeofenceManager","removeGeoFence failure:"+e);
                            // As with registration, the cause is logged and replaced by the
                            // unregister-failure code.
                            listener.onError(TUNIPluginError.MAPKIT_FAIL_UNREGISTER_GEOFENCE);
                        }
                    }
                });
            } else {
                listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
            }
    }

    @Override
    public void changeGeofenceStatus(Geofence geofence, GeoFenceManager.GeoFenceManagerListener listener) {

    }

}
