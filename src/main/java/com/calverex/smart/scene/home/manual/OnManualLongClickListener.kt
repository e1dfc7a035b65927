package com.calverex.smart.scene.home.manual

/**
 * Long-press callback with binding and absolute adapter positions.
 */
interface OnManualLongClickListener {
    fun onSceneLongClick(sceneId: String, pos: Int, absPos: Int)
}
