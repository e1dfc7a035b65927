package com.calverex.smart.device.offlinereminder.usecase.api.mode

/**
 * Outcome of an offline-reminder use case: the value, or the failure.
 */
sealed class UsecaseResult<out T> {
    data class Success<out T>(val data: T) : UsecaseResult<T>()
    data class Error(val exception: Exception) : UsecaseResult<Nothing>()
}
