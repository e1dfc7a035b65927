/*
 * Receives a FilterCompleteModel through its single onEvent method.
 */
package com.calverex.smart.scene.business.eventbus

interface IFilterCompleteEvent {
    fun onEvent(completeModel: FilterCompleteModel)
}
