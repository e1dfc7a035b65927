/*
 * Abstract microservice contract for removing a single device by string id or a device group by
 * numeric id.
 */
package com.calverex.smart.device.remove.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;

public abstract class AbsDeviceRemoveService extends MicroService {
    /**
     * Implementations receive a loading-status callback and a message callback;
     * DeviceRemoveService passes both to a DeviceRemoveManager.
     */
    public abstract void removeDevice(Context context, String devId,
                                      RemoveLoadingStatusCallback removeLoadingStatusCallback,
                                      RemoveHandlerMessageCallback removeHandlerMessageCallback);

    public abstract void removeGroup(Context context, long groupId, RemoveHandlerMessageCallback removeHandlerMessageCallback);
}
