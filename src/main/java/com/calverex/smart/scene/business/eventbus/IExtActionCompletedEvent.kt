/*
 * Callback contract that receives an ExtActionCompletedModel holding a type code and optional
 * actions.
 */
package com.calverex.smart.scene.business.eventbus

/**
 * 类名：IExtActionCompletedEvent
 * 功能描述：自定义功能完成流程
 */
interface IExtActionCompletedEvent {
    fun onEvent(model: ExtActionCompletedModel)
}
