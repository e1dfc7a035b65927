/*
 * Supplies the location service by returning a new SystemLocation, built from the given Context
 * and ILocationManager, on each createLocation call.
 */
package com.calverex.systemlocation;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.stencil.location.SystemLocationService;

import unnamed.SystemLocation;

public class SystemLocationServiceImpl extends SystemLocationService {
    @Override
    public ILocation createLocation(Context context, ILocationManager manager) {
        return new SystemLocation(context, manager);
    }
}
