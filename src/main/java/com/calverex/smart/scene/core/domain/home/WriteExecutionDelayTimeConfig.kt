/*
 * Use case that saves an integer setting in PreferenceStorage by writing its decimal string form
 * through setFilterKey. It hands the injected IO dispatcher to the UseCase base class.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * 存储配置信息
 */
class WriteExecutionDelayTimeConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Int, Unit>(dispatcher) {
    override suspend fun execute(parameters: Int) {
        // The number is stored as text, so 5 is written as "5".
        preferenceStorage.setFilterKey(parameters.toString())
    }
}
