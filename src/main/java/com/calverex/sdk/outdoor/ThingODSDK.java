/*
 * Static entry point that lazily looks up the outdoor device, store and track plugins through
 * PluginManager.service and hands out the objects those plugins create. Each of the three static
 * fields holds its plugin once a lookup succeeds, and the device plugin field is shared by six of
 * the getters. Whichever of those six runs first does the lookup for all of them. A lookup that
 * returns null leaves the field null, so the getter returns null and the next call tries again.
 * Callers must therefore null-check every result.
 */
package com.calverex.sdk.outdoor;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.outdoor.api.IODDevice;
import com.calverex.smart.outdoor.api.IODDeviceDPManager;
import com.calverex.smart.outdoor.api.IODDeviceInfo;
import com.calverex.smart.outdoor.api.IODGeofenceService;
import com.calverex.smart.outdoor.api.IODInductiveUnlockManager;
import com.calverex.smart.outdoor.api.IODStore;
import com.calverex.smart.outdoor.api.IODTrack;
import com.calverex.smart.outdoor.api.IODValueAddedServicesManager;
import com.calverex.smart.outdoor.interior.api.IThingODDevicePlugin;
import com.calverex.smart.outdoor.interior.api.IThingODStorePlugin;
import com.calverex.smart.outdoor.interior.api.IThingODTrackPlugin;

public class ThingODSDK {

    /**
     * Cached device plugin shared by the info, DP manager, value-added, geofence, inductive-unlock
     * and newODDeviceInstance methods; once set it is never cleared.
     */
    private static IThingODDevicePlugin mDeviceService ;
    private static IThingODStorePlugin mStoreService ;
    private static IThingODTrackPlugin mTrackService ;

    public static IODDeviceInfo getIODDeviceInfoInstance() {
        // Look up only while nothing is cached; if the lookup still yields null, the field stays
        // null and a later call repeats the lookup.
        if(null == mDeviceService) {
            mDeviceService = PluginManager.service(IThingODDevicePlugin.class);
        }

        // Null when no device plugin could be found; otherwise whatever the plugin's
        // getIODDeviceInfo returns.
        return mDeviceService!=null ? mDeviceService.getIODDeviceInfo() : null;
    }

    public static IODDeviceDPManager getIODDeviceManagerInstance() {
        if(null == mDeviceService) {
            mDeviceService = PluginManager.service(IThingODDevicePlugin.class);
        }

        return mDeviceService!=null ? mDeviceService.getIODDeviceDPManager() : null;
    }

    public static IODValueAddedServicesManager getIODDeviceValuesAddInstance() {
        if(null == mDeviceService) {
            mDeviceService = PluginManager.service(IThingODDevicePlugin.class);
        }

        return mDeviceService!=null ? mDeviceService.getIODValueAddedServicesManager() : null;
    }

    public static IODGeofenceService getIODGeofenceInstance() {
        if(null == mDeviceService) {
            mDeviceService = PluginManager.service(IThingODDevicePlugin.class);
        }

        return mDeviceService!=null ? mDeviceService.getIODGeofenceService() : null;
    }

    public static IODStore getIODStoreInstance() {
        // The store plugin has its own cache, independent of the device plugin, so a missing store
        // plugin does not affect the device getters.
        if(null == mStoreService) {
            mStoreService = PluginManager.service(IThingODStorePlugin.class);
        }

        return mStoreService !=null ?  mStoreService.getIODStore() : null;
    }

    public static IODTrack getIODTrackInstance(){
        // The track plugin is also cached separately; a failed lookup here returns null and is
        // retried on the next call.
        if(null == mTrackService) {
            mTrackService = PluginManager.service(IThingODTrackPlugin.class);
        }

        return mTrackService !=null ? mTrackService.getIODTrack() : null;
    }


    public static  IODInductiveUnlockManager getODInductiveUnlockManagerInstance(){
        if(null == mDeviceService) {
            mDeviceService = PluginManager.service(IThingODDevicePlugin.class);
        }

        return mDeviceService !=null ? mDeviceService.getODInductiveUnlockManager() : null;
    }

    public static IODDevice newODDeviceInstance(String deviceId){
        if(null == mDeviceService) {
            mDeviceService = PluginManager.service(IThingODDevicePlugin.class);
        }

        // The deviceId is passed to the plugin unchanged, with no check for null or empty.
        return mDeviceService !=null ? mDeviceService.newODDeviceInstance(deviceId) : null;
    }


}
