/*
 * Abstract micro-service that returns a boxed Boolean flag for a string id, so implementations may
 * also return null.
 */
package com.tuya.smart.scene.api;

import com.calverex.smart.api.service.MicroService;

public abstract class SceneDataService extends MicroService {
    public abstract Boolean getFlag(String uiid);
}
