/*
 * Receives long presses on automation cards with the scene id and two positions.
 */
package com.calverex.smart.scene.home.automation

interface OnAutomationLongClickListener {

    fun onItemLongClick(sceneId: String, pos: Int, absPos: Int)
}
