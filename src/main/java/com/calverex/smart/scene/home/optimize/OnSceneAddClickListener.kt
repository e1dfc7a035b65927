package com.calverex.smart.scene.home.optimize

/** Told when the empty list's add button is tapped. */
interface OnSceneAddClickListener {
    fun onSceneAddClick()
}
