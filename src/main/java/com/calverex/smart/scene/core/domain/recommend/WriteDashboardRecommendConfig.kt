/*
 * Stores whether the guide is shown: execute passes its Boolean unchanged to writeConfig, which
 * writes it through the injected PreferenceStorage. The UseCase base is given the IO dispatcher.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class WriteDashboardRecommendConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Boolean, Unit>(dispatcher) {

    override suspend fun execute(parameters: Boolean) {
        writeConfig(parameters)
    }

    /**
     * Protected, so a subclass can reuse the same single write.
     */
    protected suspend fun writeConfig(isShown: Boolean) {
        sharedPreferenceStorage.setGuideShown(isShown)
    }
}
