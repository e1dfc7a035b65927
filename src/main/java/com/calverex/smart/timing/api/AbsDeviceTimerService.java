/*
 * Abstract service declaring save and update of a device timer. Each takes a context, a data-point
 * id and value, an int mode, and a loops string.
 */
package com.calverex.smart.timing.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceTimerService extends MicroService {
    public abstract void saveDeviceTimer(Context context, Long devId, String dpsId, String dpsVal, int grMode, String loops);

    public abstract void updateDeviceTimer(Context context, String devId, String dpsId, String dpsVal, int grMode, String loops);
}
