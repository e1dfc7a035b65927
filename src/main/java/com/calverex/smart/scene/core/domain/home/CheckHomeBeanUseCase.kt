package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CheckHomeBeanUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
)
