/*
 * Device plugin implementation whose six getters each build a fresh presenter object on every call
 * and keep no state of their own. Because ThingODSDK caches only the plugin and not these results,
 * every SDK call gets a new manager. The dependencies and init hooks are empty, so the plugin
 * needs no setup and ignores the Application it receives.
 */
package com.calverex.smart.outdoor;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.outdoor.api.IODDevice;
import com.calverex.smart.outdoor.api.IODDeviceDPManager;
import com.calverex.smart.outdoor.api.IODDeviceInfo;
import com.calverex.smart.outdoor.api.IODGeofenceService;
import com.calverex.smart.outdoor.api.IODInductiveUnlockManager;
import com.calverex.smart.outdoor.api.IODValueAddedServicesManager;
import com.calverex.smart.outdoor.interior.api.IThingODDevicePlugin;
import com.calverex.smart.outdoor.presenter.ODDevice;
import com.calverex.smart.outdoor.presenter.ODDeviceDPManager;
import com.calverex.smart.outdoor.presenter.ODDeviceInfo;
import com.calverex.smart.outdoor.presenter.ODGeofenceServiceManager;
import com.calverex.smart.outdoor.presenter.ODInductiveUnlockManager;
import com.calverex.smart.outdoor.presenter.ODValueAddedServiceManager;

@ThingComponentsService
public class ThingODDevicePlugin extends AbstractComponentService implements IThingODDevicePlugin {


    /**
     * Declares no dependencies, so nothing has to be initialised before this plugin.
     */
    @Override
    public void dependencies() {

    }

    /**
     * Does nothing with the application; the presenters are created on demand instead.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public IODDeviceInfo getIODDeviceInfo() {
        // A new ODDeviceInfo per call: two calls return two separate objects, and this class links
        // no state between them.
        return new ODDeviceInfo();
    }

    @Override
    public IODDeviceDPManager getIODDeviceDPManager() {
        return new ODDeviceDPManager();
    }

    @Override
    public IODValueAddedServicesManager getIODValueAddedServicesManager() {
        return new ODValueAddedServiceManager();
    }

    @Override
    public IODGeofenceService getIODGeofenceService() {
        return new ODGeofenceServiceManager();
    }

    @Override
    public IODInductiveUnlockManager getODInductiveUnlockManager() {
        return new ODInductiveUnlockManager();
    }

    @Override
    public IODDevice newODDeviceInstance(String deviceId) {
        // Wraps the given deviceId in a new ODDevice on every call, so the same id yields distinct
        // objects each time.
        return new ODDevice(deviceId);
    }
}
