package com.tuya.smart.scene.api;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.api.bean.SceneAndAutoBean;

import unnamed.BaseService;

public abstract class AbsSceneCommonService extends BaseService {

    /**
     * Converts a scene into the combined scene-and-automation bean.
     */
    public abstract SceneAndAutoBean toSceneAndAutoBean(SceneBean scene);

}
