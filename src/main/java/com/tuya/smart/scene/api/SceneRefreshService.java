/*
 * Abstract micro-service that lets callers add and remove refresh listeners and request a scene
 * refresh.
 */
package com.tuya.smart.scene.api;

import com.calverex.smart.api.service.MicroService;

public abstract class SceneRefreshService extends MicroService {
    public abstract void addRefreshListener(SceneRefreshUpdateListener manualSceneInfoCallback);

    public abstract void removeRefreshListener(SceneRefreshUpdateListener enabled);

    public abstract void refreshScenes();
}
