/*
 * Receives a ToolBarHeadModel through its single onEvent method.
 */
package com.calverex.smart.scene.business.eventbus

interface ToolBarHeadEvent {
    fun onEvent(event: ToolBarHeadModel)
}
