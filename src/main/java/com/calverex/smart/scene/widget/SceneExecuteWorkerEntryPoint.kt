package com.calverex.smart.scene.widget

import com.calverex.smart.scene.core.domain.home.CheckHomeBeanUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What the widget's workers take from the application component, as WorkManager builds them
 * without injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SceneExecuteWorkerEntryPoint {

    fun getCheckHomeBeanUseCase(): CheckHomeBeanUseCase
}
