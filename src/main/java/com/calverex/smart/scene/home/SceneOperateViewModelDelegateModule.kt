/*
 * Hilt module in the singleton component that tells Dagger how to build
 * SceneOperateViewModelDelegate. It takes six scene use cases and the application scope from the
 * graph and hands them to DefaultSceneOperateViewModelDelegate. Anything that injects the
 * interface receives that implementation.
 */
package com.calverex.smart.scene.home

import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
class SceneOperateViewModelDelegateModule {

    /**
     * Unscoped: each injection gets a new DefaultSceneOperateViewModelDelegate. The application
     * CoroutineScope is passed in so its work is not cancelled with a ViewModel or screen.
     */
    @Provides
    fun provideSceneOperateViewModelDelegate(
        loadSceneDetailUseCase: LoadSceneDetailUseCase,
        executeManualUseCase: ExecuteManualUseCase,
        loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
        switchAutomationUseCase: SwitchAutomationUseCase,
        preExecuteManualUseCase: PreExecuteManualUseCase,
        operateDelayExecutionUseCase: OperateDelayExecutionUseCase,
        @ApplicationScope applicationScope: CoroutineScope,
    ): SceneOperateViewModelDelegate = DefaultSceneOperateViewModelDelegate(
        loadSceneDetailUseCase = loadSceneDetailUseCase,
        executeManualUseCase = executeManualUseCase,
        loadSimpleSceneUseCase = loadSimpleSceneUseCase,
        switchAutomationUseCase = switchAutomationUseCase,
        preExecuteManualUseCase = preExecuteManualUseCase,
        operateDelayExecutionUseCase = operateDelayExecutionUseCase,
        applicationScope = applicationScope,
    )

}
