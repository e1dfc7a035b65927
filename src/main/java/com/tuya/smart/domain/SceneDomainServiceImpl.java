/*
 * Implements the domain service by fetching the scene list use case and its listener use case from
 * one singleton provider, calling getInstance again on each request.
 */
package com.tuya.smart.domain;

import com.tuya.smart.domain.api.AbsSceneDomainService;
import com.tuya.smart.domain.api.api.ISceneListListenerUseCase;
import com.tuya.smart.domain.api.api.ISceneListUseCase;

import unnamed.SceneUseCaseProvider;

public class SceneDomainServiceImpl extends AbsSceneDomainService {
    @Override
    public ISceneListUseCase getSceneListUseCase() {
        return SceneUseCaseProvider.getInstance().getSceneListUseCase();
    }

    @Override
    public ISceneListListenerUseCase getSceneListListenerUseCase() {
        return SceneUseCaseProvider.getInstance().getSceneListListenerUseCase();
    }
}
