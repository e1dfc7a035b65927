package com.calverex.smart.message.base.activity.remind.usecase.base

import com.calverex.smart.light.scene.api.result.Result
import kotlin.coroutines.cancellation.CancellationException

/**
 * Base of the alarm reminder's use cases: [execute] runs a repository call and gives its value as
 * [Result.Success], or what it threw (the repository's ErrorException) as [Result.Error]; a cancellation
 * goes on to the caller.
 */
abstract class UseCase {

    protected suspend fun <T> execute(block: suspend () -> T): Result<T> =
        try {
            Result.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }
}
