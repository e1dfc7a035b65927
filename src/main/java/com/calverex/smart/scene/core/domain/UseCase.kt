package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A one-shot piece of scene logic run on [coroutineDispatcher]; calling it wraps the outcome of
 * [execute] in a [Result], a thrown exception becoming [Result.Error].
 */
abstract class UseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(parameters: P): Result<R> {
        return try {
            withContext(coroutineDispatcher) {
                Result.Success(execute(parameters))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    abstract suspend fun execute(parameters: P): R
}
