/*
 * Callbacks for a header click and for a room's expand state changing.
 */
package com.calverex.smart.light.scene.ui.listener

interface LightRoomSceneAdapterListener {
    fun onHeaderClick()
    fun onRoomExpandChange(roomId: Long, expand: Boolean)
}
