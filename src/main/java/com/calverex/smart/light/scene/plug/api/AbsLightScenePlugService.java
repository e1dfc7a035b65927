package com.calverex.smart.light.scene.plug.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The light-scene plug-in's service, looked up by this class's name.
 */
public abstract class AbsLightScenePlugService extends MicroService implements IPlugLightScene {
}
