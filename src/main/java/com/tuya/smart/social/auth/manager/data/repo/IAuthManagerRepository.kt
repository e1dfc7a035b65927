package com.tuya.smart.social.auth.manager.data.repo

import unnamed.UseCaseFailure
import unnamed.UseCaseResult

interface IAuthManagerRepository {
    /**
     * Reports whether the account of the given client type is authorized; the same client type
     * string is later passed to checkDeAuthorizeStatus.
     */
    suspend fun checkAuthorized(clientType: String): UseCaseResult<out UseCaseFailure, Boolean>

    /**
     * The Int is read by the de-authorize page as 1 for allowed and 0 for not allowed; any other
     * value is only logged there.
     */
    suspend fun checkDeAuthorizeStatus(clientType: String): UseCaseResult<out UseCaseFailure, Int>

    /** De-authorises the platform of the given client type; true when it is unbound. */
    suspend fun deAuthorize(clientType: String): UseCaseResult<out UseCaseFailure, Boolean>
}
