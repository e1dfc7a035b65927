/*
 * Runs each collected navigation action with the list fragment's activity and child fragment
 * manager.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.SceneNavigationAction
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationActionCollector(private val fragment: OptimizeAutomationListFragment)
    : FlowCollector<SceneNavigationAction> {
    override suspend fun emit(value: SceneNavigationAction) {
        // requireActivity throws if collection continues after the fragment detaches.
        value.navigate(fragment.requireActivity(), fragment.childFragmentManager)
    }

}
