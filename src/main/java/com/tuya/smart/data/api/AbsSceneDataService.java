/*
 * Defines a MicroService whose subclasses must expose a scene list repository to callers.
 */
package com.tuya.smart.data.api;

import com.tuya.smart.data.api.api.ISceneListRepository;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSceneDataService extends MicroService {

    public abstract ISceneListRepository getSceneListRepository();

}
