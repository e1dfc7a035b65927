/*
 * Use case that writes a Boolean flag to PreferenceStorage through setAgreed. It hands the
 * injected IO dispatcher to the UseCase base class.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * Description: 是否同意
 */
class WriteGuideShownConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Boolean, Unit>(dispatcher) {
    override suspend fun execute(parameters: Boolean) {
        // The value is passed through unchanged, so false is written the same way as true.
        preferenceStorage.setAgreed(parameters)
    }
}
