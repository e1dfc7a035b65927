package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

internal class NormalScenesCollector(private val fragment: OptimizeAutomationListFragment) : FlowCollector<List<NormalScene>?> {
  override suspend fun emit(value: List<NormalScene>?) = collectNormalScenes(value)

  suspend fun collectNormalScenes(it: List<NormalScene>?) {
    // A null emission changes nothing; only a non-null list, even an empty one, updates the tip
    // and empty state.
    it?.let { normalScenes ->
      if (normalScenes.isEmpty()) {
        fragment.getInvalidTipAdapter()?.submitList(emptyList())
      } else {
        // The tip adapter receives one item, the count, e.g. three scenes submit [3].
        fragment.getInvalidTipAdapter()?.submitList(listOf(normalScenes.size))
        "invalidTipAdapter submit num: ${normalScenes.size}."
      }
      fragment.updateEmptyVisibility(normalScenes.isNotEmpty())
    }
  }
}
