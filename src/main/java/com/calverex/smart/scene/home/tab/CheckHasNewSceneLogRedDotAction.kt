package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.result.Result

/**
 * Action to check if there is a new scene log to display red dot.
 */
internal class CheckHasNewSceneLogRedDotAction(
    private val viewModel: SceneHomeViewModel
) {
    /**
     * Returns the use case's Result as is, so a failure reaches the caller as a value rather than
     * a thrown exception.
     */
    suspend operator fun invoke(): Result<Boolean> {
        val checkHasNewSceneLogUseCase = viewModel.checkHasNewSceneLogUsecase
        return checkHasNewSceneLogUseCase(RelationUtil.getRelationId())
    }
}
