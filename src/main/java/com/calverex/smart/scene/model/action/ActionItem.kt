package com.calverex.smart.scene.model.action

import com.calverex.smart.scene.model.ext.ExtendItem

/**
 * One entry of the "add an action" list: its icon and title resources, its action type (the
 * executor it creates, such as "dpIssue" or "delay"), whether the scene is manual, whether the
 * entry is disabled, an optional hint and, for cloud-given entries ("clientCommon"), the extend
 * item that describes it.
 */
data class ActionItem(
    val actionIcon: Int,
    val actionName: Int,
    val actionType: String,
    val isManual: Boolean,
    val disable: Boolean = false,
    val actionHintTip: Int? = null,
    val extendItem: ExtendItem? = null
)
