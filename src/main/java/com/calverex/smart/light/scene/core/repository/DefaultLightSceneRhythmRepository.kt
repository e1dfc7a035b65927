/*
 * Adapts two light-scene SDK manager queries to suspending calls. The first returns the entities a
 * room supports for the fixed scene type "4" within the current family. The second returns the
 * rhythm mode nodes for a mode, with an optional location and room. Failures are thrown to the
 * caller as ErrorException built from the SDK's code and detail, and a successful null result
 * becomes an empty list.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightEntityBean
import com.calverex.light.android.scene.bean.ThingLightRhythmNodeBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.light.scene.api.exception.ErrorException
import com.calverex.smart.light.scene.api.repository.LightSceneRhythmRepository
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DefaultLightSceneRhythmRepository @Inject constructor() : LightSceneRhythmRepository {

    override suspend fun getSupportRhythmSceneEntityList(roomId: Long): List<ThingLightEntityBean> {
        return suspendCoroutine {  continuation ->
            ThingLightSceneSdk.getThingLightSceneManagerInstance().getSupportEntityListBySceneType(
                LightSceneUtil.getCurrentFamilyId(),
                roomId.toString(),
                "4",
                object : IThingLightResultCallback<Map<String, List<ThingLightEntityBean>>> {
                    override fun onSuccess(result: Map<String, List<ThingLightEntityBean>>?) {
                        try {
                            // The same literal "4" sent as the scene type is the key used here; a
                            // null map or a map without that key gives an empty list rather than
                            // an error.
                            val data = result?.get("4")?: emptyList()
                            continuation.resume(data)
                        } catch (e: Exception) {
                            // Any exception during the lookup is rethrown as ErrorException, using
                            // its message as the code when present and "unknown" otherwise.
                            continuation.resumeWithException(ErrorException(e.message ?: "unknown", e.message))
                        }
                    }

                    override fun onFailure(code: String, detail: String) {
                        continuation.resumeWithException(ErrorException(code, detail))
                    }
                }
            )
        }
    }

    /**
     * Longitude, latitude and roomId are nullable and are passed through to the SDK unchanged,
     * including nulls.
     */
    override suspend fun getLightSceneRhythmModeNodes(
        mode: Int,
        longitude: Double?,
        latitude: Double?,
        roomId: Long?
    ): List<ThingLightRhythmNodeBean> {
        return suspendCoroutine { continuation ->
            ThingLightSceneSdk.getThingLightSceneManagerInstance().getLightSceneRhythmModeNodes(
                mode,
                longitude,
                latitude,
                roomId,
                object : IThingLightResultCallback<List<ThingLightRhythmNodeBean>> {
                    override fun onSuccess(t: List<ThingLightRhythmNodeBean>?) {
                        // A null node list from the SDK is returned as an empty list.
                        continuation.resume(t?: emptyList())
                    }

                    override fun onFailure(code: String?, detail: String?) {
                        // The SDK's code and detail, either of which may be null, are carried into
                        // the ErrorException thrown to the suspended caller.
                        continuation.resumeWithException(ErrorException(code, detail))
                    }
                }
            )
        }
    }
}
