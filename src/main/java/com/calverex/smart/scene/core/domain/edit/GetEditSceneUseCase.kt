package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject

class GetEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
)
