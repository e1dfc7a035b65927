/*
 * Optional checked strings and an isFromRn flag; data-class equality compares the array by
 * reference.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

data class MessagePushRouter(
    val checkedList:Array<String>? = null,
    val isFromRn:Boolean = false
)
