/*
 * Wraps each callback call of the social auth manager in a suspending request that resumes once,
 * with Success or Error. Cancellation of the waiting coroutine comes back as a
 * UseCaseCancelledFailure value instead of an exception. checkAuthorized derives a Boolean from
 * the platform list, while the other two calls pass the manager's answer through unchanged. A
 * single instance is shared through getInstance.
 */
package com.calverex.smart.social.auth.manager.data.repo.impl

import android.content.Context
import com.calverex.smart.api.MicroContext
import com.tuya.smart.social.auth.manager.api.AbsSocialAuthManager
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.api.ResultCallback
import com.tuya.smart.social.auth.manager.data.repo.IAuthManagerRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ExceptionFailure
import unnamed.NotImplFailure
import unnamed.UseCaseCancelledFailure
import unnamed.UseCaseFailure
import unnamed.UseCaseResult
import kotlin.coroutines.resume

/**
 * The social auth manager's answers as use case results: the service that the service locator
 * gives for [AbsSocialAuthManager] asks the cloud; no service is a [NotImplFailure], a refusal an
 * [ExceptionFailure] with the cloud's code and message.
 */
class AuthManagerRepoImpl private constructor() : IAuthManagerRepository {

    /** Whether the client type's platform is among the account's authorised platforms. */
    override suspend fun checkAuthorized(clientType: String): UseCaseResult<UseCaseFailure, Boolean> =
        when (val platforms = request<ArrayList<AuthorityBean>> { manager, callback -> manager.getAuthorityPlatforms(callback) }) {
            is UseCaseResult.Success -> UseCaseResult.Success(platforms.value.any { it.clientType == clientType })
            is UseCaseResult.Error -> platforms
        }

    /**
     * The status number comes back as the manager gives it.
     */
    override suspend fun checkDeAuthorizeStatus(clientType: String): UseCaseResult<UseCaseFailure, Int> =
        request { manager, callback -> manager.getPlatformsAuthStatus(clientType, callback) }

    override suspend fun deAuthorize(clientType: String): UseCaseResult<UseCaseFailure, Boolean> =
        request { manager, callback -> manager.deAuthorizePlatform(clientType, callback) }

    /**
     * call must invoke the callback it is given; until it does, or the coroutine is cancelled, the
     * caller stays suspended.
     */
    private suspend fun <T> request(
        call: (AbsSocialAuthManager, ResultCallback<T>) -> Unit
    ): UseCaseResult<UseCaseFailure, T> {
        // The manager is looked up on every request, not held, so each call uses whatever service
        // is registered at that moment.
        val manager = MicroContext.getService<AbsSocialAuthManager>(AbsSocialAuthManager::class.java.name)
            ?: return UseCaseResult.Error(NotImplFailure(IllegalStateException("No social auth manager.")))
        return try {
            suspendCancellableCoroutine { continuation ->
                call(manager, object : ResultCallback<T> {
                    override fun onSuccess(t: T) {
                        // isActive skips a callback that arrives after cancellation or after an
                        // earlier resume, since a second resume would throw.
                        if (continuation.isActive) continuation.resume(UseCaseResult.Success(t))
                    }

                    override fun onFailure(errCode: String?, errMsg: String?) {
                        if (continuation.isActive) {
                            // The code and message are joined into one text, for example "E1:
                            // denied"; a null part shows as "null".
                            continuation.resume(UseCaseResult.Error(ExceptionFailure(Exception("$errCode: $errMsg"))))
                        }
                    }
                })
            }
        } catch (e: CancellationException) {
            // Cancellation is returned as a failure value rather than propagated to the caller.
            UseCaseResult.Error(UseCaseCancelledFailure(e))
        }
    }

    companion object {
        @Volatile
        private var instance: AuthManagerRepoImpl? = null

        /** The one repository; it is got with the application's context and keeps none. */
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): AuthManagerRepoImpl =
            instance ?: synchronized(this) { instance ?: AuthManagerRepoImpl().also { instance = it } }
    }
}
