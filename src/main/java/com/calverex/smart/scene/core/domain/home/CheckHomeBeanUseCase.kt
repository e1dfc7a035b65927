/*
 * Gets a home object through the plugin manager's home plugin and returns its held bean when
 * present. Otherwise it bridges the one-shot getHomeDetail callback into a suspend call. Each
 * failure comes back as a Result.Error rather than a thrown exception.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The home of a relation id, from memory, else fetched from the cloud, so that the home's scenes
 * can be read in a process that has not opened the home yet.
 */
class CheckHomeBeanUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Long, Result<HomeBean>>(dispatcher) {

    override suspend fun execute(parameters: Long): Result<HomeBean> {
        // Ends here when the home plugin service is absent or when it returns no home instance.
        val home = PluginManager.service(IThingHomePlugin::class.java)?.newHomeInstance(parameters)
            ?: return Result.Error(IllegalStateException("no home for relation $parameters"))
        // The early return skips the network request when the bean is already held.
        home.homeBean?.let { return Result.Success(it) }
        // Suspends until one of the two callbacks runs. No cancellation handler is registered, so
        // cancelling ends only the wait.
        return suspendCancellableCoroutine { continuation ->
            home.getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    // A successful call that delivers no bean is still an error, with the same
                    // message as a missing home.
                    continuation.resume(
                        bean?.let { Result.Success(it) }
                            ?: Result.Error(IllegalStateException("no home for relation $parameters"))
                    )
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    // The SDK's code and message are kept in the exception text as code, colon,
                    // message; either part can print as null.
                    continuation.resume(Result.Error(IllegalStateException("$errorCode: $errorMsg")))
                }
            })
        }
    }
}
