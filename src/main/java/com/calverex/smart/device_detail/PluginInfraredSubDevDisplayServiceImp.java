/*
 * Exposes the infrared sub-device display settings as a ThingService by handing each call to the
 * manager singleton fetched in the constructor. Every method first checks that manager: without it
 * the query answers false and the other three calls do nothing.
 */
package com.calverex.smart.device_detail;

import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager;
import com.calverex.smart.infraredsubdev_storage_api.OnInfraredSubDevDisplaySettingsListener;
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.fenrira_device_detail.api.IPluginInfraredSubDevDisplayService;

@ThingService
public class PluginInfraredSubDevDisplayServiceImp extends IPluginInfraredSubDevDisplayService {

    /**
     * Assigned only in the constructor, so a null result from getInstance stays for this object's
     * whole life.
     */
    private IInfraredSubDevDisplayManager displayManager;

    public PluginInfraredSubDevDisplayServiceImp(){
        displayManager = InfraredSubDevDisplayManagerImpl.getInstance();
    }

    @Override
    public boolean isDisplayEnabled(Long gwId, String devId) {
        // With no manager, every pair of gwId and devId reads as display disabled.
        if(displayManager == null) {
            return false;
        }
        return displayManager.isDisplayEnabled(gwId, devId);
    }

    @Override
    public void registerDisplayListener(OnInfraredSubDevDisplaySettingsListener listener) {
        // Without a manager the listener is dropped, so it never receives settings callbacks.
        if(displayManager == null) {
            return;
        }
        displayManager.registerDisplayListener(listener);
    }

    /**
     * Takes only the gateway and device ids and passes them on unchanged, with no on or off flag.
     */
    @Override
    public void setDisplayEnabled(Long gwId, String devId) {
        if(displayManager == null) {
            return;
        }
        displayManager.setDisplayEnabled(gwId, devId);
    }

    @Override
    public void unregisterDisplayListener(OnInfraredSubDevDisplaySettingsListener listener) {
        // Without a manager this does nothing, just as registration did nothing.
        if(displayManager == null) {
            return;
        }
        displayManager.unregisterDisplayListener(listener);
    }
}
