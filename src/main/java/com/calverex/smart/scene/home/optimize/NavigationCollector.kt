/*
 * Performs each emitted navigation action by letting the action itself navigate with the
 * fragment's activity and child fragment manager.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.SceneNavigationAction
import kotlinx.coroutines.flow.FlowCollector

class NavigationCollector(
    private val fragment: OptimizeManualListFragment
) : FlowCollector<SceneNavigationAction> {

    override suspend fun emit(value: SceneNavigationAction) {
        navigate(value)
    }

    suspend fun navigate(action: SceneNavigationAction) {
        // Throws if the fragment is detached when an action arrives, since requireActivity and
        // childFragmentManager both need a host.
        action.navigate(
            fragment.requireActivity(),
            fragment.childFragmentManager,
        )
    }

}
