/*
 * Resets the scene fragment's view model through getViewModelOf and does nothing else.
 */
package com.calverex.smart.scene.home.tab

internal suspend fun resetViewModelOnViewCreated(fragment: SceneViewPagerFragment) {
    getViewModelOf(fragment).reset()
}
