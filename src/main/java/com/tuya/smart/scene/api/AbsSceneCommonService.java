/*
 * Abstract micro-service with one conversion hook, which turns a scene bean into the combined
 * scene-and-automation bean type.
 */
package com.tuya.smart.scene.api;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.rnplugin.trctscenepanelmanager.SceneAndAutoBean;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSceneCommonService extends MicroService {

    public abstract SceneAndAutoBean toSceneAndAutoBean(SceneBean scene);

}
