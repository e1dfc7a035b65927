/*
 * Wraps the light-scene SDK manager's callback queries into suspending calls scoped to the current
 * family id from LightSceneUtil. One asks which scene types a room can create, and the other
 * fetches the entities a room supports for one scene type. Neither method throws when the SDK
 * reports a failure. Instead the failure is folded into the returned value, either a bean carrying
 * the error detail or an empty list, so callers must check the result rather than catch
 * exceptions.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.SceneTypeCheckBean
import com.calverex.light.android.scene.bean.ThingLightEntityBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.light.scene.api.bean.LightSceneCreatableBean
import com.calverex.smart.light.scene.api.repository.LightSceneRepository
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DefaultLightSceneRepository @Inject constructor() : LightSceneRepository {

    /**
     * Checks which of the scene types 7 and 6 the room supports.
     */
    override suspend fun getCreatableScene(roomId: Long): LightSceneCreatableBean {
        return suspendCoroutine { continuation ->
            val satiesMode = mutableListOf<Int>()
            // The order of adding 7 and 6 fixes the string that is sent, so joinToString produces
            // "7,6".
            satiesMode.add(7)
            satiesMode.add(6)
            // The candidate types go to the SDK as one comma-joined string, together with the
            // current family id and the room id.
            ThingLightSceneSdk.getThingLightSceneManagerInstance().isRoomSupportLightSceneType(
                LightSceneUtil.getCurrentFamilyId(),
                roomId,
                satiesMode.joinToString(","),
                object : IThingLightResultCallback<ArrayList<SceneTypeCheckBean>>{
                    override fun onSuccess(
                        t: ArrayList<SceneTypeCheckBean>?
                    ) {
                        // The SDK list, which may be null, is wrapped directly with no filtering.
                        continuation.resume(LightSceneCreatableBean(t))
                    }
                    override fun onFailure(
                        code: String?,
                        detail: String?
                    ) {
                        // A failure still resumes normally: the bean gets a null list and the
                        // SDK's detail text, and the code is dropped.
                        continuation.resume(LightSceneCreatableBean(null, detail))
                    }
                })
        }
    }

    /**
     * The room id and scene type are converted to strings for the SDK call.
     */
    override suspend fun getSceneEntities(roomId: Long, sceneType: Int): List<ThingLightEntityBean> {
        return suspendCoroutine { continuation ->
            ThingLightSceneSdk.getThingLightSceneManagerInstance().getSupportEntityListBySceneType(
                LightSceneUtil.getCurrentFamilyId(),
                roomId.toString(),
                sceneType.toString(),
                object : IThingLightResultCallback<Map<String, List<ThingLightEntityBean>>> {
                    override fun onSuccess(result: Map<String, List<ThingLightEntityBean>>?) {
                        try {
                            // The response map is keyed by the scene type as a string, so for
                            // sceneType 3 the entry under "3" is returned, while a null map or a
                            // missing key gives an empty list.
                            val data = result?.get(sceneType.toString())?: emptyList()
                            continuation.resume(data)
                        } catch (e: Exception) {
                            continuation.resume(emptyList())
                        }
                    }
                    override fun onFailure(code: String, detail: String) {
                        // An SDK failure is reported as an empty list, so callers cannot tell an
                        // error apart from a room with no entities.
                        continuation.resume(emptyList())
                    }
                }
            )
        }
    }
}
