/*
 * Declares the abstract device edit operations a MicroService subclass must supply: moving a
 * device into a room and renaming it.
 */
package com.calverex.device.base.info.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevEditService extends MicroService {
    public abstract void moveDeviceToRoom(Context context, Long roomId, String deviceId);

    public abstract void renameDevice(Context context, String deviceId, String name);
}
