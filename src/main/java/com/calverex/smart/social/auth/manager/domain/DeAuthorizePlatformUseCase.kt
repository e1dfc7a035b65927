package com.calverex.smart.social.auth.manager.domain

import com.tuya.smart.social.auth.manager.data.repo.IAuthManagerRepository
import unnamed.UseCaseFailure
import unnamed.UseCaseResult

/** De-authorises a platform, by its client type; true when the platform is unbound. */
class DeAuthorizePlatformUseCase(private val repository: IAuthManagerRepository) {
    suspend operator fun invoke(clientType: String): UseCaseResult<UseCaseFailure, Boolean> =
        repository.deAuthorize(clientType)
}
