package com.tuya.smart.scene.api;

import unnamed.BaseService;

public abstract class SceneDataService extends BaseService {
    /**
     * Returns a boxed Boolean, so callers must handle null as well as true and false.
     */
    public abstract Boolean getFlag(String uiid);
}
