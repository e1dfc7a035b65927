/*
 * Micro-service contract for opening the accessory management screen for a device, with a request
 * code.
 */
package com.calverex.smart.manage_accessories_api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginManageAccessoriesService extends MicroService {
    public abstract void startManageAccessories(Context context, String devId, int requestId);

}
