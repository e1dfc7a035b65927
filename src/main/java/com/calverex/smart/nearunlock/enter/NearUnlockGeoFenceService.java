/*
 * Thin adapter that passes geofence start and stop requests to the shared
 * NearUnlockServiceExecutor singleton.
 */
package com.calverex.smart.nearunlock.enter;

import com.calverex.smart.nearunlock.callback.ITNearUnlockGeoFenceService;
import com.calverex.smart.nearunlock.manager.NearUnlockServiceExecutor;

/**
 * 近场解锁围栏执行者
 */
public class NearUnlockGeoFenceService implements ITNearUnlockGeoFenceService {

    public void destroy() {
        NearUnlockServiceExecutor.INSTANCE.destroyExecutor();
    }
    public void init() {
        NearUnlockServiceExecutor.INSTANCE.initExecutor();
    }

}
