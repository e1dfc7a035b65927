/*
 * Declares listener registration apart from start and stop controls, so adding a callback and
 * turning listening on are separate calls.
 */
package com.tuya.smart.domain.api.api;

import com.tuya.smart.domain.api.callback.ISceneListenerCallback;

/**
 * 场景监听业务接口
 */
public interface ISceneListListenerUseCase {

    void addListener(ISceneListenerCallback listener);

    void removeListener(ISceneListenerCallback listener);

    void startListening();

    void stopListening();
}
