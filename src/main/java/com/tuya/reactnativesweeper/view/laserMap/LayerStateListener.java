package com.tuya.reactnativesweeper.view.laserMap;

/**
 * Told by a map layer that it changed and wants the map redrawn; the argument is the layer's level.
 */
public interface LayerStateListener {
    void onRefresh(int layer);
}
