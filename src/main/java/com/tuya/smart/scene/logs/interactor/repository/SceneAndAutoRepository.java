/*
 * Declares two nested callback interfaces that have no methods.
 */
package com.tuya.smart.scene.logs.interactor.repository;

public interface SceneAndAutoRepository {
    interface GetSceneAndAutoCallback {

    }

    interface QueryCallback {

    }
}
