package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CheckHasNewSceneLogUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
)
