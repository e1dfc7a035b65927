/*
 * Registered as a ThingService, this supplies the Google-based location provider: each
 * createLocation call returns a new GmapLocation bound to the given context and manager.
 */
package com.calverex.googlelocation;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.location.GoogleLocationService;

@ThingService
public class GoogleLocationServiceImpl extends GoogleLocationService {

    @Override
    public ILocation createLocation(Context context, ILocationManager iLocationManager) {
        return new GmapLocation(context, iLocationManager);
    }

}
