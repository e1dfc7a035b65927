/*
 * Suspends while collecting the fragment view model's navigation actions, sending each to a
 * NavigationCollector.
 */
package com.calverex.smart.scene.home.optimize

class NavigationActionObserver(
    private val fragment: OptimizeManualListFragment
) {

    suspend fun observe() {
        fragment.getViewModelOf().navigationAction.collect(
            NavigationCollector(fragment = fragment)
        )
    }

}
