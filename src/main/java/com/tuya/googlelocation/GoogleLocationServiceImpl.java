/*
 * Concrete GoogleLocationService whose only job is to create a new LocationClient on each
 * createLocationProvider call, passing on the given context and listener.
 */
package com.tuya.googlelocation;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.stencil.location.GoogleLocationService;

import unnamed.LocationClient;

public class GoogleLocationServiceImpl extends GoogleLocationService {
    @Override
    public ILocation createLocationProvider(Context context, ILocationManager listener) {
        return new LocationClient(context, listener);
    }

}
