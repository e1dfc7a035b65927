package com.calverex.smart.scene.home.manual

/**
 * Receives taps on a manual scene card and on its top-right icon.
 */
interface OnManualClickListener {
    // The newest lists name the card tap onManualClick; each name hands on to the other.
    fun onSceneClick(sceneId: String): Unit = onManualClick(sceneId)

    fun onManualClick(sceneId: String): Unit = onSceneClick(sceneId)

    fun onRightTopIconClick(sceneId: String)
}
