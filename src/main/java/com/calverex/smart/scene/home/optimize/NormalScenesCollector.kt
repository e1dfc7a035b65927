package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.business.extensions.getSceneStatus
import com.calverex.smart.scene.home.automation.DiffNormalScene
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

internal class NormalScenesCollector(private val fragment: OptimizeAutomationListFragment) : FlowCollector<List<NormalScene>?> {
  override suspend fun emit(value: List<NormalScene>?) = collectNormalScenes(value)

  suspend fun collectNormalScenes(it: List<NormalScene>?) {
    // A null emission changes nothing; only a non-null list, even an empty one, updates the cards
    // and empty state.
    it?.let { normalScenes ->
      fragment.getNormalAutomationAdapter()?.submitList(
        normalScenes.map { scene -> DiffNormalScene(scene, scene.getSceneStatus(), fragment.getManualScenes()) }
      )
      fragment.updateEmptyVisibility(normalScenes.isNotEmpty())
    }
  }
}
