/*
 * Receives the action repository and the IO dispatcher through constructor injection and keeps
 * both private.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher argument resolves to Dispatchers.IO through AppModule.
 */
class LoadMobileStatusUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
)
