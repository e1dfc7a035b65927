/*
 * A device instance is made from devId through the plug-in, asked to remove itself, and destroyed
 * when the removal answers either way. Only on success does the service hear onDeviceRemoved, and
 * that comes before the callback's onSuccess.
 */
package com.calverex.smart.commonbiz;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * Removes one device through the SDK's device plug-in; once it is removed, the device service
 * drops it and tells its listeners.
 */
public class SingleDeviceRemoveManager {

    public void removeDevice(final String devId, final IResultCallback callback, final OnDeviceServiceListener service) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        final IThingDevice device = plugin == null ? null : plugin.newDeviceInstance(devId);
        // A missing plug-in or instance ends here with error code "-1", and the service hears
        // nothing.
        if (device == null) {
            if (callback != null) {
                callback.onError("-1", "no device plug-in");
            }
            return;
        }
        device.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                device.onDestroy();
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                device.onDestroy();
                // The service drops the device before the caller is told, so the caller already
                // sees it gone.
                service.onDeviceRemoved(devId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
