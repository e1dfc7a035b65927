package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ExecuteManualUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
)
