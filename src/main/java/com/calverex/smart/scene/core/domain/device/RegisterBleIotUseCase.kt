/*
 * Gathers five injected collaborators: an ExtRepository, a FamilySettingRepository, an
 * ExecuteManualUseCase, a LoadSceneListByTypeUseCase, and the CoroutineScope qualified as
 * ApplicationScope. The class keeps each one as a private read-only property, and it takes that
 * scope in place of a dispatcher.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSceneListByTypeUseCase
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class RegisterBleIotUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    private val familySettingRepository: FamilySettingRepository,
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadSceneListByTypeUseCase: LoadSceneListByTypeUseCase,
    @ApplicationScope private val scope: CoroutineScope,
)
