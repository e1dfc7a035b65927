package com.calverex.smart.scene.core.domain.extension

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GenerateIconStyleUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {
    /** Fetches the scene's cover colours and icons (once; later calls reuse them) into the repository. */
    override suspend fun execute(parameters: Unit) {
        extRepository.getSceneStyle()
    }
}
