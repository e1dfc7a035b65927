package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationBean;

/** Receives the fixes of a location source. */
public interface ILocationManager {

    void onLocationUpdate(LocationBean location);
}
