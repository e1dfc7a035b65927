package com.calverex.smart.light.scene.core.repository

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.repository.LightSceneDetailRepository
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

/**
 * Fetches a scene's detail through LightSceneDataManager, which also caches it; a failure is
 * thrown as ErrorException (SceneDetailCallback).
 */
class DefaultLightSceneDetailRepository @Inject constructor() : LightSceneDetailRepository {

    override suspend fun getSceneDetail(ctId: Long, code: String?): LightSceneDetailBean =
        requireNotNull(suspendCoroutine { continuation ->
            LightSceneDataManager.getInstance().fetchDetail(ctId, code, SceneDetailCallback(continuation))
        })
}
