package com.calverex.smart.control.bean

/**
 * One row of a switch's multi-control page: a section title (type 0) or an entry (type 1) with its
 * name, the names of the data points it binds (deviceIds) and their ids (itemId); id is the data
 * point of a free key, isSelect whether it can be picked. The older switch page reads the same row
 * as a title, a name and its data point ids (dpId).
 */
data class MenuSwitchBean(
    val id: Int = 0,
    val name: String? = null,
    val type: Int = 0,
    val isSelect: Boolean = false,
    val deviceIds: String? = null,
    val itemId: List<Int>? = null,
    val title: String? = null,
    val dpId: List<Int>? = null,
)
