/*
 * Runs each emitted navigation action against the host fragment's activity and its child fragment
 * manager.
 */
package com.calverex.smart.scene.home.dashboard

import androidx.fragment.app.Fragment
import com.calverex.smart.scene.home.SceneNavigationAction
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationCollector(private val fragment: Fragment) : FlowCollector<SceneNavigationAction> {

    override suspend fun emit(value: SceneNavigationAction) {
        // requireActivity throws if the fragment has no activity, and the manager collects this
        // flow only while the fragment is resumed.
        value.navigate(
            fragment.requireActivity(),
            fragment.childFragmentManager,
        )
    }
}
