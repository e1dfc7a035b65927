package com.calverex.smart.scene.core.domain.extension

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadIconStyleUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, SceneStyle>(dispatcher) {
    /** The style held by the repository; an error while none has been fetched or set. */
    override suspend fun execute(parameters: Unit): SceneStyle =
        extRepository.sceneStyleFlow.value ?: throw IllegalStateException("no scene style loaded")
}
