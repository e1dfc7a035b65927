/*
 * Deletes a locally stored scene by passing its id to the view model's delete use case when
 * invoked.
 */
package com.calverex.smart.scene.home.tab

/**
 * Action for deleting local database scene.
 */
internal class DeleteDbSceneAction(
    private val viewModel: SceneHomeViewModel,
    private val sceneId: String
) {
    suspend operator fun invoke() {
        val deleteDbSceneUseCase = viewModel.deleteDbSceneUseCase
        deleteDbSceneUseCase(sceneId)
    }
}
