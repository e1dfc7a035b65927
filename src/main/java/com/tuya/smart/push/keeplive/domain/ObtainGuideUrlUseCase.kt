/*
 * Requests a guide URL from the repository, passes the string argument through unchanged, and
 * returns the repository's Either result. Exceptions are caught and wrapped as failure values, in
 * the same way as the other use cases here.
 */
package com.tuya.smart.push.keeplive.domain

import com.calverex.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository

import java.util.concurrent.CancellationException

import unnamed.CancellationFailure
import unnamed.Either
import unnamed.ExceptionFailure
import unnamed.Failure
import unnamed.UseCase

class ObtainGuideUrlUseCase(val repository: CheckItemsRepository) : UseCase<String, String>() {

    override suspend fun obtainResource(params: String): Either<Failure, String> {
        return try {
            repository.getGuideUrl(params)
        } catch (ex: CancellationException) {
            L.e(TAG, "Coroutine cancel.")
            Either.Error(CancellationFailure("Coroutine cancelled."))
        } catch (ex: Exception) {
            L.e(TAG, "Exception.")
            // A null exception message falls back to fixed text, because ExceptionFailure is built
            // from a String here.
            Either.Error(ExceptionFailure(ex.message ?: "Exception."))
        } finally {
            L.w(TAG, "Release self.")
        }
    }

    companion object {
        private val TAG = ObtainGuideUrlUseCase::class.java.simpleName
    }
}
