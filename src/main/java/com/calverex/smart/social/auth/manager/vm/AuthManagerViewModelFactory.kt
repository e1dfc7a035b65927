/*
 * Gives ViewModelProvider a DeAuthorizeViewModel built on the two use cases it holds; a request
 * for any other class fails.
 */
package com.calverex.smart.social.auth.manager.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.social.auth.manager.domain.DeAuthorizePlatformUseCase
import com.calverex.smart.social.auth.manager.domain.GetSocialPlatformAuthStatusUseCase
import unnamed.DeAuthorizeViewModel

/** Makes the de-authorise page's view model on its two use cases. */
class AuthManagerViewModelFactory(
    private val statusUseCase: GetSocialPlatformAuthStatusUseCase,
    private val deAuthorizeUseCase: DeAuthorizePlatformUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts DeAuthorizeViewModel or one of its supertypes; any other class
        // makes require throw IllegalArgumentException.
        require(modelClass.isAssignableFrom(DeAuthorizeViewModel::class.java)) { "Unknown view model: ${modelClass.name}" }
        // The check above means the cast cannot fail; !! only narrows the nullable type that
        // Class.cast returns in Kotlin.
        return modelClass.cast(DeAuthorizeViewModel(statusUseCase, deAuthorizeUseCase))!!
    }
}
