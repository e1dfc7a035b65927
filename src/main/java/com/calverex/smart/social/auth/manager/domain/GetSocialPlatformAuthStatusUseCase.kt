package com.calverex.smart.social.auth.manager.domain

import com.tuya.smart.social.auth.manager.data.repo.IAuthManagerRepository
import unnamed.UseCaseFailure
import unnamed.UseCaseResult

/** A platform's de-authorise status, by its client type: 1 it may be de-authorised, 0 not. */
class GetSocialPlatformAuthStatusUseCase(private val repository: IAuthManagerRepository) {
    suspend operator fun invoke(clientType: String): UseCaseResult<UseCaseFailure, Int> =
        repository.checkDeAuthorizeStatus(clientType)
}
