package com.calverex.smart.scene.home.optimize

/**
 * Told when the empty list's add button is tapped. The lists name the call `onSceneAddClick` or
 * `onAddClick`; each hands on to the other, so a listener overrides one of them.
 */
interface OnSceneAddClickListener {
    fun onSceneAddClick(): Unit = onAddClick()

    fun onAddClick(): Unit = onSceneAddClick()
}
