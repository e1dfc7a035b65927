package com.calverex.smart.scene.home.manual

/**
 * Long-press callback with binding and absolute adapter positions.
 */
interface OnManualLongClickListener {
    // The newest lists name it onManualLongClick; each name hands on to the other.
    fun onSceneLongClick(sceneId: String, pos: Int, absPos: Int): Unit = onManualLongClick(sceneId, pos, absPos)

    fun onManualLongClick(sceneId: String, pos: Int, absPos: Int): Unit = onSceneLongClick(sceneId, pos, absPos)
}
