/*
 * Forwards each given id to the fragment's view model through collectViewShown.
 */
package com.calverex.smart.scene.home.optimize

internal class OptionCollectViewShownHandler(
    private val fragment: OptimizeManualListFragment,
) : (String) -> Unit {
    override fun invoke(id: String) {
        fragment.getViewModelOf().collectViewShown(id)
    }
}
