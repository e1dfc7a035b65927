package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSupportConditionType @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
)
