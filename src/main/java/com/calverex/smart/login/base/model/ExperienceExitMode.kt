package com.calverex.smart.login.base.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.core.api.IThingAnonymous
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Leaving the experience (guest) account: the cloud signs the guest out (48 on success, 49 with
 * the error); the guest's device count comes from the anonymous state.
 */
class ExperienceExitMode(context: Context, handler: SafeHandler) : BaseModel(context, handler) {
    private val anonymous: IThingAnonymous = ThingLoginCore.createAnonymous()

    fun exitExperienceMode() {
        anonymous.cancelAnonymousLogin(object : ILoginSdkCallback<Any> {
            override fun onSuccess(result: Any?) {
                resultSuccess(48, result)
            }

            override fun onFailure(e: ThingLoginSdkException) {
                resultError(49, e.errorCode, e.message)
            }
        })
    }

    /** The guest's device count, or null when the cloud gives none. */
    suspend fun getDeviceCount(): Int? = suspendCoroutine { continuation ->
        anonymous.queryAnonymousState(object : ILoginSdkCallback<Int> {
            override fun onSuccess(result: Int?) {
                continuation.resume(result)
            }

            override fun onFailure(e: ThingLoginSdkException) {
                continuation.resume(null)
            }
        })
    }

    override fun onDestroy() {
        anonymous.onDestroy()
    }
}
