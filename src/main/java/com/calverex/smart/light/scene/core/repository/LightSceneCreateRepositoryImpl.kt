/*
 * Turns the callbacks of the light-scene SDK and LightSceneDataManager into suspend functions.
 * Each call suspends in suspendCoroutine until its callback fires, then resumes with the mapped
 * result or throws ErrorException carrying the SDK's code and message. The shared callback helper
 * covers the SDK calls, while saveScene builds its own listener because the data manager uses a
 * different listener type. A null or empty scene id returns before any cloud call.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightSceneBatchDeleteResult
import com.calverex.light.android.scene.bean.ThingLightSceneBean
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean
import com.calverex.light.android.scene.enums.ThingLightScenePreviewType
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.sdk.scene.utils.LightSceneTransformBean
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.exception.ErrorException
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The light-scene editor's cloud calls: whether a scene is bound to a schedule, delete, preview and
 * save (a new scene is created, one with an id is edited), through the light-scene SDK and
 * [LightSceneDataManager]. Failures are thrown as [ErrorException].
 */
class LightSceneCreateRepositoryImpl {

    suspend fun checkBind(homeId: Long, sceneId: String?): Boolean {
        // An absent id has nothing to look up, so it counts as unbound without a cloud call.
        if (sceneId.isNullOrEmpty()) return false
        // The detail is fetched only to read isScheduleBound, and a null detail maps to false.
        return suspendCoroutine { cont ->
            ThingLightSceneSdk.getThingLightSceneManagerInstance()
                .getLightSceneDetail(homeId, sceneId, callback(cont) { it?.isScheduleBound() == true })
        }
    }

    suspend fun deleteScene(sceneId: String?) {
        // With no id, the method returns without calling the SDK, so nothing can be thrown.
        if (sceneId.isNullOrEmpty()) return
        // The batch-delete result is ignored, and success only resumes with Unit.
        suspendCoroutine<Unit> { cont ->
            ThingLightSceneSdk.getThingLightSceneManagerInstance().deleteLightScenes(
                LightSceneUtil.getCurrentFamilyId(),
                listOf(sceneId),
                callback<ThingLightSceneBatchDeleteResult, Unit>(cont) { }
            )
        }
    }

    /**
     * A preview only on the devices' local channels has nothing to go through here (no device
     * channel is part of this program), so it sends nothing and gives null.
     */
    suspend fun executePreview(bean: LightingScenePreviewBean, onlyLocal: Boolean): ThingLightScenePreviewResultBean? {
        if (onlyLocal) return null
        // The preview type is the SDK type whose value equals bean.type; a value with no match
        // falls back to Muti.
        val type = ThingLightScenePreviewType.values().firstOrNull { it.value == bean.type }
            ?: ThingLightScenePreviewType.Muti
        return suspendCoroutine { cont ->
            ThingLightSceneSdk.getThingLightSceneManagerInstance().previewLightScene(
                LightSceneUtil.getCurrentFamilyId(), bean.actions, bean.parentRegionId, type,
                callback(cont) { it }
            )
        }
    }

    /**
     * On success it resumes with the data manager's scene, which may be null.
     */
    suspend fun saveScene(homeId: Long, bean: LightSceneDetailBean): ThingLightSceneBean? =
        suspendCoroutine { cont ->
            val listener = object : LightSceneDataManager.SceneDataListener<ThingLightSceneBean> {
                override fun onSuccess(result: ThingLightSceneBean?) {
                    cont.resume(result)
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    cont.resumeWithException(ErrorException(errorCode, errorMsg))
                }
            }
            // A bean without an id is new and is created from its fields. Otherwise an SDK scene
            // bean is built from name, type, background, id, region, actions and conditions, and
            // that bean is edited.
            if (bean.id.isNullOrEmpty()) {
                LightSceneDataManager.getInstance().createScene(
                    homeId, bean.name, bean.sceneType, bean.background, bean.icon, bean.actions,
                    bean.conditions, bean.sort, bean.parentRegionId, bean.clickIcon, listener
                )
            } else {
                LightSceneDataManager.getInstance().editScene(
                    homeId,
                    LightSceneTransformBean.createLightSceneBean(
                        bean.name, bean.sceneType, bean.background, bean.id, bean.parentRegionId,
                        bean.actions, bean.conditions
                    ),
                    listener
                )
            }
        }

    /**
     * Adapts an SDK result callback to a continuation, so map must accept a null result. A second
     * callback on the same continuation would throw IllegalStateException.
     */
    private fun <T, R> callback(cont: Continuation<R>, map: (T?) -> R) =
        object : IThingLightResultCallback<T> {
            override fun onSuccess(result: T?) {
                cont.resume(map(result))
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                cont.resumeWithException(ErrorException(errorCode, errorMessage))
            }
        }
}
