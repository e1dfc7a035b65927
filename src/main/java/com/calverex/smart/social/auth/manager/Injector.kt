/*
 * Wires the auth manager's view-model factory by hand: it builds the status and de-authorise use
 * cases, both over the repository from AuthManagerRepoImpl.getInstance, and passes them to
 * AuthManagerViewModelFactory.
 */
package com.calverex.smart.social.auth.manager

import android.content.Context
import com.tuya.smart.social.auth.manager.data.repo.IAuthManagerRepository
import com.calverex.smart.social.auth.manager.data.repo.impl.AuthManagerRepoImpl
import com.calverex.smart.social.auth.manager.domain.DeAuthorizePlatformUseCase
import com.calverex.smart.social.auth.manager.domain.GetSocialPlatformAuthStatusUseCase
import com.calverex.smart.social.auth.manager.vm.AuthManagerViewModelFactory

internal object Injector {
    /**
     * [AuthManagerRepoImpl]是一个单例，以applicationContext获取
     */
    private fun getAuthRepository(context: Context): IAuthManagerRepository {
        // Passing applicationContext rather than the caller's context keeps an Activity from being
        // handed to the shared repository.
        return AuthManagerRepoImpl.getInstance(context.applicationContext)
    }
    private fun createDeAuthorizeUseCase(context: Context) : DeAuthorizePlatformUseCase {
        return DeAuthorizePlatformUseCase(getAuthRepository(context))
    }

    private fun createStatusUseCase(context: Context) : GetSocialPlatformAuthStatusUseCase {
        return GetSocialPlatformAuthStatusUseCase(getAuthRepository(context))
    }

    /**
     * Each call returns a new factory with new use cases.
     */
    internal fun createViewModelFactory(context: Context) : AuthManagerViewModelFactory {
        return AuthManagerViewModelFactory(createStatusUseCase(context),createDeAuthorizeUseCase(context))
    }
}
