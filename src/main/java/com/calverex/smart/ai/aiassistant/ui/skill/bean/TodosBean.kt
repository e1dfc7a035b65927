/*
 * To-do record whose properties are all nullable vals, set only through the constructor.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

data class TodosBean(
    val homeId: String?,
    val homeRelate: Boolean?,
    val todoId: String?,
    val content: String?,
    val headPic: List<String>?,
    val todoTimeStr: String?,
    val todoType:String?,
    val todoStatus: Int?,
    val miniLinkUrl:String?
)
