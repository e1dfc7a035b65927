/*
 * Implements the abstract data service by returning the scene list repository that a static holder
 * supplies, looking it up again on each call.
 */
package com.tuya.smart.data;

import com.tuya.smart.data.api.AbsSceneDataService;
import com.tuya.smart.data.api.api.ISceneListRepository;

import unnamed.SceneRepositoryHolder;

public class SceneDataServiceImpl extends AbsSceneDataService {
    @Override
    public ISceneListRepository getSceneListRepository() {
        return SceneRepositoryHolder.getSceneListRepository();
    }
}
