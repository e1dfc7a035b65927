package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

/** Shows how many automations no longer work in the tip row; none hides the row. */
internal class InvalidScenesCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<List<NormalScene>?> {
    override suspend fun emit(value: List<NormalScene>?) {
        val invalidScenes = value ?: return
        fragment.getInvalidTipAdapter()?.submitList(
            if (invalidScenes.isEmpty()) emptyList() else listOf(invalidScenes.size)
        )
    }
}
