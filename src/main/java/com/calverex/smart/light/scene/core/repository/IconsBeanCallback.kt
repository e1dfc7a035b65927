/*
 * Turns the light SDK's icon result callback into a coroutine resume. Success passes the bean,
 * which may be null, and failure resumes with null, dropping the error code and message.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class IconsBeanCallback(private val continuation: Continuation<ThingLightSceneIconsBean?>) : IThingLightResultCallback<ThingLightSceneIconsBean> {
    override fun onSuccess(t: ThingLightSceneIconsBean?) {
        continuation.resume(t)
    }

    override fun onFailure(errorCode: String, errorMessage: String) {
        continuation.resume(null)
    }
}
