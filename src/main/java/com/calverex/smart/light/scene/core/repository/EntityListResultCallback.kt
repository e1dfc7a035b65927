/*
 * Bridges a light SDK callback into a coroutine continuation, resuming it with the delivered
 * entity list or with an empty list.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightEntityBean
import kotlin.collections.emptyList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class EntityListResultCallback(
    private val continuation: Continuation<List<ThingLightEntityBean>>
) : IThingLightResultCallback<List<ThingLightEntityBean>> {

    override fun onSuccess(result: List<ThingLightEntityBean>?) {
        // A null success result is turned into an empty list.
        continuation.resume(result.orEmpty())
    }

    override fun onFailure(code: String, detail: String) {
        // The failure code and detail are dropped, so a failure looks the same as an empty
        // success.
        continuation.resume(emptyList())
    }
}
