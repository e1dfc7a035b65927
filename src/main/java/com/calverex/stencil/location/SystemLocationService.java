package com.calverex.stencil.location;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.api.service.MicroService;

/** Makes a location source backed by the phone's own location providers, reporting to the manager. */
public abstract class SystemLocationService extends MicroService {

    public abstract ILocation createLocation(Context context, ILocationManager manager);
}
