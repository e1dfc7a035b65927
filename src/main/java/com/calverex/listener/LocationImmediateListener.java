package com.calverex.listener;

public interface LocationImmediateListener {
    /**
     * Called with coordinates as doubles in latitude, longitude order.
     */
    void onLocationReceived(double latitude, double longitude);
}
