/*
 * Contract for services that create an ISensorManager from a context, a uuid and a dpId.
 */
package com.calverex.smart.sensors.api;

import android.content.Context;

public interface ISensorsService {
    ISensorManager createSensorManager(Context context,String uuid,int dpId);
}
