package com.tuya.reactnativesweeper.view.laserMap;

/** Told by the laser map view when its first map is drawn and when a later map replaces it. */
public interface LaserMapListener {
    void onMapInit();

    void onMapRefresh();
}
