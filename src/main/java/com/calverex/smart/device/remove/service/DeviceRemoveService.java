/*
 * Microservice that carries out device and group removal by handing each request to a new manager
 * object. Both methods reject a null Context by logging an error and returning without calling any
 * callback. Otherwise removeDevice builds a DeviceRemoveManager and removeGroup builds a
 * GroupRemoveManager. A new manager is made on each call, so this service holds no state between
 * requests.
 */
package com.calverex.smart.device.remove.service;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;
import com.calverex.smart.device.remove.manager.DeviceRemoveManager;
import com.calverex.smart.device.remove.manager.GroupRemoveManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class DeviceRemoveService extends AbsDeviceRemoveService {
    @Override
    public void removeDevice(Context context, String devId, RemoveLoadingStatusCallback removeLoadingStatusCallback, RemoveHandlerMessageCallback removeHandlerMessageCallback) {
        // A null context ends the call with only a log entry, and neither callback is invoked.
        if (context == null) {
            L.e("DeviceRemoveService", "context can not be null");
            return;
        }
        // devId and both callbacks are passed on unchecked, and the manager runs the whole removal
        // flow.
        new DeviceRemoveManager(context, devId, removeLoadingStatusCallback, removeHandlerMessageCallback
        ).removeDevice();
    }

    @Override
    public void removeGroup(Context context, long groupId, RemoveHandlerMessageCallback removeHandlerMessageCallback) {
        // The same null-context guard applies; groupId is a primitive long, so it needs no null
        // check.
        if (context == null) {
            L.e("DeviceRemoveService", "context can not be null");
            return;
        }
        // Only the message callback is passed here, since group removal takes no loading-status
        // callback.
        new GroupRemoveManager(context, groupId, removeHandlerMessageCallback
        ).removeGroup();
    }
}
