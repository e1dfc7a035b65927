@file:JvmName("ApiResultKt")

package com.calverex.smart.ai.aiassistant.history.model

/**
 * Extension function to check if the API result is successful
 *
 * @return true if the result is Success; otherwise, false
 */
fun <T> ApiResult<T>.isSuccess(): Boolean {
    // Only Success counts; a Failure with a null error code still returns false.
    return this is ApiResult.Success
}
