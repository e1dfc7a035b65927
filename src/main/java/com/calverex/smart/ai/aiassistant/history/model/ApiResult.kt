package com.calverex.smart.ai.aiassistant.history.model

import java.io.Serializable

/**
 * Generic wrapper for API response results
 *
 * @param T Type of data returned on success
 */
sealed class ApiResult<out T> : Serializable {

    /**
     * Represents a successful API response
     * Contains the resulting data of type [T]
     *
     * @param data The response data
     */
    data class Success<T>(val data: T) : ApiResult<T>()

    /**
     * Represents a failed API response
     * Contains error details
     *
     * @param errorCode Error code of the failure
     * @param errorMsg Error message of the failure
     */
    data class Failure(
        val errorCode: String?,
        val errorMsg: String?
    ) : ApiResult<Nothing>()
}
