/*
 * Defines a MicroService whose subclasses expose two use cases: one for loading and changing scene
 * lists, one for registering scene listeners.
 */
package com.tuya.smart.domain.api;

import com.tuya.smart.domain.api.api.ISceneListListenerUseCase;
import com.tuya.smart.domain.api.api.ISceneListUseCase;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSceneDomainService extends MicroService {

    public abstract ISceneListUseCase getSceneListUseCase();

    public abstract ISceneListListenerUseCase getSceneListListenerUseCase();

}
