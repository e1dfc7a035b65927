package com.tuya.smart.scene.api;

/**
 * Told by SceneRefreshService each time the scenes are refreshed.
 */
public interface SceneRefreshUpdateListener {

    void onRefresh();
}
