/*
 * Receives the FamilySettingRepository and the CoroutineDispatcher qualified as IoDispatcher
 * through constructor injection and keeps both as private read-only properties.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class FamilySettingUseCase @Inject constructor(
    private val familySettingRepository: FamilySettingRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
)
