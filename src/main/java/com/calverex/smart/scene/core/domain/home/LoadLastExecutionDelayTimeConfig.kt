/*
 * Reads the stored lastSceneId text from the preference storage and parses it as an Int.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Example: a stored 30 gives 30, while text such as abc, or a number beyond the Int range such as
 * 3000000000, gives 0.
 */
class LoadLastExecutionDelayTimeConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Int>(dispatcher) {
    /** The delay last saved by [WriteExecutionDelayTimeConfig], in seconds; 0 when none is saved. */
    override suspend fun execute(parameters: Unit): Int =
        preferenceStorage.lastSceneId.toIntOrNull() ?: 0
}
