package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Scene logic that streams its results; calling it runs [execute]'s flow on [coroutineDispatcher],
 * an exception thrown upstream being emitted as [Result.Error].
 */
abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    operator fun invoke(parameters: P): Flow<Result<R>> = execute(parameters)
        .catch { e -> emit(Result.Error(Exception(e))) }
        .flowOn(coroutineDispatcher)

    abstract fun execute(parameters: P): Flow<Result<R>>
}
