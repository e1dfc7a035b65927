/*
 * Fetches the list of check items from the repository, taking no input, and passes its Either
 * result through. Cancellation and any other exception become a failure value, and a null
 * exception message is replaced by fixed text.
 */
package com.tuya.smart.push.keeplive.domain

import com.calverex.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository

import java.util.concurrent.CancellationException

import unnamed.CancellationFailure
import unnamed.Either
import unnamed.ExceptionFailure
import unnamed.Failure
import unnamed.UseCase

class GetCheckListUseCase(val repository: CheckItemsRepository) : UseCase<UseCase.None, List<CheckItem>>() {

    override suspend fun obtainResource(params: UseCase.None): Either<Failure, List<CheckItem>> {
        return try {
            repository.getItems()
        } catch (ex: CancellationException) {
            L.e(TAG, "Coroutine cancel.")
            Either.Error(CancellationFailure("Coroutine cancelled."))
        } catch (ex: Exception) {
            L.e(TAG, "Exception.")
            Either.Error(ExceptionFailure(ex.message ?: "Exception."))
        } finally {
            // This runs on success and on both failure paths, so the warning is logged once per
            // call.
            L.w(TAG, "Release self.")
        }
    }

    companion object {
        private val TAG = GetCheckListUseCase::class.java.simpleName
    }
}
