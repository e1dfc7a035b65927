package com.calverex.smart.scene.home.manual

/**
 * Receives taps on a manual scene card and on its top-right icon.
 */
interface OnManualClickListener {
    fun onSceneClick(sceneId: String)
    fun onRightTopIconClick(sceneId: String)
}
