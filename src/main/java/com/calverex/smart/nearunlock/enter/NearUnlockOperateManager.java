/*
 * Singleton front door for near-unlock geofencing. It owns one NearUnlockGeoFenceService and
 * passes init and destroy calls through to it.
 */
package com.calverex.smart.nearunlock.enter;

public class NearUnlockOperateManager {

    private final NearUnlockGeoFenceService geoFenceService = new NearUnlockGeoFenceService();

    private NearUnlockOperateManager() {
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private final static NearUnlockOperateManager instance = new NearUnlockOperateManager();

    public static NearUnlockOperateManager getInstance() {
        return instance;
    }

    public void initGeoFence() {
        geoFenceService.init();
    }

    public void destroyGeoFence() {
        geoFenceService.destroy();
    }

}
