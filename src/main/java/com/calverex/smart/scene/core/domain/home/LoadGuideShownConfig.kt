/*
 * Reads one Boolean from the preference storage and returns it unchanged.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Whether the guide banner was shown: the flag that [WriteGuideShownConfig] keeps. */
class LoadGuideShownConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {

    /**
     * The value comes from the isAgreed property; there is no default here, so its value when
     * never written is up to PreferenceStorage.
     */
    override suspend fun execute(parameters: Unit): Boolean = preferenceStorage.isAgreed
}
