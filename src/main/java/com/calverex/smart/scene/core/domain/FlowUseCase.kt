package com.calverex.smart.scene.core.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Scene logic that streams its values; calling it runs [execute]'s flow on [coroutineDispatcher].
 */
abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    operator fun invoke(parameters: P): Flow<R> = execute(parameters).flowOn(coroutineDispatcher)

    abstract fun execute(parameters: P): Flow<R>
}
