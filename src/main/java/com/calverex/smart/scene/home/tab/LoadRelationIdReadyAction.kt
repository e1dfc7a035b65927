package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Action to load the relation ID ready.
 */
internal class LoadRelationIdReadyAction(
    private val viewModel: SceneHomeViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Query the home info again whenever the relation id changes
        val relationIdFlow = viewModel.relationIdFlow
        val relationIdCollector = RelationIdCollector(scope, viewModel)
        // collectLatest cancels the suspended collector when a new id arrives, but a query already
        // handed to the home manager still completes.
        relationIdFlow.collectLatest { relationIdCollector(it) }
    }
}
