package com.tuya.smart.data.api;

import com.tuya.smart.data.api.api.ISceneListRepository;

import unnamed.BaseService;

/**
 * Abstract service contract that exposes the scene list repository to other modules.
 */
public abstract class AbsSceneDataService extends BaseService {

    public abstract ISceneListRepository getSceneListRepository();

}
