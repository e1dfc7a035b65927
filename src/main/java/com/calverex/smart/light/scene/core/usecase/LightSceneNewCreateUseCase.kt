/*
 * A thin layer the editor calls. Each suspend function forwards to LightSceneCreateRepositoryImpl
 * unchanged, so the repository's null-id shortcuts and ErrorException failures reach the caller as
 * they are.
 */
package com.calverex.smart.light.scene.core.usecase

import com.calverex.light.android.scene.bean.ThingLightSceneBean
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.core.repository.LightSceneCreateRepositoryImpl

/**
 * The light-scene editor's steps (bound check, delete, preview, save) over its repository.
 */
class LightSceneNewCreateUseCase(private val repository: LightSceneCreateRepositoryImpl) {

    suspend fun checkBind(homeId: Long, sceneId: String?): Boolean = repository.checkBind(homeId, sceneId)

    suspend fun deleteScene(sceneId: String?) = repository.deleteScene(sceneId)

    /**
     * With onlyLocal true this gives null and nothing is sent.
     */
    suspend fun executePreview(bean: LightingScenePreviewBean, onlyLocal: Boolean): ThingLightScenePreviewResultBean? =
        repository.executePreview(bean, onlyLocal)

    /**
     * A bean without an id creates a new scene, and one with an id edits that scene.
     */
    suspend fun saveScene(homeId: Long, bean: LightSceneDetailBean): ThingLightSceneBean? =
        repository.saveScene(homeId, bean)
}
