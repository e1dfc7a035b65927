package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.SceneNavigationAction
import kotlinx.coroutines.flow.FlowCollector

/** Runs each navigation of the automation list on its activity (the fragment must be attached). */
internal class NavigationEventsCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<SceneNavigationAction> {
    override suspend fun emit(value: SceneNavigationAction) {
        value.navigate(fragment.requireActivity(), fragment.childFragmentManager)
    }
}
