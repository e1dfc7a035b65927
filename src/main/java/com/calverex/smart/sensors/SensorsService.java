/*
 * Concrete sensors service whose createSensorManager builds a new SensorManagerImpl on every call,
 * passing the context, device id and dpId straight through.
 */
package com.calverex.smart.sensors;

import android.content.Context;

import com.calverex.smart.sensors.api.AbsSensorsService;
import com.calverex.smart.sensors.api.ISensorManager;

import unnamed.SensorManagerImpl;

public class SensorsService extends AbsSensorsService {


    @Override
    public ISensorManager createSensorManager(Context context, String devId, int dpId) {
        return new SensorManagerImpl(context, devId,dpId);
    }

}
