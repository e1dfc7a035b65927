package com.calverex.listener;

public interface LocationImmediateListener {
    /**
     * Called with coordinates as doubles in longitude, latitude order (as each listener reads them).
     */
    void onLocationReceived(double longitude, double latitude);
}
