/*
 * Asks the repository whether an item, identified by an id and an integer type, is supported, and
 * returns its Either result unchanged on success. Cancellation and other exceptions are turned
 * into failure values instead of being thrown, and a warning is logged when each call ends.
 */
package com.tuya.smart.push.keeplive.domain

import androidx.annotation.Keep

import com.calverex.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository

import java.util.concurrent.CancellationException

import unnamed.CancellationFailure
import unnamed.Either
import unnamed.ExceptionFailure
import unnamed.Failure
import unnamed.UseCase

class ActivateItemUseCase(val repository: CheckItemsRepository) : UseCase<ActivateItemUseCase.Params, Boolean>() {

    override suspend fun obtainResource(params: Params): Either<Failure, Boolean> {
        return try {
            repository.isSupported(params.id, params.type)
        } catch (ex: CancellationException) {
            L.e(TAG, "Coroutine cancel.")
            Either.Error(CancellationFailure("Coroutine cancelled."))
        } catch (ex: Exception) {
            L.e(TAG, "Exception.")
            Either.Error(ExceptionFailure(ex.message ?: "Exception."))
        } finally {
            L.w(TAG, "Release self.")
        }
    }

    @Keep
    data class Params(val id: String, val type: Int)

    companion object {
        private val TAG = ActivateItemUseCase::class.java.simpleName
    }
}
