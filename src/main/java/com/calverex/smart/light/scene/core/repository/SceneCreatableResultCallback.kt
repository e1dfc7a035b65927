/*
 * Turns a Boolean SDK callback into a continuation that yields a creatable bean, true on success
 * and false with the failure detail on failure.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.smart.light.scene.api.bean.LightSceneCreatableBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SceneCreatableResultCallback(
    private val continuation: Continuation<LightSceneCreatableBean>
) : IThingLightResultCallback<Boolean> {

    override fun onSuccess(t: Boolean?) {
        // Reaching onSuccess alone decides the outcome, and the Boolean payload is not read.
        continuation.resume(LightSceneCreatableBean(true))
    }

    override fun onFailure(code: String?, detail: String?) {
        // The failure code is discarded.
        continuation.resume(LightSceneCreatableBean(false, detail))
    }
}
