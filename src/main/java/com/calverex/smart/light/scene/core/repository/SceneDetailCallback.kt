/*
 * Resumes a suspended scene-detail request from the data manager's listener, delivering the bean
 * on success.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.exception.ErrorException
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SceneDetailCallback(
    private val continuation: Continuation<LightSceneDetailBean?>,
) : LightSceneDataManager.SceneDataListener<LightSceneDetailBean> {
    override fun onSuccess(bean: LightSceneDetailBean) {
        continuation.resume(bean)
    }

    override fun onFailure(errorCode: String, errorMsg: String) {
        // Unlike the other callbacks here, failure is rethrown into the caller as an
        // ErrorException carrying the code and message, so the awaiting coroutine must catch it.
        continuation.resumeWithException(ErrorException(errorCode, errorMsg))
    }
}
