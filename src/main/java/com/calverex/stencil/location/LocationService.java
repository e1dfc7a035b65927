package com.calverex.stencil.location;

import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.service.MicroService;
import com.calverex.stencil.bean.location.LocationBean;

/** The phone's location, for the modules that need it (weather, scenes, the mini-app location API). */
public abstract class LocationService extends MicroService {

    /** Starts locating; the listener gets the next fix. */
    public abstract void requestLocation(LocationImmediateListener listener);

    /** Hands the listener a fix at once: the last one known, else the next one. */
    public abstract void requestImmediateLocation(LocationImmediateListener listener);

    public abstract void getLocationImmediate(LocationImmediateListener listener);

    /** The last fix, or null when there is none yet. */
    public abstract LocationBean getLocation();
}
