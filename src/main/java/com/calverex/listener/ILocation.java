package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationParam;

/** A location source: started, asked for a fix and stopped by its manager. */
public interface ILocation {

    void requestLocation(LocationParam param);

    void start();

    void stop();
}
