/*
 * Wraps the fragment's createGridItemDecoration as a (Boolean) -> SceneGridItemDecoration function
 * object; invoke and createItemDecoration3 both pass hBase straight through.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration

internal class ItemDecoration3Reference(
    private val fragment: OptimizeManualListFragment,
) : (Boolean) -> SceneGridItemDecoration {
    fun createItemDecoration3(hBase: Boolean): SceneGridItemDecoration {
        return fragment.createGridItemDecoration(hBase)
    }

    override fun invoke(hBase: Boolean): SceneGridItemDecoration {
        return createItemDecoration3(hBase)
    }
}
