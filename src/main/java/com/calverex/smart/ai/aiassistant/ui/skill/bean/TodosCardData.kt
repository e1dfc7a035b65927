package com.calverex.smart.ai.aiassistant.ui.skill.bean

/**
 * The task list may be null, so readers must treat null as no tasks.
 */
data class TodosCardData(
    val taskList: List<TodosBean>?,
)
